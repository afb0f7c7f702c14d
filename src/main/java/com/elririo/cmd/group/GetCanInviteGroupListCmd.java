/*
 * Loads the groups that the user can invite people into, leaving the request to
 * SingleBaseComplexCmd and the parsing to ParseModelUtils. The constructor turns on cache reading.
 * sendRequest hands the notification's JSONObject to the base class, then calls its sendRequest
 * and loadData in that order. handleCompleted posts "RES_GET_CAN_INVITE_GROUP" with "success" and
 * "list".
 */
package com.elririo.cmd.group;

import com.elririo.cmd.ParseModelUtils;
import com.elririo.cmd.SingleBaseComplexCmd;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获得可供邀请人入驻的群组信息
 */
public class GetCanInviteGroupListCmd extends SingleBaseComplexCmd {
	public GetCanInviteGroupListCmd(String op, String func,String sendCmd, String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
		// Cache reading is enabled at construction, so it applies to every request this instance
		// makes.
		setReadCache(true);
	}

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		ArrayList<BasicBean> arrayList = null;
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");
				// Parsing is gated by uselessResult rather than formatString. If uselessResult
				// flags the body, the flag stays false and "list" stays null.
				if (!StringUtil.uselessResult(mStaus)) {
					// 解析json串
					arrayList = new ArrayList<BasicBean>();
					JSONObject json = new JSONObject(mStaus);
					// This fills arrayList in place. An exception partway through leaves a
					// partially filled list, which is posted with success false.
					ParseModelUtils.getCanInviteGroupList(json, arrayList);
					flag = true;
				}

			} catch (Exception e) {
				flag = false;
			}

		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("list", arrayList);
		addComplexResult(new Notification(
				"RES_GET_CAN_INVITE_GROUP", res.getMeditorName(), map));
	
	}

	@Override
	public void sendRequest(INotification notification) {

		JSONObject jsonParams = (JSONObject) notification.getObj();
		// The parameters are stored on the base class before the two calls below.
		super.setJsonParams(jsonParams);
		try {
			// An exception from either call is printed and not rethrown. If sendRequest throws,
			// loadData is skipped.
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
