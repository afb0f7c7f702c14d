package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 谁看过我的简历: 每行为一条查看记录(公司名称、公司性质、查看时间)
 */
public class WhoSeeMeAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> dataList;
	private LayoutInflater inflater;

	public WhoSeeMeAdapter(Context context, ArrayList<HashMap<String, String>> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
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
			convertView = inflater.inflate(R.layout.myapply_listitem, parent, false);
			vh.cname = (TextView) convertView.findViewById(R.id.apply_zwname);
			vh.ctype = (TextView) convertView.findViewById(R.id.apply_cname);
			vh.readdate = (TextView) convertView.findViewById(R.id.apply_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = dataList.get(position);
		vh.cname.setText(map.get("cname"));
		vh.ctype.setText(map.get("cxz"));
		vh.readdate.setText(map.get("readDate"));
		return convertView;
	}

	private static class ViewHolder {
		TextView cname;
		TextView ctype;
		TextView readdate;
	}
}
