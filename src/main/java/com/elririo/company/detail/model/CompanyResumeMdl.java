/*
 * Holds one resume entry as string and boolean fields, which are filled only through setters
 * because the class has no decode or other bulk reader. It extends BasicBean. Fields declared with
 * an initial value start non-null or false: person_id, shouji, email, jobInfo, recomid and the two
 * boolean flags. Every other string field stays null until it is set, so code reading those fields
 * must allow for null.
 */
package com.elririo.company.detail.model;

import com.elririo.interfaces.BasicBean;

public class CompanyResumeMdl extends BasicBean {

	private static final long serialVersionUID = -8469135883636430850L;

	/*
	 * 性别
	 */
	private String sex;

	/*
	 * 年龄
	 */
	private String nianling;

	/*
	 * 籍贯
	 */
	private String gj;

	/*
	 * 学历
	 */
	private String edus;

	/*
	 * 期望月薪
	 */
	private String yuex;

	/*
	 * 工龄
	 */
	private String gznum;

	/**
	 * From here through personenflag the fields have no initializer, so they read as null until a
	 * setter assigns them.
	 */
	private String pic;

	private String bday;

	private String eduId;

	private String p_regionid;

	private String renzhen;

	private String tj_renzhen;

	private String kj;

	private String resumepath;

	private String tongguo;

	private String personenflag;

	/**
	 * person_id, declared here, and personId, declared further down, are separate fields with
	 * their own accessors, so setting one leaves the other unchanged.
	 */
	private String person_id = "";

	private String shouji = "";

	private String email = "";

	/**
	 * Both boolean flags default to false. Their accessors follow the JavaBeans isX/setX form, so
	 * bean tooling sees properties named audioResume and photoResume.
	 */
	private boolean isAudioResume = false;

	private boolean isPhotoResume = false;

	private String jobInfo = "";

	public String getShouji() {
		return shouji;
	}

	public void setShouji(String shouji) {
		this.shouji = shouji;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(String jobInfo) {
		this.jobInfo = jobInfo;
	}

	public boolean isAudioResume() {
		return isAudioResume;
	}

	public void setAudioResume(boolean isAudioResume) {
		this.isAudioResume = isAudioResume;
	}

	public boolean isPhotoResume() {
		return isPhotoResume;
	}

	public void setPhotoResume(boolean isPhotoResume) {
		this.isPhotoResume = isPhotoResume;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewmail() {
		return newmail;
	}

	public void setNewmail(String newmail) {
		this.newmail = newmail;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getSenduid() {
		return senduid;
	}

	public void setSenduid(String senduid) {
		this.senduid = senduid;
	}

	/**
	 * These four fields, and iname, job, jobid and personId below, are declared after some of
	 * their accessors, which Java allows; field order has no effect on how the accessors behave.
	 */
	private String id;

	private String newmail;

	private String sendname;

	private String senduid;

	private String iname;

	private String job;

	private String jobid;

	private String personId;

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

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	/**
	 * sendtime is kept as a plain string, and nothing in this class parses or formats it.
	 */
	private String sendtime;

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNianling() {
		return nianling;
	}

	public void setNianling(String nianling) {
		this.nianling = nianling;
	}

	public String getBday() {
		return bday;
	}

	public void setBday(String bday) {
		this.bday = bday;
	}

	public String getEduId() {
		return eduId;
	}

	public void setEduId(String eduId) {
		this.eduId = eduId;
	}

	public String getGznum() {
		return gznum;
	}

	public void setGznum(String gznum) {
		this.gznum = gznum;
	}

	public String getYuex() {
		return yuex;
	}

	public void setYuex(String yuex) {
		this.yuex = yuex;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getGj() {
		return gj;
	}

	public void setGj(String gj) {
		this.gj = gj;
	}

	public String getTongguo() {
		return tongguo;
	}

	public void setTongguo(String tongguo) {
		this.tongguo = tongguo;
	}

	public String getP_regionid() {
		return p_regionid;
	}

	public void setP_regionid(String p_regionid) {
		this.p_regionid = p_regionid;
	}

	public String getPersonenflag() {
		return personenflag;
	}

	public void setPersonenflag(String personenflag) {
		this.personenflag = personenflag;
	}

	public String getResumepath() {
		return resumepath;
	}

	public void setResumepath(String resumepath) {
		this.resumepath = resumepath;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * tag and city have no initializer, unlike the same-named fields in CompanyPositionMdl, so
	 * here they read as null until set.
	 */
	private String tag;

	private String city;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRenzhen() {
		return renzhen;
	}

	public void setRenzhen(String renzhen) {
		this.renzhen = renzhen;
	}

	public String getTj_renzhen() {
		return tj_renzhen;
	}

	public void setTj_renzhen(String tj_renzhen) {
		this.tj_renzhen = tj_renzhen;
	}

	public String getKj() {
		return kj;
	}

	public void setKj(String kj) {
		this.kj = kj;
	}

	/**
	 * recomid starts as an empty string, so getRecomid returns "" rather than null for a resume
	 * whose value was never set.
	 */
	private String recomid="";

	public String getRecomid() {
		return recomid;
	}

	public void setRecomid(String recomid) {
		this.recomid = recomid;
	}

}
