/*
 * Posts registration data to the common_reg_auth / ylDoReg2014 API and publishes RES_REGIST_ING
 * with success, personId and status_desc. sendRequest builds the POST from the notification's JSON
 * object with this command as callback, and handleCompleted parses the reply.
 */
package com.elririo.cmd.register;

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

public class NewRegistIngCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object ret) {
		Response res =  (Response) ret;
		boolean success = false;
		String personid = "";
		String status_desc = "";
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				JSONObject jsonObj = new JSONObject(str);
				String status = jsonObj.optString("status");
				if ("OK".equals(status)) {
					success = true;
					// personArr is read as a string and parsed again as a JSON object; when
					// StringUtil.formatString rejects it, personId stays empty while success
					// remains true.
					String personArr = jsonObj.optString("personArr");
					if (!StringUtil.formatString(personArr)) {
						JSONObject personJson = new JSONObject(personArr);
						personid = personJson.optString("personId");
					}
				}
				// Read after the nested parse, so an exception there leaves status_desc empty and
				// the catch resets success to false.
				status_desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success",success);
		map.put("personId",personid);
		map.put("status_desc",status_desc);
		addComplexResult(new Notification("RES_REGIST_ING",res.getMeditorName(),map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("common_reg_auth","ylDoReg2014"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
