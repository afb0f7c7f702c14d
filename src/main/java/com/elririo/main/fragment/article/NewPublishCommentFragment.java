/*
 * Shows and posts comments for the topic held in topicId, using messages sent through a
 * notification bus. The comment list is loaded by an AbsListControlCmd registered under
 * CMD_GET_PAY_NEW_COMMENT_LIST, which answers with RES_GET_PAY_NEW_COMMENT_LIST. New comments and
 * likes are sent as CMD_PAY_NEWS_COMMENT and CMD_ADD_PAY_LIST_LIKE, and their RES_ replies arrive
 * in handNotification. The enter button's tag carries the id of the comment being replied to, or
 * null for a top-level comment. The isshow flag and the soft-keyboard callback switch between the
 * collapsed layout and the input layout. registNotifications must create controlCmd, and initView
 * must create dataList, before refreshNewsComment or any reply runs.
 */
package com.elririo.main.fragment.article;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.paynews.ContentNewsCommAdapter;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.elririo.main.fragment.menu.ElanwBaseFragment;
import com.quaranor.util.AndroidUtils;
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

@ELayout(Layout = R.layout.activity_powerful_comment_list)
public class NewPublishCommentFragment extends ElanwBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SoftKeyboardUtil.OnSoftKeyBoardHideListener
{
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView = null;
	private ContentNewsCommAdapter dataadapter;
	private ArrayList<BasicBean> dataList;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pulldownView;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	private CustomProgressDialog customProgressDialog;
	private AbsListControlCmd controlCmd;

	@Override
	public void onClick(View v)
	{
		// Whether or not the user is logged in or the text is empty, the keyboard is toggled
		// closed afterwards at the end of this branch.
		if (v.getId() == R.id.enter)
		{
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 0))
			{
				if ("".equals(input_notes_editText.getEditableText().toString().trim()))
				{
					showToast("评论内容不能为空！");
				}
				else
				{
					customProgressDialog.setMessage("正在提交").show();
					String user_id = MyApplication.getInstance().getPersonSession().getPersonId();
					// The tag is a comment id set by isShowInputMethid when replying, or null
					// after the bottom edit button was pressed or a post succeeded.
					String tag = (String) v.getTag();
					// Both a typed backslash-n pair and real line breaks become <br/>, so "a\nb"
					// is sent as "a<br/>b".
					String content = input_notes_editText.getText().toString().replace("\\n", "<br/>").replace("\n", "<br/>");
					JSONObject json = JsonParams.addComm(topicId, user_id, tag, content);
					sendNotification(new Notification("CMD_PAY_NEWS_COMMENT", mediatorName, json));
				}
			}
			closeInputEditText();
		}

		else if (v.getId() == R.id.ivBack)
		{
			if (callBack != null)
				callBack.taskCallBack(true, 6);
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}
		else if (v.getId() == R.id.close)
		{
			isshow = false;
			closeInputEditText();
		}
		else if (v.getId() == R.id.editText)
		{
			isshow = true;
			enter.setTag(null);
			input_notes_editText.setHint("说两句...");
			openInputEditText();
		}

	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement TaskCallBack, or this cast throws ClassCastException.
		callBack = (TaskCallBack) activity;
	}

	private TaskCallBack callBack;

	/**
	 * Builds the first-page request, with page 0 for topicId, sets the list command's names and
	 * starts the task. hasLoad then blocks any further call until setHasLoad(false) is called.
	 */
	public void refreshNewsComment()
	{
		if (!hasLoad)
		{
			JSONObject json = JsonParams.getXwCommentList(topicId, 0);
			controlCmd.setPullDownView(pulldownView);
			controlCmd.setFunc("getXwCommentList");
			controlCmd.setOp("salarycheck_all");
			controlCmd.setJSONParams(json);
			controlCmd.setMediatorName(mediatorName);
			controlCmd.setRecvCmdName("RES_GET_PAY_NEW_COMMENT_LIST");
			controlCmd.setSendCmdName("CMD_GET_PAY_NEW_COMMENT_LIST");
			controlCmd.setIs_list(true);
			controlCmd.prepareStartDataTask();
			hasLoad = true;
		}
	}

	/**
	 * Handles only the like button inside each row, whose tag the adapter must set to that row's
	 * CommentChildBean.
	 */
	private class CommCommit implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.pay_agree)
			{
				// Keeps the liked comment so the RES_ADD_PAY_LIST_LIKE handler knows which one to
				// update. A second like before the reply arrives overwrites it.
				likeModel = (CommentChildBean) v.getTag();
				JSONObject params = JsonParams.sendAddListLike(likeModel.getId());
				sendNotification(new Notification("CMD_ADD_PAY_LIST_LIKE", mediatorName, params));
			}

		}

	}

	/**
	 * Holds the comment last tapped in the list, used as the reply target.
	 */
	private CommentChildBean commModel;
	private CommentChildBean likeModel;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		isshow = true;
		// The adapter index is one below the list position, so a tap at position 3 reads adapter
		// item 2.
		commModel = (CommentChildBean) dataadapter.getItem(position - 1);
		isShowInputMethid(true, commModel);
	}

	/**
	 * Shows reply mode for the given comment, or resets to top-level mode when isshow is false.
	 * commModel is only read when isshow is true.
	 */
	private void isShowInputMethid(boolean isshow, CommentChildBean commModel)
	{
		if (isshow)
		{
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			input_notes_editText.setText("");
			String iname = commModel.get_person_detail().getPerson_iname();
			input_notes_editText.setHint("回复：" + iname);
			// The reply target's id goes on the enter button, so the next post is sent as a reply
			// to it.
			enter.setTag(commModel.getId());
			openInputEditText();
		}
		else
		{
			input_notes_editText.setHint("说两句...");
			enter.setTag(null);
			closeInputEditText();
		}
	}

	public void closeInputEditText()
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so whether this hides or shows it
		// depends on whether the keyboard is up.
		if (imm.isActive())
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public void openInputEditText()
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@EWidget(id = R.id.default_layout)
	private RelativeLayout default_layout;
	@EWidget(id = R.id.fouces_layout)
	private RelativeLayout fouces_layout;
	@EWidget(id = R.id.input_notes)
	private EditText input_notes_editText;
	@EWidget(id = R.id.enter)
	private TextView enter;
	@EWidget(id = R.id.close)
	private TextView close;
	@EWidget(id = R.id.editText)
	private Button btn_editText;
	@EWidget(id = R.id.writeTextValue)
	private TextView tv_write;
	private boolean isshow = false;

	/**
	 * The input layout is shown only when the keyboard is visible and isshow is set. Any other
	 * case, including a keyboard opened elsewhere, restores the default layout.
	 */
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int softHight, String result)
	{
		if (visible && isshow)
		{
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		}
		else
		{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void registNotifications()
	{
		// controlCmd is created here and reused for every reload, including the reload after a
		// successful post.
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_GET_PAY_NEW_COMMENT_LIST", controlCmd);
		registNotification("CMD_PAY_NEWS_COMMENT", new AddPayNewsCommCmd());
		registNotification("CMD_ADD_PAY_LIST_LIKE", new NewAddListLikeCmd());
	}

	@Override
	public void removeNotifications()
	{
		removeNotification("CMD_GET_PAY_NEW_COMMENT_LIST");
		removeNotification("CMD_PAY_NEWS_COMMENT");
		removeNotification("CMD_ADD_PAY_LIST_LIKE");
	}

	@Override
	public String[] listNotificationInterests()
	{
		// The first three names answer this fragment's own commands, and RES_PROJECT_PUBLIC is
		// handled separately below.
		return new String[] { "RES_GET_PAY_NEW_COMMENT_LIST", "RES_PAY_NEWS_COMMENT", "RES_ADD_PAY_LIST_LIKE", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification)
	{
		// The progress dialog is dismissed on every notification, not only on comment replies.
		if (customProgressDialog != null)
			customProgressDialog.dismiss();
		if ("RES_GET_PAY_NEW_COMMENT_LIST".equals(notification.getName()))
		{
			// dataList is the same list the adapter was built with, so its contents are replaced
			// in place instead of assigning a new list.
			if (dataList.size() > 0)
				dataList.clear();
			dataList.addAll((ArrayList<? extends BasicBean>) notification.getObj());
			dataadapter.notifyDataSetChanged();
		}
		else if ("RES_PAY_NEWS_COMMENT".equals(notification.getName()))
		{
			boolean success = (Boolean) ((HashMap<String, Object>) notification.getObj()).get("success");
			if (success)
			{
				input_notes_editText.setHint("说两句...");
				input_notes_editText.setText("");
				if (callBack != null)
					callBack.taskCallBack(true, 7);
				// This reruns the list task with the parameters set in refreshNewsComment,
				// reloading page 0 so the new comment shows up.
				controlCmd.prepareStartDataTask();
				enter.setTag(null);
				showToast("评论成功!");
			}
			else
				showToast("评论失败!");
		}
		else if ("RES_ADD_PAY_LIST_LIKE".equals(notification.getName()))
		{
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hashMap.get("success"))
			{
				// The like count is stored as a string, so "4" is parsed, incremented and stored
				// as "5".
				likeModel.setAgree(Integer.parseInt(likeModel.getAgree()) + 1 + "");
				// Records the liked comment's id in the application-wide applaud map with the
				// value false.
				MyApplication.getInstance().getApplaudMap().put(likeModel.getId(), false);
				dataadapter.notifyDataSetChanged();
			}
			else
			{
				showToast(hashMap.get("desc").toString());
			}
		}
		// Checked independently of the chain above, and only for notification type TYPE_SYS_NOTI.
		if (notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI)
		{
			showMsgPopwindown(tvTitle);
		}

	}

	@Override
	public void handleException(SoftException exception)
	{
		if (customProgressDialog != null)
			customProgressDialog.dismiss();
		// Only list-load failures change the layout. A failed post just shows a toast.
		if ("CMD_GET_PAY_NEW_COMMENT_LIST".equals(exception.getNotification().getName()))
		{
			// reset is called before choosing the message, so the list command is reset on every
			// load failure.
			if (controlCmd != null)
				controlCmd.reset();
			// An error layout replaces the list only when nothing is shown yet or the server
			// returned no data. With rows already shown, a network error only shows a toast and
			// the rows stay.
			if (dataadapter == null || dataadapter.getCount() <= 0 || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK)
			{
				if (pulldownView != null)
				{
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR)
						setErrorLayoutView(pulldownView, 2, R.string.data_error, null);
					else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION)
						setErrorLayoutView(pulldownView, 2, R.string.net_error2, null);
					else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK)
					{
						// The old rows are cleared so the empty-data layout is not shown over
						// stale comments.
						dataList.clear();
						if (dataadapter != null)
							dataadapter.notifyDataSetChanged();
						setErrorLayoutView(pulldownView, 1, R.string.none_data_error, null);
					}
					else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR)
						setErrorLayoutView(pulldownView, 2, R.string.data_service_error, null);
				}
			}
			else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION)
				showToast(R.string.net_error2);
		}
		else if ("CMD_PAY_NEWS_COMMENT".equals(exception.getNotification().getName()))
		{
			showToast(R.string.net_error_cause1);
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState)
	{
		initView();
	}

	private String topicId;

	public void setTopicId(String topicId)
	{
		this.topicId = topicId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// After recreation the topic id is restored from the key written in onSaveInstanceState.
		if (savedInstanceState != null)
		{
			topicId = savedInstanceState.getString("get_id");
		}
		// The load starts only when StringUtil.formatString returns false for topicId.
		if (!StringUtil.formatString(topicId))
			refreshNewsComment();
	}

	private void initView()
	{
		ivBack.setOnClickListener(this);
		tvTitle.setText("文章评论");
		dataList = new ArrayList<BasicBean>();
		// The adapter keeps this list, and the response handlers change it in place.
		dataadapter = new ContentNewsCommAdapter(getActivity(), dataList);
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		customProgressDialog = new CustomProgressDialog(getActivity());
		btn_editText.setOnClickListener(this);

		// Registers this fragment for the keyboard callbacks that drive onSoftKeyBoardVisible.
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		tv_write.setText("评价，说两句...");
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (outState != null)
		{
			outState.putString("get_id", topicId);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Set by refreshNewsComment. It can be reset through setHasLoad so the list loads again.
	 */
	private boolean hasLoad = false;

	public boolean getHasLoad()
	{
		return hasLoad;
	}

	public void setHasLoad(boolean hasLoad)
	{
		this.hasLoad = hasLoad;
	}

	public void setIsshow(boolean isshow)
	{
		this.isshow = isshow;
	}

	@Override
	public void onDestroy()
	{
		// Bitmaps held by the adapter are released before the fragment is destroyed.
		if (dataadapter != null)
			dataadapter.destoryBitmap();
		super.onDestroy();
	}

}
