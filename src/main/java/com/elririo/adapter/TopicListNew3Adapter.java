/*
 * Binds a list of TopicBean posts to layout_hi_item rows, each with the author's avatar, name,
 * time, title, plain-text body, inline comments and like and comment counts. Rows are interactive
 * only when isJoined is 0 or 3. In that mode each clickable child is tagged with its TopicBean and
 * routed to the single onClick. A click opens a profile or the comment screen, reports to the
 * SocialCallBack with code 0 (reply) or 2 (delete), starts a share, or sends a like request. The
 * like reply comes back on the handler as ADD_ZAN and is recorded in MyApplication's applaud map,
 * keyed by article id, which getView reads to keep that article's like button disabled.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.TopicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.TopicDiscussLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class TopicListNew3Adapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Passed to sendPostHttp as the message what, so the like request's reply is dispatched to the
	 * ADD_ZAN case of the handler.
	 */
	private static final int ADD_ZAN=5;
	/**
	 * Handled with msg.obj cast to a TopicBean; this handler is given to every TopicDiscussLayout
	 * built in getView.
	 */
	private static final int ADD_REPLY=7;
	private Context context;
	private LayoutInflater inflater =null;
	private ArrayList<TopicBean> dataList;
	private Bitmap defaultBitmap;
	/**
	 * Overwritten on every getView call, so it only holds the bean of the row bound last; click
	 * handling reads view tags instead.
	 */
	private TopicBean topicBean;
	private FinalBitmap finalBitmap;
	private SocialCallBack callBack;
	private Activity activity;
	/**
	 * Stays 1 under the five-argument constructor, so rows there are non-interactive until
	 * setIsJoined passes 0 or 3.
	 */
	private int isJoined=1;
	/**
	 * Forwarded unchanged as the "states" extra when the comment screen is opened.
	 */
	private String states="3";
	private TopicBean bean;
	private TopicBean zanBean;
	private OnZanHi listener;
    
	@SuppressLint("HandlerLeak")
	private Handler handler =new Handler(){
		@Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	switch (msg.what) {
			case ADD_ZAN:
				// like_cnt is kept as a string, so it is parsed, incremented and written back,
				// e.g. "12" becomes "13". zanBean is the item last liked in onClick.
				zanBean.setLike_cnt((Integer.parseInt(zanBean.getLike_cnt())+1)+"");
				// Marks the bean as liked for its own record; the icon shown in getView is set by
				// the applaud-map check.
				zanBean.setChangeRed(true);
				notifyDataSetChanged();
				// Storing false here is what makes getView show the clicked icon and disable the
				// button for this article on every later bind.
				MyApplication.getInstance().getApplaudMap().put(zanBean.getArticle_id(), false);
				break;
			case ADD_REPLY:
				TopicBean ubean=(TopicBean)msg.obj;
				// Callback code 1 fires only when the bean's per_id differs from the session
				// user's id, so replies to one's own comment raise no callback.
				if(!(MyApplication.getInstance().getPersonSession().getPersonId().equals(ubean.getPerBean().getPer_id()))){
					callBack.taskCallBack(1, true, ubean);
				}
				break;
			default:
				break;
			}
        }
    };
	

	/**
	 * isjoin picks the interactive mode used in getView, and states is forwarded to the comment
	 * screen.
	 */
	public TopicListNew3Adapter(Context context,ArrayList<TopicBean> dataList,int isjoin,Activity activity,String states,SocialCallBack callBack,OnZanHi listener){
		this.states=states;
		this.listener=listener;
		this.context=context;
		this.callBack=callBack;
		this.activity=activity;
		this.dataList=dataList;
		this.isJoined=isjoin;
		inflater =LayoutInflater.from(context);
		finalBitmap=FinalBitmap.create(context);
		// Decoded once and shared as both the loading and the failure image for every avatar until
		// destoryBitmap recycles it.
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
	}
	
	public TopicListNew3Adapter(Context context,ArrayList<TopicBean> dataList,Activity activity,SocialCallBack callBack,OnZanHi listener){
		this.listener=listener;
		this.context=context;
		this.callBack=callBack;
		this.activity=activity;
		this.dataList=dataList;
		inflater =LayoutInflater.from(context);
		finalBitmap=FinalBitmap.create(context);
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
	}
	

	/**
	 * Built once per inflated row and stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView ivTopicerPic;
		TextView tvUserName;
		TextView tvTime;
		TextView tvTopicName;
		TextView tvTopicAbstract;
		LinearLayout listItem;
		Drawable listItemBg;
		TextView zan_count;
		TextView share_count;
		TextView cCount;
		LinearLayout listComment,articleDetail;
		TextView tvAddComm;
		TextView tvAllComm;
		ImageView ivDel;
		RelativeLayout rlPersonCenter;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		topicBean=dataList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_hi_item,null);
			viewHolder.ivTopicerPic = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvPostion);
			viewHolder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTitle);	 
			viewHolder.tvTopicAbstract = (TextView) convertView.findViewById(R.id.tvSummary);
			viewHolder.listItem = (LinearLayout) convertView.findViewById(R.id.listItem);
			// Captured at inflate time so a recycled row whose background was replaced can have
			// its original drawable restored.
			viewHolder.listItemBg = viewHolder.listItem.getBackground();
			viewHolder.zan_count = (TextView) convertView.findViewById(R.id.zan_count);
			viewHolder.share_count = (TextView) convertView.findViewById(R.id.share_count);
			viewHolder.cCount = (TextView) convertView.findViewById(R.id.comm_count);
			viewHolder.listComment = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.articleDetail = (LinearLayout) convertView.findViewById(R.id.articleDetail);
			viewHolder.tvAddComm = (TextView) convertView.findViewById(R.id.tv_pingjia);
			viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
			viewHolder.rlPersonCenter=(RelativeLayout) convertView.findViewById(R.id.rlPersonCenter);
			viewHolder.tvAllComm = (TextView) convertView.findViewById(R.id.tvAllComm);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		finalBitmap.display(viewHolder.ivTopicerPic, topicBean.getPerson_pic(), defaultBitmap,defaultBitmap);
		viewHolder.tvUserName.setText(topicBean.getpIname());
		viewHolder.tvTime.setText(topicBean.getpDate());
		viewHolder.tvTopicName.setText(topicBean.getTitle());  
		if(isJoined==0||isJoined==3){               //已经加入  OR  创建者
			// HTML is reduced to trimmed plain text for the emptiness check and for display.
			String content=Html.fromHtml(topicBean.getContent()).toString().trim();
			if(StringUtil.formatString(content)){
				viewHolder.tvTopicAbstract.setVisibility(View.GONE);
				// With no body text the row gets the plain between-item background; the else
				// branch restores the saved one.
				viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
			}else{
				viewHolder.tvTopicAbstract.setVisibility(View.VISIBLE);
				viewHolder.listItem.setBackgroundDrawable(viewHolder.listItemBg);
				viewHolder.tvTopicAbstract.setText(content);
			}
			ArrayList<CommentPerBean> commBeans=topicBean.getCommentPerBeans();
			// Recycled rows still hold the previous post's comment views, so they are cleared
			// before new ones are added; without this, comments would pile up.
			viewHolder.listComment.removeAllViews();
			if(commBeans!=null&&!commBeans.isEmpty()){
				for(int i=0;i<commBeans.size();i++){
					// Each comment becomes its own TopicDiscussLayout sharing this adapter's
					// handler, so its replies arrive as ADD_REPLY messages.
					TopicDiscussLayout topicLayout=new TopicDiscussLayout(context,commBeans.get(i),handler,topicBean);
					viewHolder.listComment.addView(topicLayout.getTextView());
				}
				viewHolder.tvAllComm.setVisibility(View.VISIBLE);
				viewHolder.listComment.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvAllComm.setVisibility(View.GONE);
				viewHolder.listComment.setVisibility(View.GONE);
			}
		}else{
			viewHolder.listComment.setVisibility(View.GONE);
			viewHolder.tvTopicAbstract.setVisibility(View.GONE);
			viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
		}
		viewHolder.zan_count.setText(topicBean.getLike_cnt());
		if(topicBean.isChangeRed()){
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click), null, null, null);
			viewHolder.zan_count.setEnabled(false);
		}else{
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def), null, null, null);
			viewHolder.zan_count.setEnabled(true);
		}
		
		//去点赞表中取得相应位置是否能够点赞的信息
		Boolean isLaud=MyApplication.getInstance().getApplaudMap().get(topicBean.getArticle_id());
		// This branch sets both the icon and the enabled state in every case, so the applaud map
		// decides the final look. For example, a bean with changeRed true but no map entry ends up
		// with the default icon and enabled.
		if(isLaud!=null&&!isLaud){
			viewHolder.zan_count.setEnabled(false);
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click), null, null, null);
		}else{
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def), null, null, null);
			viewHolder.zan_count.setEnabled(true);
		}
		
		
		// Listeners and tags are reset on every bind because the views may be recycled from
		// another position.
		if(isJoined==0||isJoined==3){
			viewHolder.zan_count.setOnClickListener(this);
			viewHolder.zan_count.setTag(topicBean);
			viewHolder.articleDetail.setOnClickListener(this);
			viewHolder.articleDetail.setTag(topicBean);
			viewHolder.cCount.setOnClickListener(this);
			viewHolder.cCount.setTag(topicBean);
			viewHolder.tvAddComm.setVisibility(View.VISIBLE);
			viewHolder.tvAddComm.setOnClickListener(this);
			viewHolder.tvAddComm.setTag(topicBean);
			viewHolder.rlPersonCenter.setOnClickListener(this);
			viewHolder.rlPersonCenter.setTag(topicBean);
			viewHolder.tvAllComm.setOnClickListener(this);
			viewHolder.tvAllComm.setTag(topicBean);
			viewHolder.share_count.setVisibility(View.VISIBLE);
			viewHolder.share_count.setTag(topicBean);
			viewHolder.share_count.setOnClickListener(this);
		}else{
			//自己没有加入
			viewHolder.zan_count.setClickable(false);
			viewHolder.articleDetail.setClickable(false);
			viewHolder.cCount.setClickable(false);
			viewHolder.rlPersonCenter.setClickable(false);
			viewHolder.tvAllComm.setClickable(false);
			// The add-comment and share views are hidden outright in non-joined mode.
			viewHolder.tvAddComm.setVisibility(View.GONE);
			viewHolder.share_count.setVisibility(View.GONE);
		}
		viewHolder.cCount.setText(topicBean.getC_cnt());
		// The delete icon is shown only when the post's creator id equals the session user's id,
		// and it is tagged so onClick knows which post to delete.
		if(topicBean.getCreateId().equals(MyApplication.getInstance().getPersonSession().getPersonId())){
			viewHolder.ivDel.setVisibility(View.VISIBLE);
			viewHolder.ivDel.setTag(topicBean);
			viewHolder.ivDel.setOnClickListener(this);
		}else{
			viewHolder.ivDel.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	

	@Override
	public void onClick(View v) {
		// The tag is stored in the bean field. The liked item is kept in zanBean, so the ADD_ZAN
		// reply updates the item that was liked.
		bean=(TopicBean) v.getTag();
		Intent intent;
		switch (v.getId()) {
		case R.id.rlPersonCenter:
			// The profile opens only when NetUtils.isLogin accepts the session's person id.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 0)) {
				if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPersonId())) {
					Intent eintent = new Intent();
					// per_MeOrTa 1 and the author's pid tell NewPersonCenterActivity whose profile
					// to show; tapping one's own avatar only shows a toast.
					eintent.putExtra("per_MeOrTa", 1);
					eintent.putExtra("pid", bean.getPersonId());
					eintent.setClass(context, NewPersonCenterActivity.class);
					context.startActivity(eintent);
				} else {
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}
			break;
		case R.id.ivDel:
			if(callBack!=null){
				// Code 2 hands the tagged bean to the callback for deletion.
				callBack.taskCallBack(2, true, bean);
			}
			break;
		case R.id.articleDetail://去往详情 
		case R.id.tvAllComm:
			// The detail area and the all-comments link both open NewTopicCommentActivity with the
			// article id and the current states.
			intent = new Intent(activity,NewTopicCommentActivity.class);
			intent.putExtra("topic_id", bean.getArticle_id());
			intent.putExtra("states", states);
			activity.startActivity(intent);
			break;
		case R.id.zan_count://点赞
			if(listener!=null){
				// The button's on-screen x and y are passed to the listener before the request is
				// sent.
				int[] location = new int[2];
		        v.getLocationOnScreen(location);
				int x=location[0];
				int y=location[1];
				listener.zanHi(x, y);
			}
			// Set before the request so the ADD_ZAN reply increments this bean's count.
			zanBean=bean;
			new HttpConnect().sendPostHttp(JsonParams.addZan(bean.getArticle_id()), context, "salarycheck_all","busi_setArticleLikeCnt", handler, ADD_ZAN);
			break;
		case R.id.comm_count://回复帖子
		case R.id.tv_pingjia://回复帖子
		case R.id.ll_pingjia://回复帖子
			// Code 0 asks the callback to start a reply to the tagged post.
			callBack.taskCallBack(0,true, bean);
			break;
		case R.id.share_count://分享
			// The shared text is the HTML body reduced to trimmed plain text, and the link path
			// ends in the article id followed by ".htm".
			String content=Html.fromHtml(bean.getContent()).toString().trim();
			String url="http://m.jobsite.example/group_article/"+bean.getArticle_id()+".htm";
			ShareByUmeng.getInstance().initShareController(activity,bean.getTitle(),content,url,true,"","5");
			break;
		}
	}
	public int getIsJoined() {
		return isJoined;
	}

	public void setIsJoined(int isJoined) {
		this.isJoined = isJoined;
	}
	
	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	/**
	 * Recycles the shared default avatar and clears the field; any later getView passes null as
	 * the placeholder.
	 */
	public void destoryBitmap() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

}
