/*
 * Sends a join-group request as a POST and turns the reply into a "RES_APPLY_FOR_ADD_GROUP"
 * notification carrying only a "success" flag. sendRequest takes its parameters from the
 * notification's JSONObject. The response comes back to handleCompleted, which reports success
 * only for HTTP 200 with a JSON body whose "status" is "OK".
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
 * 申请入群
 */
public class ApplyForAddGroupCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		// Any other HTTP code skips parsing, so the flag stays false, but the notification is
		// still posted below.
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");

				if (!StringUtil.formatString(mStaus)) {
					// 解析json串 获取返回状态status=OK
					JSONObject js = new JSONObject(mStaus);
					String result = js.optString("status");
					// optString gives "" when "status" is missing, and that also counts as
					// failure.
					if ("OK".equals(result)) {
						flag = true;
					} else {
						flag = false;
					}
				} else {
					flag = false;
				}
			} catch (Exception e) {
				// Undecodable bytes or malformed JSON end up here and are reported as failure
				// instead of propagating.
				flag = false;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		addComplexResult(new Notification("RES_APPLY_FOR_ADD_GROUP",res.getMeditorName(),map));
		

	}

	@Override
	public void sendRequest(INotification notification) {
		// The request carries this command and the original notification, so the reply is handed
		// back to this object's handleCompleted.
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups_person", "doRequestJoin"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);

	}

}
