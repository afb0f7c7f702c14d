/*
 * Asks company_info getCompanyServiceInfoUrlToapp for the address of the company service page and
 * posts it as RES_COMPANY_SERVICE. The whole decoded body is taken as the address; it is not
 * parsed as JSON.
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

public class CompanyServiceCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {

		boolean success = false;
		Response response = (Response) data;
		String companyServiceUrl = "";
		if (response.getHttpCode() == 200) {
			try {
				companyServiceUrl = new String(response.getData(), "UTF-8");
				// success depends only on the StringUtil.formatString check. The body is put in
				// the map unchanged whichever way the check goes.
				if (!StringUtil.formatString(companyServiceUrl)) {
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		// For a non-200 reply, companyServiceUrl stays the empty string and success stays false.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("companyServiceUrl", companyServiceUrl);
		addComplexResult(new Notification("RES_COMPANY_SERVICE", response.getMeditorName(), map));

	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company_info", "getCompanyServiceInfoUrlToapp"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);

	}

}
