/*
 * Shows one article's detail above a pull-down list of its comments, and lets the signed-in user
 * post a comment or reply to one. onCreate builds the views, then initData creates the
 * comment-list controller and calls sendPostContent, whose response comes back to the handler as
 * MSG_CONTENT. A valid detail fills the header, points the controller at the article id and starts
 * the comment load. A failed or empty detail shows an error header that retries the request when
 * tapped. Posting from onClick sends addComment; its MSG_REPLY result clears the input, reloads
 * the list and raises the local comment count.
 */
package com.elririo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.adapter.GroupCommentAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.elanutil.StringUtils;
import com.quaranor.util.ToastHelper;
import com.elririo.entity.ArtDetailParam;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.addCommentParam;
import com.elririo.factory.jsonFactory;
import com.elririo.manager.ExitManager;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPayNewActivity extends BasicActivity {
	private PullDownView pulldownView;
	private ListView mListView;
	private BaseAdapter dataadapter;
	private RelativeLayout rlProgressDialog;// 正在加载进度圈
	/**
	 * Comment groups shared by reference with the adapter and with topiCommentControl, so the
	 * instance must stay the same for both to see the data.
	 */
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;
	// 详情内容显示:包括标题,发布用户,发布时间,发布内容,评论次数
	private TextView tvTitle;
	private TextView tvPublisher;
	private TextView tvPubdate;
	private WebView tvContent;
	private TextView tvOnLookCount;
	private TextView tvCommentCount;
	private TextView tvCommentNum;
	private Button btnBack;
	private EditText commentContent;
	private Button commentBtn;
	/**
	 * Created in initData, after initView, because it needs the pull-down view, adapter and list;
	 * both handler cases call it.
	 */
	private CommentHttpListControl topiCommentControl;// 评论列表
	private View emptyHeader;
	private PersonSession personSession;
	private CustomProgressDialog dialog;
	private InputMethodManager imm;
	private View topicInfoView;// 详情的头部视图
	/**
	 * Starts in initData as a bean holding only the article id. MSG_CONTENT replaces it with
	 * parsed detail or sets it to null, and the comment button does nothing while it is null.
	 */
	private UserShareBean userShareBean;
	private CustomDialog customDialog;
	private CustomProgressDialog customProgressDialog = null;

	/**
	 * Request codes handed to HttpConnect so each response reaches the matching handler case.
	 */
	private static final int MSG_REPLY = 1001;
	private static final int MSG_CONTENT = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_show_share);
		customProgressDialog = new CustomProgressDialog(this);
		initView();
		initData();
	}

	// 对layout进行初始化
	private void initView() {
		this.rlProgressDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		// 对ListView中item进行初始化
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentContent = (EditText) findViewById(R.id.et_change);
		// The adapter gets the input field and keyboard manager so a tapped comment can become the
		// reply target, which onClick and MSG_REPLY later read with getCommentObject.
		dataadapter = new GroupCommentAdapter(getApplicationContext(), dataList, imm, commentContent);
		mListView.setAdapter(dataadapter);
		mListView.setOnItemClickListener(this);
		((TextView) this.findViewById(R.id.titletext)).setText("一览薪闻");
		topicInfoView = LayoutInflater.from(this).inflate(R.layout.layout_shape_details, null);
		tvTitle = (TextView) topicInfoView.findViewById(R.id.tvTitle);
		tvPublisher = (TextView) topicInfoView.findViewById(R.id.tvPublisher);
		tvPubdate = (TextView) topicInfoView.findViewById(R.id.tvPubdate);
		tvContent = (WebView) topicInfoView.findViewById(R.id.tvContent);
		tvOnLookCount = (TextView) topicInfoView.findViewById(R.id.tvOnLookCount);
		tvCommentCount = (TextView) topicInfoView.findViewById(R.id.tvCommentCount);
		// Attaching the detail view to the pull-down view makes the article scroll above its
		// comments.
		pulldownView.setAdditionalView(topicInfoView);
		Button commentContentBtn = (Button) this.findViewById(R.id.comment_content_btn);
		commentContentBtn.setOnClickListener(this);

		tvCommentNum = (TextView) topicInfoView.findViewById(R.id.tvTopic_comment_num);
		commentBtn = (Button) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		// Inflated once and reused by each setEmptyHeader call.
		emptyHeader = LayoutInflater.from(this).inflate(R.layout.pulldownview_header, null);
		dialog = new CustomProgressDialog(this); // 加载等待时发表评论
	}

	// 当没有数据的时候设置
	private void setEmptyHeader(int type, int textId, View.OnClickListener onClick) {
		// Swaps the list header for the error view, then fills in its image level, text and click
		// action.
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(type, textId, onClick);
		}
	}

	// 处理错误
	private void errorOccurs(int type, int textId, View.OnClickListener onClick) {
		ImageView img = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		// The drawable level picks which image is shown; the handler passes 2 for its error cases.
		img.getDrawable().setLevel(type);
		TextView text = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		text.setText(textId);
		// With this activity as listener, onClick re-sends the detail request when the clicked
		// view's id is pulldownview_header.
		emptyHeader.setOnClickListener(onClick);
	}

	// 对handler中的数据进行初始化
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 处理回复
			case MSG_REPLY:
				dialog.dismiss();
				// The server signals success with the string "1"; null or any other value counts
				// as a failed post.
				if (msg.obj != null && "1".equals(msg.obj)) {
					// A non-null comment object means the post was a reply to that comment,
					// otherwise a top-level comment.
					if (((GroupCommentAdapter) dataadapter).getCommentObject() == null) {
						ToastHelper.showMsgLong(getApplicationContext(), "评论成功");
					} else {
						ToastHelper.showMsgLong(getApplicationContext(), "回复成功");
					}
					imm.hideSoftInputFromWindow(commentContent.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY); // 隐藏软键盘
					((GroupCommentAdapter) dataadapter).setCommentObject(null);
					commentContent.setHint("请输入评论内容");
					commentContent.setText("");// 置空
					topiCommentControl.setNeedCache(false);
					// Reloads the list with caching off, so the new comment can appear.
					topiCommentControl.prepareStartDataTask(); // 重新获取列表数据
					// Counts are strings: "4" becomes "5", and null or "" becomes "1". Both count
					// labels are then refreshed from it.
					String strCnt = userShareBean.getC_cnt();
					if (strCnt != null && !"".equals(strCnt)) {
						int iCnt = Integer.parseInt(strCnt);
						userShareBean.setC_cnt(iCnt + 1 + "");
					} else {
						userShareBean.setC_cnt("1");
					}

					tvCommentCount.setText("评论:" + userShareBean.getC_cnt());
					tvCommentNum.setText("评论:" + userShareBean.getC_cnt());
				} else {
					ToastHelper.showMsgShort(getApplicationContext(), "评论失败");
				}
				break;
			// 处理获取详情内容的网络请求结果
			case MSG_CONTENT:
				if (msg.obj != null) {
					// When the result is judged unusable, the detail header is hidden and an error
					// header with retry is shown.
					if (StringUtil.uselessResult(msg.obj)) {
						pulldownView.getMhead().setVisibility(View.GONE);
						topicInfoView.setVisibility(View.GONE);
						topiCommentControl.setLoad(false);
						setEmptyHeader(2, R.string.tg_net_error_cause1,
								ShowPayNewActivity.this);
						rlProgressDialog.setVisibility(View.GONE);
						break;
					} else {
						try {
							// Expects an object whose "data" array holds the detail; only the
							// first element is used.
							JSONObject allObj = new JSONObject(msg.obj.toString());
							JSONArray dataArr = allObj.optJSONArray("data");
							if (dataArr != null) {
								UserShareBean[] arr = (UserShareBean[]) jsonFactory.getArr(dataArr, UserShareBean[].class);
								if (arr.length > 0) {
									userShareBean = arr[0];
								} else {
									userShareBean = null;
								}
							} else {
								userShareBean = null;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							userShareBean = null;
						}

						// A missing array, an empty array or a parse error all end here with the
						// same error view as above.
						if (userShareBean == null) { // 数据异常
							pulldownView.getMhead().setVisibility(View.GONE);
							topicInfoView.setVisibility(View.GONE);
							topiCommentControl.setLoad(false);
							setEmptyHeader(2, R.string.tg_net_error_cause1,
									ShowPayNewActivity.this);
							rlProgressDialog.setVisibility(View.GONE);
							// This break skips the shared progress hiding below, so it is done
							// here as well.
							break;
						} else {
							pulldownView.getMhead().setVisibility(View.VISIBLE);
							topicInfoView.setVisibility(View.VISIBLE);
							topiCommentControl.setLoad(true);

							tvTitle.setText(userShareBean.getTitle());
							tvPublisher.setText(new StringUtils().stringSpan(userShareBean.getOwn_name()));
							System.out.println("当前的发布时间为：" + userShareBean.getSysUpdatetime());
							tvPubdate.setText("发表于:" + userShareBean.getSysUpdatetime());

							String codeStr = userShareBean.getContent().toString().trim();
							// Image paths starting with src="/p are made absolute, since the HTML
							// is loaded with no base URL and could not resolve them.
							if (codeStr.contains("src=\"/p")) { // 如果内容存在部分缺失路径的问题，则增加内容图片路径
								codeStr = codeStr.replace("src=\"/p", "src=\"http://media.example/p");
							}

							tvContent.loadDataWithBaseURL(null, codeStr, "text/html", "utf-8", null);
							tvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							tvContent.getSettings().setJavaScriptEnabled(true);
							// Returning true after loadUrl keeps links that the content opens
							// inside this WebView.
							tvContent.setWebViewClient(new WebViewClient() {
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									view.loadUrl(url);
									return true;
								};
							});
							tvOnLookCount.setText("浏览:" + userShareBean.getV_cnt());
							tvCommentCount.setText("评论:" + userShareBean.getC_cnt());

							// The same object is set on the controller first, so the fields filled
							// after that still reach it: page 0, 10 per page, for this article.
							CommentCondition commentParam = new CommentCondition();
							topiCommentControl.setCommentParam(commentParam);
							commentParam.setPage_size(10);
							commentParam.setPage(0);
							commentParam.setArticle_id(userShareBean.getArticle_id());

							topiCommentControl.setNeedCache(false);
							topiCommentControl.prepareStartDataTask();
						}
					}
				}
				// Reached when msg.obj is null or the detail loaded; both error paths break out
				// earlier.
				rlProgressDialog.setVisibility(View.GONE);
				break;
			}
			return false;
		}
	});

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Returns the "pos" extra the caller sent, or -1 if absent, with result code 1002 on every
		// exit through finish.
		intent.putExtra("pos", getIntent().getIntExtra("pos", -1));
		ShowPayNewActivity.this.setResult(1002, intent);
		super.finish();
	}

	// 对各种点进行监听
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.comment_btn) {
			// Before the detail loads with data, or after it fails, posting is ignored.
			if (userShareBean != null) {
				if (personSession != null && personSession.getPersonId() != null) {
					addCommentParam param = new addCommentParam();
					CommentItemChildBean commentBean = ((GroupCommentAdapter) dataadapter).getCommentObject();
					// A selected comment with a non-empty id gets a reply via parent_id; otherwise
					// the post goes to the article. Only one of the two ids is set.
					if (commentBean != null && !"".equals(commentBean.getId())) {
						param.getInsertArr().setParent_id(commentBean.getId());
					} else {
						param.getInsertArr().setArticle_id(userShareBean.getArticle_id());
					}
					param.getInsertArr().setUser_id(personSession.getPersonId());
					param.getInsertArr().setContent(commentContent.getText().toString());
					// Whitespace-only input is rejected with a toast, and no request is sent.
					if (commentContent.getText().toString() == null || "".equals(commentContent.getText().toString().trim())) {
						ToastHelper.showMsgShort(getApplicationContext(), "输入不能为空");
					} else {
						dialog.setMessage(R.string.is_add_comment);
						dialog.show();
						HttpConnect conn = new HttpConnect();
						// The response comes back through handler as MSG_REPLY, where the progress
						// dialog is dismissed.
						conn.sendPostHttp(param, getApplicationContext(), "salarycheck_all", "addComment", handler,
								MSG_REPLY);
					}
				} else {
					ToastHelper.showMsgShort(getApplicationContext(), "未登录");
				}
			}
		} else if (v.getId() == R.id.comment_content_btn) {
			((GroupCommentAdapter) dataadapter).setCommentObject(null);
			commentContent.requestFocus();
			commentContent.setHint("请输入评论内容");
			commentContent.setText("");
			imm.showSoftInput(commentContent, InputMethodManager.SHOW_IMPLICIT);
		} else if (v.getId() == R.id.pulldownview_header) {
			sendPostContent();
		}
	}

	// 在activity中对各种数据进行初始化
	private void initData() {
		// A placeholder bean with just the article id, so the bean is non-null before MSG_CONTENT
		// replaces it.
		userShareBean = new UserShareBean();
		Intent intent = this.getIntent();
		String id = (String) intent.getSerializableExtra("id");
		String own_id = (String) intent.getSerializableExtra("own_id");
		String url = (String) intent.getSerializableExtra("url");

		userShareBean.setArticle_id(id);

		// The controller shares the pull-down view, adapter, list and handler, so it can fill the
		// list without going through this activity.
		topiCommentControl = new CommentHttpListControl(pulldownView, dataadapter, this, dataList, handler);

		personSession = ((MyApplication) getApplication()).getPersonSession();

		// First detail request; the error header's retry calls the same method.
		sendPostContent();
	}

	private void sendPostContent() {
		ArtDetailParam param = new ArtDetailParam();
		// The id is read again from the launching intent on each call, so a retry asks for the
		// same article.
		param.setArticle_id((String) getIntent().getSerializableExtra("id"));

		HttpConnect conn = new HttpConnect();
		conn.sendPostHttp(param, this, "salarycheck_all", "getArtDetail", handler, MSG_CONTENT);
	}
}
