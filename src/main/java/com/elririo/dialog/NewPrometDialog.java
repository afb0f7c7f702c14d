/*
 * Shows a centered prompt dialog whose second text view holds a fixed two-line message with its
 * last four characters styled. Both text views are exposed so callers can attach click handling.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;

public class NewPrometDialog extends Dialog{

	private TextView tvClose;
	private TextView tvClick;
	public NewPrometDialog(Context contexta) {
		super(contexta, R.style.CustomDialog);
		LinearLayout v = (LinearLayout) LayoutInflater.from(contexta).inflate(R.layout.layout_new_promet, null);
		int width = contexta.getResources().getDisplayMetrics().widthPixels;
		// The divider view gets 4/5 of the screen width and zero height, for example 864 by 0
		// pixels on a 1080-pixel-wide screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 4 / 5, 0);
		View v1 = v.findViewById(R.id.line);
		v1.setLayoutParams(params);
		setContentView(v);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		
		tvClose = (TextView) findViewById(R.id.tvClose);
		tvClick = (TextView) findViewById(R.id.tvClick);
		
		String text = "若以上情况无法排除您的问\n题，请主动验证";
		SpannableString msp = new SpannableString(text);
		// Both spans cover indices length-4 to length, the last four characters, which are drawn
		// red and underlined. EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted
		// at either edge.
		msp.setSpan(new ForegroundColorSpan(Color.RED), text.length()-4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new UnderlineSpan(), text.length()-4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tvClick.setText(msp);
	}

	public TextView getTvClose() {
		return tvClose;
	}
	/**
	 * Replaces only the stored reference; the view shown in the layout does not change.
	 */
	public void setTvClose(TextView tvClose) {
		this.tvClose = tvClose;
	}
	public TextView getTvClick() {
		return tvClick;
	}
	public void setTvClick(TextView tvClick) {
		this.tvClick = tvClick;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
