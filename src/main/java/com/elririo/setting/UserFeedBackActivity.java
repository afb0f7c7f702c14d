/*
 * Collects free-text feedback plus an email or phone contact and posts it to the server.
 * initActiveX wires the title bar, a live character counter against a 500 limit, and focus
 * listeners that force the keyboard open on the contact fields. onClick validates the input in a
 * fixed order before sending; the handler maps the reply string to a toast and closes the progress
 * dialog. finish is overridden so the keyboard is hidden whenever the screen closes, including
 * after a successful send.
 */
package com.elririo.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.SuggestionSendView;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

public class UserFeedBackActivity extends BasicActivity{
	private ImageView ivBack = null;
	private EditText et_emailcontact = null;
	private EditText et_phonecontact = null;
	
	private Button btnRight;
	private TextView tvTitle;
	
	private CustomProgressDialog tip = null;  
	/**
	 * Message code the feedback request is sent with; the handler acts only on this value.
	 */
	private static final int FLAG_FEEDBACK = 5;
	private EditText et_feedback_content = null;
	
	private SuggestionSendView sendview = null;
	
	private SuggestionSendView.CallBack callBack;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case FLAG_FEEDBACK:
					// "net failed" is reported as a connection problem, "access failed" or "null"
					// as a failed submit, and any other reply as success, which also closes the
					// screen.
					if(msg.obj.toString().equals("net failed")){
						showCustomBottomToast("请检查您的网络连接！");
					}else{
						if(msg.obj.toString() == null || msg.obj.toString().equals("access failed") || 
								 msg.obj.toString().equals("null")){
							showCustomBottomToast("反馈失败...");
						}else{
							showCustomBottomToast("反馈成功...");
							finish();
						}
					}
					// Checked before dismissing because the dialog is shown only once a request is
					// actually sent.
					if(tip.isShowing()){
						tip.dismiss();
					}
				break;
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		initActiveX();
	}
	
	
	private void initActiveX() {
		tip = new CustomProgressDialog(UserFeedBackActivity.this);
		ivBack = (ImageView)findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		
		tvTitle = (TextView)findViewById(R.id.tab_title_content);
		tvTitle.setText("用户反馈");
		
		btnRight = (Button)findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("提交");
		btnRight.setOnClickListener(this);

		et_emailcontact = (EditText)findViewById(R.id.et_user_feedback_emai_address);
		et_phonecontact = (EditText)findViewById(R.id.et_user_feedback_phone_address);
		et_feedback_content = (EditText)findViewById(R.id.et_user_feedback_content);
		
		sendview = (SuggestionSendView) findViewById(R.id.user_feedback_send_view);
			
		// Clearing the text here also fires the TextWatcher below, so the counter drops back to 0
		// without a separate update.
		callBack = new SuggestionSendView.CallBack() {
				
				@Override
				public void callback() {
					et_feedback_content.setText("");
				}
			};
			
			
		sendview.setCallBack(callBack);
		sendview.setText(500, 0);
		// Each edit reports the current length against the 500 limit; for example, typing 12
		// characters shows 12 of 500.
		et_feedback_content.addTextChangedListener(new TextWatcher(){
				
			   @Override
			   public void onTextChanged(CharSequence s, int start, int before, int count){		
				   sendview.setText(500, s.toString().length());
			   }
				
			   @Override
 			   public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
			   @Override
			   public void afterTextChanged(Editable s){}});
			// Syncs the counter with any text already in the field once the watcher is attached,
			// since the earlier call only set it to 0.
			sendview.setText(500,et_feedback_content.getText().length());
			
		et_emailcontact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Switches the window to always-visible soft input when a contact field gains
					// focus, so the keyboard stays up while switching fields.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				
			}
		});
		
		et_phonecontact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRight) {
			String strEmail = null;
			String strPhone = null;
			String strFeed = null;
			String strEmailOrPhone = "";
			strEmail = et_emailcontact.getText().toString().trim();
			strPhone = et_phonecontact.getText().toString().trim();
			strFeed = et_feedback_content.getText().toString().trim();
			
			// Checks run in order and stop at the first failure: empty content, then both contacts
			// empty, then an invalid non-empty email, then an invalid non-empty phone; the failing
			// field receives focus.
			if(StringUtil.formatString(strFeed)){
				showCustomBottomToast("请输入反馈内容！");
			}else{
				if(StringUtil.formatString(strEmail) && StringUtil.formatString(strPhone)){
					showCustomBottomToast(R.string.please_phone_and_email);
				}else {
					if (!StringUtil.formatString(strEmail)
							&& !StringUtil.isEmailAddr(strEmail)) {
						showCustomBottomToast("您输入的邮箱有误！");
						et_emailcontact.requestFocus();
					} else if (!StringUtil.formatString(strPhone)
							&& !StringUtil.isMobileNum(strPhone)) {
						showCustomBottomToast("您输入的手机号码有误！");
						et_phonecontact.requestFocus();
					} else {
						// When both contacts are given and valid, only the phone number is sent.
						if(!StringUtil.formatString(strPhone)){
							strEmailOrPhone = strPhone;
						}else if(!StringUtil.formatString(strEmail)){
							strEmailOrPhone = strEmail;
						}
						tip.setMessage(R.string.submit_opinions);
						tip.show();
						// The user id and name come from shared preferences with null defaults, so
						// feedback is still sent when they were never stored.
						new HttpConnect().sendPostHttp(JsonParams.adviceJson(strFeed,strEmailOrPhone, SharedPreferencesHelper.getString(UserFeedBackActivity.this, "id", null),
								SharedPreferencesHelper.getString(UserFeedBackActivity.this, "person_iname", null)), this, "feedbackcenter", "insertObject", handler, FLAG_FEEDBACK);
					}
				}
			}
		}else if(v.getId() == R.id.ivBack){
			finish();
		}
	}
	
	/**
	 * 如果有显示输入法，在页面finish的时候，隐藏掉
	 */
	@Override
	public void finish() {
		// After the normal finish, the keyboard is hidden for each of the three input fields,
		// because any of them may hold it.
		super.finish();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(et_emailcontact.getWindowToken(),0);
		imm.hideSoftInputFromWindow(et_phonecontact.getWindowToken(),0);
		imm.hideSoftInputFromWindow(et_feedback_content.getWindowToken(),0);
		
	}
}
