package com.elririo.entity;

import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;

public class SreachGroupBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String group_id;
	private String group_person_id;
	private String group_name;
	private String group_pic;
	private String group_intro;
	private String group_open_status;
	private String group_person_cnt;
	private String group_article_cnt;
	private String person_iname;
	private String idatetime;
	private GroupPersonRel group_person_rel = new GroupPersonRel();
	private ArticleItem[] _article_list;

	/**
	 * 通过JSON转成圈子对象，只带过MyJoinGroupBean里同名的字段
	 */
	public MyJoinGroupBean getMyJoinGroupBean() {
		return (MyJoinGroupBean) jsonFactory.getObj(jsonFactory.getJsonObj(this), MyJoinGroupBean.class);
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_person_id() {
		return group_person_id;
	}

	public void setGroup_person_id(String group_person_id) {
		this.group_person_id = group_person_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_pic() {
		return group_pic;
	}

	public void setGroup_pic(String group_pic) {
		this.group_pic = group_pic;
	}

	public String getGroup_intro() {
		return group_intro;
	}

	public void setGroup_intro(String group_intro) {
		this.group_intro = group_intro;
	}

	public String getGroup_open_status() {
		return group_open_status;
	}

	public void setGroup_open_status(String group_open_status) {
		this.group_open_status = group_open_status;
	}

	public String getGroup_person_cnt() {
		return group_person_cnt;
	}

	public void setGroup_person_cnt(String group_person_cnt) {
		this.group_person_cnt = group_person_cnt;
	}

	public String getGroup_article_cnt() {
		return group_article_cnt;
	}

	public void setGroup_article_cnt(String group_article_cnt) {
		this.group_article_cnt = group_article_cnt;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getIdatetime() {
		return idatetime;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public GroupPersonRel getGroup_person_rel() {
		return group_person_rel;
	}

	public void setGroup_person_rel(GroupPersonRel group_person_rel) {
		this.group_person_rel = group_person_rel;
	}

	public ArticleItem[] get_article_list() {
		return _article_list;
	}

	public void set_article_list(ArticleItem[] _article_list) {
		this._article_list = _article_list;
	}

	public static class ArticleItem extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String article_id;
		private String title;

		public String getArticle_id() {
			return article_id;
		}

		public void setArticle_id(String article_id) {
			this.article_id = article_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public static class GroupPersonRel extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
