/*
 * Shows one paid news article and lets the reader comment on it, like it, favourite it, share it
 * and contact a recommended expert. Each server call goes out as a named CMD notification carrying
 * JSON parameters. Replies come back to handNotification under the matching RES name, and failures
 * come to handleException keyed by the CMD name. A successful detail reply fills the header, the
 * HTML body in a WebView and the counters, then triggers the expert request. userShareBean holds
 * the loaded article and is patched locally when a like, comment or favourite succeeds, instead of
 * being fetched again.
 */
package com.elririo.main.fragment.paynews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.FrameActivity;
import com.elririo.activity.R;
import com.elririo.cmd.comm.AddPayNewsCommCmd;
import com.elririo.cmd.comm.NewAddLikeCmd;
import com.elririo.cmd.comm.NewAddScLikeCmd;
import com.elririo.cmd.paynews.GetPayNewsDetailCmd;
import com.elririo.cmd.paynews.GetRecomendExpertCmd;
import com.elririo.company.detail.GuZhuEnvirShowActivtiy;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ReExpertBean;
import com.elririo.entity.UserShareBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.fragment.menu.ElanwBaseFragment;
import com.elririo.question.ExpertDetailActivity;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 付费资讯内容
 *
 */
@ELayout(Layout = R.layout.activity_topic_details)
public class PayNewsContentFragment extends ElanwBaseFragment implements
		View.OnClickListener, SoftKeyboardUtil.OnSoftKeyBoardHideListener, OnZanHi {
	/**
	 * Placeholder avatar decoded in initView. finalBitmap gets it as both the loading image and
	 * the failure image for the expert avatar, and onDestroy recycles it.
	 */
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	/** 网页内容 */
	@EWidget(id = R.id.tvTopicContent)
	private WebView wbTopicContent;
	/**
	 * Host activity taken in onAttach. It receives code 5 when the comment button is tapped and
	 * code 8 after a comment is posted.
	 */
	private TaskCallBack callBack;
	/** 标题 */
	@EWidget(id = R.id.tvTopicName)
	private TextView tvTopicName;
	/** 发布者 */
	@EWidget(id = R.id.tvPublisher)
	private TextView tvPublisher;
	/** 头像 */
	@EWidget(id = R.id.expertAvatar)
	private ImageView ivAvatar;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.btnShare)
	private Button btnShare;// 分享按钮
	@EWidget(id = R.id.btnOther)
	private Button btnOther;
	/** 评论按钮 */
	@EWidget(id = R.id.comment_btn)
	private Button commentBtn;
	/** 点赞按钮 */
	@EWidget(id = R.id.applaud_btn)
	private Button applaudBtn;
	/** 专家名字 */
	@EWidget(id = R.id.expertName)
	private TextView tvExpertName;
	@EWidget(id = R.id.btnZixun)
	private Button btnZixun;

	@EWidget(id = R.id.llhangjia)
	private LinearLayout llhangjia;
	@EWidget(id = R.id.askExpert)
	private LinearLayout llaskExpert;

	@EWidget(id = R.id.tvOnLookCount)
	private TextView tvOnLookCount;
	/** 评论数 */
	@EWidget(id = R.id.tvCommentCount)
	private TextView tvCommentCount;

	@EWidget(id = R.id.fouces_layout2)
	private RelativeLayout fouces_layout;
	@EWidget(id = R.id.default_layout2)
	private RelativeLayout default_layout;
	@EWidget(id = R.id.editText2)
	private Button btn_editText;
	@EWidget(id = R.id.close2)
	private TextView close;
	@EWidget(id = R.id.enter2)
	private TextView enter;
	@EWidget(id = R.id.input_notes2)
	private EditText input_notes_editText2;

	@EWidget(id = R.id.rlProgressDialog)
	private RelativeLayout rlProgressDialog;

	/** 发布时间 */
	@EWidget(id = R.id.tvPubdate)
	private TextView tvPubdate;
	private CustomProgressDialog customProgressDialog;

	/**
	 * The article id, source flag, share link and title come only from setArgument or the
	 * saved-state bundle; the detail reply does not refill them.
	 */
	private String articleid;
	private String newstitle;
	private String newsurl;
	/**
	 * Expert opened by both consult views. It starts from the application object or the saved
	 * state and is replaced when the recommend-expert reply succeeds.
	 */
	private ReExpertBean expertBean;
	/**
	 * initData creates it holding only the article id; the detail reply replaces it with the full
	 * article.
	 */
	private UserShareBean userShareBean;
	@EWidget(id = R.id.changeLayout2)
	private SizeChangeLayout changLayout;
	@EWidget(id = R.id.anTv)
	private TextView aniTv;

	/**
	 * Source flag: values 0 and 3 make the back button open FrameActivity before finishing.
	 */
	private int isPush = 0;
	/**
	 * True only between tapping the reply field and tapping close. onSoftKeyBoardVisible shows the
	 * input bar only while it is set, so a keyboard raised for any other reason keeps the default
	 * bar.
	 */
	private boolean isshow = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement TaskCallBack, or this cast throws ClassCastException.
		callBack = (TaskCallBack) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 点击返回
			// With any other isPush value the activity just finishes, returning to whatever lies
			// beneath it.
			if (isPush == 0 || isPush == 3) {
				Intent intent = new Intent(getActivity(), FrameActivity.class);
				intent.putExtra("news", true);
				startActivity(intent);
			}
			getActivity().finish();
			break;
		case R.id.btnShare:// 分享按钮
			// The summary from userShareBean is passed through Html.fromHtml so that the share
			// text has no HTML tags.
			ShareByUmeng.getInstance().initShareController(getActivity(),
					newstitle,
					Html.fromHtml(userShareBean.getSummary()).toString(),
					newsurl, false, userShareBean.getThumb(), "1");
			// 进行分享次数
			NetUtils.shareChildSource(getActivity(), 0);
			NetUtils.shareSourcse(getActivity(), 0);
			break;
		case R.id.tvTopicContent:
			AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
			break;
		case R.id.comment_btn:// 评论按钮
			if (callBack != null) {
				callBack.taskCallBack(true, 5);
			}
			break;
		case R.id.applaud_btn:// 点赞
			// The button's screen position is the start point of the floating animation. The
			// animation plays at once, but the count and icon change only when RES_ADD_PAY_LIKE
			// reports success.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			zanHi(x, y);
			AddGood();
			break;
		case R.id.editText2:// 点击留言出现留言框
			isshow = true;
			openInputEditText();
			break;
		case R.id.close2:// 结束留言
			isshow = false;
			closeInputEditText();
			break;
		case R.id.enter2:// 发表留言
			AddComment();
			break;
		case R.id.btnOther:
			// The dialog is shown and the request sent only when isLogin returns true.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), getActivity(), 0)) {
				// The dialog is dismissed by the RES_ADD_SHOU_CANG handler or on a request error.
				customProgressDialog.setMessage("正在收藏...请稍候!").show();
				addFavorite();
			}
			break;
		case R.id.askExpert:
		case R.id.btnZixun:
			// Both the inline consult row and the consult button lead here. The expert is passed
			// as an extra, so it must be serializable.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), getActivity(), 0)) {
				// 咨询过专家记录次数
				NetUtils.askedCount(getActivity(), 0);
				Intent intent = new Intent();
				intent.putExtra("expertBean", expertBean);
				intent.setClass(getActivity(), ExpertDetailActivity.class);
				startActivity(intent);
			}

			break;
		}
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_GET_PAY_NEWS_DETAIL", new GetPayNewsDetailCmd());
		registNotification("CMD_GET_APP_XW_RECOMEND_EXPERT",
				new GetRecomendExpertCmd());
		registNotification("CMD_PAY_NEWS_COMMENT", new AddPayNewsCommCmd());
		registNotification("CMD_ADD_PAY_LIKE", new NewAddLikeCmd());
		registNotification("CMD_ADD_SHOU_CANG", new NewAddScLikeCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_PAY_NEWS_DETAIL");
		removeNotification("CMD_GET_APP_XW_RECOMEND_EXPERT");
		removeNotification("CMD_PAY_NEWS_COMMENT");
		removeNotification("CMD_ADD_PAY_LIKE");
		removeNotification("CMD_ADD_SHOU_CANG");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_PAY_NEWS_DETAIL",
				"RES_GET_APP_XW_RECOMEND_EXPERT", "RES_PAY_NEWS_COMMENT",
				"RES_ADD_PAY_LIKE", "RES_ADD_SHOU_CANG" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Every reply object is read as a HashMap whose Boolean "success" entry picks the branch,
		// with the payload under "get_bean".
		if ("RES_GET_PAY_NEWS_DETAIL".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {
				userShareBean = (UserShareBean) hashMap.get("get_bean");
				tvTopicName.setText(StringUtil.formatString(
						userShareBean.getTitle(), ""));
				tvPublisher.setText(StringUtil.formatString(
						userShareBean.getOwn_name(), ""));
				// Appending "000" multiplies the timestamp by 1000 as a string, e.g. 1500000000
				// becomes 1500000000000, before formatting.
				tvPubdate.setText(TimeUtil.getFormatTime2((userShareBean
						.getCtime() + "000")));

				String sContent = StringUtil
						.getArticleContentHtml(userShareBean.getContent()
								.toString().trim());
				// A null base URL loads the HTML as a standalone document. The page's load
				// finishing hides rlProgressDialog in onPageFinished.
				wbTopicContent.loadDataWithBaseURL(null, sContent, "text/html",
						"utf-8", null);
				tvOnLookCount.setText(StringUtil.formatString(
						userShareBean.getV_cnt(), "0"));
				tvCommentCount.setText(StringUtil.formatString(
						userShareBean.getC_cnt(), "0"));
				commentBtn.setText(StringUtil.formatString(
						userShareBean.getC_cnt(), "0"));
				applaudBtn.setText(StringUtil.formatString(
						userShareBean.getLike_cnt(), "0"));

				// A stored false in the application-wide applaud map marks this article as already
				// liked. The clicked icon is shown and the button disabled so it cannot be liked
				// twice. A missing entry or true leaves it enabled.
				Boolean isLaud = MyApplication.getInstance().getApplaudMap()
						.get(articleid);
				if (isLaud != null && isLaud == false) {
					applaudBtn.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_pay_zan_click, 0, 0, 0);
					applaudBtn.setEnabled(false);
				} else {
					applaudBtn.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.btn_good_big, 0, 0, 0);
					applaudBtn.setEnabled(true);
				}
				// The favourite button appears only after the detail has
				// loaded, so userShareBean is filled before it can be tapped.
				btnOther.setVisibility(View.VISIBLE);
				changeFaviteIcon();
				// 获取推荐专家
				GetRecomendExpert();

			} else {
				showToast("薪闻内容获取失败,请重试!");
			}
		} else if ("RES_GET_APP_XW_RECOMEND_EXPERT".equals(notification
				.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {
				expertBean = (ReExpertBean) hashMap.get("get_bean");
				tvExpertName.setText(expertBean.getPerson_iname());
				// The same placeholder is used while loading and when the avatar fails to load.
				finalBitmap.display(ivAvatar, expertBean.getPerson_pic(),
						defaultBitmap, defaultBitmap);
				llhangjia.setVisibility(View.VISIBLE);
			} else {
				llhangjia.setVisibility(View.GONE);
			}

		} else if ("RES_PAY_NEWS_COMMENT".equals(notification.getName())) {

			// The dialog was opened by AddComment before the request.
			if (customProgressDialog != null
					&& customProgressDialog.isShowing()) {
				customProgressDialog.dismiss();
			}

			boolean bool = (Boolean) ((HashMap<String, Object>) notification
					.getObj()).get("success");
			if (bool) {
				// 进行评论成功
				NetUtils.commCount(getActivity(), 0);
				AndroidUtils.showCustomBottomToast("评论成功！");
				// 评论后页面处理(评论成功时)
				updatePayNewData();
				if (null != callBack) {
					callBack.taskCallBack(true, 8);
				}
			} else {
				AndroidUtils.showCustomBottomToast("评论失败！");
			}
			// Whatever the outcome, focus leaves the field, the hint is reset, the text is cleared
			// and the enter button's tag is emptied.
			AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
			input_notes_editText2.setHint("说两句...");
			input_notes_editText2.setText("");
			enter.setTag(null);

		} else if ("RES_ADD_PAY_LIKE".equals(notification.getName())) {

			boolean bool = (Boolean) ((HashMap<String, Object>) notification
					.getObj()).get("success");
			if (bool) {
				// Recording false marks the article as liked, so reopening it later in the same
				// process shows the disabled, clicked state. The count is bumped locally and must
				// be a decimal string, e.g. "12" becomes "13".
				MyApplication.getInstance().getApplaudMap()
						.put(articleid, false);
				userShareBean
						.setLike_cnt(""
								+ (Integer.parseInt(userShareBean.getLike_cnt()) + 1));
				applaudBtn.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_pay_zan_click, 0, 0, 0);
				applaudBtn.setText(userShareBean.getLike_cnt());
				applaudBtn.setEnabled(false);
			}

		} else if ("RES_ADD_SHOU_CANG".equals(notification.getName())) {
			if (customProgressDialog != null
					&& customProgressDialog.isShowing()) {
				customProgressDialog.dismiss();
			}
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			boolean bool = (Boolean) hashMap.get("success");
			if (bool) {
				showToast((String) hashMap.get("desc"));
				// The favourite flag is set locally, then the icon is recomputed from it.
				userShareBean.set_is_favorite("1");
				changeFaviteIcon();
			} else {
				showToast((String) hashMap.get("desc"));
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Failures are matched by the CMD name. Each shows the same network-error toast, and only
		// comment and favourite also close the progress dialog, since only they open it.
		if (exception != null && exception.getNotification() != null) {
			if ("CMD_GET_PAY_NEWS_DETAIL".equals(exception.getNotification()
					.getName())) {
				showToast(R.string.net_error_cause1);
			} else if ("CMD_GET_APP_XW_RECOMEND_EXPERT".equals(exception
					.getNotification().getName())) {
				showToast(R.string.net_error_cause1);
			} else if ("CMD_PAY_NEWS_COMMENT".equals(exception
					.getNotification().getName())) {
				if (customProgressDialog != null
						&& customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				showToast(R.string.net_error_cause1);
			} else if ("CMD_ADD_PAY_LIKE".equals(exception.getNotification()
					.getName())) {
				showToast(R.string.net_error_cause1);
			} else if ("CMD_ADD_SHOU_CANG".equals(exception.getNotification()
					.getName())) {
				if (customProgressDialog != null
						&& customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				showToast(R.string.net_error_cause1);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// After recreation, the saved bundle restores the fields that onSaveInstanceState wrote.
		// userShareBean is not saved, so the article is fetched again.
		if (savedInstanceState != null) {
			articleid = savedInstanceState.getString("id");
			isPush = savedInstanceState.getInt("isPush");
			newsurl = savedInstanceState.getString("newsurl");
			newstitle = savedInstanceState.getString("newstitle");
			expertBean = (ReExpertBean) savedInstanceState
					.getSerializable("expertBean");
		} else {
			// On a fresh start only the expert comes from here; the other fields must already have
			// been set by setArgument.
			expertBean = ((MyApplication) getActivity()
					.getApplicationContext()).expertBean;
		}
		// Views, the dialog and the image loader are set up before initData sends the detail
		// request whose reply fills them.
		initView();
		initData();

	}

	/***
	 * 功能描述：initView 初始化view控件
	 * 
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		tvTitle.setText("详情");
		ivBack.setOnClickListener(this);
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		// No click listener is attached here; changeFaviteIcon attaches one after the detail
		// loads.
		btnOther.setBackgroundResource(0);
		btnZixun.setOnClickListener(this);
		llaskExpert.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		applaudBtn.setOnClickListener(this);
		applaudBtn.setVisibility(View.VISIBLE);
		tvTopicName.getPaint().setFakeBoldText(true);// 设置标题字体为粗体
		tvPublisher.setTextColor(getResources().getColor(R.color.gray_90));

		wbTopicContent.setOnClickListener(this);
		wbTopicContent.getSettings().setDefaultFontSize(15);
		// JavaScript is enabled so the page can call the bridge registered under the name "image",
		// i.e. image.openImage(current, all).
		wbTopicContent.getSettings().setJavaScriptEnabled(true);
		wbTopicContent.getSettings().setLoadWithOverviewMode(true);
		wbTopicContent.getSettings().setFixedFontFamily("layout_inflater");
		wbTopicContent.addJavascriptInterface(new JavaScriptClass(), "image");
		wbTopicContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps link taps inside the article from navigating the WebView
				// away.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成后隐藏加载框
				rlProgressDialog.setVisibility(View.GONE);
			}

		});

		// Keyboard show and hide events are delivered to onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		btn_editText.setOnClickListener(this);
		close.setOnClickListener(this);
		enter.setOnClickListener(this);

		customProgressDialog = new CustomProgressDialog(getActivity());

		finalBitmap = FinalBitmap.create(getActivity());
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.header80);
	}

	/***
	 * 功能描述：initData 初始化数据
	 * 
	 */
	private void initData() {
		// This keeps userShareBean non-null before the detail reply arrives.
		if (userShareBean == null)
			userShareBean = new UserShareBean();
		userShareBean.setArticle_id(articleid);
		if (!StringUtil.formatString(articleid))
			getXwDetail();
	}

	/***
	 * 功能描述：设置参数
	 * 
	 */
	public void setArgument(Bundle savedInstanceState) {
		// This must run before initView on a fresh start, because that path does not read these
		// fields. The keys match the ones onSaveInstanceState writes.
		if (savedInstanceState != null) {
			isPush = savedInstanceState.getInt("isPush");
			articleid = savedInstanceState.getString("id");
			newsurl = savedInstanceState.getString("newsurl");
			newstitle = savedInstanceState.getString("newstitle");
		}
	}

	/***
	 * 功能描述：更新浏览评论数
	 * 
	 */
	public void updatePayNewData() {
		// The count is incremented locally instead of being refetched, e.g. "4" becomes "5". It
		// expects a decimal string.
		userShareBean.setC_cnt(""
				+ (Integer.parseInt(userShareBean.getC_cnt()) + 1));
		tvCommentCount.setText("评论:" + userShareBean.getC_cnt());
		commentBtn.setText(userShareBean.getC_cnt());
	}

	/***
	 * 功能描述：网络查询薪闻详情
	 * 
	 */
	private void getXwDetail() {
		JSONObject json = JsonParams.getXinwen(articleid);
		sendNotification(new Notification("CMD_GET_PAY_NEWS_DETAIL",
				mediatorName, json));
	}

	/***
	 * 功能描述：网络查询推荐专家
	 * 
	 */
	private void GetRecomendExpert() {
		JSONObject json = JsonParams.getRecExpert();
		sendNotification(new Notification("CMD_GET_APP_XW_RECOMEND_EXPERT",
				mediatorName, json));
	}

	private void AddComment() {
		// The blank check trims the text, but the untrimmed text is sent. The keyboard is closed
		// whether or not a request was sent.
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
				.getPersonId(), getActivity(), 0)) {
			if ("".equals(input_notes_editText2.getEditableText().toString()
					.trim())) {
				showToast("评论内容不能为空！");
			} else {
				// The dialog is created on demand in case initView has not built it.
				if (customProgressDialog == null) {
					customProgressDialog = new CustomProgressDialog(
							getActivity());
				}
				customProgressDialog.setMessage("正在提交").show();
				String user_id = MyApplication.getInstance().getPersonSession()
						.getPersonId();
				String content = input_notes_editText2.getText().toString();

				JSONObject json = JsonParams
						.addComm(articleid, user_id, "", content);
				sendNotification(new Notification("CMD_PAY_NEWS_COMMENT",
						mediatorName, json));

			}
		}
		closeInputEditText();
	}

	/***
	 * 功能描述：添加点赞
	 * 
	 */
	private void AddGood() {
		JSONObject aparams = JsonParams.sendAddLike(articleid);
		sendNotification(new Notification("CMD_ADD_PAY_LIKE", mediatorName,
				aparams));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("id", articleid);
		outState.putInt("isPush", isPush);
		outState.putString("newsurl", newsurl);
		outState.putString("newstitle", newstitle);
		outState.putSerializable("expertBean", expertBean);
		super.onSaveInstanceState(outState);
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	private void changeFaviteIcon() { // 根据收藏状态切换收藏图标
		if (userShareBean != null) {
			// When formatString2 is true for the favourite flag, the icon_like4 button gets this
			// click listener. Otherwise it shows icon_like3 and is disabled. A null bean falls
			// back to the tappable state.
			if (StringUtil.formatString2(userShareBean.get_is_favorite())) {
				btnOther.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_like4, 0, 0, 0);
				btnOther.setPadding(0, 0, 30, 0);
				btnOther.setOnClickListener(this);
			} else {
				btnOther.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_like3, 0, 0, 0);
				btnOther.setPadding(0, 0, 30, 0);
				btnOther.setEnabled(false);
			}
		} else {
			btnOther.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_like4, 0, 0, 0);
			btnOther.setPadding(0, 0, 30, 0);
			btnOther.setOnClickListener(this);
		}

	}

	/*****
	 * 收藏数据
	 *****/
	public void addFavorite() {
		// The current user's id and the article id form the request; the reply arrives as
		// RES_ADD_SHOU_CANG.
		JSONObject json = JsonParams.addFavorite(MyApplication.getInstance()
				.getPersonSession().getPersonId(), articleid);
		sendNotification(new Notification("CMD_ADD_SHOU_CANG", mediatorName,
				json));
	}

	/*** 关闭编辑器 ****/
	public void closeInputEditText() {

		// toggleSoftInput flips the keyboard state: it hides the keyboard if shown and shows it if
		// hidden. isActive is checked first.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	public void removeInput() {
		if (null != input_notes_editText2)
			AndroidUtils.editLoseFocus(input_notes_editText2.getWindowToken());
	}

	/*** 打开编辑器 ****/
	public void openInputEditText() {

		// Once the keyboard is shown, onSoftKeyBoardVisible runs with isshow already true, so the
		// input bar replaces the default bar and takes focus.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		// Both conditions are needed. With the keyboard hidden or isshow false, the default bar
		// returns and the input bar is hidden.
		if (visible && isshow) {
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText2.requestFocus();
		} else {
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void zanHi(int xpos, int ypos) {
		int[] location = new int[2];
		// The bottom bar's top edge on screen is the reference for converting the tapped screen
		// position into an offset.
		default_layout.getLocationOnScreen(location);
		int y = location[1];
		// Clearing any running animation lets rapid repeated taps restart it from the new
		// position.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		// The deltas are relative to aniTv's own place. E.g. a tap at y=1800 with the bar at
		// y=1780 starts 20 px lower and rises by dip15. x stays at xpos.
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, ypos - y,
				ypos - y - getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		// Over 300 ms the text grows from 0.8 to 1.2 about its top-left corner while fading from
		// alpha 1 to 0.1.
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// The view is visible only while the animation runs and is hidden again at its
				// end.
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

	@Override
	public void onPause() {
		// Focus leaves the comment field before the fragment pauses.
		removeInput();
		super.onPause();
	}

	public class JavaScriptClass {
		@JavascriptInterface
		public void openImage(String currentSelectPath, String allImagePath) {

			ArrayList<String> arrayList = new ArrayList<String>();
			int currentIndex = 0;
			// E.g. current "b" and all "a,b,c" give index 1. With no match the index stays 0, and
			// with duplicates the last match wins.
			String[] split = allImagePath.split(",");
			for (int i = 0; i < split.length; i++) {
				if (currentSelectPath.equals(split[i])) {
					currentIndex = i;
				}

				// Paths are compared before this rewrite, so matching uses the raw page paths
				// while the viewer receives rewritten URLs.
				if (StringUtil.isFromSelf(split[i])) {
					split[i] = StringUtil.getImageUrlFromArticle(split[i]);
				}
				arrayList.add(split[i]);
			}
			Intent it = new Intent(getActivity(),
					GuZhuEnvirShowActivtiy.class);
			it.putStringArrayListExtra("showImage_guzhu", arrayList);
			it.putExtra("currentPage", currentIndex);

			startActivity(it);

		}

	}

	@Override
	public void onDestroy() {
		// The placeholder is recycled only once, and the field is nulled so the check stays false
		// afterwards.
		if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		super.onDestroy();
	}

}
