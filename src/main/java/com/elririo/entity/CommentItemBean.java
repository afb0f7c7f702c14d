package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class CommentItemBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private CommentItemChildBean commentItemChildBean;
	private CommentItemChildBean[] child_list;

	public CommentItemChildBean getCommentItemChildBean() {
		return commentItemChildBean;
	}

	public void setCommentItemChildBean(CommentItemChildBean commentItemChildBean) {
		this.commentItemChildBean = commentItemChildBean;
	}

	public CommentItemChildBean[] getChild_list() {
		return child_list;
	}

	public void setChild_list(CommentItemChildBean[] child_list) {
		this.child_list = child_list;
	}
}
