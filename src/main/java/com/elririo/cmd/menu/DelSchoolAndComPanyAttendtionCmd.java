/*
 * Removes a follow relation through delPersonFollow and posts a notification whose name comes from
 * the caller, carrying only a success flag. sendRequest expects a map holding "type" and "json"
 * entries. handleCompleted reuses the type it saved.
 */
package com.elririo.cmd.menu;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 删除学校和企业
 *
 */
public class DelSchoolAndComPanyAttendtionCmd extends BaseComplexCmd {

	/**
	 * This field links the two calls on one instance: sendRequest sets it, and handleCompleted
	 * uses it as the notification name. A completion before any send would use an empty name.
	 */
	private String type = "";
	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				// optInt accepts both 200 and "200" and returns 0 when the code is missing. Any
				// parse failure is swallowed and leaves success false.
				int code = jsonObject.optInt("code");
				if (code == 200) {
					success = true;
				}
			}catch (Exception e){
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		this.addComplexResult(new Notification(type,response.getMeditorName(), hashMap));
	}
	
	@Override
	public void sendRequest(INotification notification) {
		@SuppressWarnings("unchecked")
		HashMap<String,Object> hashMap = (HashMap<String, Object>) notification.getObj();
		// A map without "type" throws NullPointerException before the request is built.
		type = hashMap.get("type").toString();
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_follow_rel", "delPersonFollow"), this,notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(this.getParams((JSONObject)hashMap.get("json")));
		sendHttpRequest(request);
	}
	
}
