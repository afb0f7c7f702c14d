package com.quaranor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 与实体对象互转: 按字段名对应。数字字段可接受字符串形式的数字(空串与无法解析的值取 0),
 * 布尔字段可接受 1/0 与 "true"/"1", 字符串字段遇到 json 对象或数组时取其文本。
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
			.registerTypeAdapter(boolean.class, new LenientBoolean())
			.registerTypeAdapter(Boolean.class, new LenientBoolean())
			.registerTypeAdapter(String.class, new LenientString())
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

	/**
	 * 布尔读取: true/false、数字(非 0 为 true)、字符串("true" 或 "1" 为 true)
	 */
	private static class LenientBoolean extends TypeAdapter<Boolean> {

		@Override
		public void write(JsonWriter out, Boolean value) throws IOException {
			out.value(value);
		}

		@Override
		public Boolean read(JsonReader in) throws IOException {
			JsonToken token = in.peek();
			if (token == JsonToken.NULL) {
				in.nextNull();
				return Boolean.FALSE;
			} else if (token == JsonToken.BOOLEAN) {
				return in.nextBoolean();
			} else if (token == JsonToken.NUMBER) {
				return in.nextDouble() != 0;
			}
			String str = in.nextString().trim();
			return "true".equalsIgnoreCase(str) || "1".equals(str);
		}
	}

	/**
	 * 字符串读取: 数字与布尔取其文本, json 对象或数组取其 json 文本
	 */
	private static class LenientString extends TypeAdapter<String> {

		@Override
		public void write(JsonWriter out, String value) throws IOException {
			out.value(value);
		}

		@Override
		public String read(JsonReader in) throws IOException {
			JsonToken token = in.peek();
			if (token == JsonToken.NULL) {
				in.nextNull();
				return null;
			} else if (token == JsonToken.BOOLEAN) {
				return String.valueOf(in.nextBoolean());
			} else if (token == JsonToken.BEGIN_OBJECT
					|| token == JsonToken.BEGIN_ARRAY) {
				return JsonParser.parseReader(in).toString();
			}
			return in.nextString();
		}
	}
}
