package com.elririo.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

import com.quaranor.util.StringUtil;

/**
 * 启动推送服务：记下推送服务器地址（与接口服务器同一主机，XMPP 客户端端口 5222）
 * 和通知栏图标，再启动 NotificationService。
 */
public final class ServiceManager {

	private static final int XMPP_PORT = 5222;

	private Context context;

	private SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = sharedPrefs.edit();
		editor.putString(Constants.XMPP_HOST, Uri.parse(System.getProperty("server.base", StringUtil.API_URL)).getHost());
		editor.putInt(Constants.XMPP_PORT, XMPP_PORT);
		editor.commit();
	}

	public void startService() {
		context.startService(NotificationService.getIntent());
	}

	public void setNotificationIcon(int iconId) {
		Editor editor = sharedPrefs.edit();
		editor.putInt(Constants.NOTIFICATION_ICON, iconId);
		editor.commit();
	}
}
