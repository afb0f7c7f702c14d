/*
 * Uploads an image by POST and reports "RES_UPLOAD_IMG", with "success", "status_desc" and "path".
 * The reply body is plain text rather than JSON. Two fixed strings mark failure, and any other
 * body that passes formatString is taken as the stored image path.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * Replies are matched with exact string comparison, so a failure marker with extra whitespace
 * around it would be taken as a path.
 */
public class GroupUploadImgCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		String status = "";
		String path = "";
		if (res.getHttpCode() == 200) {
			try {
				// 返回内容为纯文本: 失败标识或图片路径
				String mStaus = new String(res.getData(), "UTF-8");

				if (!StringUtil.formatString(mStaus)) {
					// Only "access failed" is passed on in status_desc; "net failed" and empty
					// bodies both leave it as "".
					if ("access failed".equals(mStaus)) {
						flag = false;
						status = "access failed";
					} else if ("net failed".equals(mStaus)) {
						flag = false;
						status = "";
					} else {
						if (!StringUtil.formatString(mStaus)) {
							flag = true;
							// The body is used as the path exactly as received. For example, a
							// reply of "img/a.png" is posted with path "img/a.png" and success
							// true.
							path = mStaus;
						}
					}
				} else {
					flag = false;
					status = "";
				}
			} catch (Exception e) {
				flag = false;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("status_desc", status);
		map.put("path", path);
		addComplexResult(new Notification("RES_UPLOAD_IMG",res.getMeditorName(),map));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("upload", "addimg"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		// Encryption support is switched off for this upload request only; the other commands here
		// do not touch the setting.
		request.setSupportEncryption(false);
		sendHttpRequest(request);
	}
}
