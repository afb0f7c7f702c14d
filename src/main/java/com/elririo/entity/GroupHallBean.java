/*
 * Holds one group as shown in a group hall: its id, name, industry tag, type, picture, owner id, a
 * user session, a linked MyJoinGroupBean and a list of the group's articles. Most members are
 * plain accessors. getMyCreateGroupBean derives a MyCreateGroupBean from the linked bean through
 * jsonFactory on each call.
 */
package com.elririo.entity;

import com.elririo.entity.PersonSession;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.List;

public class GroupHallBean extends BasicBean{
	// id
	private String id;

	// 圈子名
	private String groupName;
	
	//行业标签
	private String groupTag;
	
	private String type;
	
	private MyJoinGroupBean groupBean;
	
	private String group_person_id;
		
	private PersonSession personSession;
	
	private String pic;
	
	// 组下面的文章实体
	private List<GroupArticle> groupArticle = new ArrayList<GroupArticle>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<GroupArticle> getGroupArticle() {
		return groupArticle;
	}

	/**
	 * Uses List.get, so a pos outside 0 to size minus one throws IndexOutOfBoundsException.
	 */
	public GroupArticle getGroupArticle(int pos) {
		return groupArticle.get(pos);
	}
	
	/**
	 * Keeps the given list itself, so later addGroupArticle calls add to the caller's list;
	 * passing null makes addGroupArticle and getGroupArticle(int) throw NullPointerException.
	 */
	public void setGroupArticle(List<GroupArticle> groupArticle) {
		this.groupArticle = groupArticle;
	}
	
	public void addGroupArticle(GroupArticle groupArticle) {
		this.groupArticle.add(groupArticle);
	}

	public String getGroupTag() {
		return groupTag;
	}

	public void setGroupTag(String groupTag) {
		this.groupTag = groupTag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MyJoinGroupBean getGroupBean() {
		return groupBean;
	}

	public void setGroupBean(MyJoinGroupBean groupBean) {
		this.groupBean = groupBean;
	}
	
	/**
	 * Returns null when no groupBean is set; otherwise it passes groupBean through
	 * jsonFactory.getJsonObj, then jsonFactory.getObj with MyCreateGroupBean.class, and casts the
	 * result, so a new object is built on every call.
	 */
	public  MyCreateGroupBean getMyCreateGroupBean(){
		return groupBean != null ? (MyCreateGroupBean)jsonFactory.
				getObj(jsonFactory.getJsonObj(groupBean), MyCreateGroupBean.class): null;
	}

	public String getGroup_person_id() {
		return group_person_id;
	}

	public void setGroup_person_id(String group_person_id) {
		this.group_person_id = group_person_id;
	}

	public PersonSession getPersonSession() {
		return personSession;
	}

	public void setPersonSession(PersonSession personSession) {
		this.personSession = personSession;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	
}
