/*
 * Lists the articles published by the person whose id arrives as "pid", and lets that person
 * publish new articles or delete them. initView reads pid, initPublishMeView sets the title and
 * isMe by comparing pid with the session person id, and initData builds the adapter and loads the
 * list through the list command. A delete goes from the adapter callback to taskCallBack's confirm
 * dialog, then deleteWenZhang sends CMD_DELETE_MY_ART. The RES_DELETE_MY_ART answer removes the
 * row and posts CMD_PROJECT_PUBLIC, whose RES_PROJECT_PUBLIC reply of type TYPE_RELEAS_ARTICLE
 * reloads the list. initPublishMeView must run before initData, because isMe is handed to the
 * adapter when it is built.
 */
package com.elririo.main.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ShowDocumentActivtiy;
import com.elririo.adapter.UserCenterAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.article.DeleteArticleCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.entity.DocumentBean;
import com.elririo.entity.UserShareBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.elanutil.DialogUtil;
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

@ELayout(Layout = R.layout.activity_my_publish)
public class MyPublishActivity extends ElanwBaseActivity
		implements
			AdapterView.OnItemClickListener, View.OnClickListener, TaskCallBack {

	/**
	 * Id of the person whose publications are shown; kept across recreation and compared with the
	 * session person id to decide ownership.
	 */
	private String pid;
	@EWidget(id = R.id.btnRight)
	private Button btnRight;
	/**
	 * Shared with the adapter; the delete handler removes rows from it by the index that
	 * deleteWenZhang recorded.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Progress dialog shown while a delete is pending; it is dismissed when the answer arrives and
	 * in finish.
	 */
	private CustomProgressDialog dialog;
	private UserCenterAdapter adapter;
	private AbsListControlCmd controlCmd;

	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.homepage_myListView)
	private ListView mListView;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView pulldownView;

	@EWidget(id = R.id.input)
	private RelativeLayout input;// 输入框和发送按钮

	/**
	 * Set in initPublishMeView; it selects the empty-list message and is passed to the adapter.
	 */
	private int isMe = 0;// 0是自己 1是他人

	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();

		registNotification("CMD_MY_PUBLISH_ARCILE", controlCmd);
		registNotification("CMD_DELETE_MY_ART",
				new DeleteArticleCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MY_PUBLISH_ARCILE");
		removeNotification("CMD_DELETE_MY_ART");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_MY_PUBLISH_ARCILE",
				"RES_DELETE_MY_ART", "RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_MY_PUBLISH_ARCILE"
				.equals(notification.getName())) {
			// Refilled in place so the adapter, which holds this list, sees the new rows.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification
					.getObj());
			adapter.notifyDataSetChanged();
		} else if ("RES_DELETE_MY_ART"
				.equals(notification.getName())) {
			// The delete progress dialog is closed before the result is handled.
			dismissDialog();
			handlerDeleteArticle(notification);
			// The TYPE_RELEAS_ARTICLE case below reloads the list once this notification comes back as
			// RES_PROJECT_PUBLIC.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC",
					mediatorName, NotifyType.TYPE_RELEAS_ARTICLE, null));
		} else if ("RES_PROJECT_PUBLIC"
				.equals(notification.getName())) {
			switch (notification.getType()) {
				case NotifyType.TYPE_RELEAS_ARTICLE :
					refreshUnReadResume(pid);
					break;
				case NotifyType.TYPE_SYS_NOTI :
					showMsgPopwindown(tvTitle);
					break;
				default :
					break;
			}
		}
	}

	/**
	 * 描述:处理文章删除的回调
	 */
	public void handlerDeleteArticle(INotification notification) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
		// The result map's "success" flag picks the branch. On success, "index" is the row
		// position deleteWenZhang stored, read through formatNum with default 0; an index of 3,
		// for example, removes the fourth row.
		if ((Boolean) hashMap.get("success")) {
			showToast("删除成功!");
			int index = StringUtil.formatNum(hashMap.get("index").toString(),
					0);
			dataList.remove(index);
			adapter.notifyDataSetChanged();
		} else {
			showToast("删除失败!");
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the publish-list request are handled here; delete failures go through
		// other paths.
		if (exception.getNotification() != null
				&& "CMD_MY_PUBLISH_ARCILE".equals(exception
						.getNotification().getName())) {
			if (controlCmd != null) {
				controlCmd.reset();
				controlCmd.isClear(true);
			}
			// Same rule as for an empty screen: the full error layout appears only when nothing is
			// loaded or no data came back; otherwise only a network error toasts.
			if (adapter == null
					|| adapter.getCount() <= 0
					|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (pulldownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(pulldownView,
								2, R.string.data_error,
								null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pulldownView,
								2, R.string.net_error2,
								null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						int errorinfo = 0;
						// The empty message differs for the owner (isMe 0) and for a visitor (isMe
						// 1).
						if (isMe == 0) {
							errorinfo = R.string.tg_none_fabiao_me_cause;
						} else {
							errorinfo = R.string.tg_none_fabiao_he_cause;
						}
						setErrorLayoutView(pulldownView,
								1, errorinfo, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pulldownView,
								2,
								R.string.data_service_error, null);
					}
				}
			} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
				showToast(R.string.net_error2);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// pid comes from saved state after recreation, otherwise from the intent extra "pid";
			// it must not be null, since initPublishMeView calls pid.equals.
			pid = savedInstanceState.getString("pid");
		} else {
			pid = getIntent().getStringExtra("pid");
		}
		dialog = new CustomProgressDialog(this);

		// This order matters: isMe is set here before initData gives it to the adapter.
		initPublishMeView(pid);
		initData(pid);
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void finish() {
		dismissDialog();
		super.finish();
	}

	/**
	 * 初始化页面数据
	 */
	private void initData(String pid) {
		dataList = new ArrayList<BasicBean>();

		adapter = new UserCenterAdapter(this, dataList, isMe);
		// The callback lets the adapter's delete action reach taskCallBack.
		adapter.setCallBack(this);
		mListView.setAdapter(adapter);
		// A transparent divider 2 high leaves a small blank gap between rows.
		mListView.setDivider(getResources().getDrawable(
				android.R.color.transparent));// 去掉分割线
		mListView.setDividerHeight(2);// 设置分割线的高度
		mListView.setOnItemClickListener(this);
		refreshUnReadResume(pid);// 刷新当前页面数据

	}

	/**
	 * 描述:判断是否是自己的发表
	 */
	public void initPublishMeView(String pid) {
		ivBack.setOnClickListener(this);
		input.setVisibility(View.GONE);

		// Ownership test: only when pid equals the session person id does the title read as the
		// owner's and the publish button appear.
		if (pid.equals(MyApplication.getInstance().getPersonSession()
				.getPersonId())) {
			tvTitle.setText("我的发表");
			btnRight = (Button) findViewById(R.id.btnRight);
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("发表");
			btnRight.setOnClickListener(this);
			isMe = 0;
		} else {
			tvTitle.setText("TA的发表");
			isMe = 1;
		}
	}

	/**
	 * 描述:删除我自己的文章
	 */
	public void deleteWenZhang(UserShareBean userShareBean) {
		// The dialog stays up until RES_DELETE_MY_ART arrives or the activity finishes.
		dialog.setMessage("正在删除文章");
		dialog.show();

		JSONObject json = JsonParams.deleteMyCrticle(MyApplication
				.getInstance().getPersonSession().getPersonId(),
				userShareBean.getArticle_id());

		// Looks up the row by article id so the result handler knows which row to remove; if no
		// row matches, index stays 0.
		int index = 0;
		for (int i = 0; i < dataList.size(); i++) {
			UserShareBean bean = (UserShareBean) dataList.get(i);
			if (bean.getArticle_id().equals(userShareBean.getArticle_id())) {
				index = i;
				break;
			}
		}
		HashMap<String, Object> objHashMap = new HashMap<String, Object>();
		objHashMap.put("json", json);
		objHashMap.put("index", index);
		sendNotification(new Notification("CMD_DELETE_MY_ART",
				mediatorName, objHashMap));
	}

	/**
	 * 描述:获取当前我或者TA的发表
	 */
	public void refreshUnReadResume(String pid) {
		// Loads by pid rather than the session id, so the same call serves both the owner's and a
		// visitor's view; 0 is the second argument to getUserShare.
		JSONObject jsonObj = JsonParams.getUserShare(pid, 0);
		controlCmd.setPullDownView(pulldownView);
		controlCmd.setFunc("busi_getArtList");
		controlCmd.setOp("groups");
		controlCmd.setJSONParams(jsonObj);
		controlCmd.setMediatorName(mediatorName);
		// These names tie the request to the key registered in registNotifications and to the
		// checks in handNotification and handleException.
		controlCmd.setRecvCmdName("RES_MY_PUBLISH_ARCILE");
		controlCmd.setSendCmdName("CMD_MY_PUBLISH_ARCILE");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			this.finish();
		} else if (v.getId() == R.id.btnRight) {
			// R.id.btnRight : 我的页面右上角的发布
			Intent intent = new Intent(this, NewReleasArticActivity.class);
			intent.putExtra("type", "article");
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position - 1 converts the list row into an adapter index, so row 0 does not map to an
		// article.
		UserShareBean userShareBean = (UserShareBean) adapter
				.getItem(position - 1);

		// Entries with pro_id "29" carry a document: it opens in ShowDocumentActivtiy when a scan
		// URL exists, otherwise a no-path dialog is shown.
		if ("29".equals(userShareBean.getPro_id())) {
			DocumentBean documentBean = userShareBean.getdoc();
			if (documentBean.getScanUrl() == null) {
				DialogUtil.showNoPathDialog(this);
			} else {
				Intent intent = new Intent(this, ShowDocumentActivtiy.class);
				intent.putExtra("documentBean", documentBean);
				intent.putExtra("summary", userShareBean.getSummary());
				intent.putExtra("type", 0);
				intent.putExtra("articleId", userShareBean.getArticle_id());
				startActivity(intent);
			}
			// The document is marked as looked at in both branches, even when only the no-path
			// dialog was shown.
			documentBean.setLookedTag(true);
		} else {
			// Every other entry opens MyPubDetailActivity with the whole UserShareBean and index
			// 0.
			Intent intent = new Intent(this, MyPubDetailActivity.class);
			Bundle data = new Bundle();
			data.putString("tag", "normal");
			intent.putExtras(data);
			intent.putExtra("userShareBean", userShareBean);
			intent.putExtra("index", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only pid is saved; the list itself is fetched again by initData.
		outState.putString("pid", pid);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void taskCallBack(boolean state, final Object msg) {
		// msg is the UserShareBean of the row whose delete was requested; the state flag is not
		// read.
		final UserShareBean bean = (UserShareBean) msg;
		final TipDialog tipDialog = new TipDialog(this);
		tipDialog.getSure().setText("确定");

		tipDialog.setTitleMessage("确定删除该文章吗?");
		// Confirming starts the delete and then closes the dialog.
		tipDialog.setOneTip(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteWenZhang(bean);
				tipDialog.dismiss();
			}
		});
		// The cancel button is made visible, and the dialog's getView takes the same visibility,
		// so both show.
		final Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();

	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// Releases the adapter's bitmaps before the activity is destroyed.
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
