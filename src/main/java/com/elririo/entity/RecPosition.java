/*
 * Holds one recommended position as plain strings: account, company and region IDs, names, salary
 * type, highlight text and match score. Every value is stored exactly as given, with no parsing,
 * range check or conversion, so a score such as "85" stays text.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class RecPosition extends BasicBean {
	private static final long serialVersionUID = -3194867509464949393L;
	private String uid;// 帐号ID
	private String id;// 公司ID
	private String salaryType;// 月薪类型
	private String regionid;// 地区ID
	private String cname_all;// 公司名称
	private String youxiaos;// 所需学校
	private String jtzw;// 职位名称
	private String totalid;
	private String shisus;
	private String highlight;// 高亮显示参数
	/**
	 * Kept as text; no range or number format is enforced here.
	 */
	private String score;// 匹配度
	private String region_name;// 城市名称
	private String clogo;// 公司logo

	/**
	 * Leaves every field null; values are then filled one by one through setters.
	 */
	public RecPosition() {
	}
	/**
	 * Takes eleven values in declared field order; region_name and clogo are not parameters and
	 * stay null until their setters are called. Because every parameter is a String, two swapped
	 * arguments still compile and land in the wrong fields.
	 */
	public RecPosition(String uid, String id, String salaryType, String regionid,
			String cname_all, String youxiaos, String jtzw, String totalid,
			String shisus, String highlight, String score) {
		super();
		this.uid = uid;
		this.id = id;
		this.salaryType = salaryType;
		this.regionid = regionid;
		this.cname_all = cname_all;
		this.youxiaos = youxiaos;
		this.jtzw = jtzw;
		this.totalid = totalid;
		this.shisus = shisus;
		this.highlight = highlight;
		this.score = score;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSalaryType() {
		return salaryType;
	}

	public void setSalaryType(String salaryType) {
		this.salaryType = salaryType;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getCname_all() {
		return cname_all;
	}

	public void setCname_all(String cname_all) {
		this.cname_all = cname_all;
	}

	public String getYouxiaos() {
		return youxiaos;
	}

	public void setYouxiaos(String youxiaos) {
		this.youxiaos = youxiaos;
	}

	public String getJtzw() {
		return jtzw;
	}

	public void setJtzw(String jtzw) {
		this.jtzw = jtzw;
	}

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public String getShisus() {
		return shisus;
	}

	public void setShisus(String shisus) {
		this.shisus = shisus;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	public String getClogo() {
		return clogo;
	}
	public void setClogo(String clogo) {
		this.clogo = clogo;
	}

}
