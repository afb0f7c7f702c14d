package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class PageparamBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String page;
	private String pages;
	private String sums;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public String getSums() {
		return sums;
	}

	public void setSums(String sums) {
		this.sums = sums;
	}
}
