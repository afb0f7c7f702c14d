package com.job1001.framework.ui.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 系统提示对话框: 标题、内容与左右两个按钮; 点击按钮后关闭对话框, 再通过 {@link AlertDialogClick}
 * 回调(左按钮 0, 右按钮 1)
 */
public class SystemAlertCustomDialog {

	/** 左按钮 */
	public static final int BUTTON_LEFT = 0;
	/** 右按钮 */
	public static final int BUTTON_RIGHT = 1;

	/**
	 * 按钮点击回调
	 */
	public interface AlertDialogClick {
		/**
		 * @param data
		 *            显示对话框时传入的数据
		 * @param whichButton
		 *            0 左按钮, 1 右按钮
		 */
		public void onClick(Dialog dialog, View view, Object data,
				int whichButton);
	}

	private TextView tvTitle;
	private TextView tvMessage;
	private TextView btnLeft;
	private TextView btnRight;
	private Object data;
	private AlertDialogClick click;
	private Context context;
	private Dialog dialog;

	public SystemAlertCustomDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(context, 8));
		root.setBackground(bg);
		int pad = dp(context, 20);

		tvTitle = new TextView(context);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tvTitle.setTextColor(Color.parseColor("#333333"));
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(pad, pad, pad, 0);
		root.addView(tvTitle, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		tvMessage = new TextView(context);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvMessage.setTextColor(Color.parseColor("#666666"));
		tvMessage.setGravity(Gravity.CENTER);
		tvMessage.setPadding(pad, dp(context, 12), pad, pad);
		root.addView(tvMessage, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#E5E5E5"));
		root.addView(line, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btnLeft = createButton(context, Color.parseColor("#666666"));
		btnRight = createButton(context, Color.parseColor("#F04646"));
		buttons.addView(btnLeft, new LinearLayout.LayoutParams(0, dp(context,
				48), 1));
		View divider = new View(context);
		divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
		buttons.addView(divider, new LinearLayout.LayoutParams(1,
				ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(btnRight, new LinearLayout.LayoutParams(0, dp(context,
				48), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root, new ViewGroup.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (click != null) {
					click.onClick(dialog, v, data, BUTTON_LEFT);
				}
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (click != null) {
					click.onClick(dialog, v, data, BUTTON_RIGHT);
				}
			}
		});
	}

	private static TextView createButton(Context context, int color) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(color);
		return button;
	}

	private static int dp(Context context, float value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 对话框本身
	 */
	public Dialog get() {
		return dialog;
	}

	/**
	 * 显示对话框(可按返回键或点外部取消)
	 */
	public void showDialog(String title, String message, String leftText,
			String rightText, AlertDialogClick click) {
		setContent(title, message, leftText, rightText, null, click);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 以字符串资源显示对话框
	 */
	public void showDialog(int titleRes, int messageRes, int leftRes,
			int rightRes, AlertDialogClick click) {
		showDialog(context.getString(titleRes), context.getString(messageRes),
				context.getString(leftRes), context.getString(rightRes), click);
	}

	/**
	 * 显示对话框(只能点按钮关闭)
	 */
	public void showDialogNoClose(String title, String message,
			String leftText, String rightText, AlertDialogClick click) {
		setContent(title, message, leftText, rightText, null, click);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 设置内容; 某个按钮文字为空时隐藏该按钮
	 */
	private void setContent(String title, String message, String leftText,
			String rightText, Object data, AlertDialogClick click) {
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE
				: View.VISIBLE);
		tvMessage.setText(message);
		btnLeft.setText(leftText);
		btnLeft.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE
				: View.VISIBLE);
		btnRight.setText(rightText);
		btnRight.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE
				: View.VISIBLE);
		this.data = data;
		this.click = click;
	}
}
