/*
 * Shows the details of one shared item: it fills header texts from the bean, requests the item's
 * body from the server and renders the returned HTML in a WebView. A comment bar sits under the
 * content, and its button has two roles that follow the keyboard state, tracked in isShow. While
 * the keyboard is hidden, the button shows the comment count and sends message 5 to the host
 * handler. While the keyboard is shown, it submits the typed comment. Server replies come back to
 * this fragment's own handler: message 5 carries the body, and message 4 carries the comment
 * result, which triggers a refresh through the host activity.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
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
import com.elririo.customview.InputRelativeLayout;
import com.elririo.customview.InputRelativeLayout.IOnKeyboardStateChangedListener;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.addCommentParam;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.PixelUtil;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import org.json.JSONObject;

public class PublishDetailFragment extends Fragment implements OnClickListener {

	private ImageView ivBack;
	private TextView tvTopicName, tvPublisher, tvPubdate, tvOnLookCount,
			tvCommentCount, tvTitle, tvLine;
	private WebView wbTopicContent;

	private EditText commentContent;
	private UserShareBean usBean;
	private Button commentBtn;
	private View view;
	/**
	 * Draft text. It is saved when the keyboard hides and restored when it shows again.
	 */
	private String sContent;// 记录EditText消失之前输入的内容
	private Handler mHandler;
	private InputRelativeLayout inputLayout;
	/**
	 * 0 means the keyboard is hidden and the button opens comments. 1 means the keyboard is shown
	 * and the button submits.
	 */
	private int isShow = 0;
	/**
	 * Lets the focus listener record the layout height only on the first focus.
	 */
	private boolean isFrist = true;
	private TipDialog tipDialog = null;
	private RelativeLayout rlProgressDialog;

	/**
	 * Arguments are stored straight into fields, not in a Bundle. If the system recreates the
	 * fragment with its no-argument constructor, usBean is null and onActivityCreated finishes the
	 * host.
	 */
	static PublishDetailFragment newInstance(String tag, UserShareBean usBean,
			Handler handler) {
		PublishDetailFragment newFragment = new PublishDetailFragment();
		newFragment.usBean = usBean;
		newFragment.mHandler = handler;
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from a container are not applied.
		view = inflater.inflate(R.layout.activity_topic_details, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (usBean == null) {
			getActivity().finish();
			return;
		}
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.llhangjia);
		ll.setVisibility(View.GONE);
		tvTitle = (TextView) view.findViewById(R.id.tab_title_content);
		tvLine = (TextView) view.findViewById(R.id.line);
		tvPubdate = (TextView) view.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) view.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) view.findViewById(R.id.tvPublisher);
		wbTopicContent = (WebView) view.findViewById(R.id.tvTopicContent);
		tvOnLookCount = (TextView) view.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
		rlProgressDialog = (RelativeLayout) view.findViewById(R.id.rlProgressDialog);
		commentBtn = (Button) view.findViewById(R.id.comment_btn);
		// Bounds must be set before setCompoundDrawables, or the icon draws with zero size.
		Drawable drawable = getResources().getDrawable(
				R.drawable.btn_assess_big);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		commentBtn.setCompoundDrawables(drawable, null, null, null);
		commentBtn.setOnClickListener(this);
		commentBtn.setText(usBean.getC_cnt());// 设置评论数
		commentContent = (EditText) view.findViewById(R.id.et_change);
		wbTopicContent.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_content));
		wbTopicContent.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wbTopicContent.getSettings().setJavaScriptEnabled(true);
		wbTopicContent.getSettings().setDefaultFontSize(12);
		// 获取外面的layout
		inputLayout = (InputRelativeLayout) view.findViewById(R.id.layout)
				.getParent();
		inputLayout
				.setOnKeyboardStateChangedListener(new IOnKeyboardStateChangedListener() {
					@Override
					public void onKeyboardStateChanged(int state) {
						switch (state) {
						// Keyboard up: the draft is restored, the icon is dropped and the button
						// becomes a plain submit label.
						case InputRelativeLayout.KEYBOARD_STATE_SHOW:
							if (sContent != null) {
								commentContent.setText(sContent);
							}
							commentBtn.setCompoundDrawables(null, null, null,
									null);
							commentBtn.setText("评论");
							isShow = 1;
							break;

						// Keyboard down: the icon and count return, and the trimmed text is kept
						// as the draft only if it is non-empty. For example, "  hi " is saved as
						// "hi", while blank input leaves the earlier draft untouched. The field is
						// then cleared.
						case InputRelativeLayout.KEYBOARD_STATE_HIDE:

							Drawable drawable = getResources().getDrawable(
									R.drawable.btn_assess_big);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							commentBtn.setCompoundDrawables(drawable, null,
									null, null);
							commentBtn.setText(usBean.getC_cnt());// 设置评论数
							String stemp = commentContent.getEditableText()
									.toString().trim();
							if (!"".equals(stemp)) {
								sContent = stemp;
							}
							commentContent.setText("");
							isShow = 0;
							break;
						}
					}
				});
		inputLayout.setDeviation(PixelUtil.dp2px(90, getActivity()));
		commentContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On the first focus, the layout's bottom is recorded as its height. isShow is set
				// at once, so the button already submits before the keyboard callback fires.
				if (hasFocus && isFrist) {
					inputLayout.setmHeight(inputLayout.getBottom());
					isShow = 1;
					isFrist = false;
				}
			}
		});
		isShow = 0;
	}

	private void initData() {
		// A utime containing "-" is shown as is. Otherwise it is taken as seconds, and "000" is
		// appended to make milliseconds: "1400000000" becomes 1400000000000. Long.parseLong throws
		// on any other non-numeric text.
		if (usBean.getUtime().toString().indexOf("-") != -1) {
			tvPubdate.setText(usBean.getUtime());
		} else {
			long data = Long.parseLong(usBean.getUtime() + "000");
			tvPubdate.setText(TimeUtil.formatMill(data));
		}
		// A non-empty title is shown, and the header text is chosen by whether a title exists.
		if (usBean.getTitle() != null && !"".equals(usBean.getTitle())) {
			tvTopicName.setVisibility(View.VISIBLE);
			tvTopicName.setText(usBean.getTitle());
			tvTitle.setText("内容详情");
		} else {
			tvTopicName.setVisibility(View.GONE);
			tvTitle.setText("精品观点");
		}
		String content = "发表人:" + usBean.getOwn_name();
		tvPublisher.setText(content);
		// The view count and its separator line appear only when v_cnt is non-empty.
		if (usBean.getV_cnt() != null && !"".equals(usBean.getV_cnt())) {
			tvOnLookCount.setText("浏览:" + usBean.getV_cnt());
			tvLine.setVisibility(View.VISIBLE);
		} else {
			tvLine.setVisibility(View.GONE);
		}
		tvCommentCount.setText("评论:" + usBean.getC_cnt());

		// Items whose pro_id is "comment" are fetched by their html path through the comment
		// service. All others are fetched by article id. Both replies arrive here as message 5.
		if (usBean.getPro_id().equals("comment")) {
			new HttpConnect().sendPostHttp(
					JsonParams.getCommentDetail(usBean.getFile_html_path()),
					getActivity(), "comm_comment", "busi_getCommentInfo",
					handler, 5);
		} else {
			new HttpConnect().sendPostHttp(
					JsonParams.getTopicDetail(usBean.getArticle_id(), ""),
					getActivity(), "salarycheck_all", "getArtContent", handler,
					5);
		}
	}

	/**
	 * Message 5: the JSON "content" field is turned into HTML and loaded with a null base URL. If
	 * parsing fails, the trace is printed, and the spinner is still hidden because that step sits
	 * outside the try. The WebViewClient keeps tapped links inside this WebView.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 5) {
				try {
					String result = new JSONObject(msg.obj.toString()).optString("content");
					result = StringUtil.getResultHtml(result, true);
					wbTopicContent.setVisibility(View.VISIBLE);
					wbTopicContent.loadDataWithBaseURL(null, result,
							"text/html", "utf-8", null);
					wbTopicContent.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				rlProgressDialog.setVisibility(View.GONE);
			} else if(msg.what == 4){
				// Only the string "1" counts as success. It calls updateComment, so the host must
				// be a PublishDetailActivity.
				if(msg.obj != null && "1".equals(msg.obj)){
					AndroidUtils.showCustomBottomToast("评论成功");
					((PublishDetailActivity)getActivity()).updateComment();
				}else{
					AndroidUtils.showCustomBottomToast("评论失败");
				}
				// Success or failure, the input is reset: the keyboard is dismissed, the text is
				// cleared, the button tag is dropped and the button is enabled again.
				AndroidUtils.editLoseFocus(commentContent.getWindowToken());
				commentContent.setHint("请输入评论内容");
				commentContent.setText("");
				commentBtn.setTag(null);
				commentBtn.setEnabled(true);
			}
			// Returning false lets the Handler's own handleMessage run as well. It has no
			// overrides here.
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			getActivity().finish();
		} else if (v.getId() == R.id.comment_btn) {
			if (isShow == 0) {
				// The host activity maps message 5 to the comments page.
				mHandler.sendEmptyMessage(5);
			} else {
				// Logged in means the session has a non-null, non-empty person id. Without one, a
				// login dialog is shown instead.
				if(MyApplication.getInstance().getPersonSession().getPersonId() != null && !"".equals(MyApplication.getInstance().getPersonSession().getPersonId())){
					if ("".equals(commentContent.getEditableText().toString()
						.trim())) {
						AndroidUtils.showCustomBottomToast("评论内容不能为空！");
					} else {
						if (MyApplication.getInstance().getPersonSession() != null
								&& MyApplication.getInstance().getPersonSession()
										.getPersonId() != null) {
							addCommentParam param = new addCommentParam();
							param.getInsertArr().setArticle_id(usBean.getArticle_id());
							param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
							param.getInsertArr().setContent(commentContent.getText().toString());
							new HttpConnect().sendPostHttp(param, getActivity(),
									"salarycheck_all", "addComment", handler, 4);
							// Disabled until reply 4 arrives, so repeated taps cannot post the
							// same comment twice.
							commentBtn.setEnabled(false);
						}
					}
				}else{
					// The confirm button opens LoginActivity with flag 1. The cancel button is
					// made visible, only dismisses the dialog, and the dialog's view mirrors its
					// visibility.
					tipDialog = new TipDialog(getActivity());
					tipDialog.getSure().setText("登录/注册");
					tipDialog.setTitleMessage("您还没有登录，请登录！");
					tipDialog.setOneTip(true, new OnClickListener() {
						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							intent.putExtra("flag", 1);
							startActivity(intent);
						}
					});
					Button cancel = tipDialog.getCancel();
					cancel.setVisibility(View.VISIBLE);
					tipDialog.getView().setVisibility(cancel.getVisibility());
					cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
						}
					});
					tipDialog.show();
				}
			}
		}
	}
}
