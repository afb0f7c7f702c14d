package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class DocumentBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String size;
	private String path;
	private String scanUrl;
	private int downloadTime;
	private int documentType;
	private int documentLevel;
	private int page;
	private int pages;
	private boolean lookedTag;

	public DocumentBean() {
	}

	public DocumentBean(String title, String size, int downloadTime, String path, String scanUrl,
			int documentType, int documentLevel, boolean lookedTag, int pages, String id) {
		this.title = title;
		this.size = size;
		this.downloadTime = downloadTime;
		this.path = path;
		this.scanUrl = scanUrl;
		this.documentType = documentType;
		this.documentLevel = documentLevel;
		this.lookedTag = lookedTag;
		this.pages = pages;
		this.id = id;
	}

	public boolean getisLookedTag() {
		return lookedTag;
	}

	public void setLookedTag(boolean lookedTag) {
		this.lookedTag = lookedTag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getScanUrl() {
		return scanUrl;
	}

	public void setScanUrl(String scanUrl) {
		this.scanUrl = scanUrl;
	}

	public int getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(int downloadTime) {
		this.downloadTime = downloadTime;
	}

	public int getDocumentType() {
		return documentType;
	}

	public void setDocumentType(int documentType) {
		this.documentType = documentType;
	}

	public int getDocumentLevel() {
		return documentLevel;
	}

	public void setDocumentLevel(int documentLevel) {
		this.documentLevel = documentLevel;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
