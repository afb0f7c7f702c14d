/*
 * Submits survey answers to the "co_research_wenjuan_shiti"/"submit_answer" API and reports the
 * outcome as a "RES_EDIT_VISIT_ANSWER" notification with success and status_desc.
 */
package com.elririo.cmd.center;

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

public class AnswerEditVisitCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response)obj;
		boolean success = false;
		String status_desc = "";
		if(response.getHttpCode() == 200){
			try { 
				String result = new String(response.getData(),"UTF-8");
				if(StringUtil.formatString(result)){
					success = false;
				} else{
					JSONObject jsonObj = new JSONObject(result);
					String code = jsonObj.optString("code");
					// Once the body parses as JSON, both branches set success true, and the code
					// only decides whether status_desc is read. For example, code "200" leaves it
					// empty, while code "500" copies the server's status_desc. The comparison uses
					// the string form, so a missing code (optString gives "") takes the second
					// branch.
					if("200".equals(code)){
						success = true;
						status_desc = "";
					} else{
						success = true;
						status_desc = jsonObj.optString("status_desc");
					}
				}
			} catch (Exception e) {
				// Catches failures from UTF-8 decoding and from JSONObject parsing.
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		addComplexResult(new Notification("RES_EDIT_VISIT_ANSWER", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("co_research_wenjuan_shiti","submit_answer"),this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		
		sendHttpRequest(request);
	}

}
