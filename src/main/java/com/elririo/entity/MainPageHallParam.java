/*
 * Request parameters for the main-page hall list: a user id plus two nested groups, with paging
 * and list settings in ConditionArr and search settings in SearchArr. Both groups are created
 * along with the bean, so their getters return null only if a setter replaced them with null.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class MainPageHallParam extends BasicBean {
	private static final long serialVersionUID = -2952594912385650633L;
	private ConditionArr conditionArr = new ConditionArr();
	private SearchArr searchArr = new SearchArr();
	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public ConditionArr getConditionArr() {
		return conditionArr;
	}

	public void setConditionArr(ConditionArr conditionArr) {
		this.conditionArr = conditionArr;
	}

	public SearchArr getSearchArr() {
		return searchArr;
	}

	public void setSearchArr(SearchArr searchArr) {
		this.searchArr = searchArr;
	}

	/**
	 * Inner, non-static class, so each instance belongs to an enclosing MainPageHallParam. page
	 * and page_size start at 0 and listtype at null.
	 */
	public class ConditionArr {
		private int page_size;
		private int page;
		private String listtype;
		private String get_content_flag = "0";// 0表示不要内容直接标题，1表示要内容

		public int getPage_size() {
			return page_size;
		}

		public void setPage_size(int page_size) {
			this.page_size = page_size;
		}

		public String getListtype() {
			return listtype;
		}

		public void setListtype(String listtype) {
			this.listtype = listtype;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}
	}

	/**
	 * Also an inner class; searchtype and re_person_detail start null until set.
	 */
	public class SearchArr {
		private String searchtype;
		private String re_person_detail;

		public String getSearchtype() {
			return searchtype;
		}

		public void setSearchtype(String searchtype) {
			this.searchtype = searchtype;
		}

		public String getRe_person_detail() {
			return re_person_detail;
		}

		public void setRe_person_detail(String re_person_detail) {
			this.re_person_detail = re_person_detail;
		}
	}
}
