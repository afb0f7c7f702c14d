package com.elririo.activity.live.livecenter.bean;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;

/**
 * 直播中心的直播信息回包：data 为直播间信息。
 */
public class LiveInfoResponse {

    private LiveCenterBean data;

    public LiveCenterBean getData() {
        return data;
    }
}
