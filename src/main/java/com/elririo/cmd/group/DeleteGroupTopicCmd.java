/*
 * Deletes a group article by POST and reports "RES_DELETE_MY_ART_TOPIC", with "success",
 * "status_desc" and the caller's "index". sendRequest must run before handleCompleted. It stores
 * the index from the notification's map in a field, so the reply can echo it back.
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
 * 删除群话题
 */
public class DeleteGroupTopicCmd extends BaseComplexCmd {
	/**
	 * This field is shared by the two methods of one instance. A second sendRequest before the
	 * first reply arrives overwrites it, and the first reply then echoes the newer index.
	 */
	private int index = 0;

	@Override
	public void handleCompleted(Object data) {
		String status_desc = "";
		boolean flag = false;
		Response res = (Response) data;
		if (res.getHttpCode() == 200) {
			try {
				String mStaus = new String(res.getData(), "UTF-8");

				if (!StringUtil.formatString(mStaus)) {
					// 解析json串 获取返回状态code=200
					JSONObject js = new JSONObject(mStaus);
					String code = js.optString("code");
					// Here success depends on the "code" field being "200", not on "status". A
					// missing code gives "", which fails.
					if (code.equals("200")) {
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
		map.put("status_desc", status_desc);
		map.put("index", index);
		addComplexResult(new Notification("RES_DELETE_MY_ART_TOPIC",
				res.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		// The notification object must be a HashMap holding "index" and a JSONObject under "json".
		// If "index" is missing, toString throws a NullPointerException before any request is
		// made.
		HashMap<String, Object> map =(HashMap<String, Object>)notification.getObj();
		// formatNum is given 0 as its fallback value.
		index = StringUtil.formatNum(map.get("index").toString(), 0);
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups", "deleteArticle"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// Only the nested JSONObject is sent as request parameters; the index stays local.
		request.setmParam(getParams((JSONObject)map.get("json")));
		sendHttpRequest(request);

	}

}
