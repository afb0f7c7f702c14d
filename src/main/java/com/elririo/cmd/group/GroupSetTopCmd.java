/*
 * Pins a group article to the top by POST and reports "RES_SET_GROUP_TOPIC_TOP", with "success"
 * and the server's "desc".
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 群话题置顶
 */
public class GroupSetTopCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		String desc = "";
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");

				// The body is not checked for emptiness before parsing. An empty or non-JSON body
				// throws and is reported as failure, with desc "".
				JSONObject js = new JSONObject(mStaus);
				String result = js.optString("status");
				if ("OK".equals(result)) {
					flag = true;
				} else {
					flag = false;
				}
				// This is read whatever the status is, so the caller gets the server's message on
				// success as well as on failure.
				desc = js.optString("status_desc");
			} catch (Exception e) {
				flag = false;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("desc", desc);
		addComplexResult(new Notification("RES_SET_GROUP_TOPIC_TOP",res.getMeditorName(),map));
		
	}

	@Override
	public void sendRequest(INotification notification) {
		// Unlike the other group commands here, this action lives under the "salarycheck_all_busi"
		// module.
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("salarycheck_all_busi", "setTopArticle"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
