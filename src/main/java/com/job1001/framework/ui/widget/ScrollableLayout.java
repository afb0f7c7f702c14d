package com.job1001.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可随滑动收起的竖直布局: 第一个子控件为头部, 上滑时先收起头部(最多收起到只剩 offsetY),
 * 下滑时当前内容已在顶部则展开头部
 */
public class ScrollableLayout extends LinearLayout {

	private final ScrollableHelper mHelper = new ScrollableHelper();
	private int mOffsetY = 0;
	private int mTouchSlop;
	private float mLastY;
	private float mDownY;
	private boolean mDragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	/**
	 * 头部收起后保留的高度(像素)
	 */
	public void setOffsetY(int offsetY) {
		this.mOffsetY = offsetY;
	}

	private int getMaxY() {
		View header = getChildCount() > 0 ? getChildAt(0) : null;
		return header == null ? 0 : Math.max(0, header.getMeasuredHeight()
				- mOffsetY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 1) {
			// 内容区域高度 = 本控件高度 - 保留的头部高度, 头部收起后内容占满
			View content = getChildAt(getChildCount() - 1);
			int height = MeasureSpec.getSize(heightMeasureSpec) - mOffsetY;
			content.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int total = 0;
			for (int i = 0; i < getChildCount(); i++) {
				total += getChildAt(i).getMeasuredHeight();
			}
			setMeasuredDimension(getMeasuredWidth(),
					Math.max(getMeasuredHeight(), Math.min(total,
							MeasureSpec.getSize(heightMeasureSpec) + getMaxY())));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop) {
				boolean up = dy < 0;
				if ((up && getScrollY() < getMaxY())
						|| (!up && getScrollY() > 0 && mHelper.isTop())) {
					mDragging = true;
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float delta = mLastY - ev.getY();
			mLastY = ev.getY();
			scrollBy(0, (int) delta);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging || super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, Math.max(0, Math.min(y, getMaxY())));
	}
}
