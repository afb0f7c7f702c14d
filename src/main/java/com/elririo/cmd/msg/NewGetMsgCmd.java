package com.elririo.cmd.msg;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.ParseModelUtils;
import com.elririo.cmd.globle.ApiFunc;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 读取与某人的留言记录（get_person_msg_list），总是发布 RES_MSG_JILU_LIST：
 * success 与解析出的 tempList。
 */
public class NewGetMsgCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object ret) {
		Response res = (Response) ret;
		boolean success = false;
		ArrayList<BasicBean> tempList = new ArrayList<BasicBean>();
		if (res.getHttpCode() == 200) {
			try {
				String str = new String(res.getData(), "UTF-8");
				success = ParseModelUtils.parseMsgList(str, tempList) == EXCEPTION_TYPE.SUCCESS;
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("tempList", tempList);
		addComplexResult(new Notification("RES_MSG_JILU_LIST", res.getMeditorName(), map));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_msg_busi", ApiFunc.FUN_GET_MSG_LIST), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
