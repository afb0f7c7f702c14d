package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class AskAnswerBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String question_id;
	private String question_title;
	private String question_idate;
	private String question_replys_count;
	private Person_info person_info;
	private Answer_info answer_info;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	public String getQuestion_idate() {
		return question_idate;
	}

	public void setQuestion_idate(String question_idate) {
		this.question_idate = question_idate;
	}

	public String getQuestion_replys_count() {
		return question_replys_count;
	}

	public void setQuestion_replys_count(String question_replys_count) {
		this.question_replys_count = question_replys_count;
	}

	public Person_info getPerson_info() {
		return person_info;
	}

	public void setPerson_info(Person_info person_info) {
		this.person_info = person_info;
	}

	public Answer_info getAnswer_info() {
		return answer_info;
	}

	public void setAnswer_info(Answer_info answer_info) {
		this.answer_info = answer_info;
	}

	public static class Person_info extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String person_id;
		private String person_iname;
		private String person_pic;

		public String getPerson_id() {
			return person_id;
		}

		public void setPerson_id(String person_id) {
			this.person_id = person_id;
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

	public static class Answer_info extends BasicBean {
		private static final long serialVersionUID = 1L;
		private String answer_id;
		private String answer_content;
		private String answer_idate;

		public String getAnswer_id() {
			return answer_id;
		}

		public void setAnswer_id(String answer_id) {
			this.answer_id = answer_id;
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
}
