package org.belveto.framework.controller.util.imp.log;

import android.util.Log;

/**
 * 日志 仅在 LogConfig.Debug 打开时输出
 */
public class Logs {

	private static final String TAG = "framework";

	public static void logPint(Object msg) {
		if (LogConfig.Debug) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void logPint(String tag, Object msg) {
		if (LogConfig.Debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logError(String tag, Object msg) {
		if (LogConfig.Debug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void logE(Throwable e) {
		if (LogConfig.Debug && e != null) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
}
