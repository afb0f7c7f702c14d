package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.SelectBasicBean;

import java.util.ArrayList;

/**
 * 条件选择列表：每行显示一项的 content
 */
public class ConditionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SelectBasicBean> beans;

	public ConditionAdapter(Context context, ArrayList<SelectBasicBean> beans) {
		this.inflater = LayoutInflater.from(context);
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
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
			convertView.findViewById(R.id.tvItemMore).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(beans.get(position).content);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
	}
}
