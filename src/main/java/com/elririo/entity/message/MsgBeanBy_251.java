/*
 * Turns a kind-251 message payload from JSON text into flat string fields and, when the payload
 * carries group details, into a MyJoinGroupBean as well. decode is the only method with logic, and
 * the other methods are plain getters and setters, so decode must run before any field is read. It
 * first stamps msg_type. It then copies the yap_ header values, idatetime, is_exists and
 * _is_member from the top level, and type, gid, gname, aid, tit, name and mid from
 * yap_extra.extras. Last, it reparses the nested _group_info text into the group_ fields,
 * person_iname and the bean.
 */
package com.elririo.entity.message;

import com.elririo.entity.MyJoinGroupBean;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBeanBy_251 extends MsgBean {
	/**
	 * Same serialization id value as the other message classes in this package.
	 */
	private static final long serialVersionUID = -4964137347892558627L;
	private String yap_trigger_id_two;
	private String yap_trigger_person_id;
	private String yap_msg_type;
	private String yap_title;
	private String yap_content;
	private String yap_status;
	private String type;
	private String gid;
	private String gname;
	private String aid;
	private String tit;
	private String name;
	private String mid;
	private String idatetime;
	private String is_exists;
	private String _is_member;
	
	//群信息
	private String group_id;
	private String group_person_id;
	private String group_name;
	private String group_code;
	private String group_open_status;
	private String group_pic;
	private String group_person_cnt;
	private String group_article_cnt;
	private String trade_desc;
	private String group_person_detail;
	private String person_iname;
	private String person_pic;
	
	/**
	 * Assigned only inside decode, from the group values parsed out of _group_info. When a payload
	 * has no usable group info, or its group JSON fails to parse, it is left as before (null on a
	 * new object).
	 */
	private MyJoinGroupBean bean;

	/**
	 * Every key lookup uses the org.json opt methods, so a missing key yields an empty string
	 * instead of an exception. The only failures are malformed JSON text in data, _group_info or
	 * group_person_detail. These are caught below and leave the fields assigned up to that point.
	 */
	public void decode(String data) {
		try {
			// Set before parsing so the message kind is recorded even when data is not valid JSON
			// and the constructor below throws.
			this.msg_type = "251";
			JSONObject jsonOb = new JSONObject(data);
			this.setYap_trigger_id_two(jsonOb.optString("yap_trigger_id_two"));
			this.setYap_trigger_person_id(jsonOb.optString("yap_trigger_person_id"));
			this.setYap_msg_type(jsonOb.optString("yap_msg_type"));
			this.setYap_title(jsonOb.optString("yap_title"));
			this.setYap_content(jsonOb.optString("yap_content"));
			this.setYap_status(jsonOb.optString("yap_status"));
			JSONObject yapExtra = jsonOb.optJSONObject("yap_extra");
			// Either level may be absent or hold a non-object, and both cases fall back to an
			// empty object, so the extras fields read as "" instead of throwing. For example,
			// {"yap_title":"x"} gives type "" and gid "".
			JSONObject optJSONObject = yapExtra != null ? yapExtra.optJSONObject("extras") : null;
			if (optJSONObject == null) {
				optJSONObject = new JSONObject();
			}
			this.setType(optJSONObject.optString("type"));
			this.setGid(optJSONObject.optString("gid"));
			this.setGname(optJSONObject.optString("gname"));
			this.setAid(optJSONObject.optString("aid"));
			this.setTit(optJSONObject.optString("tit"));
			this.setName(optJSONObject.optString("name"));
			this.setMid(optJSONObject.optString("mid"));
			// Read from the top level, not from extras.
			this.setIdatetime(jsonOb.optString("idatetime"));
			
			this.setIs_exists(jsonOb.optString("is_exists"));
			this.set_is_member(jsonOb.optString("_is_member"));
			
			// optString returns the value's text form, so _group_info works whether it arrives as
			// a JSON string or as a nested object, which is serialized here and reparsed below. A
			// missing key gives "".
			String _group_info = jsonOb.optString("_group_info");
			// The group block runs only when StringUtil.formatString returns false for the text.
			// If it is skipped, the group fields, person_iname and bean keep whatever they held
			// before this call.
			if (!StringUtil.formatString(_group_info)) {
				// Throws JSONException for text that is not a JSON object, which skips the rest of
				// the block, including building bean.
				JSONObject object = new JSONObject(_group_info);
				this.setGroup_id((object.optString("group_id")));
				this.setGroup_person_id((object.optString("group_person_id")));
				this.setGroup_name(object.optString("group_name"));
				this.setGroup_code(object.optString("group_code"));
				this.setGroup_open_status(object.optString("group_open_status"));
				this.setGroup_pic(object.optString("group_pic"));
				this.setGroup_person_cnt(object.optString("group_person_cnt"));
				this.setGroup_article_cnt(object.optString("group_article_cnt"));
				
				// Handled like _group_info. Only person_iname is taken from it, and a parse
				// failure here jumps to the catch before bean is built.
				String group_person_detail = object.optString("group_person_detail");
				if (!StringUtil.formatString(group_person_detail)) {
					JSONObject person_object = new JSONObject(group_person_detail);
					this.setPerson_iname(person_object.optString("person_iname"));
				}
				
				// Built after the group setters above so it copies the values just parsed.
				// group_pic and the two count fields are not carried into it.
				bean = new MyJoinGroupBean();
				bean.setCode(group_code);
				bean.setGroup_id(group_id);
				bean.setGroup_name(group_name);
				bean.setGroup_person_id(group_person_id);
				bean.setGroup_open_status(group_open_status);
			}

		} catch (JSONException e) {
			// Errors are only printed, so a caller cannot tell a failed decode from a payload with
			// empty fields except by checking the values.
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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getIs_exists() {
		return is_exists;
	}

	public void setIs_exists(String is_exists) {
		this.is_exists = is_exists;
	}

	public String get_is_member() {
		return _is_member;
	}

	public void set_is_member(String _is_member) {
		this._is_member = _is_member;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_person_id() {
		return group_person_id;
	}

	public void setGroup_person_id(String group_person_id) {
		this.group_person_id = group_person_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_code() {
		return group_code;
	}

	public void setGroup_code(String group_code) {
		this.group_code = group_code;
	}

	public String getGroup_open_status() {
		return group_open_status;
	}

	public void setGroup_open_status(String group_open_status) {
		this.group_open_status = group_open_status;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	public String getGroup_person_cnt() {
		return group_person_cnt;
	}

	public void setGroup_person_cnt(String group_person_cnt) {
		this.group_person_cnt = group_person_cnt;
	}

	public String getGroup_article_cnt() {
		return group_article_cnt;
	}

	public void setGroup_article_cnt(String group_article_cnt) {
		this.group_article_cnt = group_article_cnt;
	}

	public String getTrade_desc() {
		return trade_desc;
	}

	public void setTrade_desc(String trade_desc) {
		this.trade_desc = trade_desc;
	}

	public String getGroup_person_detail() {
		return group_person_detail;
	}

	public void setGroup_person_detail(String group_person_detail) {
		this.group_person_detail = group_person_detail;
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

	public MyJoinGroupBean getBean() {
		return bean;
	}

	public void setBean(MyJoinGroupBean bean) {
		this.bean = bean;
	}

}
