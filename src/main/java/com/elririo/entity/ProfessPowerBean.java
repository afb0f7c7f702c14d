/*
 * Carries one content item as text: a first-level entry (qikanId, qikan), the second-level article
 * inside it, image, ordering and click fields, review fields, tags, and three next* fields. The
 * single constructor fills all 28 fields in order, and each setter overwrites one field. No value
 * is parsed, checked or derived, so nulls and numbers held as text pass through unchanged. Reading
 * code gets back exactly the strings it was given.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * Declares only the 28-argument constructor, so Java supplies no no-argument constructor and every
 * instance must be built with all 28 values.
 */
public class ProfessPowerBean extends BasicBean {
	private static final long serialVersionUID = -8064537708709897487L;

	/**
	 * Per the field comments, qikanId and qikan are the first level and template, title and
	 * articleId the second; both levels sit flat in one object, and no link between them is
	 * checked.
	 */
	private String qikanId; // 一级的ID
	private String qikan; // 一级的名称
	private String template; // 二级的类型
	private String title; // 二级的名称
	private String articleId; // 二级的ID
	private String banner;
	private String thum;
	/**
	 * orders and clicks are stored as strings, so any ordering or counting must parse them;
	 * compared as text, "10" sorts before "9".
	 */
	private String orders; // 排序
	private String isHome;
	private String clicks; // 点击量
	private String idate;
	/**
	 * name and jobs hold a value only in some cases, so an empty or null value here is a normal
	 * state.
	 */
	private String name; // 有值则为人名
	private String isCheck;
	private String checkName;
	private String checkTime;
	private String daoyu;
	private String titleImg;
	private String filepath;
	private String jobs; // 有值则为职位名称
	private String typeId;
	private String topictype;
	private String personimg;
	private String interviewor;
	private String uid;
	private String tags;
	/**
	 * nextTitle, nextId and nextQikan are set independently of this item's own fields, and no
	 * setter keeps them in step.
	 */
	private String nextTitle;
	private String nextId;
	private String nextQikan;

	/**
	 * Assigns each argument to the field of the same name, in order. Because all 28 parameters are
	 * String, swapping two arguments still compiles and silently stores values in the wrong
	 * fields, so call sites must follow this exact order. Null arguments are accepted and stored
	 * as they are.
	 */
	public ProfessPowerBean(String qikanId, String qikan, String template,
			String title, String articleId, String banner, String thum,
			String orders, String isHome, String clicks, String idate,
			String name, String isCheck, String checkName, String checkTime,
			String daoyu, String titleImg, String filepath, String jobs,
			String typeId, String topictype, String personimg,
			String interviewor, String uid, String tags, String nextTitle,
			String nextId, String nextQikan) {
		this.qikanId = qikanId;
		this.qikan = qikan;
		this.template = template;
		this.title = title;
		this.articleId = articleId;
		this.banner = banner;
		this.thum = thum;
		this.orders = orders;
		this.isHome = isHome;
		this.clicks = clicks;
		this.idate = idate;
		this.name = name;
		this.isCheck = isCheck;
		this.checkName = checkName;
		this.checkTime = checkTime;
		this.daoyu = daoyu;
		this.titleImg = titleImg;
		this.filepath = filepath;
		this.jobs = jobs;
		this.typeId = typeId;
		this.topictype = topictype;
		this.personimg = personimg;
		this.interviewor = interviewor;
		this.uid = uid;
		this.tags = tags;
		this.nextTitle = nextTitle;
		this.nextId = nextId;
		this.nextQikan = nextQikan;
	}

	public String getQikanId() {
		return qikanId;
	}

	public void setQikanId(String qikanId) {
		this.qikanId = qikanId;
	}

	public String getQikan() {
		return qikan;
	}

	public void setQikan(String qikan) {
		this.qikan = qikan;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getThum() {
		return thum;
	}

	public void setThum(String thum) {
		this.thum = thum;
	}

	public String getOrders() {
		return orders;
	}

	/**
	 * Accepts any string; nothing checks that the value is numeric.
	 */
	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getIsHome() {
		return isHome;
	}

	public void setIsHome(String isHome) {
		this.isHome = isHome;
	}

	public String getClicks() {
		return clicks;
	}

	/**
	 * Same as orders: the click count is stored and returned as text.
	 */
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getIdate() {
		return idate;
	}

	public void setIdate(String idate) {
		this.idate = idate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getCheckName() {
		return checkName;
	}

	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getDaoyu() {
		return daoyu;
	}

	public void setDaoyu(String daoyu) {
		this.daoyu = daoyu;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTopictype() {
		return topictype;
	}

	public void setTopictype(String topictype) {
		this.topictype = topictype;
	}

	public String getPersonimg() {
		return personimg;
	}

	public void setPersonimg(String personimg) {
		this.personimg = personimg;
	}

	public String getInterviewor() {
		return interviewor;
	}

	public void setInterviewor(String interviewor) {
		this.interviewor = interviewor;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getNextTitle() {
		return nextTitle;
	}

	public void setNextTitle(String nextTitle) {
		this.nextTitle = nextTitle;
	}

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public String getNextQikan() {
		return nextQikan;
	}

	/**
	 * Replaces only nextQikan; nextTitle and nextId keep their previous values.
	 */
	public void setNextQikan(String nextQikan) {
		this.nextQikan = nextQikan;
	}
}
