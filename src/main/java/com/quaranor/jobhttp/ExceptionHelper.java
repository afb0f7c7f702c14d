/*
 * Parsing helpers that return a default supplied by the caller, not an exception, when the input
 * is empty or malformed. It also holds integer codes for result kinds.
 */
package com.quaranor.jobhttp;

import android.text.TextUtils;

import java.util.HashMap;

public class ExceptionHelper {
	public static final int NetError = 0;
	public static final int AccessError = 1;
	public static final int NoneDataError = 2;
	public static final int FailedError = 3;
	public static final int Success = 4;
	public static final int NONEDATA_SYSTEM = 5;
	public static final int NullDate = 6;

	public static int formatNum(String intStr, int dv) {
		int t = dv;
		// The literal "null" also counts as empty; any parse failure returns dv, so
		// formatNum("12a", 0) gives 0.
		if (!TextUtils.isEmpty(intStr) && !intStr.equals("null")
				&& !intStr.equals("")) {
			try {
				t = Integer.parseInt(intStr);
			} catch (Exception e) {
			}
		}
		return t;
	}

	public static long formatLong(String intStr, long dv) {
		long t = dv;
		// Unlike formatNum, "null" is not checked here; it fails to parse and dv is returned
		// anyway.
		if (!TextUtils.isEmpty(intStr)) {
			try {
				t = Long.parseLong(intStr);
			} catch (Exception e) {
			}
		}
		return t;
	}

	public static float formatfloatNum(String intStr, float dv) {
		float t = dv;
		if (!TextUtils.isEmpty(intStr)) {
			try {
				t = Float.parseFloat(intStr);
			} catch (Exception e) {
			}
		}

		return t;
	}

	public static double formatFloatNum(String intStr, double dv) {
		double t = dv;
		if (!TextUtils.isEmpty(intStr)) {
			try {
				t = Double.parseDouble(intStr);
			} catch (Exception e) {
			}
		}

		return t;
	}

	public static String subString(String str, int start, int end) {
		// An out-of-range index leaves the string unchanged, so subString("abc", 1, 5) returns
		// "abc"; null or empty input is returned as is.
		if (!TextUtils.isEmpty(str)) {
			try {
				str = str.substring(start, end);
			} catch (Exception e) {
			}
		}
		return str;
	}

	public static int formatNum(HashMap<String, String> map, String key, int dv) {
		int t = dv;
		// A missing key gives null, which makes parseInt throw and returns dv.
		if (map != null) {
			try {
				t = Integer.parseInt(map.get(key));
			} catch (Exception e) {
			}
		}

		return t;
	}
}
