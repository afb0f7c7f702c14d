package com.job1001.framework.ui.diaglog;

import android.content.Context;

/**
 * 显示系统提示对话框
 */
public class SystemAlertCustomUtil {

	private Context context;
	private SystemAlertCustomDialog dialog;

	public SystemAlertCustomUtil(Context context) {
		this.context = context;
	}

	/**
	 * 显示对话框(左按钮 0, 右按钮 1)
	 */
	public SystemAlertCustomDialog showDialog(String title, String message,
			String leftText, String rightText,
			SystemAlertCustomDialog.AlertDialogClick click) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new SystemAlertCustomDialog(context);
		dialog.setContent(title, message, leftText, rightText, null, click);
		dialog.show();
		return dialog;
	}

	/**
	 * 以字符串资源显示对话框
	 */
	public SystemAlertCustomDialog showDialog(int titleRes, int messageRes,
			int leftRes, int rightRes,
			SystemAlertCustomDialog.AlertDialogClick click) {
		return showDialog(context.getString(titleRes),
				context.getString(messageRes), context.getString(leftRes),
				context.getString(rightRes), click);
	}
}
