/*
 * Holds one tag entry, file_tag_id, file_tag_name, file_tag_num, file_tag_ishot and tradeid, all
 * as strings with plain getters and setters.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class HotSearchKey extends BasicBean{

	private static final long serialVersionUID = 5211764650686914353L;
	
	private String file_tag_id;
	private String file_tag_name;
	/**
	 * Stored as text, so numeric use needs parsing; the value is null until set.
	 */
	private String file_tag_num;
	/**
	 * Text rather than a boolean, so any check compares its string value; the value is null until
	 * set.
	 */
	private String file_tag_ishot;
	private String tradeid;
	
	
	
	
	
	public String getFile_tag_id() {
		return file_tag_id;
	}
	public void setFile_tag_id(String file_tag_id) {
		this.file_tag_id = file_tag_id;
	}
	public String getFile_tag_name() {
		return file_tag_name;
	}
	public void setFile_tag_name(String file_tag_name) {
		this.file_tag_name = file_tag_name;
	}
	public String getFile_tag_num() {
		return file_tag_num;
	}
	public void setFile_tag_num(String file_tag_num) {
		this.file_tag_num = file_tag_num;
	}
	public String getFile_tag_ishot() {
		return file_tag_ishot;
	}
	public void setFile_tag_ishot(String file_tag_ishot) {
		this.file_tag_ishot = file_tag_ishot;
	}
	public String getTradeid() {
		return tradeid;
	}
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}
	
	
	
	
	
	
}
