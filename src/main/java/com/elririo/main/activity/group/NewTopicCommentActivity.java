/*
 * Shows one group topic as a detail header with a pull-down list of its comments below, plus a
 * comment bar, a like button and a share or favorite button. initData resolves topicId and builds
 * a TopicDetailView that is given the handler. When message 505 reaches the handler, it attaches
 * that view, starts the comment load through controlCmd and sets up the buttons. Comment, like and
 * list requests go out as CMD_* notifications registered in registNotifications; replies come back
 * as RES_* to handNotification, and failures go to handleException. Likes are recorded in the
 * application's applaud map, where false marks an id as already liked.
 */
package com.elririo.main.activity.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.comm.AddPayNewsCommCmd;
import com.elririo.cmd.comm.NewAddLikeCmd;
import com.elririo.cmd.comm.NewAddListLikeCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.groups.TopicDetailView;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.paynews.ContentNewsCommAdapter;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONException;
import org.json.JSONObject;

@ELayout(
		Layout = R.layout.activity_powerful_comment_list
		)
public class NewTopicCommentActivity extends ElanwBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,NextStepListener,SoftKeyboardUtil.OnSoftKeyBoardHideListener {

	/**
	 * 评论 title，数据，适配器
	 */
	@EWidget(id=R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id=R.id.homepage_pulldownView)
	private PullDownView pulldownView;
	@EWidget(id=R.id.homepage_myListView)
	private ListView mListView;
	/**
	 * Shared with the adapter; replies refill this same list in place, so the adapter never needs
	 * a new list.
	 */
	private ArrayList<BasicBean> dataList;
	private ContentNewsCommAdapter dataadapter;
	/**
	 * Created in registNotifications and configured in refreshNewsComment; update() and a
	 * successful comment reuse it to reload with the same parameters.
	 */
	private AbsListControlCmd controlCmd;
	/**
	 * 大拇指点赞
	 */
	@EWidget(id=R.id.btnAddZan)
	private Button btnAddZan;
	/**
	 * 返回键
	 */
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	/**
	 * 点赞后的动画
	 */
	@EWidget(id=R.id.aniTv)
	private TextView aniTv;

	@EWidget(id=R.id.anTv)
	private TextView anTv;
	/**
	 * Selects the aniTv animation for the topic like; Type_ping selects anTv for a comment like.
	 * The values are only compared with each other.
	 */
	private int Type_wen=17;
	private int Type_ping=18;
	
	/**
	 * 输入框相关
	 */
	@EWidget(id=R.id.editText)
	private Button btn_editText;
	@EWidget(id=R.id.input_notes)
	private EditText input_notes_editText;
	@EWidget(id=R.id.writeTextValue)
	private TextView tv_write;
	@EWidget(id=R.id.close)
	private TextView close;
	@EWidget(id=R.id.enter)
	private TextView enter;
	@EWidget(id=R.id.default_layout)
	private RelativeLayout default_layout;
	@EWidget(id=R.id.fouces_layout)
	private RelativeLayout fouces_layout;
	private CustomProgressDialog customProgressDialog;
	/**
	 * The what code passed to sendPostHttp in addFavorite; its reply is handled by the handler's
	 * ADD_FAVORITE branch.
	 */
	private final static int ADD_FAVORITE = 6;

	/**
	 * 转发
	 */
	@EWidget(id=R.id.btnShare)
	private Button btnShare;
	@EWidget(id=R.id.btnOther)
	private Button btnOther;
	private String topicId; // 话题ID，由Intent传递过来
	private String group_states; //小组加入状态
	private TopicDetailView topicDetailView; // 话题详情视图
	/**
	 * Set in CommCommit to the comment whose like was sent; the RES_ADD_PAY_LIST_LIKE reply is
	 * applied to whichever comment this holds when the reply arrives.
	 */
	private CommentChildBean comm;//点赞
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==505){
				btnAddZan.setText(topicDetailView.like_cnt);
				View view=topicDetailView.getTopicView();
				/**
				 * 加载列表
				 */
				topicDetailView.setNextStepListener(NewTopicCommentActivity.this);
				if (topicDetailView!=null) {
					pulldownView.setAdditionalView(view);
					// Comments are requested only after the header view is attached, so the list
					// loads beneath the topic.
					refreshNewsComment();
					btnShare.setVisibility(View.VISIBLE);
					// When group_states is "3", btnShare acts as the favorite button; otherwise
					// btnShare shares and btnOther becomes the favorite button.
					if ("3".equals(group_states)) {
						changeFaviteIcon(btnShare);
					} else {
						btnOther.setVisibility(View.VISIBLE);
						btnOther.setPadding(0, 0, 30, 0);
						changeFaviteIcon(btnOther);
					}
				}
				
			}else if(msg.what==ADD_FAVORITE){
				if(customProgressDialog != null && customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				try {
					// msg.obj holds the response body; code "200" means the favorite was stored,
					// and any other code shows the server's desc text.
					JSONObject object = new JSONObject(msg.obj.toString());
					if("200".equals(object.optString("code"))) {
						AndroidUtils.showCustomBottomToast("收藏成功!");
						// Marking the topic as a favorite makes changeFaviteIcon switch to the
						// filled icon and disable the button.
						topicDetailView.set_is_favorite("1");
						if ("3".equals(group_states)) {
							changeFaviteIcon(btnShare);
						} else {
							btnOther.setPadding(0, 0, 30, 0);
							changeFaviteIcon(btnOther);
						}
					} else {
						AndroidUtils.showCustomBottomToast(object.optString("desc"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one less than the list position, so position 1 maps to item 0.
		CommentChildBean tapped=(CommentChildBean) dataadapter.getItem(position-1);
		isShowInputMethid(true,tapped);
	}

	/**
	 * 是否显示输入法
	 */
	private void isShowInputMethid(boolean show,CommentChildBean commModel) {
		if (show) {
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			input_notes_editText.setText("");
			String iname=commModel.get_person_detail().getPerson_iname();
			input_notes_editText.setHint("回复："+iname);
			enter.setTag(commModel.getId());
			openInputEditText();
		} else {
			input_notes_editText.setHint("请输入评论内容");
			enter.setTag(null);
			closeInputEditText();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.enter) {
			// Input that is empty after trimming is rejected before any request is sent.
			if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
				showToast("评论内容不能为空！");
			} else {
				// Without a logged-in person, nothing is sent and no message is shown.
				if (MyApplication.getInstance().getPersonSession() != null && MyApplication.getInstance().getPersonSession().getPersonId() != null) {
					customProgressDialog.setMessage("正在提交").show();
					String user_id = MyApplication.getInstance()
							.getPersonSession().getPersonId();
					// A null tag means a top-level comment; otherwise the tag is the id of the
					// comment being replied to.
					String parent_id = (String) v.getTag();
					// Both the literal two-character text \n and real line breaks become <br/>, so
					// "a\nb" is sent as "a<br/>b".
					String content = input_notes_editText.getText().toString().replace("\\n", "<br/>").replace("\n", "<br/>");
					JSONObject json = JsonParams.addComm(topicId, user_id,
							parent_id, content);	
					// The result returns as RES_PAY_NEWS_COMMENT, which clears the input and
					// reloads the list.
					sendNotification(new Notification("CMD_PAY_NEWS_COMMENT", mediatorName, json));
					closeInputEditText();
				}
			}
		} else if(v.getId()==R.id.ivBack){
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			finish();
		}else if(v.getId()==R.id.btnShare){
			if ("3".equals(group_states)) {
				// The favorite request is posted only when NetUtils.isLogin returns true for the
				// session's person id.
				if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 0)) {
					customProgressDialog.setMessage("正在收藏...请稍候!").show();
					addFavorite();
				}
			} else {
				// The share link is built from topicId; title, plain-text summary and thumbnail
				// come from the loaded topic view.
				String url = "http://m.site.example/group_article/"+ topicId +".htm";
				ShareByUmeng.getInstance().initShareController(this, topicDetailView.title, AndroidUtils.html2Text(topicDetailView.summary), url, false, topicDetailView.thumb_pic, "5");
				NetUtils.shareChildSource(this, 9);
				NetUtils.shareSourcse(this, 9);
			}
		}else if(v.getId() == R.id.btnOther) {
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 0)) {
				customProgressDialog.setMessage("正在收藏...请稍候!").show();
				addFavorite();
			}
		} else if(v.getId()==R.id.close){
			closeInputEditText();
		}else if(v.getId()==R.id.editText){
			enter.setTag(null);
			input_notes_editText.setHint("说两句...");
			openInputEditText();
		}else if(v.getId() == R.id.btnAddZan){
			// The button's screen position is the starting point for the like animation.
			int location[] = new int[2];
		    v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(Type_wen,  x, y);
			JSONObject aparams=JsonParams.sendAddLike(topicId);
			// The reply arrives as RES_ADD_PAY_LIKE, where the button is disabled and its count
			// incremented.
			sendNotification(new Notification("CMD_ADD_PAY_LIKE", mediatorName, aparams));
		}
	}

	/**
	 * Reloads the comment list with the parameters last set in refreshNewsComment; it does nothing
	 * before registNotifications has created controlCmd.
	 */
	public void update() {
		if (controlCmd != null)
		{
			controlCmd.prepareStartDataTask();
		}
	}

	@Override
	public void nextStep(int action) {
		
	}
	
	@Override
	protected void onDestroy() {
		// The header's WebView is removed from its parent before destroy is called on it.
		if (topicDetailView.getParentView() != null && topicDetailView.getWebView() != null) {
			topicDetailView.getParentView().removeView(topicDetailView.getWebView());
			topicDetailView.getWebView().destroy();
		}
		if (dataadapter!=null) {
			dataadapter.destoryBitmap();
		}
		super.onDestroy();
	}

	/**
	 * toggleSoftInput flips the current keyboard state, so this hides the keyboard only when it is
	 * showing at the time of the call.
	 */
	public void closeInputEditText()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}
	
	/**
	 * Also a toggle; it shows the keyboard only when it is hidden at the time of the call.
	 */
	public void openInputEditText()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					0);
		}
	}

	/**
	 * The keyboard state chooses the bar: visible shows the input bar fouces_layout, hidden
	 * restores the default bar.
	 */
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		if(visible){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The bar's screen y turns the tapped view's screen y into an offset. Example: button at
	 * y=1800 and bar at y=1750 gives a start 50 px down, and the text rises by dip15 while scaling
	 * from 0.8 to 1.2 and fading from 1.0 to 0.1 over 300 ms.
	 */
	public void zanHi(final int type, int xpos, int ypos)
	{
		final TextView txtView;
		/**
		 * 绝对坐标
		 */
		int location[] = new int[2];
		default_layout.getLocationOnScreen(location);
		int y = location[1];

		if (type == Type_wen)
		{
			aniTv.clearAnimation();
			txtView = aniTv;
			// The text view stays hidden until onAnimationStart makes it visible, and
			// onAnimationEnd hides it again.
			txtView.setVisibility(View.GONE);
		} else
		{
			anTv.clearAnimation();
			txtView = anTv;
			txtView.setVisibility(View.GONE);
		}

		// true makes the scale, move and fade animations share one interpolator.
		AnimationSet set = new AnimationSet(true);

		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y, ypos - y
				- getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);

		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);

		set.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
				if (type == Type_wen)
				{
					aniTv.setVisibility(View.VISIBLE);
				} else
				{
					anTv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (type == Type_wen)
				{
					aniTv.setVisibility(View.GONE);
				} else
				{
					anTv.setVisibility(View.GONE);
				}
			}
		});

		if (type == Type_wen)
			aniTv.startAnimation(set);
		else
			anTv.startAnimation(set);
	}

	/**
	 * Each CMD name is bound to the command that performs it; controlCmd is kept in a field so the
	 * list can be reloaded later.
	 */
	@Override
	public void registNotifications() {
		controlCmd=new AbsListControlCmd();
		registNotification("CMD_GET_PAY_NEW_COMMENT_LIST", controlCmd);
		registNotification("CMD_ADD_PAY_LIKE", new NewAddLikeCmd());
		registNotification("CMD_ADD_PAY_LIST_LIKE", new NewAddListLikeCmd());
		registNotification("CMD_PAY_NEWS_COMMENT", new AddPayNewsCommCmd());
	}

	/**
	 * Must remove the same four names that registNotifications bound.
	 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_PAY_NEW_COMMENT_LIST");
		removeNotification("CMD_ADD_PAY_LIKE");
		removeNotification("CMD_ADD_PAY_LIST_LIKE");
		removeNotification("CMD_PAY_NEWS_COMMENT");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				"RES_GET_PAY_NEW_COMMENT_LIST",
				"RES_ADD_PAY_LIKE",
				"RES_ADD_PAY_LIST_LIKE",
				"RES_PAY_NEWS_COMMENT",
				"RES_PROJECT_PUBLIC"
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Any reply ends the progress dialog, whichever request opened it.
		if (customProgressDialog!=null) {
			customProgressDialog.dismiss();
		}
		//评论
		if ("RES_PAY_NEWS_COMMENT".equals(notification.getName())) {
			boolean success = (Boolean) ((HashMap<String, Object>) notification
					.getObj()).get("success");
			if (success) {
				input_notes_editText.setHint("说两句...");
				input_notes_editText.setText("");
				topicDetailView.addCommentCount();
				// After a successful comment, the list is reloaded so the new comment appears.
				controlCmd.prepareStartDataTask();
				enter.setTag(null);
				showToast("评论成功!");
			} else {
				showToast("评论失败!");
			}
		} 
		else if ("RES_GET_PAY_NEW_COMMENT_LIST".equals(notification.getName())) {
			// Clearing and then adding replaces the list with the new page instead of appending to
			// it.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((Collection<? extends BasicBean>) notification.getObj());
			topicDetailView.setViewVisibi();
			dataadapter.notifyDataSetChanged();
		} 
		//主文点赞
		else if("RES_ADD_PAY_LIKE".equals(notification.getName())){
			boolean success = (Boolean) ((HashMap<String, Object>) notification
			.getObj()).get("success");
			if (success) {
				/**
				 * 点赞成功保存消息，做到只能点赞一次
				 */
				MyApplication.getInstance().getApplaudMap().put(topicId, false);
				Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
				btnAddZan.setEnabled(false);
				// The shown count is like_cnt plus one, e.g. "12" becomes "13"; like_cnt itself
				// keeps the old value.
				btnAddZan.setText(new StringBuilder().append(Integer.parseInt(topicDetailView.like_cnt) + 1).toString());
				// This reads back the false just stored, so the disabled liked icon is the one
				// applied.
				Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(topicId);
				if(isLaud!=null&&isLaud==false){
					drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
					btnAddZan.setEnabled(false);
				}else{
					drawable = getResources().getDrawable(R.drawable.btn_good_big);
					btnAddZan.setEnabled(true);
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
			}
		}
		//点评点赞
		else if("RES_ADD_PAY_LIST_LIKE".equals(notification.getName())){
			HashMap<String, Object> hashMap=(HashMap<String, Object>) notification
			.getObj();
			boolean success=(Boolean)hashMap.get("success");
			if (success) {
				// agree is kept as a decimal string, so "4" becomes "5". comm holds the comment
				// whose like was sent last.
				comm.setAgree(Integer.parseInt(comm.getAgree())+1+"");
				MyApplication.getInstance().getApplaudMap().put(comm.getId(), false);
				dataadapter.notifyDataSetChanged();
			}else{
				showToast(hashMap.get("desc").toString());
			}
		}
		/**
		 * 项目公开提示框
		 */
		if(notification.getName().equals("RES_PROJECT_PUBLIC")){
			if(notification.getType()==NotifyType.TYPE_SYS_NOTI){
				showMsgPopwindown(tvTitle);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (customProgressDialog!=null) {
			customProgressDialog.dismiss();
		}
		// List-load failures: with rows already shown and a type other than NO_DATA_BACK, only a
		// network error shows a toast; otherwise the error layout on pulldownView is chosen by
		// exception type.
		if ("CMD_GET_PAY_NEW_COMMENT_LIST".equals(exception.getNotification().getName())) {
			if (controlCmd != null) {
				// Resetting the command lets the next load start after a failed one.
				controlCmd.reset();
			}
			if (dataadapter != null && dataadapter.getCount() > 0
					&& exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
				if(exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION){
					showToast(R.string.net_error2);
				}
			} else if(pulldownView != null) {
				if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
					setErrorLayoutView(pulldownView, 2, R.string.data_error, null);
				}else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION){
					setErrorLayoutTopicView(pulldownView, 2, R.string.net_error2, null);
				} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					// NO_DATA_BACK empties the list rather than showing an error.
					dataList.clear();
					if(dataadapter!=null){
						dataadapter.notifyDataSetChanged();
					}
				} else if(exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
					setErrorLayoutTopicView(pulldownView, 2, R.string.data_service_error, null);
				}
			}
		} else if("CMD_ADD_PAY_LIKE".equals(exception.getNotification().getName())||"CMD_ADD_PAY_LIST_LIKE".equals(exception.getNotification().getName())) {
			showToast(R.string.net_error_cause1);
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// Widgets and the adapter are set up first because initData sets the like button's state.
		initView();
		initData(savedInstanceState);
	}
	
	private void initView() {
		tvTitle.setText("详情");
		ivBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		dataList=new ArrayList<BasicBean>();
		dataadapter=new ContentNewsCommAdapter(this,dataList);
		// The adapter passes row-button clicks to CommCommit, which sends comment likes.
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		btnAddZan.setVisibility(View.VISIBLE);
		btnAddZan.setOnClickListener(this);
		/**
		 * 评论输入框
		 */
		btn_editText.setOnClickListener(this);
		// Registers this activity so keyboard changes reach onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(this,this);
		tv_write.setText("我来说两句...");
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
		customProgressDialog = new CustomProgressDialog(this);
	}
	
	private void initData(Bundle savedInstanceState) {
		try {
			// topicId comes from saved state first, then from the push extra's JSON field "aid",
			// then from the "topic_id" extra; group_states is not set on the push path.
			if(savedInstanceState!=null){
				topicId =savedInstanceState.getString("topicId");
				group_states =savedInstanceState.getString("group_states");
			}else {
				if(getIntent().getExtras().getString("isPush") != null) {
					String idjson = getIntent().getExtras().getString(JPushInterface.EXTRA_EXTRA);
					JSONObject object = new JSONObject(idjson);
					topicId = object.optString("aid");
				}else {
					topicId = getIntent().getStringExtra("topic_id");
					group_states = (String)getIntent().getSerializableExtra("states");
					btnShare.setVisibility(View.VISIBLE);
					if("3".equals(group_states)) {
						btnShare.setBackgroundResource(0);
					}
				}
			}
			// The handler is passed in, so message 505 handled above can reach this activity.
			topicDetailView = new TopicDetailView(this, topicId, handler,this);
			Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(topicId);
			// An explicit false in the applaud map means the topic was already liked, so the
			// button starts disabled with the clicked icon.
			if(isLaud!=null&&isLaud==false){               
				Drawable	drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
				btnAddZan.setEnabled(false);
			}else{
			Drawable	drawable = getResources().getDrawable(R.drawable.btn_good_big);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each value is saved only when StringUtil.formatString returns false for it, so initData can
	 * restore it after recreation.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		if (!StringUtil.formatString(topicId)) {
			outState.putString("topicId", topicId);
		}
		if(!StringUtil.formatString(group_states)) {
			outState.putString("group_states", group_states);
		}
		super.onSaveInstanceState(outState);
	}
	
	public void refreshNewsComment() {
		// Requests the first page, index 0; the send and receive names route the result to
		// handNotification and errors to handleException.
		JSONObject json=JsonParams.getXwCommentList(topicId,0);
		controlCmd.setPullDownView(pulldownView);
		controlCmd.setFunc("getXwCommentList");
		controlCmd.setOp("salarycheck_all");
		controlCmd.setJSONParams(json);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_GET_PAY_NEW_COMMENT_LIST");
		controlCmd.setSendCmdName("CMD_GET_PAY_NEW_COMMENT_LIST");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}
	
	/**
	 * 离开页面时收起软键盘
	 */
	@Override 
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden when the page leaves the foreground, but only while the input
		// field is attached to a window.
		if (input_notes_editText.getWindowToken() != null)
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
	}
	
	/**
	 * Comment-row click handler; the tag on a pay_agree view holds that row's CommentChildBean.
	 */
	private class CommCommit implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.pay_agree) {
				int location[] = new int[2];
			    v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				zanHi(Type_ping, x, y);
				comm=(CommentChildBean)v.getTag();
				JSONObject params=JsonParams.sendAddListLike(comm.getId());
				sendNotification(new Notification("CMD_ADD_PAY_LIST_LIKE", mediatorName, params));
			}
		}
	}
	
	/**
	 * Passes the result to the share library's SSO handler for the request code, which completes
	 * authorization during sharing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if(mController!=null){
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}

	
	/**
	 * The reply is delivered to the handler with what set to ADD_FAVORITE.
	 */
	private void addFavorite() {
		new HttpConnect().sendPostHttp(JsonParams.addFavorite(MyApplication.getInstance().getPersonSession().getPersonId(), topicId), 
				this, "yl_favorite", "addArticleFavorite", handler, ADD_FAVORITE);
	}
	
	private void changeFaviteIcon(Button button) {
		// When formatString2 returns false for the favorite flag, the topic counts as a favorite:
		// filled icon, button disabled; otherwise the empty icon and this activity as click
		// listener.
		if(topicDetailView != null && !StringUtil.formatString2(topicDetailView.get_is_favorite())) {
			button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like3, 0, 0, 0);
			button.setBackgroundResource(0);
			button.setEnabled(false);
		} else {
			button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like4, 0, 0, 0);
			button.setBackgroundResource(0);
			button.setOnClickListener(this);
		}
	}

}
