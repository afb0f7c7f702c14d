package com.elririo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elririo.main.MyApplication;

/**
 * 存储卡插拔广播：挂载时标记存储卡可用，卸载、移除时标记不可用。
 */
public class SdCardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication app = (MyApplication) context.getApplicationContext();
		app.setSdCardOk(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
	}

}
