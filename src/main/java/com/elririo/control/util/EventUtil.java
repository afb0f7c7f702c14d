package com.elririo.control.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 事件统计
 */
public class EventUtil {

	/**
	 * 带参数的事件
	 */
	public static void onEventMap(Context context, String eventId, HashMap<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}

	/**
	 * 带一个说明的事件
	 */
	public static void onEventType(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}
}
