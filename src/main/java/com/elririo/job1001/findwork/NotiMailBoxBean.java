package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

/**
 * 企业通知(站内信)的数据bean
 */
public class NotiMailBoxBean extends BasicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "";// 信件ID
	private String uid = "";// 公司uid
	private String cname = "";// 公司名称
	private String logo = "";// 公司logo
	private String sdate = "";// 发送时间
	private String newmail = "";// 1为已读
	private String cmp_service = "";// 1为企业在服务中

	public NotiMailBoxBean() {
	}

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getCname() {
		return cname;
	}

	public String getLogo() {
		return logo;
	}

	public String getSdate() {
		return sdate;
	}

	public String getNewmail() {
		return newmail;
	}

	public void setNewmail(String newmail) {
		this.newmail = newmail;
	}

	public String getCmp_service() {
		return cmp_service;
	}
}
