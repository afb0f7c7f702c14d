/*
 * A form for one experience entry in a resume, with a name, start and end month, a description, a
 * quantified-work text, and save and delete buttons. The form edits a caller-owned HashMap given
 * through setSwContent. The three text fields are copied into the map only on save, while dates
 * are written into the map as soon as the date-picker callback returns. resumeListener does the
 * deleting, saving and date picking. setResumeListener and setSwContent must both be called before
 * any click, because onClick uses the listener and the map without checking them.
 */
package com.elririo.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.customview.SuggestionSendView;
import com.elririo.interfaces.LoginListener;
import com.elririo.job1001.resume.ResumeCallBackListener;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * @category 工作经历填写部分
 */
public class AcItemLayout extends ScrollContent implements View.OnClickListener {
	
	private EditText nameEdit;
	private TextView btimeText;
	private TextView stimeText;
	private EditText desEdit;
	private SuggestionSendView sendView;
	private EditText expEdit;
	private SuggestionSendView expSendView;
	private TextView titleText;
	
	/**管理工作经历数据*/
	private HashMap<String, String> swExpMap;
	/**工作经历相关回调*/
	private ResumeCallBackListener resumeListener;
	/**最大长度*/
	private static final int MaxLength = 500;

	/**
	 * Both text areas get a SuggestionSendView counter that starts at MaxLength and 0, and the
	 * counter's clear callback empties its own edit field.
	 */
	public AcItemLayout(Activity context,int resourceID) {
		super(context,resourceID);
		
		/**标题*/
		titleText = (TextView)findViewById(R.id.ac_info_title);
		
		/**经历内容*/
		RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.ac_name);
		nameEdit = (EditText)rLayout.findViewById(R.id.edit_content);
		nameEdit.setHint(R.string.ac_info_namehint);
		((TextView)rLayout.findViewById(R.id.edit_title)).setText(R.string.ac_info_name);
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ac_btime);
		linearLayout.setOnClickListener(this);
		btimeText = (TextView)linearLayout.findViewById(R.id.text_content);
		((TextView)linearLayout.findViewById(R.id.text_title)).setText(R.string.edu_info_newbtime);
		
		linearLayout = (LinearLayout)findViewById(R.id.ac_stime);
		linearLayout.setOnClickListener(this);
		stimeText = (TextView)linearLayout.findViewById(R.id.text_content);
		((TextView)linearLayout.findViewById(R.id.text_title)).setText(R.string.edu_info_newstime);
		
		/**描述*/
		((TextView)findViewById(R.id.ac_des_title)).setText(R.string.work_exp_des);
		sendView = (SuggestionSendView)findViewById(R.id.ac_des_send_view);
		desEdit = (EditText)findViewById(R.id.ac_des_edit);
		sendView.setText(MaxLength, 0);
		sendView.setCallBack(new SuggestionSendView.CallBack() {
			@Override
			public void callback() {
				desEdit.setText("");
			}
		});
		desEdit.setHint(R.string.ac_info_deshint);
		// The watcher gets the same counter and MaxLength, so typing keeps the counter in step
		// with the text.
		desEdit.addTextChangedListener(new EGTextWather(sendView,MaxLength));
		
		/**量化工作内容*/
		((TextView)findViewById(R.id.ac_exp_title)).setText(R.string.ac_info_exptitle);
		expSendView = (SuggestionSendView)findViewById(R.id.ac_exp_send_view);
		expEdit = (EditText)findViewById(R.id.ac_exp_edit);
		expSendView.setText(MaxLength, 0);
		expSendView.setCallBack(new SuggestionSendView.CallBack() {
			@Override
			public void callback() {
				expEdit.setText("");
			}
		});
		expEdit.setHint(R.string.ac_info_exphint);
		expEdit.addTextChangedListener(new EGTextWather(expSendView,MaxLength));
		
		Button saveBtn = (Button)findViewById(R.id.save);
		saveBtn.setOnClickListener(this);
		Button delBtn = (Button)findViewById(R.id.delete);
		delBtn.setOnClickListener(this);
	}

	public void setResumeListener(ResumeCallBackListener listener) {
		this.resumeListener = listener;
	}

	/**
	 * The title uses the one-based index, while the tag stores it zero-based for deleteCallback.
	 * Example: index 3 shows 3 and stores 2.
	 */
	public void setSwTitle(int index) {
		/**设置标题*/
		titleText.setText(context.getString(R.string.ac_info_title, index));
		/**设置标记*/
		titleText.setTag(index - 1);
	}

	/**
	 * A null map is ignored and the previous map is kept. An empty map is stored but nothing is
	 * shown, so a new entry starts blank.
	 */
	public void setSwContent(HashMap<String, String> swExpMap) {
		if(swExpMap != null) {
			this.swExpMap = swExpMap;
			if(!this.swExpMap.isEmpty()) {
				nameEdit.setText(swExpMap.get("person_projectName"));
				desEdit.setText(swExpMap.get("person_projectDesc"));
				// The counters are reset from the loaded text lengths, because setText on the
				// edits alone does not set them here.
				sendView.setText(MaxLength, desEdit.getEditableText().length());
				expEdit.setText(swExpMap.get("person_projectGain"));
				expSendView.setText(MaxLength, expEdit.getEditableText().length());
				if(!TimeUtil.uselessTime(swExpMap.get("person_projectstartdate"))) {
					// Only the first seven characters of the stored date are shown.
					btimeText.setText(swExpMap.get("person_projectstartdate").substring(0, 7));
				}
				// When the map is not empty it must contain person_projectistonow, because equals
				// is called on the value directly.
				if(swExpMap.get("person_projectistonow").equals("1")) {
					stimeText.setText(R.string.istonow);
				} else if(!TimeUtil.uselessTime(swExpMap.get("person_projectstopdate"))) {
					stimeText.setText(swExpMap.get("person_projectstopdate").substring(0, 7));
				}
			}
		}
	}
	
	/**更新或者新增Map数据结构*/
	private void updateOrInsertMap() {
		/**工作经历基本信息*/
		swExpMap.put("person_projectName", nameEdit.getEditableText().toString());
		swExpMap.put("person_projectDesc", desEdit.getEditableText().toString());
		swExpMap.put("person_projectGain", expEdit.getEditableText().toString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete:
				/**删除*/
				resumeListener.deleteCallback((Integer)titleText.getTag(), swExpMap);
				break;
			case R.id.save:
				/**保存*/
				if(needSave()) {
					updateOrInsertMap();
					resumeListener.updateOrInsert(swExpMap, new WorkExpItemLayout.ResumeItemCallBack() {
						@Override
						public void ItemCallBack(String backId) {
							// The id returned by the save is stored in the map, so a later save of
							// the same entry carries it.
							swExpMap.put("person_projectId", backId);
						}
					});
				}
				break;
			case R.id.ac_btime:{
				/**时间回调*/
				resumeListener.timeCallback(new LoginListener() {
					@Override
					public void loginCenter(String... params) {
						swExpMap.put("person_projectstartdate", params[0]);
						btimeText.setText(params[0].substring(0,7));
					}
				}, swExpMap.get("person_projectstartdate"));
				break;
			}
			case R.id.ac_stime:{
				resumeListener.timeCallback(new LoginListener() {
					@Override
					public void loginCenter(String... params) {
						Calendar c = Calendar.getInstance();
						String now = TimeUtil.formatCalendar(c);
						Date date = TimeUtil.formatDate(now);
						Date setting = TimeUtil.formatDate(params[0]);
						// A chosen end date that is not before today marks the entry as still
						// ongoing, with a placeholder stop date and the "to now" label; an earlier
						// date is stored as given.
						if(!date.after(setting)){
							swExpMap.put("person_projectistonow", "1");
							swExpMap.put("person_projectstopdate", "9999-00-00");
							stimeText.setText(R.string.istonow);
						}else{
							swExpMap.put("person_projectistonow", "0");
							swExpMap.put("person_projectstopdate", params[0]);
							stimeText.setText(params[0].substring(0, 7));
						}
					}
				}, swExpMap.get("person_projectstopdate"));
				break;
			}
		}
	}

	/**单项经历保存条件验证*/
	private boolean needSave() {
		// The checks run in order and the first failure shows its toast and returns false. Date
		// order is checked only after every field check passes.
		boolean tag = false;
		if(swExpMap == null) {
			ToastHelper.showMsgShort(context, R.string.work_exp_null);
		} else if(StringUtil.userlessEdit(nameEdit.getEditableText())) {
			ToastHelper.showMsgShort(context, R.string.ac_info_name_isnull);
		} else if(StringUtil.uselessStr(swExpMap.get("person_projectstartdate"))) {
			ToastHelper.showMsgShort(context, R.string.sw_info_btimenull);
		} else if(StringUtil.uselessStr(swExpMap.get("person_projectstopdate"))) {
			ToastHelper.showMsgShort(context, R.string.sw_info_stimenull);
		} else if(sendView.getLength() == MaxLength) {
			ToastHelper.showMsgShort(context, R.string.ac_info_desc_isnull);
		} else if(sendView.getLength() < 0 || expSendView.getLength() < 0) {
			ToastHelper.showMsgShort(context, R.string.send_outof_length);
		} else{
			if("1".equals(swExpMap.get("person_projectistonow"))){
				Date sdate = TimeUtil.formatDate(swExpMap.get("person_projectstartdate"));
				Date nowdate = new Date();
				// Only year and month are compared, so a start date later in the current month
				// still passes.
				if(nowdate.getYear()==sdate.getYear() && nowdate.getMonth()==sdate.getMonth()){
					tag = true;
				}else if(sdate.after(nowdate)){
					ToastHelper.showMsgShort(context, R.string.btime_after_stime);
					tag = false;
				}else{
					tag = true;
				}
			}else if("0".equals(swExpMap.get("person_projectistonow"))){
				Date bdate = TimeUtil.formatDate(swExpMap.get("person_projectstartdate"));
				Date sdate = TimeUtil.formatDate(swExpMap.get("person_projectstopdate"));
				// The same month for start and end passes whatever the day order. Example: start
				// on the 20th and end on the 5th of the same month returns true.
				if(bdate.getYear()==sdate.getYear() && bdate.getMonth()==sdate.getMonth()){
					tag = true;
				}else if(bdate.after(sdate)){
					ToastHelper.showMsgShort(context, R.string.btime_after_stime);
					tag = false;
				}else{
					tag = true;
				}
			}else{
				// An istonow value other than "1" or "0" skips the date check and allows the save.
				tag = true;
			}
		}
		return tag;
	}

}
