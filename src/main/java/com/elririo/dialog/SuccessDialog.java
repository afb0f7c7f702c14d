/*
 * A centered popup with a heading, a cycling top line and sure/cancel buttons, all built once in
 * the constructor from a layout inflated from the given context. Callers adjust it through the
 * getters and setters before showing it. setTextAnimListener hooks show, dismiss and cancel so
 * that a Handler loop writes the entries of arr into the top TextView, one every time
 * milliseconds, while the dialog is open. The loop and those listeners share arr, index and end,
 * so setTextAnimListener must run before show for the loop to start.
 */
package com.elririo.dialog;

import android.annotation.SuppressLint;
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

public class SuccessDialog extends Dialog {

	private Button sure, cancel;
	private TextView text, mid, tail;
	private TextView title;
	private View view;

	/**
	 * Entries shown in turn by the handler loop; set only through setTextAnimListener and read on
	 * every tick.
	 */
	private String[] arr;

	private boolean isEnable = true;

	/**
	 * Delay in milliseconds between ticks; with 500 and three entries, each entry stays for half a
	 * second and the cycle repeats every 1.5 s.
	 */
	private long time = 500;

	/**
	 * Stop flag: once it is true, the handler still writes the current entry but schedules no
	 * further tick.
	 */
	private boolean end = false;

	/**
	 * Step counter taken modulo arr.length, so it can keep growing while the dialog stays open;
	 * dismiss resets it to 0.
	 */
	private int index = 0;


	private final static int MSG_TEXT_XUNHUAN = 0;

	// 循环显示 arr 中的文字
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_TEXT_XUNHUAN:

				// Worked case: with three entries and index 4, the entry shown is arr[1].
				String text = arr[index % arr.length];

				Log.i("info", "text---" + text);
				SuccessDialog.this.title.setText(text);
				if (!end) {
					index++;
					sendEmptyMessageDelayed(MSG_TEXT_XUNHUAN, time);
				}
				break;

			}
		}
	};

	public SuccessDialog(Context context) {
		super(context, R.style.CustomDialog);
		final LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.success_dialog_view, null);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final int width = dm.widthPixels;

		// Four fifths of the screen width (1080 px gives 864 px), applied to the heading text so
		// the popup does not span the full screen.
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
		text.setText("提问成功");

		mid = (TextView) view.findViewById(R.id.dialog_title_mid);
		tail = (TextView) view.findViewById(R.id.dialog_title_tail);
		// tail starts hidden, while mid stays visible until setView hides it.
		tail.setVisibility(View.GONE);

		this.title = (TextView) view.findViewById(R.id.dialog_title_top);
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		setContentView(view);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public View getView() {
		return view;
	}

	public Button getSure() {
		return sure;
	}

	private void setArr(String[] arr) {
		this.arr = arr;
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

	/**
	 * Installs the show, dismiss and cancel listeners, replacing any that were set earlier. An
	 * empty array returns before any listener is set, so no loop runs.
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
				// The show listener writes arr[0] at once and clears ticks left from an earlier
				// show. It then fires the first tick, which writes arr[index] (arr[0] after a
				// dismiss reset) and schedules the next tick.
				SuccessDialog.this.title.setText(arr[0]);
				handler.removeMessages(MSG_TEXT_XUNHUAN);
				handler.sendEmptyMessage(MSG_TEXT_XUNHUAN);
				Log.i("info", "dialog---show");
			}
		});

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Stops rescheduling and resets the counter so the next show starts from the first
				// entry; a tick already queued can still fire once more.
				end = true;
				index = 0;
				Log.i("info", "dialog---dismiss");
			}
		});

		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Log.i("info", "dialog---cancel");
				// Cancel only stops the loop; resetting index is left to the dismiss listener.
				end = true;
			}
		});

	}

	/**
	 * @param isEnable
	 *            false 时屏蔽返回键
	 */
	public void setBackEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * With a listener, the dialog switches to single-button mode whatever isShow is, and the sure
	 * button runs that listener; a null listener falls back to setOneTip(isShow).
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

	public TextView getMid() {
		return mid;
	}

	public TextView getTail() {
		return tail;
	}

	/**
	 * Single-button layout: only the top line and the sure button stay visible.
	 */
	private void setView() {
		mid.setVisibility(View.GONE);
		tail.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);

		getCancel().setVisibility(View.GONE);
		sure.setVisibility(View.VISIBLE);
	}

	/**
	 * A false isShow changes nothing, so both buttons stay as built.
	 */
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

	public void setTitleMessage(CharSequence charSequence){
		// Looks the top view up again by id; it is the same view the loop writes, so a running
		// loop overwrites this text on its next tick.
		TextView title = (TextView)findViewById(R.id.dialog_title_top);
		title.setText(charSequence);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so it neither cancels nor dismisses the dialog
		// while isEnable is false.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isEnable) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
