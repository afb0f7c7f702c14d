package com.elririo.main.bean.paynews;

import com.elririo.interfaces.BasicBean;
import java.util.ArrayList;
import java.util.List;

public class CommentChildBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String article_id;
	private String user_id;
	private String parent_id;
	private String content;
	private String ctime;
	private String agree;
	private String oppose;
	private PersonDetail _person_detail;
	private PersonDetail _parent_person_detail;
	private CommentChildBean _parent_comment;
	private ArrayList<String> _pic_list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getAgree() {
		return agree;
	}

	public void setAgree(String agree) {
		this.agree = agree;
	}

	public String getOppose() {
		return oppose;
	}

	public void setOppose(String oppose) {
		this.oppose = oppose;
	}

	public PersonDetail get_person_detail() {
		return _person_detail;
	}

	public void set_person_detail(PersonDetail _person_detail) {
		this._person_detail = _person_detail;
	}

	public PersonDetail get_parent_person_detail() {
		return _parent_person_detail;
	}

	public void set_parent_person_detail(PersonDetail _parent_person_detail) {
		this._parent_person_detail = _parent_person_detail;
	}

	public CommentChildBean get_parent_comment() {
		return _parent_comment;
	}

	public void set_parent_comment(CommentChildBean _parent_comment) {
		this._parent_comment = _parent_comment;
	}

	public ArrayList<String> get_pic_list() {
		return _pic_list;
	}

	public void set_pic_list(ArrayList<String> _pic_list) {
		this._pic_list = _pic_list;
	}

	public static class PersonDetail extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String personId;
		private String person_iname;
		private String person_pic;

		public String getPersonId() {
			return personId;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public String getPerson_iname() {
			return person_iname;
		}

		public void setPerson_iname(String person_iname) {
			this.person_iname = person_iname;
		}

		public String getPerson_pic() {
			return person_pic;
		}

		public void setPerson_pic(String person_pic) {
			this.person_pic = person_pic;
		}
	}
}
