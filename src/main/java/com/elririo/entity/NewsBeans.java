package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class NewsBeans extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String title;
	private String content;
	private String thumb;
	private String c_cnt;
	private String xw_type;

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(String c_cnt) {
		this.c_cnt = c_cnt;
	}

	public String getXw_type() {
		return xw_type;
	}

	public void setXw_type(String xw_type) {
		this.xw_type = xw_type;
	}
}
