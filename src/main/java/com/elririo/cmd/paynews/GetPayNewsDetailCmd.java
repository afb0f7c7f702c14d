/*
 * Requests detail from the salarycheck_all / getArtDetail API and delivers the first element of
 * the reply's data array as a UserShareBean in a RES_GET_PAY_NEWS_DETAIL notification. sendRequest
 * posts the notification's JSON object as parameters with this command as callback, and
 * handleCompleted parses the Response that comes back.
 */
package com.elririo.cmd.paynews;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.UserShareBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.jsonFactory;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPayNewsDetailCmd extends BaseComplexCmd{

	public GetPayNewsDetailCmd() {
		super();
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("salarycheck_all","getArtDetail"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
		
	}

	@Override
	public void handleCompleted(Object ret) {
		Response res =  (Response) ret;
		boolean success = false;
		UserShareBean ubean = null;
		if (res.getHttpCode() == 200){
			try {
				String str = new String(res.getData(),"UTF-8");
				JSONObject json = new JSONObject(str);
				// optJSONArray yields null when data is absent or not an array; the
				// StringUtil.resumeOK check then decides whether the array is mapped at all.
				JSONArray arry = json.optJSONArray("data");
				if (!StringUtil.resumeOK(arry)) {
						UserShareBean[]ubeans = (UserShareBean[]) jsonFactory.getArr(arry, UserShareBean[].class);
						// Only the first bean is kept; an empty array leaves get_bean null and
						// success false even though the HTTP call returned 200.
						if (ubeans.length > 0) {
							ubean = ubeans[0];
							success = true;
						}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("get_bean", ubean);
		addComplexResult(new Notification("RES_GET_PAY_NEWS_DETAIL",res.getMeditorName(),map));
	}

}
