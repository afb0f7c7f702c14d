package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class payNewListItem extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String own_id;
	private String title;
	private String art_url;
	private String ctime;
	private String v_cnt;
	private String c_cnt;
	private AuthorinfoBean authorinfo;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArt_url() {
		return art_url;
	}

	public void setArt_url(String art_url) {
		this.art_url = art_url;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getV_cnt() {
		return v_cnt;
	}

	public void setV_cnt(String v_cnt) {
		this.v_cnt = v_cnt;
	}

	public String getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(String c_cnt) {
		this.c_cnt = c_cnt;
	}

	public AuthorinfoBean getAuthorinfo() {
		return authorinfo;
	}

	public void setAuthorinfo(AuthorinfoBean authorinfo) {
		this.authorinfo = authorinfo;
	}
}
