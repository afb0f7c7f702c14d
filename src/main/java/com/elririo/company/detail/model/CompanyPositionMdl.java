/*
 * Maps a JSON object describing one position into string fields, and the class both extends
 * BasicBean and implements Serializable. Every field starts as an empty string, so the getters
 * return "" rather than null before decode runs, unless a setter has been passed null.
 */
package com.elririo.company.detail.model;

import com.elririo.interfaces.BasicBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyPositionMdl extends BasicBean implements Serializable {

    private static final long serialVersionUID = -1240387350331051742L;

    private String positionId="";

    private String jtzw="";

    private String city="";

    private String notRead="";

    private String totaljl="";

    private String zptype="";

    private String tag="";

    private String updateTime="";

    /**
     * Four keys are renamed on the way in: id fills positionId, region fills city, resume_total
     * fills totaljl and resume_read fills notRead.
     */
    public void decode(JSONObject json) {
        this.positionId = json.optString("id");
        // Only the "&amp;" entity is undone, in a single pass. "R&amp;D" becomes "R&D", but
        // "&amp;lt;" becomes "&lt;", and other entities stay as they are.
        this.jtzw = json.optString("jtzw").replace("&amp;", "&");
        this.city = json.optString("region");
        this.totaljl = json.optString("resume_total");
        this.notRead = json.optString("resume_read");
        this.updateTime = json.optString("updatetime");
        // zptype and tag are set to "1" and "0" on every decode, whatever the JSON holds, so only
        // their setters can change them afterwards.
        this.zptype = "1";
        this.tag="0";

    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getJtzw() {
        return jtzw;
    }

    public void setJtzw(String jtzw) {
        this.jtzw = jtzw;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNotRead() {
        return notRead;
    }

    public void setNotRead(String notRead) {
        this.notRead = notRead;
    }

    public String getTotaljl() {
        return totaljl;
    }

    public void setTotaljl(String totaljl) {
        this.totaljl = totaljl;
    }

    public String getZptype() {
        return zptype;
    }

    public void setZptype(String zptype) {
        this.zptype = zptype;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Static accessor for the serialization version constant; it does not touch any instance
     * field.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
