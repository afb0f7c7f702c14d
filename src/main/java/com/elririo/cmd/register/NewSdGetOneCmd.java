package com.elririo.cmd.register;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ApiFunc;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 手动发短信注册第一步（getServiceNumber）：检查手机号是否已注册，取回要发送的验证码和接收短信的服务号码。
 */
public class NewSdGetOneCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object ret) {
		Response res = (Response) ret;
		boolean success = false;
		String desc = "";
		String code = "";
		String number = "";
		if (res.getHttpCode() == 200) {
			try {
				String str = new String(res.getData(), "UTF-8");
				JSONObject jsonObj = new JSONObject(str);
				String status = jsonObj.optString("status");
				if ("OK".equals(status)) {
					success = true;
					code = jsonObj.optString("code");
					number = jsonObj.optString("number");
				}
				desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("desc", desc);
		map.put("code", code);
		map.put("number", number);
		addComplexResult(new Notification("RES_SHOU_DONG_ONE", res
				.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl("common_reg_auth", ApiFunc.FUN_SHOU_DONG_GET_CODE_ONE), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
