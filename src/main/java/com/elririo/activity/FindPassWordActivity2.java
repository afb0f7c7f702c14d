package com.elririo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码找回密码：获取验证码，校验验证码，再重置密码
 */
public class FindPassWordActivity2 extends BasicActivity {
	private static final int GET_CODE = 1;
	private static final int CHECK_CODE = 2;
	private static final int RESET_PASSWORD = 3;

	private EditText etPhone;
	private EditText etCode;
	private EditText etNewPw;
	private EditText etSurePw;
	private CustomProgressDialog cProgressDialog;

	/** 获取验证码后服务器给出的找回编号，校验与重置都带上它 */
	private String findpwdId;
	/** 手机号码绑定的用户名 */
	private String personUname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password2);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		etNewPw = (EditText) findViewById(R.id.et_newpw);
		etSurePw = (EditText) findViewById(R.id.et_surepw);
		Button btnGetCode = (Button) findViewById(R.id.btn_get_code);
		btnGetCode.setOnClickListener(this);
		Button btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivBack) {
			finish();
		} else if (v.getId() == R.id.btn_get_code) {
			String phone = etPhone.getText().toString().trim();
			if (!phone.matches("1\\d{10}")) {
				etPhone.requestFocus();
				showCustomBottomToast("请输入正确的手机号码！");
			} else {
				showProgress("正在发送验证码...");
				new HttpConnect().sendPostHttp(JsonParams.get_yanzhengma(phone), this, "person", "findPwdSendCode", handler, GET_CODE);
			}
		} else if (v.getId() == R.id.btn_submit) {
			if (commit()) {
				showProgress("正在提交...");
				new HttpConnect().sendPostHttp(JsonParams.compileCode(findpwdId, etCode.getText().toString().trim()), this, "person", "findPwdCheckCode", handler, CHECK_CODE);
			}
		}
	}

	private boolean commit() {
		String newPw = etNewPw.getText().toString();
		if (findpwdId == null) {
			showCustomBottomToast("请先获取验证码！");
		} else if (StringUtil.userlessEdit(etCode.getText())) {
			etCode.requestFocus();
			showCustomBottomToast("请输入验证码！");
		} else if (newPw.trim().length() < 6 || newPw.trim().length() > 20) {
			etNewPw.requestFocus();
			showCustomBottomToast("密码长度必须在6-20位！");
		} else if (!newPw.equals(etSurePw.getText().toString())) {
			etSurePw.requestFocus();
			showCustomBottomToast("两次输入的密码不一致！");
		} else {
			return true;
		}
		return false;
	}

	private void showProgress(String message) {
		cProgressDialog = new CustomProgressDialog(this);
		cProgressDialog.setMessage(message);
		cProgressDialog.show();
	}

	private void dismissProgress() {
		if (cProgressDialog != null && cProgressDialog.isShowing()) {
			cProgressDialog.dismiss();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(String.valueOf(msg.obj));
			} catch (JSONException e) {
				dismissProgress();
				showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
				return;
			}
			boolean ok = "OK".equals(jsonObject.optString("status"));
			switch (msg.what) {
			case GET_CODE:
				dismissProgress();
				if (ok) {
					findpwdId = jsonObject.optString("findpwd_id");
					personUname = jsonObject.optString("person_uname");
					showCustomBottomToast("验证码已发送，请注意查收短信！");
				} else {
					showCustomBottomToast("该手机号码尚未绑定账号！");
				}
				break;
			case CHECK_CODE:
				if (ok) {
					new HttpConnect().sendPostHttp(JsonParams.resetPwd(personUname, etNewPw.getText().toString(), findpwdId),
							FindPassWordActivity2.this, "person", "findPwdReset", handler, RESET_PASSWORD);
				} else {
					dismissProgress();
					showCustomBottomToast("验证码错误！");
				}
				break;
			case RESET_PASSWORD:
				dismissProgress();
				if (ok) {
					showCustomBottomToast("密码已重置，请用新密码登录！");
					finish();
				} else {
					showCustomBottomToast("重置密码失败...");
				}
				break;
			default:
				break;
			}
		}

	};
}
