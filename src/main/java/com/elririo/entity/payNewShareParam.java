package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class payNewShareParam extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String cat_id;
	private String title;
	private String orderby;
	private String othercond;
	private String re_art_url;
	private boolean re_author;
	private int page;
	private int page_size;

	public static final String FLAG_SHOW_FAMOUS = "1";
	public static final String FLAG_SHOW_WAGE = "2";
	public static final String FLAG_SHOW_PAY = "3";
	public static final String FLAG_SHOW_TOADY = "4";

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getOthercond() {
		return othercond;
	}

	public void setOthercond(String othercond) {
		this.othercond = othercond;
	}

	public String getRe_art_url() {
		return re_art_url;
	}

	public void setRe_art_url(String re_art_url) {
		this.re_art_url = re_art_url;
	}

	public boolean isRe_author() {
		return re_author;
	}

	public void setRe_author(boolean re_author) {
		this.re_author = re_author;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
}
