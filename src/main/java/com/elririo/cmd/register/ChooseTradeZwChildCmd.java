/*
 * Turns a JSON array reply into RegisterBean entries, id from zwid and profession from zwname,
 * published as RES_GET_TRADEZW_CHILE. The constructor passes table, sp, request, response and
 * mediator names to SingleBaseComplexCmd and enables cache reading. sendRequest stores the JSON
 * parameters, then calls the base sendRequest and loadData in that order, and handleCompleted runs
 * the base handling before its own parsing.
 */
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

public class ChooseTradeZwChildCmd extends SingleBaseComplexCmd{

	public ChooseTradeZwChildCmd(String tableName,String sp,String request,
			String response, String mediatorName) {
		super(tableName, sp, request, response, mediatorName);
		super.setReadCache(true);
	}
	@Override
	public void handleCompleted(Object ret) {
		super.handleCompleted(ret);
		Response res =  (Response) ret;
		boolean success = false;
		ArrayList<RegisterBean> list = null;
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				if (!StringUtil.formatString(str)) {
					list = new ArrayList<RegisterBean>();
					JSONArray jsonArr = new JSONArray(str);
					// Elements that are not objects are skipped, so the list may be shorter than
					// the array; an empty array still yields success true with an empty list.
					for(int i=0;jsonArr!=null && i<jsonArr.length();i++){
						JSONObject json = jsonArr.optJSONObject(i);
						if(null != json){
							RegisterBean tagBean = new RegisterBean();
							tagBean.setRegister_id(json.optString("zwid"));
							tagBean.setRegister_profession(json.optString("zwname"));
							list.add(tagBean);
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
		addComplexResult(new Notification("RES_GET_TRADEZW_CHILE",res.getMeditorName(),map));
	}

	@Override
	public void sendRequest(INotification notification) {
		JSONObject json = (JSONObject) notification.getObj();
		// Parameters are stored before both base calls; an exception from either is only printed.
		super.setJsonParams(json);
		try {
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
