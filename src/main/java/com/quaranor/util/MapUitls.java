/*
 * Converts between JSON text and string-to-string HashMaps, and copies, filters and orders map
 * values by arrays of keys, turning empty values into empty strings.
 */
package com.quaranor.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUitls {
	
	/**
	 * 保留map中部分元素
	 * @param sourceMap1 源数据
	 * @param regex 要保留的key，为null时返回源数据
	 * @return
	 */
	public static HashMap<String,String> selectMapValues(HashMap<String, String> sourceMap1, String[] regex){
		// A null source gives an empty map and a null key array returns the source map itself, not
		// a copy. Otherwise each usable key gets an entry: source {a=1} with keys [a, b] gives
		// {a=1, b=}.
		HashMap<String,String> map = new HashMap<String,String>();
		if(sourceMap1 != null){
			if(null == regex){
				return sourceMap1;
			}else{
				for(int i=0; i<regex.length; i++){
		    		if(regex[i]!=null && !StringUtil.formatString(regex[i])){
		    			map.put(regex[i], TextUtils.isEmpty(sourceMap1.get(regex[i]))?"":sourceMap1.get(regex[i]));
		    		}
		    	}
			}
		}
		return map;
	}
	
	/**
	 * 将json转换成map
	 * @param json
	 * @return
	 */
	public static HashMap<String,String> getdataMap(String json){//将json转换成map
		// Values of any JSON type are stored as text; input that does not parse as a JSON object
		// makes this return null.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			Iterator<?> keyIter = jsonObject.keys();  
			HashMap<String,String> map = new HashMap<String,String>();
	        while (keyIter.hasNext()) {  
				String	key = (String) keyIter.next();  
				String	value = jsonObject.optString(key, "");
				map.put(key, value);
			}
	        return map;
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 将json对象封装成HashMap
	 * @param json 数据源
	 * @param regex 要保留的key
	 * @return
	 */
	public static HashMap<String,String> mapFromJson(String json,String[] regex){
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(json);
			// Keys in regex that the object lacks are left out; the filtered object is turned back
			// into text only to reuse getdataMap.
			JSONObject newobj = new JSONObject(jsonobject, regex);//只保留regex中的json元素
			return getdataMap(newobj.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 更新本地简历信息
	 * @param LocalRusumeMap 需要被更新的map
	 * @param VlidueMap 提供value的map
	 */
	public static void updateLocalRusume(HashMap<String,String> LocalRusumeMap,HashMap<String,String> VlidueMap){
		// Every entry of VlidueMap overwrites the same key in LocalRusumeMap; if either map is
		// null nothing changes.
		if(LocalRusumeMap==null||VlidueMap==null)
			return ;
		Set<Map.Entry<String, String>> set =VlidueMap.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> me = it.next();
				LocalRusumeMap.put(me.getKey(), TextUtils.isEmpty(me.getValue())?"":me.getValue());
		}
	}
	
	/**
	 * 从map中按照key值给定的顺序取value
	 * @return
	 */
	public static  ArrayList<String> orderList(HashMap<String,String> dataMap,String[] regex){
		ArrayList<String> list = new ArrayList<String>();
		if(dataMap!=null&&!dataMap.isEmpty()){
			for(int i=0;i<regex.length;i++){
				String str =dataMap.get(regex[i]);
				// Skips missing, empty and "0" values, so {a=x, b=0} with keys [b, a, c] gives
				// [x].
				if(!TextUtils.isEmpty(str) && !str.trim().equals("0")){
					list.add(str);
				}
			}
		}
		return list;
	}
}
