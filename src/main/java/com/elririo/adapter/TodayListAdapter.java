/*
 * Supplies list rows from a list of beans, each treated as a payNewListItem, showing an author
 * avatar, a trimmed title, a relative posting time and view and reply counts. The constructor
 * keeps the caller's list, or an empty one when given null, so getCount, getItem and getView all
 * read that same list. It also fetches the image loader once for the adapter's life. getView
 * inflates a row only when no recycled view is passed in, and caches the row's child views in a
 * ViewHolder stored as the row's tag, so later calls only refill those cached views.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.elanutil.StringUtils;
import com.elririo.entity.payNewListItem;
import com.elririo.interfaces.BasicBean;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

public class TodayListAdapter extends BaseAdapter implements ImageLoader.Callback{
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Held by reference rather than copied, so later changes the caller makes to this list are
	 * what getCount and getView see.
	 */
	private ArrayList<BasicBean> datas = null;
	private ImageLoader imageLoader = null;
	
	public TodayListAdapter(Context context,ArrayList<BasicBean> data){
	
		this.context = context;
		
		this.inflater = LayoutInflater.from(this.context);
		if(data == null)
			this.datas = new ArrayList<BasicBean>();
		else
			this.datas = data;
		imageLoader = ImageLoader.get(context);
	}
	
	@Override
	public int getCount() {
		
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row id is simply the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element must really be a payNewListItem, or this cast throws ClassCastException.
		payNewListItem item = (payNewListItem)this.datas.get(position);
		ViewHolder mHolder = null;
		if(null == convertView) {
			mHolder = new ViewHolder();
			// A fresh row also gets its background drawable and holder here, and recycled rows
			// keep both, so per-row setup belongs in this branch.
			convertView = inflater.inflate(R.layout.layout_item_active, null);
            convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.list_item_bg));
            
            mHolder.ivAvatar = (ImageView)convertView.findViewById(R.id.avatar);
			mHolder.tvTitle = (TextView)convertView.findViewById(R.id.title);
			mHolder.tvTime = (TextView)convertView.findViewById(R.id.time);
			mHolder.tvSeeCount = (TextView)convertView.findViewById(R.id.browse_num);
			mHolder.tvReplyCount = (TextView)convertView.findViewById(R.id.reply_num);
            convertView.setTag(mHolder);
		}else{
			// A recycled row already carries the holder that setTag attached when it was first
			// inflated.
			mHolder = (ViewHolder) convertView.getTag();
		}
		//加载图片
		if(item.getAuthorinfo().getAuthor_img() != null)
			imageLoader.bind(mHolder.ivAvatar, item.getAuthorinfo().getAuthor_img(),null, R.drawable.header80);
		else
			mHolder.ivAvatar.setImageResource(R.drawable.header80);
		mHolder.tvTitle.setText(StringUtils.stringTrim(item.getTitle()));
		// ctime holds seconds, and appending "000" turns it into milliseconds, so "123" becomes
		// 123000; a non-numeric value makes parseLong throw NumberFormatException.
		if(item.getCtime() != null && !item.getCtime().equals(""))
			mHolder.tvTime.setText("发表于："+TimeUtil.difference(TimeUtil.formatMillHH(Long.parseLong(item.getCtime() + "000"), "yyyy-MM-dd")));
		else
			mHolder.tvTime.setText("");
		mHolder.tvSeeCount.setText("浏览："+item.getV_cnt());
		mHolder.tvReplyCount.setText("回复："+item.getC_cnt());
		return convertView;
	}

	@Override
	public void onImageLoaded(ImageView imageView, String imageUrl,
			Bitmap bitmap) {
		
		
	}

	@Override
	public void onImageError(ImageView imageView, String imageUrl,
			Throwable error) {
		
		
	}

	private class ViewHolder{ 
		private ImageView ivAvatar;
		private TextView tvTitle;
		private TextView tvTime;
		private TextView tvSeeCount;
		private TextView tvReplyCount;
	}
}
