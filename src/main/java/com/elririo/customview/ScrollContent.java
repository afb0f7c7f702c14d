package com.elririo.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 由布局生成的一块内容，getView() 取出后加入外层的滚动容器
 */
public class ScrollContent {

	protected Context context;
	private View view;

	public ScrollContent(Context context, int resourceID) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(resourceID, null);
	}

	public View getView() {
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
