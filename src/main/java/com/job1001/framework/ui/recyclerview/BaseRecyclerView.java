package com.job1001.framework.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表控件
 */
public class BaseRecyclerView extends RecyclerView {

	public BaseRecyclerView(Context context) {
		super(context);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
