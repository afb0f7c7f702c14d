package com.quaranor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

/**
 * 对话框与系统版本工具
 */
public class Utils {

	/**
	 * 新建对话框构造器
	 */
	public static AlertDialog.Builder getAlertBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}

	/**
	 * 系统版本是否在 3.0(Honeycomb) 及以上
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
