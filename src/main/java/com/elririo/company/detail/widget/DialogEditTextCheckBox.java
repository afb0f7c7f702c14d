/*
 * A dialog that cannot be cancelled and that forwards one resume by email. When created, it
 * requests the company's contacts and adds a checkbox for each one. Checking a box unchecks the
 * others and copies that contact's email into the text field, so the field holds the target
 * address. On confirm, the field text is validated, a progress dialog is shown, and the send type
 * is chosen from the constructor's type. taskCallBack handles id 11 by adding a contact checkbox,
 * and id 10 by closing the progress dialog and, on success, this dialog.
 */
package com.elririo.company.detail.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.controller.GetLinkmanTask;
import com.elririo.company.detail.controller.ResumeTranspondTask;
import com.elririo.company.detail.model.CompanyLinkManBean;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DialogEditTextCheckBox extends Dialog implements
		android.view.View.OnClickListener,SocialCallBack {

	private Button btn_cancel, btn_single_ok;// 取消
	private EditText et_Message; // 信息框
	/**
	 * Returned by getDialogMessage until a confirm click stores strMessage.
	 */
	private String message = "0"; // 初始化信息框内容

	private LinearLayout layout;
	private com.elririo.company.detail.controller.GetLinkmanTask linkmanTask;
	private List<CheckBox> listBoxs;
	private TextView progressBar; // 编辑对话框中的旋转提示框

	private CompanySessionMdl session; // 用户session
	private CompanyResumeMdl bean; // 需要发送简历的对象
	private CustomProgressDialog customDialog;

	private List<String> emailList;
	private String strMessage;
	private com.elririo.company.detail.controller.ResumeTranspondTask resumeTask;

	private Context context;
	/**
	 * Compared with ParamKey.COMPANY_TJ_RESUME and COMPANY_UNREAD_RESUME on confirm; any other
	 * value, including the default -1, sends no request.
	 */
	private int type = -1;

	public DialogEditTextCheckBox(Context context,
			CompanyResumeMdl bean,CompanySessionMdl session,int type) {
		super(context, R.style.FindPassWrod);
		this.type=type;
		this.bean=bean;
		this.context=context;
		this.session=session;
		customDialog=new CustomProgressDialog(context);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back and outside touches cannot close the dialog; it closes through the cancel button or
		// a successful send in taskCallBack.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit_check_view);

		layout = (LinearLayout) findViewById(R.id.dialog_addLinkMan);
		progressBar = (TextView) findViewById(R.id.dialog_pb1);
		et_Message = (EditText) findViewById(R.id.dialog_ZF_email);
		
		btn_cancel = (Button) findViewById(R.id.dialog_ZF_cancel);
		btn_single_ok = (Button) findViewById(R.id.dialog_ZF_ok);
		btn_cancel.setOnClickListener(this);
		btn_single_ok.setOnClickListener(this);

		emailList = new ArrayList<String>();
		listBoxs = new ArrayList<CheckBox>();
		
		linkmanTask = new GetLinkmanTask(context, this);
		// The contacts request starts as soon as the dialog is created, so session must not be
		// null; each contact then arrives through taskCallBack with id 11.
		linkmanTask.getCompanyLinkMan(session.getCompanyId());

		resumeTask = new ResumeTranspondTask(context, this);

		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window is almost opaque, and the screen behind it is dimmed by half.
		p.alpha = 0.99f;
		p.dimAmount = 0.5f;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER);

	}

	/*
	 * 如果strMessage已赋值则返回它，否则返回初始值
	 */
	public String getDialogMessage() {
		return (strMessage != null) ? strMessage : message;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ZF_cancel:// 取消按钮
			dismiss();
			break;
		case R.id.dialog_ZF_ok: /* 发送简历 */
			strMessage = et_Message.getText().toString().trim();
			getLayoutChildChangeList(); /*获取CheckBox中的数据*/
			// Only the trimmed field text decides whether to send; an empty or malformed address
			// gets a toast, and the click returns before any progress dialog appears.
			if (!canEmailFormat(strMessage))
				return;
			customDialog.setMessage("正在发送简历").show();
			if (type == ParamKey.COMPANY_TJ_RESUME) {
				// "tjresume" and "cmailbox" go to the transpond request as its souser argument.
				sendEmail("tjresume");
			} else if (type == ParamKey.COMPANY_UNREAD_RESUME) {
				sendEmail("cmailbox");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 发送简历邮件
	 * @param souser 发送简历类型
	 */
	private void sendEmail(String souser) {
		// Sends the company id, the resume owner's person id, the send type, the target address,
		// and a subject made of the resume's name followed by "的简历邮件".
		resumeTask.transponsEmail(session.getCompanyId(), bean.getPersonId(), souser
				, strMessage, bean.getIname() + "的简历邮件");
	}
	
	
	/**
	 * 字符串数组转存到List中
	 * @param strArr
	 */
	void stringArrChangeList(String[] strArr) {
			for (int i = 0; i < strArr.length; i++) {
				emailList.add(strArr[i]);
			}
	}

	/**
	 * 获取CheckBox中已经点击的email
	 */
	private void getLayoutChildChangeList() {
		// Adds to emailList the email of each child that reports isPressed; every child of layout
		// is cast to CheckBox, so nothing else may be added to that container.
		if (layout.getChildCount() != 0){
			for (int i = 0; i < layout.getChildCount(); i++) {
				CheckBox box = (CheckBox) layout.getChildAt(i);
				if(box.isPressed()){
					CompanyLinkManBean bean = (CompanyLinkManBean) box.getTag();
					emailList.add(bean.getEmail());
				}
			}
		}
	}
	
	/**
	 * 判断email是否格式正确
	 * @return boolean值
	 */
	boolean canEmailFormat() {
		// Checks emailList, not the text field: an empty list shows a prompt toast, and the first
		// entry that fails StringUtil.isEmailAddr shows a format toast.
		if (emailList == null || emailList.size() == 0) {
			ToastHelper.showMsgShort(context, "请选择邮件转发的接收人！");
			return false;
		} else {
			for (int i = 0; i < emailList.size(); i++) {
				if (!StringUtil.isEmailAddr(emailList.get(i))) {
					ToastHelper.showMsgShort(context, "输入正确的邮件的格式！");
					return false;
				}
			}
		}
		return true;
	}
	
	
	boolean canEmailFormat(String email) {
		boolean Flag = false;
		// When StringUtil.formatString returns true, the long "enter an email" toast is shown;
		// otherwise the value must still pass isEmailAddr to return true.
		if (StringUtil.formatString(email)) {
			ToastHelper.showMsgLong(context, "请输入邮件，或选择邮件转发的接收人");
		} else if (!StringUtil.isEmailAddr(email)) {
			ToastHelper.showMsgShort(context, "输入正确的邮件的格式！");
		} else {
			Flag=true;
		}
		return Flag;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void taskCallBack(int taskDataId, boolean isSuccess, Object retParms) {
		// If loading fails, the spinner text is hidden and the contact area is shown.
		if(taskDataId==11){
			if (isSuccess) {
				addCheckBoxView((CompanyLinkManBean) retParms);
			} else {
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			}
		}else if(taskDataId==10){
			// Id 10: the progress dialog closes whatever the outcome, but this dialog closes only
			// on success, so after a failure the input stays in place for another try.
			if(customDialog!=null){
				customDialog.dismiss();
			}
			if(isSuccess){
				dismiss();
			}
		}
	}

	private void addCheckBoxView(final CompanyLinkManBean bean) {
		try {
			final CheckBox box = new CheckBox(context);
			box.setButtonDrawable(context.getResources().getDrawable(R.drawable.btn_checkbox_checked));
			String strname = StringUtil.unicodeCasic2(bean.getName());
			box.setText(strname + " (" + bean.getEmail() + ")");
			// The width is the container width minus 40, matching the 40 left padding; for
			// example, a 600-wide container gives 560. Together with single-line END ellipsis,
			// this trims long "name (email)" labels.
			box.setWidth(layout.getWidth() - 40);
			box.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			box.setTextColor(Color.GRAY);
			box.setPadding(40, 5, 0, 5);
			box.setSingleLine(true);
			box.setTag(bean);
			listBoxs.add(box);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					CompanyLinkManBean bean = (CompanyLinkManBean) box.getTag();
					String email = bean.getEmail();
					// Makes the boxes act like radio buttons. After the loop and the re-check,
					// only this box is checked, and setText(email) runs last, so it overrides the
					// blanking done by the previously checked box's unchecked callback.
					if (isChecked) {
						for (int i = 0; i < listBoxs.size(); i++) {
							listBoxs.get(i).setChecked(false);
						}
						box.setChecked(true);
						et_Message.setText(email);
					} else {
						et_Message.setText("");
					}
				}
			});
			layout.addView(box);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
