/*
 * Binds a list of TopicBean items to rows inflated from layout_topic_item_new. Each row shows a
 * title, an abstract, view and comment counts and up to three avatar images. The constructor
 * builds one shared display config whose loading and failure image is a bitmap decoded from
 * main_avatar. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 * destoryBitmap recycles that placeholder bitmap and clears the field.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.TopicBean;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class TopicListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list itself, read on every call, so getCount and getView follow later changes
	 * to it.
	 */
	private ArrayList<TopicBean> dataList;
	private LayoutInflater inflater = null;
	/**
	 * The row being bound, replaced at the start of every getView call; it only describes the
	 * current row during that call.
	 */
	private TopicBean topicBean;
	/**
	 * Shared by every avatar load: one placeholder for both loading and failure, a 26 dp square
	 * view size and a 13 dp corner, which is half the side.
	 */
	private BitmapDisplayConfig diaplayConfig;
	private FinalBitmap mFb;
	/**
	 * Decoded once per adapter and used for both placeholder slots of the config.
	 */
	private Bitmap mDefaultX1;
	
	
	/**
	 * The placeholder is decoded before the config is set up, so both setters receive the same
	 * bitmap; sizes and corner are passed through Utils.dip2px with this context.
	 */
	public TopicListAdapter(Context context, ArrayList<TopicBean> dataList,int isJoined) {
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
		mFb = FinalBitmap.create(context);
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.main_avatar);
		diaplayConfig = mFb.loadDefautConfig();
		diaplayConfig.setLoadfailBitmap(mDefaultX1);
		diaplayConfig.setLoadingBitmap(mDefaultX1);
		diaplayConfig.setViewSize(Utils.dip2px(context, 26),
				Utils.dip2px(context, 26));
		diaplayConfig.setCornerPx(Utils.dip2px(context, 13));
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		topicBean = dataList.get(position);
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are cached in a ViewHolder tag; later reuse then skips the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_topic_item_new,null);
			viewHolder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
			viewHolder.tvTopicAbstract = (TextView) convertView.findViewById(R.id.tvTopicAbstract);
			viewHolder.listItem = (LinearLayout) convertView.findViewById(R.id.listItem);
			viewHolder.vCount = (TextView) convertView.findViewById(R.id.vCount);
			viewHolder.rCount = (TextView) convertView.findViewById(R.id.rCount);
			viewHolder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			viewHolder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			viewHolder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A comment list that is null or the literal text "null" counts as absent, and the
		// abstract falls back to the topic content parsed as HTML; otherwise it shows the
		// commenter name, a label and the comment text.
		if(topicBean.get_comment_list() != null && !"null".equals(topicBean.get_comment_list())){
			viewHolder.tvTopicAbstract.setText(topicBean.getC_person_iname() + " 评:" + topicBean.getC_content());
		}else{
			Spanned strSummary = Html.fromHtml(topicBean.getContent());
			viewHolder.tvTopicAbstract.setText(strSummary);
		}
		
		// Each branch sets all three image slots, because a recycled row may still show avatars
		// from an earlier topic. For example, a size of 2 shows pic1 and pic2 with entries 0 and 1
		// and hides pic3. INVISIBLE keeps the space of the hidden slots.
		if(topicBean.getAvatarList().size() == 0){
			viewHolder.iv_pic1.setVisibility(View.INVISIBLE);
			viewHolder.iv_pic2.setVisibility(View.INVISIBLE);
			viewHolder.iv_pic3.setVisibility(View.INVISIBLE);
		}else if(topicBean.getAvatarList().size() == 1){
			viewHolder.iv_pic1.setVisibility(View.VISIBLE);
			viewHolder.iv_pic2.setVisibility(View.INVISIBLE);
			viewHolder.iv_pic3.setVisibility(View.INVISIBLE);
			mFb.display(viewHolder.iv_pic1, (String) topicBean.getAvatarList().get(0), diaplayConfig);
		}else if(topicBean.getAvatarList().size() == 2){
			viewHolder.iv_pic1.setVisibility(View.VISIBLE);
			viewHolder.iv_pic2.setVisibility(View.VISIBLE);
			viewHolder.iv_pic3.setVisibility(View.INVISIBLE);
			mFb.display(viewHolder.iv_pic1, (String) topicBean.getAvatarList().get(0), diaplayConfig);
			mFb.display(viewHolder.iv_pic2, (String) topicBean.getAvatarList().get(1), diaplayConfig);
		}else if(topicBean.getAvatarList().size() == 3){
			viewHolder.iv_pic1.setVisibility(View.VISIBLE);
			viewHolder.iv_pic2.setVisibility(View.VISIBLE);
			viewHolder.iv_pic3.setVisibility(View.VISIBLE);
			mFb.display(viewHolder.iv_pic1, (String) topicBean.getAvatarList().get(0), diaplayConfig);
			mFb.display(viewHolder.iv_pic2, (String) topicBean.getAvatarList().get(1), diaplayConfig);
			mFb.display(viewHolder.iv_pic3, (String) topicBean.getAvatarList().get(2), diaplayConfig);
		}
		// Title and counts are set on every bind, whichever branch ran above.
		viewHolder.tvTopicName.setText(topicBean.getTitle());
		viewHolder.vCount.setText("浏览:"+topicBean.getV_cnt());
		viewHolder.rCount.setText("评论:"+topicBean.getC_cnt());
		return convertView;
	}
	
	/**
	 * The bitmap is only recycled if it exists and is not already recycled, and the field is then
	 * cleared, so a second call does nothing.
	 */
	public void destoryBitmap(){
		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
	}

	/**
	 * Cached child views of one inflated row, stored in that row's tag.
	 */
	class ViewHolder {
		TextView tvTopicName, tvTopicAbstract,vCount,rCount;
		LinearLayout listItem;
		ImageView iv_pic1,iv_pic2,iv_pic3;
	}
}
