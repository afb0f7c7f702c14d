package com.job1001.framework.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器: 以一个布局显示每个数据项, 子类在 convert 中绑定数据; 数据为空时可显示空白提示视图
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends
		RecyclerView.Adapter<K> {

	private static final int EMPTY_VIEW = 0x10000555;

	/**
	 * 列表项点击
	 */
	public interface OnItemClickListener {
		public void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	protected Context mContext;
	protected List<T> mData;
	private int mLayoutResId;
	private OnItemClickListener mOnItemClickListener;
	private View mEmptyView;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	/**
	 * 绑定一项数据
	 */
	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return mData;
	}

	/**
	 * 换上一组新数据并刷新列表
	 */
	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		if (position >= 0 && position < mData.size()) {
			return mData.get(position);
		}
		return null;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 数据为空时显示的视图 null 为不显示
	 */
	public void setEmptyView(View emptyView) {
		this.mEmptyView = emptyView;
		notifyDataSetChanged();
	}

	public View getEmptyView() {
		return mEmptyView;
	}

	private boolean showEmpty() {
		return mEmptyView != null && mData.isEmpty();
	}

	@Override
	public int getItemCount() {
		return showEmpty() ? 1 : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		return showEmpty() ? EMPTY_VIEW : 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		if (viewType == EMPTY_VIEW) {
			if (mEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
			}
			mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return (K) new BaseViewHolder(mEmptyView);
		}
		View view = LayoutInflater.from(mContext).inflate(mLayoutResId,
				parent, false);
		final K holder = (K) new BaseViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (mOnItemClickListener != null
						&& position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
							position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		if (getItemViewType(position) == EMPTY_VIEW) {
			return;
		}
		convert(holder, mData.get(position));
	}
}
