/*
 * Builds and drives one editable work-experience entry inside a scrolling form. The constructor
 * finds each row, sets its labels, and wires the click and radio listeners. All entry data lives
 * in one shared string map, expItemMap: setExpItemContent fills the widgets from it, and the
 * listeners and picker callbacks write back into it. Date and option pickers are delegated to the
 * ResumeCallBackListener, which reports choices through LoginListener callbacks. On save, needSave
 * validates, updateOrInsertMap copies widget state into the map, and the listener receives the map
 * plus a callback that records workId. setResumeCallBackListener must be called before any click
 * reaches resumeListener.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.customview.ScrollContent;
import com.elririo.customview.SuggestionSendView;
import com.elririo.interfaces.LoginListener;
import com.elririo.job1001.resume.ResumeCallBackListener;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the click handler for its own rows and buttons, and as the SuggestionSendView callback
 * that clears the description field.
 */
public class WorkExpItemLayout extends ScrollContent implements View.OnClickListener,SuggestionSendView.CallBack{
	/**
	 * Limit for the work description. It sets up the counter view, and needSave already rejects a
	 * length equal to it.
	 */
	private final  static int MAX_LEGNTH = 500;
	private TextView new_work_title;
	private EditText cnameEdit,inameEdit,iexpEdit,isalaryEdit;
	private TextView btimeText,stimeText,csizeText,ctypeText,itypeText,
				yearText,awardText;
	private RadioButton cnameSecretBtn,cnamePubBtn,salarySecretBtn,salaryPubBtn,
						abroadNoBtn,abroadHasBtn;
	private Resources res ;
	private RelativeLayout more ;
	private LinearLayout moreContent ;
	/**
	 * Holds the caller's own map, because setExpItemContent stores the reference it is given, so
	 * every put here changes that map. It stays null until then. The radio listeners and the
	 * start-date row check for null; the other handlers assume a map is set.
	 */
	private HashMap<String,String> expItemMap = null;
	private ResumeCallBackListener resumeListener;
	private SuggestionSendView expSendview;
	/**
	 * Passed to the listener on save; whatever string reaches ItemCallBack is stored under workId.
	 */
	public interface ResumeItemCallBack{
		public void ItemCallBack(String backId);
	}
	public WorkExpItemLayout(Activity context, int contentID)
			 {
		super(context, contentID);
		res = context.getResources();
		new_work_title = (TextView)findViewById(R.id.new_work_title);
		RelativeLayout cnameLayout = (RelativeLayout)findViewById(R.id.work_exp_cname);
		cnameEdit = (EditText)cnameLayout.findViewById(R.id.edit_content);
		cnameEdit.setHint(R.string.work_exp_cnameedit_hint);
		TextView cnameText = (TextView)cnameLayout.findViewById(R.id.edit_title);
		cnameText.setText(R.string.work_exp_cname);
		cnameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian,0,0,0);
		cnameText.setCompoundDrawablePadding((int)res.getDimension(R.dimen.dip5));
		LinearLayout csecretlayout = (LinearLayout)findViewById(R.id.work_exp_csecret);
		TextView csecret = (TextView)csecretlayout.findViewById(R.id.radio_title);
		csecret.setText(R.string.work_exp_csecret);
		csecret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian,0,0,0);
		csecret.setCompoundDrawablePadding((int)res.getDimension(R.dimen.dip5));
		RadioGroup cnameGroup = (RadioGroup)csecretlayout.findViewById(R.id.sex_radio_button);
		// Records companykj as the user toggles: radio_button0 (secret) writes "1" and
		// radio_button1 writes "0". Changes are ignored until a map is set. Because setChecked in
		// setExpItemContent also fires this listener, loading writes the shown state back into the
		// map.
		cnameGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (expItemMap == null) return;
				switch (checkedId) {
				case R.id.radio_button0:
					expItemMap.put("companykj", "1");
					break;
				case R.id.radio_button1:
					expItemMap.put("companykj", "0");
				default:
					break;
				}
			}
			
		});
		cnameSecretBtn = (RadioButton)csecretlayout.findViewById(R.id.radio_button0);
		cnameSecretBtn.setText(R.string.secret);
		cnamePubBtn = (RadioButton)csecretlayout.findViewById(R.id.radio_button1);
		cnamePubBtn.setText(R.string.pub);
		LinearLayout bdateLayout = (LinearLayout)findViewById(R.id.work_exp_btime);
		bdateLayout.setOnClickListener(this);
		TextView btime = (TextView)bdateLayout.findViewById(R.id.text_title);
		btime.setText(R.string.work_exp_btime);
		btime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian,0,0,0);
		btime.setCompoundDrawablePadding((int)res.getDimension(R.dimen.dip5));
		btimeText = (TextView)bdateLayout.findViewById(R.id.text_content);
		LinearLayout sdateLayout = (LinearLayout)findViewById(R.id.work_exp_stime);
		sdateLayout.setOnClickListener(this);
		TextView stime = (TextView)sdateLayout.findViewById(R.id.text_title);
		stime.setText(R.string.work_exp_stime);
		stime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian,0,0,0);
		stime.setCompoundDrawablePadding((int)res.getDimension(R.dimen.dip5));
		stimeText = (TextView)sdateLayout.findViewById(R.id.text_content);
		RelativeLayout inameLayout = (RelativeLayout)findViewById(R.id.work_exp_iname);
		TextView iname = (TextView)inameLayout.findViewById(R.id.edit_title);
		iname.setText(R.string.work_exp_iname);
		iname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian,0,0,0);
		iname.setCompoundDrawablePadding((int)res.getDimension(R.dimen.dip5));
		inameEdit = (EditText)inameLayout.findViewById(R.id.edit_content);
		inameEdit.setHint(R.string.work_exp_inameedit_hint);
		LinearLayout csizeLayout = (LinearLayout)findViewById(R.id.work_exp_csize);
		csizeLayout.setOnClickListener(this);
		TextView csize = (TextView)csizeLayout.findViewById(R.id.text_title);
		csize.setText(R.string.work_exp_csize);
		csizeText = (TextView)csizeLayout.findViewById(R.id.text_content);
		LinearLayout ctypeLayout = (LinearLayout)findViewById(R.id.work_exp_ctype);
		ctypeLayout.setOnClickListener(this);
		TextView ctype = (TextView)ctypeLayout.findViewById(R.id.text_title);
		ctype.setText(R.string.work_exp_ctype);
		ctypeText = (TextView)ctypeLayout.findViewById(R.id.text_content);
		more = (RelativeLayout)findViewById(R.id.more);
		more.setOnClickListener(this);
		moreContent = (LinearLayout)findViewById(R.id.moreContent);
		LinearLayout itypeLayout = (LinearLayout)findViewById(R.id.work_exp_itype);
		itypeLayout.setOnClickListener(this);
		TextView itype = (TextView)itypeLayout.findViewById(R.id.text_title);
		itype.setText(R.string.work_exp_itype);
		itypeText = (TextView)itypeLayout.findViewById(R.id.text_content);
		RelativeLayout isalaryLayout = (RelativeLayout)findViewById(R.id.work_exp_isalary);
		TextView isalary = (TextView)isalaryLayout.findViewById(R.id.edit_title);
		isalary.setText(R.string.work_exp_isalary);
		isalaryEdit = (EditText)isalaryLayout.findViewById(R.id.edit_content);
		isalaryEdit.setHint(R.string.work_exp_islredit_hint);
		// Restricted to digits and watched by MyTextWatcher, so a leading zero is removed as it is
		// typed.
		isalaryEdit
				.setInputType(InputType.TYPE_CLASS_NUMBER);// 设置只能输入数字
		isalaryEdit.addTextChangedListener(new MyTextWatcher());
		LinearLayout iyearLayout = (LinearLayout)findViewById(R.id.work_exp_iyearsalary);
		iyearLayout.setOnClickListener(this);
		TextView iyear = (TextView)iyearLayout.findViewById(R.id.text_title);
		iyear.setText(R.string.work_exp_yearsalary);
		yearText = (TextView)iyearLayout.findViewById(R.id.text_content);
		LinearLayout iwardLayout = (LinearLayout)findViewById(R.id.work_exp_iyearward);
		iwardLayout.setOnClickListener(this);
		TextView iward = (TextView)iwardLayout.findViewById(R.id.text_title);
		iward.setText(R.string.work_exp_yearward);
		awardText = (TextView)iwardLayout.findViewById(R.id.text_content);
		LinearLayout slrLayout = (LinearLayout)findViewById(R.id.work_exp_salary_secret);
		TextView slrtitle = (TextView)slrLayout.findViewById(R.id.radio_title);
		slrtitle.setText(R.string.work_exp_slrsecret);
		RadioGroup isalaryGroup = (RadioGroup)slrLayout.findViewById(R.id.sex_radio_button);
		// Same pattern as the company group, but for salaryKj: radio_button0 (secret) writes "1"
		// and radio_button1 writes "0".
		isalaryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (expItemMap == null) return;
				switch (checkedId) {
				case R.id.radio_button0:
					expItemMap.put("salaryKj", "1");
					break;
				case R.id.radio_button1:
					expItemMap.put("salaryKj", "0");
				default:
					break;
				}
			}
			
		});
		salarySecretBtn = (RadioButton)slrLayout.findViewById(R.id.radio_button0);
		salarySecretBtn.setText(R.string.secret);
		salaryPubBtn = (RadioButton)slrLayout.findViewById(R.id.radio_button1);
		salaryPubBtn.setText(R.string.pub);
		LinearLayout abroadLayout = (LinearLayout)findViewById(R.id.work_exp_abroad);
		TextView abroadTitle = (TextView)abroadLayout.findViewById(R.id.radio_title);
		abroadTitle.setText(R.string.work_exp_abroad);
		RadioGroup abroadGroup = (RadioGroup)abroadLayout.findViewById(R.id.sex_radio_button);
		// Here the mapping is the reverse of the other two groups: radio_button0 (no) writes
		// isforeign "0" and radio_button1 (has) writes "1".
		abroadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (expItemMap == null) return;
				switch (checkedId) {
				case R.id.radio_button0:
					expItemMap.put("isforeign", "0");
					break;
				case R.id.radio_button1:
					expItemMap.put("isforeign", "1");
				default:
					break;
				}
			}
			
		});
		abroadNoBtn = (RadioButton)abroadLayout.findViewById(R.id.radio_button0);
		abroadNoBtn.setText(R.string.work_exp_no);
		abroadHasBtn = (RadioButton)abroadLayout.findViewById(R.id.radio_button1);
		abroadHasBtn.setText(R.string.work_exp_has);
		expSendview = (SuggestionSendView)findViewById(R.id.workdes_send_view);
		expSendview.setCallBack(this);
		// Starts the description counter at 0 of MAX_LEGNTH; the EGTextWather below is given the
		// same view and limit.
		expSendview.setText(MAX_LEGNTH, 0);
		iexpEdit = (EditText)findViewById(R.id.work_des_edit);
		iexpEdit.addTextChangedListener(new EGTextWather(expSendview,MAX_LEGNTH));
		Button saveBtn = (Button)findViewById(R.id.save);
		saveBtn.setOnClickListener(this);
		Button delBtn = (Button)findViewById(R.id.delete);
		delBtn.setOnClickListener(this);
	}
	
	
	/**
	 * Shows indexCount in the title and stores indexCount - 1 as its tag. For example, 3 displays
	 * 3 and stores 2, which the delete button later passes to deleteCallback.
	 */
	public void setExpItemTitle(int indexCount)
	{
		new_work_title.setText(context.getString(R.string.work_exp_title, String.valueOf(indexCount)));
		new_work_title.setTag(indexCount -1);
	}
	/**
	 * A null map is ignored, and the previous map and widgets are kept. An empty map is adopted,
	 * but the widgets are left as they are, so stale text can remain shown.
	 */
	public void setExpItemContent(HashMap<String,String> expItemMap)
	{
		if(expItemMap != null)
		{
			this.expItemMap = expItemMap;
			if(!expItemMap.isEmpty())
			{
				cnameEdit.setText(expItemMap.get("company"));
				String companykj = expItemMap.get("companykj");
				// Any companykj other than "0", including a missing one, checks the secret button.
				if("0".equals(companykj))
				{
					cnamePubBtn.setChecked(true);
				}
				else
					cnameSecretBtn.setChecked(true);
				// Dates are shown as their first seven characters, so "2015-03-01" displays as
				// "2015-03". The value must therefore have at least seven characters.
				if(!TimeUtil.uselessTime(expItemMap.get("startdate")))
				{
					btimeText.setText(expItemMap.get("startdate").substring(0,7));
				}
				String istonow = expItemMap.get("istonow");
				// When istonow is "1", the until-now label replaces any stopdate, so the stored
				// stopdate is not displayed.
				if("1".equals(istonow))
				{
					stimeText.setText(R.string.istonow);
				}
				else
				{
					if(!TimeUtil.uselessTime(expItemMap.get("stopdate")))
					{
						stimeText.setText(expItemMap.get("stopdate").substring(0,7));
					}
				}
				String csize = expItemMap.get("yuangong");
				if(!StringUtil.uselessStr(csize))
					csizeText.setText(csize);
				String stype = expItemMap.get("cxz");
				if(!StringUtil.uselessStr(stype))
					ctypeText.setText(stype);
				String itype = expItemMap.get("jtzwtype");
				if(!StringUtil.uselessStr(itype))
					itypeText.setText(itype);
				String iname = expItemMap.get("jtzw");
				if(!StringUtil.uselessStr(iname))
					inameEdit.setText(iname);
				String monthsalary = expItemMap.get("salarymonth");
				isalaryEdit.setText(monthsalary);
				String yearsalary = expItemMap.get("salaryyear");
				// The yearly figure gets the 万元 suffix only when ExceptionHelper.formatFloatNum,
				// with 0 as its fallback, reads it as nonzero. Otherwise the label keeps its
				// previous text.
				if(ExceptionHelper.formatFloatNum(yearsalary, 0d) != 0d)
					yearText.setText(yearsalary + "万元");
				String awardsalary = expItemMap.get("yearbonus");
				if(ExceptionHelper.formatFloatNum(awardsalary, 0d) != 0d)
					awardText.setText(awardsalary + "万元");
				String salaryKj = expItemMap.get("salaryKj");
				// Any salaryKj other than "1", including a missing one, checks the public button;
				// any isforeign other than "1" checks the "no" button.
				if("1".equals(salaryKj))
				{
					salarySecretBtn.setChecked(true);
				}
				else
					salaryPubBtn.setChecked(true);
				String isforeign = expItemMap.get("isforeign");
				if("1".equals(isforeign))
				{
					abroadHasBtn.setChecked(true);
				}
				else
					abroadNoBtn.setChecked(true);
				iexpEdit.setText(expItemMap.get("workdesc"));
				// Sets the counter explicitly to the loaded description length, so it matches the
				// restored text.
				expSendview.setText(MAX_LEGNTH, iexpEdit.getEditableText().length());
			}
		}
	}
	public void setResumeCallBackListener(ResumeCallBackListener nextStep)
	{
		this.resumeListener = nextStep;
	}
	/**********************
	 * 
	 * 这里解决一些操作问题与数据问题 
	 * 
	 * **********************/
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Reveals the extra fields once; the "more" row hides itself and nothing here shows it
		// again.
		case R.id.more:
			more.setVisibility(View.GONE);
			moreContent.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			// Passes the tag set by setExpItemTitle and the current map, which is still null if no
			// content was ever set.
			resumeListener.deleteCallback((Integer)new_work_title.getTag(), expItemMap);
			break;
		case R.id.save:
			if(needSave())
			{
				updateOrInsertMap();
				// The callback writes workId into the same map object, so a later save of this
				// entry carries that id.
				resumeListener.updateOrInsert(expItemMap,new ResumeItemCallBack()
				{
					@Override
					public void ItemCallBack(String backId) {
						expItemMap.put("workId", backId);
					}
				});
			}
			break;
		case R.id.work_exp_btime:
			// The start-date picker needs a map to store into, so without one it shows a toast and
			// stops.
			if(expItemMap == null)
			{
				ToastHelper.showMsgShort(context,R.string.work_exp_null);
				break;
			}
			// The picker opens on the current startdate. The full picked string is stored, and its
			// first seven characters are shown.
			resumeListener.timeCallback(new LoginListener(){
				@Override
				public void loginCenter(String... values) {
					expItemMap.put("startdate", values[0]);
					btimeText.setText(values[0].substring(0, 7));
				}
			}, expItemMap.get("startdate"));
			break;
		case R.id.work_exp_stime:
			// Opens on the current stopdate and compares the picked date with today as formatted
			// by TimeUtil. Picking today or a later day sets istonow "1" and stores the fixed
			// stopdate below; picking an earlier day sets istonow "0" and stores the picked value.
			resumeListener.timeCallback(new LoginListener(){
				@Override
				public void loginCenter(String... values) {
					Calendar c = Calendar.getInstance();
					String now = TimeUtil.formatCalendar(c);
					Date nowdate = TimeUtil.formatDate(now);
					Date setting = TimeUtil.formatDate(values[0]);
					// a stop date that is not before today means "until now"
					if(!(nowdate.after(setting)))
					{
						expItemMap.put("istonow", "1");
						expItemMap.put("stopdate", "9999-12-00");
						stimeText.setText(R.string.istonow);
					}
					else
					{
						expItemMap.put("istonow", "0");
						expItemMap.put("stopdate", values[0]);
						stimeText.setText(values[0].substring(0, 7));
					}
				}
			},expItemMap.get("stopdate"));
			break;
		case R.id.work_exp_csize:
			// In these option callbacks, values[0] is the label shown and values[1] is the value
			// stored. The item-type row below stores values[0] for both.
			resumeListener.selectCallback(8,new LoginListener(){

				@Override
				public void loginCenter(String... values) {
					expItemMap.put("yuangong", values[1]);
					csizeText.setText(values[0]);
				}
				
			});
			break;
		case R.id.work_exp_ctype:
			resumeListener.selectCallback(9, new LoginListener(){

				@Override
				public void loginCenter(String... values) {
					expItemMap.put("cxz", values[1]);
					ctypeText.setText(values[0]);
				}
				
			});
			break;
		case R.id.work_exp_itype:
			resumeListener.selectCallback(11, new LoginListener(){

				@Override
				public void loginCenter(String... values) {
					expItemMap.put("jtzwtype", values[0]);
					itypeText.setText(values[0]);
				}
				
			});
			break;
		case R.id.work_exp_iyearsalary:
			resumeListener.selectCallback(12, new LoginListener(){

				@Override	
				public void loginCenter(String... values) {
					// An empty values[1] shows values[0] as it is and stores "0.00". Otherwise,
					// for values "5" and "5", the label reads "5.00万元" and "5.00" is stored.
					if (TextUtils.isEmpty(values[1])) {
						yearText.setText(values[0]);
						expItemMap.put("salaryyear", "0.00");
					} else {
						yearText.setText(values[0] + ".00万元");
						expItemMap.put("salaryyear", values[1] + ".00");
					}
				}
				
			});
			break;
		case R.id.work_exp_iyearward:
			resumeListener.selectCallback(13, new LoginListener(){

				@Override
				public void loginCenter(String... values) {
					// Both branches below set yearbonus the same way as the yearly salary, and
					// that replaces this first put.
					expItemMap.put("yearbonus", values[1] + ".00");
					if (TextUtils.isEmpty(values[1])) {
						awardText.setText(values[0]);
						expItemMap.put("yearbonus", "0.00");
					} else {
						awardText.setText(values[0] + ".00万元");
						expItemMap.put("yearbonus", values[1] + ".00");
					}
				}
				
			});
			break;
		}
	}

	@Override
	public void callback() {
		iexpEdit.setText("");
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. After the
	 * field checks come the date-order checks. When istonow is neither "1" nor "0", no date-order
	 * check runs.
	 */
	private boolean needSave()
	{
		boolean canSave = true;
		if(expItemMap == null)
		{
			ToastHelper.showMsgShort(context,R.string.work_exp_null);
			canSave = false;
		}
		else
		{
			// Company name, start date, stop date and post name are each rejected when StringUtil
			// reports them as useless.
			if(StringUtil.userlessEdit(cnameEdit.getEditableText()))
			{
				ToastHelper.showMsgShort(context,R.string.work_exp_cname_isnull);
				canSave = false;
			}
			else if(StringUtil.uselessStr(expItemMap.get("startdate")))
			{
				ToastHelper.showMsgShort(context,R.string.work_exp_btimenull);
				canSave = false;
			}
			else if(StringUtil.uselessStr(expItemMap.get("stopdate")))
			{
				ToastHelper.showMsgShort(context,R.string.work_exp_stimenull);
				canSave = false;
			}
			else if(StringUtil.userlessEdit(inameEdit.getEditableText()))
			{
				ToastHelper.showMsgShort(context,R.string.sw_info_namenull);
				canSave = false;
			}
			else if(iexpEdit.getText().toString().length() >= MAX_LEGNTH)
			{
				ToastHelper.showMsgShort(context,R.string.send_outof_length);
				canSave = false;
			}
			else{
				// For until-now entries, a start in the current month and year passes at once, and
				// a start after the current moment fails. For example, a start of 2020-05 checked
				// during 2020-05 is accepted.
				if ("1".equals(expItemMap.get("istonow"))) {
					Date sdate = TimeUtil.formatDate(expItemMap.get("startdate"));
					Date nowdate = new Date();
					if ((nowdate.getMonth() == sdate.getMonth()) && (nowdate.getYear() == sdate.getYear())) {
						return true;
					}
					if (sdate.after(nowdate)) {
						ToastHelper.showMsgShort(context,R.string.btime_after_stime2);
						return false;
					}
				} else if ("0".equals(this.expItemMap.get("istonow"))) {
					Date bdate=TimeUtil.formatDate(this.expItemMap.get("startdate"));
					Date sdate = TimeUtil.formatDate(this.expItemMap.get("stopdate"));
					// A start and stop in the same month and year pass even if the start day is
					// later; otherwise a start after the stop fails.
					if ((bdate.getMonth() == sdate.getMonth()) && (bdate.getYear() == sdate.getYear())) {
						return true;
					}
					if (bdate.after(sdate)) {
						ToastHelper.showMsgShort(context,R.string.btime_after_stime2);
						return false;
					}
				}

			}
		}
		// Reached with true only when no check failed and no date rule returned early.
		return canSave;
	}
	/**
	 * Overwrites the radio-derived keys from the buttons' checked state, so the map matches the
	 * widgets even if no toggle fired. With nothing checked, it writes companykj "0", salaryKj "1"
	 * and isforeign "0".
	 */
	private void updateOrInsertMap()
	{
		expItemMap.put("company", cnameEdit.getEditableText().toString());
		expItemMap.put("jtzw", inameEdit.getEditableText().toString());
		expItemMap.put("salarymonth", isalaryEdit.getEditableText().toString());
		expItemMap.put("workdesc", iexpEdit.getEditableText().toString());
		if(cnameSecretBtn.isChecked())
		{
			expItemMap.put("companykj", "1");
		}
		else
			expItemMap.put("companykj", "0");
		if (salaryPubBtn.isChecked()) {
			expItemMap.put("salaryKj", "0");
		} else
			expItemMap.put("salaryKj", "1");
		if (abroadHasBtn.isChecked()) {
			expItemMap.put("isforeign", "1");
		} else
			expItemMap.put("isforeign", "0");
	}
	/**
	 * Only afterTextChanged does work; the other two methods are required by TextWatcher.
	 */
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		/**
		 * Whenever the text begins with '0', that leading '0' is deleted. Each delete fires this
		 * watcher again. For example, typing "0" into an empty field clears it and shows the
		 * toast.
		 */
		@Override
		public void afterTextChanged(Editable s) {

			// a salary must not start with 0
			if (s.length() > 0) {
				int pos = 0;
				char[] cTemp = s.toString().toCharArray();
				for (int i = 0; i < s.length(); i++) {
					// Each pass looks only at the first character and removes at most one zero
					// before breaking. The deletion fires the watcher again, so "007" becomes "07"
					// and then "7", with a toast each time.
					if (String.valueOf(cTemp[0]).equals("0")) {
						s.delete(pos, pos + 1);
						Toast.makeText(context,
								"数字不能以0开头哦!", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		}

	}
}
