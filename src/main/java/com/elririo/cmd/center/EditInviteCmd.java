/*
 * Posts an answer invitation to "co_research_wenjuan_shiti"/"invite_exam_answer" and answers with
 * a "RES_EDIT_INVITE" notification of success and status_desc. handleCompleted requires HTTP 200,
 * decodes the body as UTF-8, parses it as JSON, then judges the "code" field with
 * StringUtil.formatString.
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

public class EditInviteCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		String status_desc = "";
		Response response = (Response)obj;
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					String code = jsonObj.optString("code");
					if(!StringUtil.formatString(code)){
						success = true;
						// status_desc is only read on the success branch, so every failure path
						// sends "".
						status_desc = jsonObj.optString("status_desc");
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
		hashMap.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_EDIT_INVITE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("co_research_wenjuan_shiti","invite_exam_answer"),this, notification);
		request.setType(HTTP_TYPE.POST);
		// The request body comes from getParams applied to the caller's JSONObject.
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
