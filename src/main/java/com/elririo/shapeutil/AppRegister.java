/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API object for that
 * context and registers the app id with it.
 */
package com.elririo.shapeutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @ClassName: AppRegister
 * @Description: TODO注册微信
 */
public class AppRegister extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context,null);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
