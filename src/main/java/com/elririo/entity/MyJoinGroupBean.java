package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class MyJoinGroupBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String group_id;
	private String group_person_id;
	private String group_name;
	private String tradeid;
	private String totalid;
	private String group_pic;
	private String group_intro;
	private String group_audit_status;
	private String group_open_status;
	private String group_person_cnt;
	private String group_article_cnt;
	private String group_member_cnt_limit;
	private String group_number;
	private String idatetime;
	private String updatetime;
	private String group_tag_names;
	private String zwid;
	private String zwname;
	private String istj;
	private String updatetime_act_last;
	private String person_id;
	private String person_iname;
	private String member_invite;
	private String topic_publish;
	private String code;
	private String title;
	private String pname;
	private String cname;
	private String _dynamic_cnt;
	private List<TopicBean> tList = new ArrayList<TopicBean>();
	private List<TopicCommentBean> cList = new ArrayList<TopicCommentBean>();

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

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	public String getGroup_intro() {
		return group_intro;
	}

	public void setGroup_intro(String group_intro) {
		this.group_intro = group_intro;
	}

	public String getGroup_audit_status() {
		return group_audit_status;
	}

	public void setGroup_audit_status(String group_audit_status) {
		this.group_audit_status = group_audit_status;
	}

	public String getGroup_open_status() {
		return group_open_status;
	}

	public void setGroup_open_status(String group_open_status) {
		this.group_open_status = group_open_status;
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

	public String getGroup_member_cnt_limit() {
		return group_member_cnt_limit;
	}

	public void setGroup_member_cnt_limit(String group_member_cnt_limit) {
		this.group_member_cnt_limit = group_member_cnt_limit;
	}

	public String getGroup_number() {
		return group_number;
	}

	public void setGroup_number(String group_number) {
		this.group_number = group_number;
	}

	public String getIdatetime() {
		return idatetime;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getGroup_tag_names() {
		return group_tag_names;
	}

	public void setGroup_tag_names(String group_tag_names) {
		this.group_tag_names = group_tag_names;
	}

	public String getZwid() {
		return zwid;
	}

	public void setZwid(String zwid) {
		this.zwid = zwid;
	}

	public String getZwname() {
		return zwname;
	}

	public void setZwname(String zwname) {
		this.zwname = zwname;
	}

	public String getIstj() {
		return istj;
	}

	public void setIstj(String istj) {
		this.istj = istj;
	}

	public String getUpdatetime_act_last() {
		return updatetime_act_last;
	}

	public void setUpdatetime_act_last(String updatetime_act_last) {
		this.updatetime_act_last = updatetime_act_last;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getMember_invite() {
		return member_invite;
	}

	public void setMember_invite(String member_invite) {
		this.member_invite = member_invite;
	}

	public String getTopic_publish() {
		return topic_publish;
	}

	public void setTopic_publish(String topic_publish) {
		this.topic_publish = topic_publish;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String get_dynamic_cnt() {
		return _dynamic_cnt;
	}

	public void set_dynamic_cnt(String _dynamic_cnt) {
		this._dynamic_cnt = _dynamic_cnt;
	}

	public List<TopicBean> gettList() {
		return tList;
	}

	public void settList(List<TopicBean> tList) {
		this.tList = tList;
	}

	public List<TopicCommentBean> getcList() {
		return cList;
	}

	public void setcList(List<TopicCommentBean> cList) {
		this.cList = cList;
	}
}
