package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class GroupsBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String group_id;
	private String group_name;
	private String group_person_id;
	private String group_pic;
	private String group_states;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_person_id() {
		return group_person_id;
	}

	public void setGroup_person_id(String group_person_id) {
		this.group_person_id = group_person_id;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	public String getGroup_states() {
		return group_states;
	}

	public void setGroup_states(String group_states) {
		this.group_states = group_states;
	}
}
