package org.belveto.framework.view.util;

/**
 * 下拉刷新与上拉加载更多的监听
 */
public interface OnRefreshListener {

	public void onRefresh();

	public void onLoadMore();
}
