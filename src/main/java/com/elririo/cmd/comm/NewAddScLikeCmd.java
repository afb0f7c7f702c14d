/*
 * Adds an article to favorites through yl_favorite addArticleFavorite and reports
 * RES_ADD_SHOU_CANG with success and desc. Success depends on the JSON code being "200", not on a
 * status string, and the message field it reads differs by outcome.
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
 * 收藏
 *
 */
public class NewAddScLikeCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		boolean done = false;
		Response response  = (Response) object;
		String desc = "";
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				JSONObject jsonObject = new JSONObject(json);
				// optString turns a numeric 200 into "200", so the code matches whether the server
				// sends it as a number or as a string.
				String code = jsonObject.optString("code");
				if("200".equals(code)){
					done = true;
					desc = jsonObject.optString("status_desc");
				}else{
					// On failure the message comes from desc, not status_desc; a failure reply
					// that carries only status_desc gives the caller an empty desc.
					desc = jsonObject.optString("desc");
				}
			} catch (Exception e) {
				done = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("desc", desc);
		addComplexResult(new Notification("RES_ADD_SHOU_CANG", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("yl_favorite", "addArticleFavorite"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
