package com.elririo.job1001.resume;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止手势滑动翻页的ViewPager，只能通过点击头标切换页面
 */
public class ForbidenViewPager extends ViewPager {

	public ForbidenViewPager(Context context) {
		super(context);
	}

	public ForbidenViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 不拦截触摸事件，子控件照常响应
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 不处理滑动
		return false;
	}
}
