package com.elririo.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

/**
 * 推送服务：保持 XMPP 连接（XmppManager），并注册 NotificationReceiver 把收到的通知显示在通知栏。
 * 推送设置里开关推送时由 getIntent() 启停。
 */
public class NotificationService extends Service {

	public static final String SERVICE_NAME = "com.elririo.client.NotificationService";

	private NotificationReceiver notificationReceiver = new NotificationReceiver();

	private XmppManager xmppManager;

	public static Intent getIntent() {
		Intent intent = new Intent(SERVICE_NAME);
		intent.setPackage("com.elririo.activity");
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sharedPrefs = getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// 设备号：推送设置随订阅一起上报
		if (sharedPrefs.getString(Constants.DEVICE_ID, "").length() == 0) {
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			sharedPrefs.edit().putString(Constants.DEVICE_ID, deviceId == null ? "" : deviceId).commit();
		}

		IntentFilter filter = new IntentFilter(Constants.ACTION_SHOW_NOTIFICATION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}

		xmppManager = new XmppManager(this);
		xmppManager.connect();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		xmppManager.disconnect();
		super.onDestroy();
	}
}
