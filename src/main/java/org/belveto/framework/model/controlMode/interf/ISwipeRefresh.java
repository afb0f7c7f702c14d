package org.belveto.framework.model.controlMode.interf;

/**
 * 列表命令对下拉刷新控件的操作
 */
public interface ISwipeRefresh {

	/**
	 * 界面初始化时开始加载
	 * 
	 * @param animation
	 *            是否显示刷新动画
	 */
	public void prepareToInit(boolean animation);

	/** 是否还有更多数据 */
	public void setHasMore(boolean has);

	/** 刷新完成 */
	public void onRefreshCompleted();

	/** 下拉刷新时交给界面重新请求 */
	public void onRefreshDataCallBack();

	/** 去掉错误提示视图 */
	public void setHeadErrorViewEmpty();

	public boolean isRefreshing();
}
