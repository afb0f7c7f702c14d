/*
 * Binds a list of person entries to a grid of avatar images. The constructor builds one shared
 * display configuration: a 40dp square view, 5dp rounded corners, and the default avatar shown
 * while loading and on failure. getView then hands each entry's picture address plus that
 * configuration to FinalBitmap. Cells are recycled through a holder stored as the view's tag, and
 * destoryBitmap releases the placeholder avatar when the owner is done with the grid.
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

import com.elririo.activity.R;
import com.elririo.entity.NewPersonInfoBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class VisitGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	/**
	 * Backing list held by reference; getCount and getView read it directly, so the owner's
	 * changes appear after notifyDataSetChanged.
	 */
	private ArrayList<NewPersonInfoBean.PersonBean> photoList;
	private BitmapDisplayConfig config;
	/**
	 * Holder for the cell being bound, kept as a field and reassigned on every getView call.
	 */
	ViewHolder vh;

	public VisitGridViewAdapter(Context mContext, ArrayList<NewPersonInfoBean.PersonBean> photoList) {
		this.photoList = photoList;
		finalBitmap = FinalBitmap.create(mContext);
		inflater = LayoutInflater.from(mContext);
		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.avatar_default);
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(mContext, 40), Utils.dip2px(mContext, 40));
		config.setCornerPx(Utils.dip2px(mContext, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return photoList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new cell inflates the item layout once and caches its ImageView in the tag; a recycled
		// cell reuses that cached view.
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_visit_item, null);
			vh.imgView = (ImageView) convertView.findViewById(R.id.photo_imgs);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		finalBitmap.display(vh.imgView, photoList.get(position).getPerson_pic(),config);
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imgView;
	}

	/**
	 * Recycles the placeholder only while it is still live and then nulls the field, so a second
	 * call does nothing.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
}
