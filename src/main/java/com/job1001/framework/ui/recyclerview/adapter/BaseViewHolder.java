package com.job1001.framework.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder: 按 id 缓存子控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	public BaseViewHolder(View view) {
		super(view);
	}

	/**
	 * 按 id 取子控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 设置文字
	 */
	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}
}
