package com.easefun.polyv.livecommon.module.modules.elan.bean;

/**
 * 分享信息接口的回包：code/status 表示结果，status_desc 为说明。
 */
public class ShareInfoResponse {

    private String code;
    private String status;
    private String status_desc;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }
}
