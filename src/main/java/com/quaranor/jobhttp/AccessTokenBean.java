package com.quaranor.jobhttp;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接口的访问令牌 access_token 与 secret
 */
public class AccessTokenBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String access_token = "";
	private String secret = "";

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	/**
	 * 从服务器返回的 json 读取令牌
	 */
	public void decode(String response) throws Exception {
		JSONObject json = new JSONObject(response);
		access_token = json.optString("access_token");
		secret = json.optString("secret");
	}

	/**
	 * 令牌失效 下次请求前重新获取
	 */
	public void tokenExpired() {
		access_token = "";
		secret = "";
	}

	@Override
	public String toString() {
		return "access_token=" + access_token + ", secret=" + secret;
	}
}
