/*
 * Posts the notification's JSON parameters to the cmailbox setResumePass API and reports the
 * outcome as a bare Boolean in a RES_SETTING_RESUME notification.
 */
package com.elririo.cmd.company;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class SettingResumeCmd extends BaseComplexCmd  {
	
	@Override
	public void handleCompleted(Object response) {
		boolean isSuccess = false;
		Response mResult = (Response) response;
		// Any status other than 200 counts as failure without reading the body.
		if (mResult.getHttpCode() == 200) {
			try {
				String result = new String(mResult.getData(), "UTF-8");
				if (!StringUtil.formatString(result)) {
					JSONObject resObject = new JSONObject(result);
					// Success needs a JSON body whose "code" field is 200, and a missing code
					// defaults to 0. Example: {"code":200} gives true, while {"code":500} or
					// unparsable text gives false.
					if (resObject.optInt("code", 0) == 200) {
						isSuccess = true;
					} else
						isSuccess = false;
				}else {
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
		}
		
		// Unlike ResumeUrlCmd, the payload is the Boolean itself rather than a map.
		Notification n = new Notification("RES_SETTING_RESUME",
				mResult.getMeditorName(), isSuccess);
		addComplexResult(n);
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("cmailbox", "setResumePass"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification's object must be a JSONObject carrying the request parameters.
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

	

}
