package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.activity.R;

/**
 * 分享方式选择框（QQ空间、人人、新浪、腾讯、微信、短信），各项的点击由调用者设置
 */
public class ShapeDialog extends Dialog {

	public ShapeDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_shape);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
