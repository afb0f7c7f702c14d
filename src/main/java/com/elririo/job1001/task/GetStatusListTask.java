/*
 * Fills a caller-supplied list with ResumeStateBean choices for either resume visibility or
 * job-seeking status. A call to getResumeList or getJobList stores the list and callback, sets tag
 * and starts an HttpPostRequest on a new thread. The shared handler reads tag when the reply
 * comes, not the message code, to choose how to fill the list. Because tag, dataList and
 * taskCallback are single fields, a second call before the first reply arrives changes how that
 * first reply is handled.
 */
package com.elririo.job1001.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.JsonParams;
import com.elririo.entity.ResumeStateBean;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatusListTask {
	
	private TaskCallBack taskCallback;
	private ArrayList<ResumeStateBean> dataList;
	public static final int GET_RESUME_LIST = 0;
	public static final int GET_JOB_LIST = 1;
	private int tag = 0;
	/**
	 * This keeps its value between replies. A message code other than GET_RESUME_LIST or
	 * GET_JOB_LIST leaves the previous result in place.
	 */
	private boolean result = false;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (StringUtil.uselessResult(msg.obj.toString())) {
				result = false;
			}else{
				try {
					switch (msg.what) {
					case GET_RESUME_LIST:
					case GET_JOB_LIST:
						
						result = true;
						break;
					}
					//获取返回的列表类型
					JSONArray resumeList = new JSONArray(msg.obj.toString());
					// For visibility, the array content is ignored and three fixed entries with
					// ids 0, 1 and 2 are appended.
					if (tag == 0) {
						ResumeStateBean state_0 = new ResumeStateBean(0, "保密");
						ResumeStateBean state_1 = new ResumeStateBean(1, "公开");
						ResumeStateBean state_2 = new ResumeStateBean(2, "只对本站公开");
						dataList.add(state_0);
						dataList.add(state_1);
						dataList.add(state_2);
					}else{
						// Labels are matched to array positions. Slots 0 to 2 are blank because
						// those array elements are skipped.
						ArrayList<String> tempString = new ArrayList<String>();
						tempString.add("");
						tempString.add("");
						tempString.add("");
						tempString.add("已离职，即刻到岗");
						tempString.add("仍在职，欲换工作");
						tempString.add("暂不跳槽");
						tempString.add("寻找新机会");
						// For a 7-element array, elements 3 to 6 become four beans, each using
						// that element's "value" as its id and the label at the same index.
						for (int i = 3; i < resumeList.length(); i++) {
							JSONObject json = resumeList.getJSONObject(i);
							int stateId = json.optInt("value");
							ResumeStateBean stateBean = new ResumeStateBean(stateId, tempString.get(i));
							// Beans are appended to the caller's list, which is never cleared, so
							// repeated calls add entries again.
							dataList.add(stateBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
			
			// The callback receives only the flag. The data is read from the list that was passed
			// in.
			if (taskCallback != null) {
				taskCallback.taskCallBack(result, null);
			}
		};
	};
	
	public void getResumeList(String person_id , int what, Context context, TaskCallBack taskCallBackHandler, ArrayList<ResumeStateBean> dataListParam){
		this.dataList = dataListParam;
		this.taskCallback = taskCallBackHandler;
		tag = 0;
		// The request body is an empty JSON object.
		new Thread(new HttpPostRequest(mHandler, what, new JSONObject(), context, "persondeal", "getResumeSercet")).start();
	}
	
	public void getJobList(String person_id , int what , Context context , TaskCallBack taskCallBackHandler , ArrayList<ResumeStateBean> dataListParam){
		this.dataList = dataListParam;
		this.taskCallback = taskCallBackHandler;
		tag = 1;
		new Thread(new HttpPostRequest(mHandler, what, JsonParams.getPersonStatus(person_id), context, "persondeal", "getPersonStatus")).start();
	}
}
