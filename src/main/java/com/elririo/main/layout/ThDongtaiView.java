/*
 * Shows the feed of dynamic posts in a pull-down list and lets the user comment on a post or reply
 * to a comment from a bar at the bottom. taskCallBack picks the target row and mode, then opens
 * the keyboard; onSoftKeyBoardVisible shows the bar only when the event's tag matches this view's
 * TAG. The send button posts the text over HTTP with ADD_COMM or ADD_REPLY. When the reply is "1",
 * the handler builds a CommentPerBean, puts it at the front of the row's preview and raises the
 * count. refreshDongTai starts the first load through the supplied list command, and the getters
 * hand the list, adapter and pull view to outside code.
 */
package com.elririo.main.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.HiAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.InputRelativeLayout;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.HiBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;

public class ThDongtaiView extends LinearLayout implements SocialCallBack,AdapterView.OnItemClickListener, View.OnClickListener,
		SoftKeyboardUtil.OnSoftKeyBoardHideListener,OnZanHi {

	private LayoutInflater linearLayout;
	private Activity activity;
	private ArrayList<BasicBean> dataList;
	public static final String IN_PUT = "in_put";
	/**
	 * taskCallBack copies this into SoftKeyboardUtil.tag, and onSoftKeyBoardVisible shows or hides
	 * the comment bar only for events carrying this value.
	 */
	private final String TAG = "com.elririo.main.layout.ThDongtaiView";
	private InputRelativeLayout changLayout;
	private Button btnComment;
	/**
	 * Message codes handed to HttpConnect with each POST and read back as msg.what, so the handler
	 * knows whether a comment or a reply was answered.
	 */
	private static final int ADD_COMM = 1001;
	private static final int ADD_REPLY = 1002;
	private int commType;// 0,评论文章 1:回复评论
	/**
	 * The row being commented on. taskCallBack sets it and onClick reads it, so it must be set
	 * before the send button is usable. The handler uses the row captured when the text was sent.
	 */
	private HiBean bean;
	private HiBean sentBean;
	private String sentText;
	private LinearLayout ll_comment;
	TextView aniTv;
	private EditText input_notes_editText;
	private HiAdapter hiAdapter;
	private View rootView;
	/**
	 * True while the comment bar is shown; onSoftKeyBoardVisible keeps it in step, and the list's
	 * touch listener reads it to decide whether to close the keyboard.
	 */
	private boolean isshow=false;
	private PullDownView mPullDownView=null;
	private ListView mListView=null;
	private AbsListControlCmd controlTongHangCmd;
	//当前所属的中介者
	private String mediatorName="";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HiBean bean = sentBean;
			switch (msg.what) {
			case ADD_COMM:
				if (msg.obj != null && "1".equals(msg.obj)) {
					AndroidUtils.showCustomBottomToast("评论成功!");
					CommentPerBean pBean = new CommentPerBean();
					// The new entry is built locally from the session's id, name and picture
					// rather than from the server reply; isComment "0" marks a comment on the
					// post.
					pBean.setPer_id(MyApplication.getInstance().getPersonSession().getPersonId());
					pBean.setIsComment("0");
					pBean.setUsername(MyApplication.getInstance().getPersonSession().getPerson_iname());
					pBean.setPerson_pic(MyApplication.getInstance().getPersonSession().getPic());
					// The comment text is the one captured when it was sent. The box is cleared
					// only on success, and only if it still holds that text.
					pBean.setSaycontent(sentText);
					reloadComment(true, pBean);
					// Rebuilds the preview: a one- or two-entry preview keeps only its index 0,
					// and the new entry is then put in front, so the preview holds at most two.
					// [A, B] becomes [new, A] and [A] becomes [new, A]; an empty preview, or one
					// with three or more entries, becomes just [new].
					ArrayList<CommentPerBean> list = new ArrayList<CommentPerBean>();
					if (bean.getCommentPerBeans().size() == 2) {
						for (int i = 0; i < bean.getCommentPerBeans().size(); i++) {
							if (i == 0) {
								list.add(bean.getCommentPerBeans().get(0));
							}
						}
					} else if (bean.getCommentPerBeans().size() == 1) {
						for (int i = 0; i < bean.getCommentPerBeans().size(); i++) {
							if (i == 0) {
								list.add(bean.getCommentPerBeans().get(0));
							}
						}
					}
					list.add(0, pBean);
					// The count string goes through StringUtil.formatNum with 0 as the second
					// argument and is stored back as text one higher; if formatNum gives 4 for
					// "4", the count becomes "5".
					bean.setComment_cnt(String.valueOf(StringUtil.formatNum(bean.getComment_cnt(), 0)+1));
					bean.setCommentPerBeans(list);
					hiAdapter.notifyDataSetChanged();
					if (sentText.equals(input_notes_editText.getText().toString().trim()))
						input_notes_editText.getText().clear();
				} else {
					AndroidUtils.showCustomBottomToast("评论失败!");
				}

				break;
			case ADD_REPLY:
				if (msg.obj != null && "1".equals(msg.obj)) {
					CommentPerBean pBean = new CommentPerBean();
					pBean.setPer_id(MyApplication.getInstance().getPersonSession().getPersonId());
					pBean.setUsername(MyApplication.getInstance().getPersonSession().getPerson_iname());
					// isComment "1" marks a reply. The replied-to name comes from the row's
					// perBean, the same name taskCallBack put in the hint.
					pBean.setIsComment("1");
					pBean.setCommentname(bean.getPerBean().getUsername());
					pBean.setPerson_pic(MyApplication.getInstance().getPersonSession().getPic());
					pBean.setSaycontent(sentText);
					// false selects the reply layout in reloadComment, which reads the commentname
					// set just above.
					reloadComment(false, pBean);
					ArrayList<CommentPerBean> list = new ArrayList<CommentPerBean>();
					// As in ADD_COMM, a two-entry preview keeps index 0, the newer entry.
					if (bean.getCommentPerBeans().size() == 2) {
						for (int i = 0; i < bean.getCommentPerBeans().size(); i++) {
							if (i == 0) {
								list.add(bean.getCommentPerBeans().get(0));
							}
						}
					} else if (bean.getCommentPerBeans().size() == 1) {
						for (int i = 0; i < bean.getCommentPerBeans().size(); i++) {
							if (i == 0) {
								list.add(bean.getCommentPerBeans().get(0));
							}
						}
					}
					list.add(0, pBean);
					bean.setComment_cnt(String.valueOf(StringUtil.formatNum(bean.getComment_cnt(), 0) + 1));
					bean.setCommentPerBeans(list);
					hiAdapter.notifyDataSetChanged();
					if (sentText.equals(input_notes_editText.getText().toString().trim()))
						input_notes_editText.getText().clear();
				} else {
					AndroidUtils.showCustomBottomToast("评论失败!");
				}
				break;
			}
		}
	};

	/**
	 * 
	 * @param isComment
	 *            : true 文章的评论 false 评论评论的回复
	 * @param commBean
	 *            :当前评论Bean
	 */
	public void reloadComment(boolean isComment, CommentPerBean commBean) {

		// Builds "name:text" in the bean's style buffer, with the gold span over the name only;
		// for the name "Li" the span covers 0 to 2. The content is parsed with Html.fromHtml and
		// flattened to a trimmed string.
		if (isComment) {
			commBean.getStyle().append(commBean.getUsername() + ":" + Html.fromHtml(commBean.getSaycontent()).toString().trim());
			commBean.getStyle().setSpan(AnalyJsonUtil.color_golde, 0, commBean.getUsername().length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			// Builds "name[回复target]:text". The gold span ends one past the name, and the gray
			// span starts at the name's end and covers "[回复", the target and "]", so the two
			// overlap on the "[". With "Li" and "Wang", gold covers 0 to 3 and gray covers 2 to
			// 10.
			commBean.getStyle().append(commBean.getUsername() + "[回复" + commBean.getCommentname() + "]" + ":"
					+ Html.fromHtml(commBean.getSaycontent().toString().trim()));
			commBean.getStyle().setSpan(AnalyJsonUtil.color_golde, 0, commBean.getUsername().length() + 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			commBean.getStyle().setSpan(AnalyJsonUtil.color_gray, commBean.getUsername().length(),
					commBean.getUsername().length() + 3 + commBean.getCommentname().length() + 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// Stores TimeUtil.difference of the bean's ctime as the time text the entry shows.
		commBean.setConvertTime(TimeUtil.difference(commBean.getCtime()));
	}

	/**
	 * The command and the mediator name are kept for refreshDongTai. The layout is inflated at
	 * once, so every view field is set when the constructor returns.
	 */
	public ThDongtaiView(Activity activity,AbsListControlCmd controlTongHangCmd,String mediatorName) {
		super(activity);
		this.activity = activity;
		this.controlTongHangCmd=controlTongHangCmd;
		this.mediatorName=mediatorName;
		this.setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(activity);
		initView();
	}

	private void initView() {
		// With attachToRoot true, the layout's views become children of this LinearLayout and
		// rootView is this view itself.
		rootView=linearLayout.inflate(R.layout.fragment_hi, this,true);
		mPullDownView=(PullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView=(ListView) rootView.findViewById(R.id.homepage_myListView);

		// Returns false so the list still scrolls and handles clicks; an ACTION_UP while the bar
		// is shown also closes the keyboard.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isshow&&(event.getAction()==MotionEvent.ACTION_UP)){
					closeInputEditText();
				}
				return false;
			}
		});
		//动态点赞左右动画
		aniTv=(TextView) rootView.findViewById(R.id.anTv);
		
		// 动态
		if(dataList==null) dataList = new ArrayList<BasicBean>();
		hiAdapter = new HiAdapter(activity, dataList, this,activity,this);
		mListView.setAdapter(hiAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(0);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		ll_comment = (LinearLayout) rootView.findViewById(R.id.ll_comment);
		changLayout = (InputRelativeLayout) rootView.findViewById(R.id.root_comment_layout);
		input_notes_editText = (EditText) ll_comment.findViewById(R.id.et_change);
		// Registers this view to receive onSoftKeyBoardVisible callbacks.
		SoftKeyboardUtil.observeSoftKeyBoard(activity, this);
		btnComment = (Button) rootView.findViewById(R.id.comment_btn);
		btnComment.setOnClickListener(this);
	}
	@Override
	public void zanHi(int xpos, int ypos) {
		int[] location=new int[2];
		mListView.getLocationOnScreen(location);
		int y=location[1];
		// Clearing first lets a quick second call restart the animation from the new point.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set=new AnimationSet(true);
		TranslateAnimation tr=new TranslateAnimation(xpos, xpos, ypos-y, ypos-y-getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc=new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al=new AlphaAnimation(1f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				aniTv.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				aniTv.setVisibility(View.GONE);
			}
		});
		aniTv.startAnimation(set);
	}
	/**
	 * toggleSoftInput flips the keyboard's current state rather than only hiding it; the list's
	 * touch listener calls this only while isshow is true.
	 */
	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	/**
	 * taskCallBack sets SoftKeyboardUtil.tag before calling this, so the keyboard event that
	 * follows can be matched to this view.
	 */
	public void openInputEditText() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
	/**
	 * 评论回复框显示和隐藏
	 */
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		if (visible) {
			// The keyboard state is broadcast to CMD_PROJECT_PUBLIC for every event, before the
			// tag check, so other listeners hear it even when the tag belongs elsewhere.
			Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_SHOWDONGTAI_EDITTEXT, true));
		}else {
			Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_SHOWDONGTAI_EDITTEXT, false));
		}
		if (TAG.equals(tag)) {
			if (visible) {
				ll_comment.setVisibility(View.VISIBLE);
				input_notes_editText.setVisibility(View.VISIBLE);
				input_notes_editText.requestFocus();
				isshow=true;
			} else {
				ll_comment.setVisibility(View.GONE);
				input_notes_editText.setVisibility(View.GONE);
				isshow=false;
			}
		}
	}
	/**
	 * 评论回复框显示和隐藏
	 */
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		// requestCode 0 means a comment on the post, and any other value means a reply to the
		// row's perBean; a false result changes nothing.
		if (result) {
			commType = requestCode;
			bean = (HiBean) parms;
			SoftKeyboardUtil.tag = TAG;
			if (commType == 0) {
				input_notes_editText.setHint("说两句...");
			} else {
				input_notes_editText.setHint("回复:" + bean.getPerBean().getUsername());
			}
			openInputEditText();
			changLayout.setVisibility(View.VISIBLE);
			bean=(HiBean) parms;
		}
	}

	/**
	 * 按钮点击回调
	 */
	@Override
	public void onClick(View v) {
		Intent inent = new Intent();
		switch (v.getId()) {
		case R.id.comment_btn:
			// Nothing is sent unless isLogin10 returns true for the session's person id.
			boolean isLogin = NetUtils.isLogin10(MyApplication.getInstance().getPersonSession().getPersonId(), activity, NotifyType.TYPE_LOGIN_FROM_DONGTAI);
			if (isLogin) {
				// Blank text after trimming only shows a toast; the keyboard is still closed
				// below.
				if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
					AndroidUtils.showCustomBottomToast("评论内容不能为空！");
				} else {
					sentBean = bean;
					sentText = input_notes_editText.getText().toString().trim();
					// Both POSTs go to "salarycheck_all" with op "addComment". Only the JSON body
					// and the message code tell them apart, and the reply body also carries the id
					// from the row's perBean.
					if (commType == 0) {
						new HttpConnect().sendPostHttp(JsonParams.addComm(bean.getArticle_id(), MyApplication.getInstance().getPersonSession().getPersonId(),
								input_notes_editText.getText().toString().trim()), activity, "salarycheck_all", "addComment", handler, ADD_COMM);
					} else {
						new HttpConnect().sendPostHttp(
								JsonParams.addReply(bean.getArticle_id(), MyApplication.getInstance().getPersonSession().getPersonId(), bean
										.getPerBean().getId(), input_notes_editText.getText().toString().trim()), activity, "salarycheck_all",
								"addComment", handler, ADD_REPLY);
					}
				}
			}
			// Runs on every click of the send button, whether or not anything was sent.
			closeInputEditText();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list position counts header views, so they are subtracted to index dataList; with
		// one header, position 3 reads dataList[2].
		HiBean bean = (HiBean) dataList.get(arg2 - mListView.getHeaderViewsCount());
		// Rows whose nfType is "yl1001_group" open the topic screen with the article id and the
		// group's states. All other rows open the detail screen with a UserShareBean carrying the
		// article id, and index 0.
		if ("yl1001_group".equals(bean.getNfType())) {
			TopicBean topicBean = new TopicBean();
			topicBean.setArticle_id(bean.getArticle_id());
			Intent intent = new Intent(activity, NewTopicCommentActivity.class);
			intent.putExtra("topic_id", topicBean.getArticle_id());
			intent.putExtra("states", bean.getGroupsBean().getGroup_states());
			activity.startActivity(intent);
			
		} else {
			UserShareBean userShareBean = new UserShareBean();
			userShareBean.setArticle_id(bean.getArticle_id());
			Intent showIntent = new Intent(activity, MyPubDetailActivity.class);
			showIntent.putExtra("userShareBean", userShareBean);
			showIntent.putExtra("index", 0);
			activity.startActivity(showIntent);
		}
	}
	/**
	 * Guards refreshDongTai so the feed loads only once; setFirstLoaded(false) lets the next call
	 * load again.
	 */
	private boolean isFirstLoaded;
	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded=isFirstLoaded;
	}
	public void refreshDongTai(){
		// Does nothing without a command. The setters configure the first page (0 in getHiList)
		// and must all run before prepareStartDataTask starts the task.
		if(controlTongHangCmd!=null&&!isFirstLoaded){
			JSONObject json = JsonParams.getHiList(MyApplication.getInstance().getPersonSession().getPersonId(), 0);
			controlTongHangCmd.setPullDownView(mPullDownView);
			controlTongHangCmd.setFunc("busi_getMyDynamic");
			controlTongHangCmd.setOp("groups_newsfeed");
			controlTongHangCmd.setJSONParams(json);
			controlTongHangCmd.setMediatorName(mediatorName);
			controlTongHangCmd.setRecvCmdName("RES_GET_DONGTAI");
			controlTongHangCmd.setSendCmdName("CMD_GET_DONGTAI");
			controlTongHangCmd.setIs_list(true);
			controlTongHangCmd.prepareStartDataTask();
			isFirstLoaded=true;
		}
	}
	/**
	 * These hand outside code the pull view, adapter and list this view shows; nothing in this
	 * class fills the list itself.
	 */
	public PullDownView getPullDownView(){
		return mPullDownView;
	}
	public HiAdapter getAdapter(){
		return hiAdapter;
	}
	public ArrayList<BasicBean> getDataSource(){
		return dataList;
	}
}
