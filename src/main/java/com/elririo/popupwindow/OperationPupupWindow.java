/*
 * Shows a reusable drop-down menu of five actions under a given view and handles their clicks. The
 * popup and its buttons are built on the first initPopupWindow call and reused after that. Each
 * click dismisses the popup: sharing then opens the share dialog, refresh asks the host screen to
 * reload, and the other three do nothing more.
 */
package com.elririo.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elririo.activity.R;
import com.elririo.activity.ShowContentActivity;
import com.elririo.dialog.CustomProgressDialog;

/**
 * 操作选项弹出框
 */

public class OperationPupupWindow implements OnClickListener {
	private View view = null;
	private PopupWindow popupWindow = null;
	private Button btn_down = null;
	private Button btn_collect = null;
	private Button btn_shape = null;
	private Button btn_copy = null;
	private Button btn_refresh = null;

	private Activity activity = null;

	public OperationPupupWindow(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示弹出框
	 * 
	 * @param v
	 * 
	 */
	public void initPopupWindow(View v) {
		// The view and listeners are made only once; later calls only re-apply the settings and
		// show the popup again.
		if (popupWindow == null) {
			view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_popup, null);

			btn_down = (Button) view.findViewById(R.id.btn_down);
			btn_collect = (Button) view.findViewById(R.id.btn_collect);
			btn_shape = (Button) view.findViewById(R.id.btn_shape);
			btn_copy = (Button) view.findViewById(R.id.btn_copy);
			btn_refresh = (Button) view.findViewById(R.id.btn_refresh);

			btn_down.setOnClickListener(this);
			btn_collect.setOnClickListener(this);
			btn_shape.setOnClickListener(this);
			btn_copy.setOnClickListener(this);
			btn_refresh.setOnClickListener(this);
			// 创建一个PopupWindow
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shifts the popup left by half the difference between its width and the anchor's width,
		// then places it 8 px below the anchor.
		int xoff = (popupWindow.getWidth() / 2) - (v.getWidth() / 2);
		popupWindow.showAsDropDown(v, -xoff, 8); // 相对v水平居中，向下偏移8px
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下载PDF
		case R.id.btn_down:
			popupWindow.dismiss();
			break;
		// 收藏
		case R.id.btn_collect:
			popupWindow.dismiss();
			break;
		// 分享
		case R.id.btn_shape:
			popupWindow.dismiss();
			new ShapePopupWindow(activity);
			break;
		// 复制链接
		case R.id.btn_copy:
			popupWindow.dismiss();
			break;

		// 刷新
		case R.id.btn_refresh:
			// The cast requires the host activity to be a ShowContentActivity. The tip is shown
			// only if it is not already visible, before the reload request is sent.
			CustomProgressDialog tip = ((ShowContentActivity) activity).getTip();
			if ((tip != null) && (!tip.isShowing())) {
				tip.show();
			}
			((ShowContentActivity) activity).sendPostContentAndComment();
			popupWindow.dismiss();
			break;
		}
	}
}
