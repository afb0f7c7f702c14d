/*
 * Holds one record of a company viewing the resume: log id, company uid and name, read time,
 * person id and company nature, plus logo and cmp_service strings. It extends BasicBean so it fits
 * lists typed by BasicBean, such as the one in WhoSeeMeAdapter, and is Serializable so it can be
 * put in an Intent or Bundle.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

/**
 * 谁看过我的数据bean
 */
public class WhoSeeMeBean extends BasicBean implements Serializable {
	/**
	 * A fixed value stops Java serialization from deriving one from the class shape; changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6504857258602728045L;
	private String id;// 日志ID
	private String uid;// 公司uid
	private String cname;// 公司名称
	private String readDate;// 查看时间
	private String personId;// 个人ID
	private String companyNature;// 公司性质
	/**
	 * logo and cmp_service start as "", while the other fields stay null unless set; the
	 * six-argument constructor leaves these two at "".
	 */
	private String logo = "";
	private String cmp_service = "";

	public WhoSeeMeBean() {
	}

	public WhoSeeMeBean(String id, String uid, String cname, String readDate, String personId,
			String companyNature) {
		super();
		this.id = id;
		this.uid = uid;
		this.cname = cname;
		this.readDate = readDate;
		this.personId = personId;
		this.companyNature = companyNature;
	}

	public String getCmp_service() {
		return cmp_service;
	}

	public void setCmp_service(String cmp_service) {
		this.cmp_service = cmp_service;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getReadDate() {
		return readDate;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCompanyNature() {
		return companyNature;
	}

	public void setCompanyNature(String companyNature) {
		this.companyNature = companyNature;
	}

	/**
	 * Static accessor for the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
