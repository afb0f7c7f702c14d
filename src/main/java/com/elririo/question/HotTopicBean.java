/*
 * Serializable data holder for a hot topic: ids, name, description, question, follower and answer
 * counts, a thumbnail URL and an attend flag. It only stores and returns values; nothing is
 * checked or derived.
 */
package com.elririo.question;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

/**
 * <热门话题实体类>
 */
public class HotTopicBean extends BasicBean implements Serializable{

	/**
	 * A fixed serial version keeps serialized instances readable without relying on a computed
	 * one.
	 */
	private static final long serialVersionUID = 1237933759886737966L;
	/**
	 * Neither constructor sets this field; only setQuestion_id fills it, so otherwise it stays
	 * null.
	 */
	private String question_id;
	private String topicId = null;
	private String topicName = null;
	private String topicDesc = null;
	private int quesCount = 0;
	private int attendCount = 0;
	private int answerCount = 0;
	private String thumsUrl = null;
	/**
	 * Starts at -1 rather than 0, so an unset flag can be told apart from an explicit 0.
	 */
	private int hasAttend = -1;
	

	public HotTopicBean() {
		super();
	}

	/**
	 * Sets every field except question_id.
	 */
	public HotTopicBean(String topicId, String topicName, String topicDesc,
			int quesCount, int attendCount, int answerCount, String thumsUrl,
			int hasAttend) {
		super();
		this.topicId = topicId;
		this.topicName = topicName;
		this.topicDesc = topicDesc;
		this.quesCount = quesCount;
		this.attendCount = attendCount;
		this.answerCount = answerCount;
		this.thumsUrl = thumsUrl;
		this.hasAttend = hasAttend;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getQuesCount() {
		return quesCount;
	}

	public void setQuesCount(int quesCount) {
		this.quesCount = quesCount;
	}

	public int getAttendCount() {
		return attendCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public String getThumsUrl() {
		return thumsUrl;
	}

	public void setThumsUrl(String thumsUrl) {
		this.thumsUrl = thumsUrl;
	}

	public int getHasAttend() {
		return hasAttend;
	}

	public void setHasAttend(int hasAttend) {
		this.hasAttend = hasAttend;
	}

}
