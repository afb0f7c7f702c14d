/*
 * A serializable record of one file upload. It holds the local path, progress as current out of
 * max, a STATUS value, ids, a type and a high-quality flag. Both constructors set the progress
 * fields and status directly and fill in the file name from the path when none is given.
 */
package com.elririo.upload;

import java.io.Serializable;

/**
 * 上传文件状态实体
 * 
 */
public class UploadModel implements Serializable{

	/**
	 * Lifecycle states of an upload; the constructors set the initial state, and only setStatus
	 * changes it.
	 */
	public enum STATUS {
		/** 上传成功 */
		UPLOAD_OK,
		/** 上传失败 */
		UPLOAD_FAILED,
		/** 上传未完成 */
		UPLOAD_UNFINSH,
		/** 初始化上传 */
		UPLOAD_INIT, 
		/** 上传中 */
		UPLOADING,
	}

	private static final long serialVersionUID = -4658669821926241788L;
	private String path = "";
	private int current = 0;
	private int max = 0;
	private STATUS status;
	private String fileName = "";
	private String photo_id = "";
	private String cate_id = "";
	/**
	 * Stays -1 until setType is called.
	 */
	private int type = -1;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public boolean isGaoQing() {
		return isGaoQing;
	}

	public void setGaoQing(boolean isGaoQing) {
		this.isGaoQing = isGaoQing;
	}

	/**
	 * Declared after its accessors but set to false at start; the six-argument constructor may
	 * override it.
	 */
	private boolean isGaoQing = false;
	
	public UploadModel(String path,int current,int max,STATUS status) {
		this.path = path;
		this.current = current;
		this.max = max;
		this.status = status;
		// Takes the name from the path's last segment at construction; a later setPath does not
		// change this field.
		this.fileName = getFileName();
		isGaoQing = false;
	}
	
	public UploadModel(String path,int current,int max,STATUS status,String fileName,boolean isGaoQing) {
		this.path = path;
		this.current = current;
		this.max = max;
		this.status = status;
		// An empty name falls back to the one taken from the path. A null name throws a
		// NullPointerException.
		this.fileName = fileName.equals("")?getFileName():fileName;
		this.isGaoQing = isGaoQing;
	}

	/**
	 * Computed from the current path on every call rather than read from the field. For example,
	 * "/a/b.mp3" gives "b.mp3", and a path with no slash is returned whole.
	 */
	public String getFileName() {
		String fName = "";
		if (path == null || path.equals("")) {
			return fName;
		}
		int lastIndex = path.lastIndexOf("/");
		fName = path.substring(lastIndex+1, path.length());
		return fName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public STATUS getStatus() {
		return status;
	}

	public void setStatus(STATUS status) {
		this.status = status;
	}
	
	
}
