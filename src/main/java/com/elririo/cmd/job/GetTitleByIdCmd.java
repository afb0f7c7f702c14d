/*
 * Looks up a job title by id and sends the "jtzw" value as the plain string payload of
 * "CMD_GET_TITLE_BY_ID".
 */
package com.elririo.cmd.job;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 根据id获取职位头衔
 */
public class GetTitleByIdCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		// Stays "" on a non-200 reply, bad JSON or a missing key, so callers cannot tell these
		// cases from an empty title.
		String zwTitle = "";
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				JSONObject jsonObject = new JSONObject(result);
				zwTitle = jsonObject.optString("jtzw");

			} catch (Exception e) {
			}
		}
		// Unlike the map-based results, the payload is the bare string.
		addComplexResult(new Notification("CMD_GET_TITLE_BY_ID", response
				.getMeditorName(), zwTitle));
	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("zp_info", "getzp_jtzw"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
