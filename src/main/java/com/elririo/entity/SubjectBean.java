/*
 * Holds one subject record as plain strings. The constructor fills the fields in one call, and
 * each getter and setter reads or replaces a single field with no parsing, defaults or checks.
 * Callers therefore get back exactly what they stored, null included.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class SubjectBean extends BasicBean {
	/**
	 * Java serialization compares this value when it reads an instance back, so changing it makes
	 * copies written earlier fail to load.
	 */
	private static final long serialVersionUID = 4318573642350410125L;
	
	private String subId;
	private String subIsIng;
	private String subName;
	private String subSummary;
	private String subPublishDate;
	private String subImg;
	private String subPeroid;
	/**
	 * These two link identifiers use the same underscore names as the article_id and pro_id fields
	 * of UserShareBean.
	 */
	private String article_id;
	private String pro_id;

	/**
	 * Copies each argument into the field of the same name without validation, so null arguments
	 * stay null and the matching getters later return null.
	 */
	public SubjectBean(String subId, String subIsIng, String subName, String subSummary, String subPublishDate,String subImg,String subPeroid,String article_id,String pro_id,String url){
		this.subId=subId;
		this.subIsIng=subIsIng;
		this.subName=subName;
		this.subSummary=subSummary;
		this.subPublishDate=subPublishDate;
		this.subImg=subImg;
		this.subPeroid=subPeroid;
		this.article_id=article_id;
		this.pro_id=pro_id;
		
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getSubIsIng() {
		return subIsIng;
	}

	public void setSubIsIng(String subIsIng) {
		this.subIsIng = subIsIng;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getSubSummary() {
		return subSummary;
	}

	public void setSubSummary(String subSummary) {
		this.subSummary = subSummary;
	}

	public String getSubPublishDate() {
		return subPublishDate;
	}

	public void setSubPublishDate(String subPublishDate) {
		this.subPublishDate = subPublishDate;
	}

	public String getSubImg() {
		return subImg;
	}

	public void setSubImg(String subImg) {
		this.subImg = subImg;
	}

	public String getSubPeroid() {
		return subPeroid;
	}

	public void setSubPeroid(String subPeroid) {
		this.subPeroid = subPeroid;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	
}
