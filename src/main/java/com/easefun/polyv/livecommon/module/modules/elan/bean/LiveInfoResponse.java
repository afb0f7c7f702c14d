package com.easefun.polyv.livecommon.module.modules.elan.bean;

/**
 * 直播信息接口的回包：code/status 表示结果，data 为直播间信息。
 */
public class LiveInfoResponse {

    private String code;
    private String status;
    private LiveCenterBean data;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public LiveCenterBean getData() {
        return data;
    }
}
