/*
 * Records a like on an article by posting the notification's JSONObject to salarycheck_all
 * busi_setArticleLikeCnt, then reports RES_ADD_PAY_LIKE with only a success flag. sendRequest and
 * handleCompleted share no state, and the result notification is addressed to
 * response.getMeditorName().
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
 * 点赞
 *
 */
public class NewAddLikeCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		// The reply is plain text: only a body of "1" means the like was recorded; "0" (already
		// liked, or no such article) reports failure.
		boolean done = false;
		Response response  = (Response) object;
		// Any HTTP status other than 200, or a decoding failure, leaves done false.
		if(response.getHttpCode() == 200){
			try {
				// The comparison is exact, so a reply such as "1\n" or a JSON body counts as
				// failure.
				done = "1".equals(new String(response.getData(), "UTF-8"));
			} catch (Exception e) {}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		addComplexResult(new Notification("RES_ADD_PAY_LIKE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("salarycheck_all", "busi_setArticleLikeCnt"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
