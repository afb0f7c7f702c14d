/*
 * Static helpers that show a toast from a string resource id or from literal text, short or long.
 * Unlike LibraryHelper, they take the Context on each call rather than holding one.
 */
package com.elririo.elanutil;

import android.content.Context;
import android.widget.Toast;

/** 
* 文件描述：ToastHelper
*/ 
public class ToastHelper { 
		
	    public static void showMsgShort(Context context,int strRes) {
	        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	    }

	    public static void showMsgLong(Context context,int strRes) {
	        Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	    }

	    public static void showMsgShort(Context context,String strRes) {
	        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
	    }

	    public static void showMsgLong(Context context,String strRes) {
	        Toast.makeText(context, strRes, Toast.LENGTH_LONG).show();
	    }
}
