package com.job1001.framework.ui.tablayout.util.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 一个标签页: 标题、Fragment 类与参数
 */
public class FragmentPagerItem {

	private final CharSequence title;
	private final String className;
	private final Bundle args;

	protected FragmentPagerItem(CharSequence title, String className,
			Bundle args) {
		this.title = title;
		this.className = className;
		this.args = args;
	}

	public static FragmentPagerItem of(CharSequence title,
			Class<? extends Fragment> clazz, Bundle args) {
		return new FragmentPagerItem(title, clazz.getName(), args);
	}

	public CharSequence getTitle() {
		return title;
	}

	/**
	 * 新建该页的 Fragment
	 */
	public Fragment instantiate(Context context, int position) {
		return Fragment.instantiate(context, className, args);
	}
}
