/*
 * Shows RegionInfoBean entries by their own name, one text row each. addNewLevelData replaces the
 * whole list when a new level of regions is loaded.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.RegionInfoBean;

import java.util.ArrayList;

public class AddOrderAdapter extends BaseAdapter {

	private LayoutInflater lif;

	private ArrayList<RegionInfoBean> dataList;

	public AddOrderAdapter(Context context, ArrayList<RegionInfoBean> datalist) {
		this.lif = LayoutInflater.from(context);
		this.dataList = datalist;
	}

	/**
	 * Refills the list in place instead of swapping the reference, so the caller's list given to
	 * the constructor changes too. Passing that same list here would leave it empty, because clear
	 * runs before addAll.
	 */
	public void addNewLevelData(ArrayList<RegionInfoBean> newLevelData) {
		dataList.clear();
		dataList.addAll(newLevelData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public RegionInfoBean getItem(int pos) {
		return dataList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A row is inflated once and its TextView is kept in a ViewHolder tag, so a recycled row
		// only gets new text.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = lif.inflate(R.layout.region_item, null);
			viewHolder.regionText = (TextView) convertView
					.findViewById(R.id.regionname);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RegionInfoBean regionInfo = dataList.get(position);
		viewHolder.regionText.setText(regionInfo.getSelfName());

		return convertView;
	}

	private static class ViewHolder {
		TextView regionText;
	}

}
