package com.elririo.job1001.task;

/**
 * 列表数据加载任务的回调
 */
public interface DataTaskCallback {

	/**
	 * 创建请求对象
	 */
	Object initBasicRequest();

	/**
	 * 解析返回数据，在后台线程执行，返回值交给 dataLoadingFinished
	 * 
	 * @return 0、1、3 网络或解析出错，2 无数据，4 有数据
	 */
	int analyData(Object responed);

	/**
	 * 数据请求结果回调，在主线程执行
	 */
	void dataLoadingFinished(int taskResult);

	/**
	 * 数据刷新前回调
	 */
	void dataPreRefresh();

	/**
	 * 加载更多前回调
	 */
	void dataPreLoadMore();
}
