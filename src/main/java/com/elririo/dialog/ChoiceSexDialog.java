/*
 * Lets the user pick one of two options in a single-choice alert and reports the pick to the
 * activity's Handler. The click listener stores the index and posts it to the internal Handler 300
 * ms later. That Handler then sends the activity a message whose what value is the other index: 0
 * becomes 1, and 1 becomes 0.
 */
package com.elririo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.elririo.activity.R;

public class ChoiceSexDialog {

	private int choiceType = 0;   // 0:man 1:woman
	private Handler activityHandler;
	private Activity activity = null;
	
	public ChoiceSexDialog(Activity activity,Handler activityHandler) {
		this.activity = activity;
		this.activityHandler = activityHandler;
	}
	
	public void choiceSex(String curSex) {
		Resources resources = activity.getResources();
		// The item that matches curSex is preselected. Any other value, including null, preselects
		// the second item.
		new AlertDialog.Builder(activity)
				.setTitle(resources.getString(R.string.sex))
				.setSingleChoiceItems(
						new String[] { resources.getString(R.string.man),
								resources.getString(R.string.woman) },
						resources.getString(R.string.man).equals(curSex) ? 0 : 1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									choiceType = 0;
								} else {
									choiceType = 1;
								}
								handler.sendEmptyMessageDelayed(choiceType, 300);
								dialog.dismiss();
							}
						})
				.setNegativeButton(resources.getString(R.string.btn_cancel), null)
				.show();
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			 int what = msg.what;
			choiceType = 0;
			 if(what == 0){
				 Message m = Message.obtain();
				 m.what = 1;
				 activityHandler.sendMessage(m);
			 }else if(msg.what == (choiceType = 1)){
				 Message m = Message.obtain();
				 m.what = 0;
				 activityHandler.sendMessage(m);
			 }
		};
	};
}
