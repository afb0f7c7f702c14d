package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class NewAttentionBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String personId;
	private String yl_person_flag;
	private String send_mail_flag;
	private String person_iname;
	private String person_sex;
	private String age;
	private String person_zw;
	private String person_job_now;
	private String person_gznum;
	private String person_pic;
	private String is_expert;
	private String is_new;
	private String is_rel;
	private String rel;
	private String same_school;
	private String same_city;
	private String same_hka;
	private String addtime;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getYl_person_flag() {
		return yl_person_flag;
	}

	public void setYl_person_flag(String yl_person_flag) {
		this.yl_person_flag = yl_person_flag;
	}

	public String getSend_mail_flag() {
		return send_mail_flag;
	}

	public void setSend_mail_flag(String send_mail_flag) {
		this.send_mail_flag = send_mail_flag;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPerson_zw() {
		return person_zw;
	}

	public void setPerson_zw(String person_zw) {
		this.person_zw = person_zw;
	}

	public String getPerson_job_now() {
		return person_job_now;
	}

	public void setPerson_job_now(String person_job_now) {
		this.person_job_now = person_job_now;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public String getIs_expert() {
		return is_expert;
	}

	public void setIs_expert(String is_expert) {
		this.is_expert = is_expert;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getIs_rel() {
		return is_rel;
	}

	public void setIs_rel(String is_rel) {
		this.is_rel = is_rel;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getSame_school() {
		return same_school;
	}

	public void setSame_school(String same_school) {
		this.same_school = same_school;
	}

	public String getSame_city() {
		return same_city;
	}

	public void setSame_city(String same_city) {
		this.same_city = same_city;
	}

	public String getSame_hka() {
		return same_hka;
	}

	public void setSame_hka(String same_hka) {
		this.same_hka = same_hka;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
