package com.elririo.activity.live;

/**
 * 首页"今日直播"的一场直播：封面、状态（1 直播中 2 即将开始 4 回放）、类型（4 招聘会）、
 * 标题、讲师、招聘说明、观看人数、开播时间与预约状态（"0" 未预约）。
 */
public class GroupLiveModel {

    private String live_id;
    private String background;
    private String status;
    private String type;
    private String article_name;
    private String tutor_name;
    private String live_zp_desc;
    private String viewer;
    private String live_time;
    private String isAppoint;

    public String getLive_id() {
        return live_id;
    }

    public String getBackground() {
        return background;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getArticle_name() {
        return article_name;
    }

    public String getTutor_name() {
        return tutor_name;
    }

    public String getLive_zp_desc() {
        return live_zp_desc;
    }

    public String getViewer() {
        return viewer;
    }

    public String getLive_time() {
        return live_time;
    }

    public String getIsAppoint() {
        return isAppoint;
    }
}
