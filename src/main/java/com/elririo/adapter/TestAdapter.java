/*
 * Shows test entries as rows with a title, a "N已经测试过" count line, an arrow icon and a picture
 * loaded from the entry's image URL through FinalBitmap, with a bundled default while loading and
 * on failure. getCount and notifyDataSetChanged both lock initLock, so a count read cannot run
 * while a change notification holds the lock. getItem and getView read the list without the lock.
 * Every entry must be a TestBean for getView's cast.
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
import com.elririo.entity.TestBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class TestAdapter extends BaseAdapter {

	private LayoutInflater lif;
	private ArrayList<BasicBean> datalist;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * This lock is shared only by getCount and notifyDataSetChanged, and no code here changes
	 * datalist while holding it.
	 */
	final private Object initLock = new Object();

	public TestAdapter(Context context, ArrayList<BasicBean> datalist) {
		lif = LayoutInflater.from(context);
		this.datalist = datalist;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_elan_default);		
		
	}

	private static class ViewHolder {
		TextView cpTitle;
		TextView cpCount;
		ImageView Icon;
		ImageView cpIcon;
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
			vh.cpIcon = (ImageView) convertView.findViewById(R.id.profess_icon);
			vh.cpTitle = (TextView) convertView.findViewById(R.id.qkid);
			vh.cpCount = (TextView) convertView.findViewById(R.id.qkname);
			vh.Icon = (ImageView) convertView.findViewById(R.id.ItemImage);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TestBean tMap= (TestBean) datalist.get(position);
		vh.cpTitle.setText(tMap.getTitle());
		// A count of 5 reads "5已经测试过".
		vh.cpCount.setText(tMap.getCnt() + "已经测试过");
		// The arrow is reapplied on each bind, even though it never changes between items.
		vh.Icon.setBackgroundResource(R.drawable.arrows);
		String imgUrl = tMap.getImg();
		// This runs on every bind, so recycled rows switch to the new URL. A null URL is handed to
		// FinalBitmap unchanged.
		finalBitmap.display(vh.cpIcon, imgUrl,defaultBitmap, defaultBitmap);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		synchronized (initLock) {
			super.notifyDataSetChanged();
		}
	}

}
