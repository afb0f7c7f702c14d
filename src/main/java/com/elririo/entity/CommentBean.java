/*
 * Wraps one page of comments: an array of CommentItemBean entries plus the PageparamBean for that
 * page.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 存储评论的实体
 */
public class CommentBean extends BasicBean {
	private static final long serialVersionUID = 2248709862418762097L;
	
	/**
	 * 保存评论数据的集合
	 */
	CommentItemBean[] data;
	/**
	 * 页码信息
	 */
	PageparamBean pageparam;
	/**
	 * Returns the stored array itself, not a copy, and null when no data was set.
	 */
	public CommentItemBean[] getData() {
		return data;
	}
	public void setData(CommentItemBean[] data) {
		this.data = data;
	}
	public PageparamBean getPageparam() {
		return pageparam;
	}
	public void setPageparam(PageparamBean pageparam) {
		this.pageparam = pageparam;
	}
	
	
}
