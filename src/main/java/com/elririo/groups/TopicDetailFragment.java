/*
 * Shows one article topic inside a host activity. onActivityCreated binds the views first, then
 * posts a detail request whose reply arrives on the private handler with code 5 and fills the
 * title, author, counts, HTML body and related job list. Comment submission (code 4) and likes
 * (ADD_ZAN) return through the same handler, while the comment button only forwards code 5 to the
 * handler passed to newInstance. A shared application map keyed by topicId records liked topics,
 * so the like button starts disabled on a later visit. Keyboard visibility callbacks swap between
 * a default bottom bar and an input bar, gated by the isshow flag that the input and close buttons
 * set.
 */
package com.elririo.groups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.ArticleBean;
import com.elririo.entity.SearchInfoBean;
import com.elririo.entity.addCommentParam;
import com.elririo.interfaces.OnZanHi;
import com.elririo.job1001.findwork.InfoListActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.ui.ArticleBottomLayout;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

public class TopicDetailFragment extends Fragment implements View.OnClickListener, SoftKeyboardUtil.OnSoftKeyBoardHideListener, OnZanHi {

	/**
	 * Floating label that zanHi animates near the like button; it stays GONE except while that
	 * animation runs.
	 */
	private TextView aniTv;
	
	private Button applaudBtn;
	/**
	 * 评论
	 */
	private Button commentBtn;
	private TextView tvCommentCount;
	
	private TextView tvTopicName;
	/**
	 * 发表人
	 */
	private TextView tvPublisher;
	/**
	 * 发表时间
	 */
	private TextView tvPubdate;
	
	private TextView tvOnLookCount;
	/**
	 * 点赞数
	 */
	private String like_cnt;
	
	private WebView wbTopicContent;
	
	private LinearLayout llRePostion,bottomPostion;
	
	private SizeChangeLayout changLayout;

	private RelativeLayout rlProgressDialog;
	
	private TextView close,enter;
	
	private EditText input_notes_editText2;
	
	private RelativeLayout default_layout,fouces_layout;
	
	/**
	 * Message code for like replies, kept apart from 4 (comment reply) and 5 (detail reply) in
	 * handler.
	 */
	private static final int ADD_ZAN = 0x03EA;
	
	private RelativeLayout rlMore;
	
	private Button btnBack;
	
	private Button btnShare = null;
	
	/**
	 * topicId keys every request and the applaud map; source and pid decide whether the publisher
	 * name is clickable.
	 */
	private String topicId,pid,source;
	
	/**
	 * Null until the first detail reply arrives; the rlMore click and the publisher click both
	 * read it, so they depend on that reply.
	 */
	private ArticleBean bean;
	
	/**
	 * isFrist flips only on the first WebView focus; isshow must be true for a visible keyboard to
	 * bring up the input bar.
	 */
	private boolean isFrist = true,isshow=false;
	
	private MyApplication app;

	private Button btn_editText;
    Handler mHandler;
    
	private View view;
	
	/**
	 * Search history row id, found or inserted on a More click and handed to the results screen.
	 */
	private long rowId;

	/**
	 * The handler lives only in a field of this instance; the strings are also kept in the fragment arguments.
	 */
	static TopicDetailFragment newInstance(String title, String topicId,Handler m,String source,String pid) {
		TopicDetailFragment newFragment = new TopicDetailFragment();
		newFragment.mHandler = m;
		newFragment.topicId = topicId;
		newFragment.source = source;
		newFragment.pid = pid;
		// The arguments carry the strings across recreation, and onCreate reads them back.
		Bundle args = new Bundle();
		args.putString("topicId", topicId);
		args.putString("source", source);
		args.putString("pid", pid);
		newFragment.setArguments(args);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// With null arguments, the fields keep whatever newInstance set.
		if (args != null) {
			topicId = args.getString("topicId");
			source = args.getString("source");
			pid = args.getString("pid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the root is kept in view so initView can look up children.
		view = inflater.inflate(R.layout.activity_topic_details, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because the detail reply handled in handler writes into the
		// views it finds.
		initView();
		initData();
	}
	private void initView(){
		app = ((MyApplication) getActivity().getApplication());
		btnBack = (Button) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnShare = (Button) view.findViewById(R.id.btnShare);
		btnShare.setVisibility(View.GONE);

		aniTv = (TextView) view.findViewById(R.id.anTv);
		rlProgressDialog = (RelativeLayout) view.findViewById(R.id.rlProgressDialog);
		tvPubdate = (TextView) view.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) view.findViewById(R.id.tvPublisher);
		wbTopicContent = (WebView) view.findViewById(R.id.tvTopicContent);
		
		wbTopicContent.setOnClickListener(this);
		
		WebSettings setting = wbTopicContent.getSettings();
		setting.setDefaultFontSize(13);
		wbTopicContent.getSettings().setFixedFontFamily("layout_inflater");
		wbTopicContent.getSettings().setLoadWithOverviewMode(true);
		wbTopicContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (isFrist) {
						isFrist = false;
					}
				}
			} 
		});
		tvOnLookCount = (TextView) view.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
		
		changLayout = (SizeChangeLayout) view.findViewById(R.id.changeLayout2);
		changLayout.setVisibility(View.VISIBLE);
		
		bottomPostion = (LinearLayout) view.findViewById(R.id.llRePosition);
		llRePostion = (LinearLayout) view.findViewById(R.id.recPostion);
		
		default_layout = (RelativeLayout) view.findViewById(R.id.default_layout2);
		fouces_layout = (RelativeLayout) view.findViewById(R.id.fouces_layout2);
		input_notes_editText2 = (EditText) view.findViewById(R.id.input_notes2);
		btn_editText = (Button) view.findViewById(R.id.editText2);
		btn_editText.setOnClickListener(this);
		//负责控制软键盘的弹出与收缩的状态显示
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(),this);
		
		//关闭、提交按钮
		close = (TextView) view.findViewById(R.id.close2);
		enter = (TextView) view.findViewById(R.id.enter2);
		
		close.setOnClickListener(this);
		enter.setOnClickListener(this);

		commentBtn = (Button) view.findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		
		applaudBtn = (Button) view.findViewById(R.id.applaud_btn);
		applaudBtn.setVisibility(View.VISIBLE);
		applaudBtn.setOnClickListener(this);
		// The map holds false once a like has succeeded. Null (never liked) or true keeps the
		// plain, enabled icon; false shows the clicked icon and disables the button.
		Boolean isLaud = MyApplication.getInstance().getApplaudMap()
				.get(topicId);
		if (isLaud == null || isLaud) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_good_big);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			applaudBtn.setCompoundDrawables(drawable, null, null, null);
		}else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_pay_zan_click);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			applaudBtn.setCompoundDrawables(drawable, null, null, null);
			applaudBtn.setEnabled(false);
		}
		rlMore = (RelativeLayout) view.findViewById(R.id.rlMore);
		rlMore.setOnClickListener(this);
	
	}
	
	private void initData(){
		HttpConnect connect = new HttpConnect();
		new JsonParams();
		// The reply arrives on handler as what 5. getPersonSession must be non-null here, unlike
		// in the enter2 branch, which checks it.
		connect.sendPostHttp(JsonParams.getTopicDetail(topicId,MyApplication.getInstance().getPersonSession().getPersonId()), getActivity(), "salarycheck_all", "getArtContent", handler, 5);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnBack){
			getActivity().finish();
		}else if(v.getId() == R.id.btnShare){
			
		}else if(v.getId() == R.id.comment_btn){
			// Only forwards code 5 to the handler given to newInstance; the host acts on it.
			mHandler.sendEmptyMessage(5);
		}else if(v.getId() == R.id.enter2){
			// Blank or whitespace-only text is refused. With no logged-in person id nothing is
			// sent, but the keyboard is still toggled below.
			if("".equals(input_notes_editText2.getEditableText().toString().trim())){
				AndroidUtils.showCustomBottomToast("评论内容不能为空！");
			}else if(MyApplication.getInstance().getPersonSession() != null && MyApplication.getInstance().getPersonSession().getPersonId() != null){
				addCommentParam param = new addCommentParam();
				param.getInsertArr().setArticle_id(topicId);
				param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
				param.getInsertArr().setContent(input_notes_editText2.getText().toString());
				// The reply comes back as what 4; the handler clears the input only on the result
				// "1".
				new HttpConnect().sendPostHttp(param, getActivity(), "salarycheck_all", "addComment", handler, 4);
			}
			closeInputEditText();
		}else if(v.getId() == R.id.close2){
			isshow = false;
			closeInputEditText();
		}else if(v.getId() == R.id.editText2){
			isshow = true;
			openInputEditText();
		}else if(v.getId() == R.id.rlMore){
			//显示更多
			SearchHistoryDao searchHistoryDao = new SearchHistoryDao(getActivity());
			SearchInfoBean searchCondition  = new SearchInfoBean();
			searchCondition.setHyId("1000");
			// Requires a loaded bean whose job list has at least one entry; that first entry's
			// jtzw becomes the search keyword.
			searchCondition.setKeyWords(bean.getArrayList().get(0).getJtzw());
			searchCondition.setPerid(MyApplication.getInstance().getPersonSession().getPersonId());
			rowId = searchHistoryDao.queryId(searchCondition);
			// queryId returns 0 when no matching history row exists, so a repeated search reuses
			// its row instead of inserting another.
			if (rowId == 0) {
				rowId = searchHistoryDao.insertRecord(searchCondition);
			}
			startSearch(searchCondition);
		}else if(v.getId() == R.id.applaud_btn){
			int[] location = new int[2];
			// The button's screen coordinates feed zanHi so the animation starts at the button.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(x, y);

			HttpConnect connect =  new HttpConnect();
			// The icon changes only after a "1" reply; until then the button stays enabled.
			connect.sendPostHttp(JsonParams.getAppLaud(topicId), getActivity(), "salarycheck_all", "busi_setArticleLikeCnt", handler, ADD_ZAN);
			
		}
		
	}
	//查询详情
		private void startSearch(SearchInfoBean searchCondition) {

			Bundle bd = new Bundle();
			// The result list receives the item detail activity as a class-name string.
			bd.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");
			bd.putInt("showTitle", R.string.query_result);
			bd.putInt("searchType", 2);
			bd.putInt("noneStrType", 2);
			bd.putString("hyId", searchCondition.getHyId());
			bd.putString("keyword", searchCondition.getKeyWords());
			bd.putString("regionId", searchCondition.getRegionId());

			Intent it = new Intent();
			it.putExtra("bundleData", bd);
			it.putExtra("rowId", rowId);
			it.setClass(getActivity(), InfoListActivity.class);
			 startActivityForResult(it,1);
		}
		
		/**
		 * Hides the keyboard through the input field's window token, rather than the toggle that
		 * closeInputEditText uses.
		 */
		public void removeInput() {
			AndroidUtils.editLoseFocus(input_notes_editText2
					.getWindowToken());
		}

	@SuppressLint("SetJavaScriptEnabled")
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Code 4 is the comment reply; only the string "1" counts as success.
			if(msg.what == 4) {
				if(msg.obj != null && "1".equals(msg.obj)) {
					AndroidUtils.showCustomBottomToast("评论成功！");
					((TopicDetailActivity)getActivity()).updateComment();
					input_notes_editText2.setHint("请输入评论内容");
					input_notes_editText2.setText("");
					enter.setTag(null);
				}else {
					AndroidUtils.showCustomBottomToast("评论失败");
				}
				AndroidUtils.editLoseFocus(input_notes_editText2
						.getWindowToken());
			}else if(msg.what == ADD_ZAN){
				// Unlike in code 4, msg.obj must be non-null here because toString is called on it
				// directly.
				if("1".equals(msg.obj.toString())){
					// Storing false in the shared map is what initView reads on later visits to
					// show the liked state.
					MyApplication.getInstance().getApplaudMap().put(topicId, false);
					Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);
					applaudBtn.setEnabled(false);
					if (bean != null) {
						// Adds one locally instead of refetching, so a like_cnt of "7" displays 8;
						// a non-numeric count makes parseInt throw.
						applaudBtn.setText((Integer.parseInt(bean.getLike_cnt())+1) + "");
					}
					// This re-reads the entry just stored as false, so the else branch runs and
					// the clicked icon is set again.
					Boolean isLaud = MyApplication.getInstance().getApplaudMap()
							.get(topicId);
					if (isLaud == null || isLaud) {
						drawable = getResources().getDrawable(R.drawable.btn_good_big);
					}else {
						drawable = getResources().getDrawable(R.drawable.icon_pay_zan_click);
						applaudBtn.setEnabled(false);
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);
				}
				
			}else if(msg.what == 5){
				//详情
				bean = AnalyJsonUtil.parseArticle2(msg.obj.toString());
				if(StringUtil.formatString(bean.getTitle())){
					btnShare.setVisibility(View.GONE);
				}else
				{
					tvTopicName.setText(bean.getTitle());
					tvPublisher.setText(bean.getBean().getPersionSession().getPerson_iname());
					// ctime is in seconds; appending "000" turns it into milliseconds, so "12"
					// becomes 12000.
					long ctime = Long.parseLong(bean.getCtime()+"000");
					tvPubdate.setText(TimeUtil.formatMillToYear(ctime));
					tvOnLookCount.setText(bean.getV_cnt());
					commentBtn.setText(bean.getC_cnt());
					tvCommentCount.setText(bean.getC_cnt());//评论数量
					like_cnt = bean.getLike_cnt();
					applaudBtn.setText(like_cnt);
					wbTopicContent.setVisibility(View.VISIBLE);
					// The HTML is loaded with a null base URL, so relative links in it have no
					// base to resolve against.
					wbTopicContent.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
					wbTopicContent.setWebViewClient(new WebViewClient() {
				        
			            @Override
			            public boolean shouldOverrideUrlLoading(WebView view,String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			                view.loadUrl(url);
			                return true;
			             }
			            	
			           @Override
			           public void onPageFinished(WebView view, String url) {//页面加载完成
			               super.onPageFinished(view, url);
			               // The progress overlay over the article is hidden only here, after the
			               // HTML finishes loading.
			               rlProgressDialog.setVisibility(View.GONE);
			             }
			        });
			        
					//招聘职位
					llRePostion.removeAllViews();
					if(bean.getArrayList().size() != 0) {
						View joblayout = new ArticleBottomLayout(MyApplication.getInstance(),bean.getArrayList()).getView();
						llRePostion.addView(joblayout);
						bottomPostion.setVisibility(View.VISIBLE);
					}
				
				}
				// The author name is gray and inert only when source is "1" and pid matches the
				// author. pid is read only when source is "1", so it must be non-null in that
				// case.
				if("1".equals(source) && pid.equals(bean.getBean().getPersionSession().getPersonId())){
					tvPublisher.setTextColor(getResources().getColor(R.color.gray_90));
				}else{
					tvPublisher.setTextColor(getResources().getColor(R.color.blue3));
					tvPublisher.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// NetUtils.isLogin gates the jump. Tapping your own name shows a toast
							// instead of opening the profile.
							if (NetUtils.isLogin(MyApplication.getInstance()
									.getPersonSession().getPersonId(), getActivity(), 0)) {
								if (!MyApplication.getInstance().getPersonSession()
										.getPersonId()
										.equals(bean.getBean().getPersionSession()
												.getPersonId())) {
									Intent intent = new Intent();
									intent.putExtra("per_MeOrTa", 1);
									intent.putExtra("pid",bean.getBean().getPersionSession().getPersonId());
									intent.setClass(getActivity(), NewPersonCenterActivity.class);
									getActivity().startActivity(intent);

								} else {
									AndroidUtils.showCustomBottomToast("主人，是你哦！");
								}
							}
						}
					});
				}
			}
			// Returning false lets the Handler's own handleMessage run too, which does nothing for
			// a plain Handler.
			return false;
		}
	});
	public void closeInputEditText(){
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing a hide, so it
        // closes the keyboard only if it is showing.
        if(imm.isActive()){
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
    
    public void openInputEditText(){
        //打开输入法
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		//设置键盘的弹起和下落效果
		//监听键盘的收起 和弹出
		if(visible == true && false != isshow){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText2.requestFocus();
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Lets the host set or clear the flag that onSoftKeyBoardVisible checks.
	 */
	public void setIsshow(boolean isshow){
    	this.isshow = isshow;
    }
    @Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void zanHi(int xpos, int ypos) {
		int []location = new int[2];
		// The start offset is the button's screen y minus default_layout's screen y. A button at
		// 1800 and a bar at 1750 start the label 50 px down; it then rises by dip15, while x stays
		// at xpos.
		default_layout.getLocationOnScreen(location);
		int y=location[1];
		// Clearing first restarts the animation on rapid taps instead of layering one run over
		// another.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		// true makes the three parts share the set's interpolator. All of them run for 300 ms
		// together, scaling from 0.8 to 1.2 while fading from full to 0.1 alpha.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos,xpos, ypos-y, ypos-y-getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		//添加监听
		set.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			    aniTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden again at the end so that the label does not stay on screen after the
				// animation.
				aniTv.setVisibility(View.GONE);
			}
			
		});
		aniTv.startAnimation(set);
	
	}
}
