package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SelectBasicBean;

public class RegionInfoBean extends SelectBasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String selfId;
	private String selfName;
	private String parentId;
	private boolean hot;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSelfId() {
		return selfId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getSelfName() {
		return selfName;
	}

	public void setSelfName(String selfName) {
		this.selfName = selfName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}
}
