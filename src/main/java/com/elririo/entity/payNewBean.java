package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class payNewBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private payNewContentBean[] data;

	public payNewContentBean[] getData() {
		return data;
	}

	public void setData(payNewContentBean[] data) {
		this.data = data;
	}
}
