/*
 * Edits one education entry of a resume: school, byday date, a zye type and a zym name picked from
 * lists or typed, and a length-limited description. showOldData keeps the caller's HashMap as
 * eduMap. The pickers that onClick opens through resumeListener write into that map at once, while
 * getOldResumeMap copies the typed fields into it. onClick, canSend and getOldResumeMap all read
 * eduMap, which only showOldData sets, so it must run first with a non-null map, and
 * setResumeCallBackListener must come before any picker click.
 */
package com.elririo.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.customview.SuggestionSendView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.interfaces.LoginListener;
import com.elririo.job1001.resume.ResumeCallBackListener;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

public class OldEduLayout extends ScrollContent implements SuggestionSendView.CallBack,View.OnClickListener{
	private EditText cnameEdit;
	private TextView sdateText;
	private EditText zynameEdit;
	private SuggestionSendView eduSendView;
	private EditText edudesEdit;
	private TextView zytypeText;
	private TextView zynameText;
	/**
	 * Character limit handed to both the counter view and the description's text watcher.
	 */
	private static final int MAX_LENGTH=1000;
	private Button saveBtn=null;
	/**
	 * The very map passed to showOldData, not a copy; the pickers and getOldResumeMap change it in
	 * place, so the caller's map changes too.
	 */
	private HashMap<String,String> eduMap=null;
	private ResumeCallBackListener resumeListener;
	/**
	 * Id that name2id returns for the chosen zye when the name picker opens; it stays null until
	 * then.
	 */
	private String pZyId=null;
	private String zyTypeName=null;
	/**
	 * Each row reuses a shared item layout, so titles and hints are set here per row; the date,
	 * zytype and zyname rows get this class as their click listener.
	 */
	public OldEduLayout(Activity mContext, int resId) {
		super(mContext, resId);
		RelativeLayout cnameLayout=(RelativeLayout)this.findViewById(R.id.edu_cname);
		((TextView)cnameLayout.findViewById(R.id.edit_title)).setText(R.string.edu_info_cname);
		cnameEdit=(EditText) cnameLayout.findViewById(R.id.edit_content);
		cnameEdit.setHint(R.string.edu_info_hint);
		
		LinearLayout sdateLayout=(LinearLayout)this.findViewById(R.id.edu_stime);
		sdateLayout.setOnClickListener(this);
		((TextView)sdateLayout.findViewById(R.id.text_title)).setText(R.string.edu_info_sdate);
		sdateText=(TextView) sdateLayout.findViewById(R.id.text_content);
		
		LinearLayout zytypeLayout=(LinearLayout)this.findViewById(R.id.edu_zytype);
		zytypeLayout.setOnClickListener(this);
		((TextView)zytypeLayout.findViewById(R.id.text_title)).setText(R.string.edu_info_zytype);
		zytypeText=(TextView) zytypeLayout.findViewById(R.id.text_content);
		
		View zynameLayout=this.findViewById(R.id.edu_zyname);
		zynameLayout.setOnClickListener(this);
		((TextView)zynameLayout.findViewById(R.id.text_title)).setText(R.string.edu_info_zyname);
		zynameEdit=(EditText) zynameLayout.findViewById(R.id.edit_content);
		zynameEdit.setHint(R.string.edu_info_zynamehint);
		// Hidden until the zyname picker returns the one static entry that shows it.
		zynameEdit.setVisibility(View.GONE);
		zynameText=(TextView)zynameLayout.findViewById(R.id.text_content);

		eduSendView=(SuggestionSendView) this.findViewById(R.id.edu_des_send_view);
		eduSendView.setCallBack(OldEduLayout.this);
		eduSendView.setText(MAX_LENGTH, 0);
		
		edudesEdit=(EditText) this.findViewById(R.id.edu_des_edit);
		edudesEdit.addTextChangedListener(new EGTextWather(eduSendView,MAX_LENGTH));
		
		saveBtn= (Button) this.findViewById(R.id.save);
	}
	/**
	 * 设置保存事件
	 */
	public void setOnSaveClickListener(View.OnClickListener onSaveClick){
		saveBtn.setOnClickListener(onSaveClick);
	}
	/**
	 * 展示初始化数据
	 */
	public void showOldData(HashMap<String,String> eduMap){
		if(eduMap==null){
			return;
		}
		this.eduMap=eduMap;
		cnameEdit.setText(eduMap.get("school"));
		cnameEdit.setSelection(cnameEdit.getEditableText().length());
		edudesEdit.setText(eduMap.get("edus").trim());
		// Recount after setText so the counter matches the loaded description.
		eduSendView.setText(MAX_LENGTH, edudesEdit.getEditableText().length());
		// A stored zym counts as a picked name, so saving writes it back unchanged unless the user
		// picks again.
		zyTypeName=eduMap.get("zym");
		zynameText.setText(eduMap.get("zym"));
		// A byday that TimeUtil.uselessTime rejects leaves the date text as laid out.
		if(!TimeUtil.uselessTime(eduMap.get("byday"))){
			sdateText.setText(eduMap.get("byday"));
		}
		if(!TextUtils.isEmpty(eduMap.get("zye"))){
			zytypeText.setText(eduMap.get("zye"));
		}
	}
	
	/**
	 * 	处理回调
	 */
	@Override
	public void callback() {
		edudesEdit.setText("");
	}
	public void setResumeCallBackListener(ResumeCallBackListener resumeListener){
		this.resumeListener=resumeListener;
	}
	public HashMap<String, String> getOldResumeMap() {
		// A non-null zyTypeName means a major picked from the list. Null means the name typed
		// into zynameEdit is stored instead.
		eduMap.put("zym", zyTypeName==null?zynameEdit.getEditableText().toString().trim():zyTypeName);
		// Fills and returns the same eduMap, so the date and zye already stored by the pickers
		// come with it.
		eduMap.put("school", cnameEdit.getEditableText().toString().trim());
		eduMap.put("edus", edudesEdit.getEditableText().toString().trim());
		return eduMap;
	}
	public boolean canSend(){
		// Checks run in order and stop at the first failure, so at most one toast shows.
		boolean isSend=true;//处理发送条件
		if(StringUtil.userlessEdit(cnameEdit.getEditableText())){
			ToastHelper.showMsgShort(context, R.string.edu_school_name_is_null);
			isSend=false;
		}else if(TimeUtil.uselessTime(eduMap.get("byday"))){
			ToastHelper.showMsgShort(context, R.string.old_edu_time_isnull);
			isSend=false;
		}else if(StringUtil.uselessStr(eduMap.get("zye"))){
			ToastHelper.showMsgShort(context, R.string.zytype_is_null);
			isSend=false;
		}else if(zynameEdit.getVisibility()==View.VISIBLE&&StringUtil.userlessEdit(zynameEdit.getEditableText())){
			ToastHelper.showMsgShort(context, R.string.zyname_is_null);
			isSend=false;
		}else if((zynameEdit.getVisibility()!=View.VISIBLE)&&zyTypeName==null){
			ToastHelper.showMsgShort(context, R.string.zyname_is_null);
			isSend=false;
		}else if(eduSendView.getLength()<0){
			ToastHelper.showMsgShort(context, R.string.send_outof_length);
			isSend=false;
		}else if(eduSendView.getLength()==MAX_LENGTH){
			ToastHelper.showMsgShort(context, R.string.edus_desc_is_null);
			isSend=false;
		}
		return isSend;
	}
	public String getZyPid() {
		return pZyId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edu_stime:
			// The date picker is handed the current byday; the first param it returns becomes both
			// the stored value and the label.
			resumeListener.timeCallback(new LoginListener() {
				
				@Override
				public void loginCenter(String... params) {
					eduMap.put("byday", params[0]);
					sdateText.setText(params[0]);
				}
			}, eduMap.get("byday"));
			break;

		case R.id.edu_zytype:
			resumeListener.selectCallback(14, new LoginListener() {
				
				@Override
				public void loginCenter(String... params) {
					zytypeText.setText(params[0]);
					if(StringUtil.uselessStr(params[1])){
						eduMap.put("zye", "");
					}else{
						eduMap.put("zye", params[0]);
					}
				}
			});
			break;
		case R.id.edu_zyname:
			// The name list needs a zye: with none, or when name2id finds no id for it under code
			// 14, a toast shows and no picker opens.
			if(StringUtil.uselessStr(eduMap.get("zye"))){
				ToastHelper.showMsgShort(context, R.string.select_zytype_first);
				break;
			}
			pZyId=BasicInfoTableDao.name2id(eduMap.get("zye"), 14);
			if(pZyId==null){
				ToastHelper.showMsgShort(context, R.string.select_zytype_wrong);
				break;
			}
			resumeListener.selectCallback(23, new LoginListener() {
				
				@Override
				public void loginCenter(String... params) {
					// A static entry showing the free-text box clears zyTypeName, so the typed text
					// is saved; other static entries keep their name. Only the entry
					// matched below shows the free-text box.
					if(StringUtil.uselessStr(params[1])){//静态数据自带数据
						if("\ufffd\u0536\ufffd\ufffd\ufffd".equals(params[0])){
							zynameEdit.setVisibility(View.VISIBLE);
						}else{
							zynameEdit.setVisibility(View.GONE);
						}
						zyTypeName=zynameEdit.getVisibility()==View.VISIBLE?null:params[0];
					}else{//来至网络数据
						zyTypeName=params[0];
						zynameText.setText(params[0]);
						zynameEdit.setVisibility(View.GONE);
						return;
					}
					zynameText.setText(params[0]);
				}
			});
			break;
		default:
			break;
		}
	}
}
