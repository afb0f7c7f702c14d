package com.elririo.cmd.register;

import com.elririo.cmd.SingleBaseComplexCmd;
import com.elririo.main.activity.register.RegisterBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行业列表（getChooseTrade），每项的 tradeid、tradename 放进 RegisterBean。
 */
public class NewGetHyCmd extends SingleBaseComplexCmd {

	public NewGetHyCmd(String tableName, String sp, String request,
			String response, String mediatorName) {
		super(tableName, sp, request, response, mediatorName);
		super.setReadCache(true);
	}

	@Override
	public void handleCompleted(Object ret) {
		super.handleCompleted(ret);
		ArrayList<RegisterBean> list = null;
		Response res = (Response) ret;
		boolean success = false;
		if (res.getHttpCode() == 200) {
			try {
				String str = new String(res.getData(), "UTF-8");
				if (!StringUtil.formatString(str)) {
					list = new ArrayList<RegisterBean>();
					JSONArray jsonArr = new JSONArray(str);
					for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
						JSONObject json = jsonArr.optJSONObject(i);
						if (null != json) {
							RegisterBean tradeBean = new RegisterBean();
							tradeBean.setRegister_id(json.optString("tradeid"));
							tradeBean.setRegister_profession(json
									.optString("tradename"));
							list.add(tradeBean);
						}
					}
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("list", list);
		addComplexResult(new Notification(recvCmd, res.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		JSONObject json = (JSONObject) notification.getObj();
		super.setJsonParams(json);
		try {
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
