package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ExamEditBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String shitiid;
	private String title;
	private String daan;

	public String getShitiid() {
		return shitiid;
	}

	public void setShitiid(String shitiid) {
		this.shitiid = shitiid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDaan() {
		return daan;
	}

	public void setDaan(String daan) {
		this.daan = daan;
	}
}
