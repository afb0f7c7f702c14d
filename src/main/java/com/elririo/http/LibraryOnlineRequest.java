/*
 * Holds the op, function and JSON body of one request as public mutable fields.
 */
package com.elririo.http;

import org.json.JSONObject;

/**
 * 功能：网络通讯Request的父类
 *
 */
public class LibraryOnlineRequest {
	public String op = null;
	public String function = null;
	public JSONObject jsonObj = null;

	public LibraryOnlineRequest(String op,String funtion,JSONObject jsonObj){
		this.op = op;
		this.function = funtion;
		this.jsonObj = jsonObj;
	}
}
