/*
 * Turns a JSON array from a list response into beans with Gson, appends them to the caller's list,
 * and returns an EXCEPTION_TYPE status. Both methods follow the same steps and differ only in the
 * bean type: ReportsGoodsBean for the activity list and PlvLiveJobListDetailsBean for the job
 * list.
 */
package com.easefun.polyv.livecommon.module.modules.elan.parse;

import com.easefun.polyv.livecommon.module.modules.elan.bean.PlvLiveJobListDetailsBean;
import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.job1001.gson.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.json.JSONArray;

public class ParsePlvListUtils {
	
	
	/**
	 * 保存到活动列表
	 */
	public static EXCEPTION_TYPE liveActivityList(JSONArray jsonArray,ArrayList<Object> data) {
		// A null or empty array gives NO_DATA_BACK and leaves data untouched. A parse failure
		// gives NET_EXCEPTION. A null result from jsonToList still counts as SUCCESS, with nothing
		// added.
		if (jsonArray ==null || jsonArray.length() ==0) {
			return EXCEPTION_TYPE.NO_DATA_BACK;
		} else {
			try {
				Type type = new TypeToken<ArrayList<ReportsGoodsBean>>() {}.getType();
				ArrayList<ReportsGoodsBean> list = GsonUtil.jsonToList(jsonArray.toString(), type);
				if (list != null) {
					// Items are appended, so earlier pages already in data are kept.
					data.addAll(list);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return EXCEPTION_TYPE.NET_EXCEPTION;
			}
			return EXCEPTION_TYPE.SUCCESS;
		}
	}

	public static EXCEPTION_TYPE getPlvLiveJobList(JSONArray jsonArray,ArrayList<Object> data) {
		if (jsonArray ==null || jsonArray.length() ==0) {
			return EXCEPTION_TYPE.NO_DATA_BACK;
		} else {
			try {
				Type type = new TypeToken<ArrayList<PlvLiveJobListDetailsBean>>() {}.getType();
				ArrayList<PlvLiveJobListDetailsBean> list = GsonUtil.jsonToList(jsonArray.toString(), type);
				if (list != null) {
					data.addAll(list);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return EXCEPTION_TYPE.NET_EXCEPTION;
			}
			return EXCEPTION_TYPE.SUCCESS;
		}
	}

}
