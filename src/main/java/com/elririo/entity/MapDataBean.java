/*
 * Holds one map point as strings: company name, a count, a uid, latitude, longitude and region id.
 * All six are set through the constructor and can be changed through setters.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * 地图数据的Bean
 *
 */
public class MapDataBean extends BasicBean{

    private static final long serialVersionUID = -2890350616258616552L;
    private String cname;
    private String zpcount;
    private String uid;
    private String latnum;
    /**
     * The field name starts with a capital L; getLongnum and setLongnum access it, and the
     * constructor assigns it without this because the parameter name differs in case.
     */
    private String Longnum;
    private String regionid;

    /**
     * No no-argument constructor is declared, so every instance is built with all six values.
     */
    public MapDataBean(String cname, String zpcount, String uid, String latnum, String longnum, String regionid) {
        this.cname = cname;
        this.zpcount = zpcount;
        this.uid = uid;
        this.latnum = latnum;
        Longnum = longnum;
        this.regionid = regionid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getZpcount() {
        return zpcount;
    }

    public void setZpcount(String zpcount) {
        this.zpcount = zpcount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLatnum() {
        return latnum;
    }

    public void setLatnum(String latnum) {
        this.latnum = latnum;
    }

    public String getLongnum() {
        return Longnum;
    }

    public void setLongnum(String longnum) {
        Longnum = longnum;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
