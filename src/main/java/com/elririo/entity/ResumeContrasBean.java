package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历对比：我(my_)与对方(ta_)的各项信息
 */
public class ResumeContrasBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String my_iname;
	private String ta_iname;
	private String ta_yuex;
	private String my_eduName;
	private String ta_eduName;
	private String my_job;
	private String ta_job;
	private String my_age;
	private String ta_age;
	private String my_gznum;
	private String ta_gznum;
	private String my_languageLevel_;
	private String ta_languageLevel_;
	private String my_computerLevel;
	private String ta_computerLevel;
	private String my_regionHka;
	private String ta_regionHka;
	private String my_companyNature;
	private String ta_companyNature;
	private String my_pic;
	private String ta_pic;

	/**
	 * 解析简历对比接口的返回，字段在data里或直接在根上
	 */
	public void decode(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONObject data = jsonObj.optJSONObject("data");
			if (data == null) {
				data = jsonObj;
			}
			my_iname = data.optString("my_iname");
			ta_iname = data.optString("ta_iname");
			ta_yuex = data.optString("ta_yuex");
			my_eduName = data.optString("my_eduName");
			ta_eduName = data.optString("ta_eduName");
			my_job = data.optString("my_job");
			ta_job = data.optString("ta_job");
			my_age = data.optString("my_age");
			ta_age = data.optString("ta_age");
			my_gznum = data.optString("my_gznum");
			ta_gznum = data.optString("ta_gznum");
			my_languageLevel_ = data.optString("my_languageLevel_");
			ta_languageLevel_ = data.optString("ta_languageLevel_");
			my_computerLevel = data.optString("my_computerLevel");
			ta_computerLevel = data.optString("ta_computerLevel");
			my_regionHka = data.optString("my_regionHka");
			ta_regionHka = data.optString("ta_regionHka");
			my_companyNature = data.optString("my_companyNature");
			ta_companyNature = data.optString("ta_companyNature");
			my_pic = data.optString("my_pic");
			ta_pic = data.optString("ta_pic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getMy_iname() {
		return my_iname;
	}

	public String getTa_iname() {
		return ta_iname;
	}

	public String getTa_yuex() {
		return ta_yuex;
	}

	public String getMy_eduName() {
		return my_eduName;
	}

	public String getTa_eduName() {
		return ta_eduName;
	}

	public String getMy_job() {
		return my_job;
	}

	public String getTa_job() {
		return ta_job;
	}

	public String getMy_age() {
		return my_age;
	}

	public String getTa_age() {
		return ta_age;
	}

	public String getMy_gznum() {
		return my_gznum;
	}

	public String getTa_gznum() {
		return ta_gznum;
	}

	public String getMy_languageLevel_() {
		return my_languageLevel_;
	}

	public String getTa_languageLevel_() {
		return ta_languageLevel_;
	}

	public String getMy_computerLevel() {
		return my_computerLevel;
	}

	public String getTa_computerLevel() {
		return ta_computerLevel;
	}

	public String getMy_regionHka() {
		return my_regionHka;
	}

	public String getTa_regionHka() {
		return ta_regionHka;
	}

	public String getMy_companyNature() {
		return my_companyNature;
	}

	public String getTa_companyNature() {
		return ta_companyNature;
	}

	public String getMy_pic() {
		return my_pic;
	}

	public String getTa_pic() {
		return ta_pic;
	}
}
