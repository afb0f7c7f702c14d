/*
 * Posts the notification's JSON parameters to the getPreivewResumeUrl API and reports the
 * plain-text response body as a resume URL. handleCompleted sends a RES_GET_RESUME_URL
 * notification whose map holds a "success" flag and the "resumeUrl" text.
 */
package com.elririo.cmd.company;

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

public class ResumeUrlCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object response) {
		boolean isSuccess = false;
		Response mResult = (Response) response;
		String resume_url = "";
		// Any status other than 200 leaves success false and the URL empty.
		if (mResult.getHttpCode() == 200) {
			try {
				// The body is the URL itself as UTF-8 text, not JSON, and success depends only on
				// StringUtil.formatString returning false for it.
				resume_url = new String(mResult.getData(), "UTF-8");
				if(!StringUtil.formatString(resume_url)){
					isSuccess = true;
				}else{
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", isSuccess);
		// The URL is stored even on failure: it is empty if decoding failed, or holds the text
		// that failed the check.
		hashMap.put("resumeUrl", resume_url);

		Notification resObj = new Notification(
				"RES_GET_RESUME_URL", mResult.getMeditorName(),
				hashMap);
		addComplexResult(resObj);
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("person_info_api", "getPreivewResumeUrl"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification's object must be a JSONObject, or this cast throws.
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
