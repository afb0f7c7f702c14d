package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class DataInfoBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private int type;
	private String title;
	private String companyId;
	private String companyName;
	private String address;
	private String schoolId;
	private String schoolName;
	private String time;
	private String eventId;
	private String desc;
	private String hasAdd;
	private String weakDate;
	private boolean attention;
	private boolean hasRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getHasAdd() {
		return hasAdd;
	}

	public void setHasAdd(String hasAdd) {
		this.hasAdd = hasAdd;
	}

	public String getWeakDate() {
		return weakDate;
	}

	public void setWeakDate(String weakDate) {
		this.weakDate = weakDate;
	}

	public boolean isAttention() {
		return attention;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
}
