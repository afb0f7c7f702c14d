package org.belveto.framework.controller.nohttp;

import android.util.Log;

import org.belveto.framework.controller.util.imp.log.LogConfig;

/**
 * 调试日志 仅在 LogConfig.Debug 打开时输出
 */
public class Logger {

	private static final String TAG = "framework";

	public static void e(Object msg) {
		if (LogConfig.Debug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
