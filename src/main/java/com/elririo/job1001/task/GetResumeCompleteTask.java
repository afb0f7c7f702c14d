/*
 * Asks the "person_info_busi" service how complete a person's resume is and reports three section
 * scores to a callback. HttpConnect.sendPostHttp replies through mHandler with the code
 * RESUME_COMPELET. The handler builds a map with the keys basic, edus and work and passes it to
 * the callback with a success flag. cancleTask stops only the next reply from being delivered.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResumeCompleteTask {

	private Context context;
	private TaskCallBack taskCallback;
	private static final int RESUME_COMPELET = 3;
	private boolean isCancle = false;

	public GetResumeCompleteTask(Context context) {
		this.context = context;
	}

	public void completeTask(String person_id, TaskCallBack taskCallBack) {
		isCancle = false;
		this.taskCallback = taskCallBack;
		new HttpConnect().sendPostHttp(JsonParams
				.getResumeComplete(person_id), context, "person_info_busi",
				"getResumeCompleteInfo", mHandler, RESUME_COMPELET);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESUME_COMPELET:
				if (isCancle)
					return;
				String result = msg.obj.toString();
				// The map is always passed to the callback. When the request fails, it is empty.
				boolean isSuccess = false;
				HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
				if (StringUtil.uselessResult(result)) {
					isSuccess = false;
				} else {
					try {
						// 简单判断
						if (result.contains("basic")) {
							isSuccess = true;
							JSONObject jsonObj = new JSONObject(result);
							// optInt returns 0 for a missing or non-numeric field. For example,
							// {"basic":80} gives basic 80, edus 0 and work 0.
							hashMap.put("basic", jsonObj.optInt("basic"));
							hashMap.put("edus", jsonObj.optInt("edus"));
							hashMap.put("work", jsonObj.optInt("work"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						isSuccess = false;
					}
				}
				if (taskCallback != null) {
					taskCallback.taskCallBack(isSuccess, hashMap);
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
