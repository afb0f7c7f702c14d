/*
 * Posts a job-favorite request and sends a success flag plus the server's status text as
 * "RES_COLLECTION_JOB". A non-200 reply, blank body or bad JSON yields false with empty text.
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
import org.json.JSONObject;

/**
 * 收藏
 */
public class CollectionJobCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		String status_desc = "";
		boolean success = false;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(result)) {
					JSONObject jsonObject = new JSONObject(result);
					// A missing or non-numeric "code" defaults to 0 and so counts as failure.
					int code = jsonObject.optInt("code", 0);
					if (code == 200) {
						// Both branches copy status_desc, so the text reaches the caller on
						// success and on failure.
						status_desc = jsonObject.optString("status_desc");
						success = true;
					} else {
						status_desc = jsonObject.optString("status_desc");
						success = false;
					}
				}
			} catch (Exception e) {
			}
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_COLLECTION_JOB", response
				.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("person_info_api", "pfavorite"),
				this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
