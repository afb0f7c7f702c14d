/*
 * Wraps the Context given at construction to show toasts and to read and write the private
 * preferences file named by dbName. Every preference method reopens that file by name, and each
 * write calls commit. As a result, a value is written before the call returns, and later reads
 * through any helper instance see it.
 */
package com.elririo.elanutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class LibraryHelper {

		private Context context;
		private final String dbName="SETTING_Infos";

		
		public LibraryHelper(Context context){
			this.context=context;

		}
		
		//显示错误提示信息
		public void showErrorMsg(int strRes){
			// The int overloads take a string resource id, which Toast resolves through the
			// context.
			Toast.makeText(context,strRes,Toast.LENGTH_SHORT).show();
		}
		
		//显示错误提示信息
		public void showErrorMsg(String strRes){
			Toast.makeText(context,strRes,Toast.LENGTH_SHORT).show();
		}
		//显示错误提示信息
		public void showErrorMsgLong(int strRes){
			Toast.makeText(context,strRes,Toast.LENGTH_LONG).show();
		}
		
		//显示错误提示信息
		public void showErrorMsgLong(String strRes){
			Toast.makeText(context,strRes,Toast.LENGTH_LONG).show();
		}
		
		//保存数据
		public void putString(String key,String value){
			SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, value).commit();
		}

		//获取数据
		public String getString(String key,String defValue){
			SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}
		
		public void putBoolean(String key,boolean value){
			SharedPreferences sp=context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean(key,value).commit();
		}
		
		public boolean getBoolean(String key,boolean defValue){
			SharedPreferences sp=context.getSharedPreferences(dbName,Context.MODE_PRIVATE);
			return sp.getBoolean(key, defValue);
		}
		
		//清除KEY值
		public void removeKey(String key){
			SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.remove(key).commit();
		}
		
		//清除所有
		public void removeAll(){
			SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
			sp.edit().clear().commit();
		}
}
