/*
 * Keeps a company user's session details and counters as strings. Every field starts as an empty
 * string, so no getter returns null unless a setter has been passed null. Counters such as
 * mail_cnt and login_day_cnt are stored as text, so callers must parse them before doing
 * arithmetic, and an empty string means no value has been set. clearPersonSession resets only some
 * of the fields, and because the class is Serializable its whole state can be stored and restored.
 */
package com.elririo.company.detail.model;

import java.io.Serializable;

public class CompanySessionMdl implements Serializable {

    private static final long serialVersionUID = -2475687849613117336L;

    private String companyId = "";

    private String urlId = "";

    private String companyName = "";

    private String companyPic = "";

    private String address = "";

    private String user_perple = "";
    
    private String user_phone = "";
    
    private String isgrounp = "";
    
    private String company_Crnd = "";
    
    private String homename = "";

    private String resume_notread_cnt = "";

    /*
     * 未读信件
     */
    private String mail_cnt = "";

    /*
     * 问题数
     */
    private String hr_qa_cnt = "";

    /**
     * clearPersonSession clears resume_temp_cnt together with the three counters above it, but not
     * the recommendation and login counters below.
     */
    private String resume_temp_cnt = "";

    /*
     * 收到的推荐数
     */
    private String resume_recommend_cnt = "";

    /*
     * 收到的推荐中的未读数
     */
    private String resume_recommend_unreadcnt = "";

    /*
     * 登录天数
     */
    private String login_day_cnt = "";

    /**
     * Resets ten of the seventeen fields to empty strings: companyId, companyName, address,
     * companyPic, user_perple, user_phone, resume_notread_cnt, mail_cnt, hr_qa_cnt and
     * resume_temp_cnt. urlId, isgrounp, company_Crnd, homename, resume_recommend_cnt,
     * resume_recommend_unreadcnt and login_day_cnt keep their values. Code that reuses the object
     * after clearing can therefore still read those seven.
     */
    public void clearPersonSession() {
        // Each reset goes through a setter rather than the field, so a subclass that overrides a
        // setter also runs its override here.
        this.setCompanyId("");
        this.setCompanyName("");
        this.setAddress("");
        this.setCompanyPic("");
        this.setUser_perple("");
        this.setUser_phone("");
        this.setResume_notread_cnt("");
        this.setMail_cnt("");
        this.setHr_qa_cnt("");
        this.setResume_temp_cnt("");
    }

    public String getResume_temp_cnt() {
        return resume_temp_cnt;
    }

    public void setResume_temp_cnt(String resume_temp_cnt) {
        this.resume_temp_cnt = resume_temp_cnt;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUser_perple() {
        return user_perple;
    }

    public void setUser_perple(String user_perple) {
        this.user_perple = user_perple;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * Static accessor for the serialization version constant; it reads no session state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
	public void setCompany_Crnd(String company_Crnd) {
		this.company_Crnd = company_Crnd;
	}

	public String getCompany_Crnd() {
		return company_Crnd;
	}

	public void setIsgrounp(String isgrounp) {
		this.isgrounp = isgrounp;
	}

	public String getIsgrounp() {
		return isgrounp;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setHomename(String homename) {
		this.homename = homename;
	}

	public String getHomename() {
		return homename;
	}

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getResume_notread_cnt() {
        return resume_notread_cnt;
    }

    public void setResume_notread_cnt(String resume_notread_cnt) {
        this.resume_notread_cnt = resume_notread_cnt;
    }

    public String getMail_cnt() {
        return mail_cnt;
    }

    public void setMail_cnt(String mail_cnt) {
        this.mail_cnt = mail_cnt;
    }

    public String getHr_qa_cnt() {
        return hr_qa_cnt;
    }

    public void setHr_qa_cnt(String hr_qa_cnt) {
        this.hr_qa_cnt = hr_qa_cnt;
    }

    public String getResume_recommend_cnt() {
        return resume_recommend_cnt;
    }

    public void setResume_recommend_cnt(String resume_recommend_cnt) {
        this.resume_recommend_cnt = resume_recommend_cnt;
    }

    public String getResume_recommend_unreadcnt() {
        return resume_recommend_unreadcnt;
    }

    public void setResume_recommend_unreadcnt(String resume_recommend_unreadcnt) {
        this.resume_recommend_unreadcnt = resume_recommend_unreadcnt;
    }

    public String getLogin_day_cnt() {
        return login_day_cnt;
    }

    public void setLogin_day_cnt(String login_day_cnt) {
        this.login_day_cnt = login_day_cnt;
    }
}
