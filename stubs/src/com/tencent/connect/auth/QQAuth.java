// Stand-in for the QQ connect SDK's QQAuth (com.tencent.connect.auth). It holds no stored session,
// so sign-in always goes through UMSocialService.doOauthVerify.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public boolean isSessionValid() {
        return token.getOpenId() != null;
    }

    public QQToken getQQToken() {
        return token;
    }
}
