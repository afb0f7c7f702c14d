/*
 * Holds one nearby job position: id, uid, company name, job title, location and update time, all
 * kept as strings.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 附近职位的Bean类
 *
 */
public class NearPositionBean extends BasicBean {

    /**
     * The value equals MapDataBean's, but serial versions are checked per class, so it matters
     * only for this class's own instances.
     */
    private static final long serialVersionUID = -2890350616258616552L;
    private String id;//ID
    private String uid;
    private String cname;//公司名称
    private String jtzw;//职位名称
    private String job;//地点
    private String updatetime;//更新时间

    /**
     * Leaves every field null so that setters can fill them one by one.
     */
    public NearPositionBean() {
        super();
    }

    /**
     * Parameter order matters: id, uid, company name, job title, location, then update time, all
     * strings, so a swap goes unnoticed by the compiler.
     */
    public NearPositionBean(String id, String uid, String cname, String jtzw, String job, String updatetime) {
        this.id = id;
        this.uid = uid;
        this.cname = cname;
        this.jtzw = jtzw;
        this.job = job;
        this.updatetime = updatetime;
    }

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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getJtzw() {
        return jtzw;
    }

    public void setJtzw(String jtzw) {
        this.jtzw = jtzw;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
