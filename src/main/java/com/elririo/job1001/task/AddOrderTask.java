package com.elririo.job1001.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加宣讲会、招聘会订阅。订阅逐条提交，全部提交完后把添加成功的订阅交给回调
 */
public class AddOrderTask {
	private final static int ADD_ORDER = 0;
	private Context context;
	private TaskCallBack taskCallback;
	// 待提交的订阅参数
	private ArrayList<JSONObject> orderParams = new ArrayList<JSONObject>();
	// 添加成功的订阅
	private ArrayList<HashMap<String, String>> addList = new ArrayList<HashMap<String, String>>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_ORDER:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// 只有 status 为 OK 时才算添加成功，data 为添加的订阅
					if ("OK".equalsIgnoreCase(json.optString("status"))) {
						JSONObject data = json.optJSONObject("data");
						HashMap<String, String> order = new HashMap<String, String>();
						if (data != null) {
							Iterator<?> it = data.keys();
							while (it.hasNext()) {
								String key = (String) it.next();
								order.put(key, data.optString(key, ""));
							}
						}
						addList.add(order);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				sendNext();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public AddOrderTask(Context context) {
		this.context = context;
	}

	public void setTaskCallBack(TaskCallBack taskCallback) {
		this.taskCallback = taskCallback;
	}

	/**
	 * 添加一条订阅
	 */
	public void bindAddOrderTask(JSONObject orderParam) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list.add(orderParam);
		bindOrderListTask(list);
	}

	/**
	 * 添加多条订阅
	 */
	public void bindOrderListTask(ArrayList<JSONObject> orderParamList) {
		orderParams.clear();
		orderParams.addAll(orderParamList);
		addList = new ArrayList<HashMap<String, String>>();
		sendNext();
	}

	private void sendNext() {
		if (orderParams.isEmpty()) {
			if (taskCallback != null) {
				taskCallback.taskCallBack(!addList.isEmpty(), addList);
			}
			return;
		}
		new Thread(new HttpPostRequest(mHandler, ADD_ORDER, orderParams.remove(0),
				context, "cps_xjh", "addSubscribe")).start();
	}
}
