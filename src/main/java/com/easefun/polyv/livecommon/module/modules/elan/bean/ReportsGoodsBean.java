/*
 * Holds one purchasable report activity as plain strings: names, links, price, time limits, order
 * data and several state flags. Every field has a getter and setter that return or store the raw
 * value, with no parsing or checks between fields. Some fields are declared after the methods that
 * use them, which Java allows for instance fields read inside methods.
 */
package com.easefun.polyv.livecommon.module.modules.elan.bean;

/**
 * Unlike the job bean, this class does not implement Serializable.
 */
public class ReportsGoodsBean {

    private String activityGeneralId;
    private String activityName;
    private String bannerUrl;
    private String shareUrl;
    private String mpaActivityId;
    /**
     * limitTime and limitDays are independent strings; nothing derives one from the other.
     */
    private String limitTime;
    private String limitDays;
    /**
     * Price is text rather than a number, so any arithmetic or formatting is left to callers.
     */
    private String activityPrice;
    private String infoTextContent;
    private String activityTextContent;
    private String orderNum;
    private String orderFuncId;
    /**
     * buyState, limitState and cardBuyState are three separate flags; none is computed from
     * another.
     */
    private String buyState;
    private String limitState;
    private String cardBuyState;
    /**
     * reportNum and orderNum are strings and are stored without parsing.
     */
    private String reportNum;
    private String useStatus;
    private String orderState;


    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getActivityGeneralId() {
        return activityGeneralId;
    }

    public void setActivityGeneralId(String activityGeneralId) {
        this.activityGeneralId = activityGeneralId;
    }


    /**
     * Reads activityDesc, whose field declaration sits further down with activityTimeUpdate and
     * fileUrl.
     */
    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getMpaActivityId() {
        return mpaActivityId;
    }

    public void setMpaActivityId(String mpaActivityId) {
        this.mpaActivityId = mpaActivityId;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getLimitDays() {
        return limitDays;
    }

    public void setLimitDays(String limitDays) {
        this.limitDays = limitDays;
    }

    public String getActivityTimeUpdate() {
        return activityTimeUpdate;
    }

    public void setActivityTimeUpdate(String activityTimeUpdate) {
        this.activityTimeUpdate = activityTimeUpdate;
    }

    public String getInfoTextContent() {
        return infoTextContent;
    }

    public void setInfoTextContent(String infoTextContent) {
        this.infoTextContent = infoTextContent;
    }

    public String getActivityTextContent() {
        return activityTextContent;
    }

    public void setActivityTextContent(String activityTextContent) {
        this.activityTextContent = activityTextContent;
    }

    public String getBuyState() {
        return buyState;
    }

    public void setBuyState(String buyState) {
        this.buyState = buyState;
    }

    public String getLimitState() {
        return limitState;
    }

    public void setLimitState(String limitState) {
        this.limitState = limitState;
    }

    public String getCardBuyState() {
        return cardBuyState;
    }

    public void setCardBuyState(String cardBuyState) {
        this.cardBuyState = cardBuyState;
    }

    public String getReportNum() {
        return reportNum;
    }

    public void setReportNum(String reportNum) {
        this.reportNum = reportNum;
    }

    public String getOrderFuncId() {
        return orderFuncId;
    }

    public void setOrderFuncId(String orderFuncId) {
        this.orderFuncId = orderFuncId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * These instance fields start as null like the rest, whatever their place in the class.
     */
    private String activityDesc;
    private String activityTimeUpdate;
    private String fileUrl;

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * updateStatus is declared here, after its accessors, and within this class only
     * setUpdateStatus assigns it.
     */
    private String updateStatus;

    /**
     * The getter and setter pass the value through unchanged, null included.
     */
    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * orderState is stored separately from buyState and useStatus; the bean does not reconcile
     * them.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

}
