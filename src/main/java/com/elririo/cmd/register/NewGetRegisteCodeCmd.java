/*
 * Asks the common_reg_auth / sendRegCodeToMobile API to send a registration code and reports the
 * outcome as RES_GET_CODE. sendRequest posts the notification's JSON object with this command as
 * callback, and handleCompleted reads status, code and status_desc from the reply.
 */
package com.elririo.cmd.register;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class NewGetRegisteCodeCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object ret) {
		Response res = (Response) ret;
		boolean success = false;
		String desc = "";
		String realCode = "";
		if (res.getHttpCode() == 200) {
			try {
				String str = new String(res.getData(), "UTF-8");
				JSONObject jsonObj = new JSONObject(str);
				String status = jsonObj.optString("status");
				// code is read before the status check, so it is passed on even when status is not
				// OK; success depends only on status being "OK".
				realCode = jsonObj.optString("code");
				if ("OK".equals(status)) {
					success = true;
				} else {
					success = false;
				}
				desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		// On a non-200 reply both desc and code stay empty strings.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("desc", desc);
		map.put("code", realCode);
		addComplexResult(new Notification("RES_GET_CODE", res
				.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl("common_reg_auth", "sendRegCodeToMobile"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
