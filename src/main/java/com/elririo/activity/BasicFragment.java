package com.elririo.activity;

/**
 * 带延迟加载的 Fragment 基类：子类在 lazyLoad 中加载页面数据
 */
public abstract class BasicFragment extends com.elririo.main.layout.BasicFragment {

	/**
	 * 加载页面数据
	 */
	public abstract void lazyLoad();
}
