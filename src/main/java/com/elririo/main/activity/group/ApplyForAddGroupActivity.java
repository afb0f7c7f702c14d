/*
 * Sends a request to join a group, with an optional reason of up to 200 characters. initView reads
 * group_id from saved state or the launching intent, then wires the back and send buttons. It also
 * adds a text watcher that keeps the SuggestionSendView counter in step with the input. Sending
 * shows a progress dialog and posts CMD_APPLY_FOR_ADD_GROUP. A successful RES_APPLY_FOR_ADD_GROUP
 * reply sets isSuccess, so finish hands the group id back to the caller. Failed replies and
 * exceptions on that command dismiss the dialog and show a toast.
 */
package com.elririo.main.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.group.ApplyForAddGroupCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.SuggestionSendView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 申请加入圈子
 */
@ELayout(Layout = R.layout.activity_apply_for_addgroup)
public class ApplyForAddGroupActivity extends ElanwBaseActivity implements
		View.OnClickListener {
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.btnRight)
	private Button btnRight;
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id = R.id.etInputContent)
	private EditText etInputContent;
	@EWidget(id = R.id.sendView)
	private SuggestionSendView sendView;
	/**
	 * Group to join, taken from the "group_id" extra on first start and from saved state after
	 * recreation.
	 */
	private String group_id;
	/**
	 * Read by finish to decide whether a result is returned; it is set only by a successful reply.
	 */
	private boolean isSuccess = false;

	private CustomProgressDialog dialog;

	@Override
	public void registNotifications() {
		registNotification("CMD_APPLY_FOR_ADD_GROUP", new ApplyForAddGroupCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_APPLY_FOR_ADD_GROUP");

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_APPLY_FOR_ADD_GROUP" };

	}

	@Override
	public void handNotification(INotification notification) {
		// The dialog is dismissed for any delivered notification, before the name is checked.
		if(dialog!=null){
			dialog.dismiss();
		}
		if ("RES_APPLY_FOR_ADD_GROUP".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> data = (HashMap<String, Object>) notification
					.getObj();
			if (data != null) {
				// A non-null reply must carry a Boolean "success", since it is unboxed directly.
				boolean success = (Boolean) data.get("success");
				if (success) {// 申请加入成功
					// Set before finish because finish reads it to build the result.
					isSuccess = true;
					finish();
				} else {
					AndroidUtils.showCustomBottomToast("申请失败...");
				}
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Exceptions from other commands are ignored; only a failed apply request closes the
		// dialog and reports a network error.
		if(exception!=null&&exception.getNotification()!=null&&"CMD_APPLY_FOR_ADD_GROUP".equals(exception.getNotification().getName())){
			if(dialog!=null){
				dialog.dismiss();
			}
			AndroidUtils.showCustomBottomToast(R.string.net_error);
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			group_id = savedInstanceState.getString("group_id");
		} else {
			group_id = getIntent().getExtras().getString("group_id");
		}
		dialog = new CustomProgressDialog(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ivBack.setOnClickListener(this);// 返回
		btnRight.setVisibility(View.VISIBLE);// 发送
		btnRight.setOnClickListener(this);
		tvTitle.setText("申请加入");
		// When the send view invokes this callback, it empties the reason field.
		SuggestionSendView.CallBack callBack = new SuggestionSendView.CallBack() {

			@Override
			public void callback() {
				etInputContent.setText("");
			}
		};
		sendView.setCallBack(callBack);
		// The counter starts at 200 allowed and 0 typed.
		sendView.setText(200, 0);
		etInputContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts the raw text including spaces, e.g. typing "hi " updates the counter to
				// 200 and 3.
				sendView.setText(200, s.toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:// 发送请求
			sendApplyForGroup();
			break;
		}
	}

	/**
	 * 发送申请加入
	 */
	private void sendApplyForGroup() {
		// The limit is checked on the untrimmed text, so 201 characters are refused even if
		// trimming would shorten them. An empty reason is allowed.
		if (etInputContent.getText().toString().length() > 200) {
			showToast("超过字数限制!");
		} else {
			// The dialog is recreated if it is missing, so the send never runs without a progress
			// indicator.
			if (dialog == null) {
				dialog = new CustomProgressDialog(this);
			}
			dialog.setMessage(R.string.is_joining);
			dialog.show();
			String reasonStr = etInputContent.getText().toString().trim();
			JSONObject jsonParam = JsonParams.joinGroup(group_id,
					MyApplication.getInstance().getPersonSession().getPersonId(), reasonStr);
			sendNotification(new Notification("CMD_APPLY_FOR_ADD_GROUP",
					mediatorName, jsonParam));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the group id across recreation; initView reads it back under the same key.
		outState.putString("group_id", group_id);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		// Only a successful application returns RESULT_OK with group_id and an empty
		// "get_content" (the application waits for review). Going back leaves the default result.
		if (isSuccess) {
			Intent i = new Intent();
			i.putExtra("group_id", group_id);
			i.putExtra("get_content", "");
			setResult(Activity.RESULT_OK, i);
		}
		super.finish();
	}
}
