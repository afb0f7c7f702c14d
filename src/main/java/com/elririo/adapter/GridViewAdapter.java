/*
 * Shows AttentionBean people as grid cells with an avatar and a short name, and loads pictures
 * through FinalBitmap with one shared default bitmap. Type 0 is a preview capped at four cells.
 * Type 1 shows every item and adds a trailing "more" cell while the list is under MAX_SIZE.
 * getItem, getItemViewType and getView all treat a position past the list's end as that extra
 * cell.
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

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<AttentionBean> photoList;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	private int type = 0;
	private static final int MAX_SIZE = 40;

	public GridViewAdapter(Context context, ArrayList<AttentionBean> photoList, int type) {
		this.type = type;
		this.photoList = photoList;
		this.finalBitmap = FinalBitmap.create(context);
		inflater = LayoutInflater.from(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
	}

	// 类型0最多显示4个item；类型1显示全部item，未达到MAX_SIZE时再加一个“更多”item
	@Override
	public int getCount() {
		int size = 0;
		if (this.type == 0) {
			// For example, seven items give four cells; a type other than 0 or 1 gives zero cells.
			size = photoList.size() > 4 ? 4 : photoList.size();
		} else if (this.type == 1) {
			size = photoList.size();
			// For example, 39 items give 40 cells including "more", while 40 or more items give no
			// "more" cell.
			if (size < MAX_SIZE)
				size++;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		int size = photoList.size();
		// The extra "more" position has no bean and returns null.
		return position <= size - 1 ? photoList.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		int size = photoList.size();
		// Data cells are view type 1 and the "more" cell is type 0; both must stay below
		// getViewTypeCount's 2.
		return position <= size - 1 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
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

		int size = photoList.size();
		if (position < size) {
			String userName = "";
			// Keeps at most the first three characters of the trimmed name; for example, "
			// Alexander " becomes "Ale".
			if (photoList.get(position).getPersionSession().getPerson_iname().trim().length() > 3)
				userName = photoList.get(position).getPersionSession().getPerson_iname().trim().substring(0, 3);
			else
				userName = photoList.get(position).getPersionSession().getPerson_iname().trim();
			holder.tvName.setText(userName);
			// The default bitmap serves as both the loading image and the failure image.
			finalBitmap.display(holder.imgView, photoList.get(position).getPersionSession().getPic(), defaultBitmap, defaultBitmap);
			// The tag carries the bean, and the "more" cell sets it to null, so a null tag marks
			// that cell.
			holder.imgView.setTag(photoList.get(position));
		} else {
			// With an empty list in type 1 the count is 1, and that single cell is left as
			// inflated, with no "more" text.
			if (photoList.size() != 0) {
				 holder.imgView.setTag(null);
				holder.imgView.setBackgroundResource(R.drawable.btn_more_fans_bg);
				holder.tvName.setText("更多...");
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView imgView;
		TextView tvName;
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

}
