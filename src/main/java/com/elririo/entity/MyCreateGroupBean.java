package com.elririo.entity;

import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;

import java.util.List;

/**
 * Group record whose field names follow the server's keys. getMyJoinGroupBean and
 * GroupHallBean.getMyCreateGroupBean copy it through jsonFactory's JSON form, so renaming a field
 * can change which values survive that copy.
 */
public class MyCreateGroupBean extends BasicBean {
	
	//编号
	private String group_id;
	//创建者
	private String group_person_id;
	//圈子名
	private String group_name;
	//订阅的行业
	private String tradeid;
	//订阅的再生物
	private String totalid;
	//头像
	private String group_pic;
	//描述
	private String group_intro;
	//审核状态
	private String group_audit_status;
	//公开状态
	private String group_open_status;
	//被订阅人数
	private String group_person_cnt;
	//文章总条数
	private String group_article_cnt;
	//成员限制
	private String group_member_cnt_limit;
	//创建时间
	private String idatetime;
	//更新时间
	private String updatetime;
	//行业名
	private String group_tag_names;
	//再生物编号
	private String zwid;
	//再生物名
	private String zwname;
	//推荐
	private String istj;
	//更新时间
	private String updatetime_act_last;
	// 本人创建的圈子的话题集合
	private List<TopicBean> tList;

	/**
	 * @param updatetime_act_last
	 *            the updatetime_act_last to set
	 */
	public String getUpdatetime_act_last() {
		return updatetime_act_last;
	}

	public void setUpdatetime_act_last(String updatetime_act_last) {
		this.updatetime_act_last = updatetime_act_last;
	}

	/**
	 * Leaves every field null, including tList, until set.
	 */
	public MyCreateGroupBean() {
		super();
	}

	/**
	 * @param group_id
	 * @param group_person_id
	 * @param group_name
	 * @param tradeid
	 * @param totalid
	 * @param group_pic
	 * @param group_intro
	 * @param group_audit_status
	 * @param group_open_status
	 * @param group_person_cnt
	 * @param group_article_cnt
	 * @param group_member_cnt_limit
	 * @param idatetime
	 * @param updatetime
	 * @param group_tag_names
	 * @param zwid
	 * @param zwname
	 * @param istj
	 * @param updatetime_act_last
	 * @param tList
	 */
	public MyCreateGroupBean(String group_id, String group_person_id,
			String group_name, String tradeid, String totalid,
			String group_pic, String group_intro, String group_audit_status,
			String group_open_status, String group_person_cnt,
			String group_article_cnt, String group_member_cnt_limit,
			String idatetime, String updatetime, String group_tag_names,
			String zwid, String zwname, String istj,
			String updatetime_act_last, List<TopicBean> tList) {
		// tList is stored by reference, so later changes to the caller's list show up here.
		super();
		this.group_id = group_id;
		this.group_person_id = group_person_id;
		this.group_name = group_name;
		this.tradeid = tradeid;
		this.totalid = totalid;
		this.group_pic = group_pic;
		this.group_intro = group_intro;
		this.group_audit_status = group_audit_status;
		this.group_open_status = group_open_status;
		this.group_person_cnt = group_person_cnt;
		this.group_article_cnt = group_article_cnt;
		this.group_member_cnt_limit = group_member_cnt_limit;
		this.idatetime = idatetime;
		this.updatetime = updatetime;
		this.group_tag_names = group_tag_names;
		this.zwid = zwid;
		this.zwname = zwname;
		this.istj = istj;
		this.updatetime_act_last = updatetime_act_last;
		this.tList = tList;
	}

	/**
	 * @return the group_id
	 */
	public String getGroup_id() {
		return group_id;
	}

	/**
	 * @param group_id
	 *            the group_id to set
	 */
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	/**
	 * @return the group_person_id
	 */
	public String getGroup_person_id() {
		return group_person_id;
	}

	/**
	 * @param group_person_id
	 *            the group_person_id to set
	 */
	public void setGroup_person_id(String group_person_id) {
		this.group_person_id = group_person_id;
	}

	/**
	 * @return the group_name
	 */
	public String getGroup_name() {
		return group_name;
	}

	/**
	 * @param group_name
	 *            the group_name to set
	 */
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	/**
	 * @return the tradeid
	 */
	public String getTradeid() {
		return tradeid;
	}

	/**
	 * @param tradeid
	 *            the tradeid to set
	 */
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	/**
	 * @return the totalid
	 */
	public String getTotalid() {
		return totalid;
	}

	/**
	 * @param totalid
	 *            the totalid to set
	 */
	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	/**
	 * @return the group_pic
	 */
	public String getGroup_pic() {
		return group_pic;
	}

	/**
	 * @param group_pic
	 *            the group_pic to set
	 */
	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	/**
	 * @return the group_intro
	 */
	public String getGroup_intro() {
		return group_intro;
	}

	/**
	 * @param group_intro
	 *            the group_intro to set
	 */
	public void setGroup_intro(String group_intro) {
		this.group_intro = group_intro;
	}

	/**
	 * @return the group_audit_status
	 */
	public String getGroup_audit_status() {
		return group_audit_status;
	}

	/**
	 * @param group_audit_status
	 *            the group_audit_status to set
	 */
	public void setGroup_audit_status(String group_audit_status) {
		this.group_audit_status = group_audit_status;
	}

	/**
	 * @return the group_open_status
	 */
	public String getGroup_open_status() {
		return group_open_status;
	}

	/**
	 * @param group_open_status
	 *            the group_open_status to set
	 */
	public void setGroup_open_status(String group_open_status) {
		this.group_open_status = group_open_status;
	}

	/**
	 * @return the group_person_cnt
	 */
	public String getGroup_person_cnt() {
		// Returns the raw string. Callers must parse it and handle empty or non-numeric values
		// themselves.
		return group_person_cnt;
	}

	/**
	 * @param group_person_cnt
	 *            the group_person_cnt to set
	 */
	public void setGroup_person_cnt(String group_person_cnt) {
		this.group_person_cnt = group_person_cnt;
	}

	/**
	 * @return the group_article_cnt
	 */
	public String getGroup_article_cnt() {
		// Returns the raw string, unparsed. Empty or non-numeric values reach the caller
		// unchanged.
		return group_article_cnt;
	}

	/**
	 * @param group_article_cnt
	 *            the group_article_cnt to set
	 */
	public void setGroup_article_cnt(String group_article_cnt) {
		this.group_article_cnt = group_article_cnt;
	}

	/**
	 * @return the group_member_cnt_limit
	 */
	public String getGroup_member_cnt_limit() {
		// The limit is kept as a string like the other counts. Comparing it with a member count
		// needs an explicit numeric parse.
		return group_member_cnt_limit;
	}

	/**
	 * @param group_member_cnt_limit
	 *            the group_member_cnt_limit to set
	 */
	public void setGroup_member_cnt_limit(String group_member_cnt_limit) {
		this.group_member_cnt_limit = group_member_cnt_limit;
	}

	/**
	 * @return the idatetime
	 */
	public String getIdatetime() {
		return idatetime;
	}

	/**
	 * @param idatetime
	 *            the idatetime to set
	 */
	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	/**
	 * @return the updatetime
	 */
	public String getUpdatetime() {
		return updatetime;
	}

	/**
	 * @param updatetime
	 *            the updatetime to set
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * @return the group_tag_names
	 */
	public String getGroup_tag_names() {
		return group_tag_names;
	}

	/**
	 * @param group_tag_names
	 *            the group_tag_names to set
	 */
	public void setGroup_tag_names(String group_tag_names) {
		this.group_tag_names = group_tag_names;
	}

	/**
	 * @return the zwid
	 */
	public String getZwid() {
		return zwid;
	}

	/**
	 * @param zwid
	 *            the zwid to set
	 */
	public void setZwid(String zwid) {
		this.zwid = zwid;
	}

	/**
	 * @return the zwname
	 */
	public String getZwname() {
		return zwname;
	}

	/**
	 * @param zwname
	 *            the zwname to set
	 */
	public void setZwname(String zwname) {
		this.zwname = zwname;
	}

	/**
	 * @return the istj
	 */
	public String getIstj() {
		return istj;
	}

	/**
	 * @param istj
	 *            the istj to set
	 */
	public void setIstj(String istj) {
		this.istj = istj;
	}

	/**
	 * @return the tList
	 */
	public List<TopicBean> gettList() {
		// Returns the live list, or null when none was set, so callers should check before
		// iterating.
		return tList;
	}

	/**
	 * @param tList
	 *            the tList to set
	 */
	public void settList(List<TopicBean> tList) {
		// Stores the caller's list by reference, not a copy.
		this.tList = tList;
	}
	
	/**
	 * Builds a MyJoinGroupBean from this object's JSON form. Only fields that MyJoinGroupBean
	 * declares can carry over, and tList topics depend on that class having a matching field.
	 */
	public MyJoinGroupBean getMyJoinGroupBean(){
		return (MyJoinGroupBean)jsonFactory.
				getObj(jsonFactory.getJsonObj(this), MyJoinGroupBean.class);
	}
}
