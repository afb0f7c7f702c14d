/*
 * Shows a centered upload progress dialog that can't be cancelled, with setters for its message
 * text and access to a retry button in the same layout. Back always dismisses it, and when
 * setCurrentActivityFinish(true) was called it also finishes the context, which must then be an
 * Activity.
 */
package com.elririo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.elririo.activity.R;

public class UploadDialog extends Dialog {
	private boolean currentActivityFinish=false;
	private Context context;
	public UploadDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context=context;
		// Back does not cancel it on its own, so back is handled only in onKeyDown below.
		setCancelable(false);
		setContentView(R.layout.ui_upload_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public UploadDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
		setCancelable(false);
		setContentView(R.layout.ui_upload_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	
	public void setCurrentActivityFinish(boolean flag){
		currentActivityFinish=flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			// The cast needs the dialog to have been built with an Activity context.
			if(currentActivityFinish){
				((Activity)context).finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public UploadDialog setTitile(String strTitle) {
		return this;
	}

	public UploadDialog setMessage(int strMessage) {
		// If the layout has no message view, the text is skipped without error.
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
	public UploadDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
	public Button getErrorButton(){
		return (Button) findViewById(R.id.try_algin);
	}
	

}
