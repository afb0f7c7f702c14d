/*
 * Starts other activities from the one Activity it holds, packing values into the launch Intent as
 * extras under fixed keys that the receiving screens read back.
 */
package com.quaranor.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.interfaces.BasicBean;
import com.elririo.setting.ShowRecoAppActivity;

public class IntentUtil {
	private Activity activity;
	public IntentUtil(Activity activity)
	{
		this.activity=activity;
	}
	public void skipActivity(Class<?> aName) {
		Intent intent = new Intent();
		intent.setClass(activity, aName);
		activity.startActivity(intent);
	}
	
	/**
	 * Uses startActivityForResult, so the target's result comes back to the held activity with the
	 * given requestCode; the keys "type", "whatWay" and "curContent" must match what the target
	 * reads.
	 */
	public void changeActivity(Class<?> aName,int changeType,int requestCode,String curContent,int whatWay){
		Intent intent=new Intent();
		Bundle bd=new Bundle();
		intent.setClass(activity, aName);
		bd.putInt("type", changeType);
		bd.putInt("whatWay", whatWay);
		bd.putString("curContent", curContent);
		intent.putExtras(bd);
		activity.startActivityForResult(intent, requestCode);
	}
	/** 跳转到站外 */
	public void sedUrl(String url) {
		Intent intent = new Intent();
		intent.setClass(activity, ShowRecoAppActivity.class);
		Bundle b = new Bundle();
		b.putString("url", url);
		intent.putExtras(b);
		activity.startActivity(intent);

	}

	/** 跳转到下一页 */
	public void sendString(BasicBean documentBean, int type, Class<?> className) {
		Intent intent = new Intent();
		intent.setClass(activity, className);
		intent.putExtra("documentBean", documentBean);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

}
