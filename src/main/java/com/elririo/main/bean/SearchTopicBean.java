/*
 * Holds the text values of one topic record: ids, title, thumbnail, status, three _cnt values,
 * several time values, a summary and media. Unlike the other beans here, its fields have no
 * initial value and there is no no-argument constructor. Every instance therefore comes from the
 * eighteen-argument constructor, and each getter returns exactly what was passed there or set
 * since, null included.
 */
package com.elririo.main.bean;

import com.elririo.interfaces.BasicBean;

public class SearchTopicBean extends BasicBean{

	private static final long serialVersionUID = 6556541986980282235L;
	
	/**
	 * There is no "" default here, so a field is null whenever null was passed to the constructor
	 * or a setter. Callers should guard against null before calling a method such as length() on
	 * it.
	 */
	private String article_id;
	private String cat_id;
	private String qi_id;
	private String own_id;
	private String title;
	private String thumb;
	/**
	 * utime, sysUpdatetime, last_comment_time, itime, ctime and ctime_date are independent
	 * strings. No method keeps ctime_date in step with ctime, so updating one leaves the other
	 * unchanged.
	 */
	private String utime;
	private String status;
	/**
	 * v_cnt, c_cnt and like_cnt are stored as text. If they hold numbers, parse them before
	 * comparing, since as strings "100" orders before "99".
	 */
	private String v_cnt;
	private String c_cnt;
	private String like_cnt;
	private String sysUpdatetime;
	private String last_comment_time;
	private String itime;
	private String ctime;
	private String summary;
	private String media;
	private String ctime_date;
	
	/**
	 * Parameters follow the field order and are all String, so passing ctime where utime is
	 * expected compiles and stores the wrong value without any error. The explicit super() only
	 * runs the parent's no-argument constructor, which would run anyway.
	 */
	public SearchTopicBean(String article_id, String cat_id, String qi_id,
			String own_id, String title, String thumb, String utime,
			String status, String v_cnt, String c_cnt, String like_cnt,
			String sysUpdatetime, String last_comment_time, String itime,
			String ctime, String summary, String media, String ctime_date) {
		super();
		this.article_id = article_id;
		this.cat_id = cat_id;
		this.qi_id = qi_id;
		this.own_id = own_id;
		this.title = title;
		this.thumb = thumb;
		this.utime = utime;
		this.status = status;
		this.v_cnt = v_cnt;
		this.c_cnt = c_cnt;
		this.like_cnt = like_cnt;
		this.sysUpdatetime = sysUpdatetime;
		this.last_comment_time = last_comment_time;
		this.itime = itime;
		this.ctime = ctime;
		this.summary = summary;
		this.media = media;
		this.ctime_date = ctime_date;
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
	public String getQi_id() {
		return qi_id;
	}
	public void setQi_id(String qi_id) {
		this.qi_id = qi_id;
	}
	public String getOwn_id() {
		return own_id;
	}
	public void setOwn_id(String own_id) {
		this.own_id = own_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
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
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getMedia() {
		return media;
	}
	public void setMedia(String media) {
		this.media = media;
	}
	public String getCtime_date() {
		return ctime_date;
	}
	public void setCtime_date(String ctime_date) {
		this.ctime_date = ctime_date;
	}
}
