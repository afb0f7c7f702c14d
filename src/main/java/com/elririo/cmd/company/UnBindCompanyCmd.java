/*
 * Posts the notification's JSON parameters to the company_info cancelBingDing API and reports the
 * result in a RES_UN_BIND_COMPANY notification. The notification carries a map with a single
 * "success" key.
 */
package com.elririo.cmd.company;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class UnBindCompanyCmd extends BaseComplexCmd {
			
	@Override
	public void handleCompleted(Object response) {
		
		boolean isSuccess = false;
		Response mResult = (Response) response;
		// Any status other than 200 leaves success false.
		if (mResult.getHttpCode() == 200) {
			try {
				String result = new String(mResult.getData(), "UTF-8");
				// The body must be exactly "1", with no trimming or parsing. Example: "1" gives
				// true, but " 1", "1\n" or "0" give false.
				if (result.equals("1")) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
		}
		
		// The flag is wrapped in a map under "success" rather than sent as a bare Boolean.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", isSuccess);
		Notification resObj = new Notification(
				"RES_UN_BIND_COMPANY", mResult.getMeditorName(),
				hashMap);
		addComplexResult(resObj);
		
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("company_info", "cancelBingDing"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification's object must be a JSONObject, or this cast throws.
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
		
	}

}
