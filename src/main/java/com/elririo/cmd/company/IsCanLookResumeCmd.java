/*
 * Asks company_info_busi companyIslookPersonContact whether the company may view a person's
 * contact details and posts the answer as RES_IS_CAN_LOOK_RESUME. The notification's object is a
 * bare Boolean rather than the map the sibling commands send.
 */
package com.elririo.cmd.company;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 
 * 是否可以点看简历
 * 
 * 
 */
public class IsCanLookResumeCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {

		boolean success = false;
		Response response = (Response) data;
		if (response.getHttpCode() == 200) {
			try {
				String value = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(value)) {
					JSONObject jsonObj = new JSONObject(value);
					String status = jsonObj.optString("status");
					// Only status OK gives true. Any other status, a non-200 code, an empty body
					// or a parse error gives false, and the exception is swallowed without being
					// logged.
					if ("OK".equals(status)) {
						success = true;
					}
				}
			} catch (Exception e) {
			}
		}
		addComplexResult(new Notification("RES_IS_CAN_LOOK_RESUME", response.getMeditorName(), Boolean.valueOf(success)));

	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company_info_busi", "companyIslookPersonContact"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);

	}

}
