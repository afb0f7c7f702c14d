/*
 * Groups one person's id and name with a list of ArticleBean entries and a PersonDetail record,
 * both declared as inner classes here. They are non-static inner classes, so each instance is tied
 * to an enclosing HiDataBean and cannot be created without one. Both are package-private, so code
 * outside com.elririo.entity can receive them through the getters but cannot name their types.
 * Every count and time value is held as a String.
 */
package com.elririo.entity;

import java.util.ArrayList;

public class HiDataBean {
	private String personId;// 专家id
	private String person_iname;// 专家名字
	/**
	 * Null until setArticle_list is called, so callers iterating it should check for null first.
	 */
	private ArrayList<ArticleBean> article_list;// 集合
	private PersonDetail person_detail;

	public ArrayList<ArticleBean> getArticle_list() {
		return article_list;
	}

	public void setArticle_list(ArrayList<ArticleBean> article_list) {
		this.article_list = article_list;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public PersonDetail getPerson_detail() {
		return person_detail;
	}

	public void setPerson_detail(PersonDetail person_detail) {
		this.person_detail = person_detail;
	}

	/**
	 * Holds personId, person_zw, person_pic and is_expert as strings; is_expert is text, not a
	 * boolean, so callers compare its string value.
	 */
	class PersonDetail {
		private String personId;
		private String person_zw;
		private String person_pic;
		private String is_expert;

		public String getPersonId() {
			return personId;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public String getPerson_zw() {
			return person_zw;
		}

		public void setPerson_zw(String person_zw) {
			this.person_zw = person_zw;
		}

		public String getPerson_pic() {
			return person_pic;
		}

		public void setPerson_pic(String person_pic) {
			this.person_pic = person_pic;
		}

		public String getIs_expert() {
			return is_expert;
		}

		public void setIs_expert(String is_expert) {
			this.is_expert = is_expert;
		}

	}

	/**
	 * One article entry; v_cnt, c_cnt and like_cnt are strings, so changing a count means parsing
	 * it first, e.g. "12" becomes 13 only after Integer.parseInt and adding one.
	 */
	class ArticleBean {
		private String article_id;// 文章id
		private String title;// 文章标题
		private String thumb;// 文章缩图
		private String v_cnt;// 阅读数
		private String c_cnt;// 回复数
		private String like_cnt;// 点赞数
		private String ctime;// 发表时间
		private String summary;// 文章摘要
		private String content;// 文章内容
		/**
		 * _comment_cnt sits beside c_cnt; each has its own accessors, and neither is derived from
		 * the other.
		 */
		private String _comment_cnt;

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

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getV_cnt() {
			return v_cnt;
		}

		public void setV_cnt(String v_cnt) {
			this.v_cnt = v_cnt;
		}

		public String getC_cnt() {
			return c_cnt;
		}

		public void setC_cnt(String c_cnt) {
			this.c_cnt = c_cnt;
		}

		public String getLike_cnt() {
			return like_cnt;
		}

		public void setLike_cnt(String like_cnt) {
			this.like_cnt = like_cnt;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String get_comment_cnt() {
			return _comment_cnt;
		}

		public void set_comment_cnt(String _comment_cnt) {
			this._comment_cnt = _comment_cnt;
		}

	}

}
