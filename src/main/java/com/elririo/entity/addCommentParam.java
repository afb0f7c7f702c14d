package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class addCommentParam extends BasicBean {
	private static final long serialVersionUID = 1L;
	private InsertArr insertArr = new InsertArr();

	public InsertArr getInsertArr() {
		return insertArr;
	}

	public void setInsertArr(InsertArr insertArr) {
		this.insertArr = insertArr;
	}

	public static class InsertArr extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String article_id;
		private String user_id;
		private String parent_id;
		private String content;
		private String pro_id;

		public String getArticle_id() {
			return article_id;
		}

		public void setArticle_id(String article_id) {
			this.article_id = article_id;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getParent_id() {
			return parent_id;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPro_id() {
			return pro_id;
		}

		public void setPro_id(String pro_id) {
			this.pro_id = pro_id;
		}
	}
}
