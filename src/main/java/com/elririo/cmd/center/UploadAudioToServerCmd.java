/*
 * Uploads a person audio record by posting the notification's JSONObject to person_audio
 * addPersonAudio, and reports the outcome as RES_UPLOAD_AUDIO with success and the server-assigned
 * audioId. handleCompleted decodes the body as UTF-8 JSON and counts the upload as done only when
 * its code is 200.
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

public class UploadAudioToServerCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		Response response  = (Response) object;
		boolean done = false;
		String id  = "";
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				if(!StringUtil.formatString(json)){
					JSONObject jsonObject = new JSONObject(json);
					// The default of 0 means a missing or non-numeric code counts as failure
					// rather than throwing.
					int code = jsonObject.optInt("code", 0);
					if(code == 200){
						// If info is absent, optJSONObject returns null and this call throws;
						// because done is set only afterwards, the catch leaves success false and
						// audioId empty.
						id = jsonObject.optJSONObject("info").optString("id");
						done = true;
					}
				}else{
					done = false;
				}
			} catch (Exception e) {}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("audioId", id);
		addComplexResult(new Notification("RES_UPLOAD_AUDIO", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("person_audio",
						"addPersonAudio"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
