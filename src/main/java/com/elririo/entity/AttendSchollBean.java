package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class AttendSchollBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String schoolname;
	private String logopath;
	private String fair;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getLogopath() {
		return logopath;
	}

	public void setLogopath(String logopath) {
		this.logopath = logopath;
	}

	public String getFair() {
		return fair;
	}

	public void setFair(String fair) {
		this.fair = fair;
	}
}
