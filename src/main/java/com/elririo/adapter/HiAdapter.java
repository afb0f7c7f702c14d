/*
 * Binds a list of HiBean feed items to list rows and sends taps on those rows to other screens, a
 * like request, sharing, or the host's SocialCallBack. getView reuses each row through a
 * ViewHolder. It fills in the avatar, name, title and summary, and shows up to two inline comments
 * for items of type "dynamic". It also tags every clickable view with its item, so the shared
 * onClick can recover that item. Like state is read from the application-wide applaud map, which
 * the handler writes after a counted like, so a row shows the same state when it is rebound.
 * Clicks and like replies both pass through the hiBean field, and taps on inline comments reach
 * the handler as ADD_REPLY messages.
 */
package com.elririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.elririo.entity.GroupsBean;
import com.elririo.entity.HiBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

public class HiAdapter extends BaseAdapter implements OnClickListener{
	private Context context;
	private ArrayList<BasicBean> datas;
	private SocialCallBack callBack;
	/**
	 * Avatar display settings shared by the row avatar and both comment avatars: a 40dp square
	 * with 5dp rounded corners, using defaultBitmap while loading and when loading fails.
	 */
	private BitmapDisplayConfig config;
	private FinalBitmap finalBitmap;
	private Activity activity;
	/**
	 * Item of the most recent click. onClick overwrites it on every tap, and the ADD_ZAN branch of
	 * the handler reads it.
	 */
	private HiBean hiBean;
	/**
	 * Message codes for the handler. ADD_ZAN is also passed as the request code of the like POST.
	 */
	private static final int ADD_ZAN = 5;
	private static final int ADD_REPLY = 7;
	private Bitmap defaultBitmap;
	private OnZanHi zanListener;

	/**
	 * The item list is kept by reference, not copied, so the caller can change it and then call
	 * notifyDataSetChanged. Building FinalBitmap and the shared config here means every row reuses
	 * one loader and one placeholder bitmap.
	 */
	public HiAdapter(Context context, ArrayList<BasicBean> datas, SocialCallBack callBack, Activity activity, OnZanHi listener) {
		this.datas = datas;
		this.context = context;
		this.activity = activity;
		this.callBack = callBack;
		this.zanListener = listener;
		finalBitmap = FinalBitmap.create(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
		config = finalBitmap.loadDefautConfig();
		config.setViewSize(Utils.dip2px(context, 40), Utils.dip2px(context, 40));
		config.setCornerPx(Utils.dip2px(context, 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);
	}
	/**
	 * Frees the placeholder that config uses for loading and failed avatars. The null and
	 * isRecycled checks make a second call do nothing.
	 */
	public void destoryHiAdapterBitmap(){
		if(null != defaultBitmap && !defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every entry in datas must be a HiBean. Any other BasicBean makes this cast throw
		// ClassCastException.
		HiBean hiBean = (HiBean) datas.get(position);
		ViewHolder vh;
		// A new row inflates its views and both comment rows once. A reused row keeps them and
		// only gets rebound below.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_hi_item, null);

			vh.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			vh.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			vh.tvPosition = (TextView) convertView.findViewById(R.id.tvPostion);
			vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
			vh.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
			vh.tvAddComm = (TextView) convertView.findViewById(R.id.tv_pingjia);
			vh.articleDetail = (LinearLayout) convertView.findViewById(R.id.articleDetail);
			vh.tvZanCount = (TextView) convertView.findViewById(R.id.zan_count);
			vh.tvCommCount = (TextView) convertView.findViewById(R.id.comm_count);
			vh.tvShareCount = (TextView) convertView.findViewById(R.id.share_count);
			vh.tvSummary = (TextView) convertView.findViewById(R.id.tvSummary);
			vh.tvAllComm = (TextView) convertView.findViewById(R.id.tvAllComm);
			vh.rlPersonCenter = (RelativeLayout) convertView.findViewById(R.id.rlPersonCenter);
			// Two discussion rows are inflated per list row and added to commentLayout at
			// creation. Binding later only shows, hides or refills them, which caps inline
			// comments at two.
			vh.layoutComment1 = LayoutInflater.from(context).inflate(R.layout.layout_topic_discuss, null);
			vh.layoutComment2 = LayoutInflater.from(context).inflate(R.layout.layout_topic_discuss, null);
			vh.llcommItem1 = vh.layoutComment1.findViewById(R.id.llcommItem);
			vh.llcommItem2 = vh.layoutComment2.findViewById(R.id.llcommItem);
			// The listener is attached once per row but reads the tag set during the current
			// binding. So it always acts on the item now shown, not the one the row was created
			// for. It stores the tapped comment on the item and posts ADD_REPLY to the handler.
			vh.llcommItem1.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					HashMap<String, Object> hashMap = (HashMap<String, Object>) v.getTag();
					if(null != hashMap){
						Object bean = hashMap.get("hiBean");
						if(null != bean){
							Object commentBean1 = hashMap.get("commentBean1");
							HiBean hi = (HiBean) bean;
							// Both binding cases store the first comment under "commentBean1",
							// which is the key this listener reads.
							hi.setPerBean((CommentPerBean) commentBean1);
							Message msghandle = new Message();
							msghandle.what = ADD_REPLY;
							msghandle.obj = hi;
							handler.sendMessage(msghandle);
						}
					}
				}
			});
			vh.llcommItem2.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					HashMap<String, Object> hashMap = (HashMap<String, Object>) v.getTag();
					if(null != hashMap){
						Object bean = hashMap.get("hiBean");
						if(null != bean){
							// The second comment row reads only "commentBean2". That key is set
							// only when the item has two or more comments.
							Object commentBean2 = hashMap.get("commentBean2");
							HiBean hi = (HiBean) bean;
							hi.setPerBean((CommentPerBean) commentBean2);
							Message msghandle = new Message();
							msghandle.what = ADD_REPLY;
							msghandle.obj = hi;
							handler.sendMessage(msghandle);
						}
					}
				}
			});
			
			vh.avatar1 = (ImageView) vh.layoutComment1.findViewById(R.id.avatar);
			vh.avatar2 = (ImageView) vh.layoutComment2.findViewById(R.id.avatar);
			vh.topic_content1 = (TextView) vh.layoutComment1.findViewById(R.id.topic_content);
			vh.topic_content2 = (TextView) vh.layoutComment2.findViewById(R.id.topic_content);
			vh.comm_date1 = (TextView) vh.layoutComment1.findViewById(R.id.comm_date);
			vh.comm_date2 = (TextView) vh.layoutComment2.findViewById(R.id.comm_date);
			vh.commentLayout.addView(vh.layoutComment1);
			vh.commentLayout.addView(vh.layoutComment2);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Items of type "dynamic" show the comment count, the add-comment entry, the share count
		// and inline comments. All other types hide the comment views and go to the else branch.
		if("dynamic".equals(hiBean.getType())){
			//动态类型的数据，有评价、有评论列表、有展开更多、有点赞数、有评论数
			vh.tvCommCount.setVisibility(View.VISIBLE);
			vh.tvAddComm.setVisibility(View.VISIBLE);
			vh.tvCommCount.setText(hiBean.getComment_cnt());
			// The "all comments" link appears only when the count is above the two inline rows.
			// For example, "3" shows it, while "2" or a non-numeric count (read as 0) hides it.
			if(StringUtil.formatNum(hiBean.getComment_cnt(), 0) > 2){
				vh.tvAllComm.setVisibility(View.VISIBLE);
			}else{
				vh.tvAllComm.setVisibility(View.GONE);
			}
			vh.tvShareCount.setVisibility(View.VISIBLE);
			// In this branch, header, summary and like fields are filled only when nfType is not
			// the group value. Group items skip this block.
			if(!"yl1001_group".equals(hiBean.getNfType())){
				finalBitmap.display(vh.ivAvatar, hiBean.getSession().getPic(), config);
				vh.tvUserName.setText(hiBean.getSession().getPerson_iname());
				if("1".equals(hiBean.getSession().getIs_expert())){
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
				}else{
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				vh.tvPosition.setText(hiBean.getSession().getPerson_zw());
				vh.title.setText(hiBean.getTitle());
				vh.tvSummary.setText(Html.fromHtml(hiBean.getSummary()));
				vh.tvZanCount.setText(hiBean.getLike_cnt());
				if(hiBean.isChangeRed()){//是否点赞过，点赞则显示为红色并不可点击
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
					vh.tvZanCount.setEnabled(false);
				}else{
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
					vh.tvZanCount.setEnabled(true);
				}
				
				//点赞状态保存在全局表中，需取出看该项是否被点赞过
				Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(hiBean.getArticle_id());
				// The map value overrides the isChangeRed result set just above. An entry of true
				// shows the default icon and enables liking. An entry of false shows the clicked
				// icon and disables it. No entry behaves like true. After a counted like, ADD_ZAN
				// stores false for the article, so the next bind draws the row as liked.
				if(isLaud != null){
					if(isLaud){
						vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
						vh.tvZanCount.setEnabled(true);
					}else{
						vh.tvZanCount.setEnabled(false);
						vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
					}
				}else{
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
					vh.tvZanCount.setEnabled(true);
				}
				
				ArrayList<CommentPerBean> commBeans = hiBean.getCommentPerBeans();
				if(commBeans == null || commBeans.isEmpty()){
					vh.commentLayout.setVisibility(View.GONE);
				}else{
					vh.commentLayout.setVisibility(View.VISIBLE);
					//检查评论条数
					int size = commBeans.size();
					// The count is capped at 2 to choose how many inline rows to fill. For
					// example, 5 comments select case 2 and show the first two. An empty list
					// never gets here, because the check above hides commentLayout instead.
					switch (Math.min(size, 2)) {
					case 0 :
						vh.layoutComment1.setVisibility(View.GONE);
						vh.layoutComment2.setVisibility(View.GONE);
						break;
					case 1:
						vh.layoutComment1.setVisibility(View.VISIBLE);
						vh.layoutComment2.setVisibility(View.GONE);
						CommentPerBean perBeanOne = commBeans.get(0);
						finalBitmap.display(vh.avatar1, perBeanOne.getPerson_pic(), config);
						vh.comm_date1.setText(perBeanOne.getConvertTime());
						vh.topic_content1.setText(perBeanOne.getStyle());
						// The tag pairs the item with the comment shown in that row, so the click
						// listener can build the reply target without knowing the position.
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						hashMap.put("hiBean", hiBean);
						hashMap.put("commentBean1", perBeanOne);
						vh.llcommItem1.setTag(hashMap);
						
						break;
					case 2:
						vh.layoutComment1.setVisibility(View.VISIBLE);
						vh.layoutComment2.setVisibility(View.VISIBLE);
						CommentPerBean perBean1 = commBeans.get(0);
						CommentPerBean perBean2 = commBeans.get(1);
						finalBitmap.display(vh.avatar1, perBean1.getPerson_pic(), config);
						vh.comm_date1.setText(perBean1.getConvertTime());
						vh.topic_content1.setText(perBean1.getStyle());
						finalBitmap.display(vh.avatar2, perBean2.getPerson_pic(), config);
						vh.comm_date2.setText(perBean2.getConvertTime());
						vh.topic_content2.setText(perBean2.getStyle());
						
						// Each row gets its own map, so each listener sees only the comment it
						// displays.
						HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
						hashMap1.put("hiBean", hiBean);
						hashMap1.put("commentBean1", perBean1);
						vh.llcommItem1.setTag(hashMap1);
						
						HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
						hashMap2.put("hiBean", hiBean);
						hashMap2.put("commentBean2", perBean2);
						vh.llcommItem2.setTag(hashMap2);
						
						break;

					default:
						break;
					}
				}
			}
		}else{
			// Items that are not "dynamic" hide every comment-related view but still show the
			// share count as left by earlier bindings.
			vh.tvCommCount.setVisibility(View.GONE);
			vh.tvAddComm.setVisibility(View.GONE);
			vh.commentLayout.setVisibility(View.GONE);
			vh.tvAllComm.setVisibility(View.GONE);
			// StringUtil.formatString on the nested bean's article id chooses between two layouts.
			// A false result gets the full header, summary and like state. A true result gets only
			// the header, a fixed placeholder title and empty summary and like texts.
			if(!StringUtil.formatString(hiBean.getBean().getArticle_id())){
				finalBitmap.display(vh.ivAvatar, hiBean.getSession().getPic(), config);
				vh.tvUserName.setText(hiBean.getSession().getPerson_iname());
				if("1".equals(hiBean.getSession().getIs_expert())){
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
				}else{
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				vh.tvSummary.setText(Html.fromHtml(hiBean.getSummary()));
				vh.tvPosition.setText(hiBean.getSession().getPerson_zw());
				vh.title.setText(hiBean.getTitle());
				vh.tvZanCount.setText(hiBean.getLike_cnt());
				
				if(hiBean.isChangeRed()){//是否点赞过，点赞则显示为红色并不可点击
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
					vh.tvZanCount.setEnabled(false);
				}else{
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
					vh.tvZanCount.setEnabled(true);
				}
				
				//点赞状态保存在全局表中，需取出看该项是否被点赞过
				Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(hiBean.getArticle_id());
				if(isLaud != null){
					if(isLaud){
						vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
						vh.tvZanCount.setEnabled(true);
					}else{
						vh.tvZanCount.setEnabled(false);
						vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_click, 0, 0, 0);
					}
				}else{
					vh.tvZanCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_def, 0, 0, 0);
					vh.tvZanCount.setEnabled(true);
				}
			}else{
				finalBitmap.display(vh.ivAvatar, hiBean.getSession().getPic(), config);
				vh.tvUserName.setText(hiBean.getSession().getPerson_iname());
				if("1".equals(hiBean.getSession().getIs_expert())){
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_hall_group_expert, 0, 0, 0);
				}else{
					vh.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				vh.tvPosition.setText(hiBean.getSession().getPerson_zw());
				vh.title.setText("还没有发表内容喔~");
				vh.tvSummary.setText("");
				vh.tvZanCount.setText("");
			}
		}
		// Tags and listeners are reset on every bind, not only when the row is created. A recycled
		// row would otherwise hand the previous item to onClick. The adapter itself is the single
		// listener for all of these views.
		vh.articleDetail.setTag(hiBean);
		vh.articleDetail.setOnClickListener(this);
		
		vh.tvZanCount.setTag(hiBean);
		vh.tvZanCount.setOnClickListener(this);
		
		vh.tvCommCount.setTag(hiBean);
		vh.tvCommCount.setOnClickListener(this);
		
		vh.tvShareCount.setTag(hiBean);
		vh.tvShareCount.setOnClickListener(this);
		
		vh.tvAddComm.setTag(hiBean);
		vh.tvAddComm.setOnClickListener(this);
		
		vh.tvAllComm.setTag(hiBean);
		vh.tvAllComm.setOnClickListener(this);
		
		vh.rlPersonCenter.setTag(hiBean);
		vh.rlPersonCenter.setOnClickListener(this);
		return convertView;
	}

	public void initCommentLayout(CommentPerBean perBean){
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ADD_ZAN:
				// Only the reply "1" means the like was counted.
				if(!"1".equals(String.valueOf(msg.obj))){
					break;
				}
				// ADD_ZAN acts on the hiBean field, which each like reply first sets back to the
				// item it was sent for. A non-numeric like count is taken as 0,
				// so "12" becomes "13" and "" becomes "1".
				hiBean.setLike_cnt((StringUtil.formatNum(hiBean.getLike_cnt(), 0)+1)+"");
				hiBean.setChangeRed(true);
				notifyDataSetChanged();
				MyApplication.getInstance().getApplaudMap().put(hiBean.getArticle_id(), false);
				break;
			case ADD_REPLY:
				HiBean bean = (HiBean) msg.obj;
				// A reply goes to the host, as callback code 1 with the item, only when the tapped
				// comment's per_id differs from the logged-in person's id. A comment by the
				// current user is ignored.
				if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerBean().getPer_id())){
					callBack.taskCallBack(1, true, bean);
				}
				break;
			default:
				break;
			}

		};
	};
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		// The tag is whatever getView stored, so every view handled here must have been bound at
		// least once. The field stays set after this method returns, and a later like reply relies
		// on that.
		hiBean = (HiBean) v.getTag();
		switch (v.getId()) {
		case R.id.rlPersonCenter:
			// Group items open the group's topic list. Only the group id goes into the intent; the
			// MyJoinGroupBean built here is not passed on.
			if("yl1001_group".equals(hiBean.getNfType())){
				MyJoinGroupBean joinGroupBean = new MyJoinGroupBean();
				GroupsBean groupsBean = hiBean.getGroupsBean();
				joinGroupBean.setGroup_id(groupsBean.getGroup_id());
				joinGroupBean.setGroup_name(groupsBean.getGroup_name());
				joinGroupBean.setMember_invite("isPush");
				Intent intent = new Intent(activity, GroupTopicListNewActivity.class);
				intent.putExtra("group_id", joinGroupBean.getGroup_id());
				activity.startActivity(intent);
			}else{
				// Another user's profile opens NewPersonCenterActivity with per_MeOrTa 1 and their
				// pid. Tapping one's own entry only shows a toast.
				if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(hiBean.getBean().getPersionSession().getPersonId())){
					Intent intent = new Intent();
					intent.putExtra("per_MeOrTa", 1);
					intent.putExtra("pid", hiBean.getBean().getPersionSession().getPersonId());
					intent.setClass(context, NewPersonCenterActivity.class);
					context.startActivity(intent);
				}else{
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}
			break;
		case R.id.articleDetail:
			// When formatString reports true for the article id, the tap opens the author's
			// profile instead of an article, after a login check with request code 0. Otherwise,
			// group items open the topic comment screen with the group's state, and other items
			// open MyPubDetailActivity at index 0.
			if(StringUtil.formatString(hiBean.getArticle_id())){
			if(!NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 0)){
				return;
			}
			if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(hiBean.getBean().getPersionSession().getPersonId())){
				Intent intent = new Intent();
				intent.putExtra("per_MeOrTa", 1);
				intent.putExtra("pid", hiBean.getBean().getPersionSession().getPersonId());
				intent.setClass(context, NewPersonCenterActivity.class);
				context.startActivity(intent);
			}else{
				AndroidUtils.showCustomBottomToast("主人，是你哦！");
			}
			}else{
				if("yl1001_group".equals(hiBean.getNfType())){
					TopicBean topicBean = new TopicBean();
					topicBean.setArticle_id(hiBean.getArticle_id());
					Intent intent = new Intent(context, NewTopicCommentActivity.class);
					intent.putExtra("topic_id", topicBean.getArticle_id());
					intent.putExtra("states", hiBean.getGroupsBean().getGroup_states());
					context.startActivity(intent);
				}else{
					UserShareBean userShareBean = new UserShareBean();
					userShareBean.setArticle_id(hiBean.getArticle_id());
					Intent intent = new Intent(context, MyPubDetailActivity.class);
					intent.putExtra("userShareBean", userShareBean);
					intent.putExtra("index", 0);
					context.startActivity(intent);
				}
			}
		
			break;
		case R.id.zan_count:
			// The like view is disabled at once so repeated taps cannot send more requests. The
			// next getView sets it enabled or disabled again from the applaud map.
			v.setEnabled(false);
			if(zanListener != null){
				// The screen position of the tapped count goes to zanListener, which receives only
				// x and y.
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				zanListener.zanHi(x, y);
			}
			// The item is captured before the request starts. Another click could overwrite hiBean
			// before the reply arrives, so the reply handler puts this item back into the field
			// before passing the message to the ADD_ZAN branch.
			final HiBean zanBean = hiBean;
			new HttpConnect().sendPostHttp(JsonParams.addZan(zanBean.getArticle_id()), context, "salarycheck_all", "busi_setArticleLikeCnt", new Handler() {
				@Override
				public void handleMessage(Message msg) {
					hiBean = zanBean;
					handler.handleMessage(msg);
				}
			}, ADD_ZAN);
			break;
		case R.id.tv_pingjia:
			// The host is called with code 0 and the item only after NetUtils.isLogin passes with
			// request code 15.
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 15)){
				callBack.taskCallBack(0, true, hiBean);
			}
			break;
		case R.id.share_count:
			// The share link is built from the article id on a path that depends on whether the
			// item is a group article. The last argument is "5" for group items and "2" for
			// others. Group items always share their summary converted from HTML to text.
			if("yl1001_group".equals(hiBean.getNfType())){
				String url = "http://m.jobsite.example/group_article/"+hiBean.getArticle_id()+".htm";
				ShareByUmeng.getInstance().initShareController(activity, hiBean.getTitle(), AndroidUtils.html2Text(hiBean.getSummary()),url, false, hiBean.getThumb(), "5");
			}else{
				String url = "http://m.jobsite.example/article/"+hiBean.getArticle_id()+".htm";
				// When formatString reports true for the summary, the title is shared in its
				// place.
				String shareSummary = StringUtil.formatString(hiBean.getSummary()) ? hiBean.getTitle() : hiBean.getSummary();
				ShareByUmeng.getInstance().initShareController(activity, hiBean.getTitle(), shareSummary, url, false, hiBean.getThumb(), "2");
			}
			break;
		// The comment count and the "all comments" link take the same route as articleDetail. The
		// only difference is that MyPubDetailActivity opens with index 1 instead of 0.
		case R.id.comm_count:
		case R.id.tvAllComm:
			if(StringUtil.formatString(hiBean.getArticle_id())){
				if(!NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), context, 0)){
					return;
				}
				if(!MyApplication.getInstance().getPersonSession().getPersonId().equals(hiBean.getBean().getPersionSession().getPersonId())){
					Intent intent = new Intent();
					intent.putExtra("per_MeOrTa", 1);
					intent.putExtra("pid", hiBean.getBean().getPersionSession().getPersonId());
					intent.setClass(context, NewPersonCenterActivity.class);
					context.startActivity(intent);
				}else{
					AndroidUtils.showCustomBottomToast("主人，是你哦！");
				}
			}else{
				if("yl1001_group".equals(hiBean.getNfType())){
					TopicBean topicBean = new TopicBean();
					topicBean.setArticle_id(hiBean.getArticle_id());
					Intent intent = new Intent(context, NewTopicCommentActivity.class);
					intent.putExtra("topic_id", topicBean.getArticle_id());
					intent.putExtra("states", hiBean.getGroupsBean().getGroup_states());
					context.startActivity(intent);
				}else{
					UserShareBean userShareBean = new UserShareBean();
					userShareBean.setArticle_id(hiBean.getArticle_id());
					Intent intent = new Intent(context, MyPubDetailActivity.class);
					intent.putExtra("userShareBean", userShareBean);
					intent.putExtra("index", 1);
					context.startActivity(intent);
				}
			}
		
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the views of one row between bindings. It is stored as the row's tag, so a reused row
	 * skips every findViewById.
	 */
	class ViewHolder {
		private ImageView ivAvatar;
		private TextView tvUserName;
		private TextView tvPosition;
		private TextView title;
		private LinearLayout articleDetail;
		private TextView tvZanCount;
		private TextView tvCommCount;
		private TextView tvShareCount;
		private LinearLayout commentLayout;
		private TextView tvAddComm;
		private TextView tvAllComm;
		private TextView tvSummary;
		private RelativeLayout rlPersonCenter;
		/**以下是两条评论的views*/
		View layoutComment1,layoutComment2;
		/**
		 * The clickable area of each inline comment. Its tag is the item-and-comment map set
		 * during binding.
		 */
		View llcommItem1,llcommItem2;
		ImageView avatar1,avatar2;
		TextView topic_content1,topic_content2,comm_date1,comm_date2;
	}
}
