package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class ShowDocumentBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private int currentPage;
	private int pages;
	private String path;
	private String title;

	public ShowDocumentBean(int currentPage, int pages, String path, String title) {
		this.currentPage = currentPage;
		this.pages = pages;
		this.path = path;
		this.title = title;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
