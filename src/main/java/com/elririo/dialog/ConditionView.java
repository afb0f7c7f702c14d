/*
 * A themed dialog whose showCursorDialog method centers a given dialog's window, sets its width to
 * 80% of the screen width and shows it.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class ConditionView extends Dialog{

	public ConditionView(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Works on the dialog passed in, which need not be this one. On a 1080-pixel-wide display,
	 * lp.width becomes 864 pixels.
	 */
	public void showCursorDialog(ConditionView view) {  
		Window window = view.getWindow();
	     WindowManager.LayoutParams lp = window.getAttributes();
	     WindowManager m = window.getWindowManager();
	     Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
	     window.setGravity(Gravity.CENTER);
	     lp.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
	     window.setAttributes(lp);
	     view.show();
	}
}
