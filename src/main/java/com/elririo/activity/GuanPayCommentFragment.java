/*
 * Shows the comment list for one article and lets the user post a top-level comment or a reply.
 * newInstance puts the topic id and type into the arguments. onActivityCreated reads them back,
 * builds the views in initView, and starts the first page load through CommentHttpListControl in
 * initData. Tapping a row or a reply control stores the target comment in commModel and tags the
 * enter button with its id. Enter posts through HttpConnect, and the answer comes back to
 * handlerComment, which clears the input and reloads the list when it succeeds. Keyboard
 * visibility callbacks switch between the default bar and the input bar.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.elririo.adapter.GuanContentCommAdapter;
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
 * 文章详情评论页
 *
 */
@SuppressLint("HandlerLeak")
public class GuanPayCommentFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,SoftKeyboardUtil.OnSoftKeyBoardHideListener{
	
	/**
	 * Request code handed to sendPostHttp, so the post reply reaches handlerComment under this
	 * message code.
	 */
	private static final int MSG_REPLY=0x3e9;
	private MyApplication app;
	private View view=null;
	private ImageView ivBack=null;
	private TextView tvTitle;
	private PullDownView pulldownView;
	/**
	 * Toggle state for isShowInputMethid: true after the keyboard was shown for a reply, so the
	 * next reply tap hides it instead.
	 */
	private boolean isShow=false;
	private ListView mListView=null;
	private CommentItemChildBean commModel=null;
	private GuanContentCommAdapter dataadapter;
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;
	private CommentHttpListControl topiCommentControl;
	private CustomProgressDialog dialog;
	private SizeChangeLayout changLayout;
	private RelativeLayout default_layout;
	private RelativeLayout fouces_layout;
	private TextView close;
	private TextView enter;
	private int type=0;
	private EditText input_notes_editText;
	private Button btn_editText;
	/**
	 * Host handler supplied only through newInstance; it stays null on any other instance.
	 */
	private Handler sHandler=null;
	/**
	 * Counts successful posts in this fragment's lifetime and is written to shared preferences
	 * after each one.
	 */
	private int comm_count=0;
	private TextView tv_write;
	private String topicId;
	private Handler handler;
	/**
	 * Gates onSoftKeyBoardVisible: the input bar replaces the default bar only while this is true.
	 */
	private boolean isshow=false;
	
	
	
	/**
	 * topicId and type go into fields and fragment arguments. Only this instance carries the
	 * host handler.
	 */
	static GuanPayCommentFragment newInstance(String title,int type,String topicId,Handler handler){
		GuanPayCommentFragment newFragment = new GuanPayCommentFragment();
		newFragment.topicId=topicId;
		newFragment.type=type;
		newFragment.sHandler = handler;
		Bundle args=new Bundle();
		args.putString("topicId", topicId);
		args.putInt("type", type);
		newFragment.setArguments(args);
		return newFragment;
	}
	
	static GuanPayCommentFragment newInstance(String title,String topicId,Handler handler){
		return newInstance(title, 0, topicId, handler);
	}
	
	/**
	 * The framework recreates fragments through this no-argument constructor, so only the argument
	 * bundle survives recreation and sHandler stays null.
	 */
	public GuanPayCommentFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		view=inflater.inflate(R.layout.activity_powerful_comment_list, null);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args=getArguments();
		// Arguments overwrite the fields set by newInstance; after recreation they are the only
		// source of topicId and type.
		if(args!=null){
			topicId=args.getString("topicId");
			type=args.getInt("type");
		}
		
		initView();
		initData();
	}

	private void initView(){
		app=(MyApplication)getActivity().getApplication();
		
		dialog = new CustomProgressDialog(getActivity());
		
		ivBack=(ImageView)view.findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		tvTitle=(TextView)view.findViewById(R.id.tab_title_content);
		tvTitle.setText("文章评论");
		
		pulldownView=(PullDownView)view.findViewById(R.id.homepage_pulldownView);
		
		mListView=(ListView)view.findViewById(R.id.homepage_myListView);
		
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
		dataadapter=new GuanContentCommAdapter(getActivity(),dataList);
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(getResources().getDrawable(R.drawable.base_list_divider_drawable));
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		
		changLayout=(SizeChangeLayout)view.findViewById(R.id.changeLayout);
		changLayout.setVisibility(View.VISIBLE);
		default_layout=(RelativeLayout)view.findViewById(R.id.default_layout);
		fouces_layout=(RelativeLayout)view.findViewById(R.id.fouces_layout);
		input_notes_editText=(EditText)view.findViewById(R.id.input_notes);
		btn_editText=(Button)view.findViewById(R.id.editText);
		btn_editText.setOnClickListener(this);
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		tv_write=(TextView)view.findViewById(R.id.writeTextValue);
		tv_write.setText("评价，说两句...");
		
		close=(TextView)view.findViewById(R.id.close);
		enter=(TextView)view.findViewById(R.id.enter);
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}
	
	private void initData(){
		topiCommentControl = new CommentHttpListControl(pulldownView,dataadapter,getActivity(),dataList,handler);
		CommentCondition commentParam=new CommentCondition();
		topiCommentControl.setCommentParam(commentParam);
		topiCommentControl.setFlag(type);
		
		// The condition is filled before prepareStartDataTask starts the first load: page 0, ten
		// comments per page, for this article.
		commentParam.setPage_size(10);
		commentParam.setPage(0);
		commentParam.setArticle_id(topicId);
		
		topiCommentControl.prepareStartDataTask();
		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is reduced by one before the adapter lookup, so row 1 maps to
		// adapter item 0. Each item is a list whose first entry is the comment being replied to.
		commModel=dataadapter.getItem(arg2-1).get(0);
		isshow=true;
		isShowInputMethid(isShow,commModel);
		
	}

	/**
	 * Called with the current isShow field. When false it focuses the input, asks for the keyboard
	 * and tags enter with the comment id, which marks the next post as a reply. When true it hides
	 * the keyboard and clears the tag, which makes the next post a top-level comment.
	 */
	private void isShowInputMethid(boolean isShow,CommentItemChildBean commModel){
		if(!isShow){    //显示软键盘
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			InputMethodManager inputManager =(InputMethodManager)input_notes_editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			inputManager.showSoftInput(input_notes_editText, 0);  
			input_notes_editText.setText("");
			input_notes_editText.setHint("回复：匿名");
			enter.setTag(commModel.getId());
			this.isShow=true;
		}else{  	 //隐藏软键盘
			InputMethodManager imm= (InputMethodManager) ((Activity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input_notes_editText.getWindowToken(),0);  
			input_notes_editText.setHint("请输入评论内容");
			enter.setTag(null);
			this.isShow=false;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.enter){
			// Nothing is posted unless this login check passes.
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), getActivity(), 7)){
				// Whitespace-only content counts as empty and only shows a toast; the keyboard
				// stays as it is.
				if("".equals(input_notes_editText.getEditableText().toString().trim())){
					AndroidUtils.showCustomBottomToast("评论内容不能为空！");
				}else{
					if(MyApplication.getInstance().getPersonSession()!=null&&MyApplication.getInstance().getPersonSession().getPersonId()!=null){
						addCommentParam param=new addCommentParam();
						String parent_id=(String)enter.getTag();
						// A non-empty tag marks a reply. The parent id is read from commModel, the
						// same comment whose id was put into the tag.
						if(parent_id!=null && !"".equals(parent_id)){
							param.getInsertArr().setParent_id(commModel.getId());
						}
						param.getInsertArr().setArticle_id(topicId);
						param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
						param.getInsertArr().setContent(input_notes_editText.getText().toString());
						// The progress dialog stays up until handlerComment dismisses it, whatever
						// the result.
						dialog.setMessage("正在发表").show();
						new HttpConnect().sendPostHttp(param, getActivity(), "salarycheck_all", "addComment", handlerComment, MSG_REPLY);
						closeInputEditText();
					}
				}
			}
		}else if(v.getId()==R.id.ivBack){
			if(sHandler!=null){
				// Tells the host handler, with message 6, that back was pressed.
				sHandler.sendEmptyMessage(6);
			}
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		}else if(v.getId()==R.id.close){
			isshow=false;
			closeInputEditText();
		}else if(v.getId()==R.id.editText){
			input_notes_editText.setHint("请输入评论内容");
			input_notes_editText.setText("");
			enter.setTag(null);
			isshow=true;
			openInputEditText();
		}
	}
	
	public void update(){
		// Reloads through the same control and condition that initData set up.
		topiCommentControl.prepareStartDataTask();
	}
	
	public void closeInputEditText(){
		InputMethodManager imm= (InputMethodManager) ((Activity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so this only closes it when it is
		// open. Nothing happens when the input method manager is not active.
		if (imm.isActive()) {    
	        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);    
	    }    
	}
	
	public void openInputEditText(){
		InputMethodManager imm= (InputMethodManager) ((Activity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {    
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);    
	    }  
	}
	
	/**
	 * Runs on the main thread when the addComment request finishes.
	 */
	private Handler handlerComment=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			super.handleMessage(msg);
			// Only a result object equal to "1" counts as success. Any other result leaves the
			// typed text in place so it can be sent again.
			if(msg.obj!=null&&"1".equals(msg.obj))
			{
				AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
				input_notes_editText.setHint("请输入评论内容");
		    	input_notes_editText.setText("");
		    	// Reloads the list so the new comment appears, then clears the reply tag so the
		    	// next post is top-level.
		    	topiCommentControl.prepareStartDataTask();
		    	enter.setTag(null);
		    	comm_count++;
	    		// Stores the running count as a string under the key "aticle".
	    		SharedPreferencesHelper.putString(getActivity(), "aticle",comm_count+"");
			}
		}

		
	};


	private class CommCommit implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The adapter calls this with a view whose tag holds the comment bean to reply to.
			commModel=(CommentItemChildBean) v.getTag();
			isshow=true;
			isShowInputMethid(isShow,commModel);
		}
	}
	@Override
	public void onSoftKeyBoardVisible(boolean flag, int softHight, String statu) {
			
		// The input bar shows only when the keyboard is visible and a compose action set isshow.
		// Any other combination, such as the keyboard opening from elsewhere, restores the default
		// bar.
		if(flag&&isshow){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	public void setIsshow(boolean isshow){
		this.isshow=isshow;
	}
	
}
