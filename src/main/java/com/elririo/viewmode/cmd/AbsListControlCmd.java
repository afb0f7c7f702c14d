package com.elririo.viewmode.cmd;

import android.app.Activity;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveCenterBean;
import com.easefun.polyv.livecommon.module.modules.elan.request.AbsPlvListControlCmd;
import com.google.gson.reflect.TypeToken;
import com.job1001.gson.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播Java接口的分页列表命令：liveList 解析成 LiveCenterBean，页码放在 pageNo。
 * 绑定的界面关闭后，回包不再交给界面。
 */
public class AbsListControlCmd extends AbsPlvListControlCmd<Object> {

	private WeakReference<Activity> activityRef;

	public void bindToActivity(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleCompleted(Object obj) {
		Activity activity = activityRef != null ? activityRef.get() : null;
		if (activityRef != null && (activity == null || activity.isFinishing())) {
			return;
		}
		super.handleCompleted(obj);
	}

	@Override
	protected EXCEPTION_TYPE parseJson(JSONArray dataarry, JSONObject jsobj, String apiUri, String type,
			ArrayList<Object> mDataList) {
		if ("liveList".equals(apiUri)) {
			try {
				ArrayList<LiveCenterBean> list = GsonUtil.jsonToList(dataarry.toString(),
						new TypeToken<ArrayList<LiveCenterBean>>() {
						}.getType());
				if (list != null) {
					mDataList.addAll(list);
				}
				return EXCEPTION_TYPE.SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
				return EXCEPTION_TYPE.NET_EXCEPTION;
			}
		}
		return super.parseJson(dataarry, jsobj, apiUri, type, mDataList);
	}

	@Override
	protected JSONObject getCommonFenYe(String mapurl, JSONObject jsobj, int page) {
		if ("CMD_LIVE_CENTER_LIST".equals(mapurl)) {
			try {
				jsobj.put("pageNo", page);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsobj;
		}
		return super.getCommonFenYe(mapurl, jsobj, page);
	}
}
