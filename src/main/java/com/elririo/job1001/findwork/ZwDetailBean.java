/*
 * Holds one job posting as strings. The detail screen gets it from AnalyJsonUtil and reads it to
 * fill its views, build an application and share the posting. Numbers such as salaries, experience
 * years and headcount stay as text, so readers must parse them and choose fallbacks for empty
 * values.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

public class ZwDetailBean extends BasicBean implements Serializable {

	/**
	 * A fixed id keeps earlier serialized instances readable; changing it makes them fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6504857258602728045L;

	private String id;
	/**
	 * Sent as the company field when applying.
	 */
	private String uid;
	private String jtzw;
	private String cname;
	private String idate;
	private String region;
	private String zpnum;
	/**
	 * Lower and upper years of experience. They may come in either order or be negative; the
	 * detail screen sorts, clamps and formats them.
	 */
	private String gznum1;
	private String gznum2;
	private String edus;
	/**
	 * Integer text. The detail screen shows 面议 when the max is empty or below 1, and uses 0 for a
	 * missing min.
	 */
	private String minsalary;
	private String maxsalary;
	private String zyes;
	private String major;
	/**
	 * Encoded description text that may contain "<br />" breaks; "0" or empty text means no
	 * description.
	 */
	private String zptext;
	/**
	 * Image passed to the share panel.
	 */
	private String compPic;

	public ZwDetailBean() {
		super();
	}

	/**
	 * Sets every field except major, which only setMajor assigns.
	 */
	public ZwDetailBean(String id, String uId, String jtzw, String cname, String idate, String region, String zpnum, String gznum1, String gznum2, String edus, String minsalary, String maxsalary, String zyes, String zptext, String compPic) {
		super();
		this.id = id;
		this.uid = uId;
		this.jtzw = jtzw;
		this.cname = cname;
		this.idate = idate;
		this.region = region;
		this.zpnum = zpnum;
		this.gznum1 = gznum1;
		this.gznum2 = gznum2;
		this.edus = edus;
		this.minsalary = minsalary;
		this.maxsalary = maxsalary;
		this.zyes = zyes;
		this.zptext = zptext;
		this.compPic = compPic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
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

	public String getZpnum() {
		return zpnum;
	}

	public void setZpnum(String zpnum) {
		this.zpnum = zpnum;
	}

	public String getGznum1() {
		return gznum1;
	}

	public void setGznum1(String gznum1) {
		this.gznum1 = gznum1;
	}

	public String getGznum2() {
		return gznum2;
	}

	public void setGznum2(String gznum2) {
		this.gznum2 = gznum2;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getMinsalary() {
		return minsalary;
	}

	public void setMinsalary(String minsalary) {
		this.minsalary = minsalary;
	}

	public String getMaxsalary() {
		return maxsalary;
	}

	public void setMaxsalary(String maxsalary) {
		this.maxsalary = maxsalary;
	}

	public String getZyes() {
		return zyes;
	}

	public void setZyes(String zyes) {
		this.zyes = zyes;
	}

	public String getZptext() {
		return zptext;
	}

	public void setZptext(String zptext) {
		this.zptext = zptext;
	}

	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getCompPic() {
		return compPic;
	}

	public void setCompPic(String compPic) {
		this.compPic = compPic;
	}

}
