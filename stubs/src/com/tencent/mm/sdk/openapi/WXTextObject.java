// Stand-in for the WeChat SDK's WXTextObject (com.tencent.mm.sdk.openapi): a text message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
