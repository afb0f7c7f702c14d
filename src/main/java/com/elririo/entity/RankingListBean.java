/*
 * Holds one ranking row as text: ids for the row, the recruitment (zpid), the company and the
 * person, along with the person's profile fields and job category, region and education, each
 * given both as an id and as a display name. Every field is set either through the 25-argument
 * constructor or through its own setter, with no parsing or checks. Raw and display forms are
 * separate fields, so a setter for one leaves its partner unchanged.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 当日排行
 * 
 */
public class RankingListBean extends BasicBean {
	private static final long serialVersionUID = -4536899904426305631L;

	private String cnt_day;
	private String company_id; // 公司id
	private String tradeid; // 行业编码
	private String person_sex; // 性别
	private String person_id; // 人员id
	/**
	 * zw_typeid with zw_typename, and zw_typeid2 with zw_typename2, each pair an id with a name,
	 * but nothing ties them together; changing an id through its setter without also changing the
	 * matching name leaves the row inconsistent.
	 */
	private String zw_typename; // 分类名称
	private String zw_typeid2; // 子类id
	private String jtzw;
	private String zw_typename2; // 子类名称
	private String id; // id
	private String person_age;
	private String person_jobs_all;
	private String zw_typeid; // 分类id
	/**
	 * person_yuex, person_gznum and person_age are strings, so any numeric comparison needs
	 * parsing, and in text order "10" comes before "9".
	 */
	private String person_yuex; // 月薪
	/**
	 * zw_regionid and zw_regionid_show both describe the region; the _show value is stored as
	 * passed and is not looked up from the id.
	 */
	private String zw_regionid; // 地区
	private String person_gznum; // 工作年限
	/**
	 * sendtime and sendtime_show are independent strings; the display form is never derived from
	 * sendtime here, so updating one means updating the other as well.
	 */
	private String sendtime;
	private String totalid;
	/**
	 * person_eduId and edu_name form a third id/name pair, held apart in the same way.
	 */
	private String person_eduId; // 学历Id
	private String zpid; // 招聘id
	private String cname; // 公司名称
	private String sendtime_show;
	private String zw_regionid_show; // 地区
	private String person_iname; // 人员姓名
	private String edu_name; // 学历名称

	/**
	 * Assigns each argument to the field of the same name, in order. With 25 String parameters the
	 * compiler cannot catch swapped arguments: passing the zw_typeid value in the zw_typeid2 slot
	 * compiles and stores it at the wrong level. This is the only constructor, so every creation
	 * supplies all 25 values, and null is accepted and stored as it is.
	 */
	public RankingListBean(String cnt_day, String company_id, String tradeid,
			String person_sex, String person_id, String zw_typename,
			String zw_typeid2, String jtzw, String zw_typename2, String id,
			String person_age, String person_jobs_all, String zw_typeid,
			String person_yuex, String zw_regionid, String person_gznum,
			String sendtime, String totalid, String person_eduId, String zpid,
			String cname, String sendtime_show, String zw_regionid_show,
			String person_iname, String edu_name) {
		this.cnt_day = cnt_day;
		this.company_id = company_id;
		this.tradeid = tradeid;
		this.person_sex = person_sex;
		this.person_id = person_id;
		this.zw_typename = zw_typename;
		this.zw_typeid2 = zw_typeid2;
		this.jtzw = jtzw;
		this.zw_typename2 = zw_typename2;
		this.id = id;
		this.person_age = person_age;
		this.person_jobs_all = person_jobs_all;
		this.zw_typeid = zw_typeid;
		this.person_yuex = person_yuex;
		this.zw_regionid = zw_regionid;
		this.person_gznum = person_gznum;
		this.sendtime = sendtime;
		this.totalid = totalid;
		this.person_eduId = person_eduId;
		this.zpid = zpid;
		this.cname = cname;
		this.sendtime_show = sendtime_show;
		this.zw_regionid_show = zw_regionid_show;
		this.person_iname = person_iname;
		this.edu_name = edu_name;
	}

	public String getCnt_day() {
		return cnt_day;
	}

	public void setCnt_day(String cnt_day) {
		this.cnt_day = cnt_day;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getZw_typename() {
		return zw_typename;
	}

	public void setZw_typename(String zw_typename) {
		this.zw_typename = zw_typename;
	}

	public String getZw_typeid2() {
		return zw_typeid2;
	}

	public void setZw_typeid2(String zw_typeid2) {
		this.zw_typeid2 = zw_typeid2;
	}

	public String getJtzw() {
		return jtzw;
	}

	public void setJtzw(String jtzw) {
		this.jtzw = jtzw;
	}

	public String getZw_typename2() {
		return zw_typename2;
	}

	public void setZw_typename2(String zw_typename2) {
		this.zw_typename2 = zw_typename2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPerson_age() {
		return person_age;
	}

	public void setPerson_age(String person_age) {
		this.person_age = person_age;
	}

	public String getPerson_jobs_all() {
		return person_jobs_all;
	}

	public void setPerson_jobs_all(String person_jobs_all) {
		this.person_jobs_all = person_jobs_all;
	}

	public String getZw_typeid() {
		return zw_typeid;
	}

	public void setZw_typeid(String zw_typeid) {
		this.zw_typeid = zw_typeid;
	}

	public String getPerson_yuex() {
		return person_yuex;
	}

	public void setPerson_yuex(String person_yuex) {
		this.person_yuex = person_yuex;
	}

	public String getZw_regionid() {
		return zw_regionid;
	}

	/**
	 * Changes only the raw region id; zw_regionid_show keeps its old display text.
	 */
	public void setZw_regionid(String zw_regionid) {
		this.zw_regionid = zw_regionid;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public String getSendtime() {
		return sendtime;
	}

	/**
	 * Changes only sendtime; sendtime_show is not recomputed.
	 */
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public String getPerson_eduId() {
		return person_eduId;
	}

	/**
	 * Updating the education id leaves edu_name as it was, so both setters are needed to change
	 * the education shown.
	 */
	public void setPerson_eduId(String person_eduId) {
		this.person_eduId = person_eduId;
	}

	public String getZpid() {
		return zpid;
	}

	public void setZpid(String zpid) {
		this.zpid = zpid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getSendtime_show() {
		return sendtime_show;
	}

	public void setSendtime_show(String sendtime_show) {
		this.sendtime_show = sendtime_show;
	}

	public String getZw_regionid_show() {
		return zw_regionid_show;
	}

	/**
	 * Replaces only the display text; zw_regionid keeps its previous value.
	 */
	public void setZw_regionid_show(String zw_regionid_show) {
		this.zw_regionid_show = zw_regionid_show;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getEdu_name() {
		return edu_name;
	}

	/**
	 * Like every setter here, this stores the string as given, including null or empty.
	 */
	public void setEdu_name(String edu_name) {
		this.edu_name = edu_name;
	}

}
