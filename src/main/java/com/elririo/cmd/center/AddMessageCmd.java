/*
 * Posts the caller's JSONObject to the "zd_person_msg_busi"/"busi_add_msg" API and answers with a
 * "RES_ADD_MESSAGE" notification holding success and the raw code string from the reply. Each of
 * these gives success false: a non-200 status, a body that StringUtil.formatString flags,
 * unparsable JSON, or a code that StringUtil.formatString flags.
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

public class AddMessageCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		String code = "";
		Response response = (Response)obj;
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					// optString gives "" when "code" is absent, and that same value is what the
					// notification returns as code.
					code = jsonObj.optString("code");
					if(!StringUtil.formatString(code)){
						success = true;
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
		hashMap.put("code", code);
		addComplexResult(new Notification("RES_ADD_MESSAGE", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_msg_busi","busi_add_msg"),this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification object must be a JSONObject; any other type throws ClassCastException
		// here.
		request.setmParam(getParams((JSONObject) notification.getObj()));
		
		sendHttpRequest(request);
	}

}
