/*
 * Joins a MyJoinGroupBean with a PersonSession so one object carries both; there is no constructor
 * taking them, so both start null and are filled only through the setters.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 群信息
 */
public class GroupInfoBean extends BasicBean{
	private static final long serialVersionUID = 5137873374373269217L;
	private MyJoinGroupBean myJoinGroupBean;
	private PersonSession	personSession;//专家个人信息
	public MyJoinGroupBean getMyJoinGroupBean() {
		return myJoinGroupBean;
	}
	public void setMyJoinGroupBean(MyJoinGroupBean myJoinGroupBean) {
		this.myJoinGroupBean = myJoinGroupBean;
	}
	public PersonSession getPersonSession() {
		return personSession;
	}
	public void setPersonSession(PersonSession personSession) {
		this.personSession = personSession;
	}
	
	
}
