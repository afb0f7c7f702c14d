package com.job1001.framework.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.job1001.framework.ui.recyclerview.adapter.BaseQuickAdapter;


/**
 * 下拉刷新 + 滑到底部加载更多: 内容为 RecyclerView; 有更多数据时滑到最后一项触发 onLoadMore;
 * 错误或空数据提示以列表的空白视图显示
 */
public class SwipeRefreshLayout extends
		android.support.v4.widget.SwipeRefreshLayout {

	private org.belveto.framework.view.util.OnRefreshListener mListener;
	private boolean mHasMore = false;
	private boolean mLoadingMore = false;
	private RecyclerView mRecyclerView;
	private boolean mScrollAttached = false;

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(
			org.belveto.framework.view.util.OnRefreshListener listener) {
		mListener = listener;
		super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mLoadingMore = false;
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		attachRecyclerView();
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		super.setRefreshing(refreshing);
		if (!refreshing) {
			mLoadingMore = false;
		}
	}

	/**
	 * 是否还有更多数据可加载
	 */
	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		mLoadingMore = false;
	}

	public boolean isHasMore() {
		return mHasMore;
	}

	/**
	 * 列表控件(第一个 RecyclerView 子控件)
	 */
	public RecyclerView getRecyclerView() {
		if (mRecyclerView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof RecyclerView) {
					mRecyclerView = (RecyclerView) child;
					break;
				}
			}
		}
		return mRecyclerView;
	}

	private void attachRecyclerView() {
		RecyclerView recyclerView = getRecyclerView();
		if (recyclerView == null || mScrollAttached) {
			return;
		}
		mScrollAttached = true;
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				if (dy <= 0 || !mHasMore || mLoadingMore || isRefreshing()
						|| mListener == null) {
					return;
				}
				if (rv.getLayoutManager() instanceof LinearLayoutManager) {
					LinearLayoutManager lm = (LinearLayoutManager) rv
							.getLayoutManager();
					if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
						mLoadingMore = true;
						mListener.onLoadMore();
					}
				}
			}
		});
	}

	/**
	 * 设置提示视图(列表无数据时显示)
	 */
	public void setHeaderView(View view) {
		RecyclerView recyclerView = getRecyclerView();
		if (recyclerView != null
				&& recyclerView.getAdapter() instanceof BaseQuickAdapter) {
			((BaseQuickAdapter<?, ?>) recyclerView.getAdapter())
					.setEmptyView(view);
		}
	}

	/**
	 * 去掉提示视图
	 */
	public void setHeaderViewEmpty() {
		RecyclerView recyclerView = getRecyclerView();
		if (recyclerView != null
				&& recyclerView.getAdapter() instanceof BaseQuickAdapter) {
			BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView
					.getAdapter();
			if (adapter.getEmptyView() != null) {
				adapter.setEmptyView(null);
			}
		}
	}
}
