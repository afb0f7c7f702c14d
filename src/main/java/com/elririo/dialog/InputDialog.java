/*
 * Inflates the dialog_input layout and shows it centered in the CustomDialog style. The layout's
 * root must be a RelativeLayout for the cast to succeed.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.activity.R;

public class InputDialog extends Dialog {

	private Context context;
	private View view;

	public View getView() {
		return view;
	}

	public InputDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		setContentView(v);
		
		// Gravity is changed on the live window attributes after the content is set, which centers
		// the window when it is shown.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				break;

			default:
				break;
			}
		};
	};
}
