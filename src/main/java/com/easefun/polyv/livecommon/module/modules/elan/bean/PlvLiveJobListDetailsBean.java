/*
 * Carries one job posting as strings, with company, salary range, region and status fields
 * alongside the display text. It implements Serializable, and PlvLiveJobListDetailsAdapter passes
 * whole instances to PlvLiveJobDetailsDialog.newInstance. The list row adapter reads only jtzw,
 * job_edu, job_gznum, job_region, salary, zptype and had_resume.
 */
package com.easefun.polyv.livecommon.module.modules.elan.bean;

import java.io.Serializable;

/**
 * @类名: PlvLiveJobListDetailsBean
 * @Description: 招聘 职位详情
 */
public class PlvLiveJobListDetailsBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing fields changes it.
     */
    private String id;
    private String uid;
    /**
     * Shown as the row title; an empty value shows blank text.
     */
    private String jtzw;
    private String job_region;
    /**
     * In the row, an empty job_edu shows 学历不限 and an empty job_gznum shows 经验不限.
     */
    private String job_edu;
    private String job_gznum;
    /**
     * The row displays salary; job_salary, minsalary and maxsalary are kept but not read by the
     * list adapter.
     */
    private String job_salary;
    private String salary;
    private String zptxt;
    /**
     * Read only when zptype is "1": a value of "1" here gives the disabled 已投递 button, and any
     * other value gives the enabled 投递 one.
     */
    private String had_resume;

    /**
     * _id is separate from id, each with its own accessors; nothing links their values.
     */
    private String _id;
    private String cname_all;
    private String eduId;
    private String gznum1;
    private String gznum2;
    /**
     * Kept as strings; no check keeps minsalary at or below maxsalary.
     */
    private String maxsalary;
    private String minsalary;
    private String logopath;
    private String salaryType;
    private String regionid;
    /**
     * Any value but "1", null included, makes the row show the disabled 已停招 button regardless of
     * had_resume.
     */
    private String zptype;
    private String is_ky;
    private String score;
    private String live_zp_id;
    private String zp_id;
    private String company_id;
    private String live_id;
    /**
     * zp_status is a separate field from zptype; the list adapter reads only zptype.
     */
    private String zp_status;
    private String zp_sort;
    private String add_time;
    /**
     * is_delete is a string flag with no effect inside this class.
     */
    private String is_delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJtzw() {
        return jtzw;
    }

    public void setJtzw(String jtzw) {
        this.jtzw = jtzw;
    }

    public String getJob_region() {
        return job_region;
    }

    public void setJob_region(String job_region) {
        this.job_region = job_region;
    }

    public String getJob_edu() {
        return job_edu;
    }

    public void setJob_edu(String job_edu) {
        this.job_edu = job_edu;
    }

    public String getJob_gznum() {
        return job_gznum;
    }

    public void setJob_gznum(String job_gznum) {
        this.job_gznum = job_gznum;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getZptxt() {
        return zptxt;
    }

    public void setZptxt(String zptxt) {
        this.zptxt = zptxt;
    }

    /**
     * Returns the raw string; the adapter compares it to "1" with the literal first, so null is
     * treated like any value other than "1".
     */
    public String getHad_resume() {
        return had_resume;
    }

    public void setHad_resume(String had_resume) {
        this.had_resume = had_resume;
    }

    public String getZptype() {
        return zptype;
    }

    public void setZptype(String zptype) {
        this.zptype = zptype;
    }

    public String getLive_zp_id() {
        return live_zp_id;
    }

    public void setLive_zp_id(String live_zp_id) {
        this.live_zp_id = live_zp_id;
    }

    public String getZp_id() {
        return zp_id;
    }

    public void setZp_id(String zp_id) {
        this.zp_id = zp_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getZp_status() {
        return zp_status;
    }

    public void setZp_status(String zp_status) {
        this.zp_status = zp_status;
    }

    public String getZp_sort() {
        return zp_sort;
    }

    public void setZp_sort(String zp_sort) {
        this.zp_sort = zp_sort;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Accessor names mirror the field names, underscores included, rather than using camel case.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCname_all() {
        return cname_all;
    }

    public void setCname_all(String cname_all) {
        this.cname_all = cname_all;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getGznum1() {
        return gznum1;
    }

    public void setGznum1(String gznum1) {
        this.gznum1 = gznum1;
    }

    public String getGznum2() {
        return gznum2;
    }

    public void setGznum2(String gznum2) {
        this.gznum2 = gznum2;
    }

    public String getMaxsalary() {
        return maxsalary;
    }

    public void setMaxsalary(String maxsalary) {
        this.maxsalary = maxsalary;
    }

    public String getMinsalary() {
        return minsalary;
    }

    public void setMinsalary(String minsalary) {
        this.minsalary = minsalary;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public String getIs_ky() {
        return is_ky;
    }

    public void setIs_ky(String is_ky) {
        this.is_ky = is_ky;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * job_salary has its own getter and setter, unrelated to getSalary.
     */
    public String getJob_salary() {
        return job_salary;
    }

    public void setJob_salary(String job_salary) {
        this.job_salary = job_salary;
    }

    /**
     * Spelled logopath here in lower case; the company list bean exposes its own getLogoPath
     * separately.
     */
    public String getLogopath() {
        return logopath;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

}
