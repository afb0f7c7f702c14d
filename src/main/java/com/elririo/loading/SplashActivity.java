/*
 * Runs the launch screen: it records screen size and external-storage state in the application
 * object, watches storage mount broadcasts, and then picks the next screen. On the very first
 * launch it opens the guide and counts the launch. Otherwise, after a three-second delay, it may
 * start the push service and checks for a new version, either handing control to the update tool
 * or moving on. Moving on posts a stored user id to the server and opens the main screen from the
 * reply, or opens the first-login screen when no id is stored. The exit flag set in onDestroy
 * stops any late navigation.
 */
package com.elririo.loading;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.sharesdk.framework.AbstractWeibo;

import com.elririo.activity.LoginFirstActivity;
import com.elririo.activity.MainActivity;
import com.elririo.activity.R;
import com.elririo.broadcast.SdCardReceiver;
import com.elririo.client.ServiceManager;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonNet;
import com.elririo.elanutil.IntentUtil;
import com.elririo.main.MyApplication;
import com.elririo.guide.SampleActivity;
import com.elririo.interfaces.UpdateListener;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.UpdateTool;

public class SplashActivity extends Activity implements UpdateListener {
	private UpdateTool update = null;
	private static final int SPLASH_TIME = 3000;
	private SharedPreferences preferences = null;
	private IntentFilter sdCardFilter;
	private SdCardReceiver sdCardRev;
	private MyApplication app = null;
	private static final int SPLASH_ISEXPERT = 1001;
	private static final int UPDATE_LATER = 0x00;
	private static final int UPDATE_NOW = 0x01;
	/**
	 * Set in onDestroy and checked before every navigation, so a reply or delayed task arriving
	 * after the user left opens nothing.
	 */
	private boolean exit = false;

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Stores the reply object's text under "isExpert" whatever msg.what is, then opens
			// MainActivity.
			SharedPreferencesHelper.putString(getApplicationContext(), "isExpert", msg.obj.toString());
			if (!exit) {
				new IntentUtil(SplashActivity.this).skipActivity(MainActivity.class);
			}
			return false;
		}
	});

	@Override
	public void updateAction(int action) {
		switch (action) {
		case UPDATE_LATER:
			SharedPreferencesHelper.putBoolean(this, "new_version", true);
			startNextWin();
			break;
		case UPDATE_NOW:
			finish();
			break;
		}
	}

	/**
	 * 注册广播接收者
	 */
	private void regestSdcardBroad() {
		if (sdCardFilter == null) {
			sdCardFilter = new IntentFilter();
			sdCardFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
			sdCardFilter.addAction("android.intent.action.MEDIA_MOUNTED");
			sdCardFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");// 存储卡不存在但还有路径
			sdCardFilter.addAction("android.intent.action.MEDIA_REMOVED");// 移除存储卡
			sdCardFilter.addDataScheme("file");
		}
		if (sdCardRev == null) {
			sdCardRev = new SdCardReceiver();
		}
		// Registered on each onCreate and unregistered in onDestroy, which keeps the pair balanced
		// per instance.
		registerReceiver(sdCardRev, sdCardFilter);
	}// end regestSdcardBroad

	@Override
	protected void onDestroy() {
		exit = true;
		if (sdCardRev != null) {
			unregisterReceiver(sdCardRev);
			sdCardRev = null;
		}
		super.onDestroy();
	}

	private void startNextWin() {
		if (!exit) { // 由于网络访问比较耗时，在耗时过程中用户退出时判断网络访问是否结束
			String id = SharedPreferencesHelper.getString(this, "id", null);
			// No stored "id" leads to the first-login screen. Otherwise the id is posted and the
			// handler above gets the result tagged SPLASH_ISEXPERT.
			if (id == null) {
				new IntentUtil(SplashActivity.this).skipActivity(LoginFirstActivity.class);
			} else {
				new HttpConnect().sendPostHttp(JsonNet.isExpert(SharedPreferencesHelper.getString(this, "id", "")),
						getApplicationContext(), "groups", "busi_isExpert", handler, SPLASH_ISEXPERT);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		update = new UpdateTool(this);
		update.setNextStepListener(this);
		app = (MyApplication) getApplication();
		// 注册广播接收者
		regestSdcardBroad();
		// 获取屏幕宽高
		app.setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
		app.setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
		// 判断sd卡状态
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			app.setSdCardOk(true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 初始化Activity管理类实例
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_splash);
		AbstractWeibo.initSDK(this);

		preferences = getSharedPreferences("count", MODE_PRIVATE);
		int count = preferences.getInt("count", 0);
		// A missing "count" reads as 0, so the guide shows once. count is written after finish(),
		// which does not stop this method.
		if (count == 0) { // 第一次使用软件
			System.out.println("count----->>" + count);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), SampleActivity.class);
			startActivity(intent);
			finish();
			Editor editor = preferences.edit();
			count++;
			editor.putInt("count", count);
			editor.commit();
		} else {
			new Handler().postDelayed(new Runnable() {// 欢迎界面时间

						@Override
						public void run() {
							// Runs on the main thread after SPLASH_TIME ms. Push starts unless
							// "needPush" was stored as false.
							boolean isNewVersion = update.canUpdate();
							// 开始推送
							if (SharedPreferencesHelper.getBoolean(SplashActivity.this, "needPush", true)) {
								ServiceManager manager = new ServiceManager(getApplicationContext());
								manager.setNotificationIcon(R.drawable.ic_launcher);
								manager.startService();
							}
							if (isNewVersion) {
								update.checkVersionNew();
							} else {
								startNextWin();
							}
						}// end run method
					}, SPLASH_TIME);
		}
	}
}
