/*
 * Holds one collection entry parsed from an interface response: subscription ids, type code and
 * name, an existence flag, and a nested ArticleBean with the article's id, title and summary.
 * String fields start as "" rather than null, so unset values read as empty text, while the
 * article reference starts as null.
 */
package com.elririo.main.bean.paynews;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

/**
 * 收藏数据接口解析
 * */
public class NewCollectionArticleBean extends BasicBean{
	private static final long serialVersionUID = 2011126942581662847L;
	private String yf_id = "";//订阅id
	private String yf_product_id = "";//订阅信息id
	private String yf_type_code = "";//订阅类别代码
	private String yf_type_name = "";//订阅类别名称
	/**
	 * The status and _article_info are set independently, and nothing here ties a "0" status to a
	 * null article.
	 */
	private String _article_status = "";//	0：该文章不存在 1：该文章存在
	private ArticleBean _article_info = null;
	
	
	public String getYf_id() {
		return yf_id;
	}
	public void setYf_id(String yf_id) {
		this.yf_id = yf_id;
	}
	public String getYf_product_id() {
		return yf_product_id;
	}
	public void setYf_product_id(String yf_product_id) {
		this.yf_product_id = yf_product_id;
	}
	public String getYf_type_code() {
		return yf_type_code;
	}
	public void setYf_type_code(String yf_type_code) {
		this.yf_type_code = yf_type_code;
	}
	public String getYf_type_name() {
		return yf_type_name;
	}
	public void setYf_type_name(String yf_type_name) {
		this.yf_type_name = yf_type_name;
	}
	public String get_article_status() {
		return _article_status;
	}
	public void set_article_status(String _article_status) {
		this._article_status = _article_status;
	}
	public ArticleBean get_article_info() {
		return _article_info;
	}
	public void set_article_info(ArticleBean _article_info) {
		this._article_info = _article_info;
	}
	
	
	/**
	 * This is a non-static inner class, so creating one needs an enclosing
	 * NewCollectionArticleBean instance, as in outer.new ArticleBean(). Its fields likewise
	 * default to "".
	 */
	public class ArticleBean extends BasicBean implements Serializable{
		private static final long serialVersionUID = -8584178689021755777L;
		private String article_id = "";
		private String title = "";
		private String summary = "";
		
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
		public String getSummary() {
			return summary;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		
		
	}
}
