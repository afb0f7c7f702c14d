package com.elririo.entity;

import android.text.SpannableStringBuilder;
import com.elririo.interfaces.BasicBean;

public class CommentPerBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String per_id;
	private String username;
	private String saycontent;
	private String isComment;
	private String commentname;
	private String person_pic;
	private String p_person_pic;
	private String ctime;
	private String convertTime;

	// 显示用的带颜色的评论文字，不随对象序列化
	private transient SpannableStringBuilder style = new SpannableStringBuilder();

	public CommentPerBean() {
	}

	public CommentPerBean(String id, String per_id, String username, String saycontent,
			String isComment, String commentname) {
		this.id = id;
		this.per_id = per_id;
		this.username = username;
		this.saycontent = saycontent;
		this.isComment = isComment;
		this.commentname = commentname;
	}

	public SpannableStringBuilder getStyle() {
		if (style == null) {
			style = new SpannableStringBuilder();
		}
		return style;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPer_id() {
		return per_id;
	}

	public void setPer_id(String per_id) {
		this.per_id = per_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSaycontent() {
		return saycontent;
	}

	public void setSaycontent(String saycontent) {
		this.saycontent = saycontent;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getCommentname() {
		return commentname;
	}

	public void setCommentname(String commentname) {
		this.commentname = commentname;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public String getP_person_pic() {
		return p_person_pic;
	}

	public void setP_person_pic(String p_person_pic) {
		this.p_person_pic = p_person_pic;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getConvertTime() {
		return convertTime;
	}

	public void setConvertTime(String convertTime) {
		this.convertTime = convertTime;
	}
}
