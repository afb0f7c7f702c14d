/*
 * Carries one resume-delivery record as string properties: a delivery type flag, delivery time,
 * company, update time, salary bounds and position name. It extends BasicBean and adds only
 * accessors, plus a static getter that returns the serial version id.
 */
package com.elririo.main.bean.myresume;

import com.elririo.interfaces.BasicBean;

public class DeliveryFreedBean extends BasicBean {
	private static final long serialVersionUID = -6940761632603861943L;

	/**
	 * The type stays a string, "1" or "0" per the comment, and nothing here parses or validates
	 * it.
	 */
	private String deliType; // 简历投递方式 简历主动推荐:1 自主投递:0
	private String deliTime; // 投递时间
	private String companyStr;// 公司名称
	private String timeStr;// 更新时间
	/**
	 * The salary bounds are kept as two separate strings, so nothing here checks that the minimum
	 * is not above the maximum.
	 */
	private String salaryMinStr;// 职位薪资下限
	private String salaryMaxStr;// 职位薪资上限
	private String zwStr;// 职位名称

	public String getZwStr() {
		return zwStr;
	}

	public void setZwStr(String zwStr) {
		this.zwStr = zwStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getCompanyStr() {
		return companyStr;
	}

	public void setCompanyStr(String companyStr) {
		this.companyStr = companyStr;
	}

	public String getDeliType() {
		return deliType;
	}

	public void setDeliType(String deliType) {
		this.deliType = deliType;
	}

	public String getDeliTime() {
		return deliTime;
	}

	public void setDeliTime(String deliTime) {
		this.deliTime = deliTime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSalaryMinStr() {
		return salaryMinStr;
	}

	public void setSalaryMinStr(String salaryMinStr) {
		this.salaryMinStr = salaryMinStr;
	}

	public String getSalaryMaxStr() {
		return salaryMaxStr;
	}

	public void setSalaryMaxStr(String salaryMaxStr) {
		this.salaryMaxStr = salaryMaxStr;
	}

}
