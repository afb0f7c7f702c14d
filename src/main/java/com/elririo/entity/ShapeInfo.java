package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ShapeInfo extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
