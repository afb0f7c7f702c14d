/*
 * Parses a push message of kind 250: top-level yap_* keys and idatetime, plus type, aid, mid, tit
 * and name from yap_extra.extras. Getters and setters only expose the stored strings.
 */
package com.elririo.entity.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBeanBy_250 extends MsgBean {

	public void decode(String response) {
		try {
			// Set before parsing, so it is kept even when the text does not parse.
			msg_type = "250";
			// The only step that can throw; once it succeeds every field below is assigned.
			JSONObject jsonOb = new JSONObject(response);

			yap_trigger_id_two = jsonOb.optString("yap_trigger_id_two");
			yap_trigger_person_id = jsonOb.optString("yap_trigger_person_id");
			yap_msg_type = jsonOb.optString("yap_msg_type");
			yap_title = jsonOb.optString("yap_title");
			yap_content = jsonOb.optString("yap_content");
			yap_status = jsonOb.optString("yap_status");

			// Only an object-valued yap_extra is used; a string holding JSON gives null here and
			// counts as missing.
			JSONObject exObj = jsonOb.optJSONObject("yap_extra");
			JSONObject jsonObject = exObj == null ? null : exObj.optJSONObject("extras");
			// Falling back to an empty object makes each optString below return "", e.g. a message
			// with no yap_extra gives type, aid, mid, tit and name all "".
			if (jsonObject == null) {
				jsonObject = new JSONObject();
			}

			type = jsonObject.optString("type");
			aid = jsonObject.optString("aid");
			mid = jsonObject.optString("mid");
			tit = jsonObject.optString("tit");
			name = jsonObject.optString("name");

			// idatetime is read from the top level, not from extras.
			idatetime = jsonOb.optString("idatetime");

		} catch (JSONException e) {
			// Only printed; on a parse failure every field but msg_type keeps its earlier value.
			e.printStackTrace();
		}
	}

	/**
	 * Null until decode or a setter assigns them.
	 */
	private String yap_trigger_id_two;
	private String yap_trigger_person_id;
	private String yap_msg_type;
	private String yap_title;
	private String yap_content;
	private String yap_status;
	private String type;
	private String aid;
	private String mid;
	private String idatetime;

	private String tit;
	private static final long serialVersionUID = -4964137347892558627L;
	private String name;

	public String getYap_trigger_id_two() {
		return yap_trigger_id_two;
	}

	public void setYap_trigger_id_two(String yap_trigger_id_two) {
		this.yap_trigger_id_two = yap_trigger_id_two;
	}

	public String getYap_trigger_person_id() {
		return yap_trigger_person_id;
	}

	public void setYap_trigger_person_id(String yap_trigger_person_id) {
		this.yap_trigger_person_id = yap_trigger_person_id;
	}

	public String getYap_msg_type() {
		return yap_msg_type;
	}

	public void setYap_msg_type(String yap_msg_type) {
		this.yap_msg_type = yap_msg_type;
	}

	public String getYap_title() {
		return yap_title;
	}

	public void setYap_title(String yap_title) {
		this.yap_title = yap_title;
	}

	public String getYap_content() {
		return yap_content;
	}

	public void setYap_content(String yap_content) {
		this.yap_content = yap_content;
	}

	public String getYap_status() {
		return yap_status;
	}

	public void setYap_status(String yap_status) {
		this.yap_status = yap_status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getIdatetime() {
		return idatetime;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

}
