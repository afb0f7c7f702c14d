package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.activity.R;

/**
 * 仿 iOS 的底部弹出选择框，内容为给定的布局
 */
public class IOSDialog extends Dialog {

	public IOSDialog(Context context, int layout) {
		super(context, R.style.MyDialog);
		setContentView(layout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 点击框外是否关闭
	 */
	public void setOutSide(boolean outSide) {
		setCanceledOnTouchOutside(outSide);
	}
}
