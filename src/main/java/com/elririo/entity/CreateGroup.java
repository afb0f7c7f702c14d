package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class CreateGroup extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private GroupInfoArr groupInfoArr = new GroupInfoArr();

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public GroupInfoArr getGroupInfoArr() {
		return groupInfoArr;
	}

	public void setGroupInfoArr(GroupInfoArr groupInfoArr) {
		this.groupInfoArr = groupInfoArr;
	}

	public static class GroupInfoArr extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String group_name;
		private String group_intro;
		private String group_pic;
		private int open_status;
		private String tag_names;

		public String getGroup_name() {
			return group_name;
		}

		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}

		public String getGroup_intro() {
			return group_intro;
		}

		public void setGroup_intro(String group_intro) {
			this.group_intro = group_intro;
		}

		public String getGroup_pic() {
			return group_pic;
		}

		public void setGroup_pic(String group_pic) {
			this.group_pic = group_pic;
		}

		public int getOpen_status() {
			return open_status;
		}

		public void setOpen_status(int open_status) {
			this.open_status = open_status;
		}

		public String getTag_names() {
			return tag_names;
		}

		public void setTag_names(String tag_names) {
			this.tag_names = tag_names;
		}
	}
}
