package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;

/**
 * 行业/职业选择第二级：每行一个名称，点击进入下一级
 */
public class SelectBusiness2ListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] list;

	public SelectBusiness2ListAdapter(Context context, String[] list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_text, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvItemName);
			convertView.findViewById(R.id.tvItemMore).setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list[position]);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
	}
}
