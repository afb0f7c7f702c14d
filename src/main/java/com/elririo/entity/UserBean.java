/*
 * Serializable holder for four display strings about an expert and an article. The constructor
 * sets all four together, and plain getters and setters then read or replace them one at a time
 * with no validation.
 */
package com.elririo.entity;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * Java serialization checks this value when reading an instance back, so changing it makes
	 * previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = -1524471096442287884L;
	private String expertName;
	private String articleTitle;
	private String companyName;
	private String expertPosition;

	public UserBean(String expertName, String articleTitle, String companyName, String expertPosition) {
		this.expertName = expertName;
		this.articleTitle = articleTitle;
		this.companyName = companyName;
		this.expertPosition = expertPosition;
	}

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getExpertPosition() {
		return expertPosition;
	}

	public void setExpertPosition(String expertPosition) {
		this.expertPosition = expertPosition;
	}
}
