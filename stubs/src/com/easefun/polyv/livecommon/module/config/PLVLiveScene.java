// Stand-in for the Polyv live SDK's PLVLiveScene (com.easefun.polyv.livecommon.module.config): the two viewer scenes
// and the channel types each can play.
package com.easefun.polyv.livecommon.module.config;

import com.plv.livescenes.config.PLVLiveChannelType;

public enum PLVLiveScene {
    CLOUDCLASS, ECOMMERCE;

    public static boolean isCloudClassSceneSupportType(PLVLiveChannelType type) {
        return type == PLVLiveChannelType.PPT || type == PLVLiveChannelType.ALONE;
    }

    public static boolean isLiveEcommerceSceneSupportType(PLVLiveChannelType type) {
        return type == PLVLiveChannelType.ALONE;
    }
}
