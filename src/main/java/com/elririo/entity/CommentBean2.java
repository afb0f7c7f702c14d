/*
 * Has the same shape as CommentBean, but its array holds CommentItemChildBean2 entries; the array
 * and the PageparamBean together describe one page of results.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 达人圈点赞评论
 */
public class CommentBean2 extends BasicBean {
	private static final long serialVersionUID = 2248709862418762097L;
	
	/**
	 * 保存评论数据的集合
	 */
	CommentItemChildBean2[] data;
	/**
	 * 页码信息
	 */
	PageparamBean pageparam;
	/**
	 * Hands back the stored array directly; callers should check for null before iterating.
	 */
	public CommentItemChildBean2[] getData() {
		return data;
	}
	public void setData(CommentItemChildBean2[] data) {
		this.data = data;
	}
	public PageparamBean getPageparam() {
		return pageparam;
	}
	public void setPageparam(PageparamBean pageparam) {
		this.pageparam = pageparam;
	}
	
	
}
