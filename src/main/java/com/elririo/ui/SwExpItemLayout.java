/*
 * Edits one campus leadership entry of a resume, backed by a HashMap that setSwContent hands in
 * and that this view keeps and changes in place. setSwContent fills the name, description, start
 * and stop fields from the map. The start and stop rows call ResumeCallBackListener.timeCallback
 * and write the chosen dates straight back into the map, while the name and description are copied
 * in only on save. Save runs needSave, then updateOrInsertMap, then passes the map to the listener
 * and stores the returned id under person_studengLeaderId. Delete reports the index kept in the
 * title's tag, and the click handlers use both the map and the listener.
 */
package com.elririo.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class SwExpItemLayout extends ScrollContent implements SuggestionSendView.CallBack, View.OnClickListener {
	
    /**
     * Limit on description length; the same value seeds the counter and the text watcher, so both
     * limits stay in step.
     */
    private final static int MaxLength = 500;
	/**
	 * Header of the entry; its tag holds the zero-based index that delete reports. The
	 * constructor's local titleText shadows this field, so the labels set there never touch it.
	 */
	private TextView titleText;
	private ResumeCallBackListener resumeListener;
	//校园职务经历EditText
	private EditText nameEdit;
	//开始时间TextView
	private TextView btimeText;
	//结束时间TextView
	private TextView stimeText;
	//职责描述字数提示
	private SuggestionSendView sendView;
	//职责描述的编辑框
	private EditText desEdit;
	//当前条目的map数据
	private HashMap<String, String> swExpMap;
	
	/**
	 * Each row reuses a shared sub-layout with edit_title/edit_content or text_title/text_content
	 * children, so lookups go through the row container first; the date rows are clickable and
	 * reach onClick by their ids.
	 */
	public SwExpItemLayout(Activity context, int resourceID) {
		super(context, resourceID);
		
		titleText = (TextView)findViewById(R.id.sw_info_title);
		
		RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.sw_name);
		nameEdit = (EditText)nameLayout.findViewById(R.id.edit_content);
		nameEdit.setHint(R.string.sw_info_namehint);
		TextView titleText = (TextView)nameLayout.findViewById(R.id.edit_title);
		titleText.setText(R.string.sw_info_name);
		
		LinearLayout btimeLayout = (LinearLayout) findViewById(R.id.sw_btime);
		btimeLayout.setOnClickListener(this);
		btimeText = (TextView)btimeLayout.findViewById(R.id.text_content);		
		titleText = (TextView)btimeLayout.findViewById(R.id.text_title);
		titleText.setText(R.string.edu_info_newbtime);
		
		LinearLayout stimeLayout = (LinearLayout) findViewById(R.id.sw_stime);		
		stimeLayout.setOnClickListener(this);
		stimeText = (TextView)stimeLayout.findViewById(R.id.text_content);		
		titleText = (TextView)stimeLayout.findViewById(R.id.text_title);
		titleText.setText(R.string.edu_info_newstime);
		
		titleText = (TextView)findViewById(R.id.sw_des_title);
		titleText.setText(R.string.sw_des_edittitle);
		sendView = (SuggestionSendView) findViewById(R.id.sw_des_send_view);
		// The counter starts at zero used out of MaxLength, and setSwContent later resets it to
		// the length of the loaded text.
		sendView.setText(MaxLength, 0);
		sendView.setCallBack(this);
		desEdit = (EditText) findViewById(R.id.sw_des_edit);
		desEdit.setHint(R.string.sw_des_hint);
		desEdit.addTextChangedListener(new EGTextWather(sendView, MaxLength));
		
		Button saveBtn = (Button)findViewById(R.id.save);
		saveBtn.setOnClickListener(this);
		Button delBtn = (Button)findViewById(R.id.delete);
		delBtn.setOnClickListener(this);
		
	}

	public void setResumeListener(ResumeCallBackListener resumeListener){
		this.resumeListener = resumeListener;
	}
	
	/**
	 * item is the one-based number shown in the header; for example, item 2 stores tag 1 for
	 * delete.
	 */
	public void setSwTitle(int item){
		titleText.setText(context.getString(R.string.sw_des_titles, item));	
		titleText.setTag(item - 1);
	}
	
	/**
	 * A null map is ignored and leaves the previous one in place; an empty map is kept as the
	 * target for later edits but fills nothing.
	 */
	public void setSwContent(HashMap<String, String> map){
		if(map != null){
			swExpMap = map;
			if(!map.isEmpty()){
				//校园职务经历
				nameEdit.setText(map.get("person_studentLeaderjob"));
				//职责描述			
				desEdit.setText(map.get("person_studentLeaderjobdesc"));	
				// Syncs the counter with the length of the loaded description.
				sendView.setText(MaxLength, desEdit.getEditableText().length());
				//开始时间
				if(!TimeUtil.uselessTime(map.get("person_studentLeaderstartdate")))
					btimeText.setText(map.get("person_studentLeaderstartdate").substring(0, 7));
				//是否至今
				String istonow = map.get("person_studentLeaderisshow");
				// When isshow is "1" the entry runs to now and the stop date is ignored; dates
				// show only their first seven characters, so 2015-09-01 becomes 2015-09.
				if("1".equals(istonow))
					stimeText.setText(R.string.istonow);
				else if(!TimeUtil.uselessTime(map.get("person_studentLeaderstopdate")))
					stimeText.setText(map.get("person_studentLeaderstopdate").substring(0, 7));
			}
		}
	}

	@Override
	public void callback() {
		desEdit.setText("");
	}
	
	/**
	 * Only the two text fields are copied here, because the picker callbacks already wrote the
	 * dates and the to-now flag.
	 */
	private void updateOrInsertMap(){
		//校园职务经历
		swExpMap.put("person_studentLeaderjob", nameEdit.getEditableText().toString());
		//职责描述
		swExpMap.put("person_studentLeaderjobdesc", desEdit.getEditableText().toString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			//判断是否符合本地保存条件
			if(needSave()){
				updateOrInsertMap();
				// The callback gets the id returned for the saved record and keeps it in the map,
				// so a later save of the same map carries it.
				resumeListener.updateOrInsert(swExpMap, new WorkExpItemLayout.ResumeItemCallBack() {
					
					@Override
					public void ItemCallBack(String backId) {
						swExpMap.put("person_studengLeaderId", backId);
					}
				});
			}
			break;
			
		case R.id.delete:
			// Sends the zero-based index stored by setSwTitle together with the current map.
			resumeListener.deleteCallback( ((Integer)titleText.getTag()),swExpMap);
			break;
			
		// The current start date is passed as the picker's first value; the chosen date is stored
		// whole but shown as year-month.
		case R.id.sw_btime:
			//开始时间
			resumeListener.timeCallback(new LoginListener() {
				
				@Override
				public void loginCenter(String... params) {
					swExpMap.put("person_studentLeaderstartdate", params[0]);					
					btimeText.setText(params[0].substring(0,7));
				}
			}, swExpMap.get("person_studentLeaderstartdate"));
			break;
			
		case R.id.sw_stime:
			//结束时间
			resumeListener.timeCallback(new LoginListener() {
				@Override
				public void loginCenter(String... params) {
					//选择的时间不早于当前时间时，视为至今
					Calendar c = Calendar.getInstance();
					// Today is formatted and parsed back through the same TimeUtil format, then
					// compared with the choice: if today is not after it, as when today or a later
					// date is chosen, the entry becomes to-now with flag 1 and the fixed stop
					// string; otherwise it gets flag 0 and the chosen date.
					String now = TimeUtil.formatCalendar(c);
					Date dn = TimeUtil.formatDate(now);
					Date ds = TimeUtil.formatDate(params[0]);
				    if(!dn.after(ds)){
				    	swExpMap.put("person_studentLeaderisshow", "1");
				    	swExpMap.put("person_studentLeaderstopdate", "9999-00-00");
				    	stimeText.setText(R.string.istonow);
				    }else{
				    	swExpMap.put("person_studentLeaderisshow", "0");
				    	swExpMap.put("person_studentLeaderstopdate", params[0]);
				    	stimeText.setText(params[0].substring(0,7));
				    }
				}
			}, swExpMap.get("person_studentLeaderstopdate"));
			break;

		default:
			break;
		}
	}
	/**
	 * 根据五要素：名称，开始时间，结束时间，是否至今，描述 判断是否符合保存条件
	 */
	private boolean needSave() {
		// The checks stop at the first failure, so only one message shows; the order is name,
		// start, presence of stop and flag, stop value when not to-now, description, length, then
		// date order.
		boolean flag = true;
		//判断名称
		if(StringUtil.userlessEdit(nameEdit.getEditableText())){
			nameEdit.requestFocus();
			showError(context.getString(R.string.sw_info_namenull), nameEdit);
			flag = false;
		}
		//判断开始时间
		else if(swExpMap == null || !swExpMap.containsKey("person_studentLeaderstartdate") ||
				TimeUtil.uselessTime(swExpMap.get("person_studentLeaderstartdate"))){
			ToastHelper.showMsgShort(context, R.string.sw_info_btimenull);
			flag = false;
		}
		//判断结束时间
		else if(swExpMap == null || !swExpMap.containsKey("person_studentLeaderstopdate") ||
				!swExpMap.containsKey("person_studentLeaderisshow")){
			// Both the stop date key and the to-now flag key must exist, which they do after the
			// end picker has run or when a loaded map carried them.
			ToastHelper.showMsgShort(context, R.string.sw_info_stimenull);
			flag = false;
		}
		else if(swExpMap.get("person_studentLeaderisshow").equals("0") && 
				TimeUtil.uselessTime(swExpMap.get("person_studentLeaderstopdate"))){
			// With flag 0 a usable stop date is needed; with flag 1 the stop value is not checked.
			ToastHelper.showMsgShort(context, R.string.sw_info_stimenull);
			flag = false;
		}
		//判断职责描述
		else if(StringUtil.userlessEdit(desEdit.getEditableText())){
			ToastHelper.showMsgShort(context, R.string.sw_info_desnull);
			flag = false;
		}
		else if(sendView.getLength() < 0){
			ToastHelper.showMsgShort(context, R.string.send_outof_length);
			flag = false;
		}	
		else if("1".equals(swExpMap.get("person_studentLeaderisshow"))){
			//如果是选中了至今，判断开始时间是否大于当前时间
			Date sdate = TimeUtil.formatDate(swExpMap.get("person_studentLeaderstartdate"));
			Date nowdate = new Date();
			// A start in the same year and month as now passes at once, even later in that month;
			// only a start in a later month fails.
			if(nowdate.getMonth() == sdate.getMonth() &&
			   nowdate.getYear() == sdate.getYear()	)
			  return flag;
			
			if(sdate.after(nowdate)){
				flag = false;
				ToastHelper.showMsgShort(context, R.string.btime_after_stime);
			}			
		}
		else if("0".equals(swExpMap.get("person_studentLeaderisshow"))){
			//如果没有选中至今，判断开始时间是否大于结束时间
			Date bdate = TimeUtil.formatDate(swExpMap.get("person_studentLeaderstartdate"));
			Date sdate = TimeUtil.formatDate(swExpMap.get("person_studentLeaderstopdate"));
			// A start and stop in the same month pass whatever the day; otherwise the start must
			// not be after the stop, so 2015-09 to 2015-06 fails.
			if(bdate.getMonth() == sdate.getMonth() &&
					bdate.getYear() == sdate.getYear())
				return flag;
			
			if(bdate.after(sdate)){
				flag = false;
				ToastHelper.showMsgShort(context, R.string.btime_after_stime);
			}	
		}
		return flag;
	}
	
	/**
	 * 设置指定的控件显示错误信息
	 */
	private void showError(String errorTxt,EditText et) {
		// Wraps the message in a black foreground span so the text in the setError popup uses that
		// color.
		ForegroundColorSpan  fgcspan = new ForegroundColorSpan (context.getResources().getColor(R.color.black));
	    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorTxt);
	    ssbuilder.setSpan(fgcspan, 0, errorTxt.length(), 0);
	  	et.requestFocus();
		et.setError(ssbuilder);
	}
	    
}
