/*
 * Lists the groups the current user can invite a given person (visiter_id) into, and sends an
 * invitation when a row calls back. The list is loaded by an AbsListControlCmd configured in
 * getCanInviteGroup2, which posts CMD_GET_CAN_INVITE_GROUP with the pull-down view attached. Its
 * RES reply replaces the contents of dataList, a list that InviteMemberAdapter shares.
 * taskCallBack with event 0 keeps the clicked GroupInviteBean and posts CMD_DO_REQUEST_INVITE, and
 * a successful reply marks that bean invited. handleException resets the list command and, when no
 * rows are shown, turns each exception type into an error layout; a failed invite shows a toast.
 */
package com.elririo.main.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.group.GroupInviterMeberCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.group.InviteMemberAdapter;
import com.elririo.main.bean.group.GroupInviteBean;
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

/************
 * 邀请圈友
 */
@ELayout(Layout = R.layout.activity_jobguidenew)
public class ListenerInviteActivity extends ElanwBaseActivity implements SocialCallBack {

	// 顶部标题
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	// 返回
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	// 列表
	@EWidget(id = R.id.myListView)
	private ListView mListView;
	// 下拉刷新
	@EWidget(id = R.id.pulldownView)
	private PullDownView pullDownView;
	// 数据集合
	private ArrayList<BasicBean> dataList;
	// 列表adapter
	private InviteMemberAdapter memberAdapter;
	/**
	 * One dialog is shared by the initial load and each invite send.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Row clicked most recently; the invite reply marks whichever bean is held here when it
	 * arrives.
	 */
	private GroupInviteBean bean;
	/**
	 * Person being invited, read from the "get_id" extra or from saved state.
	 */
	private String visiter_id;
	/**
	 * Kept as a field so getCanInviteGroup2 can configure the registered instance and
	 * handleException can reset it.
	 */
	private AbsListControlCmd controlCmd;

	@Override
	public void registNotifications() {
		// The same instance is registered here and configured later in getCanInviteGroup2.
		controlCmd=new AbsListControlCmd();
		registNotification("CMD_GET_CAN_INVITE_GROUP", controlCmd);
		 registNotification("CMD_DO_REQUEST_INVITE", new GroupInviterMeberCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_CAN_INVITE_GROUP");
		removeNotification("CMD_DO_REQUEST_INVITE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { 
				"RES_GET_CAN_INVITE_GROUP",
				"RES_DO_REQUEST_INVITE" 
				};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if ("RES_GET_CAN_INVITE_GROUP".equals(notification.getName())) {
			// Clearing before addAll makes the list show only the latest reply. The adapter holds
			// this same list, so notifyDataSetChanged is enough to redraw it.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			// The list command must deliver an ArrayList of BasicBean for this cast.
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			memberAdapter.notifyDataSetChanged();
		}else if("RES_DO_REQUEST_INVITE".equals(notification.getName())){
			HashMap<String, Object> data = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) data.get("success");
			if (success) {
				showToast("邀请发送成功...");
				// Setting is_invite to "1" on the clicked bean lets the adapter redraw that row as
				// invited.
				bean.setIs_invite("1");
				memberAdapter.notifyDataSetChanged();
			} else {
				String status_desc = (String) data.get("status_desc");
				// Uses the server's status_desc when StringUtil.formatString returns false for it,
				// otherwise a generic failure message.
				if (!StringUtil.formatString(status_desc)) {
					showToast(status_desc);
				} else {
					showToast("邀请发送失败...");
				}
			}
		}
		// Checked separately from the branches above, on both name and type.
		if ((notification.getName().equals("RES_PROJECT_PUBLIC"))&& (notification.getType() == NotifyType.TYPE_SYS_NOTI)) {// 发布成功
			showMsgPopwindown(tvTitle);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (dialog != null&&dialog.isShowing()) {
			dialog.dismiss();
		}
		if ((exception != null) &&(exception.getNotification() != null)) {
			if("CMD_GET_CAN_INVITE_GROUP".equals(exception.getNotification().getName())){
				if(controlCmd!=null){
					// Resetting lets the list command start a new load after a failed one.
					controlCmd.reset();
				}
				// When rows are already shown and the error is not NO_DATA_BACK, the rows stay and
				// no error layout is shown. For example, a network failure with five rows on
				// screen keeps the five rows.
				if ((memberAdapter != null)&& (memberAdapter.getCount() > 0)&&(exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK)) {
					if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {}
				} else if (pullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pullDownView, 2, R.string.net_error2,null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// With no data, stale rows are cleared before the empty layout is shown;
						// this case passes 1 where the other errors pass 2.
						dataList.clear();
						if (memberAdapter != null) {
							memberAdapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pullDownView, 1, R.string.none_data_error,null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pullDownView, 2,R.string.data_service_error, null);
					}
				}
			}else if ("CMD_DO_REQUEST_INVITE".equals(exception.getNotification().getName())) {
				showToast(R.string.net_error2);
			}
		}
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The person id comes from the intent on first start and from the bundle saved in
		// onSaveInstanceState after recreation.
		if(savedInstanceState==null){
			visiter_id = getIntent().getStringExtra("get_id");
		}else{
			visiter_id = savedInstanceState.getString("get_id");
		}
		tvTitle.setText("邀请加入");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list must exist before the adapter is built and before any reply arrives, since
		// handNotification uses it without a null check.
		dataList = new ArrayList<BasicBean>();
		memberAdapter = new InviteMemberAdapter(this, dataList, this);
		mListView.setAdapter(memberAdapter);
		dialog = new CustomProgressDialog(this);
		dialog.setMessage("正在加载...");
		// Shown for the first load; the first reply or exception dismisses it.
		dialog.show();
		getCanInviteGroup2();
	}
	
	private void getCanInviteGroup(){
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		JSONObject jsp = JsonParams.getCanInviteGroup(personId, visiter_id);
		sendNotification(new Notification("CMD_GET_CAN_INVITE_GROUP", mediatorName, jsp));
	}
	
	private void getCanInviteGroup2() {
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		JSONObject jsp = JsonParams.getCanInviteGroup(personId, visiter_id);
		// These names must match the ones registered and listed in listNotificationInterests, or
		// the reply never reaches handNotification.
		controlCmd.setRecvCmdName("RES_GET_CAN_INVITE_GROUP");
		controlCmd.setSendCmdName("CMD_GET_CAN_INVITE_GROUP");
		controlCmd.setPullDownView(pullDownView);
		controlCmd.setFunc("busi_getCanInviteGroup");
		controlCmd.setOp("groups");
		controlCmd.setJSONParams(jsp);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setIs_list(false);
		controlCmd.prepareStartDataTask();
	}

	// 邀请
	private void yaoQing(String group_id) {
		String personId = MyApplication.getInstance().getPersonSession().getPersonId();
		// Sends the chosen group, the current user and visiter_id as the invitation parameters.
		JSONObject jsp = JsonParams.doRequestInvite(group_id, personId, visiter_id);
		sendNotification(new Notification("CMD_DO_REQUEST_INVITE",mediatorName, jsp));
	}

	// 点击邀请
	@Override
	public void taskCallBack(int eventId, boolean isSuccess, Object parms) {
		// Only event 0 starts an invite, and only when StringUtil.uselessResult rejects the
		// payload as useless; other events are ignored.
		if (eventId == 0) {
			if (!StringUtil.uselessResult(parms)) {
				if (dialog == null) {
					dialog = new CustomProgressDialog(this);
				}
				dialog.setMessage("正在发送邀请...").show();
				// The bean is stored before the request is sent, so the reply handler can mark it.
				bean = (GroupInviteBean) parms;
				yaoQing(bean.getGroup_id());
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the person id under the same key initView reads it from.
		outState.putString("get_id", visiter_id);
		super.onSaveInstanceState(outState);
	}
}
