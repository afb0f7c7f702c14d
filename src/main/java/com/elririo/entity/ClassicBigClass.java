/*
 * Serializable record of string values (id, cId, cName, cDesc, cType, corder, parentcId), two int
 * values and a nested list of ClassicSmallClass entries, each exposed through a getter and setter.
 */
package com.elririo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 沧州行业专区实体类
 */
public class ClassicBigClass implements Serializable {
	private static final long serialVersionUID = 7721222768085373958L;
	private String id;
	private String cId;
	private String cName;
	private String cDesc;
	private String cType;
	private String corder;
	private String parentcId;
	/**
	 * Int fields default to 0, so an unset companyIsShow or iscommon reads as 0 rather than null.
	 */
	private int companyIsShow;
	private int iscommon;
	/**
	 * Java serialization writes this list along with the object, so its elements must be
	 * serializable too, or writeObject fails with NotSerializableException; the list is null until
	 * set.
	 */
	private ArrayList<ClassicSmallClass> small;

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

	public String getcDesc() {
		return cDesc;
	}

	public void setcDesc(String cDesc) {
		this.cDesc = cDesc;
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

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this object.
	 */
	public ArrayList<ClassicSmallClass> getSmall() {
		return small;
	}

	public void setSmall(ArrayList<ClassicSmallClass> small) {
		this.small = small;
	}

}
