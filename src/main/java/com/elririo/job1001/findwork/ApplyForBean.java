/*
 * A serializable holder for one job-application record, with all server fields kept as strings and
 * no logic beyond getters and setters. The first eleven fields can be filled by the constructor;
 * the processed time fields, salary, isOpen and zptype are set only through setters.
 * ApplyForAdapter reads jtzw, cname, sendtime and pstatus from it for each row.
 */
package com.elririo.job1001.findwork;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

public class ApplyForBean extends BasicBean implements Serializable {

	/**
	 * A fixed value, so serialized instances stay readable as long as the field layout is
	 * compatible.
	 */
	private static final long serialVersionUID = -6504857258602728045L;
	/**
	 * viewid 公司viewid  reid 简历id  jobid 职位ID 
	 * tradeid 所属行业ID  sendTime 投递时间 newmail 邮件总数 
	 * sendname 投递者名字  senduid 投递者id  jtzw职位名称
	 * pstatus 点击状态(如果为待查阅说明该简历还未被查看，其他状态就代表已被查看了)
	 */
	private String jobid,cname,viewId ,reid,jtzw,tradeid,sendtime ,newmail,sendname,senduid,pstatus;
	/**
	 * None of these are set by either constructor; they stay null until their setters are called.
	 */
	private String readtime,collecttime,lastviewtime,unqualtime,mailtime,salary;/*处理过后的各种时间判定*/
	/**
	 * Starts false and changes only through setOpen.
	 */
	private boolean isOpen=false;
	/**
	 * Starts as an empty string, unlike the other string fields, so getZptype returns "" rather
	 * than null until it is set.
	 */
	private String zptype = "";
		
	public ApplyForBean() {
	}
	
	/**
	 * Parameter order differs from the field declaration order (viewId, cname, reid, jtzw, jobid,
	 * tradeid, sendtime, newmail, sendname, senduid, pstatus), so callers must follow this
	 * signature and not the field list.
	 */
	public ApplyForBean(String viewId, String cname, String reid,
			String jtzw, String jobid, String tradeid, String sendtime,
			String newmail, String sendname, String senduid,String pstatus) {
		this.viewId = viewId;
		this.cname = cname;
		this.reid = reid;
		this.jtzw = jtzw;
		this.jobid = jobid;
		this.tradeid = tradeid;
		this.sendtime = sendtime;
		this.newmail = newmail;
		this.sendname = sendname;
		this.senduid = senduid;
		this.pstatus=pstatus;
	}
	
	public String getZptype() {
		return zptype;
	}

	public void setZptype(String zptype) {
		this.zptype = zptype;
	}

	public String getReid() {
		return reid;
	}
	public void setReid(String reid) {
		this.reid = reid;
	}
	public String getViewId() {
		return viewId;
	}
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getSendtime() {
		return sendtime;
	}
	/**
	 * The parameter is spelled sendTime but writes the sendtime field; ApplyForAdapter splits this
	 * value on a space when it shows the row.
	 */
	public void setSendtime(String sendTime) {
		this.sendtime = sendTime;
	}
	public String getNewmail() {
		return newmail;
	}
	public void setNewmail(String newMail) {
		this.newmail = newMail;
	}
	public String getSendname() {
		return sendname;
	}
	public void setSendname(String sendName) {
		this.sendname = sendName;
	}
	public String getSenduid() {
		return senduid;
	}
	public void setSenduid(String sendUid) {
		this.senduid = sendUid;
	}
	/**
	 * Returns the class constant; it is static and tied to no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getPstatus() {
		return pstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public String getLastviewtime() {
		return lastviewtime;
	}

	public void setLastviewtime(String lastviewtime) {
		this.lastviewtime = lastviewtime;
	}

	public String getUnqualtime() {
		return unqualtime;
	}

	public void setUnqualtime(String unqualtime) {
		this.unqualtime = unqualtime;
	}

	public String getMailtime() {
		return mailtime;
	}

	public void setMailtime(String mailtime) {
		this.mailtime = mailtime;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	
}
