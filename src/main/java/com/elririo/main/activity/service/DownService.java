package com.elririo.main.activity.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.elririo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：通知栏显示进度，下载完成后打开安装界面。
 * 启动参数："data" 安装包地址，"flag" 通知标题，"version" 新版本号。
 */
public class DownService extends Service {
	private static final String CHANNEL_ID = "down_apk";
	private static final int NOTIFY_ID = 0x1001;

	private NotificationManager notificationManager;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Bundle bd = intent == null ? null : intent.getExtras();
		if (bd == null || bd.getString("data") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = bd.getString("data");
		final String title = bd.getString("flag", "正在下载");
		final String version = bd.getString("version", "");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
		}
		showProgress(title, 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url, version, title);
				handler.post(new Runnable() {
					@Override
					public void run() {
						notificationManager.cancel(NOTIFY_ID);
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(DownService.this, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	private File download(String apkUrl, String version, String title) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (dir == null) {
				dir = getFilesDir();
			}
			dir.mkdirs();
			File apk = new File(dir, "elan_" + version + ".apk");
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int total = conn.getContentLength();
			is = conn.getInputStream();
			fos = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int len;
			long done = 0;
			int lastPercent = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				done += len;
				if (total > 0) {
					int percent = (int) (done * 100 / total);
					// 每涨 5% 刷新一次通知，避免过于频繁
					if (percent - lastPercent >= 5) {
						lastPercent = percent;
						showProgress(title, percent);
					}
				}
			}
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	private void showProgress(String title, int percent) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(percent + "%")
				.setProgress(100, percent, false).setOngoing(true);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	private void install(File apk) {
		// 安装程序经 FileProvider 读取下载的文件
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
