/*
 * Lets a user sign in to a company account and then link that company to their personal account.
 * initView takes the session model from saved state or from MyApplication, and wires the back,
 * login and external-link controls. Pressing login checks the three fields in canCommit, shows a
 * progress dialog and posts CMD_COMPANY_LOGIN. The RES_COMPANY_LOGIN reply in handNotification
 * dismisses the dialog. On success it stores the returned company id, posts CMD_BIND_COMPANY_USER,
 * flags the application as bound and opens CompanyHomeActivity with that id. On failure it shows
 * the server's status_desc.
 */
package com.elririo.main.activity.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.company.BindCompanyAndUserCmd;
import com.elririo.cmd.company.CompanyLoginCmd;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * The widget fields are never assigned in this class, so every EWidget id must exist in the layout
 * named by ELayout.
 */
@ELayout(Layout=R.layout.activity_company_login)
public class CompanyLoginActivity extends ElanwBaseActivity implements View.OnClickListener{
	@EWidget(id=R.id.btnLogin)
	private Button btnLogin;
	@EWidget(id=R.id.etSaftcode)
	private EditText etSaftcode;
	@EWidget(id=R.id.etUsername)
	private EditText etUsername;
	@EWidget(id=R.id.etpassword)
	private EditText etpassword;
	@EWidget(id=R.id.tab_title_content)
	private TextView tab_title_content;
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.rlWgz)
	private RelativeLayout btnWgz;
	private CustomProgressDialog customDialog;
	/**
	 * Company session that receives the company id on login; it is saved and restored under
	 * "param_key".
	 */
	private CompanySessionMdl sessionMdl;

	@Override
	public void registNotifications() {
		// Each name here must match a name passed to sendNotification below, and
		// removeNotifications must remove the same two names.
		registNotification("CMD_COMPANY_LOGIN", new CompanyLoginCmd());
		registNotification("CMD_BIND_COMPANY_USER", new BindCompanyAndUserCmd());
	}
	
	@Override
	public void removeNotifications() {
		removeNotification("CMD_COMPANY_LOGIN");
		removeNotification("CMD_BIND_COMPANY_USER");
	}

	@Override
	public String[] listNotificationInterests() {
		// Only these response names are delivered to handNotification.
		return new String[] { 
				"RES_COMPANY_LOGIN",
				"RES_BIND_COMPANY_USER"
		};
	}
	
	@Override
	public void handNotification(INotification notification) {
		if ("RES_COMPANY_LOGIN".equals(notification.getName())) {
			dismissDialog();
			@SuppressWarnings("unchecked")
			HashMap<String,Object> data=(HashMap<String, Object>) notification.getObj();
			// The cast unboxes directly, so the reply map must carry a Boolean under "success".
			boolean success = (Boolean) data.get("success");
			if(success){
				if(sessionMdl!=null){
					// The id must be stored before bindCompanyAndUser runs, because that method
					// reads it back from sessionMdl.
					sessionMdl.setCompanyId(data.get("company_id").toString());
				}
				bindCompanyAndUser();
				MyApplication.getInstance().setBdCompany(true);
				Intent intent = new Intent();
				intent.setClass(this, CompanyHomeActivity.class);
				// CompanyHomeActivity receives the company id as the "cid" extra.
				intent.putExtra("cid", sessionMdl.getCompanyId());
				startActivity(intent);
				finish();
			} else {
				// Login failures show the server's own message rather than a local string.
				showToast(data.get("status_desc").toString());
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Any exception only closes the dialog, so the user can correct the fields and press login
		// again.
		dismissDialog();
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// After recreation the saved model is used instead of reading the application session
		// again.
		if (savedInstanceState != null) {
			sessionMdl = (CompanySessionMdl) savedInstanceState.getSerializable("param_key");
		} else {
			sessionMdl = MyApplication.getInstance().getSession();
		}
		ivBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnWgz.setOnClickListener(this);
		tab_title_content.setText("企业登录");
		customDialog = new CustomProgressDialog(this);
	}
	
	@Override
	public void finish() {
		// Dismissing first keeps the progress dialog from outliving the activity when it is left
		// from any path.
		dismissDialog();
		super.finish();
	}

	public void dismissDialog(){
		if(customDialog != null && customDialog.isShowing()){
			customDialog.dismiss();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-null model is stored, so a restore with nothing saved leaves sessionMdl null.
		if(sessionMdl!=null){
			outState.putSerializable("param_key", sessionMdl);
		}
	}
	
	public void doLoginCompany(){
		// All three fields are trimmed the same way canCommit trims them, and the two fixed "0"
		// arguments are passed as they are.
		JSONObject param = JsonParams.doLogin(etUsername.getText().toString().trim(), etpassword.getText().toString().trim(), "0", "0",etSaftcode.getText().toString().trim());
		sendNotification(new Notification("CMD_COMPANY_LOGIN", mediatorName, param));
	}
	
	public void bindCompanyAndUser(){
		// Needs both a company id in sessionMdl and a signed-in person session.
		JSONObject jsonparam = JsonParams.bdCompanyInfo(sessionMdl.getCompanyId(), MyApplication.getInstance().getPersonSession().getPersonId());
		sendNotification(new Notification("CMD_BIND_COMPANY_USER", mediatorName, jsonparam));
	}
	
	/**
	 * Checks run in order and only the first failing one shows a toast, e.g. username "bob" with a
	 * 5-character password stops at pwd_length_error. Password and safe code must each be 6 to 20
	 * characters inclusive after trimming.
	 */
	private boolean canCommit(){
		boolean flag = false;
		String username = etUsername.getText().toString().trim();
		String passWord = etpassword.getText().toString().trim();
		String saftCode = etSaftcode.getText().toString().trim();
		if(StringUtil.formatString(username)){ 
			showToast(R.string.account_null_error);
		}else if(StringUtil.formatString(passWord)){
			showToast(R.string.pwd_null_error);
		}else if (!((passWord.length() >= 6) && (passWord.length() <= 20))) {
			showToast(R.string.pwd_length_error);
		}else if(StringUtil.formatString(saftCode)){
			showToast(R.string.saft_null_error);
		}else if (!((saftCode.length() >= 6) && (saftCode.length() <= 20))) {
			showToast(R.string.saft_length_error);
		}else {
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnLogin:
			if(canCommit()){
				// The dialog stays up until handNotification or handleException dismisses it.
				customDialog.setMessage("正在登入企业帐号,请稍等！").show();
				doLoginCompany();
			}
			break;
		case R.id.rlWgz:
			// ACTION_VIEW hands the link to whatever app on the device can open it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://m.recruit.example/wgz/index"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
