/*
 * Shows a paged comment list for one topic and lets the signed-in user post a new comment or reply
 * to a selected one. Setup runs in onActivityCreated: initView wires the list, adapter and input
 * bar, then initData hands the pull-down view, adapter and shared dataList to a
 * CommentHttpListControl that loads pages. Tapping a row or a row button toggles reply mode
 * through isShowInputMethid, which stores the target comment id as the submit button's tag.
 * Submitting posts an addComment request whose reply arrives on handlerComment, which re-enables
 * the button and, on success, resets the input and reloads the list.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.ContentCommAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.InputRelativeLayout;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.addCommentParam;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

/**
 * The fragment itself is the click listener for the back and submit buttons and the row-click
 * listener for the list.
 */
@SuppressLint("HandlerLeak")
public class NewCommentFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 视图主体
	private View view = null;

	// 返回按钮
	private ImageView ivBack = null;

	// 标题
	private TextView tvTitle;

	// 评论输入框是否显示
	private boolean isShow = false;
	// 自定义组件类
	private PullDownView pulldownView;
	// 列表View
	private ListView mListView = null;
	// 对话框
	private TipDialog tipDialog = null;
	// 评论按钮
	private Button commentBtn;
	// 评论编辑框
	private EditText commentContent;
	// 当前选中的评论model
	private CommentItemChildBean commModel = null;
	// 发表评论的消息标识
	private static final int MSG_REPLY = 1001;
	// 列表数据
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;
	// 评论传入的id参数
	private UserShareBean userShareBean;
	// 列表适配器
	private ContentCommAdapter dataadapter;
	/**
	 * Owns paging and reloading for the list; it is created in initData and reused by every
	 * reload, so update and handlerComment need initData to have run first.
	 */
	private CommentHttpListControl topiCommentControl;
	// 话题id
	private String topicId;
	// 评论类型
	private int type = 0;
	// 消息处理
	private Handler handler;
	/**
	 * Handler supplied by the creator through newInstance; the back button sends it message 6, and
	 * nothing else here uses it.
	 */
	private Handler sHandler = null;

	/**
	 * 初始化属性
	 */
	static NewCommentFragment newInstance(String type, int commentType, String topicId,
			Handler handler, UserShareBean userShareBean) {
		// Values go straight into fields; initData reads topicId and type, and userShareBean
		// decides both the list filter and the parent id of a posted comment.
		NewCommentFragment newFragment = new NewCommentFragment();
		newFragment.topicId = topicId;
		newFragment.type = commentType;
		newFragment.sHandler = handler;
		newFragment.userShareBean = userShareBean;
		return newFragment;
	}

	// 话题列表
	static NewCommentFragment newInstance(String type, String topicId,
			Handler handler, UserShareBean userShareBean) {
		// Delegates with comment type 0, the same value the type field starts with.
		return newInstance(type, 0, topicId, handler, userShareBean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in the view field because initView finds every child through it.
		view = inflater.inflate(R.layout.activity_powerful_comment_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without the share bean neither the list filter nor the post parameters can be built, so
		// the host activity is closed and no view setup runs.
		if (userShareBean == null) {
			getActivity().finish();
			return;
		}
		// initView must run first because initData passes on the adapter and dataList that
		// initView creates.
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) view.findViewById(R.id.tab_title_content);
		tvTitle.setText("评论内容");
		// 自定义下拉组件
		pulldownView = (PullDownView) view
				.findViewById(R.id.homepage_pulldownView);

		// 列表
		mListView = (ListView) view.findViewById(R.id.homepage_myListView);

		commentBtn = (Button) view.findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);

		commentContent = (EditText) view.findViewById(R.id.et_change);
		// The keyboard listener is attached to the parent of the layout view, cast to
		// InputRelativeLayout.
		InputRelativeLayout inputLayout = (InputRelativeLayout) (view
				.findViewById(R.id.layout)).getParent();
		inputLayout
				.setOnKeyboardStateChangedListener(new InputRelativeLayout.IOnKeyboardStateChangedListener() {

					@Override
					public void onKeyboardStateChanged(int state) {
						// 键盘状态变化时不做处理
					}
				});
		// 数据列表
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		// 列表数据适配器
		dataadapter = new ContentCommAdapter(getActivity(), dataList);
		// CommCommit reads each clicked row button's tag as the comment bean to reply to.
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(getResources().getDrawable(
				R.drawable.base_list_divider_drawable));
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化加载数据
	 */
	private void initData() {

		// The control gets the same dataList and adapter objects, so pages it loads show up in the
		// list without further wiring here.
		topiCommentControl = new CommentHttpListControl(pulldownView, dataadapter,
				getActivity(), dataList, handler);
		
		CommentCondition commentParam = new CommentCondition();
		// 初始化加载列表数据
		topiCommentControl.setCommentParam(commentParam);
		topiCommentControl.setFlag(type);
		commentParam.setPage_size(10);
		// Loading starts at page 0 with 10 items per page, filtered to this topic's article id.
		commentParam.setPage(0);
		commentParam.setArticle_id(topicId);

		// Any pro_id other than "1" narrows the list to children of the id held in file_html_path;
		// for example, "comment" sets parent_id, while "1" leaves it unset.
		if (!userShareBean.getPro_id().equals("1")) {
			commentParam.setParent_id(userShareBean.getFile_html_path());
		}

		topiCommentControl.prepareStartDataTask();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有下拉头，位置需减一
		commModel = dataadapter.getItem(position - 1).get(0);

		// The current isShow is passed, so tapping a row while reply mode is on leaves reply mode
		// instead of switching to another comment.
		isShowInputMethid(isShow, commModel);

	}

	// 切换回复输入状态
	private void isShowInputMethid(boolean show, CommentItemChildBean commModel) {
		// Branches on the isShow field. Entering reply mode focuses the input, opens the keyboard
		// and addresses the hint to the chosen comment's author.
		if (!isShow) {
			commentContent.setFocusable(true);
			commentContent.setFocusableInTouchMode(true);
			commentContent.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) commentContent
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(commentContent, 0);
			commentContent.setText("");
			// The nickname is used when it is non-null and non-empty, else the iname; a nickname
			// of "" with iname "abc" gives the hint 回复：abc.
			commentContent.setHint("回复："
					+ (commModel.getAuthorinfo().getAuthor_nickname() != null
							&& !"".equals(commModel.getAuthorinfo().getAuthor_nickname()) ? commModel
							.getAuthorinfo().getAuthor_nickname() : commModel
							.getAuthorinfo().getAuthor_iname()));
			// onClick reads this tag as the reply marker; clearing it in the else branch makes the
			// next post a top-level comment again.
			commentBtn.setTag(commModel.getId());
			commentBtn.setText("回复");
			isShow = true;
		} else {
			// 关闭软键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentContent.getWindowToken(), 0);

			commentContent.setHint("请输入评论内容");
			commentBtn.setTag(null);
			commentBtn.setText("提交");
			isShow = false;
		}
	}

	// 评论事件
	private class CommCommit implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is cast to CommentItemChildBean, so the clicked view must carry that bean as
			// its tag.
			commModel = (CommentItemChildBean) v.getTag();

			isShowInputMethid(isShow, commModel);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_btn) {
			// Posting needs a non-empty person id in the session; otherwise the login prompt
			// dialog below is shown instead.
			if (MyApplication.getInstance().getPersonSession().getPersonId() != null
					&& !"".equals(MyApplication.getInstance().getPersonSession()
							.getPersonId())) {

				// Text made only of whitespace counts as empty, and no request is sent.
				if ("".equals(commentContent.getEditableText().toString()
						.trim())) {
					AndroidUtils.showCustomBottomToast("评论内容不能为空！");
				} else {
					if (MyApplication.getInstance().getPersonSession() != null
							&& MyApplication.getInstance().getPersonSession()
									.getPersonId() != null) {
						addCommentParam param = new addCommentParam();
						// 判断是否回复留言
						CommentItemChildBean bean = commModel;
						// Non-null only while reply mode has put the selected comment id on the
						// button.
						String parent_id = (String) v.getTag();
						// Parent selection order: pro_id "comment" always posts under
						// file_html_path, even in reply mode; otherwise a non-empty tag makes the
						// post a reply to the selected comment; otherwise the post has no parent.
						if (userShareBean.getPro_id().equals("comment")) {
							param.getInsertArr().setParent_id(
									userShareBean.getFile_html_path());
						} else if (parent_id != null && !"".equals(parent_id)) {
							param.getInsertArr().setParent_id(bean.getId());
						}
						param.getInsertArr().setArticle_id(topicId);
						param.getInsertArr().setUser_id(
								MyApplication.getInstance().getPersonSession()
										.getPersonId());
						param.getInsertArr().setContent(
								commentContent.getText().toString());

						// The response comes back on handlerComment with what set to MSG_REPLY.
						new HttpConnect().sendPostHttp(param, getActivity(),
								"salarycheck_all", "addComment", handlerComment,
								MSG_REPLY);
						// The button stays disabled until handlerComment runs, so repeated taps
						// cannot resend the text while the request is pending.
						commentBtn.setEnabled(false);
					}
				}
			} else {
				tipDialog = new TipDialog(getActivity());
				tipDialog.getSure().setText("登录/注册");
				tipDialog.setTitleMessage("您还没有登录，请登录！");
				tipDialog.setOneTip(true, new View.OnClickListener() {
					public void onClick(View v) {
						tipDialog.dismiss();
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.putExtra("flag", 1);
						startActivity(intent);
					}
				});
				Button cancel = tipDialog.getCancel();
				cancel.setVisibility(View.VISIBLE);
				// The dialog's view visibility is copied from the cancel button, which was just
				// made visible.
				tipDialog.getView().setVisibility(cancel.getVisibility());
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
				tipDialog.show();
			}
		} else if (v.getId() == R.id.ivBack) {
			// Tells the creator's handler with message 6 and drops input focus; the fragment does
			// not remove itself.
			sHandler.sendEmptyMessage(6);
			AndroidUtils.editLoseFocus(commentContent.getWindowToken());
		}

	}

	private Handler handlerComment = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Re-enabled on every response; on failure the text and reply mode are kept, so the
			// user can retry.
			commentBtn.setEnabled(true);
			// Only an obj equal to the string "1" counts as success.
			if (msg.obj != null && "1".equals(msg.obj)) {
				// 隐藏输入框
				AndroidUtils.editLoseFocus(commentContent.getWindowToken());
				commentContent.setHint("请输入评论内容");
				commentContent.setText("");
				// 并刷新页面
				topiCommentControl.prepareStartDataTask();
				commentBtn.setTag(null);
				commentBtn.setText("评论");
				isShow = false;
			}
		}
	};

	/**
	 * 刷新界面
	 */
	public void update() {
		// Needs initData to have run, because topiCommentControl is null until then.
		topiCommentControl.prepareStartDataTask();
	}

}
