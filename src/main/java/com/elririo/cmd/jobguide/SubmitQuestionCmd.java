/*
 * Submits a question by POST to the submitZhiyeQuestion endpoint and posts
 * RES_SUBMIT_ZHIYE_QUESTION with a success flag and a status text. sendRequest builds the request
 * from the notification's JSONObject through getParams. handleCompleted then reads the code field
 * of the JSON reply.
 */
package com.elririo.cmd.jobguide;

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
 * 提交问题接口
 * 
 * @返回值 json
 */
public class SubmitQuestionCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		String statusStr = "";
		boolean success = false;
		if (response.getHttpCode() == 200) {
			// Any parse exception is swallowed, leaving success false and status empty.
			try {
				String result = new String(response.getData(), "UTF-8");
				// The body is parsed only when StringUtil.formatString(result) returns false;
				// otherwise success stays false.
				if (!StringUtil.formatString(result)) {
					JSONObject jsonObj = new JSONObject(result);
					// optString turns both the number 200 and the string "200" into "200". For
					// example, {"code":500,"status_desc":"busy"} gives success false and status
					// "busy".
					if ("200".equals(jsonObj.optString("code"))) {
						success = true;

					} else {
						if (!StringUtil.formatString(jsonObj.optString("code"))) {
							success = false;
							statusStr = jsonObj.optString("status_desc");
						}
					}
				} else {
					success = false;
				}
			} catch (Exception e) {
			}
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("status", statusStr);
		this.addComplexResult(new Notification("RES_SUBMIT_ZHIYE_QUESTION", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_ask_question", "submitZhiyeQuestion"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
