/*
 * Handles company login. sendRequest posts the notification's JSON to company doLogin.
 * handleCompleted maps the server's code to a success flag, a message for the user and the company
 * id, and posts all three as RES_COMPANY_LOGIN.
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

public class CompanyLoginCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {

		String status_desc = "";
		String company_id = "";
		boolean success = false;
		Response response = (Response) data;
		if (response.getHttpCode() == 200) {
			try {
				String value = new String(response.getData(), "UTF-8");
				if (!StringUtil.formatString(value)) {
					JSONObject jsonObject = new JSONObject(value);
					// The code is read as a string, so both a numeric 100 and the string "100"
					// match the comparisons below.
					String code = jsonObject.optString("code");
					// The two success codes keep the company id in different places: with 100 it
					// sits inside an info object, with 200 at the top level.
					if ("100".equals(code)) {
						company_id = jsonObject.optJSONObject("info").optString("company_id");
						status_desc = "登陆成功";
						success = true;
					} else if ("200".equals(code)) {
						company_id = jsonObject.optString("company_id");
						success = true;
						status_desc = "登陆成功";
					} else if ("260".equals(code)) {
						success = false;
						status_desc = "安全码不正确，或者您没有设置安全码，请找回安全码！";
					} else if ("231".equals(code)) {
						success = false;
						status_desc = "用户名、密码错误！";
					} else if ("311".equals(code)) {
						success = false;
						status_desc = "前台登陆的公司IP，禁止进入企业后台。";
					} else {
						success = false;
						status_desc = "登录失败，请检查用户名！";
					}
				} else {
					success = false;
					status_desc = "网络异常请重试!";
				}
			} catch (Exception e) {
				status_desc = "数据解析异常!";
			}
		}
		// A non-200 HTTP code skips parsing and posts success false with an empty status_desc and
		// company_id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("status_desc", status_desc);
		map.put("company_id", company_id);
		addComplexResult(new Notification("RES_COMPANY_LOGIN", response.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {

		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("company", "doLogin"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);

	}
}
