/*
 * Binds album entries into photo tiles, where an entry whose path is "first" is a placeholder tile
 * and each other entry's path is loaded into the image through FinalBitmap. The flag chosen at
 * construction decides the placeholder's look and how photos load: -1 shows the default image and
 * passes the decoded default bitmap straight to display, while any other flag shows a text tile
 * and loads with a config built in the two-argument constructor.
 */
package com.elririo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.AlbumModel;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class PersonInfoAlbumAdapter extends BaseAdapter {

	/**
	 * -1 is the one-argument constructor's mode; 0 selects the upload label for the placeholder,
	 * any other value the invite label.
	 */
	private int flag = -1;

	private ArrayList<AlbumModel> albumList;

	private Bitmap defaultBitmap;

	private FinalBitmap finalBitmap;
	private BitmapDisplayConfig config;

	/**
	 * Leaves config null; with flag -1 getView never reads it and passes defaultBitmap to display
	 * instead.
	 */
	public PersonInfoAlbumAdapter(ArrayList<AlbumModel> albumList) {
		this.albumList = albumList;
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		defaultBitmap = BitmapFactory.decodeResource(MyApplication
				.getInstance().getResources(), R.drawable.bg_tupian);
	}

	public PersonInfoAlbumAdapter(ArrayList<AlbumModel> albumList, int flag) {
		this.flag = flag;
		this.albumList = albumList;
		finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		defaultBitmap = BitmapFactory.decodeResource(MyApplication
				.getInstance().getResources(), R.drawable.bg_tupian);
		// Config with a 2dp corner value and the default bitmap for loading and failure, used only
		// when flag is not -1.
		config = finalBitmap.loadDefautConfig();
		config.setCornerPx(Utils.dip2px(MyApplication.getInstance(), 2));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}

	@Override
	public int getCount() {
		return albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(MyApplication.getInstance())
					.inflate(R.layout.item_new_resume_photo_item, null);
			holder.default_text_nums2 = (TextView) convertView
					.findViewById(R.id.default_text_nums2);
			holder.imageViewAbove = (ImageView) convertView
					.findViewById(R.id.photo_imgs);
			holder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			holder.layout2 = (RelativeLayout) convertView
					.findViewById(R.id.layout2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumModel path = albumList.get(position);
		// The album path must be non-null, or equals throws NullPointerException; the literal
		// "first" marks the placeholder entry.
		if (path.getAlbumPath().equals("first")) {
			// Each branch sets both layout visibilities and the tile background, so a recycled
			// tile never keeps the other mode's state.
			if (flag == -1) {
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.GONE);
				convertView
						.setBackgroundResource(R.color.transparent);
				holder.imageViewAbove.setImageResource(R.drawable.bg_tupian);
			} else {
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(R.drawable.shape_white_2);
				String text = "";
				// Flag 0 shows 上传照片; any other flag except -1 shows 邀请上传.
				if (flag == 0) {
					text = "上传照片";
				} else {
					text = "邀请上传";
				}
				holder.default_text_nums2.setText(text);
				holder.default_text_nums2.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout2.setVisibility(View.GONE);
			convertView
			.setBackgroundResource(R.color.transparent);
			if (flag == -1) {
				finalBitmap.display(holder.imageViewAbove,
						path.getAlbumPath(), defaultBitmap, defaultBitmap);
			} else {
				finalBitmap.display(holder.imageViewAbove, path.getAlbumPath(),
						config);
			}
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout layout1;
		RelativeLayout layout2;
		ImageView imageViewAbove;
		TextView default_text_nums2;
	}
	/**
	 * Recycles the default bitmap once and clears the field, so later calls do nothing.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
}
