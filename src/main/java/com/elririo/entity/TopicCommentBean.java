package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class TopicCommentBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String content_2;
	private String ctime;
	private PersonSession _person_detail;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getContent_2() {
		return content_2;
	}

	public void setContent_2(String content_2) {
		this.content_2 = content_2;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public PersonSession get_person_detail() {
		return _person_detail;
	}

	public void set_person_detail(PersonSession _person_detail) {
		this._person_detail = _person_detail;
	}
}
