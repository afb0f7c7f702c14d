package com.elririo.http;

/**
 * Steps of one list load: clear before a refresh, prepare before loading more, parse, then report
 * the result state.
 */
public interface AbsListDataTaskCallBack {

	/**
	 * 数据开始更新前数据的清空
	 */
	public void dataPreRefresh();

	/**
	 * 数据开始加载更多前的操作
	 */
	public void dataPreLoadMore();

	/**
	 * 分析数据
	 * 
	 * @param respondResult
	 */
	public int analyData(String respondResult);

	/**
	 * 数据加载结束，更新数据
	 * 
	 * @param resultState
	 */
	public void dataLoadingFinished(int resultState);

	/**
	 * 加载数据
	 */
	public void loadMore();
	public LibraryOnlineRequest initMoyuanRequest();
}
