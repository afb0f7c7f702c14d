/*
 * First step of a two-step guide. A tap on the guide_zhuye1 layout closes this dialog, records on
 * the application object that it was dismissed, and then shows GuideZhuYeDialogTwo.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;

public class GuideZhuYeDialog extends Dialog{

	private MyApplication applicationValue = null;
	private GuideZhuYeDialogTwo guide2 = null;
	private final Context context;
	public GuideZhuYeDialog(Context context) {
		super(context, R.style.DialogAnimation2);
		this.context = context;
		applicationValue = (MyApplication)context.getApplicationContext();
		View view = LayoutInflater.from(context).inflate(R.layout.guide_zhuye1, null);
		setContentView(view);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// The flag is set before the second dialog is created, so it is already true while
				// that dialog is on screen.
				applicationValue.setDismiss(true);
				// The second dialog is built on the first tap and reused on later taps, from the
				// context that was passed to this constructor.
				if(guide2==null){
					guide2 = new GuideZhuYeDialogTwo(GuideZhuYeDialog.this.context);
				}
				guide2.show();
			}
		});
	}
}
