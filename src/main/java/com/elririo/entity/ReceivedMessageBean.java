/*
 * Holds one request and response log record between two people, together with group and
 * participant display data, all as plain strings. The eighteen-argument constructor copies values
 * in field order, and the setters change them one at a time. Nothing ties a raw code to its
 * display field, such as logs_request_type to logs_request_type_name or logs_respone_result_status
 * to logs_respone_result_status_name, so each pair has to be filled consistently by whoever builds
 * the bean.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ReceivedMessageBean extends BasicBean {
	private static final long serialVersionUID = -5127948854166836641L;
	private String logs_id;//日志编号
	private String logs_request_person_id;//请求人ID
	private String logs_request_type;//请求类型
	private String logs_request_idatetime;//请求时间
	/**
	 * Deletion flags are strings rather than booleans, and no value format is checked here.
	 */
	private String logs_request_hasdeleted;//请求是否删除
	private String logs_respone_person_id;//应答人ID
	private String logs_respone_name;//应答人昵称
	private String logs_respone_idatetime;//应答时间
	/**
	 * Raw result code, kept apart from its display text in logs_respone_result_status_name.
	 */
	private String logs_respone_result_status;//应答结果
	private String logs_respone_hasdeleted;//应答后是否删除
	private String logs_updatetime;//最后更新时间
	private String logs_request_type_name;//申请类型
	private String logs_respone_result_status_name;//应答结果
	private String group_name;//群组名称
	private String group_id;//群组ID
	/**
	 * person_iname and person_iname1 are two separate participant names, while person_pic has a
	 * single slot.
	 */
	private String person_iname;//参与群聊其他人的姓名1
	private String person_pic;//参与群聊其他人的头像url
	private String person_iname1;//参与群聊其他人的姓名2
	

	/**
	 * Leaves all eighteen fields null, so each getter returns null until its setter runs.
	 */
	public ReceivedMessageBean() {
	}

	/**
	 * Parameters are assigned by position in the same order as the field declarations. Swapped
	 * arguments compile and silently fill the wrong fields, so a new field needs a matching change
	 * to both the parameter list and the assignments.
	 */
	public ReceivedMessageBean(String logs_id,
			String logs_request_person_id, String logs_request_type,
			String logs_request_idatetime, String logs_request_hasdeleted,
			String logs_respone_person_id, String logs_respone_name,
			String logs_respone_idatetime, String logs_respone_result_status,
			String logs_respone_hasdeleted, String logs_updatetime,
			String logs_request_type_name,
			String logs_respone_result_status_name, String group_name,
			String group_id, String person_iname, String person_pic,
			String person_iname1) {
		// Each assignment stores the reference as passed; a null argument leaves that field null.
		this.logs_id = logs_id;
		this.logs_request_person_id = logs_request_person_id;
		this.logs_request_type = logs_request_type;
		this.logs_request_idatetime = logs_request_idatetime;
		this.logs_request_hasdeleted = logs_request_hasdeleted;
		this.logs_respone_person_id = logs_respone_person_id;
		this.logs_respone_name = logs_respone_name;
		this.logs_respone_idatetime = logs_respone_idatetime;
		this.logs_respone_result_status = logs_respone_result_status;
		this.logs_respone_hasdeleted = logs_respone_hasdeleted;
		this.logs_updatetime = logs_updatetime;
		this.logs_request_type_name = logs_request_type_name;
		this.logs_respone_result_status_name = logs_respone_result_status_name;
		this.group_name = group_name;
		this.group_id = group_id;
		this.person_iname = person_iname;
		this.person_pic = person_pic;
		this.person_iname1 = person_iname1;
	}

	public String getLogs_id() {
		return logs_id;
	}

	public void setLogs_id(String logs_id) {
		this.logs_id = logs_id;
	}

	public String getLogs_request_person_id() {
		return logs_request_person_id;
	}

	public void setLogs_request_person_id(String logs_request_person_id) {
		this.logs_request_person_id = logs_request_person_id;
	}

	public String getLogs_request_type() {
		return logs_request_type;
	}

	public void setLogs_request_type(String logs_request_type) {
		this.logs_request_type = logs_request_type;
	}

	public String getLogs_request_idatetime() {
		return logs_request_idatetime;
	}

	public void setLogs_request_idatetime(String logs_request_idatetime) {
		this.logs_request_idatetime = logs_request_idatetime;
	}

	public String getLogs_request_hasdeleted() {
		return logs_request_hasdeleted;
	}

	public void setLogs_request_hasdeleted(String logs_request_hasdeleted) {
		this.logs_request_hasdeleted = logs_request_hasdeleted;
	}

	public String getLogs_respone_person_id() {
		return logs_respone_person_id;
	}

	public void setLogs_respone_person_id(String logs_respone_person_id) {
		this.logs_respone_person_id = logs_respone_person_id;
	}

	public String getLogs_respone_name() {
		return logs_respone_name;
	}

	public void setLogs_respone_name(String logs_respone_name) {
		this.logs_respone_name = logs_respone_name;
	}

	public String getLogs_respone_idatetime() {
		return logs_respone_idatetime;
	}

	public void setLogs_respone_idatetime(String logs_respone_idatetime) {
		this.logs_respone_idatetime = logs_respone_idatetime;
	}

	public String getLogs_respone_result_status() {
		return logs_respone_result_status;
	}

	public void setLogs_respone_result_status(String logs_respone_result_status) {
		this.logs_respone_result_status = logs_respone_result_status;
	}

	public String getLogs_respone_hasdeleted() {
		return logs_respone_hasdeleted;
	}

	public void setLogs_respone_hasdeleted(String logs_respone_hasdeleted) {
		this.logs_respone_hasdeleted = logs_respone_hasdeleted;
	}

	public String getLogs_updatetime() {
		return logs_updatetime;
	}

	public void setLogs_updatetime(String logs_updatetime) {
		this.logs_updatetime = logs_updatetime;
	}

	public String getLogs_request_type_name() {
		return logs_request_type_name;
	}

	public void setLogs_request_type_name(String logs_request_type_name) {
		this.logs_request_type_name = logs_request_type_name;
	}

	public String getLogs_respone_result_status_name() {
		return logs_respone_result_status_name;
	}

	/**
	 * Updates only the display text; logs_respone_result_status is left unchanged.
	 */
	public void setLogs_respone_result_status_name(
			String logs_respone_result_status_name) {
		this.logs_respone_result_status_name = logs_respone_result_status_name;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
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

	/**
	 * Second participant name; null unless set by the constructor or setPerson_iname1.
	 */
	public String getPerson_iname1() {
		return person_iname1;
	}

	public void setPerson_iname1(String person_iname1) {
		this.person_iname1 = person_iname1;
	}

}
