/*
 * Lets the user type a question and submit it, then offers to stay on the page or leave. The
 * submit button runs commitQuestion, which shows a progress dialog and sends
 * CMD_SUBMIT_ZHIYE_QUESTION through the registered SubmitQuestionCmd. The
 * RES_SUBMIT_ZHIYE_QUESTION reply, or a SoftException for that command, closes the dialog and
 * reports the outcome. A text watcher keeps the character counter and the submit button's state in
 * step with the field.
 */
package com.elririo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.cmd.jobguide.SubmitQuestionCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.SuggestionSendView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.dialog.SuccessDialog;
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
 * 
 * @功能描述 解读职业化问答页面 
 */
@ELayout(Layout = R.layout.activity_dowantqustion)
public class DowantQustionActivity extends ElanwBaseActivity{
	
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.btnRight)
	private Button btnRight;		//提交按钮
	@EWidget(id=R.id.etQuestionContent)
	private EditText et_qusetion;	//内容
	@EWidget(id=R.id.user_feedback_send_view)
	private SuggestionSendView sendview;
	/**
	 * Clears the question field when the send view invokes it.
	 */
	private SuggestionSendView.CallBack callBack; //发送信息回调 
	@EWidget(id=R.id.tab_title_content)
	private TextView tvTitle;
	
	/**
	 * Holds the trimmed text of the most recent submit attempt.
	 */
	private String strContent = ""; 		 //问题内容
	private CustomProgressDialog dialog;     //提交框
	private InputMethodManager imm;
	private SuccessDialog successDialog;
	
	@Override
	public void registNotifications() {
		registNotification("CMD_SUBMIT_ZHIYE_QUESTION", new SubmitQuestionCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SUBMIT_ZHIYE_QUESTION");
	}
	
	@Override
	public String[] listNotificationInterests() {
		return new String[] { 
				"RES_SUBMIT_ZHIYE_QUESTION",
				};
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		// Any notification reaching this page closes the progress dialog first, before its name is
		// checked.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_SUBMIT_ZHIYE_QUESTION".equals(notification.getName())) {//提问
			HashMap<String,Object> hashMap = (HashMap<String, Object>) notification.getObj();
			String statusStr = (String) hashMap.get("status");
			boolean isSuccess = (Boolean) hashMap.get("success");
			// Success clears the field, which through the watcher also resets the counter and
			// disables the submit button, then shows the success dialog.
			if (isSuccess) {
				et_qusetion.setText("");
				initDialog();
			}else {
				// A non-blank status from the reply is shown as it is; otherwise the generic
				// no_net_promet message is used.
				if (!StringUtil.formatString(statusStr)) {
					showToast(statusStr);
				}else {
					showToast(R.string.no_net_promet);
				}
			} 
		} 
	}
	
	@Override
	public void handleException(SoftException e) {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		// Failures of other commands only close the dialog; the error toast is limited to this
		// page's submit command.
		if (e != null && e.getNotification() != null) {
			if ("CMD_SUBMIT_ZHIYE_QUESTION".equals(e.getNotification().getName())) {// 解读职业化问答提交
				showToast(R.string.net_error2);
			}
		}
	}
	
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		iniView();
	}
	
	/**
	 * 初始化 View
	 */
	private void iniView(){
		tvTitle.setText("我要提问");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("提交");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitQuestion();
			}
		});
		callBack = new SuggestionSendView.CallBack() {
			@Override
			public void callback() {
				et_qusetion.setText("");
			}
		};
		sendview.setCallBack(callBack);
		et_qusetion.addTextChangedListener(new MyTextWatcher());
		// Shows the counter with 140 and the length of whatever text the field holds at start-up.
		sendview.setText(140,et_qusetion.getText().length());
		dialog = new CustomProgressDialog(this);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	/**
	 * 提交问题
	 */
	private void commitQuestion(){
		strContent = et_qusetion.getText().toString().trim();
		// Spaces alone can enable the button, so the trimmed text is checked again here; a blank
		// question is refused with a toast and nothing is sent.
		if (StringUtil.formatString(strContent)) {
			showToast("您提交的问题不能为空!");
		}else {
			imm.hideSoftInputFromWindow(et_qusetion.getWindowToken(), 0);
			if (null == dialog) {
				dialog = new CustomProgressDialog(this);
			} 
			dialog.setMessage("正在提交，请稍等！").show();
			// Only the person id and the question text are filled in; the other four arguments are
			// empty strings.
			JSONObject json = JsonParams.commitExpertQuestion(MyApplication.getInstance().getPersonSession().getPersonId(), "", "", "", strContent, "");
			sendNotification(new Notification("CMD_SUBMIT_ZHIYE_QUESTION", mediatorName, json));
		}
	}
	
	/**
	 * 提问成功的弹出窗
	 */
	private void initDialog(){
		// The success dialog is created once and reused, so its message and buttons are set up
		// again on each success.
		if (null == successDialog) {
			successDialog = new SuccessDialog(this);
		}
		SpannableString ss = new SpannableString("您的问题及回答将统一记录在左侧菜单栏-问答当中,您的问题会很快得到回复,请及时关注!");
    	// Characters 13 up to but not including 23 of the message are colored; these indices must
    	// move with any change to the text.
    	ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// The stay button gets only a label and visibility here, while the leave button dismisses
    	// the dialog, hides the keyboard and closes the page.
    	Button sure = successDialog.getSure();
    	sure.setText("留在此页");
    	sure.setVisibility(View.VISIBLE);
    	successDialog.setTitleMessage(ss);
    	successDialog.setOneTip(true);
    	Button cancel = successDialog.getCancel();
    	cancel.setText("离开此页");
    	cancel.setVisibility(View.VISIBLE);
    	cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				successDialog.dismiss();
				imm.hideSoftInputFromWindow(et_qusetion.getWindowToken(), 0);
				finish();
			}
		});
    	successDialog.show();
	}
	
	/**
	 * 监听输入框是不是有字
	 */
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The counter and the button both follow the raw length, spaces included.
			sendview.setText(140, s.toString().length());
			if (et_qusetion.getText().toString().length() != 0) {
				btnRight.setEnabled(true);
				btnRight.setBackgroundResource(R.drawable.btn_sure_click);
				btnRight.setTextColor(DowantQustionActivity.this.getResources().getColor(R.color.white));
			}else {
				btnRight.setEnabled(false);
				btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
				btnRight.setTextColor(DowantQustionActivity.this.getResources().getColor(R.color.hintcolor));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
	
	@Override
	protected void onDestroy() {
		// imm is set in iniView, so this relies on initView having run before the page is
		// destroyed.
		imm.hideSoftInputFromWindow(et_qusetion.getWindowToken(), 0);
		super.onDestroy();
	}

}
