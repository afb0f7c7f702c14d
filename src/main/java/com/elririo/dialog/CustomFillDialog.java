/*
 * Shows a centered, non-cancelable progress dialog whose image background plays as a frame
 * animation once the window gains focus. The back key still closes it through onKeyDown. If
 * setCurrentActivityFinish(true) was called, the back key also finishes the activity passed as the
 * context.
 */
package com.elririo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

public class CustomFillDialog extends Dialog {

	private Context context;
	/**
	 * When true, closing with the back key also finishes the host activity. Defaults to false.
	 */
	private boolean currentActivityFinish = false;

	public CustomFillDialog(Context contexta) {
		super(contexta, R.style.DialogAnimation3);
		context = contexta;
		setCancelable(false);
		setContentView(R.layout.customprogressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	public CustomFillDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCancelable(false);
		setContentView(R.layout.customprogressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	public void setCurrentActivityFinish(boolean b){
		currentActivityFinish = b;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // setCancelable(false) stops the default back handling from closing the dialog, so it is
        // dismissed here explicitly. The Activity cast requires the context to be an Activity
        // whenever currentActivityFinish is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	this.dismiss();
        	if(currentActivityFinish){
        		((Activity)context).finish();
        	}
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(this != null && hasFocus){
			 ImageView imageView = (ImageView)findViewById(R.id.loadingImageView);
	         AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
	         animationDrawable.start();
		 }
	}

	public CustomFillDialog setTitile(String strTitle){
		return this;
	}
	
	public CustomFillDialog setMessage(int strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
