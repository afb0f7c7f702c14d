/*
 * Downloads a resume for the company through company resumeDownload. The outcome is posted as
 * RES_DOWN_LODE_RESUME, carrying a success flag, the server's message and two remaining-quota
 * counts, leftgjcnt and leftptcnt.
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

/**
 * 
 * 简历下载
 * 
 * 
 */
public class DownLoadResumeCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {

		boolean success = false;
		String status_desc = "";
		Response response = (Response) data;
		// Both counts start as the string "0" and keep that value when the request fails or the
		// status is not OK.
		String leftgjcnt = "0";
		String leftptcnt = "0";
		if (response.getHttpCode() == 200) {
			try {
				String value = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(value)) {
					JSONObject jsonObj = new JSONObject(value);
					String status = jsonObj.optString("status");
					// Only status OK counts as success. FAIL keeps success false but forwards
					// status_desc, and any other status leaves both the flag and the message at
					// their defaults.
					if ("OK".equals(status)) {
						success = true;
						status_desc = jsonObj.optString("status_desc");
						JSONObject jsonObject = jsonObj.optJSONObject("info");
						// If info is absent, optJSONObject returns null and this line throws. The
						// catch below then sets success back to false, while status_desc already
						// holds the server's message.
						leftgjcnt = jsonObject.optString("leftgjcnt");
						leftptcnt = jsonObject.optString("leftptcnt");
					} else if ("FAIL".equals(status)) {
						status_desc = jsonObj.optString("status_desc");
					}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("leftgjcnt", leftgjcnt);
		map.put("leftptcnt", leftptcnt);
		map.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_DOWN_LODE_RESUME", response.getMeditorName(), map));

	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company", "resumeDownload"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);

	}
}
