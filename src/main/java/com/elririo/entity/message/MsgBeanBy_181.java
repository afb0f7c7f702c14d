/*
 * Parses one push message of kind 181: decode reads the top-level yap_* keys and idatetime, and
 * takes type, aid, mid, name, tit and time from the extras object inside yap_extra. Getters and
 * setters expose the parsed strings.
 */
package com.elririo.entity.message;

import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBeanBy_181 extends MsgBean {

	public void decode(String response) {
		try {
			// Assigned before parsing, so the kind stays "181" even if the text is rejected.
			msg_type = "181";
			JSONObject jsonOb = new JSONObject(response);

			yap_trigger_id_two = jsonOb.optString("yap_trigger_id_two");
			yap_trigger_person_id = jsonOb.optString("yap_trigger_person_id");
			yap_msg_type = jsonOb.optString("yap_msg_type");
			yap_title = jsonOb.optString("yap_title");
			yap_content = jsonOb.optString("yap_content");
			yap_status = jsonOb.optString("yap_status");

			// optString returns a nested object's JSON text, so yap_extra can arrive as an object
			// or as a string holding one.
			String yap_extra = jsonOb.optString("yap_extra");
			// When StringUtil.formatString returns false the text is parsed; otherwise every
			// extras field is set to "", so this branch leaves none of them null.
			if (!StringUtil.formatString(yap_extra)) {
				JSONObject exObj = new JSONObject(yap_extra);
				// getJSONObject throws JSONException when extras is absent or not an object; the
				// catch below only prints it, so type through time keep earlier values and
				// idatetime is not read.
				JSONObject jsonObject = exObj.getJSONObject("extras");

				type = jsonObject.optString("type");
				aid = jsonObject.optString("aid");
				mid = jsonObject.optString("mid");
				name = jsonObject.optString("name");
				tit = jsonObject.optString("tit");
				time = jsonObject.optString("time");
			} else {
				type = "";
				aid = "";
				mid = "";
				name = "";
				tit = "";
				time = "";
			}

			// Read last, so any failure above skips it.
			idatetime = jsonOb.optString("idatetime");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fields hold null until decode or a setter assigns them.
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
	private static final long serialVersionUID = -4964137347892558627L;
	private String name;
	private String tit;
	private String time;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
