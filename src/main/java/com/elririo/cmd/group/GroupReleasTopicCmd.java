/*
 * Publishes a new group article by POST and reports "RES_GROUP_TOPIC_PUBLISH" with a single
 * "success" flag. The flag is true only for HTTP 200 with both "code" equal to "200" and "status"
 * equal to "OK" in the JSON body.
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
 * 发布群主题
 */
public class GroupReleasTopicCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");

				if (!StringUtil.formatString(mStaus)) {
					// 解析json串 获取返回状态code=200且status=OK
					JSONObject js = new JSONObject(mStaus);
					// Both fields are read with getString, so a reply missing either one throws
					// and counts as failure rather than being compared.
					String code = js.getString("code");
					String status = js.getString("status");
					// Both conditions must hold. For example, {"code":"200","status":"FAIL"} is
					// reported as failure.
					if (code.equals("200") && status.equals("OK")) {
						flag = true;
					} else {
						flag = false;
					}

				} else {
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		addComplexResult(new Notification("RES_GROUP_TOPIC_PUBLISH",res.getMeditorName(),map));

	}

	@Override
	public void sendRequest(INotification notification) {
		// The article content comes unchanged from the notification's JSONObject.
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups", "addArticle"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);

	}

}
