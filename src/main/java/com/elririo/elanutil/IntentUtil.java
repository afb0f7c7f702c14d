/*
 * Starts other activities from the one Activity given to the constructor. Each method builds an
 * explicit Intent for a target class and packs its arguments as extras under fixed keys, and the
 * target must read them back under the same names. changeActivity is the only method that waits
 * for a result; the rest just start the target.
 */
package com.elririo.elanutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.activity.ShapeActivity;
import com.elririo.activity.SpecialContentListActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.setting.ShowRecoAppActivity;

/**
 * 
 * @Description: 页面跳转
 */
public class IntentUtil {
	private Activity activity;

	public IntentUtil(Activity activity) {
		this.activity = activity;
	}

	public void skipActivity(Class<?> cls) {
		Intent it = new Intent();
		it.setClass(activity, cls);
		activity.startActivity(it);
	}

	/**
	 * Uses startActivityForResult, so the target's result comes back to this activity's
	 * onActivityResult tagged with requestCode. The three values travel in one Bundle under the
	 * keys type, whatWay and curContent.
	 */
	public void changeActivity(Class<?> cls, int type, int requestCode, String curContent, int whatWay) {
		Intent it = new Intent();
		Bundle bun = new Bundle();
		it.setClass(activity, cls);
		bun.putInt("type", type);
		bun.putInt("whatWay", whatWay);
		bun.putString("curContent", curContent);
		it.putExtras(bun);		
		activity.startActivityForResult(it, requestCode);
	}

	public void sendData(String titleName, int sType) {
		Intent it = new Intent();
		it.setClass(activity, ShapeActivity.class);
		Bundle bun = new Bundle();
		bun.putString("titleName", titleName);
		bun.putInt("sType", sType); // 接受类型
		it.putExtras(bun);
		activity.startActivity(it);
	}

	public void sedUrl(String url) {
		Intent it = new Intent();
		it.setClass(activity, ShowRecoAppActivity.class);
		Bundle bun = new Bundle();
		bun.putString("url", url);
		it.putExtras(bun);
		activity.startActivity(it);
	}

	/**
	 * putExtra accepts the bean only because BasicBean is Serializable or Parcelable. The receiver
	 * reads it under documentBean, and the int under type.
	 */
	public void sendString(BasicBean simpleBean, int type, Class<?> cls) {
		Intent it = new Intent();
		it.setClass(activity, cls);
		it.putExtra("documentBean", simpleBean);
		it.putExtra("type", type); // 类型
		activity.startActivity(it);
	}

	public void sendString(BasicBean simpleBean) {
		Intent it = new Intent();
		it.setClass(activity, SpecialContentListActivity.class);
		it.putExtra("specialItemBean", simpleBean);
		activity.startActivity(it);
	}
}
