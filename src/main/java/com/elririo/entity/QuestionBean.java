package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class QuestionBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String uname;
	private String pic;
	private String answer_content;
	private String answer_idate;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public String getAnswer_idate() {
		return answer_idate;
	}

	public void setAnswer_idate(String answer_idate) {
		this.answer_idate = answer_idate;
	}
}
