package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class RememberPassWord extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String passWord;
	private boolean checked;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
