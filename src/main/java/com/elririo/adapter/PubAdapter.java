/*
 * Shows a fixed String array as a list of text rows, each with an arrow image on the right.
 */
package com.elririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;

public class PubAdapter extends BaseAdapter {
	private String[] datalist;
	private LayoutInflater mInflater;
	private Context context;

	public PubAdapter(Context ctx, String[] data) {
		datalist = data;
		context = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null array throws here. The array is read directly, so changes the caller makes to its
		// elements appear on the next redraw.
		return datalist.length;
	}

	@Override
	public Object getItem(int position) {
		return datalist[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.region_item, null);
			vh = new ViewHolder();
			vh.regionName = (TextView) convertView.findViewById(R.id.regionname);
			vh.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);
			// The arrow is the same for every row, so it is set once when the row is inflated and
			// stays with the view when it is reused.
			vh.ivRight.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.arrows));
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		vh.regionName.setText(datalist[position]);
		return convertView;
	}

	private class ViewHolder {
		TextView regionName;
		ImageView ivRight;
	}
}
