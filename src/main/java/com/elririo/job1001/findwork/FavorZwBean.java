/*
 * A serializable record for one favorited job, with plain getters and setters. addtime and zptype
 * start as empty strings and are never set by the constructor, while the other fields stay null
 * unless passed in or set. FavorZwAdapter shows jtzw, cname, addtime and region, checks addtime,
 * jtzw, id and uid to decide whether to show the removed-job message, and sends pf_id when
 * deleting.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

public class FavorZwBean extends BasicBean implements Serializable {

	private static final long serialVersionUID = -6504857258602728045L;

	/**
	 * pf_id 收藏职位表id id 收藏职位id , jtzw 职位名称 , idate 收藏时间 ,cname 公司名称，uid
	 * 公司id，region 公司地址
	 */
	private String id, jtzw, idate, cname, uid, region, pf_id;
	/**
	 * Not filled by the constructor, so setAddtime is needed before the adapter will show a date
	 * or treat the entry as complete.
	 */
	private String addtime = "";
	private String zptype = "";
	public FavorZwBean() {
	}

	/**
	 * Parameter order is id, cname, uid, jtzw, idate, region, pf_id, which differs from the field
	 * declaration order; addtime and zptype keep their empty defaults.
	 */
	public FavorZwBean(String id, String cname, String uid, String jtzw,
			String idate, String region, String pf_id) {
		super();
		this.id = id;
		this.uid = uid;
		this.jtzw = jtzw;
		this.idate = idate;
		this.pf_id = pf_id;
		this.cname = cname;
		this.region = region;
	}

	public String getZptype() {
		return zptype;
	}

	public void setZptype(String zptype) {
		this.zptype = zptype;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJtzw() {
		return jtzw;
	}

	public void setJtzw(String jtzw) {
		this.jtzw = jtzw;
	}

	public String getIdate() {
		return idate;
	}

	public void setIdate(String idate) {
		this.idate = idate;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPf_id() {
		return pf_id;
	}

	public void setPf_id(String pf_id) {
		this.pf_id = pf_id;
	}

}
