package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class CommentItemChildBean2 extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String iname;
	private String pic;
	private String comment_content;
	private String comment_idate;
	private CommentItemChildBean2[] reply_list;

	public String getIname() {
		return iname;
	}

	public void setIname(String iname) {
		this.iname = iname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_idate() {
		return comment_idate;
	}

	public void setComment_idate(String comment_idate) {
		this.comment_idate = comment_idate;
	}

	public CommentItemChildBean2[] getReply_list() {
		return reply_list;
	}

	public void setReply_list(CommentItemChildBean2[] reply_list) {
		this.reply_list = reply_list;
	}
}
