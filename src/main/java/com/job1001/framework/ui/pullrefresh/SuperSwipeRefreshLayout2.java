package com.job1001.framework.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新 + 加载更多的布局(布局文件中使用的名称)
 */
public class SuperSwipeRefreshLayout2 extends SwipeRefreshLayout {

	public SuperSwipeRefreshLayout2(Context context) {
		super(context);
	}

	public SuperSwipeRefreshLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
