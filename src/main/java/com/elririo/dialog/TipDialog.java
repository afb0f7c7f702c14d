/*
 * A centered tip popup with a heading, a cycling top line and sure/cancel buttons, inflated from
 * its layout in the constructor and adjusted through getters and setters before it is shown. Once
 * setTextAnimListener has run, each show starts a Handler loop that writes the entries of arr into
 * the top TextView, one every time milliseconds, until dismiss or cancel raises end. The loop, the
 * listeners and the back-key override share fields (arr, index, end, isEnable). The context passed
 * in is kept so the back key can finish it as an Activity.
 */
package com.elririo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;

public class TipDialog extends Dialog {

	private Button sure, cancel;
	private TextView text, mid, tail;
	private TextView title;
	private View view;

	/**
	 * Entries for the cycling top line, assigned only by setTextAnimListener.
	 */
	private String[] arr;

	private boolean isEnable = true;

	/**
	 * Milliseconds between ticks; setTime changes the delay from the next scheduled tick onward.
	 */
	private long time = 500;

	/**
	 * Set by the dismiss and cancel listeners to stop the handler from scheduling another tick.
	 */
	private boolean end = false;

	/**
	 * Position in the cycle; the handler uses index modulo the array length, so index 5 over two
	 * entries shows arr[1].
	 */
	private int index = 0;

	private final static int MSG_TEXT_XUNHUAN = 0;

	// 循环显示 arr 中的文字
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_TEXT_XUNHUAN:

				String text = arr[index % arr.length];

				Log.i("info", "text---" + text);
				TipDialog.this.title.setText(text);
				if (!end) {
					index++;
					sendEmptyMessageDelayed(MSG_TEXT_XUNHUAN, time);
				}
				break;

			}
		}
	};
	/**
	 * Kept for onKeyDown, which casts it to Activity, so a dialog that disables the back key needs
	 * an Activity context.
	 */
	private Context context;

	public TipDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		final LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_view,
				null);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final int width = dm.widthPixels;

		// The heading's width is set to 80% of the screen width in pixels; on a 720 px screen that
		// is 576 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

		final View title_view = view.findViewById(R.id.dialog_title_text);

		title_view.setLayoutParams(lp);

		sure = (Button) view.findViewById(R.id.sure);
		cancel = (Button) view.findViewById(R.id.cancel);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.view = view.findViewById(R.id.line_view);

		text = (TextView) view.findViewById(R.id.dialog_title_text);
		text.setText("提示");

		mid = (TextView) view.findViewById(R.id.dialog_title_mid);
		tail = (TextView) view.findViewById(R.id.dialog_title_tail);
		// Only tail starts hidden; mid stays visible until setView or a caller hides it.
		tail.setVisibility(View.GONE);

		this.title = (TextView) view.findViewById(R.id.dialog_title_top);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		setContentView(view);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public View getView() {
		return view;
	}

	public Button getCancel() {
		return cancel;
	}

	public TextView getTop() {
		return title;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Button getSure() {
		return sure;
	}

	private void setArr(String[] arr) {
		this.arr = arr;
	}

	/**
	 * Replaces any show, dismiss or cancel listener registered before. An empty array returns
	 * early and leaves those listeners untouched.
	 */
	public void setTextAnimListener(String[] arrs) {
		this.setArr(arrs);

		if (arr.length == 0) {
			return;
		}

		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				end = false;
				TipDialog.this.title.setText(arr[0]);
				// Removing pending ticks first keeps a repeated show from running two loops in
				// parallel.
				handler.removeMessages(MSG_TEXT_XUNHUAN);
				handler.sendEmptyMessage(MSG_TEXT_XUNHUAN);
				Log.i("info", "dialog---show");
			}
		});

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				end = true;
				// Resetting index makes the next show start again from the first entry.
				index = 0;
				Log.i("info", "dialog---dismiss");
			}
		});

		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Log.i("info", "dialog---cancel");
				// Cancel stops the loop but leaves index as is; resetting it falls to the dismiss
				// listener.
				end = true;
			}
		});

	}

	/**
	 * @param isEnable
	 *            false 时按返回键会关闭所在的 Activity
	 */
	public void setBackEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * A non-null listener always switches to single-button mode and attaches to the sure button; a
	 * null one defers to setOneTip(isShow), which acts only when isShow is true.
	 */
	public void setOneTip(boolean isShow, View.OnClickListener onClickListener) {
		if (onClickListener == null) {
			setOneTip(isShow);
		} else {
			setView();
			sure.setOnClickListener(onClickListener);
		}
	}

	public void setTitle(String str) {
		this.text.setText(str);
	}

	@Override
	public void setTitle(int resId) {
		this.text.setText(resId);
	}

	/**
	 * Hides mid, tail and the cancel button so that only the top line and sure remain.
	 */
	private void setView() {
		mid.setVisibility(View.GONE);
		tail.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);

		getCancel().setVisibility(View.GONE);
		sure.setVisibility(View.VISIBLE);
	}

	public TextView getMid() {
		return mid;
	}

	public TextView getTail() {
		return tail;
	}

	public void setOneTip(boolean isShow) {
		if (isShow) {
			setView();

			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Writes the same top view the cycle uses, so a running loop overwrites this message on its
	 * next tick.
	 */
	public void setTitleMessage(String message) {
		TextView title = (TextView) findViewById(R.id.dialog_title_top);
		title.setText(message);
	}

	/**
	 * The size unit is the TextView default for setTextSize(float), scaled pixels.
	 */
	public void setTextSize(float size) {
		TextView title = (TextView) findViewById(R.id.dialog_title_top);
		title.setTextSize(size);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With isEnable false, back finishes the host Activity and consumes the key, so the
		// dialog's own back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isEnable) {
			((Activity)context).finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
