/*
 * Shows short or long toasts and reads and writes string and boolean settings in one private
 * SharedPreferences file named by dbName. Each call looks that file up again through the stored
 * context, so the helper keeps no cached state of its own.
 */
package com.quaranor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class JobHelper {
	private Context context;
	private final String dbName = "SETTING_Infos";
	public JobHelper(Context context){
		this.context = context;
	}
	//错误提示
	public void showErrorMsg(int strRes){
		Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	}
	public void showErrorMsg(String strRes) {
		Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	}
	public void showErrorMsgLong(int strRes){
		Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	}
	public void showErrorMsgLong(String strRes) {
		Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	}
	/**
	 * commit writes synchronously on the calling thread and its success result is dropped, so a
	 * failed write goes unnoticed here.
	 */
	public void putString(String key,String value){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value).commit();
	}
	/**
	 * Returns defValue when the key was never written or has been removed.
	 */
	public String getString(String key,String defValue){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		return sp.getString(key,defValue);
	}
	public void putBoolean(String key,boolean value){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value).commit();
	}
	public boolean getBoolean(String key,boolean defValue){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}
	public void removeKey(String key){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key).commit();
	}
	/**
	 * Clears every key in the settings file, not only those written through this class.
	 */
	public void removeAll(){
		SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
}
