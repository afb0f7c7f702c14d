package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class payNewShareBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private PageparamBean pageparam;
	private payNewListItem[] data;

	public PageparamBean getPageparam() {
		return pageparam;
	}

	public void setPageparam(PageparamBean pageparam) {
		this.pageparam = pageparam;
	}

	public payNewListItem[] getData() {
		return data;
	}

	public void setData(payNewListItem[] data) {
		this.data = data;
	}
}
