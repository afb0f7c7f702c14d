/*
 * Shows one grid cell per AttentionBean, with a name cut to three characters and an avatar that
 * FinalBitmap loads, using a shared default bitmap while it loads and if it fails. There is no cap
 * and no extra cell, so an empty list shows nothing.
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
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class GridViewCreateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<AttentionBean> photoList;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	
	public GridViewCreateAdapter(Context context, ArrayList<AttentionBean> photoList) {
		inflater = LayoutInflater.from(context);
		this.photoList = photoList;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	private ArrayList<BasicBean> datas;

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.album_detail_listitem, null);
			holder.imgView = (ImageView) convertView.findViewById(R.id.photo_imgs);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	

			String userName = "";
			// Keeps at most the first three characters of the trimmed name; "  Alexander " becomes
			// "Ale".
			if (photoList.get(position).getPersionSession().getPerson_iname().trim().length() > 3)
				userName = photoList.get(position).getPersionSession().getPerson_iname().trim().substring(0, 3);
			else
				userName = photoList.get(position).getPersionSession().getPerson_iname().trim();
			holder.tvName.setText(userName);
			
			//异步加载头像
			finalBitmap.display(holder.imgView, photoList.get(position).getPersionSession().getPic(), defaultBitmap, defaultBitmap);
			// The bean is stored in the image view's tag, so whatever reads the cell later can get
			// the person it shows.
			holder.imgView.setTag(photoList.get(position));
		
		return convertView;
	}
	
	/**
	 * Recycled bitmaps cannot be drawn, so this should only be called once the grid no longer
	 * binds cells.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}

	static class ViewHolder {
		ImageView imgView;
		TextView tvName;
	}
}
