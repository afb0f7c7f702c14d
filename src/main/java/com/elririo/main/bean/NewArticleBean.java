/*
 * Holds one reply record as plain text values. Every String property starts as an empty string and
 * the boolean flag starts false, so a new instance returns no null until a setter is given null.
 * The getters and setters only read and write their own field, with no check, conversion or link
 * between values.
 */
package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class NewArticleBean extends BasicBean {
	private static final long serialVersionUID = 6371297453586946070L;
	/**
	 * Ids and the other values are all kept as text, so a caller that compares or adds them must
	 * parse first: an id of "12" is not the number 12 until converted.
	 */
	private String id = "";
	private String parent_id = "";
	private String content = "";
	private String agree = "";
	private String _is_lz = "";
	private String _pic = "";
	private String _floor_num = "";
	private String rContent = "";
    private String r_floor_num="";
	/**
	 * This is a primitive boolean, so its accessors are named isChangeRed and setChangeRed rather
	 * than get and set. Unlike the String fields, it cannot hold null.
	 */
	private boolean isChangeRed = false;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAgree() {
		return agree;
	}
	public void setAgree(String agree) {
		this.agree = agree;
	}
	public String get_is_lz() {
		return _is_lz;
	}
	public void set_is_lz(String _is_lz) {
		this._is_lz = _is_lz;
	}
	public String get_pic() {
		return _pic;
	}
	public void set_pic(String _pic) {
		this._pic = _pic;
	}
	public String get_floor_num() {
		return _floor_num;
	}
	public void set_floor_num(String _floor_num) {
		this._floor_num = _floor_num;
	}
	public String getrContent() {
		return rContent;
	}
	public void setrContent(String rContent) {
		this.rContent = rContent;
	}
	public String getR_floor_num() {
		return r_floor_num;
	}
	public void setR_floor_num(String r_floor_num) {
		this.r_floor_num = r_floor_num;
	}
	public boolean isChangeRed() {
		return isChangeRed;
	}
	public void setChangeRed(boolean isChangeRed) {
		this.isChangeRed = isChangeRed;
	}
	
}
