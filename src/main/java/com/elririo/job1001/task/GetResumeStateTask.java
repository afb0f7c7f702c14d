/*
 * Fetches a resume's visibility setting and changes it through the "person" service, each on a new
 * HttpPostRequest thread that answers through mHandler. A RESUME_STATE reply delivers the
 * "resume_sercet" string to the callback. An UPDATE_STATE reply closes the progress dialog, shows
 * a toast and reports only a success flag. Both paths share one stored callback and one cancel
 * flag.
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
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResumeStateTask {

	private Context context;
	private TaskCallBack taskCallback;
	private static final int RESUME_STATE = 0;
	private static final int UPDATE_STATE = 1;
	private boolean isCancle = false;
	private CustomProgressDialog egProdialog;

	public GetResumeStateTask(Context context) {
		this.context = context;
	}

	public void doTask(String uid, TaskCallBack taskCallBack) {
		isCancle = false;
		this.taskCallback = taskCallBack;
		new Thread(new HttpPostRequest(mHandler, RESUME_STATE,
				JsonParams.awardJSON(uid), context, "person",
				"getResumeSercet")).start();
	}

	public void commitTask(int checkState, String person_id,
			TaskCallBack taskCallBack) {
		isCancle = false;
		this.taskCallback = taskCallBack;
		egProdialog = new CustomProgressDialog(context);
		egProdialog.setMessage(R.string.resume_state_updating);
		egProdialog.show();
		HashMap<String, String> mapresume = new HashMap<String, String>();
		// The new state is sent as the single field "kj", converted to a string. For example,
		// checkState 2 becomes "2".
		mapresume.put("kj", String.valueOf(checkState));
		new Thread(new HttpPostRequest(mHandler, UPDATE_STATE, JsonParams
				.makeUpdateJSON(mapresume, person_id), context, "person", "updatePersonDetail"))
				.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean isSuccess = false;
			switch (msg.what) {
			case RESUME_STATE:
				if (isCancle)
					return;
				// This stays null on any failure, so callers receive null with isSuccess false.
				String resume_sercet = null;
				if (StringUtil.uselessResult(msg.obj.toString())) {
					isSuccess = false;
				} else {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						String okString = jsonObj.getString("status");
						if (okString.equalsIgnoreCase("OK")) {
							isSuccess = true;
							// getString throws when the field is missing. The catch then reports
							// failure, even though the status was "OK".
							resume_sercet = jsonObj.getString("resume_sercet");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						isSuccess = false;
					}
				}
				if (taskCallback != null) {
					taskCallback.taskCallBack(isSuccess, resume_sercet);
				}
				break;

			case UPDATE_STATE:

				// The cancel flag is not checked for updates, so a cancelled update still shows
				// its toast and calls the callback.
				egProdialog.dismiss();
				// StringUtil.resumeOK decides which toast appears and which flag the callback
				// receives.
				if (StringUtil.resumeOK(msg.obj)) {
					ToastHelper.showMsgShort(context, R.string.update_failed);
					isSuccess = false;
				} else {
					isSuccess = true;
					ToastHelper.showMsgShort(context, R.string.update_success);
				}
				if (taskCallback != null) {
					taskCallback.taskCallBack(isSuccess, null);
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
