package com.elririo.cmd.zph;

import java.io.Serializable;

/**
 * 宣讲会、招聘会详情
 */
public class ZphBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;// 标题
	private String sname;// 学校名称
	private String cname;// 公司名称(招聘会为学校地址)
	private String addr;// 地址
	private String sdate;// 时间
	private String contents;// 内容
	private String sid;// 学校ID

	public ZphBean() {
	}

	public ZphBean(String title, String sname, String cname, String addr,
			String sdate, String contents, String sid) {
		this.title = title;
		this.sname = sname;
		this.cname = cname;
		this.addr = addr;
		this.sdate = sdate;
		this.contents = contents;
		this.sid = sid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getSid() {
		return sid;
	}
}
