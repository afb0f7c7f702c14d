/*
 * Asks the server for client version info by POST and posts RES_UPDATE_SOFTWARE carrying an
 * UpdateMdl. sendRequest sends a fixed client name. handleCompleted decodes the UTF-8 body into
 * the model.
 */
package com.elririo.cmd.loading;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.UpdateMdl;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 更新软件
 * 
 */
public class UpdateCmd extends BaseComplexCmd {

	private static final String KEY_CLIENT_NAME = "clientName";
	private static final String VALUE_CLIENT_NAME = "android_groups_client";

	@Override
	public void handleCompleted(Object obj) {
		Response resp = (Response) obj;
		UpdateMdl modMdl = new UpdateMdl();
		// The HTTP status is not checked here. A decode or encoding exception is logged, and the
		// notification still carries an UpdateMdl that may be undecoded.
		try {
			byte[] data = resp.getData();
			String result = new String(data, "UTF-8");
			modMdl.decode(result);
		} catch (Exception e) {
			Logs.logE(e);
		}

		// 发送通知
		this.addComplexResult(new Notification("RES_UPDATE_SOFTWARE", resp.getMeditorName(), modMdl));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("api_call_log", "getClientVersionInfo"), this, notification);
		request.setType(HTTP_TYPE.POST);
		// Every request sends the same clientName value, android_groups_client.
		request.addParam(KEY_CLIENT_NAME, VALUE_CLIENT_NAME);
		sendHttpRequest(request);
	}

}
