package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class CommentCondition extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String parent_id;
	private String user_id;
	private String orderby;
	private String re_strip_tags;
	private String handle_permission;
	private int page;
	private int page_size;

	public void setHandle_permission(String handle_permission) {
		this.handle_permission = handle_permission;
	}

	public void setHandlePermission(String handle_permission) {
		this.handle_permission = handle_permission;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getRe_strip_tags() {
		return re_strip_tags;
	}

	public void setRe_strip_tags(String re_strip_tags) {
		this.re_strip_tags = re_strip_tags;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
}
