package com.job1001.gson.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * gson 转换工具
 */
public class GsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * json 字符串转为实体对象
	 */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	/**
	 * json 数组字符串转为集合
	 * 
	 * @param type
	 *            集合类型 如 new TypeToken&lt;ArrayList&lt;Bean&gt;&gt;(){}.getType()
	 */
	public static <T> T jsonToList(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
