package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级信息
 */
public class UpdateMdl extends BasicBean {
	private static final long serialVersionUID = 1L;
	private int level;//升级级别，小于0为强制升级
	private String newVersion;//新版本号
	private String url;//下载地址
	private String msg;//升级说明

	/**
	 * 解析升级接口的返回，结果在data里或直接在根上
	 */
	public void decode(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONObject data = jsonObj.optJSONObject("data");
			if (data == null) {
				data = jsonObj;
			}
			level = data.optInt("level");
			newVersion = data.optString("version");
			url = data.optString("url");
			msg = data.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getLevel() {
		return level;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}
}
