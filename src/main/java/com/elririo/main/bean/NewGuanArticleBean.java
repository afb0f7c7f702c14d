/*
 * Holds an article id, c_cnt, like_cnt, a client id and content, all as strings that default to
 * empty, with plain getters and setters and no validation.
 */
package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class NewGuanArticleBean extends BasicBean {
	private static final long serialVersionUID = 6371297453586946070L;
	private String article_id = "";
	/**
	 * These values are text, so "9" sorts after "10" as strings. Parse them before ordering or
	 * summing.
	 */
	private String c_cnt = "";
	private String like_cnt = "";
	private String client_id = "";
	private String content = "";
	public String getArticle_id() {
		return article_id;
	}
	public void setArticle_id(String article_id) {
		this.article_id = article_id;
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
	public String getClient_id() {
		return client_id;
	}
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
