/*
 * Wraps one DocumentBean together with an introduction text, a count, two image URLs and an int
 * content type. The class defines two named values for that type. The single constructor takes all
 * six values at once; setters can change any of them later.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class SpecialItemDetailBean extends BasicBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Named values for contentType. The field and its setter accept any int, so nothing forces
	 * contentType to match one of these two constants.
	 */
	public static final int CONTENT_TYPE_INTRODUCE = 1;
	public static final int CONTENT_TYPE_LIST = 2;

	private int contentType;
	/**
	 * May be null as far as the constructor and setter are concerned, but toString dereferences
	 * it.
	 */
	private DocumentBean bean;
	private String specialItemIntroduce;
	private int contentCounts;
	private String showIntroduceBigImgUrl;
	private String showIntroduceThumbnailUrl;

	public String getShowIntroduceThumbnailUrl() {
		return showIntroduceThumbnailUrl;
	}

	public void setShowIntroduceThumbnailUrl(String showIntroduceThumbnailUrl) {
		this.showIntroduceThumbnailUrl = showIntroduceThumbnailUrl;
	}

	public int getContentCounts() {
		return contentCounts;
	}

	public void setContentCounts(int contentCounts) {
		this.contentCounts = contentCounts;
	}

	public String getSpecialItemIntroduce() {
		return specialItemIntroduce;
	}

	public void setSpecialItemIntroduce(String specialItemIntroduce) {
		this.specialItemIntroduce = specialItemIntroduce;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public DocumentBean getBean() {
		return bean;
	}

	public void setBean(DocumentBean bean) {
		this.bean = bean;
	}

	public String getShowIntroduceBigImgUrl() {
		return showIntroduceBigImgUrl;
	}

	public void setShowIntroduceBigImgUrl(String showIntroduceBigImgUrl) {
		this.showIntroduceBigImgUrl = showIntroduceBigImgUrl;
	}

	/**
	 * Parameter names differ from the fields they fill: itemIntroduce goes to
	 * specialItemIntroduce, showIntroduceImgUrl to showIntroduceBigImgUrl, and thumbnailUrl to
	 * showIntroduceThumbnailUrl.
	 */
	public SpecialItemDetailBean(int contentType, DocumentBean bean,
			String itemIntroduce, int contentCounts,
			String showIntroduceImgUrl, String thumbnailUrl) {
		this.contentType = contentType;
		this.bean = bean;
		this.specialItemIntroduce = itemIntroduce;
		this.contentCounts = contentCounts;
		this.showIntroduceBigImgUrl = showIntroduceImgUrl;
		this.showIntroduceThumbnailUrl = thumbnailUrl;
	}

	/**
	 * Joins the wrapped document's title, type and download time with no separator between them.
	 * It throws NullPointerException when bean is null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(bean.getTitle()).append(bean.getDocumentType())
				.append(bean.getDownloadTime());
		return sb.toString();
	}
}
