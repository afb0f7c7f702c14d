package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通用对话框：可按给定的布局生成内容，getView() 取回该布局
 */
public class CustomDialog extends Dialog {

	private View view;

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context, int theme, int layout) {
		super(context, theme);
		view = LayoutInflater.from(context).inflate(layout, null);
		setContentView(view);
	}

	public View getView() {
		return view;
	}
}
