/*
 * Runs the first registration screen, where the user enters a phone number, receives and enters an
 * SMS verification code, then sets a password. Four panels are toggled in order: welcome_yl, then
 * ll_regnow (phone), then ll_yzcode (code), then ll_regCode (password). Requests go out as CMD_*
 * notifications, and their RES_* replies come back through handNotification, which moves the
 * panels forward or opens the next screen. A CountDownTimer posts a message to the handler each
 * second; the handler decrements timer, updates btnCode and polls the inbox for the code. The
 * tvSkip path asks the server for a code and number and hands them, with the phone, to
 * NewRegisteThreeActivity.
 */
package com.elririo.main.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.cmd.register.NewGetRegisteCodeCmd;
import com.elririo.cmd.register.NewRegistIngCmd;
import com.elririo.cmd.register.NewSdGetOneCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.NewPrometDialog;
import com.elririo.entity.SmsBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.setting.YonghXieyi;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.SmsUtil;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 注册第一步页面
 *
 */
@ELayout(Layout = R.layout.activity_register_first)
public class NewRegisteFirstActivity extends ElanwBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
	@EWidget(id = R.id.llLogin)
	private LinearLayout llLogin;
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	private String Pid;

	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.btnNext)
	private Button btnNext;
	@EWidget(id = R.id.tvXieYi)
	private TextView tvXieYi;
	@EWidget(id = R.id.btnSure)
	private Button btnSure;
	@EWidget(id = R.id.etPhone)
	private EditText etPhone;
	@EWidget(id = R.id.etPwd)
	private EditText etPwd;
	@EWidget(id = R.id.etCode)
	private EditText etCode;
	@EWidget(id = R.id.btnCode)
	private Button btnCode;
	@EWidget(id = R.id.btnCheckCode)
	private Button btnCheckCode;
	@EWidget(id = R.id.ll_regCode)
	private LinearLayout ll_regCode;
	@EWidget(id = R.id.ll_yzcode)
	private LinearLayout ll_yzcode;

	@EWidget(id = R.id.tvSkip)
	private TextView tvSkip;
	@EWidget(id = R.id.btnstartNow)
	private Button btnstartNow;
	@EWidget(id = R.id.welcome_yl)
	private LinearLayout welcome_yl;
	@EWidget(id = R.id.ll_regnow)
	private LinearLayout ll_regnow;

	/**
	 * Created in initView with a 60 s span and 1 s ticks; only started after a successful
	 * RES_GET_CODE.
	 */
	private MyCount cdt = null;
	private boolean isEnabled = true;
	/**
	 * Countdown span in milliseconds; divided by 1000 to seed the seconds counter, so 60 * 1000
	 * gives 60.
	 */
	private int countdown = 60 * 1000;
	private CustomProgressDialog dialog = null;
	/**
	 * Set only when the server confirms the code was sent; the checks that advance to the password
	 * panel require it, so a typed 6-digit code alone is not enough.
	 */
	private Boolean codeSent = false;
	private int type = 0x264;
	private static final int CHANGE_TIME = 0x0fd;
	/**
	 * Seconds left on btnCode, decremented by the handler on each tick and reseeded from countdown
	 * on every successful send.
	 */
	private int timer;
	private IntentFilter intentfilter;

	/**
	 * Binds each outgoing request name to the command that performs it; the RES_* names below are
	 * the replies this screen listens for.
	 */
	@Override
	public void registNotifications() {
		registNotification("CMD_GET_CODE", new NewGetRegisteCodeCmd());
		registNotification("CMD_REGIST_ING", new NewRegistIngCmd());
		registNotification("CMD_SHOU_DONG_ONE", new NewSdGetOneCmd());

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_CODE");
		removeNotification("CMD_REGIST_ING");
		removeNotification("CMD_SHOU_DONG_ONE");

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_CODE", "RES_REGIST_ING", "RES_SHOU_DONG_ONE", };
	}

	/**
	 * Any reply first dismisses the progress dialog if one is showing, then branches on the reply
	 * name; each map is read for a Boolean "success" key, and a missing key would fail on
	 * unboxing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_GET_CODE".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			// On success, shows the code panel, locks btnCode and starts the countdown; on
			// failure, re-enables btnCode so the user can retry, and shows the server's "desc".
			if ((Boolean) hashMap.get("success")) {
				ll_regnow.setVisibility(View.GONE);
				ll_yzcode.setVisibility(View.VISIBLE);
				etPwd.requestFocus();
				isEnabled = false;
				btnCode.setEnabled(isEnabled);
				codeSent = true;
				// With countdown at 60000 this seeds 60; the first tick shows "59 秒".
				timer = countdown / 1000;
				cdt.start();
				showToast("验证码已发送到您的手机,请查收!");
			} else {
				isEnabled = true;
				btnCode.setEnabled(isEnabled);
				showToast(hashMap.get("desc").toString());
			}
		} else if ("RES_REGIST_ING".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hashMap.get("success")) {
				// etCode holds the password on this screen (btnSure checks it as 密码), so it is
				// stored under "upass" together with the phone under "lname".
				SharedPreferencesHelper.putString(this, "lname", etPhone.getText().toString().trim());
				SharedPreferencesHelper.putString(this, "upass", etCode.getText().toString().trim());
				showToast(hashMap.get("status_desc").toString());
				Pid = hashMap.get("personId").toString();
				// The new personId is written into the shared session and also passed to the
				// second page as "pId"; finish() removes this page from the back stack.
				MyApplication.getInstance().getPersonSession().setPersonId(hashMap.get("personId").toString());
				MyApplication.getInstance().setPersonSession(MyApplication.getInstance().getPersonSession());
				Intent intentsecond = new Intent();
				intentsecond.putExtra("pId", Pid);
				intentsecond.setClass(NewRegisteFirstActivity.this, NewRegisteSecondActivity.class);
				startActivity(intentsecond);
				finish();
			} else {
				showToast(hashMap.get("status_desc").toString());
			}
		}

		else if ("RES_SHOU_DONG_ONE".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hashMap.get("success")) {
				// The code and number from the server are forwarded with the phone to the third
				// page; on failure nothing is shown.
				code = (String) hashMap.get("code");
				number = (String) hashMap.get("number");
				Intent intent = new Intent();
				intent.putExtra("code", code);
				intent.putExtra("number", number);
				intent.putExtra("phone", etPhone.getText().toString().trim());
				intent.setClass(NewRegisteFirstActivity.this, NewRegisteThreeActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Exceptions without a notification are ignored; a failed code request re-enables btnCode and
	 * relabels it for manual retry.
	 */
	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if ("CMD_GET_CODE".equals(exception.getNotification().getName())) {
				type = 0x263;
				isEnabled = true;
				btnCode.setEnabled(isEnabled);
				btnCode.setText("手动获取");
				showToast("获取验证码失败!");
			} else if ("CMD_REGIST_ING".equals(exception.getNotification().getName())) {
				showToast("注册失败!");
			}
		}
	}

	/**
	 * Runs on the main thread, so the tick work here can change views that the CountDownTimer
	 * callbacks must not touch directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case CHANGE_TIME:
				timer--;
				// While more than one second remains, the label is refreshed and the SMS inbox is
				// checked again; at 1 the button is restored and the timer stopped. From a start
				// of 60, this takes 59 ticks.
				if (timer > 1) {
					btnCode.setText(timer + " 秒");
					scanCode();
				} else {
					type = 0x263;
					isEnabled = true;
					btnCode.setEnabled(isEnabled);
					btnCode.setText("点击获取验证码");
					cdt.cancel();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * An int extra "type" of 1 pre-fills the phone from the "iphone" extra and skips the welcome
	 * panel, the same steps btnstartNow performs.
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		if (getIntent().getIntExtra("type", 0) == 1) {
			etPhone.setText(getIntent().getStringExtra("iphone"));
			etPhone.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			welcome_yl.setVisibility(View.GONE);
			ll_regnow.setVisibility(View.VISIBLE);
		}
		ivBack.setOnClickListener(this);
		title.setText("注册一览");
		cdt = new MyCount(countdown, 1000);
		btnCode.setOnClickListener(this);
		btnstartNow.setOnClickListener(this);
		btnCheckCode.setOnClickListener(this);
		tvXieYi.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		tvSkip.setOnClickListener(this);
		llLogin.setOnClickListener(this);
		etCode.addTextChangedListener(new MyTextWatcher());
		etPwd.setOnEditorActionListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		if (cdt != null) {
			cdt.cancel();
		}
		// Stopping the timer and dropping queued ticks keeps the handler from updating views after
		// the activity is gone.
		handler.removeMessages(CHANGE_TIME);
		super.onDestroy();
	}

	/** 获取验证码 */
	public void getCode() {
		// btnCode is disabled before the request; it is re-enabled only by a failed reply, an
		// exception, or the end of the countdown.
		isEnabled = false;
		btnCode.setEnabled(isEnabled);
		JSONObject params = JsonParams.sendAuthCode(etPhone.getText().toString().trim());
		sendNotification(new Notification("CMD_GET_CODE", mediatorName, params));
	}

	/** 进行注册请求 */
	public void registeIng() {
		// Sends the code field (etPwd), the phone and the password field (etCode); the reply
		// arrives as RES_REGIST_ING.
		JSONObject params = JsonParams.userRegister(etPwd.getText().toString().trim(),
				etPhone.getText().toString().trim(), etCode.getText().toString().trim());
		sendNotification(new Notification("CMD_REGIST_ING", mediatorName, params));
	}

	/**
	 * Starts the tvSkip path; the reply RES_SHOU_DONG_ONE opens the third page.
	 */
	public void getCodeFirst() {
		JSONObject params = JsonParams.sdFirst(etPhone.getText().toString().trim());
		sendNotification(new Notification("CMD_SHOU_DONG_ONE", mediatorName, params));
	}

	String code = "";
	String number = "";

	/**
	 * Called on every tick while the countdown runs; when SmsUtil finds a code, it stops the
	 * countdown, fills the code field and unlocks btnCode.
	 */
	public void scanCode() {
		SmsUtil.getInstance(this).getSmsInPhone(System.currentTimeMillis());
		SmsBean bean = SmsUtil.getInstance(this).parseSmsDataList();
		if (bean != null) {
			if (cdt != null) {
				cdt.cancel();
			}
			etPwd.setText(bean.getCode());
			btnCode.setEnabled(true);
			btnCode.setText("点击获取验证码");
			showToast("验证码,获取成功,即将跳转!");
			// After 2.5 s, it advances to the password panel only if the filled code is exactly 6
			// characters and a send was confirmed; otherwise the user stays on the code panel.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (etPwd.getEditableText().toString().trim().length() == 6 && codeSent) {
						ll_yzcode.setVisibility(View.GONE);
						ll_regCode.setVisibility(View.VISIBLE);
						etCode.requestFocus();
					}
				}
			}, 2500);
		}
	}

	/**
	 * Handles every clickable view registered in initView.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvXieYi:
			intent.setClass(NewRegisteFirstActivity.this, YonghXieyi.class);
			startActivity(intent);
			break;
		case R.id.btnstartNow:
			etPhone.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			welcome_yl.setVisibility(View.GONE);
			ll_regnow.setVisibility(View.VISIBLE);
			break;
		case R.id.llLogin:
			Intent lIntent = new Intent();
			lIntent.setClass(this, LoginActivity.class);
			startActivity(lIntent);

			break;
		case R.id.btnCheckCode:
			// Checks only that the phone is non-empty and at least 11 characters long; btnCode
			// below requests a code with no check at all.
			if (StringUtil.formatString(etPhone.getEditableText().toString().trim())) {
				showToast("手机号码不能为空!");
			} else if (etPhone.getEditableText().toString().trim().length() < 11) {
				showToast("你输入的手机号码有误!");
			} else {
				getCode();
			}
			break;
		case R.id.btnCode:
			getCode();
			break;
		case R.id.btnNext:
			if (etPwd.getEditableText().toString().trim().length() < 6) {
				showToast("验证码为6位数字");
				return;
			}
			// Codes shorter than 6 were rejected above; longer ones, or any code before codeSent
			// is set, leave the panel unchanged without a message.
			if (etPwd.getEditableText().toString().trim().length() == 6 && codeSent) {
				ll_yzcode.setVisibility(View.GONE);
				ll_regCode.setVisibility(View.VISIBLE);
				etCode.requestFocus();
			}
			break;
		case R.id.tvSkip:
			final NewPrometDialog newPrometDialog = new NewPrometDialog(this);
			if (StringUtil.formatString(etPhone.getText().toString().trim())) {
				showToast("手机号码不能为空!");
			} else if (!StringUtil.isMobileNum(etPhone.getText().toString().replace(" ", ""))) {
				showToast("你输入的手机号码有误!");
			} else {
				newPrometDialog.show();
				newPrometDialog.getTvClose().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						newPrometDialog.dismiss();
					}
				});
				// The code-and-number request is sent only when the user confirms in the dialog;
				// closing it sends nothing.
				newPrometDialog.getTvClick().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						newPrometDialog.dismiss();
						getCodeFirst();
					}
				});
			}

			break;
		case R.id.btnSure:
			// Only emptiness is checked here; spaces alone count as empty.
			if (etCode == null || "".equals(etCode.getText().toString().replace(" ", ""))) {
				showToast("密码不能为空");
			} else {
				registeIng();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Besides CJK ideographs, it also matches general punctuation, CJK symbols and half/full-width
	 * forms, so a full-width comma counts as Chinese.
	 */
	public boolean isChinese(char a) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/**
	 * Holds no state of its own; each tick is forwarded to the handler, which owns the counting
	 * and the label.
	 */
	private class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			handler.sendEmptyMessage(CHANGE_TIME);
		}

		@Override
		public void onFinish() {
			// Only the flag changes here; the button is re-enabled by the handler when timer drops
			// to 1.
			isEnabled = true;
		}
	}

	/**
	 * Rejects Chinese characters in the password field (etCode) one at a time.
	 */
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				int position = s.length() - 1;
				char[] cTemp = s.toString().toCharArray();
				// Scans from the end, so the last matching character is removed; the delete fires
				// this watcher again, which then removes the next match until none remain.
				for (int i = position; i >= 0; i--)
					if (isChinese(cTemp[i])) {
						s.delete(i, i + 1);
						showToast("密码不能为中文!");
						break;
					}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	/**
	 * 输入法点击"下一步"时，验证码为6位且已发送成功则切换到设置密码界面
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_NEXT:
			if (etPwd.getEditableText().toString().trim().length() == 6 && codeSent) {
				ll_yzcode.setVisibility(View.GONE);
				ll_regCode.setVisibility(View.VISIBLE);
				etCode.requestFocus();
			}
			break;

		}
		// Always returns true, so the keyboard action is consumed even when the code is not yet
		// valid.
		return true;
	}
}
