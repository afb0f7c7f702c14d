/*
 * Describes one titled item with an id, an introduction text, a count and three URLs. It is filled
 * either through the seven-argument constructor or through the no-argument constructor plus
 * setters. No method checks or links the values.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 专题中的标题
 * 
 * @package com.elririo.entity
 */
public class SpecialItemBean extends BasicBean {
	/**
	 * Java serialization compares this number on read. Changing it breaks loading of previously
	 * written instances.
	 */
	private static final long serialVersionUID = -4431474163911873224L;

	private String itemTitle;
	private String itemShowBigIntroduceImgUrl;
	private String itemIntroduce;
	private String itemId;
	/**
	 * A plain int set by the caller. It is not kept equal to any real number of entries, and
	 * negative values are accepted.
	 */
	private int itemContainCounts;
	private String itemShowIntroduceImgUrl;
	private String itemShowDetailUrl;

	/**
	 * Leaves every String null and itemContainCounts at 0, for callers that fill the fields
	 * through setters.
	 */
	public SpecialItemBean() {

	}

	/**
	 * Takes itemId first and the three URLs last, in the order detail, introduce image, big
	 * introduce image. They are all Strings, so passing them in another order still compiles and
	 * stores each URL in the wrong field.
	 */
	public SpecialItemBean(String itemId, String itemTitle,
			String itemIntroduce, int itemContainCounts,
			String itemShowDetailUrl, String itemShowIntroduceImgUrl,
			String itemShowBigIntroduceImgUrl) {
		this.itemId = itemId;
		this.itemTitle = itemTitle;
		this.itemIntroduce = itemIntroduce;
		this.itemContainCounts = itemContainCounts;
		this.itemShowDetailUrl = itemShowDetailUrl;
		this.itemShowIntroduceImgUrl = itemShowIntroduceImgUrl;
		this.itemShowBigIntroduceImgUrl = itemShowBigIntroduceImgUrl;
	}

	public String getItemShowBigIntroduceImgUrl() {
		return itemShowBigIntroduceImgUrl;
	}

	public void setItemShowBigIntroduceImgUrl(
			String itemShowBigIntroduceImgUrl) {
		this.itemShowBigIntroduceImgUrl = itemShowBigIntroduceImgUrl;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemShowIntroduceImgUrl() {
		return itemShowIntroduceImgUrl;
	}

	public void setItemShowIntroduceImgUrl(String itemShowIntroduceImgUrl) {
		this.itemShowIntroduceImgUrl = itemShowIntroduceImgUrl;
	}

	public int getItemContainCounts() {
		return itemContainCounts;
	}

	public void setItemContainCounts(int itemContainCounts) {
		this.itemContainCounts = itemContainCounts;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemIntroduce() {
		return itemIntroduce;
	}

	public void setItemIntroduce(String itemIntroduce) {
		this.itemIntroduce = itemIntroduce;
	}

	public String getItemShowDetailUrl() {
		return itemShowDetailUrl;
	}

	public void setItemShowDetailUrl(String itemShowDetailUrl) {
		this.itemShowDetailUrl = itemShowDetailUrl;
	}

}
