/*
 * Carries the criteria of one search as mutable properties. Each String field starts as the empty
 * string and result starts at 0, so a bean that no setter has touched yields "" rather than null
 * from each String getter. Setters store their argument unchanged, null included. No code keeps a
 * display value and its matching id in step.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

//职位编号  perid
//关键字 keyWords  
//工作地点 真正的regionId ，显示的地点文字regionName
//行业ID  hyId
//学历要求 xueli
//薪资 salary
//最近发表时间 fbtime
public class SearchInfoBean extends BasicBean {

	/**
	 * Java serialization checks this value when reading an instance back. Changing it makes
	 * previously written data unreadable.
	 */
	private static final long serialVersionUID = 4524618705448137324L;

	//1关键字，2公司名或者职位编号，没有就填0
	private String keyWords = "";
	/**
	 * Starts as "" like the other String fields. The class applies no format to it.
	 */
	private String addTime="";
	
	private String perid = "";
	private String worktype= "";
	private String hyId = "";
	/**
	 * The only int field. It starts at 0 and its setter accepts any int, negative values included.
	 */
	private int result= 0;
	//地区ID，没有null
	private String regionId = "";
	//可以是多个地区文字，如：上海 广州
	private String regionName = "";
	//-1代表不限0代表任何天数,1代表至今一天，3表示至今3天
	private String fbtime = "";
	//发表时间对应ID，不限则为-1，
	private String fbtimeid = "";
	//学历要求，-1代表不限，没有则为0
	private String xueli= "";
	//学历要求ID，-1代表不限，没有则为0
	private String xueliid = "";
	//经验要求，-1代表不限，没有则为0
	private String workyear = "";
	/**
	 * Each id field (fbtimeid, xueliid, workyearid, salaryid) sits beside a text field and is set
	 * separately. Updating the text without the id leaves the two describing different choices.
	 */
	private String workyearid = "";
	//薪水，-1代表不限，没有则为0
	private String salary = "";
	private String salaryid = "";

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getPerid() {
		return perid;
	}

	public void setPerid(String perid) {
		this.perid = perid;
	}

	public String getWorkyear() {
		return workyear;
	}

	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}

	public String getWorktype() {
		return worktype;
	}

	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}

	public String getFbtime() {
		return fbtime;
	}

	/**
	 * The argument named fatime is stored into fbtime; nothing else happens.
	 */
	public void setFbtime(String fatime) {
		this.fbtime = fatime;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getFbtimeid() {
		return fbtimeid;
	}

	public void setFbtimeid(String fbtimeid) {
		this.fbtimeid = fbtimeid;
	}

	public String getXueliid() {
		return xueliid;
	}

	public void setXueliid(String xueliid) {
		this.xueliid = xueliid;
	}

	public String getWorkyearid() {
		return workyearid;
	}

	public void setWorkyearid(String workyearid) {
		this.workyearid = workyearid;
	}

	public String getSalaryid() {
		return salaryid;
	}

	public void setSalaryid(String salaryid) {
		this.salaryid = salaryid;
	}

	public String getHyId() {
		return hyId;
	}

	public void setHyId(String hyId) {
		this.hyId = hyId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
