package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class PayRollBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String person_id;
	private String person_sex;
	private String zw_typename;
	private String jtzw;
	private String person_yuex;
	private String person_gznum;
	private String zw_regionid_show;
	private String person_iname;
	private String edu_name;
	private String _pic;
	private String school;
	private String minePay;
	private String person_age;

	public PayRollBean() {
	}

	public PayRollBean(String person_sex, String zw_typename, String jtzw, String person_yuex,
			String person_gznum, String zw_regionid_show, String person_iname, String edu_name,
			String _pic, String school, String minePay, String person_age) {
		this.person_sex = person_sex;
		this.zw_typename = zw_typename;
		this.jtzw = jtzw;
		this.person_yuex = person_yuex;
		this.person_gznum = person_gznum;
		this.zw_regionid_show = zw_regionid_show;
		this.person_iname = person_iname;
		this.edu_name = edu_name;
		this._pic = _pic;
		this.school = school;
		this.minePay = minePay;
		this.person_age = person_age;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	public String getZw_typename() {
		return zw_typename;
	}

	public void setZw_typename(String zw_typename) {
		this.zw_typename = zw_typename;
	}

	public String getJtzw() {
		return jtzw;
	}

	public void setJtzw(String jtzw) {
		this.jtzw = jtzw;
	}

	public String getPerson_yuex() {
		return person_yuex;
	}

	public void setPerson_yuex(String person_yuex) {
		this.person_yuex = person_yuex;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public String getZw_regionid_show() {
		return zw_regionid_show;
	}

	public void setZw_regionid_show(String zw_regionid_show) {
		this.zw_regionid_show = zw_regionid_show;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getEdu_name() {
		return edu_name;
	}

	public void setEdu_name(String edu_name) {
		this.edu_name = edu_name;
	}

	public String get_pic() {
		return _pic;
	}

	public void set_pic(String _pic) {
		this._pic = _pic;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getMinePay() {
		return minePay;
	}

	public void setMinePay(String minePay) {
		this.minePay = minePay;
	}

	public String getPerson_age() {
		return person_age;
	}

	public void setPerson_age(String person_age) {
		this.person_age = person_age;
	}
}
