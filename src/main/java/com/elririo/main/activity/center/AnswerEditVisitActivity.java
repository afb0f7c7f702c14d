/*
 * Lets the user edit the answer to one interview question and returns the edited text to the
 * calling screen. initView reads type and uid from saved state or the intent. For type 1 it also
 * loads the ExamEditBean extra and fills the title and text box. Tapping the right button checks
 * the trimmed text, shows a progress dialog and sends CMD_EDIT_VISIT_ANSWER through submitRight.
 * The reply arrives in handNotification or handleException, which close the dialog; on success
 * finished() sets RESULT_OK with the question id and content. Type 2 branches do nothing.
 */
package com.elririo.main.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.center.AnswerEditVisitCmd;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ExamEditBean;
import com.elririo.main.ElanwBaseActivity;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_exma_list_layout)
public class AnswerEditVisitActivity extends ElanwBaseActivity implements View.OnClickListener{

	@EWidget(id=R.id.tab_title_content)
	private TextView tvTitle;
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.btnRight)
	private Button btnRight;
	
	@EWidget(id=R.id.ivDelete)
	private ImageView ivDelete;
	@EWidget(id=R.id.tvATitle)
	private TextView tvATitle;
	@EWidget(id=R.id.et_change)
	private EditText et_change;
	
	private CustomProgressDialog dialog=null;
	private ExamEditBean examEditBean;
	/**
	 * Overwritten in initView; formatNum calls pass 1 as the fallback when reading it.
	 */
	private String type="1";
	private String uid="";
	
	@Override
	public void registNotifications() {
		registNotification("CMD_EDIT_VISIT_ANSWER", new AnswerEditVisitCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_EDIT_VISIT_ANSWER");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_EDIT_VISIT_ANSWER","RES_PROJECT_PUBLIC"};
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// type and uid are saved so a recreated activity restores them in initView instead of
		// re-reading the intent.
		if(outState!=null){
			outState.putString("type", type);
			outState.putString("get_user_id", uid);
		}
	}
	
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			this.type=savedInstanceState.getString("type");
			this.uid=savedInstanceState.getString("get_user_id");
		}else{
			this.type=getIntent().getStringExtra("type");
			this.uid=getIntent().getStringExtra("get_user_id");
		}
		// Keeps the keyboard up, since the screen exists only to type an answer.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		ivBack.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		et_change.addTextChangedListener(new MyTextWatcher());
		et_change.requestFocus();
		// Only type 1 sets a title and loads the question; any other value leaves the fields
		// empty.
		switch (StringUtil.formatNum(type, 1)) {
		case 1:
			tvTitle.setText("小编专访");
			initEidtVisit();
			break;
		case 2:
			break;
		}
	}
	
	@Override
	public void handNotification(INotification notification) {
		// The dialog is closed before the name is checked, so any reply ends the waiting state.
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		if("RES_EDIT_VISIT_ANSWER".equals(notification.getName())){
			HashMap<String, Object>map=(HashMap<String, Object>) notification.getObj();
			String status_desc=(String) map.get("status_desc");
			// The reply map carries "success" and "status_desc"; the screen closes only when
			// status_desc gets the same formatString check that onClick uses to detect missing
			// input.
			if((Boolean) map.get("success")){
				if(StringUtil.formatString(status_desc)){
					if("1".equals(type)){
						finished();
					}
				}else{
					showToast(status_desc);
				}
			}else{
				showToast("回答问题失败!");
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		// Network errors from other commands are ignored here.
		if(exception!=null&&"CMD_EDIT_VISIT_ANSWER".equals(exception.getNotification().getName())){
			showToast(R.string.net_error);
		}
	}

	/**
	 * 初始化小编访谈页面
	 */
	private void initEidtVisit() {
		// Read from the intent even after recreation, because the bean itself is not put in saved
		// state.
		examEditBean=(ExamEditBean) this.getIntent().getExtras().getSerializable("get_bean");
		tvATitle.setText(examEditBean.getTitle());
		// A missing answer becomes an empty string so the box starts blank.
		et_change.setText(StringUtil.formatString(examEditBean.getDaan(), ""));
		et_change.setHint("");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
				// Trimming happens before the check, so text of only spaces counts as no input.
				String content=et_change.getText().toString().trim();
				if(StringUtil.formatString(content)){
					switch (StringUtil.formatNum(type, 1)) {
					case 1:
						AndroidUtils.showCustomBottomToast("请输入小编专访的内容!");
						break;
					}
					return;
				}
				// The dialog is shown before sending and closed by whichever handler receives the
				// outcome.
				dialog=new CustomProgressDialog(this);
				dialog.setMessage(R.string.is_commiting);
				dialog.show();
				submitRight();
			break;
		}
	}
	
	/**
	 * For type 1 the bean's answer is updated locally before the request, and the JSON carries
	 * uid, shitiid and the trimmed text.
	 */
	public void submitRight() {
		String cmd="";
		JSONObject json=null;
		switch (StringUtil.formatNum(type, 1)) {
		case 1:
			cmd="CMD_EDIT_VISIT_ANSWER";
			examEditBean.setDaan(et_change.getText().toString().trim());
			json=JsonParams.submitAnswer(uid, examEditBean.getShitiid(), et_change.getText().toString().trim());
			break;
		case 2:
			break;
		}
		// mediatorName lets the reply be routed back to this screen's handNotification.
		sendNotification(new Notification(cmd, mediatorName, json));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the result intent read by the list screen's onActivityResult.
	 */
	private void finished(){
		Intent it=new Intent();
		switch (StringUtil.formatNum(type, 1)) {
		case 1:
			it.putExtra("get_id", examEditBean.getShitiid());
			// The trimmed text is returned, matching the text that was submitted.
			it.putExtra("get_content", et_change.getText().toString().trim());
			break;

		case 2:
			break;
		}
		// The list screen reads "get_id" and "get_content" from this intent and
		// looks the question up by id.
		this.setResult(RESULT_OK, it);
		this.finish();
	}

	/**
	 * 自定义监听
	 */
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Uses the untrimmed length, so "   " (length 3) enables the button, but onClick trims
			// it to "" and shows the prompt instead.
			if (et_change.getText().toString().length() != 0) {
				btnRight.setEnabled(true);
				btnRight.setBackgroundResource(R.drawable.btn_sure_click);
				btnRight.setTextColor(getResources().getColor(R.color.white));
			} else {
				btnRight.setEnabled(false);
				btnRight.setBackgroundResource(R.drawable.btn_sure_normal);
				btnRight.setTextColor(getResources().getColor(R.color.hintcolor));
			}
		}
	}
}
