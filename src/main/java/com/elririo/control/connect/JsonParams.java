package com.elririo.control.connect;

import com.elririo.main.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java接口（直播、身份）的请求参数
 */
public class JsonParams {

	/**
	 * 切换身份：rctypeId "0" 应届生，"1" 职场人
	 */
	public static JSONObject switchPersonType(String rctypeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
			jsonObject.put("rctypeId", rctypeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 预约直播：moduleId、isFocus、focusType
	 */
	public static JSONObject appointLive(HashMap<String, String> map) {
		JSONObject jsonObject = new JSONObject(map);
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 直播详情：liveId、isHasMajorList
	 */
	public static JSONObject getOrderLiveDetail(HashMap<String, String> map) {
		JSONObject jsonObject = new JSONObject(map);
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 分享信息：shareType、liveId
	 */
	public static JSONObject shareInfo(HashMap map) {
		JSONObject jsonObject = new JSONObject(map);
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 直播列表
	 */
	public static JSONObject liveList(HashMap<String, String> map, int pageNo, int pageSize) {
		JSONObject jsonObject = new JSONObject(map);
		try {
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 直播中心：我的订单
	 */
	public static JSONObject myOrderListLiveCenter() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
			jsonObject.put("orderType", "live");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
