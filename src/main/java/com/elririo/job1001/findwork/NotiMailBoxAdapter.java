/*
 * Binds a list of mailbox notices to rows of the job_result_listitem layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. Every item in the list must be a NotiMailBoxBean,
 * since getView casts it.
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

public class NotiMailBoxAdapter extends BaseAdapter {
	private ArrayList<BasicBean> dataList;
	private LayoutInflater lif;
	private int GRAY_COLOR;
	private int RED_COLOR;

	public NotiMailBoxAdapter(Context context,ArrayList<BasicBean> dataList) {
		lif = LayoutInflater.from(context);
		this.dataList = dataList;
		// Both colours are resolved once here rather than for every row.
		GRAY_COLOR=context.getResources().getColor(R.color.gray_light);
		RED_COLOR=context.getResources().getColor(R.color.red);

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
		// Ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(
					R.layout.job_result_listitem, null);
			// The holder reuses ids from the job result layout: the name goes in zwname, the time
			// in cname and the read state in updatetime.
			vh.boxname=(TextView) convertView.findViewById(R.id.zwname);
			vh.boxtime=(TextView) convertView.findViewById(R.id.cname);
			vh.boxstate=(TextView) convertView.findViewById(R.id.updatetime);
			vh.status=(TextView) convertView.findViewById(R.id.status);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		NotiMailBoxBean bean=(NotiMailBoxBean)dataList.get(position);
		vh.boxname.setText(bean.getCname());
		// Newmail "1" shows 已阅 in gray, and any other value shows 未阅 in red; both branches set
		// text and colour, so a recycled row never keeps its old state.
		if(bean.getNewmail().equals("1")){
			vh.boxstate.setText("已阅");
			vh.boxstate.setTextColor(GRAY_COLOR);

		}else{
			vh.boxstate.setText("未阅");
			vh.boxstate.setTextColor(RED_COLOR);

		}
		vh.status.setText("状态");
		
		String sendTime=bean.getSdate();
		// The first two characters of sdate are dropped, so "abcdef" would show as "cdef".
		vh.boxtime.setText(sendTime.substring(2));
		
		return convertView;
	}
	private static class ViewHolder {
		TextView boxname;
		TextView boxtime;
		TextView boxstate;
		TextView status;
	}
}
