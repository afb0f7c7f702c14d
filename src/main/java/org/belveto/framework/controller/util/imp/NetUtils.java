package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.belveto.framework.controller.util.imp.log.Logs;

public class NetUtils {

	private static NetUtils netUtils;

	private NetUtils() {
	};

	public static NetUtils getInstance() {
		if (netUtils == null) {
			netUtils = new NetUtils();
		}
		return netUtils;
	}

	/**
	 * Check whether the network is connected
	 * @return State of network
	 */
	public boolean checkNetIsAvailable(Context context) {
		// Returns false for a null context or when there is no active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Detect which network
	 * 
	 * @return {@link NET_TYPE#WIFI}, {@link NET_TYPE#PHONE} or {@link NET_TYPE#DISCONNECT}
	 */
	public static NET_TYPE checkNetMehod(Context context) {
		// Reports WIFI only when the Wi-Fi network is connected. Any other available active
		// network counts as PHONE. A null context or any exception gives DISCONNECT.
		NET_TYPE result = NET_TYPE.DISCONNECT;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				// getNetworkInfo returns null on devices without Wi-Fi. The active network then
				// counts as PHONE.
				NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
				if (NetworkInfo.State.CONNECTED == state) {
					result = NET_TYPE.WIFI;
				} else {
					result = NET_TYPE.PHONE;
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		return result;
	}
}
