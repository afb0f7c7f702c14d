package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class CommentItemChildBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String user_id;
	private String nickname;
	private String content;
	private String ctime;
	private AuthorinfoBean authorinfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public AuthorinfoBean getAuthorinfo() {
		return authorinfo;
	}

	public void setAuthorinfo(AuthorinfoBean authorinfo) {
		this.authorinfo = authorinfo;
	}
}
