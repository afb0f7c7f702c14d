/*
 * Loads the new personal-centre data through SingleBaseComplexCmd, maps the reply into a
 * NewPersonInfoBean with GsonUtil, and sends success and the bean under recvCmd. The constructor
 * turns on cache reading with setReadCache(true).
 */
package com.elririo.cmd.center;

import com.elririo.cmd.SingleBaseComplexCmd;
import com.elririo.entity.NewPersonInfoBean;
import com.quaranor.util.StringUtil;
import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 新版的个人中心
 */
public class NewPersonCenterCmd extends SingleBaseComplexCmd {

	public NewPersonCenterCmd(String op, String func, String sendCmd,String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
		// 设置读入缓存
		setReadCache(true);
	}

	@Override
	public void handleCompleted(Object obj) {
		super.handleCompleted(obj);
		Response response = (Response)obj;
		boolean success = false;
		NewPersonInfoBean infoBean = null;
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					// Parsing into a JSONObject first means a body that is not a JSON object
					// throws JSONException, giving success false before Gson sees the text.
					JSONObject jsonObj = new JSONObject(result);

					infoBean = GsonUtil.jsonToBean(jsonObj.toString(),NewPersonInfoBean.class);
					// success is true whenever GsonUtil returns without throwing, even if it
					// returns null.
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		// bean stays null on every failure path.
		hashMap.put("bean", infoBean);
		addComplexResult(new Notification(recvCmd, response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		JSONObject params = (JSONObject) notification.getObj();
		super.setJsonParams(params);
		try {
			super.sendRequest(notification);
			// Runs in the same order as the other SingleBaseComplexCmd commands: set params, call
			// sendRequest, then call loadData. Exceptions are printed and not rethrown.
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
