package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class ArticleBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	private String content;
	private String thumb_pic;
	private String ctime;
	private String v_cnt;
	private String c_cnt;
	private String like_cnt;
	private String _is_favorite;
	private AttentionBean bean;
	private ArrayList<RecPosition> arrayList;
	private ArrayList<BasicBean> articleList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumb_pic() {
		return thumb_pic;
	}

	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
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

	public String get_is_favorite() {
		return _is_favorite;
	}

	public void set_is_favorite(String _is_favorite) {
		this._is_favorite = _is_favorite;
	}

	public AttentionBean getBean() {
		return bean;
	}

	public void setBean(AttentionBean bean) {
		this.bean = bean;
	}

	public ArrayList<RecPosition> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<RecPosition> arrayList) {
		this.arrayList = arrayList;
	}

	public ArrayList<BasicBean> getArticleList() {
		return articleList;
	}

	public void setArticleList(ArrayList<BasicBean> articleList) {
		this.articleList = articleList;
	}
}
