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
import com.quaranor.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱找回密码：提交注册邮箱，服务器把密码发到该邮箱
 */
public class FindPassWordActivity extends BasicActivity {
	private static final int FIND_PASSWORD = 1;

	private EditText etEmail;
	private CustomProgressDialog cProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		etEmail = (EditText) findViewById(R.id.et_email);
		Button btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ivBack) {
			AndroidUtils.editLoseFocus(etEmail.getWindowToken());
			finish();
		} else if (v.getId() == R.id.btn_submit) {
			String email = etEmail.getText().toString().trim();
			if ("".equals(email)) {
				etEmail.requestFocus();
				showCustomBottomToast("请输入邮箱地址！");
			} else if (!email.matches("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+")) {
				etEmail.requestFocus();
				showCustomBottomToast("邮箱格式不正确！");
			} else {
				cProgressDialog = new CustomProgressDialog(this);
				cProgressDialog.setMessage("正在提交...");
				cProgressDialog.show();
				new HttpConnect().sendPostHttp(JsonParams.checkMMBack(email), this, "person", "findPwdByEmail", handler, FIND_PASSWORD);
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FIND_PASSWORD:
				if (cProgressDialog != null && cProgressDialog.isShowing()) {
					cProgressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
					if ("OK".equals(jsonObject.optString("status"))) {
						showCustomBottomToast("密码已发送到您的邮箱，请查收！");
						finish();
					} else {
						showCustomBottomToast("该邮箱尚未注册！");
					}
				} catch (JSONException e) {
					showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
				}
				break;
			default:
				break;
			}
		}

	};
}
