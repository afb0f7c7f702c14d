package com.quaranor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.dialog.TipDialog;
import com.elririo.main.MyApplication;

/**
 * Static helpers for network checks, login prompts, opening a browser and recording statistics
 * labels. The label recorders cast getApplicationContext() to MyApplication, so they only work
 * when the app's Application class is MyApplication.
 */
public class NetUtils {

	
	/**
	 * Returns true only with a non-null context and an active network that reports itself
	 * available. A null context or no active network gives false. Availability is checked, not an
	 * established connection.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Looks at the Wi-Fi entry whether or not it is the active network.
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network. It returns -1 when the
	 * context is null, nothing is active, or the network is unavailable; -1 matches no type
	 * constant.
	 */
	public static int getConnectedType(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}
	
	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogin2(String personId,final Activity context,final int source) {
		// A non-empty personId counts as logged in and returns true with no UI. Otherwise a dialog
		// is shown and false is returned at once. Login happens later, and its result arrives in
		// this Activity's onActivityResult with request code 9999.
		if(personId == null || "".equals(personId)) {
			final TipDialog tipDialog = new TipDialog(context);
			tipDialog.getSure().setText("登录");
			tipDialog.setTitleMessage("您还没有登录，请登录！");
			tipDialog.setOneTip(true, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The source label is recorded on the application before the login screen
					// starts.
					registerSource(context, source);
					tipDialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					// Unlike isLogin10, this always passes flag 5, whatever the source.
					intent.putExtra("flag", 5);
					context.startActivityForResult(intent, 9999);
				}
			});
			Button cancel = tipDialog.getCancel();
			cancel.setVisibility(View.VISIBLE);
			// Whatever getView() returns is made visible together with the cancel button.
			tipDialog.getView().setVisibility(cancel.getVisibility());
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			});
			tipDialog.show();
			return false;
		}
		return true;
	}
	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogin(String personId,final Context context,final int source) {
		// Same check as isLogin2, but the login screen is started without waiting for a result.
		// Source 1 sends no flag and stores no login source.
		if(personId == null || "".equals(personId)) {
			final TipDialog tipDialog = new TipDialog(context);
			tipDialog.getSure().setText("登录");
			tipDialog.setTitleMessage("您还没有登录，请登录！");
			tipDialog.setOneTip(true, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					registerSource(context, source);
					tipDialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					if(source != 1){
						intent.putExtra("flag", 5);
						// The login source is stored only for sources other than 1.
						MyApplication.getInstance().setLoginSource(source);
					}
					context.startActivity(intent);
				}
			});
			Button cancel = tipDialog.getCancel();
			cancel.setVisibility(View.VISIBLE);
			tipDialog.getView().setVisibility(cancel.getVisibility());
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			});
			tipDialog.show();
			return false;
		}
		return true;
	}
	
	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogin10(String personId,final Context context,final int source) {
		// Passes the source itself as the flag, except that source 1 gets no flag. Unlike isLogin,
		// no login source is stored on the application.
		if(personId == null || "".equals(personId)) {
			final TipDialog tipDialog = new TipDialog(context);
			tipDialog.getSure().setText("登录");
			tipDialog.setTitleMessage("您还没有登录，请登录！");
			tipDialog.setOneTip(true, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					registerSource(context, source);
					tipDialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					if(source != 1){
						intent.putExtra("flag", source);
					}
					context.startActivity(intent);
				}
			});
			Button cancel = tipDialog.getCancel();
			cancel.setVisibility(View.VISIBLE);
			tipDialog.getView().setVisibility(cancel.getVisibility());
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			});
			tipDialog.show();
			return false;
		}
		return true;
	}

	/**
	 * 提示用户到浏览器下载app
	 */
	public static void downloadApp(final String url,final Context context) {
		// The URL is opened only when the user confirms; cancelling just closes the dialog.
		final TipDialog tipDialog = new TipDialog(context);
		tipDialog.getSure().setText(context.getResources().getString(R.string.sure));
		tipDialog.setTitleMessage(context.getResources().getString(R.string.sure_download));
		tipDialog.setOneTip(true, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startBrower(url, context);
				tipDialog.dismiss();
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}
	/**
	 * 启动默认的浏览器来加载页面
	 * @param url
	 */
	public static void startBrower(String url,Context context) {
		// If no app can handle ACTION_VIEW for this URI, the exception is printed and swallowed,
		// and the user sees nothing.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * 每次进入的页面记录渠道
	 * @param context
	 * @param fid
	 */
	public static void registerSource(Context context,int fid) {
		// Maps fid to a label. 6, 7 and any unlisted value leave the previous label unchanged. The
		// numbering differs from askedCount: here 3 is 求职 and 4 is 行家.
		MyApplication application = ((MyApplication)context.getApplicationContext());
		switch (fid) {
		case 0:
			application.setRegisteredSource("薪闻");
			break;
		case 1:
			application.setRegisteredSource("薪指");
			break;
		case 2:
			application.setRegisteredSource("职导");
			break;
		case 3:
			application.setRegisteredSource("求职");
			break;
		case 4:
			application.setRegisteredSource("行家");
			break;
		case 5:
			application.setRegisteredSource("社群");
			break;
		case 10:
			application.setRegisteredSource("一览");
			break;
		case 8:
			application.setRegisteredSource("职同道合");
			break;
		case 9:
			application.setRegisteredSource("我的");
			break;
		case 11:
			application.setRegisteredSource("更多");
			break;
		case 13:
			application.setRegisteredSource("menu");
			break;
		case 12:
			application.setRegisteredSource("HI");
			break;
		}
	}
	
	
	/**
	 * 每次进入的页面记录被问过的次数
	 * @param context
	 * @param appSource
	 */
	public static void askedCount(Context context,int appSource) {
		// Uses its own numbering: 3 is 行家, 4 is 社群, 5 is 职同道合. Values outside 0–6 change nothing.
		MyApplication application = ((MyApplication)context.getApplicationContext());
		switch (appSource) {
		case 0:
			application.setAskedCount("薪闻");
			break;
		case 1:
			application.setAskedCount("薪指");
			break;
		case 2:
			application.setAskedCount("职导");
			break;
		case 3:
			application.setAskedCount("行家");
			break;
		case 4:
			application.setAskedCount("社群");
			break;
		case 5:
			application.setAskedCount("职同道合");
			break;
		case 6:
			application.setAskedCount("我的");
			break;
		}
	}
	
	/**
	 * 问答详情 评论 统计
	 * @param context
	 * @param appSource
	 */
	public static void commCount(Context context,int appSource) {
		// Uses the same numbering as askedCount. Values outside 0–6 change nothing.
		MyApplication application = ((MyApplication)context.getApplicationContext());
		switch (appSource) {
		case 0:
			application.setCommentCount("薪闻");
			break;
		case 1:
			application.setCommentCount("薪指");
			break;
		case 2:
			application.setCommentCount("职导");
			break;
		case 3:
			application.setCommentCount("行家");
			break;
		case 4:
			application.setCommentCount("社群");
			break;
		case 5:
			application.setCommentCount("职同道合");
			break;
		case 6:
			application.setCommentCount("我的");
			break;
		}
	}
	
	/**
	 * 分享渠道的记录
	 * @param context
	 * @param fid
	 */
	public static void shareSourcse(Context context,int fid) {
		// Reads the child label, so shareChildSource must run first with the same fid. Cases 4–10
		// and 13 prefix the parent label. For example, parent "A" and child "问答详情" give
		// "A——>问答详情". The other cases use the child alone. Values outside 0–14 leave the share
		// source unchanged.
		MyApplication application = ((MyApplication)context.getApplicationContext());
		switch (fid) {
		case 0:
			application.setShareSource(application.getShareChildSource());
			break;
		case 1:
			application.setShareSource(application.getShareChildSource());
			break;
		case 2:
			application.setShareSource(application.getShareChildSource());
			break;
		case 3:
			application.setShareSource(application.getShareChildSource());
			break;
		case 4:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 5:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 6:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 7:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 8:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 9:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 10:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 11:
			application.setShareSource(application.getShareChildSource());
			break;
		case 12:
			application.setShareSource(application.getShareChildSource());
			break;
		case 13:
			application.setShareSource(application.getShareParentSource() + "——>" + application.getShareChildSource());
			break;
		case 14:
			application.setShareSource(application.getShareChildSource());
		break;
		}
	}
	
	/**
	 * 分享具体内容的记录
	 * @param context
	 * @param fid
	 */
	public static void shareChildSource(Context context,int fid) {
		// 7 and 8 share one label. Values outside 0–14 keep the previous child label.
		MyApplication application = ((MyApplication)context.getApplicationContext());
		switch (fid) {
		case 0:
			application.setShareChildSource("薪闻");
			break;
		case 1:
			application.setShareChildSource("薪酬水平分布图");
			break;
		case 2:
			application.setShareChildSource("薪资排行榜");
			break;
		case 3:
			application.setShareChildSource("灌薪水");
			break;
		case 4:
			application.setShareChildSource("问答详情");
			break;
		case 5:
			application.setShareChildSource("个人中心");
			break;
		case 6:
			application.setShareChildSource("雇主详情");
			break;
		case 7:
		case 8:
			application.setShareChildSource("职位详情");
			break;
		case 9:
			application.setShareChildSource("话题详情");
			break;
		case 10:
			application.setShareChildSource("文章");
			break;
		case 11:
			application.setShareChildSource("宣讲会");
			break;
		case 12:
			application.setShareChildSource("招聘会");
			break;
		case 13:
			application.setShareChildSource("推荐一览");
			break;
		case 14:
			application.setShareChildSource("社群邀请");
			break;
		}
	}
}
