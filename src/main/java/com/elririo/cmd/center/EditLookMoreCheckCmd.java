/*
 * Calls "co_research_wenjuan_shiti"/"show_more_answer" with the caller's JSONObject and emits
 * "RES_EDIT_LOOK_MORE" with success and the reply's code string. This lets the receiver react to
 * the exact code, not only to a yes or no.
 */
package com.elririo.cmd.center;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class EditLookMoreCheckCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		// Starts as "" so that a non-200 reply, or a failure before parsing, still puts "" under
		// "code" rather than null.
		String code = "";
		Response response = (Response)obj;
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					code = jsonObj.optString("code");
					if(!StringUtil.formatString(code)){
						success = true;
					} else{
						success = false;
					}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		hashMap.put("code", code);
		// The reply goes to the mediator named on the response, not to one fixed in this class.
		addComplexResult(new Notification("RES_EDIT_LOOK_MORE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("co_research_wenjuan_shiti","show_more_answer"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		
		sendHttpRequest(request);
	}

}
