/*
 * Holds one type-50 message and fills it from a JSON string. decode reads six top-level string
 * fields and "idatetime", then reads five more from the object nested at "yap_extra" → "extras".
 * The getters and setters only expose these values.
 */
package com.elririo.entity.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBeanBy_50 extends MsgBean{

	/**
	 * Each of these six is filled by decode from the top-level key of the same name.
	 */
	private String yap_trigger_id_two;
	private String yap_trigger_person_id;
	private String yap_msg_type;
	private String yap_title;
	private String yap_content;
	private String yap_status;
	/**
	 * type, num, tit, cid and mid come from the nested extras object, while idatetime comes from
	 * the top level like the yap_ fields.
	 */
	private String type;
	private String num;
	private String tit;
	private String cid;
	private String mid;
	private String idatetime;
	
	
	/**
	 * A fixed id means Java serialization matches instances by this value; changing it makes
	 * earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4964137347892558627L;
	
	/**
	 * Parses one type-50 message. A missing key becomes "" because optString is used. A
	 * missing "yap_extra" object, or a missing "extras" object inside it, is read as empty.
	 */
	public void decode(String dataInfos){
		try {
			// msg_type is set before parsing, so it is "50" even when the JSON below cannot be
			// parsed.
			this.msg_type="50";
			// Only this constructor can throw here, because optString and optJSONObject return
			// defaults. On unparsable input, every field except msg_type keeps its previous value.
			JSONObject ob = new JSONObject(dataInfos);
			this.yap_trigger_id_two=ob.optString("yap_trigger_id_two");
			this.yap_trigger_person_id=ob.optString("yap_trigger_person_id");
			this.yap_msg_type=ob.optString("yap_msg_type");
			this.yap_title=ob.optString("yap_title");
			this.yap_content=ob.optString("yap_content");
			this.yap_status=ob.optString("yap_status");
			JSONObject secondOb =ob.optJSONObject("yap_extra");
			JSONObject thirdOb=secondOb != null ? secondOb.optJSONObject("extras") : null;
			// With the empty object, the five reads below yield "" without null checks. For
			// example, {"yap_extra":{}} gives type "" and cid "".
			if (thirdOb == null) thirdOb = new JSONObject();
			this.type=thirdOb.optString("type");
			this.num=thirdOb.optString("num");
			this.mid=thirdOb.optString("mid");
			this.tit=thirdOb.optString("tit");
			this.cid=thirdOb.optString("cid");
			this.idatetime=ob.optString("idatetime");
		} catch (JSONException e) {
			// The failure is only printed, so callers get no signal and can only tell from the
			// fields left unset.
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




	public String getNum() {
		return num;
	}




	public void setNum(String num) {
		this.num = num;
	}




	public String getTit() {
		return tit;
	}




	public void setTit(String tit) {
		this.tit = tit;
	}




	public String getCid() {
		return cid;
	}




	public void setCid(String cid) {
		this.cid = cid;
	}

	
	
}
