/*
 * Fills the news feed list: each entry is cast to NewsBeans and shown with a thumbnail, title,
 * HTML-rendered summary, comment count and an optional type badge. Thumbnails load through
 * FinalBitmap from a resized variant of the bean's address, with one shared default bitmap shown
 * while loading, on failure, or when no thumbnail applies.
 */
package com.elririo.main.adapter.paynews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.NewsBeans;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 新闻首页信息流
 * 
 */
public class PayNewsAdapter extends BaseAdapter {
	
	private final FinalBitmap finalBitmap;
	private LayoutInflater inflater;
	/**
	 * Held by reference when given, so the caller's later changes show after notifyDataSetChanged;
	 * entries must be NewsBeans.
	 */
	private ArrayList<BasicBean> datas;
	private Bitmap defaultBitmap;
	
	public PayNewsAdapter(Context mContext, ArrayList<BasicBean> newslist) {
		this.finalBitmap = FinalBitmap.create(mContext);
		this.defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_elan_default);
		this.inflater = LayoutInflater.from(mContext);
		// A null list becomes an empty one so getCount returns 0 instead of throwing.
		if (newslist == null) {
			this.datas = new ArrayList<BasicBean>();
		}else {
			this.datas = newslist;
		}
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public Object getItem(int postion) {
		return datas.get(postion);
	}
	@Override
	public long getItemId(int postion) {
		return postion;
	}
	@Override
	public View getView(int postion, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		NewsBeans newsBeans = (NewsBeans) datas.get(postion);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.layout_item_active, null);
			viewHolder.ivAvatar = (ImageView) view.findViewById(R.id.avatar);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.content = (TextView) view.findViewById(R.id.intro);
			viewHolder.tvReplyCount = (TextView) view.findViewById(R.id.reply_num);
			viewHolder.tvTypeImg=(TextView) view.findViewById(R.id.typeimg);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Set first so a recycled row does not keep the previous item's thumbnail when this item
		// has none or is still loading.
		viewHolder.ivAvatar.setImageBitmap(defaultBitmap);
		if (newsBeans.getThumb() != null & !"".equals(newsBeans.getThumb())) {
			// The size suffix goes before the last dot: "img/a.jpg" becomes "img/a_200_140.jpg",
			// then backslashes are stripped; with no dot nothing is loaded and the default stays.
			int iLast_Web_Index = newsBeans.getThumb().toString().lastIndexOf(".");
			if (iLast_Web_Index != -1) {
				String houzhui = newsBeans.getThumb().substring(
						iLast_Web_Index, newsBeans.getThumb().length())
						.toString();
				String tupian = newsBeans.getThumb().substring(0,iLast_Web_Index).toString()+
						"_200_140"+houzhui;
				finalBitmap.display(viewHolder.ivAvatar,tupian.replace("\\", ""), defaultBitmap, defaultBitmap);
			}
		}
		viewHolder.tvTitle.setText(StringUtil.SBC2DBC(StringUtil.stringTrim(newsBeans.getTitle())));
		viewHolder.tvReplyCount.setText(newsBeans.getC_cnt() + "评论");
		viewHolder.content.setText(Html.fromHtml(newsBeans.getContent()));
		// Visibility is restored on every bind because a recycled row may have been hidden; type
		// "1" gets a blue badge, "2" a red one, and any other value hides it.
		viewHolder.tvTypeImg.setVisibility(View.VISIBLE);
		if (newsBeans.getXw_type().equals("1")) {
			viewHolder.tvTypeImg.setText("名家");
			viewHolder.tvTypeImg.setBackgroundResource(R.color.blue2);
		}else if (newsBeans.getXw_type().equals("2")) {
			viewHolder.tvTypeImg.setText("观点");
			viewHolder.tvTypeImg.setBackgroundResource(R.color.red);
		}else{
			viewHolder.tvTypeImg.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	private class ViewHolder {
		private ImageView ivAvatar; 		//新闻缩略图
		private TextView tvTitle;			//标题
		private TextView tvReplyCount; 		//评论数
		private TextView content; 			//简介
		private TextView tvTypeImg;
	}
	
	public void destoryBitmap(){
		// Recycles and drops the default bitmap; rows bound afterwards get null as their
		// placeholder.
		if(defaultBitmap!=null&&!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
	}
}
