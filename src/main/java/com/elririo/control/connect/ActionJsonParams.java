package com.elririo.control.connect;

import com.elririo.main.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注等操作的请求参数
 */
public class ActionJsonParams {

	/**
	 * 关注或取消关注某人：isCancel为true时取消
	 */
	public static JSONObject switchFollowStatus(String focusPersonId, boolean isCancel) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
			jsonObject.put("focusPersonId", focusPersonId);
			jsonObject.put("isFocus", isCancel ? "0" : "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
