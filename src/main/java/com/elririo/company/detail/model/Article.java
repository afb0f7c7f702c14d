/*
 * Holds one article record as plain strings, filled from a JSON object by decode and then read or
 * changed through the getters and setters. Every field starts as null, and only decode or a setter
 * assigns it, so decode has to run before the getters return data. The class is Serializable, so
 * an instance can be written out and restored with its current field values.
 */
package com.elririo.company.detail.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Article implements Serializable {


    private static final long serialVersionUID = -4896469427215879553L;

    private String id;

    private String uids;

    private String companyId;

    private String managerId;

    private String articleId;

    private String tradeId;

    private String article_order;

    private String article_type;

    private String idateTime;

    private String updateTime;
    
    private String cont_title_main;
    

    /**
     * Each field is read with optString, which gives an empty string for an absent key, so after
     * decode none of these fields is null. Several JSON keys differ from the field names:
     * company_id fills companyId, manager_id fills managerId, article_id fills articleId and
     * tradeid fills tradeId. In the same way, idatetime fills idateTime and updatetime fills
     * updateTime.
     */
    public void decode(JSONObject obj) throws Exception {
        this.id = obj.optString("id");
        this.uids = obj.optString("uids");
        this.companyId = obj.optString("company_id");
        this.managerId = obj.optString("manager_id");
        this.articleId = obj.optString("article_id");
        this.tradeId = obj.optString("tradeid");
        this.article_order = obj.optString("article_order");
        this.article_type = obj.optString("article_type");
        this.idateTime = obj.optString("idatetime");
        this.updateTime = obj.optString("updatetime");
        
        // Unlike most keys above, cont_title_main is read under the same key as its field name.
        this.cont_title_main = obj.optString("cont_title_main");
    }

     

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getArticle_order() {
        return article_order;
    }

    public void setArticle_order(String article_order) {
        this.article_order = article_order;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public String getIdateTime() {
        return idateTime;
    }

    public void setIdateTime(String idateTime) {
        this.idateTime = idateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


	public String getCont_title_main() {
		return cont_title_main;
	}


	public void setCont_title_main(String cont_title_main) {
		this.cont_title_main = cont_title_main;
	}

}
