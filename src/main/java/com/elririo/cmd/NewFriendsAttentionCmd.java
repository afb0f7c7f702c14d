/*
 * Command that posts a follow request to zd_person_follow_rel/addPersonFollow, using the
 * notification's JSON object as form parameters. It reports the outcome as RES_ADD_ATTENDTION with
 * a success flag and the server's status_desc.
 */
package com.elririo.cmd;

import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class NewFriendsAttentionCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response resp = (Response) obj;
		boolean success = false;
		String desc = "";
		// Success needs both HTTP 200 and a JSON "code" of 200; a missing code reads as 0. desc is
		// kept even when code differs, but a parse failure leaves it empty.
		if (resp.getHttpCode() == 200) {
			try {
				String response = new String(resp.getData(), ENCODE);
				JSONObject jsonObj = new JSONObject(response);
				int code = jsonObj.optInt("code");
				if (code == 200) {
					success = true;
				}
				desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("desc", desc);
		
		Notification notification = new Notification("RES_ADD_ATTENDTION", resp.getMeditorName(), map);
		this.addComplexResult(notification);
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl(
				"zd_person_follow_rel", "addPersonFollow"), this, notification);

		request.setType(HTTP_TYPE.POST);
		
		// Nested JSON values arrive as their JSON text, for example an array as "[1,2]".
		Map<String, String> map = getParams((JSONObject) notification.getObj());
		request.setmParam(map);

		// Runs on the background thread started by excute, after the token check passed.
		sendHttpRequest(request);
	}
}
