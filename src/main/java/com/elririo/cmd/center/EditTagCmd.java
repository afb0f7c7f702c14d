/*
 * Updates tag relations through "yl_tag_rel"/"update_tag_rel" and emits "RES_EDIT_TAG", whose map
 * holds only success.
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

public class EditTagCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response)obj;
		boolean success = false;
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					// This requires the code to equal 200, where other commands only screen it
					// with StringUtil.formatString. Because optInt defaults to 0, a missing or
					// non-numeric code fails the check.
					if(jsonObj.optInt("code", 0) == 200){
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
		addComplexResult(new Notification("RES_EDIT_TAG", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("yl_tag_rel","update_tag_rel"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
