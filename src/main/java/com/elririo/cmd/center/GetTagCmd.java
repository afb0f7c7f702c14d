package com.elririo.cmd.center;

import com.elririo.cmd.SingleBaseComplexCmd;
import com.elririo.entity.StudyTagBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取平台推荐的标签列表
 */
public class GetTagCmd extends SingleBaseComplexCmd {

	/**
	 * @param op 类名
	 * @param func 方法名
	 * @param sendCmd 发送给Mediator命令
	 * @param recvCmd 接收Mediator命令
	 * @param mediatorName Mediator名称
	 */
	public GetTagCmd(String op, String func, String sendCmd,
			String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
	}

	@Override
	public void handleCompleted(Object obj) {
		super.handleCompleted(obj);
		Response response = (Response) obj;
		boolean success = false;
		ArrayList<StudyTagBean> list = null;
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), ENCODE);
				if (!StringUtil.formatString(result)) {
					list = new ArrayList<StudyTagBean>();
					JSONArray jsonArr = new JSONArray(result);
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject json = jsonArr.optJSONObject(i);
						if (null != json) {
							StudyTagBean tagBean = new StudyTagBean();
							tagBean.setYlt_id(json.optString("ylt_id"));
							tagBean.setYlt_name(json.optString("ylt_name"));
							list.add(tagBean);
						}
					}
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("list", list);
		addComplexResult(new Notification(recvCmd, response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		JSONObject params = (JSONObject) notification.getObj();
		super.setJsonParams(params);
		try {
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
