package com.elririo.cmd.comm;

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
 * 发表灌薪水
 *
 */
public class NewAddPayCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		Response response  = (Response) object;
		boolean done = false;
		if(response.getHttpCode() == 200){
			try {
				// 发表成功返回新文章的id
				String result = new String(response.getData(), "UTF-8").trim();
				if(!StringUtil.uselessResult(result)){
					done = true;
				}
			} catch (Exception e) {
				done = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		addComplexResult(new Notification("RES_ADD_PAY", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("salarycheck_all", ApiFunc.FUN_ADD_PAY), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
