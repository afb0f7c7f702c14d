/*
 * Shows a centered guide image that closes on a tap on the image, a touch outside it, or the back
 * key.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.elririo.activity.R;

public class GroupGuideDialogTwo extends Dialog{

	public GroupGuideDialogTwo(Context context) {
		super(context, R.style.DialogAnimation2);
		View main = LayoutInflater.from(context).inflate(R.layout.guide_zhuye2,null);
		setContentView(main);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		// The listener is on the inflated root, so a tap anywhere on the content dismisses the
		// dialog.
		main.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
