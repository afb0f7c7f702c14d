// Stand-in for the QQ connect SDK's QQToken (com.tencent.connect.auth): the signed-in user's openid (none is stored).
package com.tencent.connect.auth;

public class QQToken {
    private String openId;

    public String getOpenId() {
        return openId;
    }
}
