package com.elririo.company.detail.model;

import java.io.Serializable;

/**
 * 企业联系人
 */
public class CompanyLinkManBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id = "";

    private String email = "";

    private String name = "";

    private String phone = "";

    private String regionid = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
