/*
 * Command behind LoginWebActivity's CMD_LOGIN_WEB. It posts the activity's JSON to
 * company_qrcode_login authorizedLogin and answers with RES_LOGIN_WEB, carrying success and
 * status_desc.
 */
package com.elririo.cmd.company;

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
 * 
 * @ClassName LoginWebCmd
 * 
 * @Description 确认登陆Web界面
 * 
 */
public class LoginWebCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		boolean success = false;
		String status_desc = "";
		Response response = (Response) obj;
		if(response.getHttpCode()==200){
			try {
				String result = new String(response.getData(), "UTF-8");
				if(!StringUtil.formatString(result)){
					JSONObject json = new JSONObject(result);
					 String code = json.optString("code");
					 // Only code 200 means success. Both branches pass on the server's
					 // status_desc, so the toast LoginWebActivity shows is the server's text.
					 if("200".equals(code)){
					    success = true;
					    status_desc = json.optString("status_desc");
					 }else{
						 success = false; 
						 status_desc = json.optString("status_desc");
					 }
				}else{
				  // An empty body, a non-200 HTTP code or a parse error each leave status_desc as
				  // the empty string.
				  success = false;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		// The map always holds both keys, which LoginWebActivity depends on when it unboxes
		// success.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_LOGIN_WEB", response.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification data) {
		ElanwHttpRequest request=new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company_qrcode_login", "authorizedLogin"), this, data);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)data.getObj()));
		sendHttpRequest(request);	
	}

}
