/*
 * Pairs paging parameters with an array of SchoolInfoBean entries; the array starts null, and
 * getData returns the stored array itself, not a copy.
 */
package com.elririo.entity;

public class SchoolBean {
	PageparamBean pageparam;
	private SchoolInfoBean[] data = null;

	public PageparamBean getPageparam() {
		return pageparam;
	}

	public void setPageparam(PageparamBean pageparam) {
		this.pageparam = pageparam;
	}

	public SchoolInfoBean[] getData() {
		return data;
	}

	public void setData(SchoolInfoBean[] data) {
		this.data = data;
	}

}
