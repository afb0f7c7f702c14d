package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class LastCommentBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String article_title;
	private String content;
	private String group_open_status;
	private String idatetime;
	private String is_read;
	private String person_id;
	private String person_iname;
	private String person_pic;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGroup_open_status() {
		return group_open_status;
	}

	public void setGroup_open_status(String group_open_status) {
		this.group_open_status = group_open_status;
	}

	public String getIdatetime() {
		return idatetime;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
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

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}
}
