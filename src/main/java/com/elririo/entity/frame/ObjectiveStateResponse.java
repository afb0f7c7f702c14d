package com.elririo.entity.frame;

import com.elririo.interfaces.BasicBean;

public class ObjectiveStateResponse extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String code;
	private ObjectiveState data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ObjectiveState getData() {
		return data;
	}

	public void setData(ObjectiveState data) {
		this.data = data;
	}
}
