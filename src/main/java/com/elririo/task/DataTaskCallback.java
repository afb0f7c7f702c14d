/*
 * Callbacks through which a data task reports result codes, task state and a coming refresh.
 */
package com.elririo.task;

public interface DataTaskCallback
{
	/**
	 * 数据请求结果回调
	 * @param resultcode 结果码，状态
	 */
	void dataLoadingFinished(final int resultcode);
	
	void dataLoadingAfterSuper(int taskState);
	
	/**
	 * 数据刷新前回调
	 */
	void dataPreRefresh();
	
	int dataTaskCallBack(int result);
}
