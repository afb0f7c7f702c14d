package com.quaranor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * SharedPreferences 存取工具 对象以序列化后的 Base64 字符串保存
 */
public class SharedPreferencesHelper {

	private static final String PREFERENCES_NAME = "job_preferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key,
			String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存可序列化对象 对象为 null 时删除该键
	 */
	public static void putObject(Context context, String key, Object object) {
		if (object == null) {
			removeKey(context, key);
			return;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.close();
			putString(context, key,
					Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	/**
	 * 读取保存的对象 没有或读取失败时返回 null
	 */
	public static Object getObject(Context context, String key) {
		String str = getString(context, key, null);
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			Logs.logE(e);
		}
		return null;
	}

	public static void removeKey(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}

	public static void removeKeys(Context context, String... keys) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
