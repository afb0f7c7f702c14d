package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class SmsBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String address;
	private String body;
	private String date;
	private String code;

	public SmsBean(String address, String body, String date) {
		this.address = address;
		this.body = body;
		this.date = date;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
