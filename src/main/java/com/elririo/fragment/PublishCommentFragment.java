/*
 * Lists the comments of one topic and lets the user post a top-level comment or a reply.
 * onActivityCreated reads topicId and type from the arguments, then initView builds the list and
 * the input bars, and initData starts a CommentHttpListControl load of page 0, ten per page.
 * Tapping a row or an adapter reply button stores commModel and toggles the keyboard with a reply
 * hint and the comment id kept in enter's tag. enter posts addComment through HttpConnect, and
 * handlerComment reloads the list on success. Two flags cooperate: isShow tracks the keyboard
 * toggle, and isshow decides whether the input bar replaces the default bar when the keyboard
 * appears.
 */
package com.elririo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.ContentCommAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.addCommentParam;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.ui.SizeChangeLayout;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SoftKeyboardUtil;

import java.util.ArrayList;

/**
 * 评论
 */
@SuppressLint("HandlerLeak")
public class PublishCommentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,SoftKeyboardUtil.OnSoftKeyBoardHideListener{
	
	private MyApplication app;
	private View view = null; 
	private TextView tvTitle;
	private CustomProgressDialog dialog;
	private ImageView ivBack = null;
	/**
	 * Flipped by isShowInputMethid, so repeated taps alternate between opening and closing the
	 * keyboard.
	 */
	private boolean isShow = false;//是否显示键盘
	/**
	 * Read by onSoftKeyBoardVisible to choose between the input bar and the default bar.
	 */
	private boolean isshow = false;//是否显示评论框
	private EditText input_notes_editText;
	private Button btn_editText;
	
	private TextView tv_write;
	private TextView close;
	private TextView enter;
	
	private PullDownView pulldownView;
    private ListView mListView;
    /**
     * Shared by reference with the adapter and the list control, so loads by the control reach the
     * adapter. Each row is a list whose first element is the row's comment.
     */
    private ArrayList<ArrayList<CommentItemChildBean>> dataList;
    private ContentCommAdapter dataadapter;
    private CommentHttpListControl topiCommentControl;
    
    private CommentItemChildBean commModel = null;
    
    private SizeChangeLayout changLayout;
    private RelativeLayout rlProgressDialog;
    private RelativeLayout default_layout;
    private RelativeLayout fouces_layout;
    
    private String topicId;
    private Handler handler;
    private int type = 0;//0.话题详情内容 1.话题详情评论
    
    /**
     * Passed to sendPostHttp as the message code for the addComment reply.
     */
    private static final int MSG_REPLY = 0x03E9;
    
    private Handler sHandler = null;
	
	/**
	 * @param source 来源
	 * @param type 标记  0.话题详情内容 1.话题详情评论
	 * @param topicId 话题ID
	 * @param sHandler 句柄
	 * @return PublishCommentFragment
	 */
	static PublishCommentFragment newInstance(String source, int type, String topicId, Handler sHandler) {
		PublishCommentFragment newFragment = new PublishCommentFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("topicId", topicId);
		newFragment.setArguments(args);
		newFragment.topicId = topicId;
		newFragment.type = type;
		newFragment.sHandler = sHandler;
        return newFragment;
    }
	
	/**
	 * @param source 来源
	 * @param topicId 话题ID
	 * @param sHandler 句柄
	 * @return PublishCommentFragment
	 */
	static PublishCommentFragment newInstance(String source, String topicId, Handler sHandler) {
		// Same as the four-argument form with type 0, the content-detail mode.
		return newInstance(source, 0, topicId, sHandler);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_powerful_comment_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments win over the fields set in newInstance, so a fragment rebuilt by the system
        // still knows its topic.
        Bundle args = getArguments();
        if (args != null) {
            topicId = args.getString("topicId");
            type = args.getInt("type", 0);
        }
        // initView must run first, because initData hands pulldownView and dataadapter to the list
        // control.
        initView();
        initData();
    }  
    
    private void initView() {
    	app = (MyApplication) getActivity().getApplication();
		dialog = new CustomProgressDialog(getActivity());
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvTitle = (TextView) view.findViewById(R.id.tab_title_content);
        tvTitle.setText("文章评论");
        ivBack.setOnClickListener(this);
        
        pulldownView = (PullDownView) view.findViewById(R.id.homepage_pulldownView);
        mListView = (ListView) view.findViewById(R.id.homepage_myListView);
        dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
        dataadapter = new ContentCommAdapter(getActivity(), dataList);
        dataadapter.setCommOnClickListener(new CommCommit());
        mListView.setAdapter(dataadapter);
        mListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(0);
        mListView.setSelector(android.R.color.transparent);
        mListView.setOnItemClickListener(this);
        
        changLayout = (SizeChangeLayout) view.findViewById(R.id.changeLayout); 
        changLayout.setVisibility(View.VISIBLE);
        default_layout = (RelativeLayout) view.findViewById(R.id.default_layout);
        fouces_layout = (RelativeLayout) view.findViewById(R.id.fouces_layout);
        
        input_notes_editText = (EditText) view.findViewById(R.id.input_notes);
        btn_editText = (Button) view.findViewById(R.id.editText);
        rlProgressDialog = (RelativeLayout)view.findViewById(R.id.rlProgressDialog);
    	rlProgressDialog.setVisibility(View.GONE);
    	btn_editText.setOnClickListener(this);
    	
    	// Registers this fragment so keyboard show and hide events reach onSoftKeyBoardVisible.
    	SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
        
        tv_write = (TextView) view.findViewById(R.id.writeTextValue);
        tv_write.setText("评价，说两句...");
        close = (TextView) view.findViewById(R.id.close);
        enter = (TextView) view.findViewById(R.id.enter);
        close.setOnClickListener(this);
        enter.setOnClickListener(this);
    }
    
    private void initData(){
    	topiCommentControl = new CommentHttpListControl(pulldownView, dataadapter, getActivity(), dataList, handler);
    	CommentCondition commentParam = new CommentCondition();
    	// The condition is attached before its fields are filled. This works because the control
    	// holds the same object, as long as the fields are set before prepareStartDataTask.
    	topiCommentControl.setCommentParam(commentParam);
    	topiCommentControl.setFlag(type);
        commentParam.setPage_size(10);
        commentParam.setPage(0);
        commentParam.setArticle_id(topicId);
        topiCommentControl.prepareStartDataTask();
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		isshow = true;
		// The position is shifted down by one before indexing, so list position 1 maps to adapter
		// item 0. The row's first bean becomes the reply target.
		commModel = dataadapter.getItem(arg2-1).get(0) ;
		isShowInputMethid(isShow,commModel);
	}
	
	/**
	 * 共用评论框方法
	 * @param show 软键盘是否显示
	 * @param commModel
	 */
	private void isShowInputMethid(boolean show,CommentItemChildBean commModel){
		
		// Branches on the field isShow: when false it opens the keyboard for a reply, and when
		// true it closes it and resets the target.
		if(!isShow){
			
			// 显示键盘
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			InputMethodManager inputManager;
			inputManager = (InputMethodManager) input_notes_editText
			.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(input_notes_editText, 0);
			input_notes_editText.setText("");
			// The hint uses the author's iname and falls back to the nickname only when iname is
			// null. For an author with null iname and nickname N, the hint reads "回复：N".
			input_notes_editText.setHint("回复："+(commModel.getAuthorinfo().getAuthor_iname()==null
																					?commModel.getAuthorinfo().getAuthor_nickname()
																							:commModel.getAuthorinfo().getAuthor_iname()));
			// The tag holds the target comment id. onClick checks it to decide whether the post
			// gets a parent_id.
			enter.setTag(commModel.getId());
			isShow = true;
		}else{
			
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input_notes_editText.getWindowToken(), 0);
			input_notes_editText.setHint("请输入评论内容");
			// Clearing the tag makes the next send a top-level comment.
			enter.setTag(null);
			isShow = false;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.enter){
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 25)) {
				// A blank or whitespace-only entry shows a toast instead of posting. The keyboard
				// is still closed below, because that call sits outside this if/else.
				if ("".equals(input_notes_editText.getEditableText().toString().trim())) {
						AndroidUtils.showCustomBottomToast("评论内容不能为空！");
					} else {
						addCommentParam param = new addCommentParam();
						CommentItemChildBean bean = commModel;
						String parent_id = (String)v.getTag();
						if(parent_id != null && !"".equals(parent_id)){
							// The tag only decides whether a parent is set. The parent id itself
							// is taken from commModel.
							param.getInsertArr().setParent_id(bean.getId());
						}
						param.getInsertArr().setArticle_id(topicId);
						param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
						param.getInsertArr().setContent(input_notes_editText.getText().toString());
						
						dialog.setMessage("正在提交").show();
						
						HttpConnect httpConnect = new HttpConnect();
						// The server reply comes back to handlerComment on the main thread.
						httpConnect.sendPostHttp(param, getActivity(), "salarycheck_all", "addComment", handlerComment, MSG_REPLY);
					}
				// Resets isShow after every send attempt, so the next row tap opens the keyboard
				// again.
				closeInputEditText();
				isShow = false;
			}
		}else if(v.getId() == R.id.ivBack){
			if (sHandler != null) {
				// Sends code 6 to the host handler given to newInstance. This is skipped when none
				// was given.
				sHandler.sendEmptyMessage(6);
			}
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}else if(v.getId() == R.id.close){
			isshow = false;
			isShow = false;
			closeInputEditText();
		}else if(v.getId() == R.id.editText){
			// The bottom button starts a top-level comment, so any reply target is dropped before
			// the keyboard opens.
			input_notes_editText.setHint("请输入评论内容");
			enter.setTag(null);
			isshow = true;
			openInputEditText();
		}
	}
	
	private Handler handlerComment = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog is closed first, whatever the result.
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			super.handleMessage(msg);
			if(msg.obj!=null){
				// Only obj equal to "1" counts as success. Any other value leaves the input and
				// the reply target as they were.
				if("1".equals(msg.obj)){
					input_notes_editText.setHint("请输入评论内容");
					input_notes_editText.setText("");
					topiCommentControl.prepareStartDataTask();
					enter.setTag(null);
					// The count starts at 0 for each fragment instance. After two successful
					// posts, "aticle" holds "2".
					comm_count += 1;
					SharedPreferencesHelper.putString(getActivity(), "aticle", comm_count+"");
				}
			}
		}};
		
		/**
		 * Reruns the control's start task with the CommentCondition set in initData.
		 */
		public void update(){
			topiCommentControl.prepareStartDataTask();
		}
		/**
		 * Click handler for the adapter's per-comment reply control. The clicked view's tag must
		 * hold a CommentItemChildBean.
		 */
		private class CommCommit implements android.view.View.OnClickListener {
			private CommCommit(){
				
			}
			
			public void onClick(View v) {
				isshow = true;
				commModel = (CommentItemChildBean)v.getTag();
				isShowInputMethid(isShow,commModel);
			}
		}
        private int comm_count = 0;
		//关闭软键盘
		public void closeInputEditText() {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
		
		//打开软键盘
		public void openInputEditText() {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		}

		@Override
		public void onSoftKeyBoardVisible(boolean flag, int softKeyboardHeight,
				String str) {
			// The input bar shows only when the keyboard is visible and isshow is set. In every
			// other case the default bar returns.
			if(flag && isshow){
				fouces_layout.setVisibility(View.VISIBLE);
				default_layout.setVisibility(View.GONE);
				input_notes_editText.requestFocus();
			}else{
				default_layout.setVisibility(View.VISIBLE);
				fouces_layout.setVisibility(View.GONE);
			}
			
		}
		
		/**
		 * Lets the host clear isshow, so the next keyboard appearance keeps the default bar.
		 */
		public void setIsshow(boolean isshow){
			this.isshow = isshow;
		}
}
