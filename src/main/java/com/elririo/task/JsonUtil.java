/*
 * Converts JSON text into string maps. getdataMap turns one object's keys into a HashMap of
 * trimmed string values, and getdataList applies it to each object of an array. getInfo first
 * narrows an object to the given keys and then maps it. Parse errors are printed and give null or
 * a partial list instead of being thrown.
 */
package com.elririo.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 从json数组中得到键值
	 */
	public static ArrayList<HashMap<String,String>> getdataList(String jsonString){
	    ArrayList<HashMap<String,String>> ret_list=null;
		try {
			// If the text is not an array, ret_list stays null. A failure on a later element
			// returns the entries built up to that point.
			JSONArray jsonArray=new JSONArray(jsonString);
			ret_list=new ArrayList<HashMap<String,String>>();
			for(int i=0;i<jsonArray.length();i++){
			   JSONObject jsonObject=jsonArray.getJSONObject(i);
			  	// Each element is turned back into text and reparsed by getdataMap.
			  	ret_list.add(getdataMap(jsonObject.toString()));
			}
		} catch (Exception e) {
		  e.printStackTrace();
		}
       return ret_list;
	}
	
	
	/**
	 * 从json中得到键值对
	 */
	public static HashMap<String,String> getdataMap(String jsonString){
		  JSONObject jsonObject;
	    try{
		  jsonObject=new JSONObject(jsonString);
		  Iterator<String> keyIter=jsonObject.keys();
		  String key;
		  String value;
		  HashMap<String,String> valueMap=new HashMap<String,String>();
		  while(keyIter.hasNext()){
		   key=keyIter.next();
		   value=jsonObject.getString(key);
		   if(value==null){
		    value="";
		   }
		   // Values are trimmed before they are stored, so surrounding whitespace from the reply
		   // never reaches callers.
		   valueMap.put(key,value.trim());
		  }
		  return valueMap;
	  } catch (JSONException e) {
		e.printStackTrace();
		return null;
	  }
    }
	
	
	
	/**
	 * 从Object对象中提供的键值，提取对应JSON对象数据，转换成HashMap数据
	 *@param Object,String[]{key1,key2}
	 *@return Map<key1,Value>
	 */
	public static HashMap<String, String> getInfo(Object object, String[] str) {
		JSONObject JsonObj = null;
		HashMap<String, String> infoMap=null;
		try {
			JsonObj = new JSONObject(object.toString());
			// This JSONObject constructor copies only the listed names that exist, so absent keys
			// are simply missing from the resulting map.
			JsonObj = new JSONObject(JsonObj , str);
			infoMap = JsonUtil.getdataMap(JsonObj.toString());
			return infoMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoMap;
	}
	
}
