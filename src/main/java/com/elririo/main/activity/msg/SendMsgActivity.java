/*
 * Shows a private-message conversation with the person passed in the "bean" intent extra. It fills
 * a profile header from that person, loads the message history through CMD_MSG_JILU_LIST and posts
 * new messages through CMD_SEND_MSG. Commands registered in registNotifications run when
 * sendNotification fires their names, and their results come back as RES_ notifications to
 * handNotification. handNotification updates dataList, the list MsgAdapter shares. The send button
 * is disabled while a send is in flight and is re-enabled on a failed response or a command
 * exception. initView must run first, since it creates dataList and the adapter that the handlers
 * write into.
 */
package com.elririo.main.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.MsgAdapter;
import com.elririo.cmd.msg.NewGetMsgCmd;
import com.elririo.cmd.msg.NewSendMsgCmd;
import com.elririo.connect.JsonParams;
import com.elririo.entity.EmailDetailBean;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 发送留言
 * 
 */
@ELayout(Layout = R.layout.activity_msg_list)
public class SendMsgActivity extends ElanwBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@EWidget(id = R.id.tab_title_content)
	private TextView title;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;

	@EWidget(id = R.id.listView)
	private ListView listView;

	@EWidget(id = R.id.etContent)
	private EditText etContent;

	@EWidget(id = R.id.btnAddComm)
	private Button btnAddComm;

	// 个人资料
	// 用户名
	@EWidget(id = R.id.userName)
	private TextView userName;
	// 性别
	@EWidget(id = R.id.textViewSex)
	private TextView textViewSex;
	// 工作经验
	@EWidget(id = R.id.textViewYear)
	private TextView textViewYear;
	// 职位
	@EWidget(id = R.id.textViewJobType)
	private TextView textViewJobType;
	// 虚线
	@EWidget(id = R.id.line)
	private TextView line;
	// 个人信息
	@EWidget(id = R.id.llView)
	private LinearLayout llView;
	// 同一学校
	@EWidget(id = R.id.textView2)
	private TextView textView2;
	// 同一城市
	@EWidget(id = R.id.textView3)
	private TextView textView3;

	private MsgAdapter adapter;

	/**
	 * Every message on screen lives here; MsgAdapter is built over this same list, so edits
	 * followed by notifyDataSetChanged are what the list view shows.
	 */
	private ArrayList<BasicBean> dataList;

	/**
	 * The other party of the conversation; its person id addresses both the history request and
	 * each sent message, and initView reads it without checking for absence.
	 */
	private PrivateMessageBean bean;

	@Override
	public void registNotifications() {
		// Binds each command name to its handler object, so a later sendNotification with that
		// name runs it; the replies arrive under the RES_ names returned by
		// listNotificationInterests.
		registNotification("CMD_SEND_MSG", new NewSendMsgCmd());
		registNotification("CMD_MSG_JILU_LIST", new NewGetMsgCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SEND_MSG");
		removeNotification("CMD_MSG_JILU_LIST");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_SEND_MSG", "RES_MSG_JILU_LIST" };
	}

	@Override
	public void handNotification(INotification notification) {
		// 留言记录
		if ("RES_MSG_JILU_LIST".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			// A successful history load replaces the list wholesale rather than appending, then
			// scrolls to the last entry so the newest message is visible.
			if ((Boolean) hashMap.get("success")) {
				if (dataList.size() > 0) {
					dataList.clear();
				}
				dataList.addAll((ArrayList<BasicBean>) hashMap.get("tempList"));
				adapter.notifyDataSetChanged();
				listView.setSelection(dataList.size() - 1);
			}
		} else if ("RES_SEND_MSG".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {
				// A successful send does not reload history: a local entry is built from the input
				// text, the current time and the session user's id and picture, with is_send "1".
				// The text is read at response time, so the field must still hold what was sent.
				EmailDetailBean emailDetailBean = new EmailDetailBean();
				emailDetailBean.setContent(etContent.getText().toString()
						.trim());
				emailDetailBean.setIdate(TimeUtil.formatMill(System
						.currentTimeMillis()));
				emailDetailBean.setIs_send("1");
				emailDetailBean.setPerson_iname(MyApplication.getInstance()
						.getPersonSession().getPersonId());
				emailDetailBean.setPerson_pic(MyApplication.getInstance()
						.getPersonSession().getPic());
				dataList.add(emailDetailBean);
				adapter.notifyDataSetChanged();
				// Clearing the input only after the local entry was built keeps the sent text in
				// that entry.
				etContent.getText().clear();
				listView.setSelection(dataList.size() - 1);
				// On success the button is re-enabled only inside this check, when the input still
				// has a window token; on failure it is re-enabled unconditionally below, after the
				// server's desc is shown as a toast.
				if (etContent.getWindowToken() != null) {
					AndroidUtils.editLoseFocus(etContent.getWindowToken());
					btnAddComm.setEnabled(true);
				}
			} else {
				showToast((String) hashMap.get("desc"));
				btnAddComm.setEnabled(true);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Any command failure re-enables the send button that onClick disabled, so the user can
		// retry.
		btnAddComm.setEnabled(true);

	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		bean = (PrivateMessageBean) getIntent().getSerializableExtra("bean");
		ivBack.setOnClickListener(this);
		title.setText("留言");
		btnAddComm.setBackgroundResource(R.drawable.btn_send_bg);
		btnAddComm.setText("发送");
		etContent.setHint("");
		btnAddComm.setTextColor(getResources().getColor(R.color.white));
		btnAddComm.setOnClickListener(this);

		// 用户名
		if (!StringUtil.formatString(bean.getPerson_iname())) {
			userName.setText(bean.getPerson_iname());
		}

		// Sex "男" gets the boy icon and background, "女" the girl ones; any other value, including
		// null after formatString, shows no icon on the girl background.
		if (StringUtil.formatString(bean.getPerson_sex(), "").equals("男")) {
			textViewSex.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_boy, 0, 0, 0);
			textViewSex.setBackgroundResource(R.drawable.include_boy_bg);
		} else if (StringUtil.formatString(bean.getPerson_sex(), "").equals(
				"女")) {
			textViewSex.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_girl, 0, 0, 0);
			textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		} else {
			textViewSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			textViewSex.setBackgroundResource(R.drawable.include_girl_bg);
		}

		// 年龄
		if (StringUtil.formatNum(bean.getAge(), 0) <= 0) {
			textViewSex.setText("保密");
		} else {
			textViewSex.setText(bean.getAge());
		}

		// 同校
		if (StringUtil.formatNum(bean.getSame_school(), 0) == 1) {
			textView2.setVisibility(View.VISIBLE);
		} else {
			textView2.setVisibility(View.GONE);
		}

		// 同地区
		if (StringUtil.formatNum(bean.getSame_city(), 0) == 1) {
			textView3.setVisibility(View.VISIBLE);
		} else {
			textView3.setVisibility(View.GONE);
		}
		// 工作经验
		if (StringUtil.formatString(bean.getPerson_gznum())
				|| "0.0".equals(bean.getPerson_gznum())
				|| "0".equals(bean.getPerson_gznum())) {
			textViewYear.setText("工作经验保密");
		} else if (0.0f <= Float.parseFloat(bean.getPerson_gznum())
				&& Float.parseFloat(bean.getPerson_gznum()) < 1.0f) {
			textViewYear.setText("1年工作经验");
		} else if (-1 != bean.getPerson_gznum().indexOf(".")) {
			textViewYear.setText(StringUtil.formatString(bean.getPerson_gznum()
					.substring(0, bean.getPerson_gznum().indexOf(".")), "0") + "年工作经验");
		} else {
			textViewYear.setText(bean.getPerson_gznum() + "年工作经验");
		}
		// 职位
		if (StringUtil.isEmpty(bean.getPerson_zw())) {
			textViewJobType.setVisibility(View.GONE);
		} else {
			textViewJobType.setVisibility(View.VISIBLE);
		}
		textViewJobType.setText(bean.getPerson_zw());

		// The divider shows only when both the experience string and the job title are non-empty,
		// even if the experience was displayed as the privacy text.
		if (!StringUtil.isEmpty(bean.getPerson_gznum())
				&& !StringUtil.isEmpty(bean.getPerson_zw())) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}

		// The list is created only when absent, so the adapter and the notification handlers work
		// on this single instance.
		if (dataList == null) {
			dataList = new ArrayList<BasicBean>();
		}
		adapter = new MsgAdapter(this, dataList);

		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		listView.setDividerHeight(2);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(this);
		// History is requested last, after the adapter exists, because its reply is written into
		// dataList and the adapter.
		getMsgList();
	}

	/**
	 * 读取聊天记录
	 */
	public void getMsgList() {
		// The request pairs the session user's id with the other party's person id.
		JSONObject jsonParams = JsonParams.getMsgList(MyApplication
				.getInstance().getPersonSession().getPersonId(), bean
				.getPerson_id());
		sendNotification(new Notification("CMD_MSG_JILU_LIST", mediatorName,
				jsonParams));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	public void sendMsg() {
		// The trimmed input is sent from the session user to the other party; the button stays
		// disabled until handNotification or handleException re-enables it.
		JSONObject jsonParams = JsonParams.addMsg(MyApplication.getInstance()
				.getPersonSession().getPersonId(), bean.getPerson_id(),
				etContent.getText().toString().trim());
		sendNotification(new Notification("CMD_SEND_MSG", mediatorName,
				jsonParams));
	}

	@Override
	protected void onDestroy() {
		// The adapter is asked to release its bitmaps before the activity is torn down.
		if (adapter != null) {
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnAddComm:
			// The trimmed text is checked with formatString. When it passes, the button is
			// disabled before sending so repeated taps cannot start duplicate sends; otherwise a
			// toast says the content may not be empty.
			if (!StringUtil.formatString(etContent.getText().toString().trim())) {
				btnAddComm.setEnabled(false);
				sendMsg();
			} else {
				showToast("留言内容不能为空!");
			}
			break;

		default:
			break;
		}
	}

}
