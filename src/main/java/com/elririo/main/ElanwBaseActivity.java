/*
 * Base activity for the app's screens. onCreate registers each instance with MyApplication, and
 * onResume and onPause forward to MobclickAgent analytics. The helpers replace a PullDownView's
 * header with an error, topic-error or no-data layout, show a message popup under a title view,
 * and show a dialog that cannot be dismissed; clicking the dialog opens the notification screen
 * after a login check.
 */
package com.elririo.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.TeachinsActivity;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.entity.UpdateMdl;
import com.elririo.job1001.findwork.LookUpJobActivity;
import com.elririo.main.activity.menu.NewNoticifactionActivity;
import com.elririo.ui.MessageAlertsPopuWindow;
import com.quaranor.util.NetUtils;
import com.umeng.analytics.MobclickAgent;

import org.belveto.framework.view.BaseActivity;
import org.belveto.framework.view.util.UI;

public abstract class ElanwBaseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is registered with MyApplication before the framework's onCreate runs.
		MyApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置初始化错误呈现
	 * 
	 * @param pulldownview
	 * @param resultType
	 * @param Str
	 * @param onClick
	 */
	protected void setErrorLayoutView(PullDownView pulldownview, int resultType, int Str, View.OnClickListener onClick) {
		// The header is inflated from the application context with no parent; when pulldownview is
		// null, nothing is attached.
		View emptyHeader = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pulldownview_header, null);
		if (emptyHeader == null || pulldownview == null)
			return;

		pulldownview.setHeaderView(emptyHeader);
		// resultType sets the image's drawable level, and Str is a string resource id; the whole
		// header runs onClick when tapped.
		errorOccurs(resultType, Str, onClick, emptyHeader);

	}

	/**
	 * 设置主题初始化错误显示
	 * 
	 * @param pulldownview
	 * @param resultType
	 * @param Str
	 * @param onClick
	 */
	protected void setErrorLayoutTopicView(PullDownView pulldownview, int resultType, int Str, View.OnClickListener onClick) {
		// Same flow as setErrorLayoutView, but uses layout_error and fills in the message text
		// from the Str resource.
		View emptyHeader = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_error, null);
		if (emptyHeader == null || pulldownview == null)
			return;

		pulldownview.setHeaderView(emptyHeader);
		errorTopicOccurs(resultType, Str, onClick, emptyHeader);

	}

	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick, View emptyHeader) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		// The drawable must be non-null and must change with its level, as a level-list does, for
		// different resultType values to show different images.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		expressionImg.setVisibility(View.VISIBLE);
		emptyHeader.setOnClickListener(onClick);
	}

	private void errorTopicOccurs(int resultType, int Str, View.OnClickListener onClick, View emptyHeader) {
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
	}

	/**
	 * 浮动消息提醒显示
	 * 
	 * @param tvTitle
	 */
	protected void showMsgPopwindown(TextView tvTitle) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popuwindow_message_alerts, null);
		MessageAlertsPopuWindow alertsPopuWindow = new MessageAlertsPopuWindow(this, contentView);
		// Anchors the popup below tvTitle with an x offset of 0 and a y offset of 20.
		alertsPopuWindow.showAsDropDown(tvTitle, 0, 20);
	}

	/**
	 * 版本更新提示对话框
	 * 
	 * @param um
	 */
	public void showUpdateDialog(final UpdateMdl um) {
		CustomDialog dialog = new CustomDialog(ElanwBaseActivity.this, R.style.MyDialog, R.layout.popuwindow_message_alerts);
		// Touching outside the dialog does not close it, and the key listener below blocks the
		// back key, so the dialog stays open until some other code dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returning true consumes the back key; other keys fall through to normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		dialog.show();
		LinearLayout ll_msgAlerts = (LinearLayout) UI.getView(dialog.getView(), R.id.ll_msgAlerts);
		ll_msgAlerts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The notification screen opens only when NetUtils.isLogin returns true for the
				// current session's person id.
				if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(),ElanwBaseActivity.this, 1)) {
					Intent systemNotification = new Intent(ElanwBaseActivity.this, NewNoticifactionActivity.class);
					startActivity(systemNotification);
				}

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Umeng analytics tracks sessions through onResume and onPause calls on each activity, so
		// both overrides must call through.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void setNoMenuDataAction(PullDownView pulldownview, String prompt, final int index) {
		// The no-data header hides the add-group area, shows the prompt, and labels the button
		// "关注".
		View emptyHeader = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_groups_no_data, null);
		if (emptyHeader == null || pulldownview == null)
			return;

		pulldownview.setHeaderView(emptyHeader);
		LinearLayout llAddGroup = (LinearLayout) emptyHeader.findViewById(R.id.llAddGroup);
		llAddGroup.setVisibility(View.GONE);
		TextView tvPrompt = (TextView) emptyHeader.findViewById(R.id.tvPrompt);
		tvPrompt.setText(prompt);
		Button btnCreate = (Button) emptyHeader.findViewById(R.id.btnCreate);
		btnCreate.setText("关注");
		btnCreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// index 0 opens LookUpJobActivity with "answer" set to 1, and index 1 opens
				// TeachinsActivity with "type" set to 1; for any other index the button does
				// nothing.
				if (index == 0) {
					intent.setClass(ElanwBaseActivity.this, LookUpJobActivity.class);
					intent.putExtra("answer", 1);
					startActivity(intent);
				} else if (index == 1) {
					intent.setClass(ElanwBaseActivity.this, TeachinsActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
		});
	}
}
