// Stand-in for the Umeng social SDK's UMSsoHandler (com.umeng.socialize.sso): a platform's sign-in handler.
// Sign-in answers at once (UMSocialService.doOauthVerify), so the activity result it is handed carries nothing to act on.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        new SocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
