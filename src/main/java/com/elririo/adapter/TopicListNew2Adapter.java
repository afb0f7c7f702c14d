/*
 * Binds TopicBean items to rows from layout_topic_item_new2, showing title, time, the poster's
 * picture and counts. Depending on isJoined, a row also shows an abstract and one child view per
 * CommentPerBean. Rows are recycled through a ViewHolder kept in each row's tag, so every bind
 * resets the visibility and background of the views it touches. The constructor builds two display
 * configs that share one placeholder bitmap decoded from main_avatar, and getView uses the 28 dp
 * config for the poster picture.
 */
package com.elririo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.TopicBean;
import com.elririo.ui.TopicDiscussLayout;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

/**
 * 话题列表适配器
 */
public class TopicListNew2Adapter extends BaseAdapter {

	/**
	 * The caller's list, read on each call rather than copied.
	 */
	private ArrayList<TopicBean> dataList;
	private LayoutInflater inflater = null;
	/**
	 * The row being bound, replaced at the start of each getView call.
	 */
	private TopicBean topicBean;
	
	// 为 0 或 3 时显示摘要和评论
	private int isJoined = 0;
	
	/**
	 * Two square configs whose corner is half the side: 26 dp with a 13 dp corner and 28 dp with a
	 * 14 dp corner.
	 */
	private BitmapDisplayConfig diaplayConfig26,diaplayConfig28;
	private FinalBitmap mFb;
	private Bitmap mDefaultX1;
	/**
	 * Kept so that getView can build a TopicDiscussLayout for each comment.
	 */
	private Context context;

	public TopicListNew2Adapter(Context context, ArrayList<TopicBean> dataList,int isJoined) {
		this.context = context;
		this.dataList = dataList;
		this.isJoined = isJoined;
		mFb = FinalBitmap.create(context);
		this.inflater = LayoutInflater.from(context);
		mDefaultX1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.main_avatar);
		
		// Both configs use mDefaultX1 as their loading and failure image, and their sizes go
		// through Utils.dip2px with this context.
		diaplayConfig26 = mFb.loadDefautConfig();
		diaplayConfig26.setLoadfailBitmap(mDefaultX1);
		diaplayConfig26.setLoadingBitmap(mDefaultX1);
		diaplayConfig26.setViewSize(Utils.dip2px(context, 26),Utils.dip2px(context, 26));
		diaplayConfig26.setCornerPx(Utils.dip2px(context, 13));
		
		diaplayConfig28 = mFb.loadDefautConfig();
		diaplayConfig28.setLoadfailBitmap(mDefaultX1);
		diaplayConfig28.setLoadingBitmap(mDefaultX1);
		diaplayConfig28.setViewSize(Utils.dip2px(context, 28),Utils.dip2px(context, 28));
		diaplayConfig28.setCornerPx(Utils.dip2px(context, 14));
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		topicBean = dataList.get(position);
		// With no row to reuse, one is inflated and its views are cached in a ViewHolder set as
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_topic_item_new2, null);
			viewHolder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTopicName);
			viewHolder.tvTopicAbstract = (TextView) convertView.findViewById(R.id.tvTopicAbstract);
			viewHolder.listItem = (LinearLayout) convertView.findViewById(R.id.listItem);
			// Captures the layout's own background at inflation. A recycled row that was given the
			// flat person_center_between_normal resource can then get its original background back
			// when the abstract shows again.
			viewHolder.listItemBg = viewHolder.listItem.getBackground();
			viewHolder.vCount = (TextView) convertView.findViewById(R.id.vCount);
			viewHolder.rCount = (TextView) convertView.findViewById(R.id.rCount);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.listComment = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.ivTopicerPic = (ImageView) convertView.findViewById(R.id.reDots);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		/**
		 * 设置View的内容
		 */
		viewHolder.tvTopicName.setText(topicBean.getTitle());
		viewHolder.tvTime.setText(topicBean.getC_time());
		// The poster picture is reloaded on every bind, so a recycled row never keeps the previous
		// topic's image.
		mFb.display(viewHolder.ivTopicerPic, topicBean.getPerson_pic(), diaplayConfig28);
		
		if(isJoined == 0 || isJoined == 3){
			// Markup is stripped and whitespace trimmed before the test, so content made only of
			// tags and spaces becomes empty text.
			String content = Html.fromHtml(topicBean.getContent()).toString().trim();
			// When StringUtil.formatString returns true, the abstract is hidden and the row takes
			// the flat background; otherwise the abstract shows with the background saved at
			// inflation.
			if (StringUtil.formatString(content)) {
				viewHolder.tvTopicAbstract.setVisibility(View.GONE);
				viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
			} else {
				viewHolder.tvTopicAbstract.setVisibility(View.VISIBLE);
				viewHolder.listItem.setBackgroundDrawable(viewHolder.listItemBg);
				viewHolder.tvTopicAbstract.setText(content);
			}
			
			ArrayList<CommentPerBean> commBeans = topicBean.getCommentPerBeans();
			// Old comment views are cleared first, because a recycled row still holds its previous
			// topic's children; without this, comments would pile up.
			viewHolder.listComment.removeAllViews();
			if (commBeans != null && !commBeans.isEmpty()) {
				for (int i = 0; i < commBeans.size(); i++) {
					// One TopicDiscussLayout per comment, in list order, with null for its last
					// two arguments; only its text view is added to the row.
					TopicDiscussLayout topicLayout = new TopicDiscussLayout(context,commBeans.get(i), null,null);
					viewHolder.listComment.addView(topicLayout.getTextView());
				}
				viewHolder.listComment.setVisibility(View.VISIBLE);
			} else {
				viewHolder.listComment.setVisibility(View.GONE);
			}
		}else{
			viewHolder.listComment.setVisibility(View.GONE);
			viewHolder.tvTopicAbstract.setVisibility(View.GONE);
			viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
		}
		// The counts go to setText exactly as the bean returns them, with no label.
		viewHolder.vCount.setText(topicBean.getV_cnt());
		viewHolder.rCount.setText(topicBean.getC_cnt());
		return convertView;
	}

	/**
	 * Cached views for one row, plus the listItem background captured when the row was inflated.
	 */
	class ViewHolder {
		TextView tvTopicName, tvTopicAbstract,vCount,rCount,tvTime;
		LinearLayout listItem,listComment;
		Drawable listItemBg;
		ImageView ivTopicerPic;
	}
}
