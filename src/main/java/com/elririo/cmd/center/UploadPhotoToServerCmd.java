/*
 * Posts a person photo to person_photo addPersonPhoto and answers with RES_UPLOAD_PHOTO_TO_SERVER
 * carrying success, photoId and the caller's own params. sendRequest expects the notification
 * payload to be a HashMap whose "json" entry becomes the request body and whose "map" entry is
 * kept in a field and echoed back untouched, so the receiver can match the result to what it sent.
 * The field is overwritten on each sendRequest, so one instance echoes only the latest call's map.
 */
package com.elririo.cmd.center;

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

public class UploadPhotoToServerCmd extends BaseComplexCmd{
	/**
	 * Written by sendRequest and read by handleCompleted; null until a request has been sent.
	 */
	private Object params = null;
	@Override
	public void handleCompleted(Object object) {
		Response response  = (Response) object;
		boolean done = false;
		String photoId = "";
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				if(!StringUtil.formatString(json)){
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.optInt("code",0);
					if(code == 200){
						photoId = jsonObject.optJSONObject("info").optString("id");
						done = true;
					}
				}else{
					done = false;
				}
			} catch (Exception e) {}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("params", params);		
		hashMap.put("photoId", photoId);
		addComplexResult(new Notification("RES_UPLOAD_PHOTO_TO_SERVER", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		// Unchecked cast: a payload that is not a HashMap fails here with ClassCastException
		// before any request is built.
		HashMap<String,Object> hashMap = (HashMap<String, Object>) notification.getObj();
		params = hashMap.get("map");
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("person_photo",
						"addPersonPhoto"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)hashMap.get("json")));
		sendHttpRequest(request);
	}
}
