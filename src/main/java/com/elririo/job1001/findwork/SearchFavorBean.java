/*
 * Holds one job posting's display fields together with a checked flag used for selection in
 * SearchFavorAdapter. Being Serializable, instances can be put into an Intent or Bundle as extras.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFavorBean extends BasicBean implements Serializable {

	/**
	 * Fixed so that serialized instances still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = -6504857258602728045L;

	private String uid;
	private String zwid;
	private String jtzw; // 职位名称
	private String cname; // 单位名称
	private String regionid;
	private String regionname; // 所在位置
	private String updatetime; // 更新时间
	private String tradeid;
	private String xzdy; // 待遇
	private String edus; // 学历
	private String gznum; // 经验
	// 是否是已选中状态
	private boolean isChecked;
	/**
	 * Unlike the other string fields, which start null, these three start non-null: "", "0" and an
	 * empty list.
	 */
	private String company_logo_url = "";// 公司logo
	private String zpnum = "0"; // 招聘人数
	private ArrayList<String> daiYuArray = new ArrayList<String>();
	/**
	 * Defaults to 0 until set.
	 */
	private int is_ky;//1样式为快应聘

	public SearchFavorBean() {
	}

	/**
	 * Leaves tradeid, xzdy, edus and gznum null and the checked flag false.
	 */
	public SearchFavorBean(String uid, String zwid, String jtzw, String cname,
			String regionid, String regionname, String updatetime) {
		super();
		this.uid = uid;
		this.zwid = zwid;
		this.jtzw = jtzw;
		this.cname = cname;
		this.regionid = regionid;
		this.regionname = regionname;
		this.updatetime = updatetime;
	}



	public String getZpnum() {
		return zpnum;
	}

	public void setZpnum(String zpnum) {
		this.zpnum = zpnum;
	}

	public ArrayList<String> getDaiYuArray() {
		return daiYuArray;
	}

	/**
	 * Stores the given list itself, so later changes to it show through getDaiYuArray.
	 */
	public void setDaiYuArray(ArrayList<String> daiYuArray) {
		this.daiYuArray = daiYuArray;
	}

	public String getCompany_logo_url() {
		return company_logo_url;
	}

	public void setCompany_logo_url(String company_logo_url) {
		this.company_logo_url = company_logo_url;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getZwid() {
		return zwid;
	}

	public void setZwid(String zwid) {
		this.zwid = zwid;
	}

	public String getJtzw() {
		return jtzw;
	}

	public void setJtzw(String jtzw) {
		this.jtzw = jtzw;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getXzdy() {
		return xzdy;
	}

	public void setXzdy(String xzdy) {
		this.xzdy = xzdy;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getGznum() {
		return gznum;
	}

	public void setGznum(String gznum) {
		this.gznum = gznum;
	}

	public int getIs_ky() {
		return is_ky;
	}

	public void setIs_ky(int is_ky) {
		this.is_ky = is_ky;
	}

}
