package com.wy.netlistener;

/**
 * Callback for connectivity changes; method is -1 whenever netState is NET_STATE_DISCONNECT.
 */
public interface NetChangeListener {
	/**
	 * 网络改变
	 * @param netState 网络状态
	 * @param method 网络连接方式
	 */
	public void netChanged(int netState,int method);
}
