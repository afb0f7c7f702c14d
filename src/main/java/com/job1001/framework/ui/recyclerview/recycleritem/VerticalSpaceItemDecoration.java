package com.job1001.framework.ui.recyclerview.recycleritem;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的间距: 左右边距, 以及各项之间(和第一项之上)的竖直间距, 均为像素
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int leftSpace;
	private int rightSpace;
	private int verticalSpace;

	public VerticalSpaceItemDecoration(Context context, int leftSpace,
			int rightSpace, int verticalSpace) {
		this.leftSpace = leftSpace;
		this.rightSpace = rightSpace;
		this.verticalSpace = verticalSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.left = leftSpace;
		outRect.right = rightSpace;
		outRect.top = verticalSpace;
	}
}
