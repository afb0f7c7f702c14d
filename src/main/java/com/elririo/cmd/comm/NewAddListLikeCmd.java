/*
 * Likes a comment inside a comment list by posting to comm_comment agreeComment, and reports
 * RES_ADD_PAY_LIST_LIKE with success and desc. The reply is JSON, and success means its status
 * field equals "OK"; the server's status_desc is passed through regardless of the status.
 */
package com.elririo.cmd.comm;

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
 * 评论列表中点赞
 *
 */

public class NewAddListLikeCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		boolean done = false;
		Response response  = (Response) object;
		String desc = "";
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				// A non-JSON or empty body throws here, and the catch reports failure with an
				// empty desc.
				JSONObject jsonObject = new JSONObject(json);
				String result = jsonObject.optString("status");
				if("OK".equals(result)){
					done = true;
				}
				// This line runs for both outcomes, so the caller receives the server's
				// explanation on failure as well as on success.
				desc = jsonObject.optString("status_desc");
			} catch (Exception e) {
				done = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("desc", desc);
		addComplexResult(new Notification("RES_ADD_PAY_LIST_LIKE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("comm_comment", "agreeComment"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
