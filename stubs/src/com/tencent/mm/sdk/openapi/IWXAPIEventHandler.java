// Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi): receives WeChat's requests and answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
