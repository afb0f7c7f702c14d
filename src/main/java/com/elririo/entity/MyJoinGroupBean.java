package com.elririo.entity;

import java.util.ArrayList;
import java.util.List;

public class MyJoinGroupBean extends MyCreateGroupBean {
	private static final long serialVersionUID = 1L;

	private String group_number;
	private String person_id;
	private String person_iname;
	private String member_invite;
	private String topic_publish;
	private String code;
	private String title;
	private String pname;
	private String cname;
	private String _dynamic_cnt;
	private List<TopicCommentBean> cList = new ArrayList<TopicCommentBean>();

	public MyJoinGroupBean() {
		settList(new ArrayList<TopicBean>());
	}

	public String getGroup_number() {
		return group_number;
	}

	public void setGroup_number(String group_number) {
		this.group_number = group_number;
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

	public List<TopicCommentBean> getcList() {
		return cList;
	}

	public void setcList(List<TopicCommentBean> cList) {
		this.cList = cList;
	}
}
