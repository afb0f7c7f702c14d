/*
 * Runs the startup screen: it prepares app-wide state and picks the screen that opens next.
 * initView starts network location, records screen size and SD card state, then sends
 * CMD_COPY_DATABASE, and its reply calls toNextActivity. On first run that opens the guide;
 * otherwise, after one second, it either sends CMD_UPDATE_SOFTWARE (at most once per
 * REPEAT_CHECK_UPDATE) or routes from the saved session. The update reply goes through
 * showOrToNext, which shows the update dialog when the server version is higher, and the dialog's
 * buttons and cancel call back into toNextActivity. The "count" and "is_check_update" preferences
 * are the shared state that picks these branches.
 */
package com.elririo.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.elririo.activity.FrameActivity;
import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.cmd.loading.CopyDataBaseCmd;
import com.elririo.cmd.loading.UpdateCmd;
import com.elririo.dialog.CustomDialog;
import com.elririo.entity.PersonSession;
import com.elririo.entity.UpdateMdl;
import com.elririo.guide.GuideActivity;
import com.elririo.interfaces.UpdateListener;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.service.DownService;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.elanutil.IntentUtil;
import com.quaranor.util.StringUtil;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;
import org.belveto.framework.view.util.UI;

/**
 * @ClassName: SplashActivity 
 * @Description: 启动页
 */
@ELayout(Layout=R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements UpdateListener,AMapLocationListener {
	/**
	 * Value is 21,600,000 milliseconds, the minimum gap between update requests, measured against
	 * the "is_check_update" timestamp.
	 */
	public static int REPEAT_CHECK_UPDATE = 6 * 60 * 60 * 1000; // 每6个小时 查询一次
	/**
	 * Built once by regestSdcardBroad with media mount, unmount and removal actions.
	 */
	private IntentFilter sdCardFilter; 
	/**
	 * Created in init and destroyed and cleared in onPause.
	 */
	private LocationManagerProxy mLocationManagerProxy;
	
	@Override
	public void registNotifications() {
		registNotification("CMD_UPDATE_SOFTWARE", new UpdateCmd());
		registNotification("CMD_COPY_DATABASE", new CopyDataBaseCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_UPDATE_SOFTWARE");
		removeNotification("CMD_COPY_DATABASE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_COPY_DATABASE","RES_UPDATE_SOFTWARE"};
	}

	@Override
	public void handNotification(INotification notification) {
		// The update response arrives only after toNextActivity has sent CMD_UPDATE_SOFTWARE.
		// Exceptions from showOrToNext, including a non-integer version, are caught and printed
		// here, and then the login screen is opened.
		if ("RES_UPDATE_SOFTWARE".equals(notification.getName())) {
			final UpdateMdl moMdl = (UpdateMdl) notification.getObj();
				try {
					showOrToNext(moMdl);
				} catch (Exception e) {
					e.printStackTrace();
					new IntentUtil(this).skipActivity(LoginActivity.class);
					finish();
				}
		}
		else if("RES_COPY_DATABASE".equals(notification.getName())){
			// The database copy has finished, so startup moves on with no update model yet.
			toNextActivity(true, null);
		}
	}
	
	private void showOrToNext(UpdateMdl model) throws Exception{
		// Even with a stored session, login is shown again when is_login_other is set and the
		// trade id is "1000" or passes StringUtil.formatString.
		boolean is_login_other = SharedPreferencesHelper.getBoolean(this, "is_login_other", false);
		PersonSession persion = MyApplication.getInstance().getPersonSession();
		// Throws on a missing package or a non-numeric version; handNotification catches this and
		// opens login.
		boolean update = checkUpdate(model);
		if (update) {// 检测到升级 弹出提示框
			showUpdateDialog(model);
		} else {
			// Only a session with a non-empty person id counts as logged in.
			if (persion != null && !StringUtil.isEmpty(persion.getPersonId())) {
				if(is_login_other && (persion.getTradeid().equals("1000") || StringUtil.formatString(persion.getTradeid()))){
					new IntentUtil(this).skipActivity(LoginActivity.class);
					finish();
				}else{
					new IntentUtil(this).skipActivity(FrameActivity.class);
					finish();
				}
			} else {
				new IntentUtil(this).skipActivity(LoginActivity.class);
				finish();
			}
		}
	}

	@Override
	public void updateAction(int action) {
		
	}
	
	/** 
     * @ClassName: DialogClickListener 
     * @Description: 点击对话框的几个按钮，需要操作什么功能
     */ 
	public class DialogClickListener implements android.view.View.OnClickListener {
		public UpdateMdl model;
		private Dialog dialog;

		public DialogClickListener(UpdateMdl model, CustomDialog dialog) {
			this.model = model;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The installed versionCode is read up front because both the OK and cancel paths
			// write it into the model.
			PackageInfo info = null;
			try {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			int curCode = info.versionCode;
			switch (v.getId()) {
				case R.id.oneBtn :
				// The single forced button and OK both start the download when a URL is present;
				// without a URL the dialog is only dismissed.
				case R.id.okBtn : //下载升级
					if (model.getUrl() != null) { 
						downApk(model.getUrl(), model.getNewVersion());
						if (model.getLevel() < 0) {// 不升级的话，则退出程序
							finish();
						} else {
							model.setNewVersion(curCode + "");
							toNextActivity(true, model);
						}
					}
					dialog.dismiss();
					break;
				case R.id.cancelBtn : // 取消升级
					dialog.dismiss();
					model.setNewVersion(curCode + "");
					toNextActivity(true, model);
					break;
				default :
					break;
			}
		}
		
	}
	
	/** 
     * @Description: 升级提示 界面
     */
	public void showUpdateDialog(UpdateMdl model) {
		// Back is swallowed and touch outside is off, so the dialog closes only through its
		// buttons or a cancel.
		CustomDialog dialog = new CustomDialog(this,R.style.MyDialog, R.layout.ui_dialog2);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
			   @Override  
			   public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {  
			        if(keyCode == KeyEvent.KEYCODE_BACK){   
			            return true;  
			             }  
			                return false;   
			    }}); 
		dialog.show();
		View view = dialog.getView();
		TextView mTitleView = UI.getView(view ,R.id.dialog_title);
		TextView contentMsg = UI.getView(view ,R.id.dialog_msg_tv);
		mTitleView.setText("更新提示");
		contentMsg.setVisibility(View.VISIBLE);
		contentMsg.setText(model.getMsg());
		contentMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		LinearLayout btnController = UI.getView(view ,R.id.btnController);
		Button cancelBtn = UI.getView(view ,R.id.cancelBtn);
		Button okBtn = UI.getView(view ,R.id.okBtn);
		Button oneKeyBtn = UI.getView(view ,R.id.oneBtn);
		DialogClickListener dialogClickListener = new DialogClickListener(model,  dialog);
		
		// A negative level shows one button, clears push notifications and lets a cancel end the
		// activity; otherwise cancel and OK are shown and a cancel continues like the cancel
		// button.
		if (model.getLevel() < 0) {// 不升级的话，则退出程序
			JPushInterface.clearAllNotifications(this);
			btnController.setVisibility(View.GONE);
			oneKeyBtn.setVisibility(View.VISIBLE);
			oneKeyBtn.setOnClickListener(dialogClickListener);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
					
				}
			});
		} else {
			cancelBtn.setOnClickListener(dialogClickListener);
			okBtn.setOnClickListener(dialogClickListener);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PackageInfo info = null;
					try {
						info = getPackageManager().getPackageInfo(getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String db = String.valueOf(info.versionCode);
					model.setNewVersion(db);
					// CMD_UPDATE_SOFTWARE was only sent after the timestamp was stored, so this
					// second call's delayed task finds the six-hour gap unmet and routes from the
					// session.
					toNextActivity(true, model);
				}
			});
		}
	}
	
	private void downApk(String apkUrl,String version){
		// DownService reads the URL under "data", a progress message under "flag" and the target
		// version under "version".
		Intent intent = new Intent(this, DownService.class);
		Bundle bd = new Bundle();
		bd.putString("data", apkUrl);
		bd.putString("flag", "正在下载一览最新版本");
		bd.putString("version", version);
		intent.putExtras(bd);
		startService(intent);
	}

	
	
	/**
	 * @Description:判断后台是否比本地版本高
	 * @param model
	 * @return
	 */
	public boolean checkUpdate(UpdateMdl model) throws PackageManager.NameNotFoundException {
		if (model != null) {
			PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			int curCode = info.versionCode;
			String newVersionCode = model.getNewVersion();
			// A version containing a dot is compared as the fixed value "45"; any other
			// non-numeric text makes parseInt throw.
			if(newVersionCode.indexOf(".") != -1){
				newVersionCode = "45";
			}
			// For example, installed 40 and server "41" give true and store new_version true;
			// server "40" gives false.
			if (curCode < Integer.parseInt(newVersionCode)) {
				SharedPreferencesHelper.putBoolean(this, "new_version",true);
				return true;
			}else{
				SharedPreferencesHelper.putBoolean(this, "new_version",false);
			}
		}
		// A null model returns false without changing the "new_version" flag.
		return false;
	}

	private void toNextActivity(boolean isNetSuccess, UpdateMdl model) {
		// The "count" preference goes from 0 to 1 only here, so the guide branch runs on first
		// launch alone.
		SharedPreferences preferences = getSharedPreferences("count", MODE_PRIVATE);
		// 取得相应的值，如果没有该值，说明还未写入，用0作为默认值
		int count = preferences.getInt("count", 0);
		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (count == 0) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), GuideActivity.class);
			startActivity(intent);
			// 存入数据
			SharedPreferences.Editor editor = preferences.edit();
			// 存入int类型的数据
			count++;
			// After the guide path the delayed update check and session routing are skipped for
			// this launch.
			editor.putInt("count", count);
			// 提交当前数据
			editor.commit();
			// 结束当前的activity
			finish();
		} else {
			// One-second pause before the update check or routing.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					long lastTime = SharedPreferencesHelper.getLong(MyApplication.getInstance(),"is_check_update", 0L);
					// With no stored timestamp, lastTime is 0, so the first non-guide launch
					// always sends the check; later launches within six hours route straight from
					// the session.
					if (System.currentTimeMillis() > lastTime + REPEAT_CHECK_UPDATE) {
						SharedPreferencesHelper.putLong(MyApplication.getInstance(),"is_check_update",System.currentTimeMillis());
						sendNotification(new Notification("CMD_UPDATE_SOFTWARE",	mediatorName, null));
					} else {
						// The session saved in preferences is installed into MyApplication before
						// routing.
						Object obj = SharedPreferencesHelper.getObject(SplashActivity.this, "personSession");
						boolean is_login_other = SharedPreferencesHelper.getBoolean(SplashActivity.this, "is_login_other", false);
						if(obj != null){
							PersonSession ps = (PersonSession)obj;
							MyApplication.getInstance().setPersonSession(ps);
							// Same rule as in showOrToNext, but the saved login type is passed on
							// to LoginActivity.
							if(is_login_other && (ps.getTradeid().equals("1000") || StringUtil.formatString(ps.getTradeid()))){
								String strLoginType = SharedPreferencesHelper.getString(SplashActivity.this, "strLoginType","");
								Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
								intent.putExtra("strLoginType",strLoginType);
								startActivity(intent);
								finish();
							}else{
								new IntentUtil(SplashActivity.this).skipActivity(FrameActivity.class);
								finish();
							}
						}else{
							new IntentUtil(SplashActivity.this).skipActivity(LoginActivity.class);
							// An empty session is installed so later getPersonSession calls return
							// an object.
							PersonSession ps = new PersonSession();
							MyApplication.getInstance().setPersonSession(ps);
							finish();
						}
					}
				}
			}, 1000);
		}
	}
	@Override
	public void handleException(SoftException exception) {
		if(exception.getNotification()!=null){
			if(	"CMD_UPDATE_SOFTWARE".equals(exception.getNotification().getName())){
				// A failed update request continues startup; the timestamp is already stored, so
				// the delayed task routes from the session.
				toNextActivity(false, null);
			}
		}
	}
	
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if("android.intent.action.VIEW".equals(getIntent().getAction())){
			Intent intent=getIntent();
			intent.getScheme();
			intent.getData();
		}
		// Turns off framework debug logging and log recording.
		LogConfig.Debug=false;
		LogConfig.recodeAble=false;
		init();
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.getInstance().setScreenWidth(dm.widthPixels);
		MyApplication.getInstance().setScreenHeight(dm.heightPixels);
		regestSdcardBroad();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//是否找到sd卡
			MyApplication.getInstance().setSdCardOk(true);
		}
		// Startup continues only when RES_COPY_DATABASE arrives.
		sendNotification(new Notification("CMD_COPY_DATABASE", mediatorName, this, null));
	
	}

	private void regestSdcardBroad() {
		if(sdCardFilter==null){
			sdCardFilter = new IntentFilter();
			sdCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			sdCardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		    sdCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		    sdCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			// Media broadcasts carry file-scheme data, so the filter needs this scheme to match
			// them.
			sdCardFilter.addDataScheme("file"); 
		}
	}
	
	/**
	 * 初始化高德地图
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 纯网络定位，每60秒或移动15米更新一次
		mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
		// GPS is turned off, leaving only network positioning.
		mLocationManagerProxy.setGpsEnable(false);
	}
	
	@Override
	public void onLocationChanged(Location location) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mLocationManagerProxy != null) {
			// 移除定位请求
			mLocationManagerProxy.removeUpdates(this);
			// 销毁定位
			mLocationManagerProxy.destory();
		}
		// Cleared so a later onPause does not destroy the proxy again.
		mLocationManagerProxy = null;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only a fix with error code 0 updates the application's latitude, longitude and city.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			Double latitude = amapLocation.getLatitude();// 获取纬度
			Double longitude = amapLocation.getLongitude();// 获取经度
			MyApplication.getInstance().setLatitude(latitude);
			MyApplication.getInstance().setLontitude(longitude);
			MyApplication.getInstance().setCurCity(amapLocation.getCity());
			Logs.logPint("高德地图","更改为高德地图之后，当前定位的城市名称为:"+amapLocation.getCity());
		}
	}
	
}
