package com.elririo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 延迟加载的Fragment基类: 界面创建后，第一次对用户可见时调用一次 lazyLoad
 */
public abstract class BasicFragment extends Fragment {
	private boolean viewCreated = false;
	private boolean loaded = false;

	/**
	 * 第一次可见时加载数据
	 */
	public abstract void lazyLoad();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewCreated = true;
		tryLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		tryLoad();
	}

	private void tryLoad() {
		if (viewCreated && !loaded && getUserVisibleHint()) {
			loaded = true;
			lazyLoad();
		}
	}
}
