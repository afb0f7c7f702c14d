/*
 * Posts a group invite or apply request and turns the JSON reply into a success flag plus the
 * server's status text. sendRequest reads the endpoint name and the reply's notification name from
 * the incoming map, so it must run before handleCompleted.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 群申请返回
 */
public class OtherInviteOrApplyGroupCmd extends BaseComplexCmd {

	/**
	 * Set by sendRequest and read by handleCompleted as the name of the result notification, so a
	 * second request sent before the first reply arrives replaces it.
	 */
	private String recvCmd = "";

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		boolean success = false;
		String status_desc = "";
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				JSONObject jsonObj = new JSONObject(result);
				int code = jsonObj.optInt("code");
				// optInt gives 0 when "code" is missing, so only an explicit 200 counts as
				// success.
				if (code == 200) {
					success = true;
				}
				// The server text is passed on whether or not the code was 200, so callers can
				// show why a request failed.
				status_desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				// A body that is not valid JSON fails before status_desc is read, so the result is
				// false with empty text.
				success = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		addComplexResult(new Notification(recvCmd,
				response.getMeditorName(), hashMap));

	}

	@Override
	public void sendRequest(INotification notification) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
		// toString throws NullPointerException if the map lacks "func" or "recvCmd".
		String func = hashMap.get("func").toString();
		recvCmd = hashMap.get("recvCmd").toString();
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("groups_person", func), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) hashMap.get("json")));
		sendHttpRequest(request);
	}
}
