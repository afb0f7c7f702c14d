/*
 * Shows the comment list for one topic in a pull-down list, and lets the user post a comment,
 * reply to one, or like one. initView reads the topic id from the launching intent and binds
 * dataList to the adapter. lazyLoadData then starts the list fetch through the AbsListControlCmd
 * that registNotifications created. Every request is sent by notification name, and each result
 * comes back to handNotification under a matching RES_ name; failures go to handleException. The
 * reply target travels as the tag of the enter button, and the liked comment is held in commModel
 * until the like result arrives.
 */
package com.elririo.main.activity.jobguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.comm.AddPayNewsCommCmd;
import com.elririo.cmd.comm.NewAddListLikeCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.OnZanHi;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.paynews.ContentNewsCommAdapter;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_powerful_comment_list)
public class JobGuideAssessmentActivity extends ElanwBaseActivity implements SoftKeyboardUtil.OnSoftKeyBoardHideListener,
		View.OnClickListener, AdapterView.OnItemClickListener, OnZanHi {
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pulldownView;

	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView = null;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;

	@EWidget(id = R.id.enter)
	private TextView enter;// 发表留言

	@EWidget(id = R.id.input_notes)
	private EditText input_notes_editText;// 输入笔记内容

	@EWidget(id = R.id.close)
	private TextView close;

	@EWidget(id = R.id.default_layout)
	private RelativeLayout default_layout;
	@EWidget(id = R.id.fouces_layout)
	private RelativeLayout fouces_layout;
	@EWidget(id = R.id.editText)
	private Button btn_editText;
	@EWidget(id = R.id.writeTextValue)
	private TextView tv_write;
	@EWidget(id = R.id.anTv)
	TextView aniTv;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;

	private ContentNewsCommAdapter dataadapter;
	private CustomProgressDialog customProgressDialog;
	@SuppressWarnings("rawtypes")
	private AbsListControlCmd controlCmd;
	/**
	 * Read from the "id" intent extra in initView; used for both the list fetch and new comments.
	 */
	private String topicId;
	/**
	 * Read from the "type" intent extra, defaulting to 0.
	 */
	private int type = 0;
	/**
	 * The adapter holds this same list instance, so it is filled in place and never replaced.
	 */
	private ArrayList<BasicBean> dataList;

	/**
	 * Counts successful posts on this screen; handed back to the caller as "commCount" when the
	 * back button is pressed.
	 */
	private int commCount = 0;
	/**
	 * The caller's row position from the "position" extra, returned unchanged in the result intent
	 * so the caller knows which row to update.
	 */
	private int position = -1;
	/**
	 * The comment whose like button was pressed most recently; a second like sent before the first
	 * reply arrives overwrites it.
	 */
	private CommentChildBean commModel;
	/**
	 * Guards lazyLoadData so the list fetch is set up only once until setHasLoad(false) is called.
	 */
	private boolean hasLoad = false;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.enter) {
			// Trimmed text is checked, so input made only of spaces counts as empty, but the
			// untrimmed text is what gets sent.
			if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
				showToast("评论内容不能为空！");
			} else {
				// Without a logged-in person nothing is sent, but the keyboard is still toggled
				// closed below.
				if (MyApplication.getInstance().getPersonSession() != null
						&& null != MyApplication.getInstance().getPersonSession().getPersonId()) {
					customProgressDialog.setMessage("正在提交").show();
					String user_id = MyApplication.getInstance().getPersonSession().getPersonId();
					// the tag holds the comment being replied to, if any
					Object tag = v.getTag();
					// A null parent_id posts a top-level comment; isShowInputMethid puts a
					// CommentChildBean on the tag when replying.
					String parent_id = tag instanceof CommentChildBean ? ((CommentChildBean) tag).getId() : null;
					String content = input_notes_editText.getText().toString();
					JSONObject json = JsonParams.addComm(topicId, user_id, parent_id, content);

					// AddPayNewsCommCmd answers with RES_PAY_NEWS_COMMENT, which handNotification
					// uses to clear the input and refetch.
					sendNotification(new Notification("CMD_PAY_NEWS_COMMENT", mediatorName, json));
				}
				closeInputEditText();
			}

		} else if (v.getId() == R.id.ivBack) {
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
			Intent intent = new Intent();
			// The caller gets the number of posts made here, e.g. 2 after two successful comments.
			intent.putExtra("commCount", commCount);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
		} else if (v.getId() == R.id.close) {
			closeInputEditText();
		} else if (v.getId() == R.id.editText) {
			openInputEditText();

		}
	}

	/**
	 * With visible true, model must be non-null because its person name builds the reply hint.
	 */
	private void isShowInputMethid(boolean visible, CommentChildBean model) {
		if (visible) { // 显示软键盘
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			input_notes_editText.setText("");
			input_notes_editText.setHint("回复：" + model.get_person_detail().getPerson_iname());
			enter.setTag(model);
			openInputEditText();
		} else {
			input_notes_editText.setHint("说两句...");
			enter.setTag(null);
			closeInputEditText();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is one below the list position, e.g. tapping list row 3 replies to
		// adapter item 2.
		CommentChildBean model = (CommentChildBean) dataadapter.getItem(position - 1);
		isShowInputMethid(true, model);

	}

	private void lazyLoadData() {
		if (!hasLoad) {
			hasLoad = true;
			// Setting the command's pull-down view, names and params here lets later calls to
			// update reuse them with only prepareStartDataTask.
			JSONObject json = JsonParams.getZDCommList(topicId, 0);
			controlCmd.setPullDownView(pulldownView);
			controlCmd.setFunc("get_comment_list");
			controlCmd.setOp("zd_ask_comment");
			controlCmd.setJSONParams(json);
			controlCmd.setMediatorName(mediatorName);
			// This receive name must match the first entry in listNotificationInterests, or
			// results never reach handNotification.
			controlCmd.setRecvCmdName("RES_JOB_GUID_ASSESSMENT");
			controlCmd.setSendCmdName("CMD_JOB_GUID_ASSESSMENT");
			controlCmd.setIs_list(true);
			controlCmd.prepareStartDataTask();
			hasLoad = true;
		}
	}

	/**
	 * Refetches the list with the parameters lazyLoadData set; does nothing before
	 * registNotifications has created controlCmd.
	 */
	public void update() {
		if (controlCmd != null) {
			controlCmd.prepareStartDataTask();
		}
	}

	// 软键盘打开收回
	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// toggleSoftInput toggles rather than hides, so this closes the keyboard only while it
			// is showing.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	public void openInputEditText() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Like closeInputEditText, this is a toggle,
			// so it opens the keyboard only while it is hidden.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Called by SoftKeyboardUtil, registered in initView; it swaps the compact bar for the input
	 * bar while the keyboard shows.
	 */
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String tag) {
		if (visible) {
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		} else {
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void registNotifications() {
		// controlCmd must exist before lazyLoadData runs, since lazyLoadData calls its setters
		// without a null check.
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_JOB_GUID_ASSESSMENT", controlCmd);
		registNotification("CMD_PAY_NEWS_COMMENT", new AddPayNewsCommCmd());
		registNotification("CMD_ADD_PAY_LIST_LIKE", new NewAddListLikeCmd());
	}

	@Override
	public void removeNotifications() {
		// The same three names that registNotifications registers.
		removeNotification("CMD_JOB_GUID_ASSESSMENT");
		removeNotification("CMD_PAY_NEWS_COMMENT");
		removeNotification("CMD_ADD_PAY_LIST_LIKE");

	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC has no command registered here; it is only acted on as a system
		// notification at the end of handNotification.
		return new String[] { "RES_JOB_GUID_ASSESSMENT",
				"RES_PAY_NEWS_COMMENT", "RES_ADD_PAY_LIST_LIKE", "RES_PROJECT_PUBLIC" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Any response ends a pending submit, so the progress dialog is dismissed before the
		// response kind is checked.
		if (customProgressDialog != null)
			customProgressDialog.dismiss();
		if ("RES_JOB_GUID_ASSESSMENT".equals(notification.getName())) {
			if (dataList.size() > 0)
				dataList.clear();
			// Each list result replaces the whole contents rather than appending.
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			dataadapter.notifyDataSetChanged();
		} else if ("RES_PAY_NEWS_COMMENT".equals(notification.getName())) {
			boolean success = (Boolean) ((HashMap<String, Object>) notification.getObj()).get("success");
			if (success) {
				input_notes_editText.setHint("说两句...");
				input_notes_editText.setText("");
				// Refetching the list makes the new comment appear; the tag reset ends reply mode
				// so the next post is top-level.
				controlCmd.prepareStartDataTask();
				enter.setTag(null);
				showToast("评论成功!");
				commCount++;
			} else {
				showToast("评论失败!");
			}
		} else if ("RES_ADD_PAY_LIST_LIKE".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) hashMap.get("success");
			if (isSuccess) {
				// The agree count is stored as a string and bumped by one, e.g. "5" becomes "6".
				// parseInt throws if it is not numeric. commModel holds the most recently liked
				// comment.
				commModel.setAgree(new StringBuilder(Integer.parseInt(commModel.getAgree()) + 1 + "").toString());
				MyApplication.getInstance().getApplaudMap().put(commModel.getId(), false);
				dataadapter.notifyDataSetChanged();
			} else {
				showToast(hashMap.get("desc").toString());
			}
		}
		// A separate if rather than an else-if, and it also requires the system notification type.
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType()==NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(tvTitle);
		}
	}

	@Override
	public void handleException(final SoftException exception) {
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		if ("CMD_JOB_GUID_ASSESSMENT".equals(exception.getNotification().getName())) {
			if (controlCmd != null) {
				controlCmd.reset();
			}
			// When rows are already shown and the error is not "no data", the rows stay and only a
			// network error is toasted.
			if (dataadapter != null && dataadapter.getCount() > 0 && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
				if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			} else {
				if (pulldownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						// The error layout replaces the list inside pulldownView; 1 is passed for
						// the empty case and 2 for each error case.
						setErrorLayoutView(pulldownView, 2, R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pulldownView, 2, R.string.net_error2, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// For "no data", stale rows are cleared first so the empty layout does not
						// sit beside old comments.
						dataList.clear();
						if (dataadapter != null) {
							dataadapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pulldownView, 1, R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pulldownView, 2, R.string.data_service_error, null);
					}
				}
			}
		} else if ("CMD_PAY_NEWS_COMMENT".equals(exception.getNotification().getName())) {
			// Only a failed comment post is reported here; a failed like gets no message.
			showToast(R.string.net_error_cause1);
		}
	}

	/**
	 * Views are set up and topicId is read before lazyLoadData, which builds its request from
	 * topicId.
	 */
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		initView();
		lazyLoadData();
	}

	private void initView() {
		// The intent must carry extras, since getExtras() is dereferenced directly. When "isPush"
		// is present, topicId stays null and position stays -1.
		String isPush = getIntent().getExtras().getString("isPush");
		if (isPush == null) {
			Intent intent = getIntent();
			type = intent.getIntExtra("type", 0);
			topicId = intent.getStringExtra("id");
			position = intent.getIntExtra("position", -1);
		}

		dataList = new ArrayList<BasicBean>();
		dataadapter = new ContentNewsCommAdapter(this, dataList);
		customProgressDialog = new CustomProgressDialog(this);
		ivBack.setOnClickListener(this);
		tvTitle.setText("评论");
		// CommCommit receives clicks from controls inside each row, such as the like button.
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);

		btn_editText.setOnClickListener(this);
		// Registers this activity for keyboard show and hide callbacks in onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(this, this);
		tv_write.setText("评价，说两句...");
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}

	/**
	 * Handles a like press: it plays the +1 animation at the button's screen position, records the
	 * comment in commModel and sends the like request.
	 */
	private class CommCommit implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pay_agree) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				zanHi(x, y);
				// The row's like button carries its comment as its tag; commModel must be set here
				// so the like result updates this comment.
				commModel = (CommentChildBean) v.getTag();
				JSONObject params = JsonParams.sendAddListLike(commModel.getId());
				sendNotification(new Notification("CMD_ADD_PAY_LIST_LIKE", mediatorName, params));
			}

		}

	}

	public boolean getHasLoad() {
		return hasLoad;
	}

	/**
	 * Passing false lets the next lazyLoadData call set up and start the fetch again.
	 */
	public void setHasLoad(boolean hasLoad) {
		this.hasLoad = hasLoad;
	}

	/**
	 * Plays a short rising, fading animation on aniTv at the pressed button's position. The y
	 * offset is taken relative to the list's top on screen. For example, a button at screen y 800
	 * over a list at y 200 starts the text at 600, and it rises by the dip15 dimension.
	 */
	@Override
	public void zanHi(int xpos, int ypos) {
		int y = 0;
		int[] location = new int[2];
		mListView.getLocationOnScreen(location);
		y = location[1];
		// Clearing the running animation lets a quick second like restart the effect instead of
		// stacking on the first.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		// The from-x and to-x values are both xpos, so the text moves only vertically, over 300 ms
		// together with the scale and fade.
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
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// aniTv is visible only while the animation runs and is hidden again when it ends.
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
