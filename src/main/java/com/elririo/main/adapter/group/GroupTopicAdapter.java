/*
 * Binds a list of TopicBean items to rows of a group topic feed, showing author, date, title and,
 * when isJoined is 0 or 3, the text-only content, inline comments and working action buttons. A
 * single onClick reads the tapped topic from the view's tag. From there it opens a profile or the
 * comment screen, starts sharing, or hands delete (code 2) and comment (code 0) requests to the
 * SocialCallBack. A like tap reports the button's screen position to OnZanHi and posts a request;
 * the ADD_ZAN reply raises the count, marks the topic and records it in the application-wide
 * applaud map so rebuilt rows stay disabled. The same handler, passed to each TopicDiscussLayout,
 * forwards ADD_REPLY messages with code 1.
 */
package com.elririo.main.adapter.group;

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
import com.elririo.interfaces.BasicBean;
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

public class GroupTopicAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<BasicBean> dataList ;
	/**
	 * Rows are interactive only for 0 and 3; the shorter constructor leaves this at 1, so its rows
	 * start in the read-only form until setIsJoined changes it.
	 */
	private int isJoined = 1;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	private Context context;
	private Activity activity;
	private SocialCallBack callBack;
	/**
	 * Sent to the comment screen as its "states" extra; stays "3" unless the longer constructor or
	 * setStates replaces it.
	 */
	private String states="3";
	private TopicBean topicBean;
	/**
	 * Null until setgState is called; only "3" makes the share button INVISIBLE instead of GONE.
	 */
	private String gState;
	private static final int ADD_ZAN = 5;
	private static final int ADD_REPLY = 7;
	private LayoutInflater inflater = null;
	/**
	 * The topic of the last tapped view, shared by onClick and the ADD_ZAN branch of the handler.
	 */
	private TopicBean bean;
	private OnZanHi listener;
	
	public String getgState() {
		return gState;
	}
	public void setgState(String gState) {
		this.gState = gState;
	}
	public GroupTopicAdapter(Context context, ArrayList<BasicBean> dataList, int isJoined, Activity activity, String states, SocialCallBack callBack, OnZanHi zanListener) {
		this.states = states;
		this.listener = zanListener;
		this.context = context;
		this.callBack = callBack;
		this.activity = activity;
		this.dataList = dataList;
		this.isJoined = isJoined;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
	}
	public GroupTopicAdapter(Context context, ArrayList<BasicBean> dataList, Activity activity,SocialCallBack callBack, OnZanHi zanListener) {
		this.listener = zanListener;
		this.context = context;
		this.callBack = callBack;
		this.activity = activity;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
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
		// Every element of dataList must be a TopicBean or this cast throws; the field keeps only
		// the most recently bound row.
		topicBean = (TopicBean)dataList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_hi_item, null);
			viewHolder.ivTopicerPic = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvPostion);
			viewHolder.tvTopicName = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvTopicAbstract = (TextView) convertView.findViewById(R.id.tvSummary);
			viewHolder.listItem = (LinearLayout) convertView.findViewById(R.id.listItem);
			// The layout's own background is saved once per inflated row so it can be restored
			// after a text-less topic has swapped it for the plain drawable.
			viewHolder.listItemBg = viewHolder.listItem.getBackground();
			viewHolder.zan_count = (TextView) convertView.findViewById(R.id.zan_count);
			viewHolder.share_count = (TextView) convertView.findViewById(R.id.share_count);
			viewHolder.cCount = (TextView) convertView.findViewById(R.id.comm_count);
			viewHolder.listComment = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.articleDetail = (LinearLayout) convertView.findViewById(R.id.articleDetail);
			viewHolder.tvAddComm = (TextView) convertView.findViewById(R.id.tv_pingjia);
			viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
			viewHolder.rlPersonCenter = (RelativeLayout)convertView.findViewById(R.id.rlPersonCenter);
			viewHolder.tvAllComm = (TextView) convertView.findViewById(R.id.tvAllComm);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		finalBitmap.display(viewHolder.ivTopicerPic, topicBean.getPerson_pic(), defaultBitmap,defaultBitmap);
		viewHolder.tvUserName.setText(topicBean.getpIname());
		viewHolder.tvTime.setText(topicBean.getpDate());
		viewHolder.tvTopicName.setText(topicBean.getTitle());
		
		if (isJoined == 0 || isJoined == 3) {
			// Html.fromHtml strips the markup; if StringUtil.formatString returns true for the
			// trimmed text, the abstract is hidden and the plain background is used.
			String temp = Html.fromHtml(topicBean.getContent()).toString();
			temp = temp.trim();
			if (StringUtil.formatString(temp)) {
				viewHolder.tvTopicAbstract.setVisibility(View.GONE);
				viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
			} else {
				viewHolder.tvTopicAbstract.setVisibility(View.VISIBLE);
				viewHolder.tvTopicAbstract.setText(Html.fromHtml(temp));
				viewHolder.listItem.setBackgroundDrawable(viewHolder.listItemBg);
			}
			ArrayList<CommentPerBean> commBeans = topicBean.getCommentPerBeans();
			// A recycled row still holds the previous topic's comment views, so they are cleared
			// before adding this topic's.
			viewHolder.listComment.removeAllViews();
			if (commBeans != null && !commBeans.isEmpty()) {
				for (int i = 0; i < commBeans.size(); i++) {
					// Each comment view gets the shared handler, which is how ADD_REPLY messages
					// reach this adapter.
					TopicDiscussLayout topicLayout = new TopicDiscussLayout(context,commBeans.get(i), handler,topicBean);
					viewHolder.listComment.addView(topicLayout.getTextView());
				}
				viewHolder.tvAllComm.setVisibility(View.VISIBLE);
				viewHolder.listComment.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvAllComm.setVisibility(View.GONE);
				viewHolder.listComment.setVisibility(View.GONE);
			}
		} else {
			viewHolder.listComment.setVisibility(View.GONE);
			viewHolder.tvTopicAbstract.setVisibility(View.GONE);
			viewHolder.listItem.setBackgroundResource(R.drawable.person_center_between_normal);
		}
		
		viewHolder.zan_count.setText(topicBean.getLike_cnt());
		if (topicBean.isChangeRed()) {
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click), null, null,null);
			viewHolder.zan_count.setEnabled(false);
		} else {
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def), null, null,null);
			viewHolder.zan_count.setEnabled(true);
		}
		// An entry of false, written by the ADD_ZAN reply, gives the pressed icon and a disabled
		// button; a missing or true entry gives the default icon and an enabled button.
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(topicBean.getArticle_id());
		if (isLaud != null && !isLaud) {
			viewHolder.zan_count.setEnabled(false);
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_click), null, null,null);
		}else{
			viewHolder.zan_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_praise_def), null, null,null);
			viewHolder.zan_count.setEnabled(true);
		}
		
		if (isJoined != 0 && isJoined != 3) {//按钮不可点击
			viewHolder.zan_count.setClickable(false);
			viewHolder.articleDetail.setClickable(false);
			viewHolder.cCount.setClickable(false);
			viewHolder.rlPersonCenter.setClickable(false);
			viewHolder.tvAllComm.setClickable(false);
			viewHolder.tvAddComm.setVisibility(View.GONE);
			viewHolder.share_count.setVisibility(View.GONE);
		} else {
			viewHolder.zan_count.setOnClickListener(this);
			// Each clickable view carries its topic as a tag because the topicBean field only
			// holds whichever row was bound last.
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
		}
		
		viewHolder.cCount.setText(topicBean.getC_cnt());
		// getCreateId() is the receiver of equals, so it must not be null; only the creator sees
		// the delete icon.
		if (topicBean.getCreateId().equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
			viewHolder.ivDel.setVisibility(View.VISIBLE);
			viewHolder.ivDel.setTag(topicBean);
			viewHolder.ivDel.setOnClickListener(this);
		} else {
			viewHolder.ivDel.setVisibility(View.GONE);
		}
		
		// This decides the share button's final visibility for every row, whatever isJoined set
		// earlier.
		if ("3".equals(gState)) {
			viewHolder.share_count.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.share_count.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The tapped topic is kept in a field. Each ADD_ZAN reply sets it back to the topic it was
		// sent for before updating it.
		bean = (TopicBean)v.getTag();
		// Views that are neither listed nor given this listener fall through without action.
		switch (v.getId()) {
		case R.id.rlPersonCenter://进入人才个人中心
			// Nothing happens unless NetUtils.isLogin passes; tapping one's own avatar shows a
			// toast instead of opening the profile.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 0)) {
				if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPersonId())) {
					Intent eintent = new Intent();
					eintent.putExtra("per_MeOrTa", 1);
					eintent.putExtra("pid", bean.getPersonId());
					eintent.setClass(context,NewPersonCenterActivity.class);
					context.startActivity(eintent);
				}else{
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}
			break;
		case R.id.ivDel://删除话题
			if (callBack != null) {
				callBack.taskCallBack(2, true, bean);
			}
			break;
		case R.id.articleDetail://进入话题详情
		case R.id.tvAllComm://全部评论
			// The detail area and the all-comments link open the same comment screen with the
			// topic's article id.
			Intent intent = new Intent(activity, NewTopicCommentActivity.class);
			intent.putExtra("topic_id", bean.getArticle_id());
			intent.putExtra("states", states);
			activity.startActivity(intent);
			break;
		case R.id.zan_count://点赞
			if (listener != null) {
				int[] location = new int[2];
				// Screen coordinates of the like button are reported to OnZanHi before the request
				// goes out.
				v.getLocationOnScreen(location);
				int x = location[0];//获取控件在屏幕中的X轴坐标
				int y = location[1];//获取控件在屏幕中的Y轴坐标
				listener.zanHi(x, y);
			}
			final TopicBean zanBean = bean;
			// The reply arrives with what = ADD_ZAN and is forwarded to the shared handler.
			new HttpConnect().sendPostHttp(JsonParams.addZan(zanBean.getArticle_id()), context, "salarycheck_all", "busi_setArticleLikeCnt", new Handler() {
				@Override
				public void handleMessage(Message msg) {
					bean = zanBean;
					handler.handleMessage(msg);
				}
			}, ADD_ZAN);
			break;
		case R.id.comm_count://评论评论
		case R.id.tv_pingjia://直接评论
		case R.id.ll_pingjia:
			callBack.taskCallBack(0, true, bean);
			break;
		case R.id.share_count: 
			//话题分享设置
			String states = "5";
			String hiTitle = bean.getTitle();
			String temp2 = Html.fromHtml(bean.getContent()).toString();
			temp2 = temp2.trim();
			String hiContent = temp2;
			// The share link is built from the article id with an .htm suffix; the content is the
			// topic text with markup stripped and trimmed.
			String hiUrl = "http://m.jobsite.example/group_article/" + bean.getArticle_id() + ".htm";
			ShareByUmeng.getInstance().initShareController(activity, hiTitle,hiContent, hiUrl, true, "", states);
			break;
		}
	}
	
	public int getIsJoined() {
		return isJoined;
	}
	//	设置是否是已加入小组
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
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so replies
	 * are handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ADD_REPLY: //评论回调
				TopicBean mTopicBean = (TopicBean) msg.obj;
				// Code 1 goes to the callback only when the comment's per_id differs from the
				// logged-in person.
				if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(mTopicBean.getPerBean().getPer_id())) {
					callBack.taskCallBack(1, true, mTopicBean);
				}
				break;
			case ADD_ZAN: //点赞回调
				// Only the reply "1" means the like was counted.
				if (!"1".equals(String.valueOf(msg.obj))) {
					break;
				}
				// The count is stored as a string, so it is parsed and rebuilt, for example "12"
				// becomes "13"; a non-numeric count throws NumberFormatException.
				bean.setLike_cnt(String.valueOf(Integer.parseInt(bean.getLike_cnt())+1));
				bean.setChangeRed(true);
				notifyDataSetChanged();
				// Storing false makes the applaud-map check in getView keep this topic's like
				// button pressed and disabled on every later bind.
				MyApplication.getInstance().getApplaudMap().put(bean.getArticle_id(), false);
				break;
			default:
				break;
			}
		}
	};
	
	class ViewHolder {
		ImageView ivTopicerPic;
		TextView tvTopicName;
		TextView tvTopicAbstract;
		TextView tvUserName;
		TextView tvTime;
		LinearLayout listItem;
		Drawable listItemBg;
		TextView zan_count,cCount,share_count;
		LinearLayout listComment;
		LinearLayout articleDetail;
		TextView tvAddComm;
		ImageView ivDel;
		RelativeLayout rlPersonCenter;
		TextView tvAllComm;
	}
	
	/**
	 * 销毁图片
	 */
	public void destoryBitmap() {
		// The null and isRecycled checks make repeated calls do nothing; getView passes this
		// bitmap to FinalBitmap, so it is meant for when rows are no longer bound.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	
}
