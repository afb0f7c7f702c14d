// Stand-in for the Polyv live SDK's IPLVSceneLoginManager (com.plv.livescenes.feature.login).
package com.plv.livescenes.feature.login;

import com.plv.livescenes.feature.login.model.PLVLoginVO;

public interface IPLVSceneLoginManager {

    void loginStreamerNew(String channelId, String password, OnStringCodeLoginListener<PLVLoginVO> listener);

    void loginPlaybackNew(String userId, String appId, String appSecret, String channelId, String vid,
            OnLoginListener<PLVPlaybackLoginResult> listener);

    void loginLiveNew(String appSecret, String userId, String appId, String channelId,
            OnLoginListener<PLVLiveLoginResult> listener);

    void destroy();

    interface OnLoginListener<T> {
        void onLoginSuccess(T result);

        void onLoginFailed(String errorMessage, Throwable error);
    }

    interface OnStringCodeLoginListener<T> extends OnLoginListener<T> {
        void onLoginFailed(String errorMessage, String errorCode, Throwable error);
    }
}
