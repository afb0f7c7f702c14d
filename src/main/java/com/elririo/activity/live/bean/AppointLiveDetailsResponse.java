package com.elririo.activity.live.bean;

/**
 * 预约直播详情接口的回包：data 为直播详情。
 */
public class AppointLiveDetailsResponse {

    private AppointLiveDetailsBean data;

    public AppointLiveDetailsBean getData() {
        return data;
    }
}
