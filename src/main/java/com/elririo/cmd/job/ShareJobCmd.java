/*
 * Requests a share URL for a job and sends it as the plain string payload of
 * "RES_SPESACE_ID_SHARE". An empty string stands for every failure case.
 */
package com.elririo.cmd.job;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 分享工作到空间
 */
public class ShareJobCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		String url = "";
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");

				// Only a body that uselessResult accepts is parsed; otherwise the URL stays empty.
				if (!StringUtil.uselessResult(result)) {
					JSONObject jSonObject = new JSONObject(result);
					// A missing "url" key also gives "".
					url = jSonObject.optString("url");
				}
			} catch (Exception e) {
				// Bad JSON resets the URL to "", so callers see the same value as for a non-200
				// reply.
				url = "";
			}
		}
		addComplexResult(new Notification("RES_SPESACE_ID_SHARE", response
				.getMeditorName(), url));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl("person_info_api", "getcampushareurl"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
