package com.elririo.multiplemessages.bean;

import com.elririo.interfaces.BasicBean;

public class LibraryTaskParam extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String path;
	private int index;

	public LibraryTaskParam(String path, int index) {
		this.path = path;
		this.index = index;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
