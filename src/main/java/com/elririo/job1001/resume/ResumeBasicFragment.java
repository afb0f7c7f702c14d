/*
 * Edits the basic personal details of the signed-in person's resume and saves them. When the host
 * activity is created, a string map is restored from saved state or built from selected keys of
 * the session's resume map, and setContent copies it into the views and into the plain string
 * fields. Pick-list rows open SearchInfoChoosenActivity, and the birthday row opens
 * ResumeDialogFragment; the results land in the string fields. Pressing save validates the input
 * with checkInfo, writes views and fields back into the map with updateBasicInfo, and sends the
 * map through UpdateResumeTask. Success updates and persists the session and broadcasts a
 * notification.
 */
package com.elririo.job1001.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.resume.task.UpdateResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 类描述：个人简历基本信息页
 */
public class ResumeBasicFragment extends AbsFragment implements OnClickListener,
	OnCheckedChangeListener, ResumeDialogCallbackListener {
    
    /**
     * Passed to the date dialog as its "type" argument by the birthday row.
     */
    private static final int DATE_DIALOG = 0;

    /** 选择项的请求码 */
    private static final int OK = 1;
    
    /**
     * Each of these is the edit_content child of its own reused row layout, found inside that
     * row's container.
     */
    private EditText nameEdit,phoneEdit,mailEdit,blogEdit;
    
    private EditText yearEdit;

    /**
     * These show the display names of the picks. The values written to the map are kept separately
     * in the string fields below.
     */
    private TextView liveText, birthdayText, marryText,zzmmText,zcText,mzText;

    private TextView jgText, eduText;

    /**
     * Values written back under the map keys by updateBasicInfo. They start as null, and
     * setContent sets each one from the map or to "" when the stored value is unusable.
     */
    private String jg = null, edu = null, birthday = null, live = null, sex = null,
	    zc = null,marry = null,zzmm = null,mz = null;
    
    private RadioButton maleBtn,femaleBtn;

    /**
     * Holds the ItemType of the last row that opened the pick list, so onActivityResult knows
     * which field the result belongs to; -1 until a row is tapped.
     */
    private int selectType = -1;
    
    private RelativeLayout llMore;
    
    private LinearLayout moreContent;
    
    /**
     * Created on first use and reused, with new arguments on each show.
     */
    private ResumeDialogFragment dateDialog = null;

    /**
     * Holds the resume keys this page edits. It changes only in updateBasicInfo, and it is the
     * only state written to the saved-instance bundle.
     */
    private HashMap<String, String> basicMap = null;
    
    /**
     * Created on the first save press and reused for later saves.
     */
    private UpdateResumeTask updateTask = null;

    /**
     * Runs after onCreateView, so every view that setContent writes to is already bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// The key "get_bean" must match the one used in onSaveInstanceState.
	if (savedInstanceState != null) {
	    basicMap = (HashMap<String, String>) savedInstanceState
		    .getSerializable("get_bean");
	} else {
	    // Takes only the listed keys from the session's resume map, so the keys put by
	    // updateBasicInfo match the ones read here.
	    basicMap = MapUitls.selectMapValues(MyApplication.getInstance()
		    .getPersonSession().getResumeMap(),
		    new String[] { "iname", "sex", "gznum", "hka", "edu",
			    "bday", "regionid", "shouji", "email", "oicq",
			    "phone", "address", "posts", "http", "zcheng",
			    "marry", "zzmm", "mzhu" });
	}
	// With no map from either source, an empty map is used, so setContent sees null for every key
	// and fills each field with its default.
	if (basicMap == null) {
	    basicMap = new HashMap<String, String>();
	}
	setContent(basicMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
	    Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.resume_basic_fragment_layout,
		container, false);
	RelativeLayout namelayout = (RelativeLayout) v
		.findViewById(R.id.basic_info_name);
	nameEdit = (EditText) namelayout.findViewById(R.id.edit_content);
	nameEdit.setHint(R.string.basic_realname_hint);
	TextView nameTx = (TextView) namelayout.findViewById(R.id.edit_title);
	nameTx.setText(R.string.basic_realname_title);
	nameTx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	nameTx.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	LinearLayout sexlayout = (LinearLayout) v.findViewById(R.id.basic_info_sex);
	TextView sexTv = (TextView) sexlayout.findViewById(R.id.radio_title);
	sexTv.setText(R.string.basic_sex_title);
	sexTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	sexTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	RadioGroup sexGroup = (RadioGroup) sexlayout.findViewById(R.id.sex_radio_button);
	// Listening from here keeps sex in step with the radio buttons, including the setChecked calls
	// made in setContent.
	sexGroup.setOnCheckedChangeListener(this);
	maleBtn = (RadioButton) sexlayout.findViewById(R.id.radio_button0);
	maleBtn.setText(R.string.male);
	femaleBtn = (RadioButton) sexlayout.findViewById(R.id.radio_button1);
	femaleBtn.setText(R.string.female);
	RelativeLayout phonelayout = (RelativeLayout)v.findViewById(R.id.basic_info_phone);
	phoneEdit = (EditText) phonelayout.findViewById(R.id.edit_content);
	phoneEdit.setHint(R.string.reallyname_hint);
	// At this point yearEdit points to the same view as phoneEdit, so the next line gives the
	// phone field numeric input; yearEdit is bound to its own row further down.
	yearEdit = (EditText) phonelayout.findViewById(R.id.edit_content);
	yearEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	TextView phoneTv = (TextView) phonelayout.findViewById(R.id.edit_title);
	phoneTv.setText(R.string.phone_title);		
	phoneTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	phoneTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	RelativeLayout maillayout = (RelativeLayout)v.findViewById(R.id.basic_info_email);
	mailEdit = (EditText) maillayout.findViewById(R.id.edit_content);
	mailEdit.setHint(R.string.user_email_hint);
	TextView mailTv = (TextView) maillayout.findViewById(R.id.edit_title);
	mailTv.setText(R.string.email_title);
	mailTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	mailTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	RelativeLayout yearlayout = (RelativeLayout)v.findViewById(R.id.basic_info_workyear);
	yearEdit = (EditText) yearlayout.findViewById(R.id.edit_content);
	yearEdit.setHint(R.string.basic_workyear_hint);
	yearEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	TextView workYearTv = (TextView)yearlayout.findViewById(R.id.edit_title);
	workYearTv.setText(R.string.workyear_title);
	workYearTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	workYearTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	LinearLayout livelayout = (LinearLayout)v.findViewById(R.id.basic_info_livelocation);
	livelayout.setOnClickListener(this);
	// The "more" row and moreContent are handled as a pair in onClick: one is hidden and the other
	// shown.
	llMore = (RelativeLayout) v.findViewById(R.id.more);
	llMore.setOnClickListener(this);
	TextView liveTv = (TextView)livelayout.findViewById(R.id.text_title);
	liveTv.setText(R.string.live_title);
	liveTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	liveTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	liveText = (TextView)livelayout.findViewById(R.id.text_content);
	LinearLayout birthlayout = (LinearLayout) v.findViewById(R.id.basic_info_birthlocation);
	birthlayout.setOnClickListener(this);
	TextView birthTv = (TextView)birthlayout.findViewById(R.id.text_title);
	birthTv.setText(R.string.basic_birth);
	birthTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	birthTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	jgText = (TextView)birthlayout.findViewById(R.id.text_content);
	LinearLayout birthdaylayout = (LinearLayout) v.findViewById(R.id.basic_info_birthday);
	birthdaylayout.setOnClickListener(this);
	TextView birthDay = (TextView)birthdaylayout.findViewById(R.id.text_title);
	birthDay.setText(R.string.basic_birthday);
	birthDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bitian, 0, 0, 0);
	birthDay.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip5));
	birthdayText = (TextView)birthdaylayout.findViewById(R.id.text_content);
	moreContent = (LinearLayout)v.findViewById(R.id.moreContent);
	moreContent.setOnClickListener(this);
	LinearLayout mzlayout = (LinearLayout) v.findViewById(R.id.basic_info_mzstate);
	mzlayout.setOnClickListener(this);
	mzText = (TextView) mzlayout.findViewById(R.id.text_content);
	TextView mzTv = (TextView)mzlayout.findViewById(R.id.text_title);
	mzTv.setText(R.string.mz_title);
	LinearLayout edulayout = (LinearLayout) v.findViewById(R.id.basic_info_edu);
	edulayout.setOnClickListener(this);
	TextView eduTv = (TextView)edulayout.findViewById(R.id.text_title);
	eduTv.setText(R.string.basic_edu_title);
	eduText = (TextView) edulayout.findViewById(R.id.text_content);
	LinearLayout zzmmlayout = (LinearLayout) v.findViewById(R.id.basic_info_zzmm);
	zzmmlayout.setOnClickListener(this);
	zzmmText = (TextView) zzmmlayout.findViewById(R.id.text_content);
	TextView zzmmTv = (TextView)zzmmlayout.findViewById(R.id.text_title);
	zzmmTv.setText(R.string.zzmm_title);
	LinearLayout zclevellayout = (LinearLayout) v.findViewById(R.id.basic_info_zwlevel);
	zclevellayout.setOnClickListener(this);
	zcText = (TextView)zclevellayout.findViewById(R.id.text_content);
	TextView zclevelTv = (TextView)zclevellayout.findViewById(R.id.text_title);
	zclevelTv.setText(R.string.zwlevel_title);
	LinearLayout marraylayout = (LinearLayout) v.findViewById(R.id.basic_info_marrystate);
	marraylayout.setOnClickListener(this);
	marryText = (TextView)marraylayout.findViewById(R.id.text_content);
	TextView marryTv = (TextView)marraylayout.findViewById(R.id.text_title);
	marryTv.setText(R.string.marry_title);
	RelativeLayout bloglayout = (RelativeLayout) v.findViewById(R.id.basic_info_blog);
	blogEdit = (EditText) bloglayout.findViewById(R.id.edit_content);
	blogEdit.setHint(R.string.user_blog_hint);
	TextView blogTx = (TextView)bloglayout.findViewById(R.id.edit_title);
	blogTx.setText(R.string.user_blog);
	Button save = (Button) v.findViewById(R.id.save);
	save.setOnClickListener(this);
	ImageView goback = (ImageView) v.findViewById(R.id.ivBack);
	goback.setOnClickListener(this);
	TextView title = (TextView) v
		.findViewById(R.id.tab_title_content);
	title.setText("个人信息");
	lazyGetData();
	return v;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	  // Stores the localized button text, not a code, so the map value for "sex" is compared with
	  // the same string resource in setContent.
	  switch (checkedId) {
	  case R.id.radio_button0:
	      sex = getString(R.string.male);
	      break;
	  case R.id.radio_button1:
	      sex = getString(R.string.female);
	      break;
	  }
    }
    
    /** 更新重组UI中的数据 */
    private void updateBasicInfo(){
        // Every key loaded in onActivityCreated is overwritten here. Text fields are read straight
        // from the views, and pick-list values come from the string fields.
        basicMap.put("iname", nameEdit.getEditableText().toString());
        basicMap.put("sex", sex);
        basicMap.put("gznum", yearEdit.getEditableText().toString());
        basicMap.put("hka", jg);
        basicMap.put("edu", edu);
        basicMap.put("bday", birthday);
        basicMap.put("regionid", live);
        basicMap.put("shouji", phoneEdit.getEditableText().toString());
        basicMap.put("email", mailEdit.getEditableText().toString());
        // No views on this page edit these four keys, so each save sends them as empty strings.
        basicMap.put("oicq", "");
        basicMap.put("phone", "");
        basicMap.put("address", "");
        basicMap.put("posts", "");
        basicMap.put("http", blogEdit.getEditableText().toString());
        basicMap.put("zcheng", zc);
        basicMap.put("marry", marry);
        basicMap.put("zzmm", zzmm);
        basicMap.put("mzhu", mz);
    }
    
    @Override
    public void onClick(View v) {
	Intent it;
	switch (v.getId()) {
	case R.id.ivBack:
	    getActivity().finish();
	    break;
	case R.id.more:
	    // The link is hidden for good once the extra fields are shown.
	    llMore.setVisibility(View.GONE);
	    moreContent.setVisibility(View.VISIBLE);
	    break;
	case R.id.save:
	    // checkInfo must pass before the map is changed; on failure it has already shown its own
	    // error, and basicMap stays untouched.
	    if (checkInfo()) {
	        updateBasicInfo();
		if(updateTask == null){
		    // The task is built with the application context rather than the activity.
		    updateTask = new UpdateResumeTask(getActivity().getApplicationContext());
		}	
	        final CustomProgressDialog egProdialog = new CustomProgressDialog(
		        getActivity());
	        egProdialog.setMessage(R.string.update_resume_basicinfo);
	        egProdialog.show();
		// Captured before the async call, so the callback does not call getActivity(), which
		// returns null once the fragment is detached.
		final Context appContext = getActivity().getApplicationContext();
		updateTask.doTask(basicMap, MyApplication.getInstance()
			.getPersonSession().getPersonId(),
			new TaskCallBack() {				
			    @Override
			    public void taskCallBack(boolean taskSuccess, Object parms) {
				// The dialog is dismissed for both outcomes; on failure nothing else happens, and
				// basicMap keeps the new values.
				egProdialog.dismiss();
				if (taskSuccess) {
				    PersonSession persobSession = MyApplication
					    .getInstance().getPersonSession();
				    // Only on success is the session's resume map passed to updateLocalRusume
				    // along with the edited map, and the person's name is set from the trimmed
				    // name field.
				    MapUitls.updateLocalRusume(persobSession
					    .getResumeMap(), basicMap);
				    persobSession
					    .setPerson_iname(nameEdit
						    .getText().toString()
						    .trim());
				    // Stores the changed session under "personSession" so the update outlasts the
				    // process.
				    SharedPreferencesHelper.putObject(
					    appContext, "personSession",
					    persobSession);
				    // Tells other parts of the app, through the "CMD_PROJECT_PUBLIC" command, that
				    // the resume person info has changed.
				    Facede.getInstance().sendNotification(
					    new Notification(
						    "CMD_PROJECT_PUBLIC", "",
						    NotifyType.TYPE_UPDATE_RESUME_PERSON_INFO,
						    null));
				}
			    }
			});
	    }
	    break;
	case R.id.basic_info_livelocation:
	    // Each pick row sets selectType to the same number it sends as ItemType; onActivityResult
	    // has a matching case for each of those numbers.
	    selectType = 0;
	    it = new Intent();
	    it.putExtra("ItemType", "0");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_birthlocation:
	    selectType = 4;
	    it = new Intent();
	    it.putExtra("ItemType", "4");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_birthday:
	    // The birthday comes back through dialogCallBack(String), not onActivityResult.
	    showDialog(DATE_DIALOG);
	    break;
	case R.id.basic_info_mzstate:
	    selectType = 18;
	    it = new Intent();
	    it.putExtra("ItemType", "18");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_edu:
	    selectType = 5;
	    it = new Intent();
	    it.putExtra("ItemType", "5");
	    it.setClass(getActivity(),
	    	    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_zzmm:	
	    selectType = 17;
	    it = new Intent();
	    it.putExtra("ItemType", "17");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_zwlevel:
	    selectType = 15;
	    it = new Intent();
	    it.putExtra("ItemType", "15");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	case R.id.basic_info_marrystate:
	    selectType = 16;
	    it = new Intent();
	    it.putExtra("ItemType", "16");
	    it.setClass(getActivity(),
		    SearchInfoChoosenActivity.class);
	    startActivityForResult(it, OK);
	    break;
	}
    }
    
    /**
     * Parameter shadows the field but is the same map when called from onActivityCreated.
     */
    private void setContent(HashMap<String, String> basicMap) {
	nameEdit.setText(basicMap.get("iname"));
	yearEdit.setText(basicMap.get("gznum"));
	phoneEdit.setText(basicMap.get("shouji"));
	mailEdit.setText(basicMap.get("email"));
	blogEdit.setText(basicMap.get("http"));
	// Only an exact match with the female string checks that button; null or any other value falls
	// back to male, so sex is never left null here.
	if (TextUtils.equals(basicMap.get("sex"),
		getString(R.string.female))) {
	    femaleBtn.setChecked(true);
	    sex = getString(R.string.female);
	} else {
	    maleBtn.setChecked(true);
	    sex = getString(R.string.male);
	}
	// The keys "hka" and "regionid" hold ids that are turned into names for display. If no name is
	// found, the stored value becomes "", and checkInfo then blocks saving until a new pick is
	// made.
	String regionName = BasicInfoTableDao.id2name(
		basicMap.get("hka"), 0);
	if (!TextUtils.isEmpty(regionName)) {
	    jgText.setText(regionName);
	    jg = basicMap.get("hka");
	} else {
	    jg = "";
	}
	// These keys are shown as stored text. A value that StringUtil.uselessStr rejects is kept as
	// "" and leaves its view unchanged.
	String tempStr = basicMap.get("edu");
	if (StringUtil.uselessStr(tempStr)) {
	    edu = "";
	} else {
	    eduText.setText(tempStr);
	    edu = tempStr;
	}
	// The birthday is shown and kept only if TimeUtil.uselessTime accepts it; otherwise it is "",
	// which makes checkInfo ask for one.
	if (!TimeUtil.uselessTime(basicMap.get("bday"))) {
	    birthdayText.setText(basicMap.get("bday"));
	    birthday = basicMap.get("bday");
	} else {
	    birthday = "";
	}
	regionName = BasicInfoTableDao
		.id2name(basicMap.get("regionid"), 0);
	if (!TextUtils.isEmpty(regionName)) {
	    liveText.setText(regionName);
	    live = basicMap.get("regionid");
	} else {
	    live = "";
	}
	String zcheng = basicMap.get("zcheng");		
	if(!StringUtil.uselessStr(zcheng)){
	    zcText.setText(zcheng);
	    zc = zcheng;
	}else{
	    zc = "";
	}
	String marryTemp = basicMap.get("marry");
	if(!StringUtil.uselessStr(marryTemp)){
	    marryText.setText(marryTemp);
	    marry = marryTemp;
	}else{
	    marry = "";
	}
	if(!StringUtil.uselessStr(basicMap.get("zzmm"))){
	    zzmmText.setText(basicMap.get("zzmm"));
	    zzmm = basicMap.get("zzmm");
	}else{
	    zzmm = "";
	}	
	if(!StringUtil.uselessStr(basicMap.get("mzhu"))){
	    mzText.setText(basicMap.get("mzhu"));
	    mz = basicMap.get("mzhu");
	}else{
	    mz = "";
	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a different request code or missing data leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
	    switch (requestCode) {
	    case OK:
		if (data != null) {
		    String selfName = data.getStringExtra("Name");
		    String selfValue = data.getStringExtra("Value");
		    // The case numbers match the ItemType values sent in onClick. The "Value" extra is
		    // stored and the "Name" extra is displayed.
		    switch (selectType) {
		    case 18:// 选择民族
			mz = selfValue;
			mzText.setText(selfName);
			break;
		    case 17:// 选择政治面貌
			zzmm = selfValue;
			zzmmText.setText(selfName);
			break;
		    case 16:// 选择婚否
			marry = selfValue;
			marryText.setText(selfName);
			break;
		    case 15:// 选择职称
			zc = selfValue;
			zcText.setText(selfName);
			break;
		    case 5:// 选择学历
			// For education, the display name is stored instead of the value. An empty value
			// stores null while the view still shows the name, so the map gets null for "edu".
			if (TextUtils.isEmpty(selfValue)) {
			    edu = null;
			} else {
			    edu = selfName;
			}
			eduText.setText(selfName);
			break;
		    case 0:// 选择居住地
			live = selfValue;
			liveText.setText(selfName);
			break;
		    case 4:// 选择籍贯
			jg = selfValue;
			jgText.setText(selfName);
			break;
		    }
		}
		break;
	    }
        }
    }
    
    /**
     * 显示日期控件Dialog
     * 
     * @param type
     */
    private void showDialog(int type) {
        // The listener is set only once, when the dialog is first created; the arguments are
        // rebuilt on every call.
        if (dateDialog == null) {
	    dateDialog = new ResumeDialogFragment();
	    dateDialog.setDialogCallBackListener(this);
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The current birthday string, possibly "", goes to the dialog with the type.
        args.putString("time", birthday);
        dateDialog.setArguments(args);
        dateDialog.show(getActivity().getSupportFragmentManager(), "Date_dialog");
    }
    
    /**
     * 检查输入信息是否合法
     */
    private boolean checkInfo() {
        // Checks run in a fixed order, and only the first failure is reported: name, phone
        // present, phone format, email present, email format, work years, then the residence,
        // "hka" and birthday values.
        boolean result = false;
        if (TextUtils.isEmpty(nameEdit.getEditableText())
        	|| nameEdit.getEditableText().toString().trim().equals("")) {
	    nameEdit.requestFocus();
	    showError(getString(R.string.reallyname_null_error), nameEdit);
        } else if (TextUtils.isEmpty(phoneEdit.getEditableText())
        	|| phoneEdit.getEditableText().toString().trim().equals("")) {
	    phoneEdit.requestFocus();
	    showError(getString(R.string.phone_null_error), phoneEdit);
        } else if (!StringUtil.isMobileNum(phoneEdit.getEditableText()
        	.toString())) {
	    phoneEdit.requestFocus();
	    showError(getString(R.string.phone_error), phoneEdit);
        } else if (TextUtils.isEmpty(mailEdit.getEditableText())
        	|| mailEdit.getEditableText().toString().trim().equals("")) {
	    mailEdit.requestFocus();
	    showError(getString(R.string.email_null_error), mailEdit);
        } else if (!StringUtil.isEmailAddr(mailEdit.getEditableText()
        	.toString())) {
	    mailEdit.requestFocus();
	    showError(getString(R.string.email_error), mailEdit);
        } else if (TextUtils.isEmpty(yearEdit.getEditableText())
        	|| yearEdit.getEditableText().toString().trim().equals("")) {
	    yearEdit.requestFocus();
	    showError(getString(R.string.work_year_null), yearEdit);
        } else if (TextUtils.isEmpty(live)) {
	    ToastHelper.showMsgShort(getActivity(), R.string.live_null);
        } else if (TextUtils.isEmpty(jg)) {
	    ToastHelper.showMsgShort(getActivity(), R.string.jg_null);
        } else if (TextUtils.isEmpty(birthday)) {
	    ToastHelper.showMsgShort(getActivity(), R.string.birthday_null);
        } else {
	    result = true;
	    if (!TextUtils.isEmpty(birthday)) {
	        // The birthday is parsed to milliseconds with TimeUtil.formatTime2 so it can be
	        // measured against the current time.
	        long l = TimeUtil.formatTime2(birthday);
		long curtime=System.currentTimeMillis();
		
	        // Whole days between the birthday and now, divided by 86,400,000 ms. A birthday 12
	        // hours ago gives 43,200,000 / 86,400,000 = 0, and a future one gives a negative
	        // number, so both are rejected.
	        if((curtime - l)/(60 * 60 * 1000 * 24)<=0){
        	    result = false;
		    ToastHelper.showMsgShort(getActivity(), R.string.birthday_small);
        	}
	    }     
        }
        return result;
    }
    
    /**
     * 自定义editetext的提示错误样式
     */
    private void showError(String errorTxt, EditText et) {
        // The error text is wrapped in a black foreground span over its full length before being
        // set as the field's error.
        int ecolor = getResources().getColor(R.color.black);
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errorTxt);
        ssbuilder.setSpan(fgcspan, 0, errorTxt.length(), 0);
        et.requestFocus();
        et.setError(ssbuilder);
    }

    @Override
    public void dialogCallBack(String time) {
	// The current time is formatted with formatMillToYear and parsed back with formatTime2, so
	// both dates are compared as values from the same parser.
	long currentTime=TimeUtil.formatTime2(time);
	String lastTime=TimeUtil.formatMillToYear(System.currentTimeMillis());
	long lastCurrentTime=TimeUtil.formatTime2(lastTime);
	// A date after that point is rejected with a toast, and the previous birthday and its text
	// stay as they were.
	if(currentTime>lastCurrentTime){
	    Toast.makeText(getActivity(), "请选择正确的出生年月日!", Toast.LENGTH_SHORT).show();
	    
	}else{
	    birthdayText.setText(time);
	    birthday = time;
	}
    }
    
    @Override
    public void dialogCallBack(String delId, int index) {
	
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Only the map is saved here. Picks made since the last save press exist only in the string
	// fields, so after recreation setContent rebuilds the page from this map.
	outState.putSerializable("get_bean", basicMap);
    }
}
