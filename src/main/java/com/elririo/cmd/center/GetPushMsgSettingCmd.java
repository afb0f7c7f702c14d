/*
 * Fetches the person's push-notification settings from
 * "yl_app_push_setting"/"getPushSettingByPerson" and emits "RES_GET_PUSH_SETTING" with success and
 * a map from setting id to value. The reply is read as a flat JSON object whose keys are integer
 * strings.
 */
package com.elririo.cmd.center;

import android.annotation.SuppressLint;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获取消息推送设置
 */
public class GetPushMsgSettingCmd extends BaseComplexCmd {

	/**
	 * SuppressLint silences the Android lint hint to use SparseArray for this Integer-keyed
	 * HashMap.
	 */
	@SuppressLint("UseSparseArrays") @Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		Response response = (Response)obj;
		HashMap<Integer,Integer> pushSetting = new HashMap<Integer, Integer>();
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject json = new JSONObject(result);
					Iterator<String> it = json.keys();
					while(it.hasNext()){    
					    String key= it.next();   
					    // optInt with default 0 turns a value that is not a number into 0 instead
					    // of failing.
					    Integer value = json.optInt(key, 0);  
					    // A key that is not an integer throws NumberFormatException, which the
					    // outer catch turns into success false, while entries read before it stay
					    // in pushSetting. For example, {"1":1,"2":0} yields {1=1, 2=0}.
					    pushSetting.put(Integer.parseInt(key), value);
					}
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		// pushSetting is sent even on failure, either empty or partly filled.
		hashMap.put("pushSetting", pushSetting);
		addComplexResult(new Notification("RES_GET_PUSH_SETTING", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("yl_app_push_setting","getPushSettingByPerson"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
