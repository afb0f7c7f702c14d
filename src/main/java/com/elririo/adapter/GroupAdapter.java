/*
 * Fills each row of a list of groups with the group's name, a heading line, an icon and up to two
 * of its articles, each article showing title, summary, counts and its first comment. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and on
 * every call rebinds all of them from the GroupHallBean at that position. The group type picks the
 * icon and heading. Article clicks in type "2" rows open a share screen; in all other rows they
 * open a topic details screen. Each click starts that screen for a result with request code 1001
 * through the Activity given to the constructor.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ShowShareActivity;
import com.elririo.activity.ShowShareDocumentActivtiy;
import com.elririo.elanutil.StringUtils;
import com.elririo.entity.GroupHallBean;
import com.elririo.groups.TopicDetailsActivity;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.util.TimeUtil;

import java.util.List;

public class GroupAdapter extends BaseAdapter{

	/**
	 * Backing list read by getCount, getItem and getView, and read again inside the click
	 * listeners at the moment of a click, so changes to it show on the next redraw or click.
	 */
	private List<GroupHallBean> dateList;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Kept beside the application context because starting a screen for a result needs an
	 * Activity.
	 */
	private Activity activity;
	/**
	 * Compared with an article's proId in the type "2" click handlers; a match opens the document
	 * screen instead of the share screen.
	 */
	private String DOCFLAG= "29";
	
	public GroupAdapter(Activity activity,List<GroupHallBean> dateList){
		this.dateList = dateList;
		// The inflater, resources and image loader all use the application context; the Activity
		// itself is used only for starting screens.
		this.context = activity.getApplicationContext();
		this.activity =activity;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.get(context);
	}
	
	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh =null;
		
		// Inflate and look up the child views only for a new row; a recycled row already carries
		// its ViewHolder as its tag.
		if(convertView==null){
			vh =new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_elan_hall_item, null);
			vh.groupName =(TextView)convertView.findViewById(R.id.hall_group_name);
			vh.img =(ImageView)convertView.findViewById(R.id.hall_group_img);
			vh.img2 =(ImageView)convertView.findViewById(R.id.hall_group_img2);
			vh.groupHead =(TextView)convertView.findViewById(R.id.hall_group_head_name);
			
			vh.layout1 =(LinearLayout)convertView.findViewById(R.id.hall_group_article_layout1);
			vh.line1 =(TextView)convertView.findViewById(R.id.hall_group_line1);
			vh.posImg1 =(ImageView)convertView.findViewById(R.id.hall_group_point);
			vh.articleName1 =(TextView)convertView.findViewById(R.id.hall_group_article_name);
			vh.articleSummary1 =(TextView)convertView.findViewById(R.id.hall_group_article_summary);
			vh.articleTime1 =(TextView)convertView.findViewById(R.id.hall_group_article_time);
			vh.articleCrowd1 =(TextView)convertView.findViewById(R.id.hall_group_crowd);
			vh.articleComment1 =(TextView)convertView.findViewById(R.id.hall_group_comment);
			vh.articleCommentContent1 =(TextView)convertView.findViewById(R.id.hall_group_comment_content);
			vh.articleCommentContentLyout1 =(RelativeLayout)convertView.findViewById(R.id.hall_group_comment_content_layout);
			vh.noComment1 =(TextView)convertView.findViewById(R.id.group_no_comment1);
			
			vh.layout2 =(LinearLayout)convertView.findViewById(R.id.hall_group_article_layout2);
			vh.line2 =(TextView)convertView.findViewById(R.id.hall_group_line2);
			
			vh.posImg2 =(ImageView)convertView.findViewById(R.id.hall_group_point2);
			vh.articleName2 =(TextView)convertView.findViewById(R.id.hall_group_article_name2);
			vh.articleSummary2 =(TextView)convertView.findViewById(R.id.hall_group_article_summary2);
			vh.articleTime2 =(TextView)convertView.findViewById(R.id.hall_group_article_time2);
			vh.articleCrowd2 =(TextView)convertView.findViewById(R.id.hall_group_crowd2);
			vh.articleComment2 =(TextView)convertView.findViewById(R.id.hall_group_comment2);
			vh.articleCommentContent2 =(TextView)convertView.findViewById(R.id.hall_group_comment_content2);
			vh.articleCommentContentLyout2 =(RelativeLayout)convertView.findViewById(R.id.hall_group_comment_content_layout2);
			vh.noComment2 =(TextView)convertView.findViewById(R.id.group_no_comment2);
			convertView.setTag(vh);
		}else{
			vh =(ViewHolder)convertView.getTag();
		}
		
		// Reused below as a format pattern for several strings. It stays empty when the type
		// matches neither branch, so the heading then formats to an empty string.
		String stemp="";
		GroupHallBean bean = dateList.get(position);
		
		String groupName="";
		// Names longer than 10 characters after trimming are cut to 10 and followed by "...", so a
		// 14-character name shows as 13 characters.
		if (bean.getGroupName().trim().toString().length()>10) {
			groupName=bean.getGroupName().trim().toString().substring(0,10)+"...";
		}else{
			groupName=bean.getGroupName().trim().toString();
		}
		
		
		vh.groupName.setText(groupName);
		
		// Both divider lines are shown again here because a recycled row may have hidden them when
		// its previous group had fewer articles.
		vh.line1.setVisibility(View.VISIBLE);
		vh.line2.setVisibility(View.VISIBLE);
		// A missing type is written back into the bean as "1", so later binds and the click
		// listeners also treat it as type "1".
		if(bean.getType()==null){
			bean.setType("1");
		}
		// Types "1", "3" and "100" share the group_head heading and a fixed icon, chosen by
		// whether the type is exactly "1". The second image is hidden.
		if(bean.getType().equals("1")||bean.getType().equals("3")||bean.getType().equals("100")){
			stemp=context.getResources().getString(R.string.group_head);
			if(bean.getGroupTag()==null||"".equals(bean.getGroupTag())){
				 vh.groupHead.setVisibility(View.GONE);
			}else{
				 vh.groupHead.setVisibility(View.VISIBLE);
			}
			if(bean.getType().equals("1")){
				vh.img.setImageResource(R.drawable.ico_create_secret);
			}else{
				vh.img.setImageResource(R.drawable.ico_create_open);
			}
			
			vh.img2.setVisibility(View.GONE);
			vh.posImg1.setImageResource(R.drawable.img_hall_group_point3);
			vh.posImg2.setImageResource(R.drawable.img_hall_group_point3);
			
		}else if(bean.getType().equals("2")){
			// Type "2" uses the group_good heading and the bean's picture, or the default head
			// image when the picture is null or empty, and shows the expert badge.
			stemp=context.getResources().getString(R.string.group_good);
			if(bean.getGroupTag()==null||"".equals(bean.getGroupTag())){
				 vh.groupHead.setVisibility(View.GONE);
			}else{
				 vh.groupHead.setVisibility(View.VISIBLE);
			}
			if(bean.getPic()==null||"".equals(bean.getPic())){
				vh.img.setImageResource(R.drawable.img_hall_head);
			}else{
				// Loads the picture from its URL into the view, with img_hall_head as the fallback
				// resource.
				imageLoader.bind(vh.img, bean.getPic(), null, R.drawable.img_hall_head);
			}
			vh.img2.setImageResource(R.drawable.img_hall_group_expert);
			vh.img2.setVisibility(View.VISIBLE);
			vh.posImg1.setImageResource(R.drawable.img_hall_group_point3);
			vh.posImg2.setImageResource(R.drawable.img_hall_group_point3);
		
		}
		
		
		// The tag is cut to nine characters plus "...", so "abcdefghijk" shows as "abcdefghi...".
		// A null tag is passed to the format as it is.
		String tempTag=bean.getGroupTag();
		if(tempTag!=null&&tempTag.length()>9){
			tempTag= tempTag.substring(0,9);
			tempTag=tempTag+"...";
		}
		vh.groupHead.setText(String.format(stemp, tempTag));
		
		// First article slot: shown only if the group has at least one article; otherwise its
		// layout and divider are hidden.
		if(bean.getGroupArticle().size()>0){
			vh.layout1.setVisibility(View.VISIBLE);
			
			vh.articleName1.setText(bean.getGroupArticle(0).getTitle());
			// The summary is rendered from HTML to plain text, trimmed and passed through
			// StringUtils.trimLine. The summary view is hidden when nothing is left.
			String content = StringUtils.trimLine(Html.fromHtml(bean.getGroupArticle(0).getSummary()).toString().trim());
			if(content!=null&& "".equals(content)){
				vh.articleSummary1.setVisibility(View.GONE);
			}else{
				vh.articleSummary1.setVisibility(View.VISIBLE);
				vh.articleSummary1.setText(content);
			}
			stemp=context.getResources().getString(R.string.group_crowd);
			vh.articleCrowd1.setText(String.format(stemp, bean.getGroupArticle(0).getCrowd()));
			stemp=context.getResources().getString(R.string.group_comment);
			vh.articleComment1.setText(String.format(stemp, bean.getGroupArticle(0).getComment()));
			
			// Only the article's first comment is previewed. Without comments, the preview layout
			// is hidden and the no-comment label is shown.
			if(bean.getGroupArticle(0).getcList().size()>0){
				vh.articleCommentContentLyout1.setVisibility(View.VISIBLE);
				stemp = context.getResources().getString(R.string.group_hall_comment_content);
				String name = "";
				// A comment with no person detail keeps the empty name, which also shifts the span
				// offsets below.
				if(bean.getGroupArticle(0).getcList().get(0).get_person_detail()!=null){
					name=bean.getGroupArticle(0).getcList().get(0).get_person_detail().getPerson_iname();
				}
				content = Html.fromHtml(bean.getGroupArticle(0).getcList().get(0).getContent_2()).toString().trim();
				String temp = String.format(stemp, name, StringUtils.trimLine(content));
				stemp = context.getResources().getString(R.string.group_publication);
				// The time text comes from the first comment's ctime, not from the article.
				vh.articleTime1.setText(String.format(stemp, TimeUtil.difference(bean.getGroupArticle(0).getcList().get(0).getCtime())));
				
				SpannableStringBuilder mSpannable = new SpannableStringBuilder(temp);
				// The offsets treat the name as starting at index 1 of the formatted text and the
				// comment text as starting two characters after the name ends. With the name "Ann"
				// (length 3), the spans cover 1–4 and 6 to the end, both in gray_deep_text.
				mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_deep_text)), 1, name.length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_deep_text)), name.length()+3, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				vh.articleCommentContent1.setText(mSpannable);
				vh.noComment1.setVisibility(View.GONE);
			}else{
				vh.articleCommentContentLyout1.setVisibility(View.GONE);
				vh.noComment1.setVisibility(View.VISIBLE);
			}
			// Listeners are set again on every bind, replacing any left by a recycled row. The
			// position is captured as final, and the item is read from dateList only when the
			// click happens.
			if(!bean.getType().equals("2")){
				vh.layout1.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						// Topic-type rows pass the article's topic bean and the row position to
						// the topic details screen.
						intent.putExtra("topicBean", dateList.get(position).getGroupArticle().get(0).getTopicBean());
						intent.putExtra("pos", position);
						intent.setClass(context, TopicDetailsActivity.class);
						activity.startActivityForResult(intent, 1001);
					}
				});
			}else{
				vh.layout1.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						// If the article's proId differs from DOCFLAG, the share screen opens with
						// the share bean and position. On a match, the document screen opens with
						// only the article id and title, and no position.
						if(!DOCFLAG.equals(dateList.get(position).getGroupArticle().get(0).getProId())){
							intent.putExtra("userShareBean", dateList.get(position).getGroupArticle().get(0).getUserShareBean());
							intent.putExtra("pos", position);
							intent.setClass(context, ShowShareActivity.class);
						}else{
							intent.setClass(context,ShowShareDocumentActivtiy.class);
							intent.putExtra("articleId", dateList.get(position).getGroupArticle().get(0).getUserShareBean().getArticle_id());
							intent.putExtra("titleName", dateList.get(position).getGroupArticle().get(0).getUserShareBean().getTitle());
						}
						activity.startActivityForResult(intent, 1001);
					}
				});
			}
		}else{
			vh.layout1.setVisibility(View.GONE);
			vh.line1.setVisibility(View.GONE);
		}
		
		// The second article slot mirrors the first, using article index 1 and the views ending in
		// 2. It is shown only when there are at least two articles.
		if(bean.getGroupArticle().size()>1){
			vh.layout2.setVisibility(View.VISIBLE);
			
			vh.articleName2.setText(bean.getGroupArticle(1).getTitle());
			String content = StringUtils.trimLine(Html.fromHtml(bean.getGroupArticle(1).getSummary()).toString().trim());
			if(content!=null&& "".equals(content)){
				vh.articleSummary2.setVisibility(View.GONE);
			}else{
				vh.articleSummary2.setVisibility(View.VISIBLE);
				vh.articleSummary2.setText(content);
			}
			
			stemp=context.getResources().getString(R.string.group_crowd);
			vh.articleCrowd2.setText(String.format(stemp, bean.getGroupArticle(1).getCrowd()));
			stemp=context.getResources().getString(R.string.group_comment);
			vh.articleComment2.setText(String.format(stemp, bean.getGroupArticle(1).getComment()));
			if(bean.getGroupArticle(1).getcList().size()>0){
				vh.articleCommentContentLyout2.setVisibility(View.VISIBLE);
				stemp = context.getResources().getString(R.string.group_hall_comment_content);
				String name = "";
				if(bean.getGroupArticle(1).getcList().get(0).get_person_detail()!=null){
					name = bean.getGroupArticle(1).getcList().get(0).get_person_detail().getPerson_iname();
				}
				content = Html.fromHtml(bean.getGroupArticle(1).getcList().get(0).getContent_2()).toString().trim();
				String temp = String.format(stemp, name,StringUtils.trimLine(content));
				stemp = context.getResources().getString(R.string.group_publication);
				vh.articleTime2.setText(String.format(stemp, TimeUtil.difference(bean.getGroupArticle(1).getcList().get(0).getCtime())));
				
				SpannableStringBuilder mSpannable = new SpannableStringBuilder(temp);
				// Same span offsets as in the first slot, based on this comment's name length.
				mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_deep_text)), 1, name.length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_deep_text)), name.length()+3, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				vh.articleCommentContent2.setText(mSpannable);
				vh.noComment2.setVisibility(View.GONE);
			}else{
				vh.articleCommentContentLyout2.setVisibility(View.GONE);
				vh.noComment2.setVisibility(View.VISIBLE);
			}
			
			// Same routing as in the first slot, reading article index 1 at click time.
			if(!bean.getType().equals("2")){
				vh.layout2.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("topicBean", dateList.get(position).getGroupArticle().get(1).getTopicBean());
						intent.putExtra("pos", position);
						intent.setClass(context, TopicDetailsActivity.class);
						activity.startActivityForResult(intent, 1001);
					}
				});
			}else{
				vh.layout2.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						if(!DOCFLAG.equals(dateList.get(position).getGroupArticle().get(1).getProId())){
							intent.putExtra("userShareBean", dateList.get(position).getGroupArticle().get(1).getUserShareBean());
							intent.putExtra("pos", position);
							intent.setClass(context, ShowShareActivity.class);
						}else{
							intent.setClass(context,ShowShareDocumentActivtiy.class);
							intent.putExtra("articleId", dateList.get(position).getGroupArticle().get(1).getUserShareBean().getArticle_id());
							intent.putExtra("titleName", dateList.get(position).getGroupArticle().get(1).getUserShareBean().getTitle());
						}
						activity.startActivityForResult(intent, 1001);
					}
				});
			}
		}else{
			vh.layout2.setVisibility(View.GONE);
			vh.line2.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Holds the row's child views so findViewById runs only when a row is inflated. Fields ending
	 * in 1 and 2 belong to the first and second article slots.
	 */
	class ViewHolder{
		TextView groupName;
		ImageView img;
		ImageView img2;
		TextView groupHead;
		
		LinearLayout layout1;
		TextView line1;
		ImageView posImg1;
		TextView articleName1;
		TextView articleSummary1;
		TextView articleTime1;
		TextView articleCrowd1;
		TextView articleComment1;
		TextView articleCommentContent1;
		RelativeLayout articleCommentContentLyout1;
		TextView noComment1; 
		
		LinearLayout layout2;
		TextView line2;
		ImageView posImg2;
		TextView articleName2;
		TextView articleSummary2;
		TextView articleTime2;
		TextView articleCrowd2;
		TextView articleComment2;
		TextView articleCommentContent2;
		RelativeLayout articleCommentContentLyout2;
		TextView noComment2; 
	}
}
