/*
 * Shows the comment list for one article, lets the user post a top-level comment or a reply to a
 * tapped comment, and lets them like a comment with a short floating animation. Requests go out as
 * notifications named CMD_..., and results come back to handNotification under RES_... names;
 * failures come back to handleException. The enter button's tag carries the parent comment id,
 * which is null for a top-level comment and the tapped comment's id for a reply.
 * registNotifications creates controlCmd, and setTopicId or restored state supplies topicId, so
 * both must happen before refreshNewsComment runs.
 */
package com.elririo.main.fragment.paynews;

import android.app.Activity;
import android.content.Context;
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
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.paynews.ContentNewsCommAdapter;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.elririo.main.fragment.menu.ElanwBaseFragment;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.NetUtils;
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
public class PayNewsCommentFragment extends ElanwBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,SoftKeyboardUtil.OnSoftKeyBoardHideListener,OnZanHi{

	@EWidget(id = R.id.anTv)
	private TextView aniTv;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pulldownView;
	@EWidget(id = R.id.default_layout)
	private RelativeLayout default_layout;
	@EWidget(id = R.id.fouces_layout)
	private RelativeLayout fouces_layout;
	@EWidget(id = R.id.editText)
	private Button btn_editText;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.input_notes)
	private EditText input_notes_editText;
	@EWidget(id = R.id.writeTextValue)
	private TextView tv_write;
	@EWidget(id = R.id.close)
	private TextView close;
	@EWidget(id = R.id.enter)
	private TextView enter;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView = null;
	
	private CustomProgressDialog customProgressDialog;
	private ArrayList<BasicBean> dataList;
	private ContentNewsCommAdapter dataadapter;
	/**
	 * True while the user is composing; onSoftKeyBoardVisible swaps in the input bar only when
	 * this flag is set and the keyboard is visible.
	 */
	private boolean isshow = false;
	private String topicId;
	/**
	 * Reply target: the comment bean tapped in the list.
	 */
	private CommentChildBean commModel;
	/**
	 * Bean of the most recent like click, read back when RES_ADD_PAY_LIST_LIKE arrives.
	 */
	private CommentChildBean likeModel;
	/**
	 * Set after the first load so refreshNewsComment runs once until setHasLoad(false) clears it.
	 */
	private boolean hasLoad = false;
	/**
	 * Created in registNotifications, configured in refreshNewsComment, restarted after a
	 * successful comment and reset when a list load fails.
	 */
	private AbsListControlCmd controlCmd;
	private TaskCallBack callBack;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement TaskCallBack, or this cast throws ClassCastException.
		callBack = (TaskCallBack)activity;
	}
	
	@Override
	public void onClick(View v) {
		// The submit path runs only when NetUtils.isLogin returns true and the trimmed text is not
		// empty; in every case the keyboard is toggled afterwards.
		if (v.getId() == R.id.enter) {
			//提交评论
			if(NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),getActivity(),0)){
				if("".equals(input_notes_editText.getEditableText().toString().trim())){
					showToast("评论内容不能为空！");
				}else{
				customProgressDialog.setMessage("正在提交").show();
				String user_id = MyApplication.getInstance().getPersonSession().getPersonId();
				// Null for a top-level comment (cleared on the editText click) or the reply
				// target's id (set in isShowInputMethid).
				String parent_id = (String) v.getTag();
				// Both the two-character text backslash-n and real newlines become <br/>, so
				// "a\nb" is sent as "a<br/>b".
				String content = input_notes_editText.getText().toString().replace("\\n","<br/>").replace("\n","<br/>");
				JSONObject json = JsonParams.addComm(topicId,user_id,parent_id,content);
				// The outcome arrives in handNotification as RES_PAY_NEWS_COMMENT, or in
				// handleException under CMD_PAY_NEWS_COMMENT.
				sendNotification(new Notification("CMD_PAY_NEWS_COMMENT",mediatorName,json));
				}
			}
			closeInputEditText();
		}else if (v.getId() == R.id.ivBack) {// 返回
			if(callBack!=null){
				// Tells the host with code 6; a successful comment sends code 7.
				callBack.taskCallBack(true, 6);
			}
			AndroidUtils.editLoseFocus(input_notes_editText.getWindowToken());
		} else if (v.getId() == R.id.close) {
			isshow = false;
			closeInputEditText();
		} else if(v.getId() == R.id.editText){
			// Starts a top-level comment, so any reply target left on enter is cleared.
			isshow = true;
			// 评论文章的下面的评论
			enter.setTag(null);
			input_notes_editText.setHint("说两句...");
			openInputEditText();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long arg3) {
		isshow = true;
		// 评论底下的评论,点击下面评论的其中一条数据
		commModel = (CommentChildBean)dataadapter.getItem(pos - 1);
		isShowInputMethid(true, commModel);
	}
	
	/**
	 * 是否显示出来
	 * @param isShow
	 */
	private void isShowInputMethid(boolean isShow,CommentChildBean commModel) {
		// 父 id
		if (isShow) {
			// The false branch resets to a top-level comment with no parent id.
			input_notes_editText.setFocusable(true);
			input_notes_editText.setFocusableInTouchMode(true);
			input_notes_editText.requestFocus();
			input_notes_editText.setText("");
			String iname = commModel.get_person_detail().getPerson_iname();
			input_notes_editText.setHint("回复：" + iname);
			// onClick later reads this tag as parent_id, which turns the submission into a reply.
			enter.setTag(commModel.getId());
			openInputEditText();
		} else {
			input_notes_editText.setHint("说两句...");
			enter.setTag(null);
			closeInputEditText();
		}
	}
	
	/****
	 * 关闭输入法
	 */
	public void closeInputEditText() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard between shown and hidden, and closeInputEditText
		// differs from openInputEditText only in the flag it passes.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					0);
		}
	}
	
	/**
	 * 打开输入法
	 */
	public void openInputEditText() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					0);
		}
	}
	
	@Override
	public void onSoftKeyBoardVisible(boolean visible, int hight, String tag) {
		// Any other case, with the keyboard hidden or shown while isshow is false, restores the
		// default bar.
		if(visible && isshow){
			fouces_layout.setVisibility(View.VISIBLE);
			default_layout.setVisibility(View.GONE);
			input_notes_editText.requestFocus();
		}else{
			default_layout.setVisibility(View.VISIBLE);
			fouces_layout.setVisibility(View.GONE);
		}
	}
	@Override
	public void registNotifications() {
		// Kept in a field because refreshNewsComment and both handlers use it; the other two
		// commands are not referenced again.
		controlCmd = new AbsListControlCmd();
		this.registNotification("CMD_GET_PAY_NEW_COMMENT_LIST", controlCmd);
		this.registNotification("CMD_PAY_NEWS_COMMENT",new AddPayNewsCommCmd());
		this.registNotification("CMD_ADD_PAY_LIST_LIKE", new NewAddListLikeCmd());
	}

	@Override
	public void removeNotifications() {
		this.removeNotification("CMD_GET_PAY_NEW_COMMENT_LIST");
		this.removeNotification("CMD_PAY_NEWS_COMMENT");
		this.removeNotification("CMD_ADD_PAY_LIST_LIKE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{
			"RES_GET_PAY_NEW_COMMENT_LIST",
			"RES_PAY_NEWS_COMMENT",
			"RES_ADD_PAY_LIST_LIKE",
			"RES_PROJECT_PUBLIC"
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Every response closes the progress dialog, whichever request it answers.
		if(customProgressDialog!=null){
			customProgressDialog.dismiss();
		}
		if ("RES_GET_PAY_NEW_COMMENT_LIST".equals(notification.getName())) {
			// Replaces the contents rather than appending; the adapter was built on this same
			// list, so notifyDataSetChanged shows the new rows.
			if(dataList.size() > 0 ){
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>)notification.getObj());
			dataadapter.notifyDataSetChanged();			
		}else if("RES_PAY_NEWS_COMMENT".equals(notification.getName())){
			//评论内容
			boolean success = (Boolean) ((HashMap<String,Object>) notification.getObj()).get("success");
			if (success) {
				input_notes_editText.setHint("说两句...");
				input_notes_editText.setText("");
				// 回调通知Activity
				if(callBack!=null){
					callBack.taskCallBack(true, 7);
				}
				// Reruns the list request already configured in refreshNewsComment, so the new
				// comment appears.
				controlCmd.prepareStartDataTask();
				enter.setTag(null);
				showToast("评论成功!");
			} else {
				showToast("评论失败!");
			}
		}else if("RES_ADD_PAY_LIST_LIKE".equals(notification.getName())){
			HashMap<String,Object> hashMap = (HashMap<String,Object>)notification.getObj();
			boolean success = (Boolean) hashMap.get("success");
			if(success){
				// agree holds a decimal string, so "12" becomes "13". parseInt throws if the
				// string is not a number. likeModel is the bean of the last like click.
				likeModel.setAgree(""+(Integer.parseInt(likeModel.getAgree()) + 1));
				//点赞后改变赞的背景图片
				MyApplication.getInstance().getApplaudMap().put(likeModel.getId(), false);
				dataadapter.notifyDataSetChanged();
			}else{
				// On failure the server's "desc" text is shown.
				showToast(hashMap.get("desc").toString());
			}
		}
		//项目是否公开
		if(notification.getName().equals("RES_PROJECT_PUBLIC")&&notification.getType()==NotifyType.TYPE_SYS_NOTI){
			showMsgPopwindown(tvTitle);
		}
	}
	
	@Override
	public void handleException(SoftException exception) {
		if(customProgressDialog!=null){
			customProgressDialog.dismiss();
		}
		if("CMD_GET_PAY_NEW_COMMENT_LIST".equals(exception.getNotification().getName())){
			if(controlCmd!=null){
				// Resetting the command lets a later request run after this failure.
				controlCmd.reset();
			}
			// Existing rows stay visible for any error except NO_DATA_BACK, and only a network
			// error raises a toast. With 5 rows and a NET_EXCEPTION the user sees just the toast.
			if (dataadapter != null && dataadapter.getCount() > 0 && exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
				if (exception.getType()==EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			} else {
				if(pulldownView!=null){
					if (exception.getType()==EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(pulldownView, 2, R.string.data_error,null);
					} else if (exception.getType()==EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pulldownView, 2, R.string.net_error2,null);
					} else if (exception.getType()==EXCEPTION_TYPE.NO_DATA_BACK) {
						// Reached even with rows present, because the branch above excludes
						// NO_DATA_BACK: 5 rows plus NO_DATA_BACK empties the list and shows the
						// empty layout with type 1, while the other errors use type 2.
						dataList.clear();
						if(dataadapter!=null){
							dataadapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pulldownView, 1, R.string.none_data_error,null);
					} else if (exception.getType()==EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pulldownView, 2, R.string.data_service_error,null);
					}
				}
			}
		}else if("CMD_PAY_NEWS_COMMENT".equals(exception.getNotification().getName())){
			showToast(R.string.net_error_cause1);
		}
	}

	@Override
	public void initView(View rooView, Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			// Restores the id stored under "get_id" by onSaveInstanceState.
			topicId = savedInstanceState.getString("get_id");
		}
		initView();
	}
	
	private void initView() {
		ivBack.setOnClickListener(this);
		tvTitle.setText("文章评论");
		dataList = new ArrayList<BasicBean>();
		dataadapter = new ContentNewsCommAdapter(getActivity(), dataList);
		// Like taps inside rows go to CommCommit rather than to onItemClick.
		dataadapter.setCommOnClickListener(new CommCommit());
		mListView.setAdapter(dataadapter);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));// 去掉分割线
		// The divider is a transparent colour, so a height of 2 leaves a clear gap between rows.
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);

		customProgressDialog = new CustomProgressDialog(getActivity());
		btn_editText.setOnClickListener(this);

		// Registers this fragment so onSoftKeyBoardVisible receives keyboard changes.
		SoftKeyboardUtil.observeSoftKeyBoard(getActivity(), this);
		tv_write.setText("评价，说两句...");
		close.setOnClickListener(this);
		enter.setOnClickListener(this);
	}
	
	/**
	 * 刷新文章评论
	 */
	public void refreshNewsComment(){
		if (!hasLoad){
			// Requests the first page (index 0) for topicId.
			JSONObject json = JsonParams.getXwCommentList(topicId, 0);
			controlCmd.setPullDownView(pulldownView);
			controlCmd.setFunc("getXwCommentList");
			controlCmd.setOp("salarycheck_all");
			controlCmd.setJSONParams(json);
			controlCmd.setMediatorName(mediatorName);
			// These names must match the command registered in registNotifications and the name
			// checked in handNotification.
			controlCmd.setRecvCmdName("RES_GET_PAY_NEW_COMMENT_LIST");
			controlCmd.setSendCmdName("CMD_GET_PAY_NEW_COMMENT_LIST");
			controlCmd.setIs_list(true);
			controlCmd.prepareStartDataTask();
			hasLoad = true;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(outState!=null){
			outState.putString("get_id", topicId);
		}
		super.onSaveInstanceState(outState);
	}
	
	public boolean getHasLoad(){
		return hasLoad;
	}
	public void setHasLoad(boolean hasLoad){
		this.hasLoad = hasLoad;
	}
	
	public void setIsshow(boolean isshow){
		this.isshow = isshow;
	}
	
	@Override
	public void zanHi(int xpos,int ypos) {
		// 点赞时的小动画展示
		int[] location = new int[2];
		// The click's screen y is made relative to the list by subtracting the list's top. With a
		// click at y=900 and the list top at 200, the label starts at offset 700 and rises by
		// dip15 over 300 ms while scaling from 0.8 to 1.2 and fading from 1 to 0.1.
		mListView.getLocationOnScreen(location);
		final int y = location[1];
		// Clearing the running animation lets a quick second like restart it.
		aniTv.clearAnimation();
		aniTv.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation tr = new TranslateAnimation(xpos,xpos, ypos - y , ypos - y - getResources().getDimension(R.dimen.dip15));
		tr.setDuration(300);
		ScaleAnimation sc = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
		sc.setDuration(300);
		AlphaAnimation al = new AlphaAnimation(1f, 0.1f);
		al.setDuration(300);
		set.setDuration(300);
		set.addAnimation(sc);
		set.addAnimation(tr);
		set.addAnimation(al);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// The label is shown only while the animation runs.
				aniTv.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			@Override
			public void onAnimationEnd(Animation arg0) {
				aniTv.setVisibility(View.GONE);
			}
		});
		aniTv.startAnimation(set);
	}
	
	private class CommCommit implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The view's tag must be the row's CommentChildBean; it is stored in likeModel before
			// the request so the response can update its count.
			if(v.getId() == R.id.pay_agree){
				// 赞一下
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				zanHi(x,y);
				likeModel = (CommentChildBean) v.getTag();
				JSONObject params = JsonParams.sendAddListLike(likeModel.getId());
				sendNotification(new Notification("CMD_ADD_PAY_LIST_LIKE",mediatorName,params));
			}
		}
	}
	@Override
	public void onDestroy() {
		if(dataadapter!=null){
			// Releases the adapter's bitmaps before the fragment is destroyed.
			dataadapter.destoryBitmap();
		}
		super.onDestroy();
	}
	
	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	
	public TaskCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(TaskCallBack callBack) {
		this.callBack = callBack;
	}
}
