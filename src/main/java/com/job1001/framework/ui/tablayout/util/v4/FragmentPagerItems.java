package com.job1001.framework.ui.tablayout.util.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * 标签页列表
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

	private static final long serialVersionUID = 1L;

	private final Context context;

	public FragmentPagerItems(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
