/*
 * Builds a cancelable dialog from cities_layout, anchored to the bottom of the screen, with its
 * window offsets set before the content is set.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elririo.activity.R;

public class NativePlaceDialog extends Dialog {

	public Context context;
	private LinearLayout layoutShare;

	public NativePlaceDialog(Context context) {
		super(context, R.style.CustomDialogNew);
		this.context = context;
		layoutShare = (LinearLayout) LayoutInflater.from(context) .inflate(R.layout.cities_layout, null);
		
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		layoutShare.setMinimumWidth(10000);
		// Hands the edited x, y and gravity values to the window through the attribute callback.
		this.onWindowAttributesChanged(params);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.setContentView(layoutShare);
	}

}
