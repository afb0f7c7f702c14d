/*
 * Last step of the guide that GuideZhuYeDialog starts. It shows the guide_zhuye layout centred,
 * and a tap on it, a touch outside it or the back key closes it.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.elririo.activity.R;

public class GuideZhuYeDialogTwo extends Dialog{

	public GuideZhuYeDialogTwo(final Context context) {
		super(context, R.style.DialogAnimation2);
		View view = LayoutInflater.from(context).inflate(R.layout.guide_zhuye, null);
		setContentView(view);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
	}
	
}
