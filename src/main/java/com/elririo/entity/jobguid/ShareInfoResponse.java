package com.elririo.entity.jobguid;

import com.elririo.interfaces.BasicBean;

public class ShareInfoResponse extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String code;
	private ShareInfoBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ShareInfoBean getData() {
		return data;
	}

	public void setData(ShareInfoBean data) {
		this.data = data;
	}
}
