/*
 * Decodes a kind-40 message payload from JSON text into string fields. It reads the yap_ header
 * values and idatetime from the top level, and type, aid, bid, tit and mid from yap_extra.extras.
 * decode is the only method with logic and requires both nested levels to exist as objects. The
 * rest are getters and setters.
 */
package com.elririo.entity.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBeanBy_40 extends MsgBean {

	private static final long serialVersionUID = -4964137347892558627L;
	private String yap_trigger_id_two;
	private String yap_trigger_person_id;
	private String yap_msg_type;
	private String yap_title;
	private String yap_content;
	private String yap_status;
	private String type;
	private String aid;
	private String bid;
	private String tit;
	private String mid;
	private String idatetime;

	@Override
	public void decode(String data) {
		try {
			// Set first so the kind is recorded even if the payload is not valid JSON.
			this.msg_type = "40";
			// Throws on malformed data before any other field is assigned.
			JSONObject jsonOb = new JSONObject(data);
			this.setYap_trigger_id_two(jsonOb.optString("yap_trigger_id_two"));
			this.setYap_trigger_person_id(jsonOb.optString("yap_trigger_person_id"));
			this.setYap_msg_type(jsonOb.optString("yap_msg_type"));
			this.setYap_title(jsonOb.optString("yap_title"));
			this.setYap_content(jsonOb.optString("yap_content"));
			this.setYap_status(jsonOb.optString("yap_status"));
			// getJSONObject throws when yap_extra or extras is missing or not an object, which
			// skips every assignment below, including the top-level idatetime. Inside extras, each
			// key uses optString, so a missing aid, bid or tit becomes "".
			JSONObject optJSONObject = jsonOb.getJSONObject("yap_extra").getJSONObject("extras");
			this.setType(optJSONObject.optString("type"));
			this.setAid(optJSONObject.optString("aid"));
			this.setBid(optJSONObject.optString("bid"));
			this.setTit(optJSONObject.optString("tit"));
			this.setMid(optJSONObject.optString("mid"));
			// Assigned only after the extras lookup succeeded, because of the statement order
			// above.
			this.setIdatetime(jsonOb.optString("idatetime"));
			
		} catch (JSONException e) {
			// The failure is only printed. Fields assigned before it keep their new values, and
			// later ones keep their old ones.
			e.printStackTrace();
		}
	}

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

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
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

	/**
	 * Static accessor for the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Filled only by decode from extras.bid, so it is "" when extras lacks that key.
	 */
	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}
}
