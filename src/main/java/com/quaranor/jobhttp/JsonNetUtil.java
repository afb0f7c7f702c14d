package com.quaranor.jobhttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 参数工具
 */
public class JsonNetUtil {

	/**
	 * 是否普通值(不是 JSONObject 也不是 JSONArray)
	 */
	public static boolean isUnJsonType(Object obj) {
		return !(obj instanceof JSONObject) && !(obj instanceof JSONArray);
	}
}
