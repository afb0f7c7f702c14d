package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class GuanPayBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String title;
	private String summary;
	private String v_cnt;
	private String c_cnt;
	private String like_cnt;
	private String zhiye_name;
	private String personId;
	private String person_iname;
	private String person_nickname;
	private String person_pic;
	private boolean changeRed;
	private ArrayList<CommentPerBean> gList;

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

	public String getV_cnt() {
		return v_cnt;
	}

	public void setV_cnt(String v_cnt) {
		this.v_cnt = v_cnt;
	}

	public String getC_cnt() {
		return c_cnt;
	}

	public void setC_cnt(String c_cnt) {
		this.c_cnt = c_cnt;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getZhiye_name() {
		return zhiye_name;
	}

	public void setZhiye_name(String zhiye_name) {
		this.zhiye_name = zhiye_name;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getPerson_nickname() {
		return person_nickname;
	}

	public void setPerson_nickname(String person_nickname) {
		this.person_nickname = person_nickname;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public boolean isChangeRed() {
		return changeRed;
	}

	public void setChangeRed(boolean changeRed) {
		this.changeRed = changeRed;
	}

	public ArrayList<CommentPerBean> getgList() {
		return gList;
	}

	public void setgList(ArrayList<CommentPerBean> gList) {
		this.gList = gList;
	}
}
