// Stand-in for the Polyv live SDK's PLVLiveChannelConfigFiller (com.easefun.polyv.livecommon.module.config): keeps the channel settings.
package com.easefun.polyv.livecommon.module.config;

public class PLVLiveChannelConfigFiller {
    private static boolean liveStreamingWhenLogin;
    private static String userId;
    private static String appId;
    private static String appSecret;

    public static void setLiveStreamingWhenLogin(boolean streaming) {
        liveStreamingWhenLogin = streaming;
    }

    public static void setupAccount(String user, String id, String secret) {
        userId = user;
        appId = id;
        appSecret = secret;
    }
}
