/*
 * Sends a delete-article POST to the "salarycheck_all"/"deleteArticle" API and turns the reply
 * into a "RES_DELETE_MY_ART" notification carrying success, status_desc and the index the caller
 * passed in. sendRequest stores that index in a field that handleCompleted later echoes back, so
 * the two must run in that order on the same instance.
 */
package com.elririo.cmd.article;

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

public class DeleteArticleCmd extends BaseComplexCmd {
	
	/**
	 * Set by sendRequest and read by handleCompleted. If sendRequest runs again before the first
	 * reply arrives, the first reply reports the newer index.
	 */
	private int index = 0;
	
	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		String status_desc= "";
		Response response = (Response)obj;
		// Any HTTP code other than 200 skips parsing, but the notification is still sent, with
		// success false and an empty status_desc.
		if(response.getHttpCode() == 200){
			try {  
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					String code = jsonObj.optString("code");
					if(!StringUtil.formatString(code)){
						success = true;
						status_desc = jsonObj.optString("status_desc");
					} else{
						success = false;
					}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		hashMap.put("index", index);
		addComplexResult(new Notification("RES_DELETE_MY_ART", response.getMeditorName(), hashMap));
	}
	@Override
	public void sendRequest(INotification notification) {
		HashMap<String,Object> hashMap = (HashMap<String,Object>) notification.getObj();
		// The payload must be a HashMap holding "index" and "json". A missing "index" throws
		// NullPointerException here, before any request is built.
		index = StringUtil.formatNum(hashMap.get("index").toString(), 0);
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("salarycheck_all","deleteArticle"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) hashMap.get("json")));
		sendHttpRequest(request);
	}

}
