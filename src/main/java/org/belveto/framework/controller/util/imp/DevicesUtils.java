package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 设备信息
 */
public class DevicesUtils {

	/**
	 * 设备标识: 取不到 IMEI 时用 ANDROID_ID
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		if (context == null) {
			return "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			Logs.logE(e);
		}
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 无线网卡的 MAC 地址 取不到时为空串
	 */
	public static String getDeviceMacAdr(Context context) {
		if (context == null) {
			return "";
		}
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		return "";
	}

	/**
	 * 屏幕的宽和高(像素)
	 */
	public static int[] getDeviceWidthAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
