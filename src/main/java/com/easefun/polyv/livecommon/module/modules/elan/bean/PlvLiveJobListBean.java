package com.easefun.polyv.livecommon.module.modules.elan.bean;

import java.util.ArrayList;

/**
 * 直播招聘职位列表中的一家公司：名称、logo、公司 uid 与其在招职位。
 */
public class PlvLiveJobListBean {

    private String cname;
    private String logoPath;
    private String uid;
    private ArrayList<PlvLiveJobListDetailsBean> joblist;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<PlvLiveJobListDetailsBean> getJoblist() {
        return joblist;
    }

    public void setJoblist(ArrayList<PlvLiveJobListDetailsBean> joblist) {
        this.joblist = joblist;
    }
}
