package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ResumeStateBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private int status;
	private String statusString;

	public ResumeStateBean() {
	}

	public ResumeStateBean(int status, String statusString) {
		this.status = status;
		this.statusString = statusString;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusString() {
		return statusString;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
}
