/*
 * Checks Wi-Fi and mobile connectivity whenever this receiver is triggered. Each connected network
 * marks the app's shared access token as expired. A connected mobile network also stores, under
 * "needProxy", whether the active network is of type mobile with extra info "ctwap". A short toast
 * appears when the connectivity service is missing or when neither network is connected.
 */
package com.elririo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;
import com.quaranor.util.ToastHelper;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.AccessTokenBean;

import java.util.Locale;

public class ConnectionChangeReceiver extends BroadcastReceiver {
 
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager manager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			ToastHelper.showMsgShort(context, R.string.net_hardware_error);
		} else {
			boolean netIsOk = false;
			MyApplication answerApp = (MyApplication) context.getApplicationContext();
			AccessTokenBean tokenBean = answerApp.getTokenBean();
			// devices without a given network type return null here
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A device without Wi-Fi gives null info, which maps to a null state that never equals
			// CONNECTED.
			NetworkInfo.State state = wifiInfo == null ? null : wifiInfo.getState();
			if(NetworkInfo.State.CONNECTED == state) {
				tokenBean.tokenExpired();
				netIsOk = true;
			}
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = mobileInfo == null ? null : mobileInfo.getState();
			// Both checks can pass, in which case tokenExpired is called twice.
			if(NetworkInfo.State.CONNECTED == state) {
				tokenBean.tokenExpired();
				netIsOk = true;
				NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
				String typename = activeNetworkInfo.getTypeName();
				String extrainfo = activeNetworkInfo.getExtraInfo();
				SharedPreferencesHelper.putBoolean(context, "needProxy", needProxy(typename, extrainfo));
			} 
			if(!netIsOk) {
				ToastHelper.showMsgShort(context, R.string.net_hardware_error);
			} 
		}
	}
	
	private boolean needProxy(String typename, String extrainfo) {
		// The type name is compared after lower-casing, but the extra info must match exactly, so
		// "MOBILE" with "ctwap" gives true while "mobile" with "CTWAP" gives false.
		return (typename != null && typename.toLowerCase(Locale.getDefault()).equals("mobile"))
				&& (extrainfo != null && extrainfo.equals("ctwap"));
	}

}
