/*
 * Shows a centered confirm dialog with a title, an editable text field and sure and cancel
 * buttons. Cancel always dismisses, while the sure button's action comes from the caller through
 * getSure or setOneTip. setOneTip switches the dialog to a single sure button, and
 * setBackEnable(false) makes the back key do nothing.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;

public class SendMessageDialog extends Dialog {

	private View view;
	private Button cancel;
	private Button sure;
	private EditText etEmail;
	private boolean isEnable = true;
	public SendMessageDialog(Context context) {
		super(context, R.style.CustomDialog);
		LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.send_dialog_view, null);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// The title gets 4/5 of the screen width, for example 864 pixels on a 1080-pixel screen,
		// and its height wraps its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		v.findViewById(R.id.dialog_title_text).setLayoutParams(params);
		
		sure = (Button) v.findViewById(R.id.sure);
		cancel = (Button) v.findViewById(R.id.cancel);
		etEmail = (EditText)v.findViewById(R.id.et_change);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view = v.findViewById(R.id.line_view);
		setContentView(v);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	
	public View getView(){
		return view;
	}
	public Button getCancel(){
		return cancel;
	}
	public Button getSure() {
		return sure;
	}
	public void setBackEnable(boolean enable){
		this.isEnable = enable;
	}
	/**
	 * 是否只有一个按钮,
	 * @param isOne 是否为一个按钮
	 * @param listener 一个按钮的事件
	 */
	public void setOneTip(boolean isOne, View.OnClickListener listener){
		// With a listener, isOne is ignored and the single-button layout is applied with that
		// listener. Without one, the call falls back to setOneTip(isOne).
		if (null == listener) {
			setOneTip(isOne);
		} else {
			setView();
			sure.setOnClickListener(listener);
		}
	}
	private void setView() {
		getCancel().setVisibility(View.GONE);
		sure.setVisibility(View.VISIBLE);
	}
	/**
	 * With false, the buttons and listeners are left as they are. With true, cancel is hidden and
	 * sure just dismisses.
	 */
	public void setOneTip(boolean isOne){
		if (isOne) {
			setView();
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}
	}
	public void setTitleMessage(String title){
		((TextView)findViewById(R.id.dialog_title_top)).setText(title);
	}
	public String getEmail() {
		return etEmail.getEditableText().toString();
	}
	public void setEmail(String email) {
		etEmail.setText(email);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the dialog stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isEnable)
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
}
