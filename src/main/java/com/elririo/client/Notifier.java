/*
 * Posts a system notification that, when tapped, opens SplashActivity with the push fields as
 * extras. notify always turns on lights, adds sound and vibration according to the "sound_switch"
 * and "shark_switch" preferences (both on when unset) and takes its icon from the client
 * preference file. A single id, produced by ExceptionHelper.formatNum from the uri with a random
 * int as the second argument, serves as both the PendingIntent request code and the notification
 * id, and is kept in notiType. A notification count of 0 removes the notification again one second
 * after it is posted.
 */
package com.elririo.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.elririo.elanutil.LogUtil;
import com.elririo.loading.SplashActivity;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.Random;

public class Notifier {

	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);

	// 新的私信
	private static final String NEW_PMAIL = "40";

	// 谁看过我
	private static final String WHO_SEE_ME = "50";
	private static final String EG_ORDER = "70";

	/**
	 * Seeded once per process with the current time; its ints are what notify passes to formatNum
	 * beside the uri.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;
	
	private SharedPreferences sharedPrefs;
	
	private NotificationManager notificationManager;

	/**
	 * The delayed cancel reads this field when it runs, not when it is posted.
	 */
	private int notiType = 0;
	
	public Notifier(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(int notificationNum, String notificationId,
			String apiKey, String title, String message, String uri, String from, String packetId) {
		
		// This first Notification only gathers icon, defaults and time, which are copied into the
		// builder below.
		Notification notification = new Notification();
		notification.icon = getNotificationIcon();
		
		//能去除通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.when = System.currentTimeMillis();
		notification.tickerText = message;
		
		boolean sound = SharedPreferencesHelper.getBoolean(context, "sound_switch", true);
	    boolean zhendong = SharedPreferencesHelper.getBoolean(context, "shark_switch", true);
	    
	    if(sound){
	    	notification.defaults |= Notification.DEFAULT_SOUND;
	    }
	    if( zhendong){
	    	notification.defaults |= Notification.DEFAULT_VIBRATE;
	    }
		
		
		
		if (StringUtil.uselessStr(title))
			;

		Intent intent = new Intent();
		intent.setClass(context, SplashActivity.class);

		intent.putExtra(Constants.NOTIFICATION_ID, notificationId);
		intent.putExtra(Constants.NOTIFICATION_API_KEY, apiKey);
		intent.putExtra(Constants.NOTIFICATION_TITLE, title);
		intent.putExtra(Constants.NOTIFICATION_MESSAGE, message);
		intent.putExtra(Constants.NOTIFICATION_URI, uri);
		intent.putExtra(Constants.NOTIFICATION_FROM, from);
		intent.putExtra(Constants.PACKET_ID, packetId);
		
		
		
		
		// each addFlags call adds to the previous flags
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Because this value is also the request code, FLAG_UPDATE_CURRENT replaces the extras of
		// an existing PendingIntent with the same code instead of making a separate one.
		notiType = ExceptionHelper.formatNum(uri, random.nextInt());
		
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				                                                notiType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification = new Notification.Builder(context)
				.setSmallIcon(notification.icon)
				.setAutoCancel(true)
				.setDefaults(notification.defaults)
				.setWhen(notification.when)
				.setTicker(message)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(contentIntent)
				.build();

		notificationManager.cancel(notiType);
		notificationManager.notify(notiType, notification);

		boolean autoCancel = false;

		// Only a count of exactly 0 sets autoCancel; the receiver's default of -1 and any other
		// count leave the notification up.
		switch (notificationNum) {
		case 0:
			autoCancel = true;
			break;
		default:
			autoCancel = false;
		}
		// new Handler() binds to the calling thread's Looper, so notify must run on a thread that
		// has one, such as the main thread a receiver runs on.
		if (autoCancel)
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					notificationManager.cancel(notiType);
				}
			}, 1000);

	}

	/**
	 * Returns 0 when no icon has been stored.
	 */
	private int getNotificationIcon() {
		return this.sharedPrefs.getInt(Constants.NOTIFICATION_ICON, 0);
	}
}
