/*
 * Posts a news comment to salarycheck_all addComment using the notification's JSONObject as
 * parameters, and reports RES_PAY_NEWS_COMMENT with a single success flag. Unlike the JSON-reply
 * commands in this package, it reads the server answer as plain text.
 */
package com.elririo.cmd.comm;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 发表新闻评论
 *
 */
public class AddPayNewsCommCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		Response response = (Response) object;
		boolean success = false;
		// A non-200 HTTP status skips the body entirely and the flag stays false.
		if(response.getHttpCode() == 200){
			try {
				String data = new String(response.getData(), "UTF-8");
				// Success needs the body to be exactly "1"; any other text, including "1" with
				// surrounding whitespace or a JSON object, counts as failure.
				if(!StringUtil.formatString(data) && "1".equals(data)){
					success = true;
				}else{
					success = false;
				}
			} catch (Exception e) {}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		addComplexResult(new Notification("RES_PAY_NEWS_COMMENT", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("salarycheck_all", "addComment"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
