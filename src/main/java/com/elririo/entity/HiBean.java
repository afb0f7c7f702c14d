package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class HiBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String type;
	private String nfType;
	private String article_id;
	private String title;
	private String summary;
	private String thumb;
	private String ctime;
	private String like_cnt;
	private String comment_cnt;
	private boolean changeRed;
	private PersonSession session;
	private AttentionBean bean;
	private GroupsBean groupsBean;
	private CommentPerBean perBean;
	private ArrayList<CommentPerBean> commentPerBeans;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNfType() {
		return nfType;
	}

	public void setNfType(String nfType) {
		this.nfType = nfType;
	}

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public boolean isChangeRed() {
		return changeRed;
	}

	public void setChangeRed(boolean changeRed) {
		this.changeRed = changeRed;
	}

	public PersonSession getSession() {
		return session;
	}

	public void setSession(PersonSession session) {
		this.session = session;
	}

	public AttentionBean getBean() {
		return bean;
	}

	public void setBean(AttentionBean bean) {
		this.bean = bean;
	}

	public GroupsBean getGroupsBean() {
		return groupsBean;
	}

	public void setGroupsBean(GroupsBean groupsBean) {
		this.groupsBean = groupsBean;
	}

	public CommentPerBean getPerBean() {
		return perBean;
	}

	public void setPerBean(CommentPerBean perBean) {
		this.perBean = perBean;
	}

	public ArrayList<CommentPerBean> getCommentPerBeans() {
		return commentPerBeans;
	}

	public void setCommentPerBeans(ArrayList<CommentPerBean> commentPerBeans) {
		this.commentPerBeans = commentPerBeans;
	}
}
