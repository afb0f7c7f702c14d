/*
 * Holds one graduate job-seeker profile as ten display strings. The single constructor sets them
 * all together, and getters and setters then read or replace them one at a time. Values are stored
 * exactly as given, with no defaults or validation, so a null argument comes back as null from its
 * getter. There is no no-argument constructor, so every instance needs all ten values up front.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 应届生Bean
 * 
 */
public class YingjsBean extends BasicBean {
	/**
	 * Kept fixed so that serialized instances written earlier stay readable, because Java
	 * serialization rejects a stream whose stored value differs.
	 */
	private static final long serialVersionUID = -4469382140204407662L;

	private String iname; // 姓名
	private String job_desc; // 求职意向
	private String salary; // 期望薪资
	private String sex; // 性别
	private String zye; // 专业
	private String zym; // 专业名
	private String gznum; // 可到岗时间
	private String totalid_desc; // 学历
	private String regionid_desc; // 地区
	private String eduId_desc; // 毕业院校

	/**
	 * Arguments are assigned by position. Swapping zye and zym, or the three _desc values, at a
	 * call site still compiles but stores the values in the wrong fields.
	 */
	public YingjsBean(String iname, String job_desc, String salary, String sex, String zye, String zym, String gznum, String totalid_desc, String regionid_desc,
			String eduId_desc) {
		// Runs BasicBean's no-argument constructor before the fields are assigned.
		super();
		this.iname = iname;
		this.job_desc = job_desc;
		this.salary = salary;
		this.sex = sex;
		this.zye = zye;
		this.zym = zym;
		this.gznum = gznum;
		this.totalid_desc = totalid_desc;
		this.regionid_desc = regionid_desc;
		this.eduId_desc = eduId_desc;
	}

	public String getIname() {
		return iname;
	}

	public void setIname(String iname) {
		this.iname = iname;
	}

	public String getJob_desc() {
		return job_desc;
	}

	public void setJob_desc(String job_desc) {
		this.job_desc = job_desc;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getZye() {
		return zye;
	}

	public void setZye(String zye) {
		this.zye = zye;
	}

	public String getZym() {
		return zym;
	}

	public void setZym(String zym) {
		this.zym = zym;
	}

	public String getGznum() {
		return gznum;
	}

	public void setGznum(String gznum) {
		this.gznum = gznum;
	}

	public String getTotalid_desc() {
		return totalid_desc;
	}

	public void setTotalid_desc(String totalid_desc) {
		this.totalid_desc = totalid_desc;
	}

	public String getRegionid_desc() {
		return regionid_desc;
	}

	public void setRegionid_desc(String regionid_desc) {
		this.regionid_desc = regionid_desc;
	}

	public String getEduId_desc() {
		return eduId_desc;
	}

	public void setEduId_desc(String eduId_desc) {
		this.eduId_desc = eduId_desc;
	}
}
