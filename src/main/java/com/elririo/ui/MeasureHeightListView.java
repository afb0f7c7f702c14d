package com.elririo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部条目的高度测量的 ListView，放在 ScrollView 中使用
 */
public class MeasureHeightListView extends ListView {

	public MeasureHeightListView(Context context) {
		super(context);
	}

	public MeasureHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
