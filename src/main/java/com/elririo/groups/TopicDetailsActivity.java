/*
 * Shows one topic, passed as the "topicBean" extra, in a header view above a pull-down list of its
 * comments. It loads the comments through CommentHttpListControl and posts new comments or
 * replies. The GroupCommentAdapter holds the comment selected for reply: onClick reads it to
 * choose between article id and parent id, and the handler reads it again to pick the toast and
 * then clears it. One handler serves both the list control and the comment post. A success reply
 * reloads the list and raises the stored comment count by one. Every finish returns result
 * MSG_REPLY with the caller's "pos".
 */
package com.elririo.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GroupCommentAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.addCommentParam;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页面
 */

public class TopicDetailsActivity extends BasicActivity {

	private PullDownView pulldownView;
	private View topicInfoView;
	private ListView mListView;
	private CommentHttpListControl topiCommentControl;
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;
	private BaseAdapter dataadapter;

	private EditText commentContent;
	private TextView tvPubdate;
	private TextView tvTopicName;
	private TextView tvPublisher;
	private WebView tvTopicContent;
	private TextView tvCommentCount;
	private TextView tvOnLookCount;
	private TextView tvCommentNum;
	private Button commentBtn;
	private CustomProgressDialog dialog;

	private TopicBean topicBean;
	private Button btnBack;
	private RelativeLayout rlProgressDialog;
	private PersonSession personSession;
	private String[] img = new String[1];
	/**
	 * Used both as the message code for the comment post and as the result code set in finish.
	 */
	private static final int MSG_REPLY = 1001;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_details);
		ExitManager.getInstance().addActivity(this);

		img[0] = "img";

		// Fetched before initView because the adapter's constructor takes the input manager.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		initData();
	}

	private void initView() {
		rlProgressDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);

		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		pulldownView.setAutoLoading(false);
		pulldownView.setHeaderEmpty();
		// The header date starts as the current time.
		pulldownView.setmDate(TimeUtil.formatMill(System.currentTimeMillis()));

		mListView = (ListView) findViewById(R.id.homepage_myListView);
		// Each element is a list of child beans; this same object is shared by the adapter and the
		// list control.
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		commentContent = (EditText) findViewById(R.id.et_change);

		// The adapter gets the input manager and input field, and it holds the selected comment
		// that getCommentObject returns.
		dataadapter = new GroupCommentAdapter(getApplicationContext(),
				dataList, imm, commentContent);
		mListView.setAdapter(dataadapter);
		// Passing this requires BasicActivity to implement the item click listener interface.
		mListView.setOnItemClickListener(this);
		commentBtn = (Button) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		// Inflated with no parent and handed to the pull-down view as its extra view; initData
		// looks up the topic fields inside it, so initView must run first.
		topicInfoView = LayoutInflater.from(this).inflate(
				R.layout.layout_topic_details, null);
		pulldownView.setAdditionalView(topicInfoView);

		Button commentContentBtn = (Button) findViewById(R.id.comment_content_btn);
		commentContentBtn.setOnClickListener(this);
		// the shared detail layout starts this page's input and its 写评论 hidden, and its other 写评论 is not this page's
		commentContent.setVisibility(View.VISIBLE);
		commentContentBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.editText2).setVisibility(View.GONE);
		// One dialog is reused for every comment post.
		dialog = new CustomProgressDialog(this);

	}

	private void initData() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		tvPubdate = (TextView) topicInfoView.findViewById(R.id.tvPubdate);
		tvTopicName = (TextView) topicInfoView.findViewById(R.id.tvTopicName);
		tvPublisher = (TextView) topicInfoView.findViewById(R.id.tvPublisher);
		tvTopicContent = (WebView) topicInfoView
				.findViewById(R.id.tvTopicContent);
		tvOnLookCount = (TextView) topicInfoView
				.findViewById(R.id.tvOnLookCount);
		
		tvCommentCount = (TextView) topicInfoView
				.findViewById(R.id.tvCommentCount);
		tvCommentNum =(TextView)topicInfoView.findViewById(R.id.tvTopic_comment_num);

		// A missing extra makes topicBean null, and the next line then throws.
		topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
		String time = topicBean.getItime().toString();
		// timestamp is in seconds, convert to milliseconds
		long newTime = Long.parseLong(time + "000");
		// Appending three zeros turns seconds into milliseconds, so an itime of 123 becomes
		// 123000.
		tvPubdate.setText("发表于:"+TimeUtil.formatMillToYear(newTime));
		tvTopicName.setText(topicBean.getTitle());
		
		String content = "发表人:【" + topicBean.getTopicName() + "】";
		SpannableString ss = new SpannableString(content);
		// "发表人:" takes indexes 0 to 3, so the span from 4 to 5 colours 【. The next span colours 】:
		// with a two-character name it runs from 7 to 8, and the name itself stays uncoloured.
		ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)),
				4, 4+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43,169,209)),
				5 + topicBean.getTopicName().length(), 5
						+ topicBean.getTopicName().length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPublisher.setText(ss);
		String tcontent = topicBean.getContent().toString();
		// Image sources that start with "/p" get the content host as a prefix, because the WebView
		// is loaded with a null base URL; replace changes every such occurrence.
		if (tcontent.contains("src=\"/p")) {
			tcontent = tcontent.replace("src=\"/p","src=\"http://content.example/p");
		}
		tvTopicContent.loadDataWithBaseURL(null,tcontent, "text/html", "utf-8", null);
		tvTopicContent.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// JavaScript stays off in the topic body.
		tvTopicContent.getSettings().setJavaScriptEnabled(false);

		// Returning true after loadUrl opens a tapped link inside this same header WebView.
		tvTopicContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
			}
		});
		tvOnLookCount.setText("浏览:" + topicBean.getV_cnt());
		tvCommentCount.setText("评论:" + topicBean.getC_cnt());
		// Both count views show the same text, and the handler updates both after a successful
		// comment.
		tvCommentNum.setText("评论:"+topicBean.getC_cnt());
		// The control fills dataList, refreshes the adapter and reports to the same handler as the
		// comment post.
		topiCommentControl = new CommentHttpListControl(pulldownView,
				dataadapter, this, dataList, handler);
		CommentCondition commentParam = new CommentCondition();
		// Comments are requested in pages of 10, starting at page 0.
		commentParam.setPage_size(10);
		commentParam.setPage(0);
		commentParam.setArticle_id(topicBean.getArticle_id());

		commentParam.setRe_strip_tags("1");
		// The stored "id" preference is sent, or null when it was never saved.
		commentParam.setHandle_permission(SharedPreferencesHelper.getString(this, "id", null));
		topiCommentControl.setCommentParam(commentParam);
		topiCommentControl.setNeedCache(false);
		topiCommentControl.prepareStartDataTask();

		// The session is read last; onClick checks it for null before posting.
		personSession = ((MyApplication) getApplication()).getPersonSession();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("pos", getIntent().getIntExtra("pos", -1));
		setResult(MSG_REPLY, intent);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.comment_btn) {
			// The text is trimmed before the check, so input made only of spaces is rejected.
			if ("".equals(commentContent.getEditableText().toString().trim())) {
				ToastHelper.showMsgShort(this, "评论内容不能为空");
			} else {
				if (personSession == null
						|| personSession.getPersonId() == null) {
					ToastHelper.showMsgShort(getApplicationContext(), "未登录");
				} else {
					addCommentParam param = new addCommentParam();
					// The adapter's selected comment decides the target: a bean with a non-empty
					// id makes this a reply.
					CommentItemChildBean bean = ((GroupCommentAdapter) dataadapter)
							.getCommentObject();
					// reply to a selected comment, otherwise comment on the topic
					if (bean == null || "".equals(bean.getId())) {
						param.getInsertArr().setArticle_id(
								topicBean.getArticle_id());
					} else {
						param.getInsertArr().setParent_id(bean.getId());
					}
					param.getInsertArr().setUser_id(personSession.getPersonId());
					// The untrimmed text is what gets sent.
					param.getInsertArr().setContent(
							commentContent.getText().toString());
					dialog.setMessage(R.string.is_add_comment);
					dialog.show();
					// The reply comes to handler, which judges success by obj being "1", not by
					// the message code.
					new HttpConnect().sendPostHttp(param,getApplicationContext(), "salarycheck_all",
							"addComment", handler, MSG_REPLY);
				}
			}
		} else if (v.getId() == R.id.comment_content_btn) {
			((GroupCommentAdapter) dataadapter).setCommentObject(null);
			// The selection was cleared just before, so the next send comments on the topic
			// itself.
			commentContent.requestFocus();
			commentContent.setHint("请输入评论内容");
			commentContent.setText("");
			imm.showSoftInput(commentContent, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The dialog is dismissed for every message, including the ones the list control
			// sends.
			dialog.dismiss();
			// Only an obj equal to the String "1" counts as success.
			if (msg.obj != null && "1".equals(msg.obj)) {
				CommentItemChildBean replied = ((GroupCommentAdapter) dataadapter)
						.getCommentObject();
				// The selection is read here, before it is cleared below, to pick between the
				// comment toast and the reply toast.
				if (replied == null || "".equals(replied.getId())) {
					ToastHelper.showMsgLong(getApplicationContext(), "评论成功");
				} else {
					ToastHelper.showMsgLong(getApplicationContext(), "回复成功");
				}
				imm.hideSoftInputFromWindow(commentContent.getWindowToken(),
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				((GroupCommentAdapter) dataadapter).setCommentObject(null);
				commentContent.setHint("请输入评论内容");
				commentContent.setText("");
				// The list is fetched again without cache so the new comment can appear.
				topiCommentControl.setNeedCache(false);
				topiCommentControl.prepareStartDataTask();
				
				// The count is kept as a string: null or "" becomes "1", and "7" becomes "8";
				// non-numeric text makes parseInt throw NumberFormatException.
				String num = topicBean.getC_cnt();
				if (num == null || "".equals(num)){
					topicBean.setC_cnt("1");
				}else {
					topicBean.setC_cnt((Integer.parseInt(num)+1)+"");
				}
				tvCommentCount.setText("评论:" + topicBean.getC_cnt());
				tvCommentNum.setText("评论:"+topicBean.getC_cnt());
			} else if (msg.what == 2) {
				rlProgressDialog.setVisibility(View.GONE);
			} else {
				ToastHelper.showMsgShort(getApplicationContext(), "评论失败");
			}

			// Returning false lets the Handler go on to its own handleMessage, which does nothing
			// by default.
			return false;
		}
	});
}
