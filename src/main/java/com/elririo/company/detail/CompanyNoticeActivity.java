/*
 * Collects the details of an interview notice for one candidate and posts it to the server.
 * initView reads the candidate and position ids from the intent extras and wires the views.
 * initDate then fills the company fields from the session and seeds the picker fields with the
 * current date and time, so initView must run first. The email and SMS choices are kept as the
 * "emailBox" and "noteBox" booleans in SharedPreferencesHelper, which the toggles, interviewType
 * and canCommit all share. The send button validates the form, builds the message text and posts
 * it, and the handler's case 5 reports the outcome, closing the screen on success.
 */
package com.elririo.company.detail;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;
import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.Calendar;

/**
 * 面试通知
 *
 */
public class CompanyNoticeActivity extends BasicActivity implements SocialCallBack {
	/** 面试通知时所选简历模版标签 */
	public static final int NOTI_SMSTPL = 1001;

	/** 面试通知时所选面试职位标签 */
	public static final int NOTI_POSITION = 1002;

	// 顶部标题栏组件
	private ImageView ivBack;
	private TextView titleView;
	private Button ok_Button;

	// 内容组件
	private CustomProgressDialog customDialog;
	/**
	 * positionId is sent in two argument slots of the request and is replaced whenever a template
	 * or a position is picked.
	 */
	private String positionId, cmailboxid, tradeid, positionName;
	private String person_id, person_name;
	/**
	 * Filled by canCommit from the trimmed form fields just before onClick builds the message text
	 * from them.
	 */
	private String strPname, strPhone, strAdress, strPerson;

	private TextView emailBox;
	private TextView emailText;
	private TextView noteBox;
	private TextView noteText;
	private TextView tvMobanl;
	private TextView tvDate;
	private TextView tvTime;
	private EditText edPname;
	private EditText edPersoin;
	private EditText edPhone;
	private EditText edAdress;
	private TextView tvPosition;
	private EditText contentText;
	/**
	 * Application session that supplies the company id and the default contact details.
	 */
	private CompanySessionMdl session;
	private String type;
	/**
	 * Default send mode. interNote preselects SMS only for COMPANY_SEND_MSG, and interEmail preselects email
	 * only for COMPANY_SEND_EMAIL; a missing "sendType" extra falls back to COMPANY_SEND_MSG.
	 */
	private int sendType = ParamKey.COMPANY_SEND_MSG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interviewnotice);
		initView();
		initDate();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 5 is the what value passed with the doInterviewNotify request in onClick.
				case 5:
					// 面试通知
					if (!StringUtil.uselessResult(msg.obj)) {
						try {
							if (customDialog != null) {
								customDialog.dismiss();
							}
							AndroidUtils.showCustomBottomToast("发送成功！");
							finish();
						} catch (Exception e) {
							AndroidUtils.showCustomBottomToast("网络异常，请重试！");
							e.printStackTrace();
						}
					} else {
						if (customDialog != null) {
							customDialog.dismiss();
						}
						AndroidUtils.showCustomBottomToast("网络异常，请检查网络连接！");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Only stores the current date and time in mYear to mMinute as picker defaults; tvDate and
	 * tvTime stay empty until a picker is confirmed, which canCommit requires.
	 */
	private void initDate() {
		initializeViews();
		// 获取系统时间
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		// 初始化显示企业信息
		edPname.setText(session.getCompanyName());
		edPersoin.setText(session.getUser_perple());
		edPhone.setText(session.getUser_phone());
		edAdress.setText(session.getAddress());
		// 实例化自定义等待提示窗
		customDialog = new CustomProgressDialog(CompanyNoticeActivity.this);
	}

	private void initView() {
		session = MyApplication.getInstance().getSession();
		// getExtras() returns null when the starting intent has no extras, so callers must pass
		// them; a missing key only gives a null string.
		cmailboxid = getIntent().getExtras().getString("getCmaxlid");
		tradeid = getIntent().getExtras().getString("getTradeid");
		positionId = getIntent().getExtras().getString("getPositionid");
		positionName = getIntent().getExtras().getString("getJzzw");
		person_id = getIntent().getExtras().getString("getPersonid");
		person_name = getIntent().getExtras().getString("getpersonName");
		// With no "sendType" extra this stays COMPANY_SEND_MSG, which preselects SMS only.
		sendType = getIntent().getExtras().getInt("sendType",ParamKey.COMPANY_SEND_MSG);
		// 顶部标题栏
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tab_title_content);
		titleView.setText("面试通知");
		ok_Button = (Button) findViewById(R.id.btnRight);
		ok_Button.setVisibility(View.VISIBLE);
		ok_Button.setText("发送");
		ok_Button.setOnClickListener(this);

		emailBox = (TextView) findViewById(R.id.inter_checkbox_email);
		emailBox.setOnClickListener(this);
		emailText = (TextView) findViewById(R.id.inter_tv_email);
		emailText.setOnClickListener(this);

		noteBox = (TextView) findViewById(R.id.inter_checkbox_note);
		noteBox.setOnClickListener(this);
		noteText = (TextView) findViewById(R.id.inter_tv_note);
		noteText.setOnClickListener(this);

		tvMobanl = (TextView) findViewById(R.id.inter_tv_moban);
		tvMobanl.setOnClickListener(this);

		edPname = (EditText) findViewById(R.id.inter_et_Pname);
		edPersoin = (EditText) findViewById(R.id.inter_et_person);
		edPhone = (EditText) findViewById(R.id.inter_et_phone);
		tvPosition = (TextView) findViewById(R.id.inter_tv_position);
		if (type == null || !type.equals("All")) {
			tvPosition.setOnClickListener(this);
		}
		tvPosition.setText(positionName);
		tvDate = (TextView) findViewById(R.id.inter_tv_date);
		tvTime = (TextView) findViewById(R.id.inter_tv_time);
		edAdress = (EditText) findViewById(R.id.inter_et_adress);
		contentText = (EditText) findViewById(R.id.inter_content);
		// Both calls overwrite the stored flags, so an earlier screen's choice never carries over:
		// COMPANY_SEND_EMAIL preselects email, COMPANY_SEND_MSG preselects SMS, and any other
		// value preselects neither.
		interEmail(sendType);
		interNote(sendType);
	}

	/**
	 * 时间，日期选择
	 */
	private static final int SHOW_DATAPICK = 0;
	/**
	 * SHOW_DATAPICK and SHOW_TIMEPICK are message codes for dateandtimeHandler, while the two
	 * DIALOG_ID values are ids for showDialog.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * Current picker values; mMonth is zero-based as in Calendar, so onClick adds 1 before
	 * sending.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/** 设置日期和时间控件的点击监听 */
	private void initializeViews() {

		// A new Message has what 0, which equals SHOW_DATAPICK, so a click here asks for the date
		// dialog.
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (tvTime.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		tvTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (tvTime.equals(v)) {
					msg.what = SHOW_TIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	// 处理日期和时间控件的Handler
	@SuppressLint("HandlerLeak")
	Handler dateandtimeHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_DATAPICK:
					// showDialog builds each dialog once through onCreateDialog and refreshes it
					// through onPrepareDialog on every later show.
					showDialog(DATE_DIALOG_ID);
					break;
				case SHOW_TIMEPICK:
					showDialog(TIME_DIALOG_ID);
					break;
			}
		}
	};

	/**
	 * 将日期显示在TextView上
	 */
	private void updateDateDisplay() {
		// Month is shifted from zero-based and month and day are padded to two digits, so mMonth 2
		// and mDay 5 show as -03-05 after the year.
		tvDate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * 将时间显示在TextView上
	 */
	private void updateTimeDisplay() {
		// Only minutes are padded: mHour 9 and mMinute 5 give 9:05.
		tvTime.setText(new StringBuilder().append(mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute));

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Storing the choice makes the next opening of the dialog start from it, via
			// onPrepareDialog.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

			case DATE_DIALOG_ID:
				// Dialogs start from the stored mYear to mMinute; the time picker runs in 24-hour
				// mode.
				dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
				break;
			case TIME_DIALOG_ID:
				dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {

			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			case TIME_DIALOG_ID:
				((TimePickerDialog) dialog).updateTime(mHour, mMinute);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.btnRight:
				// canCommit also refreshes strPname, strPerson, strPhone, positionName and
				// strAdress, which the message text below uses.
				if (canCommit()) {
					customDialog.setMessage("正在发送面试通知，请稍等").show();
					int strYear = mYear;
					// The month is sent one-based, so mMonth 0 goes out as 1.
					int strMonth = mMonth+1;
					int strDay = mDay;
					int strHorse = mHour;
					int strMinute = mMinute;
					// The built text replaces whatever a template put in contentText; hour and
					// minute are not padded, so 9 and 5 read as 9时5分.
					String strContent = strPname + ":" + person_name + ",您好:请您" + strMonth + "月" + strDay + "日" + mHour + "时" + mMinute
							+ "分带简历到" + strPname + "找" + strPerson + "，面试" + positionName + "一职，地址：" + strAdress + "联系方式:" + strPhone;
					contentText.setText(strContent);
					String interview_type = interviewType();
					// Posts to company/doInterviewNotify with handler and 5, the what value that
					// the handler's case 5 handles.
					new HttpConnect().sendPostHttp(JsonParams.sendEmailAndNote(interview_type, cmailboxid, tradeid, positionId, session.getCompanyId(), person_id, positionId, strYear, strMonth,
							strDay, strHorse, strMinute, strAdress, strPerson, strPhone, strContent), this, "company", "doInterviewNotify", handler, 5);
				}
				break;
			case R.id.inter_tv_email:
			case R.id.inter_checkbox_email:
				interEmail2();
				break;
			case R.id.inter_checkbox_note:
			case R.id.inter_tv_note:
				interNote2();
				break;
			case R.id.inter_tv_moban:
				// The chosen template comes back under NOTI_SMSTPL in onActivityResult.
				Intent intent = new Intent();
				intent.setClass(this, CompanyNoticeSmsTplActivity.class);
				this.startActivityForResult(intent, NOTI_SMSTPL);
				break;
			case R.id.inter_tv_position:
				Intent intent2 = new Intent();
				// formType "1" makes the picker title itself as an interview-position list.
				intent2.putExtra("formType", "1");
				intent2.setClass(this, CompanyNoticePositioActivity.class);
				this.startActivityForResult(intent2, NOTI_POSITION);
				break;
			case R.id.inter_tv_date:
			case R.id.inter_tv_time:
				this.initializeViews();
				break;
		}
	}

	/**
	 * 点击切换是否被选中
	 */
	private void interEmail2() {
		// Flips the stored flag and the drawable together, so interviewType and canCommit see the
		// same state the screen shows.
		if (!SharedPreferencesHelper.getBoolean(this, "emailBox", false)) {
			emailBox.setBackgroundResource(R.drawable.login_jizhu);
			SharedPreferencesHelper.putBoolean(this, "emailBox", true);
		} else {
			emailBox.setBackgroundResource(R.drawable.login_jizhu_def);
			SharedPreferencesHelper.putBoolean(this, "emailBox", false);
		}
	}

	/**
	 * 初始化是否被选中
	 */
	private void interEmail(int sendType) {
		if(sendType == ParamKey.COMPANY_SEND_EMAIL){ //根据发送方式初始化选中状态
			SharedPreferencesHelper.putBoolean(CompanyNoticeActivity.this, "emailBox", true);
		}else{
			SharedPreferencesHelper.putBoolean(CompanyNoticeActivity.this, "emailBox", false);
		}
		// Reading back the flag just written picks the drawable: login_jizhu when checked,
		// login_jizhu_def when not.
		if (!SharedPreferencesHelper.getBoolean(this, "emailBox", false)) {
			emailBox.setBackgroundResource(R.drawable.login_jizhu_def);
		} else {
			emailBox.setBackgroundResource(R.drawable.login_jizhu);
		}
	}

	private void interNote2() {
		if (!SharedPreferencesHelper.getBoolean(this, "noteBox", false)) {
			noteBox.setBackgroundResource(R.drawable.login_jizhu);
			SharedPreferencesHelper.putBoolean(this, "noteBox", true);
		} else {
			noteBox.setBackgroundResource(R.drawable.login_jizhu_def);
			SharedPreferencesHelper.putBoolean(this, "noteBox", false);
		}
	}

	private void interNote(int sendType) {
		if(sendType == ParamKey.COMPANY_SEND_MSG){ //根据发送方式初始化选中状态
			SharedPreferencesHelper.putBoolean(CompanyNoticeActivity.this, "noteBox", true);
		}else{
			SharedPreferencesHelper.putBoolean(CompanyNoticeActivity.this, "noteBox", false);
		}
		if (!SharedPreferencesHelper.getBoolean(this, "noteBox", false)) {
			noteBox.setBackgroundResource(R.drawable.login_jizhu_def);

		} else {
			noteBox.setBackgroundResource(R.drawable.login_jizhu);
		}
	}

	/**
	 * 面试通知发送方式 是否选择邮件和短信
	 */
	private String interviewType() {
		// With SMS checked and email unchecked the result is "sms"; both unchecked gives an empty
		// string, a case canCommit rejects before onClick calls this.
		String type = "";
		boolean noteBoxCheck = SharedPreferencesHelper.getBoolean(this, "noteBox", false);
		boolean emailBoxCheck = SharedPreferencesHelper.getBoolean(this, "emailBox", false);
		if (noteBoxCheck && emailBoxCheck) {
			// 都选择时
			type = "sms+email";
		} else if (emailBoxCheck) {
			// 只选中邮箱
			type = "email";
		} else if (noteBoxCheck) {
			// 只选择短信
			type = "sms";
		}
		return type;
	}

	/**
	 * 提交判断
	 */
	@SuppressWarnings("deprecation")
	private Boolean canCommit() {
		// Each field is trimmed, so input made only of spaces counts as empty.
		strPname = edPname.getText().toString().trim();
		strPerson = edPersoin.getText().toString().trim();
		strPhone = edPhone.getText().toString().trim();
		positionName = tvPosition.getText().toString().trim();
		strAdress = edAdress.getText().toString().trim();
		Boolean b;
		// Checks stop at the first failure and toast its message, in this order: channel, company
		// name, contact, phone, position, time, date, address.
		if (!SharedPreferencesHelper.getBoolean(this, "emailBox", false) && !SharedPreferencesHelper.getBoolean(this, "noteBox", false)) {
			ToastHelper.showMsgShort(this, "请选择至少一种简历通知方式");
			b = false;
		} else if (strPname == null || strPname.equals("")) {
			ToastHelper.showMsgShort(this, "公司名字不能为空!");
			b = false;
		} else if (strPerson == null || strPerson.equals("")) {
			ToastHelper.showMsgShort(this, "联系人不能为空!");
			b = false;
		} else if (strPhone == null || strPhone.equals("")) {
			ToastHelper.showMsgShort(this, "联系电话不能为空!");
			b = false;
		} else if (positionName == null || positionName.equals("")) {
			ToastHelper.showMsgShort(this, "面试职位不能为空!");
			b = false;
		} else if (tvTime.getText().toString() == null || tvTime.getText().toString().equals("")) {
			ToastHelper.showMsgShort(this, "面试时间-时间不能为空!");
			b = false;
		} else if (tvDate.getText().toString() == null || tvDate.getText().toString().equals("")) {
			ToastHelper.showMsgShort(this, "面试时间-日期不能为空!");
			b = false;
		} else if (strAdress == null || strAdress.equals("")) {
			ToastHelper.showMsgShort(this, "公司地址不能为空!");
			b = false;
		} else {
			b = true;
		}
		return b;
	}

	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		switch (requestCode) {
			// Request code 12 dismisses the wait dialog and toasts parms whether result is true or
			// false, so parms must be non-null.
			case 12:
				customDialog.dismiss();
				if (result) {
					ToastHelper.showMsgShort(this, parms.toString());
				} else {
					ToastHelper.showMsgShort(this, parms.toString());
				}
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when the picker closed without result data; resultCode itself is not checked.
		if (data == null) {
			return;
		}
		if (requestCode == NOTI_SMSTPL) {
			// 通知模版
			CompanyResumSmsTplMdl bean = (CompanyResumSmsTplMdl) data.getSerializableExtra("bean");
			// A template overwrites the company name, contact, phone, address, positionId and
			// content text; the position name shown in tvPosition, which canCommit reads, stays as
			// it was.
			tvMobanl.setText(bean.getTemlname());

			edPname.setText(bean.getCname());
			edPersoin.setText(bean.getPname());
			edPhone.setText(bean.getPhone());
			edAdress.setText(bean.getAddress());

			positionId = bean.getZwid();
			contentText.setText(bean.getSdesc());
		} else if (requestCode == NOTI_POSITION) {
			// 面试职位
			CompanyPositionMdl bean = (CompanyPositionMdl) data.getSerializableExtra("PositionBean");
			// Updates both the shown position name and the positionId sent with the notice.
			tvPosition.setText(bean.getJtzw());
			positionId = bean.getPositionId();
		}

	}

}
