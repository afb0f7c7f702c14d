/*
 * Serializable holder for one message entry: display fields such as name, title, time and view
 * counts, plus identifiers, type and handling flags. It implements Serializable directly rather
 * than extending BasicBean like the other beans. Every field is a string that starts null and is
 * set through plain setters with no checks.
 */
package com.elririo.entity;

import java.io.Serializable;

public class MessageBean  implements Serializable{
	/**
	 * A fixed serial version keeps already-serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1965955481647075773L;
	private String name;
	private String tit;
	private String time;
	private String liulan;
	private String pingjia;
	private String shezhang;
	private String pic_url;
	
	/**
	 * The fields from here down identify the message and its handling state; each is set on its
	 * own, and nothing ties them together.
	 */
	private String messageId;
	private String type ;
	private String dealtype;
	private String logsid;
	private String creatid;
	private String isnew;//0 已经查看  1未查看
	private String perid ;

	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageId() {
		return messageId;
	}
	
	
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}
	public String getPingjia() {
		return pingjia;
	}
	public void setShezhang(String shezhang) {
		this.shezhang = shezhang;
	}
	public String getShezhang() {
		return shezhang;
	}
	public void setLiulan(String liulan) {
		this.liulan = liulan;
	}
	public String getLiulan() {
		return liulan;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setTit(String tit) {
		this.tit = tit;
	}
	public String getTit() {
		return tit;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public String getDealtype() {
		return dealtype;
	}
	public void setDealtype(String dealtype) {
		this.dealtype = dealtype;
	}
	public String getLogsid() {
		return logsid;
	}
	public void setLogsid(String logsid) {
		this.logsid = logsid;
	}
	public String getCreatid() {
		return creatid;
	}
	public void setCreatid(String creatid) {
		this.creatid = creatid;
	}
	public String getIsnew() {
		return isnew;
	}
	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
	public String getPerid() {
		return perid;
	}
	public void setPerid(String perid) {
		this.perid = perid;
	}
}
