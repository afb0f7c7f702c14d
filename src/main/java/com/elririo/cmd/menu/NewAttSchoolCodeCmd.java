/*
 * Adds a school follow through schoolCare by POST and posts RES_ADD_ATTENDTION with a success flag
 * and the server's description. sendRequest builds the parameters from the notification's
 * JSONObject. handleCompleted checks the reply's status field.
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
 * 新增学校
 * 
 * @返回值 json
 */
public class NewAttSchoolCodeCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		String  desc = "";
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.optString("status");
				// The comparison is exact and case-sensitive: "OK" succeeds, while "ok" or a
				// missing status fails.
				if("OK".equals(status)){
					success = true;
				}
				// The description is read on both success and failure, so the caller gets the
				// server's text either way; it stays empty if parsing fails.
				desc = jsonObject.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		hashMap.put("desc", desc);
		this.addComplexResult(new Notification("RES_ADD_ATTENDTION", response.getMeditorName(),hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("cps_xjh", "schoolCare"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
