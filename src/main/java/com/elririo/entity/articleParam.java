package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class articleParam extends BasicBean {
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
		private Base base = new Base();
		private Content content = new Content();
		private String[] cat;

		public Base getBase() {
			return base;
		}

		public void setBase(Base base) {
			this.base = base;
		}

		public Content getContent() {
			return content;
		}

		public void setContent(Content content) {
			this.content = content;
		}

		public String[] getCat() {
			return cat;
		}

		public void setCat(String[] cat) {
			this.cat = cat;
		}
	}

	public static class Base extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String own_id;
		private String own_name;
		private String title;
		private String zhiye;

		public String getOwn_id() {
			return own_id;
		}

		public void setOwn_id(String own_id) {
			this.own_id = own_id;
		}

		public String getOwn_name() {
			return own_name;
		}

		public void setOwn_name(String own_name) {
			this.own_name = own_name;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getZhiye() {
			return zhiye;
		}

		public void setZhiye(String zhiye) {
			this.zhiye = zhiye;
		}
	}

	public static class Content extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
