/*
 * Posts a comment to salarycheck_all_busi addGxsComment and relays the created comment back as
 * RES_ADD_PAY_COMM. handleCompleted decides success from the JSON status being "OK", then reads
 * info as a string and parses it again, so info may arrive either as a nested object or as
 * JSON-encoded text. Fields missing from the reply are sent on as empty strings.
 */
package com.elririo.cmd.comm;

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

/**
 * 发表评论
 *
 */
public class NewAddCommCmd extends BaseComplexCmd{

	@Override
	public void handleCompleted(Object object) {
		boolean done = false;
		String id="", _parent_comment="", desc= "", parent_id = "",agree="",content="",_pic = "";
		String rContent = "";
		Response response  = (Response) object;
		if(response.getHttpCode() == 200){
			try {
				String json = new String(response.getData(), "UTF-8");
				// The body is parsed without an emptiness check; an empty or non-JSON body makes
				// JSONObject throw, and the catch reports failure.
				JSONObject jsonObject = new JSONObject(json);
				String result = jsonObject.optString("status");
				if ("OK".equals(result)) {
					// done is set before info is parsed, so a malformed info string throws into
					// the catch, which resets done to false and leaves desc empty because the
					// status_desc read below is never reached.
					done = true;
					String info = jsonObject.optString("info");
					if (!StringUtil.formatString(info)) {
						JSONObject o = new JSONObject(info);
						id = o.optString("id");
						agree = o.optString("agree");
						parent_id = o.optString("parent_id");
						content = o.optString("content");
						_pic = o.optString("_pic");
						_parent_comment = o.optString("_parent_comment");
						// Only the parent comment's content is passed on, as rContent, which stays
						// empty when no parent comment is present.
						if (!StringUtil.formatString(_parent_comment)) {
							JSONObject obj = new JSONObject(_parent_comment);
							rContent = obj.optString("content");
						}
					}
				} 
				// status_desc is forwarded whether the status was OK or not.
				desc = jsonObject.optString("status_desc");
			} catch (Exception e) {
				done = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", done);
		hashMap.put("desc", desc);
		hashMap.put("id", id);
		hashMap.put("agree", agree);
		hashMap.put("parent_id", parent_id);
		hashMap.put("content", content);
		hashMap.put("_pic", _pic);
		hashMap.put("rContent", rContent);
		addComplexResult(new Notification("RES_ADD_PAY_COMM", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("salarycheck_all_busi", "addGxsComment"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);
	}

}
