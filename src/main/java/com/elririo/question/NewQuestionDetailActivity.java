/*
 * Shows one question with its answers in a pull-down list and lets the signed-in user post a new
 * answer. initView wires the header views and the adapter, then refreshQuestions sets up the list
 * command with the "aid" extra; the answers come back through handNotification, and a callback
 * fills the header from the shared bean. Posting goes through answerQuestion. It shows a progress
 * dialog and sends CMD_ANSWER_QUESTION, and the reply, or the matching exception, closes that
 * dialog. The soft-keyboard listener swaps the default bottom bar for the input bar.
 * refreshQuestions does nothing unless registNotifications has already created controlCmd.
 */
package com.elririo.question;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.QuestionDetailAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.shapeutil.ShareByUmeng;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_question_new_layout)
public class NewQuestionDetailActivity extends ElanwBaseActivity implements SoftKeyboardUtil.OnSoftKeyBoardHideListener, OnZanHi, View.OnClickListener {

	@EWidget(id = R.id.anTv)
	private TextView aniTv;

	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pullDownView;

	@EWidget(id = R.id.close)
	private TextView close;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;

	@EWidget(id = R.id.enter)
	private TextView enter;

	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;

	@EWidget(id = R.id.btnShare)
	private Button btnShare;

	@EWidget(id = R.id.fouces_layout)
	private RelativeLayout fouces_layout;

	@EWidget(id = R.id.default_layout)
	private RelativeLayout default_layout;

	@EWidget(id = R.id.editText)
	private Button btn_editText;

	@EWidget(id = R.id.input_notes)
	private EditText input_notes_editText;

	@EWidget(id = R.id.changeLayout)
	private SizeChangeLayout changLayout;

	@EWidget(id = R.id.homepage_myListView)
	private ListView listView;

	/**
	 * Created in registNotifications, set up by refreshQuestions and reset in handleException when
	 * the list request fails.
	 */
	private AbsListControlCmd controlCmd;

	/**
	 * The same list instance is handed to detailAdapter, so it is always changed in place and
	 * never replaced.
	 */
	private ArrayList<BasicBean> arrayListBeans;

	private QuestionDetailAdapter detailAdapter;

	/**
	 * Question id read from the intent extra "aid" and sent with both the list request and the
	 * answer request.
	 */
	private String aid;

	private LayoutInflater inflater;

	private View header;
	/**
	 * Index i of textViews is found by textViewInts[i], so the two arrays must keep the same order
	 * and length.
	 */
	private TextView[] textViews = new TextView[3];// 0：问题内容；1：回答信息；2：浏览信息；
	private int[] textViewInts = { R.id.desc, R.id.answer, R.id.look };// 0：问题内容；1：回答信息；2：浏览信息；
	/**
	 * Filled in initView in the same order as tvlableInts.
	 */
	private TextView[] tvlables = new TextView[4];
	private int[] tvlableInts = { R.id.question_label, R.id.question_label2, R.id.question_label3, R.id.question_label_def };

	/**
	 * Passed to controlCmd.setCallBacks, and read by the callback and by the share button.
	 */
	private FirstPageBean bean = new FirstPageBean();
	private CustomProgressDialog customProgressDialog;

	@Override
	public void registNotifications() {
		// Kept in a field so that refreshQuestions can set it up and handleException can reset it.
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_GET_ANSWER_LIST", controlCmd);
		registNotification("CMD_ANSWER_QUESTION", new NewAnswerQuestionCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_ANSWER_LIST");
		removeNotification("CMD_ANSWER_QUESTION");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_ANSWER_LIST", "RES_ANSWER_QUESTION", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		// 关闭提示对话框
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
		}

		if ("RES_GET_ANSWER_LIST".equals(notification.getName())) {

			// Cleared and refilled in place because detailAdapter holds this exact list.
			if (arrayListBeans.size() > 0) {
				arrayListBeans.clear();
			}

			arrayListBeans.addAll((ArrayList) notification.getObj());

			detailAdapter.notifyDataSetChanged();

		} else if ("RES_ANSWER_QUESTION".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			// On success the input is cleared and the returned "data" object becomes the first
			// row; otherwise only the server's "desc" is shown.
			if ((Boolean) hashMap.get("success")) {
				showToast((String) hashMap.get("desc"));
				// 加入listview
				input_notes_editText.setText("");
				addAnswer2listview((JSONObject) hashMap.get("data"));
			} else {
				showToast(hashMap.get("desc").toString());
			}
		}

		// This is a separate if, not part of the chain above, and it only shows the popup for type
		// TYPE_SYS_NOTI.
		if (notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(tvTitle);
		}
	}

	@Override
	public void handleException(SoftException exception) {

		// Exceptions without a notification are ignored.
		if (exception.getNotification() != null) {
			if ("CMD_GET_ANSWER_LIST".equals(exception.getNotification().getName())) {
				if (controlCmd != null) {
					controlCmd.reset();
				}
				// The error layout replaces the list only when nothing is shown yet or the server
				// sent no data. For example, with 5 rows already shown a NET_EXCEPTION only
				// toasts; with 0 rows it shows net_error2 in pullDownView.
				if ((detailAdapter == null || detailAdapter.getCount() <= 0) || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					if (pullDownView != null) {
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// Old rows are dropped so stale answers don't remain behind the
							// empty-data view.
							arrayListBeans.clear();
							if (detailAdapter != null) {
								detailAdapter.notifyDataSetChanged();
							}
							setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(pullDownView, 2, R.string.data_service_error, null);
						}
					}

				} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			} else if ("CMD_ANSWER_QUESTION".equals(exception.getNotification().getName())) {
				// The dialog opened by answerQuestion must be closed here too, because a failed
				// answer never reaches handNotification.
				if (customProgressDialog != null && customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				showToast("回答失败!");
			}
		}
	}

	/**
	 * Builds an answer row from the reply JSON. optString gives an empty string for a missing key,
	 * and formatNum is given 0 as its fallback for the two counts. The user picture field is set
	 * from the current person id. The row goes in at index 0, so the new answer appears first.
	 */
	private void addAnswer2listview(JSONObject data) {
		AnswerDeailBean newDetailBean = new AnswerDeailBean();
		newDetailBean.setUserPic(MyApplication.getInstance().getPersonSession().getPersonId());
		newDetailBean.setAnswerDesc(data.optString("answer_content"));
		int hasSupport = StringUtil.formatNum(data.optString("answer_support_count"), 0);
		newDetailBean.setHasSupport(hasSupport);
		int commCount = StringUtil.formatNum(data.optString("answer_comment_count"), 0);
		newDetailBean.setCommCount(commCount);
		newDetailBean.setAnswerId(data.optString("answer_id"));
		newDetailBean.setBelongUname(data.optString("uname"));
		newDetailBean.setCreateTime(data.optString("answer_idate"));
		FirstPageBean ques = new FirstPageBean();
		ques.setId(data.optString("question_id"));
		newDetailBean.setQues(ques);
		arrayListBeans.add(0, newDetailBean);
		detailAdapter.notifyDataSetChanged();
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		aid = (String) getIntent().getSerializableExtra("aid");
		ivBack.setOnClickListener(this);
		tvTitle.setText("问答详情");
		// 分享按钮
		btnShare.setVisibility(View.VISIBLE);
		btnShare.setOnClickListener(this);
		
		changLayout.setVisibility(View.VISIBLE);
		// 编辑框
		btn_editText.setOnClickListener(this);
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		// 取消编辑/回答
		close.setOnClickListener(this);
		enter.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		header = inflater.inflate(R.layout.activity_question_new_layout_header, null);
		// Only the last view, index 2 (R.id.look), gets this click listener. onClick has no case
		// for it, so a click falls through to default.
		for (int i = 0; i < textViews.length; i++) {
			textViews[i] = (TextView) header.findViewById(textViewInts[i]);
			if (i == textViews.length - 1) {
				textViews[i].setOnClickListener(this);
			}
		}
		for (int i = 0; i < tvlableInts.length; i++) {
			tvlables[i] = (TextView) header.findViewById(tvlableInts[i]);
		}
		// Created only when null, so the list the adapter is about to receive is never swapped for
		// another.
		if (arrayListBeans == null) {
			arrayListBeans = new ArrayList<BasicBean>();
		}
		
		customProgressDialog = new CustomProgressDialog(this);
		// The header goes to pullDownView, not to the list view.
		pullDownView.setAdditionalView(header);
		detailAdapter = new QuestionDetailAdapter(this, arrayListBeans, MyApplication.getInstance().getPersonSession().getPersonId(), this);
		listView.setAdapter(detailAdapter);
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(2);
		listView.setSelector(android.R.color.transparent);
		// Runs last because its callback writes into textViews and detailAdapter, which must exist
		// by then.
		refreshQuestions();
	}

	@Override
	public void zanHi(int xpos, int ypos) {

		int[] location = new int[2];
		listView.getLocationOnScreen(location);
		int y = location[1];

		// Stops a running animation first, so rapid taps restart it instead of stacking.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);

		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos, xpos, (ypos - y), (ypos - y - getResources().getDimension(R.dimen.dip15)));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1, 0.1f);
		al.setDuration(300);
		// The set's duration is applied to all three child animations.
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


	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		// While the keyboard is up the input bar replaces the default bar and takes focus; when it
		// hides the default bar returns.
		if (visible) {
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		} else {
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ivBack:// 如果是点击标题左边的小箭头，则是关闭Activity
				finish();
				break;

			case R.id.editText:// 编辑按钮
				openInputEditText();
				break;
			
			case R.id.btnShare:
				String url = "http://m.question-site.example/answer_detail/qid.htm?type=all";
				// The "qid" placeholder in the address is replaced with bean's id, and bean's name
				// is used as both share title and text.
				ShareByUmeng.getInstance().initShareController(NewQuestionDetailActivity.this, bean.getName(), bean.getName(), url.replace("qid", bean.getId()), true, "", "8");
				break;
			case R.id.close:// 关闭键盘
				closeInputEditText();
				break;

			case R.id.enter:// 回答
				// An answer is sent only for a logged-in user with non-empty trimmed text. The
				// keyboard is toggled off in every case.
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 2)) {
					if (!StringUtil.formatString(input_notes_editText.getText().toString().trim())) {
						answerQuestion();
					} else {
						showToast("回复内容不能为空哦!");
					}
				}
				closeInputEditText();
				break;
			default:
				break;

		}
	}

	public void refreshQuestions() {

		// Without controlCmd nothing is requested and the list stays empty.
		if (controlCmd != null) {
			JSONObject json = JsonParams.getQuestion(aid, MyApplication.getInstance().getPersonSession().getPersonId(), 0);
			controlCmd.setPullDownView(pullDownView);
			controlCmd.setFunc("busi_get_question_info");
			controlCmd.setOp("zd_ask_question");
			controlCmd.setJSONParams(json);
			controlCmd.setMediatorName(mediatorName);
			// The send name and receive name pair the request with the RES_GET_ANSWER_LIST branch
			// of handNotification.
			controlCmd.setRecvCmdName("RES_GET_ANSWER_LIST");
			controlCmd.setSendCmdName("CMD_GET_ANSWER_LIST");
			controlCmd.setIs_list(true);
			controlCmd.setCallBacks(bean, new TaskCallBack() {

				@Override
				public void taskCallBack(boolean result, Object parms) {
					detailAdapter.setAnswerName(bean.getaName());

					// Only the question name is shown when it is empty or equal to the content.
					// Otherwise the content is added on a second line after a "问题补充:" label.
					if (StringUtil.formatString(bean.getName()) || bean.getName().equals(bean.getContent())) {
						textViews[0].setText(bean.getName());
					} else {
						textViews[0].setText(bean.getName() + "\n问题补充:" + bean.getContent());
					}
					setSpanStyle(textViews[1], R.string.daan, bean.getAnswerCount());
					setSpanStyle(textViews[2], R.string.liulan, bean.getSkimCount());
				}
			});
			controlCmd.prepareStartDataTask();
		}
	}

	/**
	 * Formats strRes with count, then colours everything from index 2 to the end with gray_90,
	 * leaving the first two characters in the default colour. For example, a 6-character result
	 * gets the span over 2 to 6.
	 */
	private void setSpanStyle(TextView textView, int strRes, int count) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ForegroundColorSpan blueColor = new ForegroundColorSpan(getResources().getColor(R.color.gray_90));
		ssb.append(getString(strRes, count));
		ssb.setSpan(blueColor, 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ssb);
	}

	public void answerQuestion() {
		// The trimmed text is sent; mediatorName routes the reply back to this activity.
		JSONObject params = JsonParams.answerPowerfulQ(MyApplication.getInstance().getPersonSession().getPersonId(), aid, input_notes_editText.getText().toString()
				.trim());
		customProgressDialog.setMessage("正在回答...请稍候!");
		customProgressDialog.show();
		sendNotification(new Notification("CMD_ANSWER_QUESTION", mediatorName, params));
	}

	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The toggle is skipped when the input method reports itself inactive.
		if (imm.isActive()) {
			// toggleSoftInput switches the keyboard's state.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	public void openInputEditText() {
		// SHOW_FORCED keeps the keyboard open until it is explicitly toggled away, as
		// closeInputEditText does.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
}
