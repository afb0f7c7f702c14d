/*
 * Fetches data from the salarycheck_all / busi_getAppXwRecomendExpert API and publishes it as a
 * ReExpertBean in a RES_GET_APP_XW_RECOMEND_EXPERT notification. sendRequest posts the
 * notification's JSON object with this command as callback, and handleCompleted decodes the body
 * into the bean.
 */
package com.elririo.cmd.paynews;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.ReExpertBean;
import com.quaranor.util.HandlerBeansUtil;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class GetRecomendExpertCmd extends BaseComplexCmd{

	public GetRecomendExpertCmd() {
		super();
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("salarycheck_all","busi_getAppXwRecomendExpert"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
		
	}

	@Override
	public void handleCompleted(Object ret) {
		Response res =  (Response) ret;
		boolean success = false;
		// The bean is created up front and never reassigned, so get_bean is never null: on a
		// non-200 reply or a skipped parse the listener gets an empty bean with success false.
		ReExpertBean ubean = new ReExpertBean();
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				// The raw body string goes to HandlerBeansUtil.spiltExpertBean1 only when
				// StringUtil.resumeOK returns false for it.
				if (!StringUtil.resumeOK(str)) {
					HandlerBeansUtil.spiltExpertBean1(str, ubean);
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("get_bean", ubean);
		addComplexResult(new Notification("RES_GET_APP_XW_RECOMEND_EXPERT",res.getMeditorName(),map));
	}

}
