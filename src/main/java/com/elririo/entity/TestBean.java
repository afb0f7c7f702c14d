package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class TestBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String title;
	private String cnt;
	private String img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
