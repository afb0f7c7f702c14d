// Stand-in for the Umeng social SDK's UMWXHandler (com.umeng.socialize.weixin.controller): the WeChat handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean refreshTokenAvailable = true;

    public UMWXHandler(Context context, String appId) {
        super(10086);
    }

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    public void setRefreshTokenAvailable(boolean available) {
        this.refreshTokenAvailable = available;
    }
}
