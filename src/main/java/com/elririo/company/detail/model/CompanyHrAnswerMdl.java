/*
 * Carries one question-and-answer record tied to a company and a person. decode turns a JSON
 * object into string fields, which are then exposed through getters and setters. Every JSON key
 * read in decode matches its field name exactly, so renaming a key means changing only its line in
 * decode. Fields stay null until decode or a setter assigns them, and the class extends BasicBean.
 */
package com.elririo.company.detail.model;

import com.elririo.interfaces.BasicBean;

import org.json.JSONObject;

public class CompanyHrAnswerMdl extends BasicBean {

	private static final long serialVersionUID = -7587001346054766739L;

	private String chqa_id;

	private String chqa_company_id;

	private String chqa_company_cname;

	private String chqa_company_urlId;

	private String chqa_company_totalid;

	private String chqa_person_id;

	private String chqa_person_iname;

	private String chqa_q_title;

	private String chqa_q_type;

	private String chqa_q_title_add;

	private String chqa_q_idate;

	private String chqa_q_ip;

	private String chqa_a_content;

	private String chqa_a_ishuida;

	private String chqa_isshow;

	private String pic;

	private String sex;

	/**
	 * Copies seventeen keys into the same-named fields, in declaration order. optString returns an
	 * empty string for an absent key, so a partial JSON object still decodes, and the missing
	 * fields become empty rather than null. Calling decode again overwrites every field with the
	 * values from the new object.
	 */
	public void decode(JSONObject input) {
		// The argument is only aliased to a local name, and each value is read from it directly.
		JSONObject jsonObj = input;
		try {
			chqa_id = jsonObj.optString("chqa_id");
			chqa_company_id = jsonObj.optString("chqa_company_id");
			chqa_company_cname = jsonObj.optString("chqa_company_cname");
			chqa_company_urlId = jsonObj.optString("chqa_company_urlId");
			chqa_company_totalid = jsonObj.optString("chqa_company_totalid");
			chqa_person_id = jsonObj.optString("chqa_person_id");
			chqa_person_iname = jsonObj.optString("chqa_person_iname");
			chqa_q_title = jsonObj.optString("chqa_q_title");
			chqa_q_type = jsonObj.optString("chqa_q_type");
			chqa_q_title_add = jsonObj.optString("chqa_q_title_add");
			chqa_q_idate = jsonObj.optString("chqa_q_idate");
			chqa_q_ip = jsonObj.optString("chqa_q_ip");
			chqa_a_content = jsonObj.optString("chqa_a_content");
			chqa_a_ishuida = jsonObj.optString("chqa_a_ishuida");
			chqa_isshow = jsonObj.optString("chqa_isshow");
			pic = jsonObj.optString("pic");
			sex = jsonObj.optString("sex");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getChqa_id() {
		return chqa_id;
	}

	public void setChqa_id(String chqa_id) {
		this.chqa_id = chqa_id;
	}

	public String getChqa_company_id() {
		return chqa_company_id;
	}

	public void setChqa_company_id(String chqa_company_id) {
		this.chqa_company_id = chqa_company_id;
	}

	public String getChqa_company_cname() {
		return chqa_company_cname;
	}

	public void setChqa_company_cname(String chqa_company_cname) {
		this.chqa_company_cname = chqa_company_cname;
	}

	public String getChqa_company_urlId() {
		return chqa_company_urlId;
	}

	public void setChqa_company_urlId(String chqa_company_urlId) {
		this.chqa_company_urlId = chqa_company_urlId;
	}

	public String getChqa_company_totalid() {
		return chqa_company_totalid;
	}

	public void setChqa_company_totalid(String chqa_company_totalid) {
		this.chqa_company_totalid = chqa_company_totalid;
	}

	public String getChqa_person_id() {
		return chqa_person_id;
	}

	public void setChqa_person_id(String chqa_person_id) {
		this.chqa_person_id = chqa_person_id;
	}

	public String getChqa_person_iname() {
		return chqa_person_iname;
	}

	public void setChqa_person_iname(String chqa_person_iname) {
		this.chqa_person_iname = chqa_person_iname;
	}

	public String getChqa_q_title() {
		return chqa_q_title;
	}

	public void setChqa_q_title(String chqa_q_title) {
		this.chqa_q_title = chqa_q_title;
	}

	public String getChqa_q_type() {
		return chqa_q_type;
	}

	public void setChqa_q_type(String chqa_q_type) {
		this.chqa_q_type = chqa_q_type;
	}

	public String getChqa_q_title_add() {
		return chqa_q_title_add;
	}

	public void setChqa_q_title_add(String chqa_q_title_add) {
		this.chqa_q_title_add = chqa_q_title_add;
	}

	public String getChqa_q_idate() {
		return chqa_q_idate;
	}

	public void setChqa_q_idate(String chqa_q_idate) {
		this.chqa_q_idate = chqa_q_idate;
	}

	public String getChqa_q_ip() {
		return chqa_q_ip;
	}

	public void setChqa_q_ip(String chqa_q_ip) {
		this.chqa_q_ip = chqa_q_ip;
	}

	public String getChqa_a_content() {
		return chqa_a_content;
	}

	public void setChqa_a_content(String chqa_a_content) {
		this.chqa_a_content = chqa_a_content;
	}

	public String getChqa_a_ishuida() {
		return chqa_a_ishuida;
	}

	public void setChqa_a_ishuida(String chqa_a_ishuida) {
		this.chqa_a_ishuida = chqa_a_ishuida;
	}

	public String getChqa_isshow() {
		return chqa_isshow;
	}

	public void setChqa_isshow(String chqa_isshow) {
		this.chqa_isshow = chqa_isshow;
	}

	/**
	 * Static accessor for the class's serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
