/*
 * Holds one answer as a serializable data object: its question and owner ids, the owner's name and
 * picture, the answer text, its creation time, per-viewer flags, counters, and a nested
 * FirstPageBean for the question. Access goes through plain getters and setters, which neither
 * validate nor derive any value.
 */
package com.elririo.question;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

public class AnswerDeailBean extends BasicBean implements Serializable {
	/**
	 * Fixed so that instances serialized by this class keep deserializing; changing it makes older
	 * serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8976747266494920627L;

	/**
	 * These string fields default to null, so their getters return null until set, unlike userPic
	 * and is_support, which default to "".
	 */
	private String belongQuesId = null;// 所属问题ID
	private String belongUid = null;// 所属用户ID
	private String belongUname = null;// 所属用户姓名
	private String createDate = null;// 创建时间
	private String answerId = null;// 回答ID
	private String answerDesc = null;// 回答描述
	/**
	 * Both flags start at -1 rather than 0, so an unset flag differs from 0 as long as setters
	 * never store -1.
	 */
	private int hasCollect = -1; // 是否收藏
	private int hasSupport = -1;// 是否被赞

	private int commCount = 0;// 数量
	private int attendCount = 0;// 多少人关注
	private int agreeCount = 0;// 同意数量

	private String userPic = "";
	/**
	 * Serialized along with this bean, so FirstPageBean must itself be Serializable, or writing
	 * this object throws NotSerializableException.
	 */
	private FirstPageBean ques = null;// 我的中的问题

	private boolean isUpdate = false;// 是否更新数据
	
	private String is_expert = null;
	/**
	 * A String kept apart from the int hasSupport; nothing in this class keeps the two in step.
	 */
	private String is_support="";
	private int flag=-1;
	
	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public FirstPageBean getQues() {
		return ques;
	}

	public void setQues(FirstPageBean ques) {
		this.ques = ques;
	}

	public String getBelongQuesId() {
		return belongQuesId;
	}

	public void setBelongQuesId(String belongQuesId) {
		this.belongQuesId = belongQuesId;
	}

	public int getHasCollect() {
		return hasCollect;
	}

	public void setHasCollect(int hasCollect) {
		this.hasCollect = hasCollect;
	}

	public int getHasSupport() {
		return hasSupport;
	}

	public void setHasSupport(int hasSupport) {
		this.hasSupport = hasSupport;
	}

	/**
	 * The accessor pair is named createTime while the field is createDate; code that maps
	 * properties by getter name sees createTime.
	 */
	public String getCreateTime() {
		return createDate;
	}

	public void setCreateTime(String createTime) {
		this.createDate = createTime;
	}

	public String getBelongUid() {
		return belongUid;
	}

	public void setBelongUid(String belongUid) {
		this.belongUid = belongUid;
	}

	public String getBelongUname() {
		return belongUname;
	}

	public void setBelongUname(String belongUname) {
		this.belongUname = belongUname;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerDesc() {
		return answerDesc;
	}

	public void setAnswerDesc(String answerDesc) {
		this.answerDesc = answerDesc;
	}

	public int getCommCount() {
		return commCount;
	}

	public void setCommCount(int commCount) {
		this.commCount = commCount;
	}

	public int getAttendCount() {
		return attendCount;
	}

	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}

	public int getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public String getIs_expert() {
		return is_expert;
	}

	public void setIs_expert(String is_expert) {
		this.is_expert = is_expert;
	}

	public String getIs_support() {
		return is_support;
	}

	public void setIs_support(String is_support) {
		this.is_support = is_support;
	}

}
