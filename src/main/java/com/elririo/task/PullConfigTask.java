/*
 * Sends a user's push subscription settings to the server on a background thread and reports
 * success to a TaskCallBack on the thread that created the task. The constructor reads version,
 * device id, user name and user id from the application and preferences. doTask posts them, and
 * mHandler receives the raw reply, dismisses the optional progress dialog and decides whether the
 * call succeeded.
 */
package com.elririo.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.http.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PullConfigTask {

	private String version;
	private String clientName;
	private Context context;
	private String deviceId;
	private String username;
	private String uid;
	private CustomProgressDialog egDialog;
	private TaskCallBack taskCallBack;
	
	private static final int SEND_CONFIG = 0;
	
	public PullConfigTask(Context context){
		this.context = context;
		MyApplication dlApp = (MyApplication) context.getApplicationContext();
		version = dlApp.version;
		clientName = "android_groups_client";
		// Missing preferences give empty strings, which are sent as they are.
		deviceId = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
		username = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE).getString("XMPP_USERNAME", "");
		uid = SharedPreferencesHelper.getString(context, "save_userid", "");
	}
	
	public void doTask(boolean needDialog, String bOn, int sHour, int eHour, int between, TaskCallBack taskCallBack){
		this.taskCallBack = taskCallBack;
		if(needDialog){
			egDialog = new CustomProgressDialog(context);
			egDialog.setMessage(R.string.modify_pushconfig);
			egDialog.show();
		}
		Log.i("info", JsonParams.registPush(version, deviceId, bOn, sHour, eHour, between, username, uid, clientName).toString());
		// The HttpPostRequest runs on a new thread and delivers its reply to mHandler tagged with
		// SEND_CONFIG.
		new Thread(new HttpPostRequest(mHandler, SEND_CONFIG,
				JsonParams.registPush(version, deviceId, bOn, sHour, eHour,
						between, username, uid, clientName), context,
				"app_subscribe_config", "setSubscribeConfig")).start();
	}
	
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs PullConfigTask, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_CONFIG:
				if (egDialog != null) {
					egDialog.dismiss();
				}
				boolean result = false;
				String respondResult = msg.obj.toString();
				Log.i("info", "respondResult" + respondResult);
				if (!StringUtil.uselessStr(respondResult)) {
					try {
						JSONObject json = new JSONObject(respondResult);
						// Success needs a JSON reply whose status equals OK in any letter case; a
						// reply that StringUtil.uselessStr rejects, a parse error or any other
						// status leaves result false.
						if ("OK".equalsIgnoreCase(json.getString("status"))) {
							
							result = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(taskCallBack != null){
					taskCallBack.taskCallBack(result, null);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
