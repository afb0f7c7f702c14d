package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.job1001.findwork.mode.SelectItemVo;

import java.util.List;

/**
 * 职位筛选条件列表: 每行显示条件名称及当前选中的值
 */
public class ShaiXAdapter extends BaseAdapter {
	private List<SelectItemVo> dataList;
	private LayoutInflater inflater;

	public ShaiXAdapter(List<SelectItemVo> dataList, Context context) {
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.shaixuan_listitem, parent, false);
			vh.name = (TextView) convertView.findViewById(R.id.sx_name);
			vh.value = (TextView) convertView.findViewById(R.id.sx_value);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SelectItemVo item = dataList.get(position);
		vh.name.setText(item.getName());
		vh.value.setText(item.getValueStr());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView value;
	}
}
