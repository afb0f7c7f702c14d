package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class PrivateMessageBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String person_id;
	private String contact_uid;
	private String show_uname;
	private String send_pic;
	private String content;
	private String last_datetime;
	private String is_expert;
	private String person_iname;
	private String person_pic;
	private String person_gznum;
	private String person_zw;
	private String person_sex;
	private String age;
	private String same_school;
	private String same_city;
	private String same_hka;
	private String is_new;
	private String new_mag;

	public PrivateMessageBean() {
	}

	public PrivateMessageBean(String person_id, String last_datetime, String is_expert,
			String person_iname, String person_pic, String person_gznum, String person_zw,
			String person_sex, String age, String same_school, String same_city, String same_hka,
			String is_new, String new_mag) {
		this.person_id = person_id;
		this.last_datetime = last_datetime;
		this.is_expert = is_expert;
		this.person_iname = person_iname;
		this.person_pic = person_pic;
		this.person_gznum = person_gznum;
		this.person_zw = person_zw;
		this.person_sex = person_sex;
		this.age = age;
		this.same_school = same_school;
		this.same_city = same_city;
		this.same_hka = same_hka;
		this.is_new = is_new;
		this.new_mag = new_mag;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getContact_uid() {
		return contact_uid;
	}

	public void setContact_uid(String contact_uid) {
		this.contact_uid = contact_uid;
	}

	public String getShow_uname() {
		return show_uname;
	}

	public void setShow_uname(String show_uname) {
		this.show_uname = show_uname;
	}

	public String getSend_pic() {
		return send_pic;
	}

	public void setSend_pic(String send_pic) {
		this.send_pic = send_pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLast_datetime() {
		return last_datetime;
	}

	public void setLast_datetime(String last_datetime) {
		this.last_datetime = last_datetime;
	}

	public String getIs_expert() {
		return is_expert;
	}

	public void setIs_expert(String is_expert) {
		this.is_expert = is_expert;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public String getPerson_zw() {
		return person_zw;
	}

	public void setPerson_zw(String person_zw) {
		this.person_zw = person_zw;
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

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getNew_mag() {
		return new_mag;
	}

	public void setNew_mag(String new_mag) {
		this.new_mag = new_mag;
	}
}
