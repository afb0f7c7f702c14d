/*
 * Posts a job application and sends the server's code, status text and a success flag as
 * "RES_APPLY_JOB". Codes 200 and 1 both count as success, and callers tell them apart by "code".
 */
package com.elririo.cmd.job;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请工作
 */
public class ApplyJobCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		String status_desc = "";
		boolean success = false;
		int code = 0;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				// A blank body leaves the defaults: success false, code 0 and empty text.
				if (!StringUtil.formatString(result)) {
					// The reply is a JSON array and only its first element is read; an empty array
					// throws and leaves success false.
					JSONArray jsonArray = new JSONArray(result);
					JSONObject json = jsonArray.getJSONObject(0);
					if (json.optInt("code") == 200) {
						status_desc = json.optString("status_desc");
						success = true;
						code = 200;
					} else if (json.optInt("code") == 1) {
						success = true;
						code = 1;
						status_desc = json.optString("status_desc");
					} else {
						code = 0;
						status_desc = json.optString("status_desc");
						success = false;
					}
				}
			} catch (Exception e) {
				success = false;
			}

		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		hashMap.put("code", code);
		addComplexResult(new Notification("RES_APPLY_JOB", response
				.getMeditorName(), hashMap));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("person_info_api", "send_person"),
				this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
