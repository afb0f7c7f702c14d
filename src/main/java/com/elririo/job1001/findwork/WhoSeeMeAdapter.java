/*
 * Shows a list of BasicBean items, each read as a WhoSeeMeBean, as rows of company name, company
 * nature and read date in the myapply_listitem layout. The list is held by reference, so its owner
 * changes it and then notifies this adapter.
 */
package com.elririo.job1001.findwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

public class WhoSeeMeAdapter extends BaseAdapter {
	private ArrayList<BasicBean> dataList;
	private LayoutInflater lif;

	public WhoSeeMeAdapter(Context context, ArrayList<BasicBean> data) {
		this.lif = LayoutInflater.from(context);
		this.dataList = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Rows are inflated once with their TextViews cached in a ViewHolder tag, which recycled
		// rows reuse.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.myapply_listitem, null);
			vh.cname = (TextView) convertView.findViewById(R.id.apply_zwname);
			vh.ctype = (TextView) convertView.findViewById(R.id.apply_cname);
			vh.readdate = (TextView) convertView.findViewById(R.id.apply_time);
			convertView.setTag(vh);

		} else
			vh = (ViewHolder) convertView.getTag();

		// Every item must be a WhoSeeMeBean; any other BasicBean subtype throws ClassCastException
		// here.
		WhoSeeMeBean bean = (WhoSeeMeBean) dataList.get(position);
		vh.cname.setText(bean.getCname());
		vh.ctype.setText(bean.getCompanyNature());
		vh.readdate.setText(bean.getReadDate());

		return convertView;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public BasicBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	private static class ViewHolder {
		TextView cname, ctype, readdate;
	}

}
