package com.elririo.cmd.job;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ApiFunc;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 根据职位ID获取职位详情的3G地址
 */
public class GetJobUrlCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {

		Response response = (Response) obj;
		String url = "";
		if (response.getHttpCode() == 200) {
			try {
				// 服务器直接返回职位详情地址
				String result = new String(response.getData(), "UTF-8");
				if (!StringUtil.uselessResult(result)) {
					url = result.trim();
				}
			} catch (Exception e) {
				url = "";
			}
		}
		addComplexResult(new Notification("RES_GET_JOB_URL_BY_ID", response
				.getMeditorName(), url));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("zp_info", ApiFunc.FUNC_GET_ZW_3G_URL),
				this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
