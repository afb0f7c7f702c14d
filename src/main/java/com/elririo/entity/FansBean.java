/*
 * Records one follow entry made of follow_id, uid, follow_uid and addtime strings, a PersonSession
 * reference and an int flag. The only constructor takes every value except flag, which is filled
 * in afterwards through setFlag.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class FansBean extends BasicBean{
	private static final long serialVersionUID = 1L;
	private String follow_id;
	private String uid;
	private String follow_uid;
	private String addtime;
	
	/**
	 * The constructor leaves this unset, so every new instance starts with flag 0 until setFlag is
	 * called.
	 */
	private int flag;//0,不是 1，是 2 是自己   
	
	
	private PersonSession persionSession;
	
	
	
	/**
	 * Declaring this constructor removes Java's default no-argument one; persionSession is stored
	 * by reference, not copied.
	 */
	public FansBean(String follow_id, String uid, String follow_uid,
			String addtime, PersonSession persionSession) {
		super();
		this.follow_id = follow_id;
		this.uid = uid;
		this.follow_uid = follow_uid;
		this.addtime = addtime;
		this.persionSession = persionSession;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getFollow_id() {
		return follow_id;
	}
	public void setFollow_id(String follow_id) {
		this.follow_id = follow_id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFollow_uid() {
		return follow_uid;
	}
	public void setFollow_uid(String follow_uid) {
		this.follow_uid = follow_uid;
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
	
	
}
