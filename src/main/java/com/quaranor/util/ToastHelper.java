package com.quaranor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 辅助类
 */
public class ToastHelper {

	/**
	 * 短时间 显示信息
	 */
	public static void showMsgShort(Context context, int strRes) {
		// The int overloads take a string resource id, never a number to display.
		Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间 显示信息
	 */
	public static void showMsgLong(Context context, int strRes) {
		Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	}

	/**
	 * 短时间 显示信息
	 */
	public static void showMsgShort(Context context, String strRes) {
		Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间 显示信息
	 */
	public static void showMsgLong(Context context, String strRes) {
		Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	}
}
