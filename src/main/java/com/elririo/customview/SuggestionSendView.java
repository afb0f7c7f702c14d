/*
 * Shows the number of characters left as a grey count beside an icon, and lets a tap clear the
 * input after the user confirms. The owner calls setText with the limit and the current length. A
 * tap compares the shown count with that limit and, if they differ, opens a TipDialog. Its confirm
 * button resets the count to the limit and fires the registered CallBack.
 */
package com.elririo.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.dialog.TipDialog;

public class SuggestionSendView extends LinearLayout implements View.OnClickListener {
	private TextView mTitle;
	private AlertDialog delConfirm;
	/**
	 * Holds the limit from the last setText call; it is used both to tell an untouched field from
	 * an edited one and as the value the count is reset to.
	 */
	private int MaxLength;
	private boolean locked = false;
	private TipDialog tipDialog;
	private CallBack callBack;
	private Context context;

	public SuggestionSendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.drawable.bg_delwords_sel);
		this.setOnClickListener(this);

		mTitle = new TextView(context);
		int greyColor = getResources().getColor(R.color.small_title_bgcolor);
		mTitle.setTextColor(greyColor);
		mTitle.setGravity(Gravity.CENTER);
		LayoutParams param1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(mTitle, param1);

		ImageView mImage = new ImageView(context);
		mImage.setImageResource(R.drawable.icon_delwords);
		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(mImage, param2);
	}

	/**
	 * 显示剩余可输入的字数
	 */
	public void setText(int maxLength, int selfLength) {
		this.MaxLength = maxLength;
		// For example, a limit of 140 with 20 characters used shows "120".
		mTitle.setText(String.valueOf(maxLength - selfLength));
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		public void callback();
	}

	public int getLength() {
		// Parses the visible count back into an int, so setText must have run before the view is
		// tapped.
		return Integer.parseInt(mTitle.getText().toString());
	}

	@Override
	public void onClick(View v) {
		if (locked) {
			return;
		}
		// Equal values mean nothing has been typed: with a limit of 200, a count of 200 ignores
		// the tap, while 185 opens the dialog.
		if (getLength() != MaxLength) {
			initDialog();
		}
	}

	private void initDialog() {
		tipDialog = new TipDialog(context);
		tipDialog.setTitleMessage("确定要清除当前内容吗？");
		tipDialog.setOneTip(true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				// Resets the shown count to the full limit before telling the owner through the
				// callback, which is skipped when none is set.
				setText(MaxLength, 0);
				if (callBack != null)
					callBack.callback();
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// Sets the dialog's extra view to the cancel button's visibility, so both appear together.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}
}
