/*
 * Screen titled 扫描登录 that confirms a login on the PC site. It receives cid and url through its
 * intent and keeps them across recreation through the saved state. The login button sends
 * CMD_LOGIN_WEB with these two values and the current person's id. LoginWebCmd, registered under
 * that name, answers with RES_LOGIN_WEB; this screen shows it as a toast and closes itself on
 * success. A SoftException for the same command closes the progress dialog and shows a failure
 * toast.
 */
package com.elririo.cmd.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 
 * @ClassName LoginWebActivity
 * 
 * @Description 确认登陆PC端界面
 * 
 * 
 */
@ELayout(Layout = R.layout.activity_login_web)
public class LoginWebActivity extends ElanwBaseActivity implements View.OnClickListener {
	/**
	 * 返回
	 */
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	/**
	 * 标题
	 */
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	/**
	 * 授权登陆Pc端按钮
	 */
	@EWidget(id = R.id.btnLogin)
	private Button btnLogin;
	/**
	 * 取消按钮
	 */
	@EWidget(id = R.id.btnCancel)
	private Button btnCancel;
	/**
	 * Filled in initView and sent unchanged by loginWeb.
	 */
	private String cid = "";
	private String url = "";
	/**
	 * 提示对话框
	 */
	private CustomProgressDialog dialog = null;

	@Override
	public void registNotifications() {
		// Maps the command name to a new LoginWebCmd so that sendNotification in loginWeb reaches
		// it; removeNotifications undoes this mapping.
		super.registNotification("CMD_LOGIN_WEB", new LoginWebCmd());
	}

	@Override
	public void removeNotifications() {
		super.removeNotification("CMD_LOGIN_WEB");
	}

	@Override
	public String[] listNotificationInterests() {
		// handNotification is delivered only RES_LOGIN_WEB.
		return new String[] { "RES_LOGIN_WEB" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// The dialog is closed before the name check, so any notification that arrives ends the
		// waiting state.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_LOGIN_WEB".equals(notification.getName())) {
			HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
			// The unboxing relies on LoginWebCmd, which always puts a Boolean under success; a
			// missing value would throw NullPointerException.
			boolean success = (Boolean) map.get("success");
			if (success) {
				showToast((String) map.get("status_desc"));
				// On success the screen closes after the toast; on failure it stays open so the
				// user can tap again.
				finish();
			} else {
				showToast((String) map.get("status_desc"));
			}
		}
	}

	@Override
	public void handleException(SoftException softExceptionMessage) {
		// An exception without a notification is ignored and leaves any dialog on screen.
		if (softExceptionMessage.getNotification() != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if ("CMD_LOGIN_WEB".equals(softExceptionMessage.getNotification().getName())) {
				showToast("登录失败!");
			}
		}
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		// Saved state takes priority over the intent so the values survive recreation. The intent
		// extras must be Strings, or the cast throws.
		if (savedInstanceState != null) {
			cid = savedInstanceState.getString("cid");
			url = savedInstanceState.getString("url");
		} else {
			cid = (String) getIntent().getSerializableExtra("cid");
			url = (String) getIntent().getSerializableExtra("url");
		}
		ivBack.setOnClickListener(this);
		title.setText("扫描登录");
		btnLogin.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("cid", cid);
		outState.putString("url", url);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:// 授权登陆按钮
			// Only the first tap creates and shows the dialog; later taps find the field set and
			// call loginWeb without calling show() again.
			if (dialog == null) {
				dialog = new CustomProgressDialog(LoginWebActivity.this);
				dialog.setMessage("正在授权...请稍候!");
				dialog.show();
			}
			loginWeb();
			break;
		case R.id.ivBack:// 返回
			finish();
			break;
		case R.id.btnCancel:// 取消按钮
			finish();
			break;
		}

	}

	// 登陆Web
	public void loginWeb() {
		// 传值
		JSONObject json = JsonParams.loginWeb(cid, url, MyApplication.getInstance().getPersonSession().getPersonId());
		// 发送通知
		sendNotification(new Notification("CMD_LOGIN_WEB", mediatorName, json));
	}
}
