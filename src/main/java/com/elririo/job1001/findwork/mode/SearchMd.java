/*
 * Serializable holder for seven search filter selections, each kept as a SelectItemVo and read or
 * replaced through its own getter and setter pair.
 */
package com.elririo.job1001.findwork.mode;

import java.io.Serializable;

public class SearchMd implements Serializable {
	/**
	 * Fixed serial version, so stored instances stay readable only while the field layout remains
	 * compatible with it.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field type must itself be serializable for writing this object to succeed.
	 */
	private SelectItemVo workYear;
	private SelectItemVo pubshData;
	private SelectItemVo xl;
	private SelectItemVo dalary;
	
	private SelectItemVo companyGm;
	private SelectItemVo companyXz;
	private SelectItemVo workType;
	
	/**
	 * Fills every field with a fresh, empty SelectItemVo, so getters return a non-null value
	 * unless a setter is later given null.
	 */
	public SearchMd(){
		workYear = new SelectItemVo();
		pubshData = new SelectItemVo();
		xl = new SelectItemVo();
		dalary = new SelectItemVo();
		
		companyGm = new SelectItemVo();
		companyXz = new SelectItemVo();
		workType = new SelectItemVo();
	}
	public SelectItemVo getWorkYear() {
		return workYear;
	}
	public void setWorkYear(SelectItemVo workYear) {
		this.workYear = workYear;
	}
	public SelectItemVo getPubshData() {
		return pubshData;
	}
	public void setPubshData(SelectItemVo pubshData) {
		this.pubshData = pubshData;
	}
	public SelectItemVo getXl() {
		return xl;
	}
	public void setXl(SelectItemVo xl) {
		this.xl = xl;
	}
	public SelectItemVo getDalary() {
		return dalary;
	}
	public void setDalary(SelectItemVo dalary) {
		this.dalary = dalary;
	}
	public SelectItemVo getCompanyGm() {
		return companyGm;
	}
	public void setCompanyGm(SelectItemVo companyGm) {
		this.companyGm = companyGm;
	}
	public SelectItemVo getCompanyXz() {
		return companyXz;
	}
	public void setCompanyXz(SelectItemVo companyXz) {
		this.companyXz = companyXz;
	}
	public SelectItemVo getWorkType() {
		return workType;
	}
	public void setWorkType(SelectItemVo workType) {
		this.workType = workType;
	}
	
}
