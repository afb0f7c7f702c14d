package com.quaranor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听: 根据窗口可见区域的高度变化判断
 */
public class SoftKeyboardUtil {

	/** 当前处理键盘事件的界面标识 随回调传给监听者 */
	public static String tag = "";

	/**
	 * 软键盘显示状态的回调
	 */
	public interface OnSoftKeyBoardHideListener {
		/**
		 * @param visible
		 *            键盘是否显示
		 * @param keyBoardHeight
		 *            键盘高度(像素)
		 * @param tag
		 *            当前的 SoftKeyboardUtil.tag
		 */
		public void onSoftKeyBoardVisible(boolean visible, int keyBoardHeight,
				String tag);
	}

	/**
	 * 监听界面的软键盘 状态变化时回调
	 */
	public static void observeSoftKeyBoard(Activity activity,
			final OnSoftKeyBoardHideListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					int previousKeyboardHeight = -1;

					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);
						int displayHeight = rect.bottom - rect.top;
						int height = decorView.getHeight();
						int keyboardHeight = height - rect.bottom;
						if (previousKeyboardHeight != keyboardHeight) {
							boolean hide = (double) displayHeight / height > 0.8;
							previousKeyboardHeight = keyboardHeight;
							if (listener != null) {
								listener.onSoftKeyBoardVisible(!hide,
										keyboardHeight, tag);
							}
						}
					}
				});
	}
}
