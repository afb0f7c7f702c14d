/*
 * Shows BasicBean entries as rows with a date, an issue label, a title, an arrow icon and a
 * thumbnail loaded through FinalBitmap. One decoded default bitmap is shared by every row as the
 * placeholder until destoryBitmap releases it.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.ProfessPowerBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class ProfessPowerAdapter extends BaseAdapter {
	private ArrayList<BasicBean> datalist;
	private LayoutInflater lif;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * Guards only getCount and notifyDataSetChanged, while getItem and getView read the list
	 * without it.
	 */
	private final Object initLock = new Object();

	public ProfessPowerAdapter(Context context,
			ArrayList<BasicBean> datalist) {
		lif = LayoutInflater.from(context);
		this.datalist = datalist;
		this.finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ico_elan_default);
	}

	@Override
	public int getCount() {
		synchronized (initLock) {
			return datalist.size();
		}
	}

	@Override
	public BasicBean getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = lif.inflate(R.layout.profess_power_listitem, null);
			vh.qkIcon = (ImageView) convertView.findViewById(R.id.profess_icon);
			vh.qkTime = (TextView) convertView.findViewById(R.id.updatetime);
			vh.qkId = (TextView) convertView.findViewById(R.id.qkid);
			vh.qkTitle = (TextView) convertView.findViewById(R.id.qkname);
			vh.Icon = (ImageView) convertView.findViewById(R.id.ItemImage);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		// Every element must be a ProfessPowerBean, because any other BasicBean throws a
		// ClassCastException here.
		ProfessPowerBean qkMap = (ProfessPowerBean) datalist.get(position);
		vh.qkTime.setText(qkMap.getIdate());
		vh.qkId.setText(qkMap.getQikan());
		vh.qkTitle.setText(qkMap.getTitle());
		// The arrow background is applied again on every bind, although it is the same for all
		// rows.
		vh.Icon.setBackgroundResource(R.drawable.arrows);
		String imgUrl = qkMap.getThum();
		// The same defaultBitmap fills both placeholder arguments of display.
		finalBitmap.display(vh.qkIcon, imgUrl, defaultBitmap, defaultBitmap);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		synchronized (initLock) {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Recycles the shared default and clears the field, so later getView calls pass null
	 * placeholders. The null and isRecycled checks make a second call do nothing.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	/**
	 * Being static, holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		ImageView qkIcon;
		TextView qkTime;
		TextView qkId, qkTitle;
		ImageView Icon;

	}
}
