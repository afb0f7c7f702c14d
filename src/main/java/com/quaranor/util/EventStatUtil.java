/*
 * Event-counting hooks. Both public counters store the given type under "type" in one shared
 * static map, then pass the map with an event id to onEvent.
 */
package com.quaranor.util;

import android.content.Context;

import java.util.HashMap;

public class EventStatUtil {
	
	private static HashMap<String,String> type = new HashMap<String,String>();
	
    public static void visitCount(Context context,String stTpe){
    	// The same map is reused, so each call overwrites the type left by the previous one.
    	type.put("type", stTpe);
    	onEvent(context, "visitCount" ,type);
    }
    
    public static void clickCount(Context context,String stTpe){
    	type.put("type", stTpe);
    	onEvent(context, "notificationOnClick",type);
    }
    
    public static void onEvent(Context context,String id,HashMap<String, String>m){
        // 事件统计，当前为空实现
    }
}
