/*
 * Sends the JSON carried by a notification to the company_info bindingCompanyPerson API, which
 * binds a user to a company. When the reply arrives it is decoded as UTF-8 and written to two
 * logs. Unlike the other commands here, handleCompleted posts no result notification, so the
 * sender gets no answer through it.
 */
package com.elririo.cmd.company;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 
 * 绑定用户和公司关系
 * 
 * 
 */
public class BindCompanyAndUserCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;
		try {
			// This String constructor throws the checked UnsupportedEncodingException caught
			// below; here that exception is only printed.
			String value = new String(response.getData(), "UTF-8");
			Log.e("绑定企业服务端返回的结果为", value);
			Logs.logPint("BindCompanyAndUserCmd-->", value);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company_info", "bindingCompanyPerson"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// The notification's payload must be a JSONObject; any other type fails this cast with
		// ClassCastException before any request is sent.
		JSONObject json = (JSONObject) notification.getObj();
		request.setmParam(getParams(json));
		sendHttpRequest(request);
	}

}
