package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class StudyTagBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String ylt_id;
	private String ylt_name;
	private boolean checked;

	public String getYlt_id() {
		return ylt_id;
	}

	public void setYlt_id(String ylt_id) {
		this.ylt_id = ylt_id;
	}

	public String getYlt_name() {
		return ylt_name;
	}

	public void setYlt_name(String ylt_name) {
		this.ylt_name = ylt_name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
