/*
 * Posts the notification's JSON parameters to the cmailbox updateCmailboxNew API and reports a
 * Boolean in a RES_BIAOJI_ALREADY_READ_RESUME notification.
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

public class UpdateResumeAlreadyReadCmd extends BaseComplexCmd {
	
	@Override
	public void handleCompleted(Object response) {
		boolean isSuccess = false;
		Response mResult = (Response) response;
		// Any status other than 200 gives false without reading the body.
		if (mResult.getHttpCode() == 200) {
			try {
				String result = new String(mResult.getData(), "UTF-8");
				// The body is not parsed: any decoded text for which StringUtil.formatString
				// returns false counts as success, whatever it says.
				if(!StringUtil.formatString(result)){
					isSuccess = true;
				}else{
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
		}
		
		// The result goes to the mediator name carried by the response, with the bare Boolean as
		// payload.
		Notification resObj = new Notification(
				"RES_BIAOJI_ALREADY_READ_RESUME", mResult.getMeditorName(),
				isSuccess);
		addComplexResult(resObj);
		
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("cmailbox", "updateCmailboxNew"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification's object must be a JSONObject holding the request parameters.
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
		
	}

}
