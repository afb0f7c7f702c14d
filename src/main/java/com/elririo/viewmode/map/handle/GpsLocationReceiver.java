package com.elririo.viewmode.map.handle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.elririo.interfaces.TaskCallBack;

/**
 * 监听GPS开关的变化：GPS打开或关闭时回调 callBack（参数为GPS是否打开）
 */
public class GpsLocationReceiver extends BroadcastReceiver {

	private static GpsLocationReceiver instance;
	private TaskCallBack callBack;
	private boolean registered = false;

	public static synchronized GpsLocationReceiver sharedInstance() {
		if (instance == null) {
			instance = new GpsLocationReceiver();
		}
		return instance;
	}

	public void setCallBack(TaskCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 开始监听
	 */
	public void ready(Activity activity) {
		if (!registered) {
			activity.getApplicationContext().registerReceiver(this,
					new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
			registered = true;
		}
	}

	/**
	 * 停止监听
	 */
	public void unReady(Activity activity) {
		if (registered) {
			activity.getApplicationContext().unregisterReceiver(this);
			registered = false;
		}
		callBack = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()) && callBack != null) {
			callBack.taskCallBack(isOpenGPS(context), null);
		}
	}

	/**
	 * GPS是否打开
	 */
	public boolean isOpenGPS(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 打开系统的定位设置
	 */
	public void jumpToSettingGps(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
