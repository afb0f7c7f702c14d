package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class BookmarkBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private int id;
	private String bookTitle;
	private String mark;
	private String date;
	private String path;
	private String size;
	private String baseUrl;
	private String fid;
	private int pages;

	public BookmarkBean(int id, String bookTitle, String mark, String date, String path,
			String size, String baseUrl, String fid, int pages) {
		this.id = id;
		this.bookTitle = bookTitle;
		this.mark = mark;
		this.date = date;
		this.path = path;
		this.size = size;
		this.baseUrl = baseUrl;
		this.fid = fid;
		this.pages = pages;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
