/*
 * Asks the server to refresh a user's resume on a background thread while a cancelable progress
 * dialog is shown. The outcome is reported on the handler's thread with a toast. On success, the
 * server's status_desc goes to the TaskCallBack.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshResumeTask {
	private Context context;
	private CustomProgressDialog egProdialog;
	/**
	 * Set when the dialog is cancelled, after which the reply is ignored; startRefresh clears it
	 * for each new request.
	 */
	private boolean isCancle = false;
	private final static int RESUME_REFRESH = 0;
	private TaskCallBack taskCallBack = null;

	public RefreshResumeTask(Context context){
		this.context = context;
	}
	public void startRefresh(String uid,TaskCallBack loginListener){
		taskCallBack = loginListener;
		egProdialog = new CustomProgressDialog(context);
		egProdialog.setMessage(R.string.refreshing_resume);
		egProdialog.setCancelable(true);
		egProdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancle = true;
			}
		});
		egProdialog.show();
		isCancle = false;
		new Thread(new HttpPostRequest(mHandler, RESUME_REFRESH, JsonParams.refreshResume(uid), context, "persondeal", "refreshResume")).start();	
	}

	/**
	 * A Handler built without a Looper argument binds to the creating thread's Looper, so this
	 * object must be created on a thread that has one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESUME_REFRESH:
				if(!isCancle){
					egProdialog.dismiss();	
					if(StringUtil.uselessResult(msg.obj)){
						Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();					
					}else {
						try {
							JSONObject jsonObj = new JSONObject(msg.obj.toString());
							// Only a status of "OK" counts as success; an empty result, another
							// status or bad JSON all show the failure toast and skip the callback.
							if("OK".equals(jsonObj.getString("status"))){
								String updateTime = jsonObj.getString("status_desc");
								Toast.makeText(context, R.string.refresh_success, Toast.LENGTH_SHORT).show();
								if(taskCallBack != null){
									taskCallBack.taskCallBack(true, updateTime);
								}
							}else {
								Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
						}
					}
				}else {
					return;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
