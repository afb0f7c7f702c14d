/*
 * Shows one article as a pager page: once the activity is created it posts a detail request for
 * the article id, and the Handler callback fills the title, date, counts and a WebView from the
 * JSON reply, or opens a dialog that closes the screen when the title is empty. The same callback
 * also takes the replies for posting a comment (what 4) and for liking (what 7), so each request
 * here passes that Handler with its own what code. Clicks drive sharing, the comment editor, the
 * like request with its floating animation, and a jump to the comment page through the Handler the
 * host activity supplies. Keyboard visibility together with the isshow flag decides whether the
 * editing bar or the default bar shows.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.addCommentParam;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import org.json.JSONObject;

public class GuanPayContentFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
		SoftKeyboardUtil.OnSoftKeyBoardHideListener, OnZanHi {

	private View view;// 当前view

	private ImageView ivBack;// 返回按钮

	private TextView tvTitle;// 标题头
	private Button btnShare;// 分享按钮
	private TextView tvPubdate;// 发表时间
	private TextView tvTopicName;// 文章题目
	private TextView tvPublisher;// 发表人
	private WebView wbTopicContent;// 内容
	private TextView tvOnLookCount;// 浏览次数
	private TextView tvCommentCount;// 评论次数

	private CustomProgressDialog dialog;// 进度条
	private TipDialog tipDialog = null;// 提示框
	private RelativeLayout rlProgressDialog;// 进度对话框

	private MyApplication app;// app对象
	/**
	 * Host activity's Handler, set only by newInstance; sending what 5 asks the host to switch
	 * pages, and onClick checks it for null before use.
	 */
	private Handler mHandler;

	/**
	 * Article id; it is also written into the arguments Bundle so onActivityCreated can read it
	 * back.
	 */
	private String id;
	String title = "";
	/**
	 * Counts are kept as the strings the server sends; c_cnt starts at "0" and is parsed and
	 * raised after a successful comment.
	 */
	String v_cnt = "";
	String c_cnt = "0";

	// 输入框
	private Button btn_editText;

	private SizeChangeLayout changLayout;

	private RelativeLayout default_layout;
	private RelativeLayout fouces_layout;
	private EditText input_notes_editText2;
	private TextView close, enter;
	// 是否发起评论
	private boolean isshow = false;

	// 赞赏相关的
	private Button applaudBtn;
	private Button commentBtn;
	TextView aniTv;
	/**
	 * Like count from the detail reply, "0" when the reply lacks it; a successful like shows this
	 * value plus one.
	 */
	String like_cnt = "0";

	/**
	 * Used as the share description; empty until the detail reply arrives.
	 */
	private String summary = "";

	static GuanPayContentFragment newInstance(String tag, String aid,
			Handler hander) {
		// The id goes both on the field and into the arguments, so it survives even when only the
		// arguments are kept.
		GuanPayContentFragment newFragment = new GuanPayContentFragment();
		newFragment.id = aid;
		newFragment.mHandler = hander;
		Bundle args = new Bundle();
		args.putString("id", aid);
		newFragment.setArguments(args);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_topic_details, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments take priority over the field; initView must run before initData because the
		// reply callback writes to the views looked up there.
		if (getArguments() != null) {
			this.id = getArguments().getString("id");
		}
		this.initView();
		this.initData();
	}

	private void initView() {

		this.app = (MyApplication) getActivity().getApplication();
		dialog = new CustomProgressDialog(getActivity());

		this.ivBack = (ImageView) view.findViewById(R.id.ivBack);
		this.ivBack.setOnClickListener(this);
		this.tvTitle = (TextView) view.findViewById(R.id.tab_title_content);
		tvTitle.setText("内容详情");
		this.btnShare = (Button) view.findViewById(R.id.btnShare);
		this.btnShare.setVisibility(View.VISIBLE);
		this.btnShare.setOnClickListener(this);
		LinearLayout llhangjia = (LinearLayout) view
				.findViewById(R.id.llhangjia);
		llhangjia.setVisibility(View.GONE);
		tvPubdate = (TextView) view.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) view.findViewById(R.id.tvPublisher);
		wbTopicContent = (WebView) view.findViewById(R.id.tvTopicContent);
		wbTopicContent.setOnClickListener(this);
		tvOnLookCount = (TextView) view.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
		rlProgressDialog = (RelativeLayout) view
				.findViewById(R.id.rlProgressDialog);

		// 输入框
		this.changLayout = (SizeChangeLayout) view
				.findViewById(R.id.changeLayout2);
		changLayout.setVisibility(View.VISIBLE);
		this.default_layout = (RelativeLayout) view
				.findViewById(R.id.default_layout2);
		this.fouces_layout = (RelativeLayout) view
				.findViewById(R.id.fouces_layout2);
		this.input_notes_editText2 = (EditText) view
				.findViewById(R.id.input_notes2);
		this.btn_editText = (Button) view.findViewById(R.id.editText2);
		this.btn_editText.setOnClickListener(this);

		aniTv = (TextView) view.findViewById(R.id.anTv);

		// 给根布局添加键盘监听事件
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		// 确定按钮
		this.close = (TextView) view.findViewById(R.id.close2);
		this.enter = (TextView) view.findViewById(R.id.enter2);
		enter.setOnClickListener(this);
		close.setOnClickListener(this);

		// 赞赏
		applaudBtn = (Button) view.findViewById(R.id.applaud_btn);
		applaudBtn.setOnClickListener(this);

		// 评论
		commentBtn = (Button) view.findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);

		// The application-wide map marks liked articles: a stored false, written after a
		// successful like, shows the clicked icon and disables the button, while null or true
		// leaves it clickable.
		Boolean isLaud = MyApplication.getInstance().getApplaudMap().get(id);
		if (isLaud != null && !isLaud) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_pay_zan_click);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			applaudBtn.setCompoundDrawables(drawable, null, null, null);

			applaudBtn.setEnabled(false);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.btn_good_big);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			applaudBtn.setCompoundDrawables(drawable, null, null, null);
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		HttpConnect connect = new HttpConnect();
		// The reply comes back on handler with what 5.
		connect.sendPostHttp(JsonParams.getGuanDetail(id, ""),
				getActivity(), "salarycheck_all", "getArtContent", handler, 5);

	}

	/**
	 * Callback for all three requests; dismissing the progress dialog first covers every reply,
	 * and the isAdded check keeps a reply that arrives after the page is gone from touching its
	 * views or resources.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// 页面已离开时答复才到，不再更新界面
			if (!isAdded())
				return false;
			if (msg.what == 5) {
				try {
					// msg.obj holds the reply body as text; any parse failure is only printed, and
					// the loading overlay is hidden afterwards in either case.
					JSONObject ob = new JSONObject(msg.obj.toString());
					title = ob.optString("title");
					// 为空时
					if (StringUtil.formatString(title)) {
						// An empty title is treated as a missing article: the dialog lets the user
						// close the screen and the share button is hidden.
						initDialog();
						btnShare.setVisibility(View.GONE);
					} else {
						String content = StringUtil.getResultHtml(
								ob.optString("content"), true);
						String ctime = ob.optString("ctime");
						v_cnt = ob.optString("v_cnt");
						c_cnt = ob.optString("c_cnt");
						like_cnt = StringUtil.formatString(ob.optString("like_cnt"),
								"0");
						applaudBtn.setText(like_cnt);
						summary = ob.optString("summary");

						if (!"".equals(ob.optString("person_detail"))) {
							JSONObject person_detail = new JSONObject(
									ob.optString("person_detail"));
							person_detail.optString("person_iname");
							person_detail.optString("person_nickname");
						}
						tvTopicName.setText(title);
						tvPublisher.setText("匿名");
						// ctime is in seconds; appending three zeros gives milliseconds, e.g.
						// 1500000000 becomes 1500000000000; an empty or non-numeric ctime throws
						// here into the catch below, leaving the later views unset.
						long newTime = Long.parseLong(ctime + "000");
						tvPubdate.setText(TimeUtil.formatMillToYear(newTime));
						tvOnLookCount.setText(v_cnt);
						commentBtn.setText(c_cnt);
						tvCommentCount.setText(c_cnt);

						wbTopicContent.setVisibility(View.VISIBLE);
						wbTopicContent.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.bg_content));
						// The HTML from getResultHtml is loaded directly as a UTF-8 string rather
						// than fetched from a URL.
						wbTopicContent.loadDataWithBaseURL(null, content,
								"text/html", "utf-8", null);
						wbTopicContent
								.getSettings()
								.setLayoutAlgorithm(
										WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						wbTopicContent.getSettings().setJavaScriptEnabled(true);// 设置支持Javascript
						wbTopicContent.getSettings()
								.setFixedFontFamily("layout_inflater");
						wbTopicContent.getSettings().setDefaultFontSize(15);
						wbTopicContent.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
							{
								view.loadUrl(url);
								return true;
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				rlProgressDialog.setVisibility(View.GONE);

			} else if (msg.what == 4) {// addComment
				// Success is only an obj equal to the string "1"; then the local count rises by
				// one ("3" becomes "4") and the host, which must be GuanPaysDetailActivity,
				// reloads its comment page.
				if (msg.obj != null && "1".equals((msg.obj))) {
					AndroidUtils.showCustomBottomToast("评论成功！");
					c_cnt = (Integer.parseInt(c_cnt) + 1) + "";
					commentBtn.setText(c_cnt);
					((GuanPaysDetailActivity) getActivity()).updateComment();
				} else {
					AndroidUtils.showCustomBottomToast("评论失败！");
				}
				// On success or failure the editor is cleared and its keyboard dismissed, so the
				// next comment starts empty.
				AndroidUtils.editLoseFocus(input_notes_editText2
						.getWindowToken());
				input_notes_editText2.setHint("请输入评论内容");
				input_notes_editText2.setText("");
				input_notes_editText2.setTag(null);
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_assess_big);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
			} else if (msg.what == 7) {// 顶
				// A "1" reply stores false for this id in the application map (the liked marker
				// read in initView), disables the button and shows like_cnt plus one, e.g. 7
				// becomes 8.
				if ("1".equals(msg.obj.toString())) {
					MyApplication.getInstance().getApplaudMap().put(id, false);
					Drawable drawable = getResources().getDrawable(
							R.drawable.icon_pay_zan_click);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);

					applaudBtn.setEnabled(false);
					applaudBtn.setText((Integer.parseInt(like_cnt) + 1) + "");

					Boolean isLaud = MyApplication.getInstance()
							.getApplaudMap().get(id);
					if (isLaud != null && !isLaud) {
						drawable = getResources().getDrawable(
								R.drawable.icon_pay_zan_click);
						applaudBtn.setEnabled(false);
					} else {
						drawable = getResources().getDrawable(
								R.drawable.btn_good_big);
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					applaudBtn.setCompoundDrawables(drawable, null, null, null);
				}
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		String newurl = "http://m.articles.example/article/" + id + ".htm";
		if (v.getId() == R.id.ivBack) {
			getActivity().finish();
		} else if (v.getId() == R.id.btnShare) {
			// Title and summary are whatever the detail reply set, so sharing before it arrives
			// sends empty text.
			ShareByUmeng.getInstance().initShareController(
					getActivity(),
					title,
					summary, newurl, true, "",
					"0");
			NetUtils.shareChildSource(getActivity(), 3);
			NetUtils.shareSourcse(getActivity(), 3);
		} else if (v.getId() == R.id.tvTopicContent) {
			AndroidUtils.editLoseFocus(wbTopicContent.getWindowToken());
		} else if (v.getId() == R.id.comment_btn) {
			// The host maps what 5 to the comment page.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(5);
			}
		} else if (v.getId() == R.id.enter2) {
			// The person id and request code 7 go to NetUtils.isLogin; the text is checked and
			// sent only when it returns true.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), getActivity(), 7)) {
				// 登录后，提交评语
				if ("".equals(input_notes_editText2.getEditableText()
						.toString().trim())) {
					AndroidUtils.showCustomBottomToast("评论内容不能为空！");
				} else {

					if (MyApplication.getInstance().getPersonSession() != null
							&& MyApplication.getInstance().getPersonSession()
									.getPersonId() != null) {
						// The comment carries article id, user id and raw text; its reply arrives
						// on handler with what 4, which also dismisses the progress dialog shown
						// here.
						addCommentParam param = new addCommentParam();
						param.getInsertArr().setArticle_id(id);
						param.getInsertArr().setUser_id(
								MyApplication.getInstance().getPersonSession()
										.getPersonId());
						param.getInsertArr().setContent(
								input_notes_editText2.getText().toString());
						dialog.setMessage("正在发表").show();
						HttpConnect connect2 = new HttpConnect();
						connect2.sendPostHttp(param, getActivity(),
								"salarycheck_all", "addComment", handler, 4);
					}
				}
			}

			// The keyboard toggle runs whether or not a comment was sent.
			closeInputEditText();

		} else if (v.getId() == R.id.close2) {
			// isshow is set before the keyboard toggle because onSoftKeyBoardVisible reads it to
			// choose the bar.
			isshow = false;
			closeInputEditText();
		} else if (v.getId() == R.id.editText2) {
			isshow = true;
			openInputEditText();
		} else if (v.getId() == R.id.applaud_btn) {// 顶按钮
			// The button's screen position is the start point of the floating animation; the like
			// request is sent at once, without waiting for the animation.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(x, y);
			HttpConnect connect = new HttpConnect();
			connect.sendPostHttp(JsonParams.getAppLaud(id),
					getActivity(), "salarycheck_all", "busi_setArticleLikeCnt",
					handler, 7);
		}
	}

	/**
	 * The confirm button and the cancel button both dismiss the dialog and finish the activity, so
	 * either choice leaves the missing article's screen.
	 */
	private void initDialog() {
		tipDialog = new TipDialog(getActivity());
		tipDialog
				.setTitleMessage(

				"很抱歉，该文章已经被删除或者被隐藏!");
		tipDialog.setOneTip(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				getActivity().finish();
			}
		});

		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(cancel.getVisibility());

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				getActivity().finish();
			}
		});
		tipDialog.show();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * 失去焦点、影藏软键盘
	 */
	public void removeInput() {
		AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
	}

	/**
	 * 取消相应键盘
	 */
	public void closeInputEditText() {
		// Toggles rather than hides the soft input, so the outcome depends on whether the keyboard
		// is showing; nothing happens when the input method manager reports inactive.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	public void openInputEditText() {
		// Forces the keyboard through a toggle; once it shows, onSoftKeyBoardVisible swaps in the
		// editing bar if isshow is set.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight,
			String tag) {
		// Called by the observer registered in initView; the editing bar appears only when the
		// keyboard is visible and isshow is true, otherwise the default bar returns, e.g. after
		// close or a page change.
		if (visible && isshow) {
			// 激活
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText2.requestFocus();
		} else {
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets the host activity cancel a pending comment when the pager page changes.
	 */
	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	@Override
	public void zanHi(int xpos, int ypos) {
		// Offsets are taken from the default bar's top: with the button at screen y 1800 and the
		// bar at 1700, the text starts 100 px down and rises by dip15 while scaling 0.8 to 1.2 and
		// fading to 0.1 over 300 ms.
		int[] location = new int[2];
		default_layout.getLocationOnScreen(location);
		int y = location[1];

		// Clearing first restarts the effect when the button is tapped again before the last run
		// ends.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y,
				ypos - y - getResources().getDimension(R.dimen.dip15));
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
			public void onAnimationStart(Animation arg0) {
				// The text is visible only while the animation runs.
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
}
