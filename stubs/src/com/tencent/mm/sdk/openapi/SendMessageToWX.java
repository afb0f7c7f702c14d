// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi): sending a message to a WeChat chat.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
    }

    public static class Resp extends BaseResp {
    }
}
