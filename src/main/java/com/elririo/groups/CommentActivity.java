/*
 * Shows the paged comment list for the topic id in the intent and lets the user post a comment or
 * reply to one. CommentHttpListControl loads pages into dataList and the adapter. Tapping a row,
 * or a click passed on by the adapter, toggles reply mode, storing the target in commModel and its
 * id as the send button's tag. The send button posts the text, and the tag decides whether a
 * parent id is attached; when the handler gets "1" it resets the input and reloads the list.
 */
package com.elririo.groups;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ContentCommAdapter;
import com.elririo.connect.CommentHttpListControl;
import com.elririo.connect.HttpConnect;
import com.elririo.customview.PullDownView;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.entity.addCommentParam;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

public class CommentActivity extends BasicActivity {
 
	/**
	 * What-code for the addComment reply delivered to the shared handler.
	 */
	private static final int MSG_REPLY = 1001;// 回复
	/** 分页 */
	private PullDownView pulldownView;
	/**
	 * True while in reply mode; isShowInputMethid toggles on this field.
	 */
	private boolean isShow = false;;
	/** 评论列表 */
	private ListView mListView = null;
	private Button commentBtn;
	private EditText commentContent;
	private String topicId;
	private CommentItemChildBean commModel = null;
	/**
	 * Each row is a list of comment beans; onItemClick takes index 0 of a row as the tapped
	 * comment.
	 */
	private ArrayList<ArrayList<CommentItemChildBean>> dataList;
    private ContentCommAdapter dataadapter;
    private CommentHttpListControl topiCommentControl;
    /**
     * Shared by the list control and the add-comment request; only an obj equal to the String "1"
     * triggers the reset, and any other message is ignored here.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.obj !=null && "1".equals(msg.obj)){
    			AndroidUtils.editLoseFocus(commentContent.getWindowToken());
    			commentContent.setHint("请输入评论内容");
    			commentContent.setText("");
    			// Reloads from the first page so the new comment appears.
    			topiCommentControl.prepareStartDataTask();
    			commentBtn.setTag(null);
    			commentBtn.setText("评论");
    			isShow = false;
    		}
    	};
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_powerful_comment_list);
		initView();
		initData();
	}
	private void initView(){
		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);

		mListView = (ListView) findViewById(R.id.homepage_myListView);
		commentBtn = (Button) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		commentContent = (EditText) findViewById(R.id.et_change);
		/*版块LIstVIew的实例*/
		dataList = new ArrayList<ArrayList<CommentItemChildBean>>();
        dataadapter = new ContentCommAdapter(this, dataList);
    	dataadapter.setCommOnClickListener(new CommCommit());
        mListView.setAdapter(dataadapter);
        mListView.setOnItemClickListener(this);
	}
	private void initData(){
		topicId = getIntent().getStringExtra("topicId");
		topiCommentControl = new CommentHttpListControl(pulldownView, dataadapter, CommentActivity.this, dataList, handler);
		CommentCondition commentParam = new CommentCondition();
		// Requests start at page 0, ten comments per page.
		commentParam.setPage_size(10);
		commentParam.setPage(0);
		commentParam.setArticle_id(topicId);
		commentParam.setRe_strip_tags("1");
		commentParam.setHandlePermission(SharedPreferencesHelper.getString(this, "id", null));
		topiCommentControl.setCommentParam(commentParam);
		topiCommentControl.prepareStartDataTask();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.comment_btn:
			// Blank or whitespace-only text shows a toast and sends nothing.
			if("".equals(commentContent.getEditableText().toString().trim())){
				showCustomBottomToast("评论内容不能为空！");
			}else{
				// With no session or no person id, the tap does nothing.
				if(MyApplication.getInstance().getPersonSession()!=null
						&& MyApplication.getInstance().getPersonSession().getPersonId()!=null){
					/*提交评论的实例对象*/
					addCommentParam param = new addCommentParam();
					CommentItemChildBean bean = commModel;
					/*是否是回复别人评论*/
					String parent_id = (String) v.getTag();
					// The tag only decides whether this is a reply; the parent id comes from
					// commModel, which isShowInputMethid set together with the tag.
					if(parent_id != null && !"".equals(parent_id)){
						param.getInsertArr().setParent_id(bean.getId());
					}
					param.getInsertArr().setArticle_id(topicId);
					param.getInsertArr().setUser_id(MyApplication.getInstance().getPersonSession().getPersonId());
					param.getInsertArr().setContent(commentContent.getText().toString());
					HttpConnect connect = new HttpConnect();
					connect.sendPostHttp(param, getApplicationContext(), "salarycheck_all", "addComment", handler, MSG_REPLY);
				}
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The list position is shifted down by one before lookup, and the first bean of that row
		// becomes the reply target.
		commModel = dataadapter.getItem(position - 1).get(0);
		isShowInputMethid(isShow, commModel);
	}
	/**
	 * Toggles on the field isShow, not the show parameter, so tapping any comment while in reply
	 * mode leaves reply mode instead of switching target.
	 */
	private void isShowInputMethid(boolean show,CommentItemChildBean commModel){
		if (!isShow) {
			commentContent.setFocusable(true);
			commentContent.setFocusableInTouchMode(true);
			commentContent.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)commentContent.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.showSoftInput(commentContent, 0);
			commentContent.setText("");
			// The hint shows author_iname unless it is empty, then falls back to author_nickname.
			commentContent.setHint("回复："+("".equals(commModel.getAuthorinfo().getAuthor_iname())?
					commModel.getAuthorinfo().getAuthor_nickname():commModel.getAuthorinfo().getAuthor_iname()));
			commentBtn.setTag(commModel.getId());
			commentBtn.setText("回复");
			isShow = true;
		}else{

			InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(commentContent.getWindowToken(), 0); //强制隐藏键盘
			commentContent.setHint("请输入评论内容");
			commentBtn.setTag(null);
			commentBtn.setText("评论");
			isShow = false;
		}
	}
	
	/**
	 * Handles clicks passed on by the adapter; the clicked view's tag must hold a
	 * CommentItemChildBean, which goes through the same reply-mode toggle.
	 */
	private class CommCommit implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			commModel = (CommentItemChildBean) v.getTag();
			isShowInputMethid(isShow, commModel);
		}

	}
}
