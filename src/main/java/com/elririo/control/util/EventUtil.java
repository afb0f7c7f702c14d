package com.elririo.control.util;

import android.content.Context;

import com.quaranor.util.EventStatUtil;

import java.util.HashMap;

/**
 * 事件统计，交给EventStatUtil
 */
public class EventUtil {

	/**
	 * 带参数的事件
	 */
	public static void onEventMap(Context context, String eventId, HashMap<String, String> map) {
		EventStatUtil.onEvent(context, eventId, map);
	}

	/**
	 * 带一个说明的事件，说明放在参数type里
	 */
	public static void onEventType(Context context, String eventId, String label) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", label);
		EventStatUtil.onEvent(context, eventId, map);
	}
}
