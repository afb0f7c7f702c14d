/*
 * Holds an author's profile as ten string fields, among them id, nickname, image, company name,
 * post, type and article count, with one getter and setter each. Every value, even the article
 * count, is kept as a String, so callers that need a number must parse it themselves; every field
 * is null until its setter runs.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class AuthorinfoBean extends BasicBean{
	private static final long serialVersionUID = -3239995546790861457L;
	private String author_id;
	private String author_nickname;
	private String author_img;
	private String author_company_name;
	private String author_post;
	private String author_iname;
	private String author_isdv;
	private String author_type;
	private String author_article_num;
	private String person_pic;
	
	

	public String getAuthor_id() {
		return author_id;
	}



	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}



	public String getAuthor_nickname() {
		return author_nickname;
	}



	public void setAuthor_nickname(String author_nickname) {
		this.author_nickname = author_nickname;
	}



	public String getAuthor_img() {
		return author_img;
	}



	public void setAuthor_img(String author_img) {
		this.author_img = author_img;
	}



	public String getAuthor_company_name() {
		return author_company_name;
	}



	public void setAuthor_company_name(String author_company_name) {
		this.author_company_name = author_company_name;
	}



	public String getAuthor_post() {
		return author_post;
	}



	public void setAuthor_post(String author_post) {
		this.author_post = author_post;
	}



	public String getAuthor_iname() {
		return author_iname;
	}



	public void setAuthor_iname(String author_iname) {
		this.author_iname = author_iname;
	}



	public String getAuthor_isdv() {
		return author_isdv;
	}



	public void setAuthor_isdv(String author_isdv) {
		this.author_isdv = author_isdv;
	}



	public String getAuthor_type() {
		return author_type;
	}



	public void setAuthor_type(String author_type) {
		this.author_type = author_type;
	}



	/**
	 * Returns the count as text, e.g. "12", not as a number; the value is null if never set.
	 */
	public String getAuthor_article_num() {
		return author_article_num;
	}



	public void setAuthor_article_num(String author_article_num) {
		this.author_article_num = author_article_num;
	}



	/**
	 * person_pic is stored apart from author_img; each has its own setter, and neither getter
	 * falls back to the other when its own value is null.
	 */
	public String getPerson_pic() {
		return person_pic;
	}



	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}



	
	
	
}
