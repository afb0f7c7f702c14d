/*
 * Posts the notification's JSON object to the zd_person_msg_busi / busi_add_msg API and turns the
 * reply into a RES_SEND_MSG notification. sendRequest sends the request with this command as
 * callback, and handleCompleted receives the Response and reports a success flag with the server's
 * status_desc text.
 */
package com.elririo.cmd.msg;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class NewSendMsgCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object ret) {
		Response res =  (Response) ret;
		boolean success = false;
		String desc = "";
		// Any HTTP code other than 200 skips parsing, so the notification carries success false
		// and an empty desc.
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				JSONObject jsonObj = new JSONObject(str);
				String code = jsonObj.optString("code");
				// Success depends on the body's code field being the string "200", not on the HTTP
				// status; a missing field reads as an empty string and gives false.
				if ("200".equals(code)) {
					success = true;
				}else {
					success = false;
				}
				desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("desc", desc);
		addComplexResult(new Notification("RES_SEND_MSG",res.getMeditorName(),map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_msg_busi","busi_add_msg"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
		
	}

}
