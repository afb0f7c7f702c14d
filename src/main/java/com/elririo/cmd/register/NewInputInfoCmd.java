/*
 * Submits the notification's JSON object to the person_info_api / edit_card API and turns the
 * reply into RES_INPUT_INFO, which carries success and status_desc. sendRequest sends the POST
 * with this command as callback, and handleCompleted receives the Response.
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

public class NewInputInfoCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object ret) {
		Response res =  (Response) ret;
		boolean success = false;
		String desc = "";
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				
				JSONObject jsonObj = new JSONObject(str);
				String status = jsonObj.optString("status");
				// success is set only when status equals "OK"; any other value, a missing field or
				// a body that is not JSON (caught below) leaves it false.
				if ("OK".equals(status)) {
					success = true;
				}
				desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success",success);
		map.put("desc",desc);
		addComplexResult(new Notification("RES_INPUT_INFO",res.getMeditorName(),map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("person_info_api","edit_card"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
