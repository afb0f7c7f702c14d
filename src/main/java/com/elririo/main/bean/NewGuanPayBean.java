/*
 * Describes one article entry as text values plus a boolean flag. It can be built empty, leaving
 * every String as "" and the boolean false, or filled in one call through the nine-argument
 * constructor. After that, each field is read and replaced only through its own accessor pair.
 */
package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class NewGuanPayBean extends BasicBean {
	private static final long serialVersionUID = -916405209333945277L;
	private String article_id = "";
	private String own_id = "";
	private String c_cnt = "";
	private String like_cnt = "";

	private String title = "";
	private String content = "";
	private String thumb = "";
	/**
	 * These two flags are kept as text, so callers compare strings rather than booleans.
	 * isChangeRed below is the only real boolean.
	 */
	private String is_recommend = "";
	private String is_system = "";
	private boolean isChangeRed = false;

	/**
	 * Leaves every field at its declared default, so a caller can create an instance and fill it
	 * through setters.
	 */
	public NewGuanPayBean() {

	}

	/**
	 * Arguments are assigned by position and are all String, so swapping c_cnt and like_cnt
	 * compiles without error and stores each value in the other's field. A null argument replaces
	 * the "" default with null. isChangeRed is not a parameter, so it stays false.
	 */
	public NewGuanPayBean(String article_id, String own_id, String c_cnt,
			String like_cnt, String title, String content, String thumb,
			String is_recommend, String is_system) {

		this.article_id = article_id;
		this.own_id = own_id;
		this.c_cnt = c_cnt;
		this.like_cnt = like_cnt;
		this.title = title;
		this.content = content;
		this.thumb = thumb;
		this.is_recommend = is_recommend;
		this.is_system = is_system;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getOwn_id() {
		return own_id;
	}

	public void setOwn_id(String own_id) {
		this.own_id = own_id;
	}

	public String getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(String c_cnt) {
		this.c_cnt = c_cnt;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getIs_system() {
		return is_system;
	}

	public void setIs_system(String is_system) {
		this.is_system = is_system;
	}

	public boolean isChangeRed() {
		return isChangeRed;
	}

	public void setChangeRed(boolean isChangeRed) {
		this.isChangeRed = isChangeRed;
	}
}
