package com.elririo.cmd.register;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ApiFunc;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 手动发短信注册第二步（checkReNumber）：服务号码收到短信后完成注册，返回新的 personId。
 */
public class NewSdGetTwoCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object ret) {
		Response res = (Response) ret;
		boolean success = false;
		String personid = "";
		String status_desc = "";
		if (res.getHttpCode() == 200) {
			try {
				String str = new String(res.getData(), "UTF-8");
				JSONObject jsonObj = new JSONObject(str);
				String status = jsonObj.optString("status");
				if ("OK".equals(status)) {
					success = true;
					String personArr = jsonObj.optString("personArr");
					if (!StringUtil.formatString(personArr)) {
						JSONObject personJson = new JSONObject(personArr);
						personid = personJson.optString("personId");
					}
				}
				status_desc = jsonObj.optString("status_desc");
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("personId", personid);
		map.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_SHOU_DONG_TWO", res.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("common_reg_auth",
				ApiFunc.FUN_SHOU_DONG_GET_CODE_TWO), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
