package com.quaranor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 与实体对象互转: 按字段名对应, 数字字段可接受字符串形式的数字, 空串与无法解析的值取 0
 */
public class jsonFactory {

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(int.class, new LenientNumber(Integer.class))
			.registerTypeAdapter(Integer.class, new LenientNumber(Integer.class))
			.registerTypeAdapter(long.class, new LenientNumber(Long.class))
			.registerTypeAdapter(Long.class, new LenientNumber(Long.class))
			.registerTypeAdapter(double.class, new LenientNumber(Double.class))
			.registerTypeAdapter(Double.class, new LenientNumber(Double.class))
			.registerTypeAdapter(float.class, new LenientNumber(Float.class))
			.registerTypeAdapter(Float.class, new LenientNumber(Float.class))
			.create();

	/**
	 * 实体对象转为 JSONObject
	 * 
	 * @return 转换失败时为空的 JSONObject
	 */
	public static JSONObject getJsonObj(Object obj) {
		try {
			return new JSONObject(GSON.toJson(obj));
		} catch (Exception e) {
			Logs.logE(e);
		}
		return new JSONObject();
	}

	/**
	 * JSONObject 转为实体对象
	 * 
	 * @return 转换失败时为 null
	 */
	public static Object getObj(JSONObject json, Class<?> cls) {
		try {
			return GSON.fromJson(json.toString(), cls);
		} catch (Exception e) {
			Logs.logE(e);
		}
		return null;
	}

	/**
	 * JSONArray 转为实体数组
	 * 
	 * @param arrCls
	 *            数组类型 如 Bean[].class
	 * @return 转换失败时为 null
	 */
	public static Object getArr(JSONArray arr, Class<?> arrCls) {
		try {
			return GSON.fromJson(arr.toString(), arrCls);
		} catch (Exception e) {
			Logs.logE(e);
		}
		return null;
	}

	/**
	 * 数字读取: 接受数字或字符串形式的数字, 空串、null 与无法解析的值为 0
	 */
	private static class LenientNumber extends TypeAdapter<Number> {

		private Class<?> type;

		LenientNumber(Class<?> type) {
			this.type = type;
		}

		@Override
		public void write(JsonWriter out, Number value) throws IOException {
			out.value(value);
		}

		@Override
		public Number read(JsonReader in) throws IOException {
			String str;
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				str = "";
			} else if (in.peek() == JsonToken.BOOLEAN) {
				str = in.nextBoolean() ? "1" : "0";
			} else {
				str = in.nextString().trim();
			}
			double d = 0;
			try {
				d = str.length() == 0 ? 0 : Double.parseDouble(str);
			} catch (NumberFormatException e) {
				d = 0;
			}
			if (type == Integer.class) {
				return Integer.valueOf((int) d);
			} else if (type == Long.class) {
				return Long.valueOf(str.matches("-?\\d+") ? Long.parseLong(str) : (long) d);
			} else if (type == Float.class) {
				return Float.valueOf((float) d);
			}
			return Double.valueOf(d);
		}
	}
}
