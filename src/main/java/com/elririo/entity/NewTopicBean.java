package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class NewTopicBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String title;
	private String ctime_date;
	private String _is_top;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCtime_date() {
		return ctime_date;
	}

	public void setCtime_date(String ctime_date) {
		this.ctime_date = ctime_date;
	}

	public String get_is_top() {
		return _is_top;
	}

	public void set_is_top(String _is_top) {
		this._is_top = _is_top;
	}
}
