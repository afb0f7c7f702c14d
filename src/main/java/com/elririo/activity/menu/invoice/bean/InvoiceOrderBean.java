package com.elririo.activity.menu.invoice.bean;

/**
 * 一笔订单：课程（活动）名称与封面、订单编号、下单时间、来源直播间与金额。
 */
public class InvoiceOrderBean {

    private String activityName;
    private String bannerUrl;
    private String orderGeneralId;
    private String orderTime;
    private String liveName;
    private String orderNum;

    public String getActivityName() {
        return activityName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getOrderGeneralId() {
        return orderGeneralId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
