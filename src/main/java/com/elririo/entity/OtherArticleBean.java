package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class OtherArticleBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String nid;
	private String ntitle;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNtitle() {
		return ntitle;
	}

	public void setNtitle(String ntitle) {
		this.ntitle = ntitle;
	}
}
