package com.elririo.activity.live.bean;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;

import java.util.ArrayList;

/**
 * 预约直播详情：直播信息、名师信息、正在进行的小直播与预约用户。
 */
public class AppointLiveDetailsBean {

    private LiveCenterBean liveResVo;
    private ConsultantManageBean consultantManageResVo;
    private ArrayList<LiveCenterBean> majorLiveResVos;
    private ArrayList<AppointUserBean> appointUserVos;

    public LiveCenterBean getLiveResVo() {
        return liveResVo;
    }

    public ConsultantManageBean getConsultantManageResVo() {
        return consultantManageResVo;
    }

    public ArrayList<LiveCenterBean> getMajorLiveResVos() {
        return majorLiveResVos;
    }

    public ArrayList<AppointUserBean> getAppointUserVos() {
        return appointUserVos;
    }
}
