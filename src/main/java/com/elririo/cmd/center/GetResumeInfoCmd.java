/*
 * Requests the person's detail from "person"/"getPersonDetail" and emits "RES_GET_RESUME_INFO"
 * with success and a String-to-String map of the returned fields. It screens the body with
 * StringUtil.uselessResult and extracts fields with MapUitls.getdataMap instead of parsing JSON
 * itself.
 */
package com.elririo.cmd.center;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class GetResumeInfoCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		Response response = (Response)obj;
		// Never null in the notification, so receivers get an empty map on failure.
		HashMap<String,String> resumeMap = new HashMap<String, String>();
		if(response.getHttpCode() == 200){
			try {
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.uselessResult(result)){
					success = false;
				} else{
					HashMap<String,String> map = MapUitls.getdataMap(result);
					// A null map from getdataMap counts as failure and leaves resumeMap empty.
					if(map != null){
						resumeMap.putAll(map);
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
		hashMap.put("resumeMap", resumeMap);
		addComplexResult(new Notification("RES_GET_RESUME_INFO", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("person","getPersonDetail"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
