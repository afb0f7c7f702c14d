/*
 * Holds the fields of one live session as plain strings: channel, scene, platform, schedule,
 * status, templates, URLs and booking state. Getters return the stored reference with no parsing,
 * default or copying, so an absent value comes back as null. Most fields have a getter and setter
 * pair. majorName, liveDesc, isAppoint, qrUrl and shareUrl have only getters, so within this class
 * nothing assigns them.
 */
package com.easefun.polyv.livecommon.module.modules.elan.bean;

public class LiveCenterBean {

    /**
     * Every field, ids and flags included, is a String, so callers compare or parse text rather
     * than numbers or booleans.
     */
    private String channelId;
    private String channelScene;
    private String isOpenActivity;
    private String livePlatform;
    private String viewer;
    private String majorId;
    private String liveThumbnail;
    private String liveName;
    /**
     * liveStatusName and liveStatus are stored independently; nothing here keeps the name in step
     * with the status value.
     */
    private String liveStatusName;
    private String liveStatus;
    /**
     * Begin and end times stay unparsed strings; neither their format nor their order is checked.
     */
    private String liveBeginTime;
    private String liveEndTime;
    private String liveId;
    /**
     * startLiveTemplate and viewLiveTemplate are separate values, each with its own accessor pair.
     */
    private String startLiveTemplate;
    private String liveUserId;
    private String tradeName;
    private String tradeId;
    private String viewLiveTemplate;
    private String liveUrl;
    private String teacherPassword;
    /**
     * Kept as text rather than a boolean, so whatever value the source sends is returned as is.
     */
    private String pureRtcEnabled;
    private String livePlaybackFileId;
    private String majorName;
    private String liveDesc;
    /**
     * "0" means the viewer has not booked this live; any other value means booked.
     */
    private String isAppoint;
    /**
     * qrUrl and shareUrl, like the other getter-only fields, have no setter in this class.
     */
    private String qrUrl;
    private String shareUrl;


    /**
     * Accessor order differs from field order; the pairs for channelScene, livePlatform,
     * isOpenActivity and channelId appear further down.
     */
    public String getViewer() {
        return viewer;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }


    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getLiveThumbnail() {
        return liveThumbnail;
    }

    public void setLiveThumbnail(String liveThumbnail) {
        this.liveThumbnail = liveThumbnail;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveStatusName() {
        return liveStatusName;
    }

    public void setLiveStatusName(String liveStatusName) {
        this.liveStatusName = liveStatusName;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(String liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStartLiveTemplate() {
        return startLiveTemplate;
    }

    public void setStartLiveTemplate(String startLiveTemplate) {
        this.startLiveTemplate = startLiveTemplate;
    }

    public String getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(String livePlatform) {
        this.livePlatform = livePlatform;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getChannelScene() {
        return channelScene;
    }

    public void setChannelScene(String channelScene) {
        this.channelScene = channelScene;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getViewLiveTemplate() {
        return viewLiveTemplate;
    }

    public void setViewLiveTemplate(String viewLiveTemplate) {
        this.viewLiveTemplate = viewLiveTemplate;
    }

    public String getIsOpenActivity() {
        return isOpenActivity;
    }

    public void setIsOpenActivity(String isOpenActivity) {
        this.isOpenActivity = isOpenActivity;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getTeacherPassword() {
        return teacherPassword;
    }

    public void setTeacherPassword(String teacherPassword) {
        this.teacherPassword = teacherPassword;
    }

    public String getPureRtcEnabled() {
        return pureRtcEnabled;
    }

    public void setPureRtcEnabled(String pureRtcEnabled) {
        this.pureRtcEnabled = pureRtcEnabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLivePlaybackFileId() {
        return livePlaybackFileId;
    }

    public void setLivePlaybackFileId(String livePlaybackFileId) {
        this.livePlaybackFileId = livePlaybackFileId;
    }

    /**
     * From here to the end, the remaining fields get getters only.
     */
    public String getMajorName() {
        return majorName;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    /**
     * Returns the raw string unchanged, null included, so the booked test described on the field
     * is left to the caller.
     */
    public String getIsAppoint() {
        return isAppoint;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
