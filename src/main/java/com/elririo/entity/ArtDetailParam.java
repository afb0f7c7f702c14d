/*
 * Groups three string values, conditionArr, fields and article_id, into one BasicBean subclass;
 * conditionArr and article_id are read and written through their getters and setters.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 首页文章详情传递的参数bean
 */
public class ArtDetailParam extends BasicBean {
	private static final long serialVersionUID = -7057479858516823692L;
	private String conditionArr;
	private String fields;
	private String article_id;

	public String getConditionArr() {
		return conditionArr;
	}

	public void setConditionArr(String conditionArr) {
		this.conditionArr = conditionArr;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

}
