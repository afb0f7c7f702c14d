package com.elririo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 评论输入栏的外层布局，随软键盘显示或隐藏
 */
public class SizeChangeLayout extends LinearLayout {

	public SizeChangeLayout(Context context) {
		super(context);
	}

	public SizeChangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
