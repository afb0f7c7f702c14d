// Stand-in for the Polyv live SDK's PLVLoginVO (com.plv.livescenes.feature.login.model): a streamer login,
// here a test teacher of a three-screen (PPT) channel that is not live yet.
package com.plv.livescenes.feature.login.model;

import com.plv.livescenes.config.PLVLiveChannelType;

public class PLVLoginVO {
    private final String channelId;

    public PLVLoginVO(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return "测试频道" + channelId;
    }

    public boolean isLiveStatus() {
        return false;
    }

    public PLVLiveChannelType getLiveChannelTypeNew() {
        return PLVLiveChannelType.PPT;
    }

    public String getIsOnlyAudio() {
        return "N";
    }

    public String getInteractUid() {
        return "test_teacher_" + channelId;
    }

    public String getTeacherNickname() {
        return "测试讲师";
    }

    public String getTeacherAvatar() {
        return "";
    }

    public String getTeacherActor() {
        return "讲师";
    }

    public String getRole() {
        return "teacher";
    }

    public String getColinMicType() {
        return "auto";
    }
}
