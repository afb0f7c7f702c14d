// Stand-in for the Polyv live SDK's PLVSceneLoginManager (com.plv.livescenes.feature.login): every login succeeds
// as a test teacher or viewer of the channel asked for.
package com.plv.livescenes.feature.login;

import com.plv.livescenes.config.PLVLiveChannelType;
import com.plv.livescenes.feature.login.model.PLVLoginVO;

public class PLVSceneLoginManager implements IPLVSceneLoginManager {

    @Override
    public void loginStreamerNew(String channelId, String password, OnStringCodeLoginListener<PLVLoginVO> listener) {
        listener.onLoginSuccess(new PLVLoginVO(channelId));
    }

    @Override
    public void loginPlaybackNew(String userId, String appId, String appSecret, String channelId, String vid,
            OnLoginListener<PLVPlaybackLoginResult> listener) {
        listener.onLoginSuccess(new PLVPlaybackLoginResult(PLVLiveChannelType.ALONE));
    }

    @Override
    public void loginLiveNew(String appSecret, String userId, String appId, String channelId,
            OnLoginListener<PLVLiveLoginResult> listener) {
        listener.onLoginSuccess(new PLVLiveLoginResult(PLVLiveChannelType.ALONE));
    }

    @Override
    public void destroy() {
    }
}
