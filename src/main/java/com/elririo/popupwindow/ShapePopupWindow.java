/*
 * Opens a share dialog as soon as it is constructed and routes a tap on any of its six options.
 * Four options pass a label string with the numbers 1 to 4 to IntentUtil.sendData. The weixin
 * option opens WXEntryActivity, and the iphone option opens ContactActivity with extra "type" set
 * to "1".
 */
package com.elririo.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.elririo.activity.R;
import com.elririo.activity.wxapi.WXEntryActivity;
import com.elririo.contactList.ContactActivity;
import com.elririo.dialog.ShapeDialog;
import com.elririo.elanutil.IntentUtil;

/**
 * 分享选项弹出框
 */

public class ShapePopupWindow implements OnClickListener {
	private Dialog dialog = null;
	private LinearLayout llQzone = null;
	private LinearLayout llRenren = null;
	private LinearLayout llSina = null;
	private LinearLayout llTecent = null;
	private LinearLayout llWeixin = null;
	private LinearLayout llIphone = null;

	private Activity activity = null;

	public ShapePopupWindow(Activity activity) {
		this.activity = activity;
		// Views are looked up in the dialog's window only after show(). A layout lacking any of
		// the six ids leaves a null field, and the listener setup throws.
		dialog = new ShapeDialog(activity);
		dialog.show();
		Window window = dialog.getWindow();
		llQzone = (LinearLayout) window.findViewById(R.id.qzone);
		llRenren = (LinearLayout) window.findViewById(R.id.renren);
		llSina = (LinearLayout) window.findViewById(R.id.sina);
		llTecent = (LinearLayout) window.findViewById(R.id.tecent);
		llWeixin = (LinearLayout) window.findViewById(R.id.weixin);
		llIphone = (LinearLayout) window.findViewById(R.id.iphone);
		llQzone.setOnClickListener(this);
		llRenren.setOnClickListener(this);
		llSina.setOnClickListener(this);
		llTecent.setOnClickListener(this);
		llWeixin.setOnClickListener(this);
		llIphone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every branch dismisses the dialog first, so it is gone before the next screen opens or
		// sendData runs.
		switch (v.getId()) {
		case R.id.qzone:
			dialog.dismiss();
			new IntentUtil(activity).sendData(activity.getString(R.string.shape_qqzone), 1);
			break;
		case R.id.renren:
			dialog.dismiss();
			new IntentUtil(activity).sendData(activity.getString(R.string.shape_renrenwang), 2);
			break;
		case R.id.sina:
			dialog.dismiss();
			new IntentUtil(activity).sendData(activity.getString(R.string.shape_sina), 3);
			break;

		case R.id.tecent:
			dialog.dismiss();
			new IntentUtil(activity).sendData(activity.getString(R.string.shape_tencent), 4);
			break;
		case R.id.weixin:
			dialog.dismiss();
			new IntentUtil(activity).skipActivity(WXEntryActivity.class);
			break;
		case R.id.iphone:
			dialog.dismiss();
			Intent intent = new Intent(activity, ContactActivity.class);
			intent.putExtra("type", "1");
			activity.startActivity(intent);
			break;
		}
	}
}
