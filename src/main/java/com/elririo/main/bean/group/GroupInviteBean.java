/*
 * Holds one group's invitation details as plain string properties: group id, name, owner id,
 * picture and two "0"/"1" flags. It extends BasicBean and has no logic beyond getters and setters.
 */
package com.elririo.main.bean.group;

import com.elririo.interfaces.BasicBean;

public class GroupInviteBean extends BasicBean{
	
	private static final long serialVersionUID = -1316043513152704674L;
	private String group_id;//群号
	private String group_name;//群名称
	private String group_person_id;//群主ID
	private String group_pic;//群头像
	/**
	 * The flag is held as text, "0" or "1" per its comment, and the setter stores any string
	 * unchanged without checking it.
	 */
	private String is_grouper;//是否是群主 是否已经是该群群成员，0：否，1：是
	private String is_invite;//"1":已发送邀请  "0": 未发送邀请
	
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
	public String getIs_grouper() {
		return is_grouper;
	}
	public void setIs_grouper(String is_grouper) {
		this.is_grouper = is_grouper;
	}
	public String getIs_invite() {
		return is_invite;
	}
	public void setIs_invite(String is_invite) {
		this.is_invite = is_invite;
	}
}
