package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

/**
 * 公司其他职位的数据bean
 */
public class OtherZwBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;// 职位id
	private String uid;// 公司id
	private String region;// 地区
	private String cname;// 公司名
	private String job;// 职位名
	private String idate;// 过期时间
	private boolean checked = false;// 是否选中

	public OtherZwBean(String id, String uid, String region, String cname,
			String job, String idate) {
		this.id = id;
		this.uid = uid;
		this.region = region;
		this.cname = cname;
		this.job = job;
		this.idate = idate;
	}

	public String getRegion() {
		return region;
	}

	public String getCname() {
		return cname;
	}

	public String getJob() {
		return job;
	}

	public String getIdate() {
		return idate;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
