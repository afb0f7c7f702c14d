/*
 * Saves edited person data in the background. doTask shows a progress dialog and starts a thread
 * running an HttpPostRequest for the persondel service's editCard call. The reply comes back to
 * mHandler tagged SAVE_PERSON_MESSAGE. The handler dismisses the dialog, decides success from the
 * reply, shows a toast and reports the outcome to the TaskCallBack.
 */
package com.elririo.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.http.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonSettingSaveTask {

	private Context context;

	private static final int SAVE_PERSON_MESSAGE = 0x00;

	private CustomProgressDialog customDialog;

	/**
	 * Set by handleMessage or parseJson before each callback and never reset in doTask, so a
	 * usable message with an unknown what code reports the previous value.
	 */
	private boolean result = false;
	private TaskCallBack taskCallBack;

	public PersonSettingSaveTask(Context context, TaskCallBack taskCallBack) {
		this.context = context;
		this.customDialog = new CustomProgressDialog(context);
		this.taskCallBack = taskCallBack;
		this.customDialog.setMessage(R.string.save_loading);
	}

	public void doTask(HashMap<String, Object> hashMap) {
		customDialog.show();
		new Thread(new HttpPostRequest(mHandler, SAVE_PERSON_MESSAGE, JsonParams.savePersonInfo(hashMap), context, "persondel", "editCard")).start();
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs this task, so the task
	 * must be created on a thread with a Looper, normally the UI thread, where the dialog and
	 * toasts are then handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			customDialog.dismiss();
			if (StringUtil.uselessResult(msg.obj)) {
				result = false;
				Toast.makeText(context, R.string.net_error_save_failed, Toast.LENGTH_SHORT).show();
			} else {
			switch (msg.what) {
			case SAVE_PERSON_MESSAGE:
				parseJson(msg.obj.toString());
				break;

			}
			}
			// Runs after every reply, whether it succeeded or failed, and always passes null as
			// the second argument.
			if(taskCallBack!=null){
				taskCallBack.taskCallBack(result,null);
			}
		}

	};

	private void parseJson(String respond) {
		try {
			JSONObject json = new JSONObject(respond);
			String code = json.getString("code");
			String status = json.getString("status");
			// Only code "200" together with status "OK" sets result to true. Any other reply
			// sets result to false and shows the failure toast.
			if(code.equals("200") && status.equals("OK")){
				result = true;
				Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
			} else {
				result = false;
				Toast.makeText(context, R.string.net_error_save_failed, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
			Toast.makeText(context, R.string.net_error_save_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
