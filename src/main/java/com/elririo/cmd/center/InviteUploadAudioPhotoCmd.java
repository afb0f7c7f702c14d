/*
 * Sends an invite upload request through SingleBaseComplexCmd, whose endpoint and notification
 * names come from the constructor arguments, and reports success plus status_desc under recvCmd.
 * sendRequest sets the JSON params before handing off to the superclass.
 */
package com.elririo.cmd.center;

import com.elririo.cmd.SingleBaseComplexCmd;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class InviteUploadAudioPhotoCmd extends SingleBaseComplexCmd {

	public InviteUploadAudioPhotoCmd(String op, String func, String sendCmd,String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
	}

	@Override
	public void handleCompleted(Object obj) {
		// The superclass handler runs first, before this reply is parsed.
		super.handleCompleted(obj);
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
					// Read before the code check, so status_desc reaches the receiver on failure
					// as well.
					status_desc = jsonObj.optString("status_desc");
					
					if(jsonObj.optInt("code", 0) == 200){
						success = true;
					} else{
						success = false;
					}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("success", success);
		hashMap.put("status_desc", status_desc);
		addComplexResult(new Notification(recvCmd, response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		JSONObject params = (JSONObject) notification.getObj();
		super.setJsonParams(params);
		try {
			super.sendRequest(notification);
			// loadData runs only if super.sendRequest did not throw. An exception from either call
			// is printed and does not propagate to the caller.
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
