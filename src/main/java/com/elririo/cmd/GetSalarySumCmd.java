/*
 * Command that fetches a salary count and posts the raw response text back as
 * RES_GET_COMPARE_SALARY_SUM with a success flag. The constructor switches cache reading on.
 * sendRequest therefore first sends a cache-type notification and then starts the server load, and
 * responses from either path are reported through handleCompleted.
 */
package com.elririo.cmd;

import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public class GetSalarySumCmd extends SingleBaseComplexCmd {

	/** 
	 * 获取薪资统计总数，开启缓存读取
	 * 
	 * @param op 类名
	 * @param func 方法名
	 * @param sendCmd 发送给Mediator命令
	 * @param recvCmd 接收Mediator命令
	 * @param mediatorName Mediator名称
	 */
	public GetSalarySumCmd(String op, String func, String sendCmd,
			String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
		super.setReadCache(true);
	}

	@Override
	public void handleCompleted(Object obj) {
		Response resp = (Response) obj;
		boolean success = false;
		String salarycounts = "";
		// Only HTTP 200 counts. The cache path sets 200 when data was found and 201 otherwise. A
		// body rejected by StringUtil.uselessResult, or a decoding error, yields success false
		// with empty countes.
		if (resp.getHttpCode() == 200) {
			try {
				String response = new String(resp.getData(), ENCODE);
				if(!StringUtil.uselessResult(response)){
					success = true;
					salarycounts = response;
				}
			} catch (Exception e) {
				success = false;
				salarycounts = "";
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("countes", salarycounts);
		
		Notification notification = new Notification("RES_GET_COMPARE_SALARY_SUM", resp.getMeditorName(), map);
		this.addComplexResult(notification);
	}

	@Override
	public void sendRequest(INotification notification) {
		// The notification object must be a JSONObject. It is stored as jsonParams before anything
		// else, because readCache and loadData throw DataException without it.
		JSONObject jsonObj = (JSONObject) notification.getObj();
		super.setJsonParams(jsonObj);
		try {
			// The cache read is requested first when enabled, then the network load. A
			// DataException from loadData is printed here.
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
