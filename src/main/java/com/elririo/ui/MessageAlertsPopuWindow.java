/*
 * A full-width popup for message alerts that closes itself when an eight-second countdown ends.
 * Each showAsDropDown starts the timer before the popup appears. Tapping ll_msgAlerts opens the
 * notification screen for a logged-in user and dismisses the popup.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.quaranor.util.NetUtils;

/**
 * 
 * 消息提醒弹框
 * 
 */
public class MessageAlertsPopuWindow extends PopupWindow implements
		View.OnClickListener {
	private LinearLayout ll_msgAlerts;
	private Context context;
	private MyCount cdt;
	/**
	 * 8 * 1000 = 8000 ms, ticking each second; only onFinish acts.
	 */
	private int countdown = 8*1000;

	/**
	 * This constructor does not run initView, so cdt and context stay null until showAsDropDown
	 * creates the timer.
	 */
	public MessageAlertsPopuWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	public MessageAlertsPopuWindow(Context context, View view) {
		super(view);

		// 设置弹出窗体的宽
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		this.setWidth(width);
		// 设置弹出窗体的高
		this.setHeight(80);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupWindowAnimation);
		
		this.context = context;
		initView(context, view);
	}

	public void initView(Context context, View view) {
		ll_msgAlerts = (LinearLayout) view.findViewById(R.id.ll_msgAlerts);
		ll_msgAlerts.setOnClickListener(this);
		
		// 创建倒计时
		cdt = new MyCount(countdown,1000);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {

		// The timer is created on demand for popups built through the AttributeSet constructor.
		if (cdt == null) {
			cdt = new MyCount(countdown,1000);
		}
		cdt.start();
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_msgAlerts:
             // Navigation and dismissal only happen when the login check passes; otherwise the
             // popup stays until the timer ends.
             if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),context,1)) {
                 Intent systemNotification = new Intent(context,NewNoticifactionActivity.class);
            	context.startActivity(systemNotification);
            	this.dismiss();
			 }			
		default:
			break;
		}
	}

	// 倒计时结束后自动关闭弹窗
	private class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Closes the popup when the countdown ends.
			MessageAlertsPopuWindow.this.dismiss();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
