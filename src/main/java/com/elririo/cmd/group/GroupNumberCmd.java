/*
 * Asks for the remaining group count and reports "RES_GROUP_NUMBER" with "success" and "num". The
 * count is passed on as the raw string from the reply's "remainCnt" field rather than as a number.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 查询群组剩余数量
 */
public class GroupNumberCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;

		boolean flag = false;
		String num = "";
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");

				if (!StringUtil.formatString(mStaus)) {
					JSONObject json = new JSONObject(mStaus);
					// optString returns "" when "remainCnt" is missing.
					num = json.optString("remainCnt");
					// A value flagged by formatString is reported as "0", and the reply still
					// counts as success.
					if (StringUtil.formatString(num)) {
						num = "0";
					}
					// Success here does not depend on any status field; any body that passes
					// formatString and parses as JSON is accepted.
					flag = true;
				} else {
					flag = false;

				}
			} catch (Exception e) {
				// On a parse failure, "num" keeps whatever it held before the exception, which is
				// "" unless the failure came after remainCnt was read.
				flag = false;
			}
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("num", num);
		addComplexResult(new Notification("RES_GROUP_NUMBER",res.getMeditorName(),map));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups", "busi_getGroupCnt"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
