package com.job1001.framework.ui.recyclerview.recycleritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线: 用图片资源画在每项之后(最后一项除外)
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	private Drawable mDivider;
	private int mOrientation;

	/**
	 * @param orientation
	 *            LinearLayoutManager.VERTICAL 或 HORIZONTAL
	 * @param drawableId
	 *            分割线图片 其固有高(宽)为分割线粗细
	 */
	public RecycleViewDivider(Context context, int orientation, int drawableId) {
		if (orientation != LinearLayoutManager.VERTICAL
				&& orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请输入正确的方向参数");
		}
		mOrientation = orientation;
		mDivider = ContextCompat.getDrawable(context, drawableId);
	}

	private int thickness() {
		int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider
				.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
		return size > 0 ? size : 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int count = state.getItemCount();
		if (position == count - 1) {
			outRect.set(0, 0, 0, 0);
		} else if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, thickness());
		} else {
			outRect.set(0, 0, thickness(), 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			if (mOrientation == LinearLayoutManager.VERTICAL) {
				int top = child.getBottom() + params.bottomMargin;
				mDivider.setBounds(parent.getPaddingLeft(), top,
						parent.getWidth() - parent.getPaddingRight(), top
								+ thickness());
			} else {
				int left = child.getRight() + params.rightMargin;
				mDivider.setBounds(left, parent.getPaddingTop(), left
						+ thickness(), parent.getHeight()
						- parent.getPaddingBottom());
			}
			mDivider.draw(c);
		}
	}
}
