/*
 * A JSON-backed record of string fields that extends BasicBean. decode copies nine keys, each into
 * the field of the same name, and the getters and setters expose them. The fields are null until
 * decode or a setter runs.
 */
package com.elririo.company.detail.model;

import com.elririo.interfaces.BasicBean;

import org.json.JSONObject;

public class CompanyResumSmsTplMdl extends BasicBean {

	private static final long serialVersionUID = 3354273508201558134L;

	private String id;

	private String zwid;

	private String uid;

	private String cname;

	private String address;

	private String phone;

	private String sdesc;

	private String temlname;

	private String pname;

	/**
	 * Absent keys come back from optString as empty strings, so after decode every field is
	 * non-null. Each call assigns all nine fields, so decoding a second object replaces the
	 * earlier values entirely instead of merging with them.
	 */
	public void decode(JSONObject j) {
		this.id = j.optString("id");
		this.zwid = j.optString("zwid");
		this.uid = j.optString("uid");
		this.cname = j.optString("cname");
		this.address = j.optString("address");
		this.phone = j.optString("phone");
		this.sdesc = j.optString("sdesc");
		this.temlname = j.optString("temlname");
		this.pname = j.optString("pname");

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getZwid() {
		return zwid;
	}

	public void setZwid(String zwid) {
		this.zwid = zwid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTemlname() {
		return temlname;
	}

	public void setTemlname(String temlname) {
		this.temlname = temlname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSdesc() {
		return sdesc;
	}

	public void setSdesc(String sdesc) {
		this.sdesc = sdesc;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPname() {
		return pname;
	}
}
