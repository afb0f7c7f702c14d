/*
 * Shows one topic as a detail header above a pull-down list of its comments, with a bottom bar for
 * writing a comment or reply, a like button and a share button. initData reads the topic id from
 * normal extras or from a push payload, then builds TopicDetailView and CommentHttpListControl;
 * both post their results to the shared handler. In the handler, message 505 attaches the header
 * view and starts the first comment load, MSG_REPLY handles a posted comment and ADD_ZAN a like.
 * isShow, commModel and the tag on the enter button are shared between reply selection and the
 * submit branch of onClick.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ContentCommAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.addCommentParam;
import com.elririo.interfaces.NextStepListener;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommentFragment_New extends BasicActivity implements View.OnClickListener,AdapterView.OnItemClickListener,NextStepListener,SoftKeyboardUtil.OnSoftKeyBoardHideListener,OnZanHi {
	private SizeChangeLayout changLayout;// 键盘变化的布局
	private RelativeLayout default_layout;// 默认的底部布局
	private RelativeLayout fouces_layout;
	private RelativeLayout rlProgressDialog;// 加载转圈工具类
	/**
	 * True while a reply target is selected and the keyboard was opened for it; isShowInputMethid
	 * flips it, and a successful comment or the close button resets it.
	 */
	private boolean isShow = false;
	private ListView mListView = null;
	private PullDownView pulldownView = null;
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;// 文章列表父类
	private ContentCommAdapter dataadapter;// 文章列表适配器
	private EditText input_notes_editText;
	private TextView tv_write;
	private Button btn_editText;
	private CustomProgressDialog dialog;
	private Button btnShare,btnAddZan;
	private TopicBean topicBean = null;
	private TopicDetailView topicDetailView = null;
	private Activity activity;
	private TextView close;
	private TextView enter ;
	/**
	 * Comment last picked for a reply, by a row tap or a row's reply button; the submit branch
	 * takes the parent id from it.
	 */
	private CommentItemChildBean commModel = null;
	private String group_states;
	/**
	 * Codes passed to HttpConnect so each response comes back as its own message kind.
	 */
	private static final int MSG_REPLY = 1001;
	private static final int ADD_ZAN = 1002;
	private CommentHttpListControl topiCommentControl;
	private TextView aniTv;
	private String topicId;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what == MSG_REPLY) {
				// The server's reply counts as success only when it is exactly the string "1";
				// null or any other value shows the failure toast.
				if (msg.obj != null
						&& "1".equals(msg.obj)) {
					AndroidUtils.showCustomBottomToast(
							"评论成功");
					input_notes_editText.setHint("请输入评论内容");
					input_notes_editText.setText("");
					// Reloads the comments so the new one appears, and clears the enter tag so the
					// next submission is a top-level comment instead of a reply.
					topiCommentControl.prepareStartDataTask();
					enter.setTag(null);
					isShow = false;
					topicDetailView.addCommentCount();
				} else {
					AndroidUtils.showCustomBottomToast(
							"评论失败");
				}
			}else if(msg.what == 505){
				btnAddZan.setText(topicDetailView.like_cnt);
				View view = topicDetailView.getTopicView();
				topicDetailView.setNextStepListener(TopicCommentFragment_New.this);
				if(view!=null){
				pulldownView.setAdditionalView(view);
				topiCommentControl.prepareStartDataTask();}
			} else if(msg.what == ADD_ZAN){
				if("1".equals(msg.obj.toString())){
					// False in the app-wide map means already liked; initData reads the same
					// convention, so reopening this topic shows a disabled button.
					MyApplication.getInstance().getApplaudMap().put(topicId, false);
					Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
					drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnAddZan.setCompoundDrawables(drawable, null, null, null);
					btnAddZan.setEnabled(false);
					// Shows the count one above the loaded value, e.g. like_cnt "12" displays
					// "13".
					btnAddZan.setText(new StringBuilder().append(Integer.parseInt(topicDetailView.like_cnt)+1).toString());
					Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(topicId);
					if(isLaud!=null&&isLaud==false){
						drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
						btnAddZan.setEnabled(false);
					}else{
						drawable = getResources().getDrawable(R.drawable.btn_good_big);
					}
					drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnAddZan.setCompoundDrawables(drawable, null, null, null);
				}
			}
			rlProgressDialog.setVisibility(View.GONE);
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_powerful_comment_list);
		activity = this;
		// initView must run first: initData uses btnShare, btnAddZan, pulldownView and the adapter
		// that it creates.
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		((TextView) findViewById(R.id.tab_title_content)).setText("话题详情");
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setVisibility(View.VISIBLE);
		aniTv = (TextView) findViewById(R.id.anTv);
		btnShare.setOnClickListener(this);
		rlProgressDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
		dialog = new CustomProgressDialog(this);
		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		// The adapter and CommentHttpListControl share this same dataList, so pages the control
		// loads show up through this adapter.
		dataadapter = new ContentCommAdapter(activity, dataList);
		// The reply button inside each row carries its comment as its tag, which CommCommit reads.
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(this.getResources().getDrawable(R.drawable.base_list_divider_drawable));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		changLayout = (SizeChangeLayout) findViewById(R.id.changeLayout);
		changLayout.setVisibility(View.VISIBLE);
		/**
		 * 默认的底部布局
		 */
		default_layout = (RelativeLayout) findViewById(R.id.default_layout);
		/**
		 * 点击editView弹出的布局
		 */
		fouces_layout = (RelativeLayout) findViewById(R.id.fouces_layout);
		input_notes_editText = (EditText) findViewById(R.id.input_notes);
		btn_editText = (Button) findViewById(R.id.editText);
		btn_editText.setOnClickListener(this);
		// Registers this activity for keyboard show/hide events, handled in onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		tv_write = (TextView) findViewById(R.id.writeTextValue);
		tv_write.setText("评价，说两句...");
		close = (TextView) findViewById(R.id.close);
		enter = (TextView) findViewById(R.id.enter);
		btnAddZan = (Button) findViewById(R.id.btnAddZan);
		btnAddZan.setVisibility(View.VISIBLE);
		btnAddZan.setOnClickListener(this);
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			// A launch from a push notification is marked by the "isPush" extra; then the id is
			// the "aid" field of the push's JSON extra, and the share button keeps the state
			// initView gave it.
			if(getIntent().getExtras().getString("isPush")==null){	
			topicId = getIntent().getStringExtra("topic_id");    //帖子ID
			group_states = (String) getIntent().getSerializableExtra("states");
			// Group state "3" hides sharing; any other value, including none, shows it.
			if("3".equals(group_states)){
				btnShare.setVisibility(View.GONE);
			}else{
				btnShare.setVisibility(View.VISIBLE);
			}
			}else{
				String idjson = getIntent().getExtras().getString(JPushInterface.EXTRA_EXTRA);
				topicId = new JSONObject(idjson).optString("aid");
			}
			// Both helpers post back to the same handler, whose message codes drive the rest of
			// the screen.
			topicDetailView = new TopicDetailView(activity, topicId, handler,this);
			topiCommentControl = new CommentHttpListControl(pulldownView,
					dataadapter, activity, dataList, mListView, handler);
			CommentCondition commentParam = new CommentCondition();
			// First request: page 0, ten comments per page.
			commentParam.setPage_size(10);
			commentParam.setPage(0);
			commentParam.setArticle_id(topicId);
			commentParam.setRe_strip_tags("0");
			// The logged-in user's id from preferences, or null when none is stored.
			commentParam.setHandlePermission(SharedPreferencesHelper.getString(activity,"id", null));
			topiCommentControl.setCommentParam(commentParam);
			// Null or true means not yet liked, so the normal icon is shown and the button stays
			// clickable.
			Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(topicId);
			if(isLaud!=null&&isLaud==false){
				Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
				btnAddZan.setEnabled(false);
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.btn_good_big);
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnAddZan.setCompoundDrawables(drawable, null, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one to skip the header row added by setAdditionalView, so list position 1 maps
		// to adapter item 0; each item is a group whose first entry is the comment replied to.
		commModel = dataadapter.getItem(position - 1).get(0);
			isShowInputMethid(isShow, commModel);
	}

	/**
	 * Handles the reply button inside a row; the button's tag is the comment itself.
	 */
	private class CommCommit implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			commModel =(CommentItemChildBean) v.getTag();
			isShowInputMethid(isShow, commModel);
		}
	}

	/**
	 * Toggles on the isShow field; the show argument is ignored. When opening, it focuses the
	 * input, shows the keyboard, sets a reply hint and puts the comment id on the enter button's
	 * tag; when closing, it undoes all three.
	 */
	private void isShowInputMethid(boolean show,CommentItemChildBean commModel) {
		if (!isShow) {
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) input_notes_editText
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(input_notes_editText, 0);
			input_notes_editText.setText("");
			// The hint uses author_iname unless it is empty; e.g. iname "" and nickname "abc" give
			// "回复：abc".
			input_notes_editText.setHint("回复："
					+ ("".equals(commModel.getAuthorinfo().getAuthor_iname()) ? commModel.getAuthorinfo().getAuthor_nickname() : commModel.getAuthorinfo().getAuthor_iname()));
			enter.setTag(commModel.getId());
			isShow = true;
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input_notes_editText.getWindowToken(), 0); // 隐藏键盘
			input_notes_editText.setHint("请输入评论内容");
			enter.setTag(null);
			isShow = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.enter) {
			// Input that is blank after trimming is rejected before any login check.
			if ("".equals(input_notes_editText
					.getEditableText().toString().trim())) {
				AndroidUtils
						.showCustomBottomToast(
								"评论内容不能为空！");
			} else {
				// Without a logged-in person id, a submit does nothing and shows no message.
				if (MyApplication.getInstance().getPersonSession() != null
						&& MyApplication.getInstance().getPersonSession()
								.getPersonId() != null) {
					closeInputEditText();
					addCommentParam param = new addCommentParam();
					CommentItemChildBean bean = commModel;
					// The tag only tells whether a reply is pending; the parent id itself comes
					// from commModel.
					String parent_id = (String) v.getTag();//获取当前父ID
					if (parent_id != null&& !"".equals(parent_id)) {
						param.getInsertArr().setParent_id(bean.getId());
					}
					param.getInsertArr().setArticle_id(topicId);
					param.getInsertArr().setUser_id(
							MyApplication.getInstance()
									.getPersonSession().getPersonId());
					param.getInsertArr().setContent(
							input_notes_editText.getText().toString());
					// The handler dismisses this dialog when the MSG_REPLY response arrives.
					dialog.setMessage("正在提交").show();

					new HttpConnect().sendPostHttp(param,
							activity, "salarycheck_all",
							"addComment", handler,MSG_REPLY);
				}
			}
		} else if (v.getId() == R.id.ivBack) {
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			activity.finish();
		}else if(v.getId() == R.id.btnShare){
			String url = "http://m.jobsite.example/group_article/"
					+ topicId + ".htm";
			ShareByUmeng.getInstance().initShareController(activity,
					topicDetailView.title,
					AndroidUtils.html2Text(topicDetailView.summary),
					url, false, topicDetailView.thumb_pic,
					"5");
			NetUtils.shareChildSource(this, 9);
			NetUtils.shareSourcse(this, 9);
		} else if(v.getId() == R.id.close){
			// Resetting isShow makes the next row tap open the input again instead of closing it.
			isShow = false;
			closeInputEditText();
		}else if (v.getId() == R.id.editText) {
			openInputEditText();
		}
		else if(v.getId()==R.id.btnAddZan){
			// The button's screen position is the starting point of the like animation; the
			// request is sent at once and its result arrives as ADD_ZAN.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(x,y);
			new HttpConnect().sendPostHttp(JsonParams.getAppLaud(topicId), this, "salarycheck_all", "busi_setArticleLikeCnt", handler, ADD_ZAN);
		}
	}

	/**
	 * 评论后刷新页面 列表
	 */
	public void update() {
		topiCommentControl.prepareStartDataTask();
	}

	/**
	 * Callback from TopicDetailView; this screen takes no action on it.
	 */
	@SuppressLint("NewApi")
	@Override
	public void nextStep(int action) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * toggleSoftInput flips the keyboard state, so this closes it only when it is showing and
	 * would open it otherwise.
	 */
	public void closeInputEditText(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 if(imm.isActive()){  
			 imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		  }  
	}

	public void openInputEditText(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 if(imm.isActive()){  
			 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		  }  
	}
	/**
	 * Swaps the bottom bars: the input bar while the keyboard is up, the default bar otherwise.
	 */
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight,
			String tag) {
		if (visible) {
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		} else {
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Plays the like animation on aniTv: 300 ms of rising by dip15, scaling from 0.8 to 1.2 and
	 * fading to 0.1. The vertical start is the tap's offset from default_layout's top, e.g. a tap
	 * at y 1800 over a layout top of 1780 starts at 20 and ends at 20 minus dip15.
	 */
	@Override
	public void zanHi(int xpos,int ypos) {
		int[] location = new int[2];
		default_layout.getLocationOnScreen(location);
		int y = location[1];
		// Clears any running animation so a quick second tap restarts it from the new point.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true); 
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos-y, ypos-y-getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1.0f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				aniTv.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				aniTv.setVisibility(View.GONE);
			}
		});
		aniTv.startAnimation(set);
	}
	/**
	 * Hands the result to the share service's SSO handler for this request code, so a login
	 * started while sharing can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSocialService mController = ShareByUmeng.getInstance().getmController();
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				Log.d("", "#### ssoHandler.authorizeCallBack");
			}
		}
	}

}
