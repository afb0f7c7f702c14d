/*
 * Shows a message dialog with a title, a message and up to two buttons whose visibility depends on
 * which texts are given. When neither button text is given, the button row is replaced by a single
 * button that just dismisses. Touches outside the dialog do not close it.
 */
package com.elririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.quaranor.util.StringUtil;

public class ShowYesOrNoDialog extends Dialog{

	private TextView mTitleView;
	private TextView contentMsg;
	private Button okBtn,cancelBtn,oneKeyBtn;
	private LinearLayout llController;
	
	public ShowYesOrNoDialog(Context context) {
		super(context, R.style.MyDialog1);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.ui_dialog);
		/** 标题 */
		mTitleView = (TextView) findViewById(R.id.dialog_title);
		
		/** 消息 */
		contentMsg = (TextView) findViewById(R.id.dialog_msg_tv);
		
		/** 确认 */
		okBtn = (Button) findViewById(R.id.okBtn);
		
		/** 取消 */
		cancelBtn =(Button) findViewById(R.id.cancelBtn);
		
		oneKeyBtn = (Button) findViewById(R.id.oneBtn);
		
		llController = (LinearLayout) findViewById(R.id.llController);
	}
	public View getView(){
		return this.getWindow().getDecorView();
	}
	public void setGravity(int gravity){
		this.getWindow().setGravity(gravity);
	}
	
	/**
	 * 设置消息内容
	 */
	
	public void setMessage(String msg) {
		// A message for which formatString returns true is replaced by a fixed fallback text.
		// Visibility is not changed in that branch, so a message hidden earlier by setTextview
		// stays hidden.
		if (!StringUtil.formatString(msg)) {
			contentMsg.setVisibility(View.VISIBLE);
			contentMsg.setText(msg);
		} else {
			contentMsg.setText("您的提醒！");
		}
	}
	/**
	 * 设置提示内容
	 * @param strTitle  //Title
	 * @param strCount  // 内容
	 * @param strOk		// 确认
	 * @param strCance  // 取消
	 */
	public void setTextview(String strTitle,String strCount,String strOk,String strCance){
		if(!StringUtil.formatString(strTitle)){
			mTitleView.setText(strTitle);
		}else{
			mTitleView.setText("提示");
		}
		
		if(!StringUtil.formatString(strCount)){
			contentMsg.setVisibility(View.VISIBLE);
			contentMsg.setText(strCount);
		}else{
			contentMsg.setVisibility(View.GONE);
		}
		
		if(!StringUtil.formatString(strOk)){
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setText(strOk);
		}else{
			okBtn.setVisibility(View.GONE);
		}
		
		if(!StringUtil.formatString(strCance)){
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(strCance);
		}else{
			cancelBtn.setVisibility(View.GONE);
		}
		
		// The row is hidden only when both button texts fail the check. A later call that gives
		// button texts does not show the row again or hide oneKeyBtn.
		if(StringUtil.formatString(strOk) && StringUtil.formatString(strCance)){
			llController.setVisibility(View.GONE);
			oneKeyBtn.setVisibility(View.VISIBLE);
			oneKeyBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
}
