package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.activity.R;

/**
 * 底部选择框：拍照（btn_paizhao）、相册（btn_xiangce）由调用者设置点击，取消关闭本框
 */
public class ChangeAvatarDialog extends Dialog {

	public ChangeAvatarDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_change_avatar);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.btn_avatar_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
