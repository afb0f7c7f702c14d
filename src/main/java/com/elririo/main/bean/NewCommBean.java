package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class NewCommBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private CommentPerson comment_person;
	private ArticleCommBean article_info;
	private CommentInfoBean comment_info;

	public CommentPerson getComment_person() {
		return comment_person;
	}

	public void setComment_person(CommentPerson comment_person) {
		this.comment_person = comment_person;
	}

	public ArticleCommBean getArticle_info() {
		return article_info;
	}

	public void setArticle_info(ArticleCommBean article_info) {
		this.article_info = article_info;
	}

	public CommentInfoBean getComment_info() {
		return comment_info;
	}

	public void setComment_info(CommentInfoBean comment_info) {
		this.comment_info = comment_info;
	}

	public static class CommentPerson extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String personId;
		private String person_iname;
		private String person_pic;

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

		public String getPerson_pic() {
			return person_pic;
		}

		public void setPerson_pic(String person_pic) {
			this.person_pic = person_pic;
		}
	}

	public static class ArticleCommBean extends BasicBean {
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

	public static class CommentInfoBean extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String content;
		private String ctime;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}
	}
}
