/*
 * Saves a resume into the company's temporary collection. sendRequest posts the notification's
 * JSON to company resumeTempSave. handleCompleted turns the reply into a success flag and a
 * message, and posts them as RES_COMPANY_COLLECTION_RESUME to the mediator named in the response.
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
 * 企业收藏简历
 * 
 * 
 */
public class CompanyCollectionResumeCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {

		boolean success = false;
		Response response = (Response) data;
		String status_desc = "";
		// For any HTTP code other than 200 a result is still posted, with success false and an
		// empty desc.
		if (response.getHttpCode() == 200) {
			try {
				String value = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(value)) {
					JSONObject json = new JSONObject(value);
					// A missing code field becomes 0, so a body without it counts as a failure and
					// its status_desc is passed on.
					int code = json.optInt("code", 0);
					if (code == 200) {
						success = true;
					} else {
						status_desc = json.optString("status_desc");
						success = false;
					}
				} else {
					status_desc = "网络异常,稍后再试!";
					success = false;
				}
			} catch (Exception e) {
				status_desc = "服务器异常,稍后再试!";
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("desc", status_desc);
		addComplexResult(new Notification("RES_COMPANY_COLLECTION_RESUME", response.getMeditorName(), map));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company", "resumeTempSave"), this, notification);
		request.setType(HTTP_TYPE.POST);
		JSONObject json = (JSONObject) notification.getObj();
		request.setmParam(getParams(json));
		sendHttpRequest(request);
	}

}
