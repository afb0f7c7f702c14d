/*
 * Serializable record that links a website to a company and an industry; every field is a string
 * that defaults to empty. The no-argument constructor keeps those empty defaults, while the full
 * constructor replaces all eight, so a null passed there stays null and the getters return it
 * unchanged. Each getter and setter touches one field only.
 */
package com.elririo.entity;

import java.io.Serializable;

public class WebSiteBean implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * copies written before unreadable.
	 */
	private static final long serialVersionUID = 2953668888682076458L;

	// 网站与行业相关表主键id
	private String zht_rel_id="";
	// 网站id
	private String zht_id="";
	// 企业id
	private String company_id="";
	// 企业名称
	private String company_name="";
	// 是否为网站主站点
	private String zht_is_main="";
	// 行业id
	private String tradeid="";
	// 网站名称
	private String homename="";
	// 网站地址
	private String my_url="";

	public WebSiteBean(){
		
	}
	public WebSiteBean(String zht_rel_id, String zht_id, String company_id,
			String company_name, String zht_is_main, String tradeid,
			String homename, String my_url) {
		// Calls Object's constructor explicitly, which adds nothing beyond what Java does
		// implicitly.
		super();
		this.zht_rel_id = zht_rel_id;
		this.zht_id = zht_id;
		this.company_id = company_id;
		this.company_name = company_name;
		this.zht_is_main = zht_is_main;
		this.tradeid = tradeid;
		this.homename = homename;
		this.my_url = my_url;
	}

	public String getZht_rel_id() {
		return zht_rel_id;
	}

	public void setZht_rel_id(String zht_rel_id) {
		this.zht_rel_id = zht_rel_id;
	}

	public String getZht_id() {
		return zht_id;
	}

	public void setZht_id(String zht_id) {
		this.zht_id = zht_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getZht_is_main() {
		return zht_is_main;
	}

	public void setZht_is_main(String zht_is_main) {
		this.zht_is_main = zht_is_main;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getHomename() {
		return homename;
	}

	public void setHomename(String homename) {
		this.homename = homename;
	}

	public String getMy_url() {
		return my_url;
	}

	public void setMy_url(String my_url) {
		this.my_url = my_url;
	}
	

}
