/*
 * Pairs a recommendation's orders, id, code and path strings with a PersonSession. Its only
 * constructor takes all five values, so Java supplies no no-argument constructor, and any code
 * creating one must pass every field up front; setters can replace them afterwards.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 专家推荐（首页推荐）
 */
public class ExpertsRecommendBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	/**
	 * orders is held as text, so a string comparison would place "10" before "9".
	 */
	private String orders;//排序
	private String recommend_id;//达人推荐id
	private String recommend_code;//达人code码
	private String recommend_path;//达人总路径
	private PersonSession personSession;//用户对象
	
	
	
	/**
	 * Stores each argument as passed; personSession is kept by reference, so later changes to that
	 * PersonSession show through getPersonSession.
	 */
	public ExpertsRecommendBean(String orders, String recommend_id,
			String recommend_code, String recommend_path,
			PersonSession personSession) {
		super();
		this.orders = orders;
		this.recommend_id = recommend_id;
		this.recommend_code = recommend_code;
		this.recommend_path = recommend_path;
		this.personSession = personSession;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getRecommend_id() {
		return recommend_id;
	}
	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}
	public String getRecommend_code() {
		return recommend_code;
	}
	public void setRecommend_code(String recommend_code) {
		this.recommend_code = recommend_code;
	}
	public String getRecommend_path() {
		return recommend_path;
	}
	public void setRecommend_path(String recommend_path) {
		this.recommend_path = recommend_path;
	}
	public PersonSession getPersonSession() {
		return personSession;
	}
	public void setPersonSession(PersonSession personSession) {
		this.personSession = personSession;
	}
	
}
