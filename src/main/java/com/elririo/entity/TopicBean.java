package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class TopicBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String cat_id;
	private String title;
	private String utime;
	private String status;
	private String v_cnt;
	private String c_cnt;
	private String like_cnt;
	private String sysUpdatetime;
	private String last_comment_time;
	private String itime;
	private String summary;
	private String content;
	private String thumb;
	private String topicName;
	private String personId;
	private String pIname;
	private String person_pic;
	private String pDate;
	private String createId;
	private String _comment_list;
	private String c_personId;
	private String c_person_iname;
	private String c_person_pic;
	private String c_content;
	private String c_time;
	private ArrayList<Object> avatarList = new ArrayList<Object>();
	private ArrayList<CommentPerBean> commentPerBeans;
	private CommentPerBean perBean;
	private boolean changeRed;

	public TopicBean() {
	}

	public TopicBean(String article_id, String cat_id, String title, String utime, String status,
			String v_cnt, String c_cnt, String like_cnt, String sysUpdatetime,
			String last_comment_time, String itime, String summary, String c_person_iname,
			String c_time, String c_content, String topicName, String content) {
		this.article_id = article_id;
		this.cat_id = cat_id;
		this.title = title;
		this.utime = utime;
		this.status = status;
		this.v_cnt = v_cnt;
		this.c_cnt = c_cnt;
		this.like_cnt = like_cnt;
		this.sysUpdatetime = sysUpdatetime;
		this.last_comment_time = last_comment_time;
		this.itime = itime;
		this.summary = summary;
		this.c_person_iname = c_person_iname;
		this.c_time = c_time;
		this.c_content = c_content;
		this.topicName = topicName;
		this.content = content;
	}

	public TopicBean(String article_id, String title, String v_cnt, String c_cnt, String content,
			String personId, String pIname, String person_pic, String _comment_list,
			String c_content, String c_time, String c_personId, String c_person_iname,
			String c_person_pic, ArrayList<Object> avatarList) {
		this.article_id = article_id;
		this.title = title;
		this.v_cnt = v_cnt;
		this.c_cnt = c_cnt;
		this.content = content;
		this.personId = personId;
		this.pIname = pIname;
		this.person_pic = person_pic;
		this._comment_list = _comment_list;
		this.c_content = c_content;
		this.c_time = c_time;
		this.c_personId = c_personId;
		this.c_person_iname = c_person_iname;
		this.c_person_pic = c_person_pic;
		if (avatarList != null) {
			this.avatarList = avatarList;
		}
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getSysUpdatetime() {
		return sysUpdatetime;
	}

	public void setSysUpdatetime(String sysUpdatetime) {
		this.sysUpdatetime = sysUpdatetime;
	}

	public String getLast_comment_time() {
		return last_comment_time;
	}

	public void setLast_comment_time(String last_comment_time) {
		this.last_comment_time = last_comment_time;
	}

	public String getItime() {
		return itime;
	}

	public void setItime(String itime) {
		this.itime = itime;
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getpIname() {
		return pIname;
	}

	public void setpIname(String pIname) {
		this.pIname = pIname;
	}

	public String getPerson_pic() {
		return person_pic;
	}

	public void setPerson_pic(String person_pic) {
		this.person_pic = person_pic;
	}

	public String getpDate() {
		return pDate;
	}

	public void setpDate(String pDate) {
		this.pDate = pDate;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String get_comment_list() {
		return _comment_list;
	}

	public void set_comment_list(String _comment_list) {
		this._comment_list = _comment_list;
	}

	public String getC_personId() {
		return c_personId;
	}

	public void setC_personId(String c_personId) {
		this.c_personId = c_personId;
	}

	public String getC_person_iname() {
		return c_person_iname;
	}

	public void setC_person_iname(String c_person_iname) {
		this.c_person_iname = c_person_iname;
	}

	public String getC_person_pic() {
		return c_person_pic;
	}

	public void setC_person_pic(String c_person_pic) {
		this.c_person_pic = c_person_pic;
	}

	public String getC_content() {
		return c_content;
	}

	public void setC_content(String c_content) {
		this.c_content = c_content;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public ArrayList<Object> getAvatarList() {
		return avatarList;
	}

	public void setAvatarList(ArrayList<Object> avatarList) {
		this.avatarList = avatarList;
	}

	public ArrayList<CommentPerBean> getCommentPerBeans() {
		return commentPerBeans;
	}

	public void setCommentPerBeans(ArrayList<CommentPerBean> commentPerBeans) {
		this.commentPerBeans = commentPerBeans;
	}

	public CommentPerBean getPerBean() {
		return perBean;
	}

	public void setPerBean(CommentPerBean perBean) {
		this.perBean = perBean;
	}

	public boolean isChangeRed() {
		return changeRed;
	}

	public void setChangeRed(boolean changeRed) {
		this.changeRed = changeRed;
	}
}
