/*
 * Shows a message alert that closes itself three seconds after each show, driven by a countdown
 * timer. A tap opens the notifications screen if the login check passes. Only the themed
 * constructor sets the layout, the click listener and the context that onClick uses.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.quaranor.util.NetUtils;

public class MsgAlterDialog extends Dialog implements android.view.View.OnClickListener {
	
	private Context context;
	private LinearLayout ll_msgAlerts;
	private MyCount cdt;
	/**
	 * Countdown length in milliseconds. The timer ticks every 1000 ms, but only its finish acts.
	 */
	private int countdown = 3000;

	public MsgAlterDialog(Context context) {
		super(context);
	}
	
	public MsgAlterDialog(Context context,int theme) {
		super(context, theme);
		this.context = context;
		this.setContentView(R.layout.popuwindow_message_alerts);
		ll_msgAlerts =(LinearLayout) findViewById(R.id.ll_msgAlerts);
		ll_msgAlerts.setOnClickListener(this);
	}
	
	public View getView(){
		return this.getWindow().getDecorView();
	}
	public void setGravity(int gravity){
		this.getWindow().setGravity(gravity);
	}
	
	@Override
	public void show() {
		super.show();
		// The timer is created once and reused, so each later show restarts the same 3000 ms
		// countdown.
		if(cdt == null)
			cdt = new MyCount(countdown,1000);
		cdt.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_msgAlerts:
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context,1)) {
				Intent systemNotification = new Intent(context,NewNoticifactionActivity.class);
				context.startActivity(systemNotification);
			}
			break;
		default:
			break;
		}
	}

	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			MsgAlterDialog.this.dismiss();
		}
	}
}
