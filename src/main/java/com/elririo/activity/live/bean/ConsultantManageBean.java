package com.elririo.activity.live.bean;

/**
 * 直播的名师（咨询师）信息
 */
public class ConsultantManageBean {

    private String personId;
    private String personIname;
    private String personPic;
    private String goodAt;
    /** 个人资质介绍 */
    private String grzz;
    /** "1" 表示当前用户已关注该名师 */
    private String isAppointConsultant;

    public String getPersonId() {
        return personId;
    }

    public String getPersonIname() {
        return personIname;
    }

    public String getPersonPic() {
        return personPic;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getGrzz() {
        return grzz;
    }

    public String getIsAppointConsultant() {
        return isAppointConsultant;
    }
}
