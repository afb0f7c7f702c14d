package com.elririo.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 生成，交给 convert 填充；params 原样传给 convert
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

	private List<T> datas;
	private int layoutId;
	private Object params;

	public CommonBaseAdapter(List<T> datas, int layoutId, Object params) {
		this.datas = datas;
		this.layoutId = layoutId;
		this.params = params;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder helper = CommonViewHolder.getViewHolder(convertView, position, layoutId);
		convert(helper, getItem(position), params);
		return helper.getConvertView();
	}

	/**
	 * 填充一行
	 */
	public abstract void convert(CommonViewHolder helper, T item, Object params);
}
