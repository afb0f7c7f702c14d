/*
 * Forwards a person's resume to an email address and reports the outcome through the callback.
 * transponsEmail posts the request with the handler and TRANSPONDEMAIL. The handler shows a toast
 * for every outcome. On code "200" it starts a two-second timer whose onFinish reports true, so
 * success reaches the caller about two seconds later. Network, failure and parse outcomes report
 * false at once.
 */
package com.elririo.company.detail.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeTranspondTask {

	private Context context;
	private SocialCallBack callBack;
	/**
	 * Replaced on each successful reply without cancelling the previous timer, so two quick
	 * successes lead to two true callbacks.
	 */
	private MyCountDown myCountDown;

	public static final int TRANSPONDEMAIL = 10;

	@SuppressLint("HandlerLeak")
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TRANSPONDEMAIL:
				if (StringUtil.uselessResult(msg.obj)) {
					AndroidUtils.showCustomBottomToast("网络异常！请重试");
				} else {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if (json.optString("code").equals("200")) {
							AndroidUtils.showCustomBottomToast("转发简历成功！");
							// 2000 ms in total with 1000 ms ticks; onTick is empty, so only the
							// finish matters.
							myCountDown = new MyCountDown(2 * 1000, 1000);
							myCountDown.start();
							// Leaves the switch directly and skips the false callback below, so
							// success is reported only by the timer.
							break;
						} else {
							AndroidUtils.showCustomBottomToast("转发简历失败，请重试！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AndroidUtils.showCustomBottomToast("数据异常，请重试！");
					}
				}
				// Reached for the network, failure and parse cases alike, each with false and an
				// empty string.
				callBack.taskCallBack(TRANSPONDEMAIL, false, "");
				break;

			default:
				break;
			}
		}
	};

	public ResumeTranspondTask(Context context, SocialCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * 转发简历并发送邮件
	 * 
	 * @param company_id
	 * @param perId
	 * @param source 来源
	 * @param email 需要发送的邮箱
	 * @param title 发送邮件的标题
	 */
	public void transponsEmail(String company_id, String perId, String source,
			String email, String title) {
		String op = "company";
		String fun = "resumeTransfer";
		JSONObject jsonObject = JsonParams.transponEmail(company_id, perId,
				source, email, title);
		new HttpConnect().sendPostHttp(jsonObject, context, op, fun, hander,
				TRANSPONDEMAIL);
	}

	private class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Delivers the deferred success; callBack is used without a null check.
			callBack.taskCallBack(TRANSPONDEMAIL, true, "");
		}

	}
}
