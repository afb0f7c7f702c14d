/*
 * Submits a report by posting the notification's JSONObject to salarycheck_all feedback, then
 * raises RES_REPORT_PAY carrying success and desc. The reply is parsed as JSON: status "OK" means
 * success, and status_desc is forwarded for either outcome.
 */
package com.elririo.cmd.comm;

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
 * 举报
 *
 */
public class NewReportCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		Response response  = (Response) object;
		String desc = "";
		boolean done = false;
		// A non-200 HTTP reply skips parsing, which gives success false and an empty desc.
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				// A parse failure, including an empty body, lands in the catch with done false and
				// desc still empty, because desc is set only after parsing succeeds.
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.optString("status");
				if("OK".equals(status)){
					done = true;
				}
				desc = jsonObject.optString("status_desc");
			} catch (Exception e) {
				done = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("desc", desc);
		addComplexResult(new Notification("RES_REPORT_PAY", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("salarycheck_all", "feedback"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The cast assumes the notification payload is a JSONObject, and getParams' result becomes
		// the POST parameters.
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}
	
}
