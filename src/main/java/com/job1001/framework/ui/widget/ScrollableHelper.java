package com.job1001.framework.ui.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录当前可滚动的内容, 判断它是否已滚到顶部
 */
public class ScrollableHelper {

	/**
	 * 提供可滚动内容的页面
	 */
	public interface ScrollableContainer {
		public View getScrollableView();
	}

	private ScrollableContainer mCurrentScrollableContainer;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		this.mCurrentScrollableContainer = container;
	}

	/**
	 * 当前内容是否在顶部(没有内容时视为在顶部)
	 */
	public boolean isTop() {
		View view = mCurrentScrollableContainer == null ? null
				: mCurrentScrollableContainer.getScrollableView();
		if (view == null) {
			return true;
		}
		if (view instanceof AbsListView || view instanceof ScrollView
				|| view instanceof RecyclerView) {
			return !view.canScrollVertically(-1);
		}
		return view.getScrollY() <= 0;
	}
}
