/*
 * Holds one expert opinion: the expert's id, name and picture, the article id, the content, a
 * comment count and two time strings. Instances are filled either by the full constructor or field
 * by field through setters.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class OpinionBean extends BasicBean {
    private static final long serialVersionUID = 1735902059279028581L;
    private String expert_id;//专家ID
    private String expert_name;//专家名
    private String expert_pic;//专家头像
    private String article_id;//文章ID
    private String content;//内容
    /**
     * The comment count is kept as a string, so callers parse it before doing arithmetic.
     */
    private String comm_count;//评论数
    /**
     * ctime is kept separately from lctime, and the constructor takes ctime just before lctime.
     * Since both are strings, a swapped order compiles without error.
     */
    private String ctime;
    private String lctime;//评论时间

    /**
     * Leaves every field null so that setters can fill them.
     */
    public OpinionBean() {
    }

    /**
     * Takes all eight values in field order; because each is a string, arguments must be passed in
     * exactly this sequence.
     */
    public OpinionBean(String expert_id, String expert_name, String expert_pic, String article_id, String content, String comm_count, String ctime, String lctime) {
        this.expert_id = expert_id;
        this.expert_name = expert_name;
        this.expert_pic = expert_pic;
        this.article_id = article_id;
        this.content = content;
        this.comm_count = comm_count;
        this.ctime = ctime;
        this.lctime = lctime;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getExpert_pic() {
        return expert_pic;
    }

    public void setExpert_pic(String expert_pic) {
        this.expert_pic = expert_pic;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComm_count() {
        return comm_count;
    }

    public void setComm_count(String comm_count) {
        this.comm_count = comm_count;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getLctime() {
        return lctime;
    }

    public void setLctime(String lctime) {
        this.lctime = lctime;
    }
}
