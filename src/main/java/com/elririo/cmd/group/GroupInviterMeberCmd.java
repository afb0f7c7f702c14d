/*
 * Sends a group invitation request by POST and reports "RES_DO_REQUEST_INVITE", with "success" and
 * "status_desc". A reply counts as success only with HTTP 200 and a "status" of "OK". When a
 * parsed reply has any other status, the server's "status_desc" is passed on.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 群组管理中邀请人入群
 */
public class GroupInviterMeberCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;

		boolean flag = false;
		String status_desc = "";
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");

				// If formatString flags the body, nothing is parsed, and both fields keep their
				// failure defaults.
				if (!StringUtil.formatString(mStaus)) {
					JSONObject json = new JSONObject(mStaus);
					// getString throws if "status" is absent. That lands in the catch, so
					// status_desc stays empty.
					String sta = json.getString("status");
					if (sta.equals("OK")) {
						flag = true;
					} else {
						flag = false;

						// This is filled only for a parsed reply whose status is not OK. Every
						// other failure posts "".
						status_desc = json.optString("status_desc");
					}
				}
			} catch (Exception e) {
				flag = false;
			}
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_DO_REQUEST_INVITE",
				res.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups_person", "doRequestInvite"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
