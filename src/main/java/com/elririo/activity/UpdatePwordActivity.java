/*
 * Lets a logged-in user change their password. commit() checks the three fields in a fixed order
 * and stops at the first problem, focusing that field and showing a toast. Only when every check
 * passes does onClick show a progress dialog and post the stored user id, the old password and the
 * confirmed new password. The reply comes back to handler as message UPDATE_PASSWORD. On success
 * the handler wipes the in-memory and stored login data and opens the login screen; on any other
 * reply, or on a parse error, it shows a toast, and in every case it dismisses the dialog.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 修改密码
@SuppressLint("HandlerLeak")
public class UpdatePwordActivity extends BasicActivity {
	
	private ImageView ivBack;
	private TextView tvTitle;
	private Button btnCommit = null;
	
	private EditText etOldPw = null;/*原始密码*/
	private EditText etfNewPw = null;/*新密码*/
	private EditText etsNewPw = null;/*确认密码*/
	
	/**
	 * Created on each accepted submit and dismissed by handler; it stays null until the first
	 * submit.
	 */
	private CustomProgressDialog cProgressDialog = null;
	
	/**
	 * Message code passed to sendPostHttp and matched in handleMessage so the reply is routed to
	 * the password branch.
	 */
	private static final int UPDATE_PASSWORD = 5;/*修改密码*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		
		initView();
		initData();
	}
	
	/**
	 * Binds the shared title bar: the back icon and the right button both go to onClick, and the
	 * right button is shown and used as the submit action.
	 */
	protected void initView(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("修改密码");
		
		btnCommit = (Button) findViewById(R.id.btnRight);
		btnCommit.setVisibility(View.VISIBLE);
		btnCommit.setText("修改");
		btnCommit.setOnClickListener(this);
		
		etOldPw = (EditText) findViewById(R.id.et_oldpw);
		
		etfNewPw = (EditText) findViewById(R.id.et_newpw);
		
		etsNewPw = (EditText) findViewById(R.id.et_surepw);
	}
	
	protected void initData(){
		
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		if(v.getId() == R.id.ivBack){
			finish();
			// Hides the soft keyboard for each of the three fields, using that field's window
			// token, as the screen closes.
			AndroidUtils.editLoseFocus(etOldPw.getWindowToken());
			AndroidUtils.editLoseFocus(etfNewPw.getWindowToken());
			AndroidUtils.editLoseFocus(etsNewPw.getWindowToken());
		}else if(v.getId() == R.id.btnRight){
			// No dialog or request is created unless every check in commit() passes.
			if(commit()){
				cProgressDialog = new CustomProgressDialog(UpdatePwordActivity.this);
				cProgressDialog.setMessage(R.string.ing_update_password);
				cProgressDialog.show();
				
				HttpConnect connect = new HttpConnect();
				JsonParams params = new JsonParams();
				// The confirmation field is sent as the new password; commit() has already made
				// sure it equals the new-password text exactly. The user id is read from stored
				// preferences under "id", with null as the default.
				JSONObject json = params.updatePassWord(SharedPreferencesHelper.getString(UpdatePwordActivity.this, "id" , null), etOldPw.getEditableText().toString(), etsNewPw.getEditableText().toString());
				connect.sendPostHttp(json, UpdatePwordActivity.this, "persondeal", "updatePassword", handler, UPDATE_PASSWORD);
			}
		}
	}
	
	/**
	 * Runs on the main thread, so it may touch views; for UPDATE_PASSWORD, msg.obj is parsed as
	 * the JSON reply text.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UPDATE_PASSWORD:
					try {
						// 修改密码结果
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String status = jsonObject.optString("status");
						String code = jsonObject.optString("code");
						// Success needs both status "OK" and code "200"; for example status "OK"
						// with code "500" falls through to the failure toast.
						if("OK".equals(status) && "200".equals(code)){
							showCustomBottomToast("修改密码成功,请重新登录！");
							
							// The in-memory session is cleared and flagged as changed first, then
							// the persisted session object and the stored profile keys, including
							// "upass", are removed, so no saved login remains when the login
							// screen opens.
							MyApplication.getInstance().getPersonSession().clearPersonSession();
							MyApplication.getInstance().setIsLoginOut(true);
							MyApplication.getInstance().getPersonSession().setStateChange(true);
							
							SharedPreferencesHelper.putObject(UpdatePwordActivity.this, "personSession", null);
							SharedPreferencesHelper.removeKeys(UpdatePwordActivity.this, "id","person_iname", "person_sex", "person_email", "trade_job_desc", 
									"person_zw", "person_signature","person_nickname","person_company","fans_count","follow_count","isExpert","upass");
							SharedPreferences preferences = getSharedPreferences("xiaoshi",
									MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							// The "xiaoshi" store is reset to 0 as part of the logout.
							editor.putInt("xiaoshi", 0);
							editor.commit();
							
							// A fresh empty PersonSession replaces the cleared one, so the
							// application holds a new instance rather than the old cleared object.
							PersonSession personSession = new PersonSession();
							MyApplication.getInstance().setPersonSession(personSession);
							
							Intent intent = new Intent();
							intent.setClass(UpdatePwordActivity.this, LoginActivity.class);
							startActivity(intent);
						}else{
							showCustomBottomToast("修改密码失败...");
						}
						// cProgressDialog is set here, because onClick created it before sending
						// the request that produced this reply.
						if(cProgressDialog.isShowing()){
							cProgressDialog.dismiss();
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON lands here and is reported as a network
						// problem.
						showCustomBottomToast("哎呀！网络不给力，请稍后再试！");
						if(cProgressDialog.isShowing()){
							cProgressDialog.dismiss();
						}
					}
					break;
				default:
					break;
			}
		}
		
	};
	
	/**
	 * Returns true only when every check passes. Checks run in this order: the old password is
	 * present, 6 to 20 long and matches the stored "upass"; the new password is present and 6 to
	 * 20 long; the confirmation is present, 6 to 20 long and equal to the new password; finally
	 * none of the three is flagged by StringUtil.isTeShuChar. Each failure focuses one field,
	 * shows one toast and skips the later checks.
	 */
	private boolean commit(){
		boolean result = false;
		if(StringUtil.userlessEdit(etOldPw.getText())){
			etOldPw.requestFocus();
			showCustomBottomToast("请输入当前密码！");
		}else{
			// Length is taken after trimming and the range is inclusive: " abc12 " trims to 5 and
			// fails, "abc123" (6) passes, and 21 characters fail. A length failure here shows the
			// same message as a wrong password.
			if(etOldPw.getText().toString().trim().length() >=6 && etOldPw.getText().toString().trim().length() <=20){
				// The default passed to getString is the typed old password itself, so when no
				// "upass" is stored the comparison succeeds; otherwise the untrimmed text must
				// match exactly.
				if(SharedPreferencesHelper.getString(UpdatePwordActivity.this, "upass", etOldPw.getText().toString()).equals(etOldPw.getText().toString())){
					if(StringUtil.userlessEdit(etfNewPw.getText())){
						etfNewPw.requestFocus();
						showCustomBottomToast("请输入新密码");
					}else{
						if(etfNewPw.getText().toString().trim().length() >=6 && etfNewPw.getText().toString().trim().length() <=20){
							if(StringUtil.userlessEdit(etsNewPw.getText())){
								etsNewPw.requestFocus();
								showCustomBottomToast("请重新输入密码！");
							}else{
								if(etsNewPw.getText().toString().trim().length() >=6 && etsNewPw.getText().toString().trim().length() <=20){
									// Equality compares untrimmed text, unlike the trimmed length
									// checks, so "abc123" and "abc123 " differ. On a mismatch,
									// focus goes to the new-password field, not the confirmation
									// field.
									if(!TextUtils.equals(etsNewPw.getText().toString(), etfNewPw.getText().toString())){
										etfNewPw.requestFocus();
										showCustomBottomToast("两次输入的密码不一致！");
									}else{
										if(StringUtil.isTeShuChar(etOldPw.getText().toString().trim())){
											etOldPw.requestFocus();
											showCustomBottomToast("密码之中不能包含特殊字符");
										}else{
											if(StringUtil.isTeShuChar(etfNewPw.getText().toString().trim())){
												etfNewPw.requestFocus();
												showCustomBottomToast("新密码之中不能包含特殊字符");
											}else{
												if(StringUtil.isTeShuChar(etsNewPw.getText().toString().trim())){
													etsNewPw.requestFocus();
													showCustomBottomToast("确认密码之中不能包含特殊字符");
												}else{
													result = true;
												}
											}
										}	
										
									}
								}else{
									etsNewPw.requestFocus();
									showCustomBottomToast("密码长度必须在6-20位！");
								}
							}
						}else{
							etfNewPw.requestFocus();
							showCustomBottomToast("密码长度必须在6-20位！");
						}
					}
				}else{
					etOldPw.requestFocus();
					showCustomBottomToast("原始密码有误！");
				}
			}else{
				etOldPw.requestFocus();
				showCustomBottomToast("原始密码有误！");
			}
		}
		return result;
	}
	
	
	/**
	 * Wraps the message in a gray ForegroundColorSpan covering its full length, from 0 to
	 * estring.length(), and sets it as the field's error text.
	 */
	private void setError(String estring, EditText editText){
		int ecolor = Color.GRAY;
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		editText.setError(ssbuilder);
	}
	
}
