package com.elririo.main;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 
 * 封装ListView的item和ViewHolder内部类和LayoutInflater
 * 
 */
public class CommonViewHolder {
	/**
	 * The view's tag points back to this holder, which getViewHolder relies on.
	 */
	private View view;
	// 标记，当前的坐标
	private int position = 0;
	// 保存View，优化findViewById
	private final SparseArray<View> mArrays = new SparseArray<View>();
	private FinalBitmap finalBitmap;
	/**
	 * 
	 * @param pos
	 * @param layoutId
	 */
	public CommonViewHolder(int pos, int layoutId) {
		// With a null root, the layout's root layout_ attributes are not applied against a parent.
		view = LayoutInflater.from(MyApplication.getInstance()).inflate(layoutId, null);
		// 与当前View关联
		view.setTag(this);
		this.position = pos;
		finalBitmap=FinalBitmap.create(MyApplication.getInstance());
	}

	/**
	 * 
	 * @param convertView
	 * @param position
	 * @param layoutId
	 */
	public static CommonViewHolder getViewHolder(View convertView,
			int position, int layoutId) {
		// A recycled convertView must come from this class, or the cast fails. The position is
		// updated to the row being bound.
		CommonViewHolder holder = convertView == null ? new CommonViewHolder(position, layoutId)
				: (CommonViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return view;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * 通过控件ID 获取控件
	 * 
	 * @param viewId
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int viewId) {

		// Lookups are cached per id. A missing id caches null, so it is searched again on every
		// call.
		View childView = mArrays.get(viewId);

		if (childView == null) {
			childView = view.findViewById(viewId);
			mArrays.put(viewId, childView);
		}

		// Unchecked: a wrong T throws ClassCastException at the caller's assignment.
		return (T) childView;
	}

	/**
	 * 
	 * @param viewId
	 * @param text
	 */
	public CommonViewHolder setText(int viewId, String text) {
		TextView tv = getViewById(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * 给ImageView 设置资源
	 * 
	 * @param viewId
	 * @param resourceId
	 */
	public CommonViewHolder setImageRes(int viewId, int resourceId) {
		ImageView iv = getViewById(viewId);
		iv.setImageResource(resourceId);
		return this;
	}

	/**
	 * 给ImageView 设置资源
	 * 
	 * @param viewId
	 * @param url
	 */
	public CommonViewHolder setImageBitmapFromUrl(int viewId, String url) {
		ImageView iv = getViewById(viewId);
		finalBitmap.display(iv, url);
		return this;
	}

	/**
	 * 给ImageView 设置资源
	 * 
	 * @param viewId
	 * @param url
	 * @param defaultBitmap
	 */
	public CommonViewHolder setImageBitmapFromUrl(int viewId, String url,Bitmap defaultBitmap) {
		ImageView iv = getViewById(viewId);
		finalBitmap.display(iv, url,defaultBitmap,defaultBitmap);
		return this;
	}
	/**
	 * 设置ImageView 背景图片
	 * 
	 * @param viewId
	 * @param resourceId
	 */
	public CommonViewHolder setImageBackgroundRes(int viewId, int resourceId) {
		ImageView iv = getViewById(viewId);
		iv.setBackgroundResource(resourceId);
		return this;
	}
}
