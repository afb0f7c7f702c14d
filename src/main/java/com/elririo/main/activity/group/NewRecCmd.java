package com.elririo.main.activity.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.ParseModelUtils;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按关键字搜索社群
 */
public class NewRecCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		ArrayList<BasicBean> searchlist = new ArrayList<BasicBean>();
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), ENCODE);
				if (!StringUtil.formatString(result)) {
					JSONObject json = new JSONObject(result);
					JSONArray array = json.optJSONArray("data");
					// 没有搜到社群时按失败处理，界面显示"没有相关的社群"
					if (array != null && array.length() > 0) {
						success = ParseModelUtils.getSearchGroup(array, searchlist) == EXCEPTION_TYPE.SUCCESS;
					}
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("searchlist", searchlist);
		addComplexResult(new Notification("RES_TUIJIAN_GROUP", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("groups", "busi_searchGroup"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
