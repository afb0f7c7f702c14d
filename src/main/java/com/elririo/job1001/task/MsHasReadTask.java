/*
 * Sends a mailbox status update to the "pmailbox" service's "updateMyBoxStatus" call for one mail
 * id. The callback receives whether the reply reports new mail. The request runs on its own thread
 * through HttpPostRequest and answers through mHandler with UPDATE_STATE. changeFlag turns the
 * reply into a boolean.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsHasReadTask {

	private Context context;
	private TaskCallBack taskCallback;
	private static final int UPDATE_STATE = 1;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_STATE:
				boolean ifRead = changeFlag(msg.obj);
				if (taskCallback != null) {
					taskCallback.taskCallBack(ifRead, null);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public MsHasReadTask(Context context){
		this.context = context;
	}
	
	public void doTask(String mailid,TaskCallBack taskCallBackHandler){
		this.taskCallback = taskCallBackHandler;
		JSONObject mailBox ;
		// A logged-in session supplies the person id and user name. Otherwise the values saved in
		// preferences are used, which default to "" when absent.
		if (MyApplication.getInstance().getPersonSession().isLoginState()) {
			mailBox = JsonParams.mailBox(mailid, MyApplication.getInstance().getPersonSession().getPersonId(), MyApplication.getInstance().getPersonSession().getUname());
		}else{
			mailBox = JsonParams.mailBox(mailid, SharedPreferencesHelper.getString(context, "save_userid", ""), SharedPreferencesHelper.getString(context, "save_username", ""));
		}
		HttpPostRequest postRequest
		= new HttpPostRequest(mHandler, UPDATE_STATE, mailBox, context, "pmailbox", "updateMyBoxStatus");
		new Thread(postRequest).start();
	}
	
	/**
	 * This returns true only when the reply's "newmail" field is exactly "1". An unusable reply, a
	 * missing field or unparsable JSON all give false.
	 */
	private boolean changeFlag(Object object){
		boolean result = false;
		if (!StringUtil.uselessResult(object)) {
			try {
				JSONObject jsonObj = new JSONObject(object.toString());
				String status = jsonObj.getString("newmail");
				if (status != null && status.equals("1")) {
					result = true;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}
}
