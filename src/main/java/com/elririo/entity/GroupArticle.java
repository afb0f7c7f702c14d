package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class GroupArticle extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String proId;
	private String title;
	private String summary;
	private String comment;
	private String crowd;
	private TopicBean topicBean;
	private UserShareBean userShareBean;
	private List<TopicCommentBean> cList = new ArrayList<TopicCommentBean>();

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCrowd() {
		return crowd;
	}

	public void setCrowd(String crowd) {
		this.crowd = crowd;
	}

	public TopicBean getTopicBean() {
		return topicBean;
	}

	public void setTopicBean(TopicBean topicBean) {
		this.topicBean = topicBean;
	}

	public UserShareBean getUserShareBean() {
		return userShareBean;
	}

	public void setUserShareBean(UserShareBean userShareBean) {
		this.userShareBean = userShareBean;
	}

	public List<TopicCommentBean> getcList() {
		return cList;
	}

	public void setcList(List<TopicCommentBean> cList) {
		this.cList = cList;
	}
}
