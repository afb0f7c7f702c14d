/*
 * Posts the push-message settings carried as a JSONObject in the incoming notification to the
 * yl_app_push_setting addOrUpdatePushSettings endpoint, then turns the server reply into a
 * RES_SETTING_PUSH_STATE notification. sendRequest passes this object into the request, and
 * handleCompleted receives the resulting Response. The result map always holds success,
 * status_desc and push, which stay false, empty and 0 unless the reply is an HTTP 200 whose JSON
 * code is "200".
 */
package com.elririo.cmd.center;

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

public class SettingPushMsgStateCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		boolean done = false;
		String desc  = "";
		int push = 0;
		Response response  = (Response) object;
		// Only an HTTP 200 body is read; any other status skips parsing and reports the defaults.
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(json)) {
					JSONObject jsonObject = new JSONObject(json);
					if ("200".equals(jsonObject.optString("code"))) {
						// If info or setting is absent, optJSONObject returns null and the next
						// access throws; the empty catch then leaves done false.
						JSONObject j = jsonObject.optJSONObject("info").optJSONObject("setting");
						desc = jsonObject.optString("status_desc");
						// optString gives "" for a missing yaps_msg_val, and parseInt throws on it
						// or on any non-numeric text; desc was set just above, so the caller still
						// gets status_desc while success stays false.
						push = Integer.parseInt(j.optString("yaps_msg_val"));
						done = true;
					} else {
						// A non-200 code still forwards the server's status_desc so the caller can
						// show it.
						if (!StringUtil.formatString(jsonObject.optString("code"))) {
							done = false;
							desc = jsonObject.optString("status_desc");
						}
					}
				} else {
					done = false;
				}
			} catch (Exception e) {}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("status_desc", desc);
		hashMap.put("push", push);
		addComplexResult(new Notification("RES_SETTING_PUSH_STATE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("yl_app_push_setting",
						"addOrUpdatePushSettings"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
