package com.elririo.entity;

import java.io.Serializable;

/**
 * Plain holder for one expert entry. The only constructor takes all four values, so there is no
 * no-argument constructor.
 */
public class ExpertBean implements Serializable{
	
	/**
	 * Fixed serial version keeps earlier serialized instances readable. Changing it, or a field's
	 * type, makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = -1524471096442287884L;
	private String expertName;
	private String articleTitle;
	private String companyName;
	private String expertPosition;
	
	public ExpertBean(String expertName, String articleTitle,
			String companyName, String expertPosition) {
		super();
		this.expertName = expertName;
		this.articleTitle = articleTitle;
		this.companyName = companyName;
		this.expertPosition = expertPosition;
	}
	/**
	 * @return the expertName
	 */
	public String getExpertName() {
		return expertName;
	}
	/**
	 * @param expertName the expertName to set
	 */
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	/**
	 * @return the articleTitle
	 */
	public String getArticleTitle() {
		return articleTitle;
	}
	/**
	 * @param articleTitle the articleTitle to set
	 */
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @return the expertPosition
	 */
	public String getExpertPosition() {
		return expertPosition;
	}
	/**
	 * @param expertPosition the expertPosition to set
	 */
	public void setExpertPosition(String expertPosition) {
		this.expertPosition = expertPosition;
	}
	
	

}
