/*
 * Holds one position reservation as strings: industry and position names, reservation time, region
 * name, and the reservation's own ID, account, region and keyword. Unlike the other beans it
 * implements Serializable directly instead of extending BasicBean. Every field starts null after
 * the only constructor.
 */
package com.elririo.entity;

import java.io.Serializable;

public class ReserveBean implements Serializable {
	private static final long serialVersionUID = -1067857735746710779L;
	/**
	 * hy_id and hy_name, like zw_subscribe_regionid and zw_region_name, are independent fields;
	 * setting one does not update its pair.
	 */
	private String hy_id;// 行业ID
	private String zw_name;// 职位名称
	private String zw_time;// 预约时间
	private String hy_name;// 行业名称
	private String zw_region_name;// 地区名称
	private String zw_subscribe_id;// 职位预约ID
	private String zw_subscribe_personId;// 预约帐号ID
	private String zw_subscribe_regionid;// 预约地区
	private String zw_subscribe_keyword;// 预约关键字

	/**
	 * Only constructor; all fields are filled through setters.
	 */
	public ReserveBean() {
	}

	public void setZw_subscribe_id(String zw_subscribe_id) {
		this.zw_subscribe_id = zw_subscribe_id;
	}

	public String getZw_subscribe_id() {
		return zw_subscribe_id;
	}

	public void setZw_subscribe_personId(String zw_subscribe_personId) {
		this.zw_subscribe_personId = zw_subscribe_personId;
	}

	public String getZw_subscribe_personId() {
		return zw_subscribe_personId;
	}

	public void setZw_subscribe_regionid(String zw_subscribe_regionid) {
		this.zw_subscribe_regionid = zw_subscribe_regionid;
	}

	public String getZw_subscribe_regionid() {
		return zw_subscribe_regionid;
	}

	public void setZw_subscribe_keyword(String zw_subscribe_keyword) {
		this.zw_subscribe_keyword = zw_subscribe_keyword;
	}

	public String getZw_subscribe_keyword() {
		return zw_subscribe_keyword;
	}

	public void setHy_id(String hy_id) {
		this.hy_id = hy_id;
	}

	public String getHy_id() {
		return hy_id;
	}

	public void setZw_name(String zw_name) {
		this.zw_name = zw_name;
	}

	public String getZw_name() {
		return zw_name;
	}

	public void setZw_time(String zw_time) {
		this.zw_time = zw_time;
	}

	public String getZw_time() {
		return zw_time;
	}

	public String getHy_name() {
		return hy_name;
	}

	public void setHy_name(String hy_name) {
		this.hy_name = hy_name;
	}

	public String getZw_region_name() {
		return zw_region_name;
	}

	public void setZw_region_name(String zw_region_name) {
		this.zw_region_name = zw_region_name;
	}

}
