/*
 * Reads or updates a person's resume status through the "person_slave" service. Each request runs
 * on its own thread through HttpPostRequest, which reports back through mHandler with PERSON_STATE
 * or UPDATE_STATE as the message code. The handler decides success from the JSON "status" field
 * and passes the raw response text to the single stored callback. Each doTask or doCommitTask call
 * replaces that callback and clears the cancel flag.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonStateTask {

	private TaskCallBack taskCallback;
	private Context context;
	private static final int PERSON_STATE = 0;
	private static final int UPDATE_STATE = 1;
	private boolean isCancle = false;
	private CustomProgressDialog egProdialog;

	public GetPersonStateTask(Context context) {
		this.context = context;
	}

	public void doTask(String person_id, TaskCallBack taskCallBack) {
		isCancle = false;
		this.taskCallback = taskCallBack;
		new Thread(new HttpPostRequest(mHandler, PERSON_STATE,
				JsonParams.awardJSON(person_id), context, "person_slave",
				"getResumeStatus")).start();
	}

	public void doCommitTask(String person_id, int i, TaskCallBack taskCallBack) {
		isCancle = false;
		this.taskCallback = taskCallBack;
		// A new dialog is made for each commit. The handler dismisses it when the UPDATE_STATE
		// reply arrives.
		egProdialog = new CustomProgressDialog(context);
		egProdialog.setMessage(R.string.person_state_updating);
		egProdialog.show();
		new Thread(new HttpPostRequest(mHandler, UPDATE_STATE,
				JsonParams.updateState(person_id, i), context, "person_slave",
				"updateResumeStatus")).start();
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the thread that built this
	 * object. That thread needs a Looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PERSON_STATE:
			case UPDATE_STATE:
				// 执行保存或者更新
				if (msg.what == UPDATE_STATE) {
					// The dialog is dismissed before the cancel check, so it closes even after
					// cancleTask.
					egProdialog.dismiss();
				}

				if (isCancle) {
					return;
				}

				boolean isSuccess;
				if (StringUtil.uselessResult(msg.obj.toString())) {
					isSuccess = false;
				} else {
					try {
						isSuccess = false;
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						String okString = jsonObj.getString("status");
						if (okString.equalsIgnoreCase("OK")) {
							isSuccess = true;
							if (msg.what == PERSON_STATE) {
								// The value is discarded. A missing "resume_status" field still
								// throws, and the catch below turns the success into a failure.
								jsonObj.getString("resume_status");
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						isSuccess = false;
					}
				}
				if (taskCallback != null) {
					// The callback receives the raw response text whether or not the request
					// succeeded.
					taskCallback.taskCallBack(isSuccess, msg.obj.toString());
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void cancleTask() {
		isCancle = true;

	}
}
