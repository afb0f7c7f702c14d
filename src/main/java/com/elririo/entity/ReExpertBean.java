package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ReExpertBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String personId;
	private String person_iname;
	private String person_job_now;
	private String person_gznum;
	private String person_company;
	private String person_pic;
	private String grzz;
	private String good_at;
	private String isExpert;
	private String answer_count;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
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

	public String getPerson_company() {
		return person_company;
	}

	public void setPerson_company(String person_company) {
		this.person_company = person_company;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public String getGrzz() {
		return grzz;
	}

	public void setGrzz(String grzz) {
		this.grzz = grzz;
	}

	public String getGood_at() {
		return good_at;
	}

	public void setGood_at(String good_at) {
		this.good_at = good_at;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	public String getAnswer_count() {
		return answer_count;
	}

	public void setAnswer_count(String answer_count) {
		this.answer_count = answer_count;
	}
}
