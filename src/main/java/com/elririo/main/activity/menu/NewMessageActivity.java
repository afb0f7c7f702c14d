/*
 * Shows a list of system notifications, either group join messages or leave messages, depending on
 * the "type" extra. On start the list request is sent through the shared AbsListControlCmd, and
 * the RES_MESSAGE answer replaces the contents of dataList and redraws the adapter. Tapping a
 * row's agree button stores that row's bean in tempBean and sends an apply or invite response
 * command; its answer marks tempBean as agreed and read. List request failures show an error
 * layout in the pull-down view or a toast, and group command failures only close the progress
 * dialog. Tapping a row opens the person center for anyone other than the current user.
 */
package com.elririo.main.activity.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.group.OtherInviteOrApplyGroupCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.CommonBaseAdapter;
import com.elririo.main.CommonViewHolder;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_ask_answer)
public class NewMessageActivity extends ElanwBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@EWidget(id = R.id.mainTitle)
	private TextView tab_title_content;
	@EWidget(id = R.id.iBack)
	private ImageView ivBack;
	@EWidget(id = R.id.ll_action)
	private LinearLayout ll_action;
	@EWidget(id = R.id.homepage_myListView)
	private ListView listView;
	@EWidget(id = R.id.homepage_pulldownView)
	private PullDownView mPullDownView;
	/**
	 * The same instance is registered for CMD_MESSAGE and later configured and started in
	 * refreshNewMessage, and handleException resets it after a failed list request.
	 */
	private AbsListControlCmd controlCmd;
	/**
	 * Backing list handed to the adapter. handNotification changes it in place rather than
	 * replacing it, so the adapter keeps seeing the same list object; it is also saved with the
	 * instance state.
	 */
	private ArrayList<BasicBean> dataList;
	private BaseAdapter adapter;
	private CustomProgressDialog dialog;
	private Bitmap defaultBitmap = null;
	/**
	 * The initial value is replaced in initView by the saved state or the intent extra, so it is
	 * never used to pick the request.
	 */
	private int type = 66;
	private boolean isPush = false;
	/**
	 * Bean of the most recently tapped agree button; the RES_OTHER_APPLY_GROUP and
	 * RES_OTHER_INVITE_GROUP branches update this bean when the answer arrives.
	 */
	private SystemNotificationBean tempBean;

	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		//消息列表切换请求
		registNotification("CMD_MESSAGE", controlCmd);
		// Each group command name gets its own OtherInviteOrApplyGroupCmd instance.
		registNotification("CMD_OTHER_INVITE_GROUP",
				new OtherInviteOrApplyGroupCmd());
		registNotification("CMD_OTHER_APPLY_GROUP",
				new OtherInviteOrApplyGroupCmd());
	}

	@Override
	public void removeNotifications() {
		// Removes the same three command names that registNotifications registers.
		removeNotification("CMD_MESSAGE");
		removeNotification("CMD_OTHER_APPLY_GROUP");
		removeNotification("CMD_OTHER_INVITE_GROUP");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC is included only for the push popup that handNotification opens.
		return new String[] { "RES_MESSAGE", "RES_OTHER_APPLY_GROUP",
				"RES_OTHER_INVITE_GROUP", "RES_PROJECT_PUBLIC" };

	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_MESSAGE".equals(notification.getName())) {
			// Clearing and then adding keeps the list object the adapter holds, so the new rows
			// replace the old ones rather than being appended.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			adapter.notifyDataSetChanged();

		} else if ("RES_OTHER_APPLY_GROUP".equals(notification.getName())) {
			dismissDialog();
			// The answer object is read as a map, and its status_desc text is shown as the toast.
			showToast(((HashMap) notification.getObj()).get("status_desc")
					.toString());
			// Setting agree and read makes convert draw the disabled "已同意" button and hide the new
			// icon when the adapter redraws.
			tempBean.setLogs_status("agree");
			tempBean.setIs_read("1");
			adapter.notifyDataSetChanged();
		} else if ("RES_OTHER_INVITE_GROUP".equals(notification.getName())) {
			dismissDialog();
			showToast(((HashMap) notification.getObj()).get("status_desc")
					.toString());
			tempBean.setLogs_status("agree");
			tempBean.setIs_read("1");
			adapter.notifyDataSetChanged();
		}
		// This is a separate if rather than another else-if, so it is checked for every
		// notification name.
		if (notification.getName().equals("RES_PROJECT_PUBLIC")
				&& notification.getType() == NotifyType.TYPE_SYS_NOTI)
			showMsgPopwindown(tab_title_content);
		
		
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception != null) {
			if ("CMD_MESSAGE".equals(exception.getNotification().getName())) {
				if (controlCmd != null) {
					// Resetting the command after any list failure lets a later pull or refresh
					// start a new request.
					controlCmd.reset();
				}
				// An error layout replaces the list only when nothing is shown yet or the server
				// sent no data. With rows already shown, a network error gives only a toast and
				// other errors are silent.
				if (adapter == null
						|| adapter.getCount() <= 0
						|| exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					if (mPullDownView != null) {
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.net_error2, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// Existing rows are cleared first so old entries do not stay visible
							// under the empty-data layout.
							dataList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							setErrorLayoutView(mPullDownView, 1,
									R.string.none_data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(mPullDownView, 2,
									R.string.data_service_error, null);
						}
					}
				} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			} else if ("CMD_OTHER_APPLY_GROUP".equals(exception
					.getNotification().getName())||"CMD_OTHER_INVITE_GROUP".equals(exception
					.getNotification().getName())) {
					// Closes the progress dialog that onClick opened for the group request.
					dismissDialog();
			}
		}
	}

	/**
	 * Does nothing when there is no dialog or it is already hidden, so both success and failure
	 * paths can call it.
	 */
	public void dismissDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (dataList != null) {
			// Saved under "param_key" and read back in initView; type and isPush are saved too, so
			// a recreated activity rebuilds the same title and request filter.
			outState.putSerializable("param_key", dataList);
		}
		outState.putBoolean("isPush", isPush);
		outState.putInt("type", type);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// The action area of the shared layout is hidden on this screen.
		ll_action.setVisibility(View.GONE);
		// State restore must come before the adapter is built, since the adapter captures both
		// dataList and type. A fresh start falls back to type LIUYAN and isPush false.
		if (savedInstanceState != null) {
			dataList = (ArrayList<BasicBean>) savedInstanceState
					.getSerializable("param_key");
			type = savedInstanceState.getInt("type");
			isPush = savedInstanceState.getBoolean("isPush");
		} else {
			dataList = new ArrayList<BasicBean>();
			type = getIntent().getIntExtra("type", ParamKey.LIUYAN);
			isPush = getIntent().getBooleanExtra("isPush", false);
		}
		dialog = new CustomProgressDialog(this);
		// Decoded once and shared by every row as the avatar placeholder; onDestroy recycles it.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.avatar_default);
		listView.setDivider(null);
		listView.setAdapter(adapter = new CommonBaseAdapter<BasicBean>(
				dataList, R.layout.layout_new_groups_notification, type) {

			@Override
			public void convert(CommonViewHolder helper, BasicBean item,
					Object params) {
				// The cast assumes every item in dataList is a SystemNotificationBean.
				SystemNotificationBean bean = (SystemNotificationBean) item;

				helper.setImageBitmapFromUrl(R.id.headerViewImage,
						bean.getPerson_pic(), defaultBitmap);

				// params is the type given to the adapter constructor. GROUP_APPLY shows the agree button
				// for group messages, LIUYAN hides it for leave messages, and any other value only
				// sets the avatar, expert mark and new icon.
				switch ((int) params) {
				case ParamKey.GROUP_APPLY:
					Button tongyi = helper.getViewById(R.id.tongyi);
					tongyi.setVisibility(View.VISIBLE);

					// 同意申请加群
					tongyi.setOnClickListener(NewMessageActivity.this);
					// The bean is stored as the button's tag so onClick can find the row that was
					// tapped; it is set again on every convert, so a reused row view carries its
					// current bean.
					tongyi.setTag(bean);
					TextView tvDate = helper.getViewById(R.id.tvDate);
					TextView textView = helper.getViewById(R.id.userNameText);
					TextView tvGroupName = helper
							.getViewById(R.id.tvGroupName);
					TextView tvApplyReason = helper
							.getViewById(R.id.tvApplyReason);

					textView.setText(bean.getPerson_iname());
					tvDate.setText(TimeUtil.difference(bean.getIdatetime()));
					// A msg_type that does not parse becomes 0, so it matches neither GROUP_PUSH_APPLY (an
					// applicant asking to join) nor GROUP_INVITE (an invitation to me), and the group-name
					// line is left unset.
					if (StringUtil.formatNum(bean.getMsg_type(), 0) == ParamKey.GROUP_PUSH_APPLY) {
						tvGroupName.setText(Html
								.fromHtml("<font size=\"3\" color=\"#696969\"> 申请加入: </font>"
										+ bean.getGroup_name()));
					} else if (StringUtil.formatNum(bean.getMsg_type(), 0) == ParamKey.GROUP_INVITE) {
						tvGroupName.setText(Html
								.fromHtml("<font size=\"3\" color=\"#696969\"> 邀请我加入: </font>"
										+ bean.getGroup_name()));
					}

					if (StringUtil.formatNum(bean.getMsg_type(), 0) == ParamKey.GROUP_PUSH_APPLY
							&& !StringUtil.formatString(bean.getApply_reason())) {
						tvApplyReason.setText("申请理由: " + bean.getApply_reason());
						tvApplyReason.setVisibility(View.VISIBLE);
					} else {
						tvApplyReason.setVisibility(View.GONE);
					}

					// A logs_status of "ignore" or "agree" gives a grayed, disabled button with
					// the matching label; with no status the button is the enabled white-text "同意"
					// button.
					if (!StringUtil.formatString(bean.getLogs_status())) {
						if (bean.getLogs_status().equals("ignore")) {
							tongyi.setText("已忽略");
							tongyi.setEnabled(false);
							tongyi.setTextColor(
									getResources().getColor(R.color.gray_32));
							tongyi.setBackgroundResource(R.drawable.shape_already_tongyi);
						} else if (bean.getLogs_status().equals("agree")) {
							tongyi.setText("已同意");
							tongyi.setEnabled(false);
							tongyi.setTextColor(
									getResources().getColor(R.color.gray_32));
							tongyi.setBackgroundResource(R.drawable.shape_already_tongyi);
						}
					} else {
						tongyi.setText("同意");
						tongyi.setEnabled(true);
						tongyi.setTextColor(getResources().getColor(
								R.color.white));
						tongyi.setBackgroundResource(R.drawable.shape_tongyi);
					}

					break;

				case ParamKey.LIUYAN:
					helper.setText(R.id.userNameText, bean.getPerson_iname());
					helper.getViewById(R.id.tongyi).setVisibility(View.GONE);
					break;

				default:
					break;
				}

				// An is_expert of 1 puts the expert drawable left of the name. Any other or
				// unparsable value (default 0) clears it, which is needed because row views are
				// reused.
				TextView isExpert = helper.getViewById(R.id.userNameText);
				if (StringUtil.formatNum(bean.getIs_expert(), 0) == 1) {
					isExpert.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.img_hall_group_expert, 0, 0, 0);
				} else {
					isExpert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
				}
				ImageView icon_new = helper.getViewById(R.id.icon_new);

				// is_read falls back to 1 when it does not parse, so an unparsable value hides the
				// new icon; for example "0" shows it and "1" hides it.
				if (StringUtil.formatNum(bean.getIs_read(), 1) == 1) {
					icon_new.setVisibility(View.GONE);
				} else {
					icon_new.setVisibility(View.VISIBLE);
				}

			}
		});

		// The null divider set earlier is replaced by a transparent 2-pixel gap between rows.
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		listView.setDividerHeight(2);
		listView.setSelector(android.R.color.transparent);
		tab_title_content.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		ivBack.setOnClickListener(this);

		String msg_type = "";
		// type picks both the title and the msg_type filter for the request: GROUP_APPLY asks for
		// "201,202", LIUYAN asks for "507", and any other type requests with an empty filter.
		switch (type) {
		case ParamKey.GROUP_APPLY:
			tab_title_content.setText("社群消息");
			msg_type = "201,202";
			// When opened from a push, this request's RES_PROJECT_PUBLIC answer with type TYPE_SYS_NOTI
			// opens the message popup in handNotification.
			if (isPush) {
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",
						mediatorName, NotifyType.TYPE_PUSH_FROM_GROUP, null)); 
			}
			break;
		case ParamKey.LIUYAN:
			tab_title_content.setText("留言");
			msg_type = "507";
			break;

		default:
			break;
		}

		// Starts the first list request with the filter chosen above; an empty filter is sent
		// unchanged.
		refreshNewMessage(msg_type);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycled only once; setting it to null stops any later use of the recycled bitmap.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	/**
	 * Builds the request for the current person id and the given msg_type filter, then configures
	 * the shared controlCmd. Its answer arrives as RES_MESSAGE, and its send name CMD_MESSAGE is
	 * what handleException matches. The pull-down view is attached before prepareStartDataTask
	 * starts the request.
	 */
	public void refreshNewMessage(String msg_type) {
		JSONObject json = JsonParams.getLiuYanList(MyApplication.getInstance()
				.getPersonSession().getPersonId(), msg_type, 0);

		controlCmd.setPullDownView(mPullDownView);
		controlCmd.setFunc("getDataList");
		controlCmd.setOp("yl_app_push");
		controlCmd.setJSONParams(json);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_MESSAGE");
		controlCmd.setSendCmdName("CMD_MESSAGE");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBack:
			finish();
			break;

		case R.id.tongyi: // 同意申请加群
			// The tag is the bean set for this button in convert; a null tag sends nothing.
			tempBean = (SystemNotificationBean) v.getTag();
			if (tempBean != null) {
				// Only GROUP_PUSH_APPLY and GROUP_INVITE send a request. For GROUP_PUSH_APPLY, the applicant's id is sent; for
				// GROUP_INVITE, the current user answers the invitation.
				if (StringUtil.formatNum(tempBean.getMsg_type(), 0) == ParamKey.GROUP_PUSH_APPLY) {
					// 同意申请加群
					dialog.setMessage("正在处理");
					dialog.show();
					// The applicant's id comes from the bean's person id, together with the group,
					// creator and logs ids and the "agree" answer.
					JSONObject jsonParams = JsonParams.lgnoreJoin(
							tempBean.getGroup_id(), tempBean.getPerson_id(),
							tempBean.getCreater_id(), "agree",
							tempBean.getLogs_id());
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("json", jsonParams);
					hashMap.put("func", "doResponeJoin");
					// recvCmd names the answer that handNotification handles to mark tempBean as
					// agreed.
					hashMap.put("recvCmd", "RES_OTHER_APPLY_GROUP");

					sendNotification(new Notification("CMD_OTHER_APPLY_GROUP",
							mediatorName, hashMap));
				} else if (StringUtil.formatNum(tempBean.getMsg_type(), 0) == ParamKey.GROUP_INVITE) {

					// 201 邀请我加群 同意
					dialog.setMessage("正在处理");
					dialog.show();
					// Unlike the apply case, the current session's person id is sent as the one
					// answering the invitation.
					JSONObject jsonParams = JsonParams.doResponeInvite(
							tempBean.getGroup_id(), tempBean.getCreater_id(),
							MyApplication.getInstance().getPersonSession()
									.getPersonId(), "agree",
							tempBean.getLogs_id());

					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("json", jsonParams);
					hashMap.put("func", "doResponeInvite");
					hashMap.put("recvCmd", "RES_OTHER_INVITE_GROUP");

					sendNotification(new Notification(
							"CMD_OTHER_INVITE_GROUP", mediatorName, hashMap));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row opens only when NetUtils.isLogin passes for the session's person id.
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
				.getPersonId(), this, 0)) {
			// The list position is shifted down by one before reading the adapter, so list
			// position 1 maps to adapter item 0; the same shifted value is passed on as the
			// "position" extra.
			SystemNotificationBean bean = (SystemNotificationBean) adapter.getItem(position-1);
			// A row posted by the current user shows a toast instead of opening their own person
			// center.
			if (!MyApplication.getInstance().getPersonSession().getPersonId().equals(bean.getPerson_id())) {	
				Intent intent = new Intent();
				intent.putExtra("per_MeOrTa", 1);
				intent.putExtra("position", position-1);
				intent.putExtra("pid",bean.getPerson_id());
				intent.setClass(this, NewPersonCenterActivity.class);
				startActivityForResult(intent, 13125);
			}else{
				showToast("主人，是你哦！");
			}
		}
	}
}
