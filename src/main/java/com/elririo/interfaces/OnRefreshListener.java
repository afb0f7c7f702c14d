/*
 * Listener for the three list phases: first load, loading more, and refresh.
 */
package com.elririo.interfaces;

public interface OnRefreshListener {

    /**
     * 初始加载中的建立监听的方法
     */

    void onInit();

    /**
     * 滑动到列表底部的加载方法
     */

    void onLoadMore();

    /**
     * 下拉刷新的方法
     */

    void onRefresh();

}
