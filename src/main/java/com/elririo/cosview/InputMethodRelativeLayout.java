package com.elririo.cosview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听输入法弹出/收起引起的布局大小变化：高度变小为弹出，变大为收起
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	private OnSizeChangedListenner onSizeChangedListenner;

	public InputMethodRelativeLayout(Context context) {
		super(context);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner listener) {
		this.onSizeChangedListenner = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 首次布局（旧尺寸为 0）和宽度变化（横竖屏切换）不算输入法
		if (onSizeChangedListenner != null && oldw != 0 && oldh != 0 && w == oldw && h != oldh) {
			onSizeChangedListenner.onSizeChange(h < oldh, w, h);
		}
	}

	/**
	 * 布局大小变化回调，flag 为 true 表示输入法弹出
	 */
	public interface OnSizeChangedListenner {
		void onSizeChange(boolean flag, int w, int h);
	}
}
