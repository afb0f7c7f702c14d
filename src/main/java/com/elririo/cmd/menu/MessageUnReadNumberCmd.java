/*
 * Requests message counts from getMessageStat by POST and posts RES_GET_UNREAD_MSG_NUMBER with a
 * success flag and an UnreadMessageBean. sendRequest passes the notification's JSONObject through
 * getParams. handleCompleted maps the reply's data object with GsonUtil.
 */
package com.elririo.cmd.menu;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.UnreadMessageBean;
import com.quaranor.util.StringUtil;
import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获取未读信息的总数
 */
public class MessageUnReadNumberCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		UnreadMessageBean bean = null;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				// The raw reply is printed to standard output on each successful HTTP response.
				System.out.println("获取社群消息数量服务端返回的结果为----->>" + result);
				JSONObject jsonObject = new JSONObject(result);
				// optJSONObject returns null when data is missing or is not an object, for example
				// "data":[] or "data":"x". That leads to success false with a null bean.
				JSONObject json = jsonObject.optJSONObject("data");

				if (json != null && !StringUtil.formatString(json.toString())) {
					// Gson fills UnreadMessageBean from the fields of the data object. A mapping
					// exception is swallowed, leaving success false and bean null.
					bean = GsonUtil.jsonToBean(json.toString(), UnreadMessageBean.class);
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
			}
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("bean", bean);
		this.addComplexResult(new Notification("RES_GET_UNREAD_MSG_NUMBER", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("yl_app_push_busi", "getMessageStat"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(this.getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
