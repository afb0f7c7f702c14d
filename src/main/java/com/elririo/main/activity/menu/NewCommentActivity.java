/*
 * Lists comments for the current user in one of two modes chosen by type: comments on the user's
 * articles, sent with the last login time from SharedPreferences, or the latest comments. A single
 * list command registered as CMD_WHO_COMMENT_CRITLE is configured by refreshComments or
 * refreshLastComments, and both post their reply as RES_WHO_COMMENT_CRITLE. handNotification
 * refills dataList, which the adapter shares; handleException resets the command and shows an
 * error view or a toast. Tapping a row opens NewTopicCommentActivity for that row's article, and
 * dataList and type survive recreation through saved state.
 */
package com.elririo.main.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.LastCommentBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.NewTopicCommentActivity;
import com.elririo.main.adapter.menu.NewCommentsAdapter;
import com.elririo.main.bean.NewCommBean;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 新评论
 */
@ELayout(Layout = R.layout.activity_new_comms)
public class NewCommentActivity extends ElanwBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static final int ATTENTION = 1002;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView mPullDownView;

	/**
	 * The adapter is given this same dataList, so handNotification and handleException change the
	 * list in place and then notify; assigning a new list to dataList would leave the adapter on
	 * the old one.
	 */
	private NewCommentsAdapter commentsAdapter = null;
	/**
	 * Read once in initView; onItemClick uses it for the login check and to spot the user's own
	 * comments.
	 */
	private PersonSession session;
	private ArrayList<BasicBean> dataList = null;

	/**
	 * WHO_COMMENT_MY_WENZHANG lists comments on my articles and LAST_COMMENT the latest comments; any other value sets no title
	 * and sends no request. Taken from the intent extra, or from saved state after recreation.
	 */
	private int type = ParamKey.WHO_COMMENT_MY_WENZHANG;
	/**
	 * Created in registNotifications; whichever refresh method runs sets its func and parameters.
	 */
	private AbsListControlCmd controlCmd;// 发送CMD命令
	@Override
	public void registNotifications() {
		controlCmd =new  AbsListControlCmd();
		registNotification("CMD_WHO_COMMENT_CRITLE", controlCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_WHO_COMMENT_CRITLE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_WHO_COMMENT_CRITLE", "RES_PROJECT_PUBLIC" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Both request kinds reply under this name, so one handler serves WHO_COMMENT_MY_WENZHANG and LAST_COMMENT; each
		// reply replaces all rows rather than appending.
		if ("RES_WHO_COMMENT_CRITLE".equals(notification.getName())) {
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			commentsAdapter.notifyDataSetChanged();
		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(title);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception != null
				&& "CMD_WHO_COMMENT_CRITLE".equals(exception.getNotification()
						.getName())) {
			
			if (controlCmd != null) {
				controlCmd.reset();
			}
			
			// A full error view replaces the list when it has no rows, or whenever the server
			// returned nothing; with rows already shown only a network error is reported, as a
			// toast.
			if(commentsAdapter == null
					|| commentsAdapter.getCount() <= 0
					|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK){
				if (mPullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(mPullDownView, 2, R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(mPullDownView, 2, R.string.net_error2,null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// Stale rows are dropped so the no-data view does not sit beside old
						// comments.
						dataList.clear();
						if (commentsAdapter != null) {
							commentsAdapter.notifyDataSetChanged();
						}
						setErrorLayoutView(mPullDownView, 1, R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(mPullDownView, 2, R.string.data_service_error, null);
					}
				}

			}else{
				if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			dataList = (ArrayList<BasicBean>) savedInstanceState
					.getSerializable("param_key");
			// an empty list is not saved, so it may come back missing
			if (dataList == null) {
				dataList = new ArrayList<BasicBean>();
			}
			// onSaveInstanceState always stores type, so the mode is kept across recreation even
			// when no rows were saved.
			type = savedInstanceState.getInt("type");
		} else {
			dataList = new ArrayList<BasicBean>();
			// Without the extra the screen defaults to comments on the user's articles.
			type = getIntent().getIntExtra("type",
					ParamKey.WHO_COMMENT_MY_WENZHANG);
		}
		session = MyApplication.getInstance().getPersonSession();
		ivBack.setOnClickListener(this);
		// type is passed to the adapter as well; rows are NewCommBean in one mode and
		// LastCommentBean in the other, per the casts in onItemClick.
		commentsAdapter = new NewCommentsAdapter(
				this, dataList,type);
		mListView.setAdapter(commentsAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent)); // 去除ListView的底部线
		mListView.setDividerHeight(0);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		
		// The mode decides both the title and which request starts; any other type leaves the list
		// empty with no request.
		switch (type) {
		case ParamKey.WHO_COMMENT_MY_WENZHANG:
			title.setText("谁评论了我的文章");
			refreshComments();
			break;
		case ParamKey.LAST_COMMENT:
			title.setText("最新评论");			
			refreshLastComments();
		default:
			break;
		}
	}

	public void refreshLastComments(){
		
		JSONObject objJson = JsonParams.getLastCommentList(0,MyApplication
				.getInstance().getPersonSession().getPersonId());
		controlCmd.setPullDownView(mPullDownView);
		controlCmd.setFunc("busi_get_my_comment_msg");
		controlCmd.setOp("comm_comment");
		controlCmd.setJSONParams(objJson);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_WHO_COMMENT_CRITLE");
		controlCmd.setSendCmdName("CMD_WHO_COMMENT_CRITLE");
		controlCmd.setIs_list(true);	
		controlCmd.prepareStartDataTask();
	}
	
	public void refreshComments(){
		// The last login time is read from the login_lasttime preference and sent with the
		// request.
		String lastLoginTime	= SharedPreferencesHelper.getString(MyApplication.getInstance(),
						"login_lasttime", "");
		JSONObject objJson = JsonParams.getNewCommList(MyApplication
				.getInstance().getPersonSession().getPersonId(), lastLoginTime, 0);
		// Same command, send and receive names as refreshLastComments; only func and the JSON
		// parameters differ.
		controlCmd.setPullDownView(mPullDownView);
		controlCmd.setFunc("getMyArticleCommentList");
		controlCmd.setOp("comm_comment");
		controlCmd.setJSONParams(objJson);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_WHO_COMMENT_CRITLE");
		controlCmd.setSendCmdName("CMD_WHO_COMMENT_CRITLE");
		controlCmd.setIs_list(true);	
		controlCmd.prepareStartDataTask();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// An empty list is skipped, which is why initView falls back to a new list.
		if (dataList != null && dataList.size() > 0) {
			outState.putSerializable("param_key", dataList);
		}
		outState.putInt("type", type);
	}

	@Override
	protected void onDestroy() {
		if(commentsAdapter!=null){
			commentsAdapter.destoryBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// WHO_COMMENT_MY_WENZHANG requires a login; tapping one's own comment shows a toast instead of opening the
		// article.
		if (ParamKey.WHO_COMMENT_MY_WENZHANG == type) {
			if (NetUtils.isLogin(session.getPersonId(), this,
					0)) {
				// The adapter index is position - 1, so a tap at position 1 reads item 0.
				NewCommBean attentionBean = (NewCommBean) commentsAdapter
						.getItem(position - 1);
				// Compares the commenter's id with the logged-in person's id.
				if (!session.getPersonId().equals(
						attentionBean.getComment_person().getPersonId())) {
					Intent intent = new Intent(this, NewTopicCommentActivity.class);
					intent.putExtra("topic_id",
							attentionBean.getArticle_info().getArticle_id());
					intent.putExtra("states", "1");
					startActivity(intent);
				} else {
					showToast("主人，是你哦！");
				}
			}
		} else {
			LastCommentBean lastCommentBean = (LastCommentBean) commentsAdapter
					.getItem(position - 1);
			// The row is marked read and stored back at the same index, then the adapter is
			// notified so the change shows before the article opens.
			lastCommentBean.setIs_read("1");
			dataList.set(position - 1, lastCommentBean);
			commentsAdapter.notifyDataSetChanged();
			Intent intent = new Intent(this, NewTopicCommentActivity.class);
			intent.putExtra("topic_id",
					lastCommentBean.getArticle_id());
			// For LAST_COMMENT the group's open status is passed as "states"; WHO_COMMENT_MY_WENZHANG always passes
			// "1".
			intent.putExtra("states",
					lastCommentBean.getGroup_open_status());
			startActivity(intent);
		}
	}

}
