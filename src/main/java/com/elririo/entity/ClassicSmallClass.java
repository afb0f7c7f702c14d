package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ClassicSmallClass extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String cId;
	private String cName;
	private String cType;
	private String corder;
	private String parentcId;
	private int companyIsShow;
	private int iscommon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getCorder() {
		return corder;
	}

	public void setCorder(String corder) {
		this.corder = corder;
	}

	public String getParentcId() {
		return parentcId;
	}

	public void setParentcId(String parentcId) {
		this.parentcId = parentcId;
	}

	public int getCompanyIsShow() {
		return companyIsShow;
	}

	public void setCompanyIsShow(int companyIsShow) {
		this.companyIsShow = companyIsShow;
	}

	public int getIscommon() {
		return iscommon;
	}

	public void setIscommon(int iscommon) {
		this.iscommon = iscommon;
	}
}
