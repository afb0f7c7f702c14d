/*
 * Submits an answer with a POST to the zd_ask_answer submitAnswer endpoint and turns the reply
 * into a RES_ANSWER_QUESTION notification. sendRequest takes its parameters from the JSONObject
 * carried by the incoming notification, and handleCompleted builds the result map.
 */
package com.elririo.question;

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

/**
 * <新的回答问题命令>
 */
public class NewAnswerQuestionCmd extends BaseComplexCmd {

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_ask_answer","submitAnswer"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

	@Override
	public void handleCompleted(Object httpResponse) {
		Response hResponse = (Response)httpResponse;
		String desc = "";
		JSONObject jData = null;
		boolean success = false;
		// A non-200 HTTP status skips parsing, so the notification still goes out with success
		// false, an empty desc and null data.
		if(hResponse.getHttpCode() == 200) {
			try {
				String result = new String(hResponse.getData(),"UTF-8");
				
				JSONObject jsonObj = new JSONObject(result);
				int code = jsonObj.optInt("code");
				// Success needs both HTTP 200 and a body code of 200. Example: HTTP 200 with code
				// 500 gives success false, but status_desc is still read.
				if(code == 200) {
					success = true;
					String data = jsonObj.optString("data");
					// data is parsed into a JSONObject only when StringUtil.formatString returns
					// false for it; otherwise it stays null.
					if(!StringUtil.formatString(data)) {
						jData = new JSONObject(data);
					}
				} else {
					success = false;
				}
				desc = jsonObj.optString("status_desc");
			} catch(Exception e) {
				success = false;
			}
		}
		
		HashMap<String,Object> hashMap = new HashMap<String, Object>();
		hashMap.put("desc", desc);
		hashMap.put("data", jData);
		hashMap.put("success", success);
		addComplexResult(new Notification("RES_ANSWER_QUESTION", hResponse.getMeditorName(), hashMap));
	}

}
