/*
 * Login screen. It prefills the username and password saved in shared preferences, checks that
 * both fields are non-empty, saves or removes the credentials according to the checkbox, shows a
 * progress dialog and posts the login through HttpConnect, whose result comes back to mHandler as
 * MSG_LOGIN. The handler dismisses the dialog with a toast on an unusable result, or passes the
 * raw result to LoginStatusAnalysis1. Keyboard show/hide swaps between two logo layouts and hides
 * the bottom bar. Back opens an exit dialog that clears the session and cached profile keys and
 * finishes every activity held by ExitManager.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.cosview.InputMethodRelativeLayout;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.TipDialog;
import com.elririo.elanutil.IntentUtil;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.LoginStatusAnalysis1;
import com.elririo.entity.RememberPassWord;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

// 登录界面
public class LoginFirstActivity extends BasicActivity implements
		InputMethodRelativeLayout.OnSizeChangedListenner, android.view.View.OnKeyListener {
	private static final int MSG_LOGIN = 0x00;// 登录请求标识

	private Handler mHandler = null;// 返回用户信息结果

	private EditText et_username = null;// 用户名
	private EditText et_password = null;// 用户密码

	private Button btn_login = null;// 登录
	private Button btnRegister = null;

	private InputMethodRelativeLayout layout;// 此控件用于监听输入法弹出时布局大小的变化

	private TextView find_password = null;// 忘记密码的点击控件

	private LinearLayout login_logo_layout_v;
	private LinearLayout login_logo_layout_h;

	private LinearLayout boot;

	private PersonSession session;// 个人会话列表

	/**
	 * A new dialog is created on each login attempt; the handler dereferences it, so MSG_LOGIN is
	 * only expected after verification has run.
	 */
	private CustomProgressDialog tip = null;// 加载窗口

	private ImageView tv_avatar = null;// 头像

	/** 记住密码 */
	private CheckBox cx_rem_password = null;

	/**
	 * 存储用户名与用户密码
	 * */
	private RememberPassWord rp = new RememberPassWord();

	private TipDialog tipDialog = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		// Session held by the application object; it is cleared when the user confirms exit.
		session = ((MyApplication) getApplication()).getPersonSession();
		initView();

		layout = (InputMethodRelativeLayout) findViewById(R.id.loginpage);
		layout.setOnSizeChangedListenner(this);

		login_logo_layout_v = (LinearLayout) this
				.findViewById(R.id.login_logo_layout_v);
		login_logo_layout_h = (LinearLayout) this
				.findViewById(R.id.login_logo_layout_h);

		boot = (LinearLayout) this.findViewById(R.id.llBottom);
		boot.setOnClickListener(this);
	}

	private void initView() {
		// Created without a looper, so it binds to the thread running initView, the main thread
		// here, and handleMessage may touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_LOGIN:
					System.out.println("执行登录返回用户请求结果" + msg.obj.toString());
					// 判断返回的用户全局信息是否可用
					if (StringUtil.uselessResult(msg.obj)) {
						// 取消弹窗
						if (tip.isShowing()) {
							tip.dismiss();
						}
						showCustomToast("登录失败,请检查你的网络环境");
						return;
					}
					// 请求登录返回的用户信息结果
					LoginStatusAnalysis1 loginStatusAnalysis = new LoginStatusAnalysis1(
							LoginFirstActivity.this, mHandler);
					loginStatusAnalysis.parseLoginStatus(msg.obj.toString(),
							tv_avatar, tip);
					break;
				default:
					break;
				}
			}
		};
		btnRegister = (Button) this.findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		// 通过本地的sharepreference获取用户名与用户密码
		rp.setUserName(SharedPreferencesHelper.getString(this, "lname", null));
		rp.setPassWord(SharedPreferencesHelper.getString(this, "upass", null));
		rp.setChecked(SharedPreferencesHelper.getBoolean(this, "isChecked",
				true));

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		// Text is filled in only when a stored value exists and is non-empty.
		if (rp.getUserName() != null && !"".equals(rp.getUserName()))
			et_username.setText(rp.getUserName());
		if (rp.getPassWord() != null && !"".equals(rp.getPassWord()))
			et_password.setText(rp.getPassWord());

		btn_login = (Button) findViewById(R.id.btn_login);
		tv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		find_password = (TextView) findViewById(R.id.tvFindPassWord);
		btn_login.setOnClickListener(this);
		find_password.setOnClickListener(this);
		et_username.getText().toString();
		et_password.getText().toString();

		// Enter in the password field triggers the same verification as the login button, through
		// onKey.
		et_password.setOnKeyListener(this);
		cx_rem_password = (CheckBox) findViewById(R.id.cxpass);
		cx_rem_password.setChecked(rp.isChecked());
		cx_rem_password
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The checkbox state is saved as soon as it changes, but the credentials
						// themselves are saved or removed only at the next login attempt.
						SharedPreferencesHelper.putBoolean(
								getApplicationContext(), "isChecked",
								isChecked);
					}
				});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvFindPassWord) {
			new IntentUtil(this).skipActivity(FindPassWordActivity.class);
		} else if (v.getId() == R.id.btn_login) {
			verification();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btnRegister) {
			new IntentUtil(this).skipActivity(RegisterActivity.class);
		} else if (v.getId() == R.id.llBottom) {
			// intent 传递参数news,根据参数情况，是否跳转到新闻界面
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("news", true);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of Enter acts, and false is returned, so the key event still goes on to
		// other handlers.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				verification();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 检测用户名是否为空
	 * */
	private void verification() {
		// 用户名
		if ((et_username.getText().toString() != null && !""
				.equals(et_username.getText().toString()))) {
			// 用户密码
			if ((et_password.getText().toString() != null && !""
					.equals(et_password.getText().toString()))) {
				// 是否记住用户名与用户密码
				rp.setChecked(cx_rem_password.isChecked());
				// 存储用户名与用户密码
				if (rp.isChecked()) {
					// Saved as entered, under the same keys initView reads back to prefill the
					// fields.
					SharedPreferencesHelper.putString(getApplicationContext(),
							"lname", et_username.getText().toString());
					SharedPreferencesHelper.putString(getApplicationContext(),
							"upass", et_password.getText().toString());
				} else {
					// Unchecking the box deletes both stored values, so the fields start empty on
					// the next visit.
					SharedPreferencesHelper.removeKey(getApplicationContext(),
							"lname");
					SharedPreferencesHelper.removeKey(getApplicationContext(),
							"upass");
				}
				tip = new CustomProgressDialog(this);
				tip.setMessage(R.string.login_info);
				tip.show();

				// 密码登录
				HttpConnect httpConnect = new HttpConnect();
				// Service person, method doLogin; the result is delivered to mHandler with what
				// set to MSG_LOGIN.
				httpConnect
						.sendPostHttp(JsonParams.newLogin(et_username.getText()
								.toString(), et_password.getText().toString()),
								this, "person", "doLogin", mHandler, MSG_LOGIN);
			} else {
				// An empty password only gets focus and a toast; nothing is saved or sent.
				et_password.requestFocus();
				showCustomToast(this.getString(R.string.password_not_null));
			}
		} else {
			et_username.requestFocus();
			showCustomToast(this.getString(R.string.username_not_null));
		}
	}

	@Override
	public void onSizeChange(boolean flag, int w, int h) {
		/**
		 * 布局切换
		 * */
		if (flag == true) {
			// When flag is true the content is shifted up 10 pixels, the bottom bar is hidden and
			// the compact horizontal logo replaces the vertical one; false restores all of this.
			layout.setPadding(0, -10, 0, 0);
			boot.setVisibility(View.GONE);
			login_logo_layout_v.setVisibility(View.GONE);
			login_logo_layout_h.setVisibility(View.VISIBLE);
		} else {
			layout.setPadding(0, 0, 0, 0);
			boot.setVisibility(View.VISIBLE);
			login_logo_layout_v.setVisibility(View.VISIBLE);
			login_logo_layout_h.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back press is consumed and shows the exit dialog instead of finishing; other keys go
		// to the default handling.
		boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			result = true;
			exitApp();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void exitApp() {
		initDialog();
	}

	private void initDialog() {
		tipDialog = new TipDialog(this);
		tipDialog.setTitleMessage("确定退出程序？");
		// Confirming clears the session, marks its state as changed, removes the cached profile
		// keys and finishes all activities held by ExitManager; the saved lname and upass are not
		// in the list, so they survive.
		tipDialog.setOneTip(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				// 清除全局变量数据（用户会话及登录状态）
				session.clearPersonSession();
				session.setStateChange(true);
				// 退出时清除缓存文件中的个人数据
				SharedPreferencesHelper.removeKeys(LoginFirstActivity.this,
						"id", "person_iname", "person_sex", "person_email",
						"trade_job_desc", "person_zw", "person_signature",
						"person_nickname", "person_company", "fans_count",
						"follow_count", "isExpert");
				ExitManager.getInstance().finish();
			}
		});
		Button cancel = tipDialog.getCancel();
		cancel.setVisibility(View.VISIBLE);
		// The dialog's extra view is given the same visibility as the cancel button, so both are
		// shown.
		tipDialog.getView().setVisibility(cancel.getVisibility());
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and leaves the app running.
				tipDialog.dismiss();

			}
		});
		tipDialog.show();
	}

}
