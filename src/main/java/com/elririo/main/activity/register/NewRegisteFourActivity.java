/*
 * Sets the password on the fallback registration path and completes registration on the server. It
 * takes code, number and phone from the launching intent, checks the typed password, and sends all
 * four values as CMD_SHOU_DONG_TWO while a progress dialog is showing. On a successful
 * RES_SHOU_DONG_TWO, it saves the login details and person id, updates the shared session, and
 * opens NewRegisteSecondActivity.
 */
package com.elririo.main.activity.register;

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
import com.elririo.cmd.register.NewSdGetTwoCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 设置密码并完成注册的页面
 * 
 *
 */
@ELayout(Layout = R.layout.activity_register_four)
public class NewRegisteFourActivity extends ElanwBaseActivity implements View.OnClickListener {
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.btnRegiste)
	private Button btnRegiste;
	@EWidget(id = R.id.etPwd)
	private EditText etPwd;
	/**
	 * Filled in initView from the intent extras of the same names, and sent back unchanged with
	 * the password.
	 */
	private String code = "";
	private String number = "";
	private String phone = "";
	private CustomProgressDialog dialog = null;

	@Override
	public void registNotifications() {
		registNotification("CMD_SHOU_DONG_TWO", new NewSdGetTwoCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SHOU_DONG_TWO");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_SHOU_DONG_TWO", };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The progress dialog is dismissed before the reply is read; on success, this page stays
		// in the back stack, since finish is not called.
		if ("RES_SHOU_DONG_TWO".equals(notification.getName())) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if ((Boolean) hashMap.get("success")) {
				showToast(hashMap.get("status_desc").toString());
				// The phone from the intent is stored as "lname" and the typed password as
				// "upass", next to the returned personId under "id".
				SharedPreferencesHelper.putString(this, "lname", phone);
				SharedPreferencesHelper.putString(this, "upass", etPwd.getText().toString().trim());
				SharedPreferencesHelper.putString(this, "id", hashMap.get("personId").toString());
				Intent intent = new Intent();
				intent.putExtra("pId", hashMap.get("personId").toString());
				MyApplication.getInstance().getPersonSession().setPersonId(hashMap.get("personId").toString());
				MyApplication.getInstance().setPersonSession(MyApplication.getInstance().getPersonSession());
				intent.setClass(NewRegisteFourActivity.this, NewRegisteSecondActivity.class);
				NewRegisteFourActivity.this.startActivity(intent);
			} else {
				showToast((String) hashMap.get("status_desc"));
			}
		}

	}

	/**
	 * Every exception, whatever its notification, gets the same network-error toast.
	 */
	@Override
	public void handleException(SoftException exception) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showToast("网络异常,请稍后重试!");
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The casts assume String extras; a missing extra leaves the field null rather than the
		// empty default.
		code = (String) getIntent().getSerializableExtra("code");
		phone = (String) getIntent().getSerializableExtra("phone");
		number = (String) getIntent().getSerializableExtra("number");
		etPwd.addTextChangedListener(new MyTextWatcher());
		ivBack.setOnClickListener(this);
		title.setText("注册一览");
		btnRegiste.setOnClickListener(this);
	}

	public void getCodeSecond() {
		JSONObject params = JsonParams.sdSecond(phone, code, number, etPwd.getText().toString().trim());
		sendNotification(new Notification("CMD_SHOU_DONG_TWO", mediatorName, params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRegiste:
			// Passwords must be non-empty and at least 6 characters after trimming; there is no
			// upper limit here.
			if (StringUtil.formatString(etPwd.getText().toString().trim())) {
				showToast("密码不能为空!");
			} else if (etPwd.getText().toString().trim().length() < 6) {
				showToast("密码不能小于6位!");
			} else {
				// The dialog is created fresh for each attempt and dismissed by either the reply
				// or an exception.
				dialog = new CustomProgressDialog(this);
				dialog.setMessage("正在验证...请稍候!");
				dialog.show();
				getCodeSecond();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Same block set as on the first page, so full-width and CJK punctuation are rejected as well.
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

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				int position = s.length() - 1;
				char[] cTemp = s.toString().toCharArray();
				// Scans from the start and removes the first match; the delete fires the watcher
				// again, so any later matches are removed one by one.
				for (int i = 0; i < s.length(); i++)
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
}
