/*
 * Carries one saved resume entry as a flat set of text values. Each field starts as an empty
 * string and changes only through its own setter, which stores whatever it is given, null
 * included. No method derives one value from another, so the caller must fill paired values, such
 * as an id and its display text, together.
 */
package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class NewCollectionResumeBean extends BasicBean {
    
	private static final long serialVersionUID = 3955796163907775606L;
	/**
	 * Every field below defaults to "" rather than null. A check like isEmpty() therefore works on
	 * an unset instance, but it throws on one whose setter was passed null.
	 */
	private String resumeTempId="";
	private String personId="";//用户ID
	private String isDown="";
	private String idate="";
	/**
	 * uid and uids are two separate fields with no shared logic, and writing one leaves the other
	 * untouched.
	 */
	private String uid="";
	private String uids="";
	private String uname="";
	/**
	 * This folder id and resumeCfolderName further down are stored apart, and setting one does not
	 * change the other.
	 */
	private String resumeCfolderId="";
	private String tradeid="";
	private String totalid="";
	private String regionid="";//所在地ID
	private String pic="";//用户头像
	private String iname="";//用户名
	private String job="";//目前职位
	private String sex="";//性别
	/**
	 * The birth date and the age field below are set separately. Nothing recomputes the age from
	 * the date, so changing one leaves the other stale unless the caller updates both.
	 */
	private String bday="";//出生日期
	private String nianling="";//年龄
	/**
	 * eduId and edu are independent fields, and setting eduId does not look up or change edu. The
	 * same holds for regionid and regionidstr.
	 */
	private String eduId="";//学历ID
	private String edu="";//学历
	private String gznum="";
	private String regionidstr="";//所在地
	private String resumepath="";//简历原文本件路径
	private String resumeCfolderName="";//所在文件夹名称
	private String jobInfo="";//目前职位信息
	public String getJobInfo() {
		return jobInfo;
	}
	public void setJobInfo(String jobInfo) {
		this.jobInfo = jobInfo;
	}
	public String getResumeTempId() {
		return resumeTempId;
	}
	public void setResumeTempId(String resumeTempId) {
		this.resumeTempId = resumeTempId;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getIsDown() {
		return isDown;
	}
	public void setIsDown(String isDown) {
		this.isDown = isDown;
	}
	public String getIdate() {
		return idate;
	}
	public void setIdate(String idate) {
		this.idate = idate;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getResumeCfolderId() {
		return resumeCfolderId;
	}
	public void setResumeCfolderId(String resumeCfolderId) {
		this.resumeCfolderId = resumeCfolderId;
	}
	public String getTradeid() {
		return tradeid;
	}
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}
	public String getTotalid() {
		return totalid;
	}
	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}
	public String getRegionid() {
		return regionid;
	}
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIname() {
		return iname;
	}
	public void setIname(String iname) {
		this.iname = iname;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBday() {
		return bday;
	}
	public void setBday(String bday) {
		this.bday = bday;
	}
	public String getNianling() {
		return nianling;
	}
	public void setNianling(String nianling) {
		this.nianling = nianling;
	}
	public String getEduId() {
		return eduId;
	}
	public void setEduId(String eduId) {
		this.eduId = eduId;
	}
	public String getEdu() {
		return edu;
	}
	public void setEdu(String edu) {
		this.edu = edu;
	}
	public String getGznum() {
		return gznum;
	}
	public void setGznum(String gznum) {
		this.gznum = gznum;
	}
	public String getRegionidstr() {
		return regionidstr;
	}
	public void setRegionidstr(String regionidstr) {
		this.regionidstr = regionidstr;
	}
	public String getResumepath() {
		return resumepath;
	}
	public void setResumepath(String resumepath) {
		this.resumepath = resumepath;
	}
	public String getResumeCfolderName() {
		return resumeCfolderName;
	}
	public void setResumeCfolderName(String resumeCfolderName) {
		this.resumeCfolderName = resumeCfolderName;
	}
	
}
