package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class payNewContentBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String title;
	private String content;
	private String zhiye;
	private String own_id;
	private String own_name;
	private String pro_id;
	private String like_cnt;
	private String last_comment_time;
	private int c_cnt;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getZhiye() {
		return zhiye;
	}

	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}

	public String getOwn_id() {
		return own_id;
	}

	public void setOwn_id(String own_id) {
		this.own_id = own_id;
	}

	public String getOwn_name() {
		return own_name;
	}

	public void setOwn_name(String own_name) {
		this.own_name = own_name;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getLast_comment_time() {
		return last_comment_time;
	}

	public void setLast_comment_time(String last_comment_time) {
		this.last_comment_time = last_comment_time;
	}

	public int getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(int c_cnt) {
		this.c_cnt = c_cnt;
	}
}
