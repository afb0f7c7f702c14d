/*
 * Serializable holder for the logged-in user's profile. It holds ids, an avatar address, follower,
 * following and message counts, job, sex, names, email, company, signature and two state codes.
 * MyApplication creates an empty one and replaces it with one parsed from stored JSON.
 * clearPersonSession puts most fields back to their starting values. Strings default to empty,
 * counts to 0 and state codes to -1, so none of them is null until a setter stores null.
 */
package com.elririo.elanutil;

import java.io.Serializable;

/** 
 * 登陆用户个人对象信息
 */ 
public class PersonSession implements Serializable{
	/**
	 * A fixed id, so serialized copies stay readable as long as the serialized fields remain
	 * compatible.
	 */
	private static final long	serialVersionUID	= -4886946646861794757L;
	private String rel = "";					 			// 人才的相关信息标示
	private String person_pic = "";							// 头像地址
	private int fans_count = 0;								//好友相关的消息（多少粉丝）
	private String personId = ""; 							   	// 登陆个人
																
	private int follow_count = 0;							// 你关注了多少人
	private int letter_count = 0; 							// 你发了多少消息
	private String person_zw = ""; 							// 职位
	private String person_sex = "";							// 性别
	private String person_gznum = ""; 						// 粉丝
	private String  person_iname = ""; 						// 真实姓名
	private String  person_email = ""; 						// 邮箱
	private boolean changLogo = false; 					// true 表示点击登陆前的LOGO ,false表示点击头像之后
	private String  person_company = ""; 					// 公司名称
	private String  trade_job_desc = "";					// 公司描述
	private String  person_nickname = ""; 					// 昵称
	private String  person_signature = "";					// 个性签名
	private String good_at = ""; 							// 擅长
	/**
	 * Both state codes start at -1, and clearPersonSession sets them back to -1.
	 */
	private int resumeState = -1;
	private int personState = -1;
	private boolean isStateChange = false;
	
	/**
	 * Resets strings to empty, counts to 0 and state codes to -1, but sets person_sex to 男 rather
	 * than empty. person_iname, good_at, changLogo and isStateChange are left as they were.
	 */
	public void clearPersonSession(){
		
		resumeState = -1;
		personState = -1;
		
		rel ="";
		personId = "";
		person_pic = "";
		person_signature = "";
		person_company = "";
		person_zw = "";
		person_sex = "男";
		
		person_gznum ="";
		fans_count = 0;
	    follow_count = 0;
	    letter_count = 0;
	    person_nickname = "";
	    trade_job_desc = "";
	    person_email = "";
	    personId = "";
	}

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

	/**
	 * getPic and setPic read and write person_pic; the accessor names differ from the field name.
	 */
	public String getPic() {
		return person_pic;
	}

	public void setPic(String pic) {
		this.person_pic = pic;
	}

	public String getPerson_nickname() {
		return person_nickname;
	}

	public void setPerson_nickname(String person_nickname) {
		this.person_nickname = person_nickname;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	

	public String getPerson_signature() {
		return person_signature;
	}

	public void setPerson_signature(String person_signature) {
		this.person_signature = person_signature;
	}

	public String getPerson_company() {
		return person_company;
	}

	public void setPerson_company(String person_company) {
		this.person_company = person_company;
	}

	public String getTrade_job_desc() {
		return trade_job_desc;
	}

	public void setTrade_job_desc(String trade_job_desc) {
		this.trade_job_desc = trade_job_desc;
	}

	public String getPerson_zw() {
		return person_zw;
	}

	public void setPerson_zw(String person_zw) {
		this.person_zw = person_zw;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public int getFans_count() {
		return fans_count;
	}

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}

	public int getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(int follow_count) {
		this.follow_count = follow_count;
	}

	public int getLetter_count() {
		return letter_count;
	}

	public void setLetter_count(int letter_count) {
		this.letter_count = letter_count;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public int getResumeState() {
		return resumeState;
	}

	public void setResumeState(int resumeState) {
		this.resumeState = resumeState;
	}

	public int getPersonState() {
		return personState;
	}

	public void setPersonState(int personState) {
		this.personState = personState;
	}

	/**
	 * Starts false, and clearPersonSession does not reset it.
	 */
	public boolean isStateChange() {
		return isStateChange;
	}

	public void setStateChange(boolean isStateChange) {
		this.isStateChange = isStateChange;
	}

	public boolean isChangLogo() {
		return changLogo;
	}

	public void setChangLogo(boolean changLogo) {
		this.changLogo = changLogo;
	}

	public String getPerson_email() {
		return person_email;
	}

	public void setPerson_email(String person_email) {
		this.person_email = person_email;
	}

	/**
	 * good_at starts empty, and clearPersonSession does not clear it.
	 */
	public String getGood_at() {
		return good_at;
	}

	public void setGood_at(String good_at) {
		this.good_at = good_at;
	}

}
