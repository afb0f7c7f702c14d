package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class EmailDetailBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String send_uid;
	private String send_pic;
	private String person_iname;
	private String person_pic;
	private String content;
	private String idate;
	private String is_send;

	public EmailDetailBean() {
	}

	public EmailDetailBean(String is_send, String person_iname, String person_pic, String content,
			String idate) {
		this.is_send = is_send;
		this.person_iname = person_iname;
		this.person_pic = person_pic;
		this.content = content;
		this.idate = idate;
	}

	public String getSend_uid() {
		return send_uid;
	}

	public void setSend_uid(String send_uid) {
		this.send_uid = send_uid;
	}

	public String getSend_pic() {
		return send_pic;
	}

	public void setSend_pic(String send_pic) {
		this.send_pic = send_pic;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIdate() {
		return idate;
	}

	public void setIdate(String idate) {
		this.idate = idate;
	}

	public String getIs_send() {
		return is_send;
	}

	public void setIs_send(String is_send) {
		this.is_send = is_send;
	}
}
