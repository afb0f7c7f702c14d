package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class AttentionBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String fans_id;
	private String follow_id;
	private String person_id;
	private String addtime;
	private PersonSession persionSession;
	private int flag;
	private String article_id;
	private String ctime;
	private String title;
	private String summary;
	private String thumb;

	public AttentionBean() {
	}

	public AttentionBean(String fans_id, String follow_id, String person_id, String addtime,
			PersonSession persionSession) {
		this.fans_id = fans_id;
		this.follow_id = follow_id;
		this.person_id = person_id;
		this.addtime = addtime;
		this.persionSession = persionSession;
	}

	public String getFans_id() {
		return fans_id;
	}

	public void setFans_id(String fans_id) {
		this.fans_id = fans_id;
	}

	public String getFollow_id() {
		return follow_id;
	}

	public void setFollow_id(String follow_id) {
		this.follow_id = follow_id;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public PersonSession getPersionSession() {
		return persionSession;
	}

	public void setPersionSession(PersonSession persionSession) {
		this.persionSession = persionSession;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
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
}
