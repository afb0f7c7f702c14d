/*
 * Turns a connectivity broadcast into exactly one listener callback. Wi-Fi is checked first and
 * wins if connected; otherwise mobile is checked. If neither reports CONNECTED, it reports a
 * disconnect with method -1.
 */
package com.wy.netlistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetChangeRec extends BroadcastReceiver {

	private NetChangeListener mListener;

	public NetChangeRec(NetChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The action is trimmed before comparing, so surrounding whitespace in the action string
		// still matches.
		if (null != intent.getAction()
				&& intent.getAction().trim()
						.equals(NetChangeManger.ACTION)) {

			ConnectivityManager gConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Never set to true, so the else-if below runs whenever mobile is not connected.
			boolean hasNet = false;
			// 设备可能没有该类型的网络, 此时 getNetworkInfo 返回 null
			NetworkInfo wifiInfo = gConnectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			// A missing network type gives a null state, which the comparison below treats as not
			// connected.
			State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
			if (State.CONNECTED == wifiState) {

				if (mListener != null) {
					mListener.netChanged(
							NetChangeManger.NET_STATE_CONNECT,
							NetChangeManger.NET_METHOD_WIFI);
				}
			} else {
				NetworkInfo mobileInfo = gConnectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				State mGsatate = mobileInfo != null ? mobileInfo.getState() : null;

				if (State.CONNECTED == mGsatate) {
					mListener.netChanged(
							NetChangeManger.NET_STATE_CONNECT,
							NetChangeManger.NET_METHOD_GPRS);
				} else if (hasNet == false) {
					mListener.netChanged(
							NetChangeManger.NET_STATE_DISCONNECT, -1);
				}
			}
		}
	}
}
