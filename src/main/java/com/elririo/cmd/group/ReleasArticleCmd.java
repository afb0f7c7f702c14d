/*
 * Publishes a group topic and reports success only when the reply body has the expected form.
 * Every outcome is sent under "RES_ARTICLE_PUBLISH".
 */
package com.elririo.cmd.group;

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
 * 发表小组话题
 */
public class ReleasArticleCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		boolean success = false;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");

				// a successful publish answers with a 16-character id
				if (!StringUtil.formatString(result)) {
					// A 16-character body gives true; 15 or 17 characters give false.
					if (result.length() == 16) {
						success = true;
					} else {
						success = false;
					}
				} else {
					success = false;
				}

			} catch (Exception e) {
			}

		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		addComplexResult(new Notification("RES_ARTICLE_PUBLISH", response
				.getMeditorName(), hashMap));

	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl("salarycheck_all", "shareArticle"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		// The notification object must be a JSONObject, or the cast throws before anything is
		// sent.
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
