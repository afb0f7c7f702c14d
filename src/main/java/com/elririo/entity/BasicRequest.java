/*
 * Bundles an interface name, a function name and a JSON parameter object into one request value
 * whose public fields callers read directly.
 */
package com.elririo.entity;

import org.json.JSONObject;

/**
 * 请求参数父类
 */
public class BasicRequest {
	/**
	 * 接口
	 */
	public String op = null;
	/**
	 * 功能
	 */
	public String function=null;
	/**
	 * 参数
	 */
	public JSONObject jsonObj = null;
	
	
	public BasicRequest(String op,String funtion,JSONObject json){
		this.op=op;
		this.function=funtion;
		this.jsonObj=json;
	}
}
