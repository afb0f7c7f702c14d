package com.job1001.framework.ui.diaglog;

import android.content.Context;

/**
 * 显示系统提示对话框
 */
public class SystemAlertCustomUtil {

	private SystemAlertCustomDialog dialog;

	public SystemAlertCustomUtil(Context context) {
		dialog = new SystemAlertCustomDialog(context);
	}

	/**
	 * 显示对话框(左按钮 0, 右按钮 1)
	 */
	public void showDialog(String title, String message, String leftText,
			String rightText, SystemAlertCustomDialog.AlertDialogClick click) {
		dialog.showDialog(title, message, leftText, rightText, click);
	}
}
