/*
 * Shows and edits the signed-in user's push notification preferences: a master switch, five
 * per-category switches and a quiet-hours window. On start it posts a fetch for the user's
 * settings, and each toggle posts an update through HttpConnect, passing mHandler and a request
 * code; the reply comes back to mHandler with that code as msg.what. Server values land in the yl*
 * int fields, where 1 means on, and push_onOroff and initPush_onOroff mirror them onto the
 * checkboxes. push_onOroff also stores them as new_* booleans in SharedPreferences, which
 * openPushSetting and setPush_onOroff read back, while quiet hours are kept in SharedPreferences
 * and applied through JPushInterface.setSilenceTime.
 */
package com.elririo.setting;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSettingNewActivity extends BasicActivity {

	/**
	 * cbMessage is the master switch; the other five each drive one category of keys sent to the
	 * server.
	 */
	private CheckBox cbMessage, cbPublish, cbAnswer, cbQuestion, cbQroup, cbNews;
	private LinearLayout llSound, llSetting;
	private TextView tvStartTime, tvEndTime;
	private CheckBox cbBox;
	/**
	 * Sections shown or hidden together with the master switch state.
	 */
	private LinearLayout one_layout, two_layout, three_layout;

	private CustomProgressDialog customDialog;
	/**
	 * Set to "resume" by iniData when a user is signed in; onResume consumes it once to refetch
	 * settings and then clears it.
	 */
	private String resume = "";

	private RelativeLayout rlProgressDialog;
	private SharedPreferencesHelper sharedPr;
	/**
	 * Quiet-hours bounds loaded from SharedPreferences, defaulting to 22:00 to 08:00.
	 */
	private int startH, startM, endH, endM;

	/**
	 * Request codes passed to sendPostHttp, which come back as msg.what in mHandler to pick the
	 * reply handler.
	 */
	private static final int GET_PUSH_SETTING = 10, PUSH_OPEN = 1,
			PUSH_CLOSE = 2, PUSH_QROUP = 3, PUSH_ANSWER = 4, PUSH_PUBLISH = 5,
			PUSH_QUESTION = 6, PUSH_NEWS = 7;

	/**
	 * Category values are 1 for on, and anything else counts as off in push_onOroff; they start at
	 * 1 until the server fetch overwrites them. ylpush_open and ylpush_close start at 0 and are
	 * set to 1 by push_onOroff or initPush_onOroff.
	 */
	private int ylpush_open = 0, ylpush_close = 0, ylpublish = 1,
			ylquestion = 1, ylanswer = 1, ylgroup = 1, ylnews = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PUSH_SETTING:
				// A fetch reply replaces all five category values and redraws without writing
				// SharedPreferences.
				initNetPushMsg(msg);
				break;
			case PUSH_OPEN:
				// Master-on reply: lookMsg yields the server value or ylpush_open, but
				// setPush_onOroff ignores that value when the second argument is 1 and restores
				// the checkboxes from stored preferences.
				setPush_onOroff(lookMsg(msg, ylpush_open), 1);
				break;
			case PUSH_CLOSE:
				// Master-off reply: the checkboxes are cleared only when lookMsg yields 0.
				setPush_onOroff(lookMsg(msg, ylpush_close), 0);
				break;
			case PUSH_QROUP:
				// Each category reply keeps the old value if the update was not confirmed, then
				// redraws everything and persists it.
				ylgroup = lookMsg(msg, ylgroup);
				push_onOroff();
				break;
			case PUSH_ANSWER:
				ylanswer = lookMsg(msg, ylanswer);
				push_onOroff();
				break;
			case PUSH_PUBLISH:
				ylpublish = lookMsg(msg, ylpublish);
				push_onOroff();
				break;
			case PUSH_QUESTION:
				ylquestion = lookMsg(msg, ylquestion);
				push_onOroff();
				break;
			case PUSH_NEWS:
				ylnews = lookMsg(msg, ylnews);
				push_onOroff();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Returns the server's yaps_msg_val when the reply code is "200", and otherwise returns push
	 * unchanged, so callers keep their current value on failure. For example, a body
	 * {"code":"200","info":{"setting":{"yaps_msg_val":"0"}}} returns 0.
	 */
	private int lookMsg(Message msg, int push) {
		// Closes the progress dialog that the toggle opened before sending, whatever the outcome.
		customDialoDismissg();
		// When StringUtil.resumeOK returns true, the reply is treated as a network failure and no
		// body is parsed.
		if (StringUtil.resumeOK(msg)) {
			showCustomBottomToast("网络异常，请稍候重试！");
		} else {
			// The body is parsed only when StringUtil.formatString returns false for it.
			if (!StringUtil.formatString(msg.obj.toString())) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					if ("200".equals(json.optString("code"))) {
						JSONObject jsonObject = json.optJSONObject("info")
								.optJSONObject("setting");
						showCustomBottomToast(json.optString("status_desc"));
						push = Integer.parseInt(jsonObject
								.optString("yaps_msg_val"));
					} else if (!StringUtil
							.formatString(json.optString("code"))) {
						showCustomBottomToast(json.optString("status_desc"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomBottomToast("消息设置失败！");
				}
			}
		}
		return push;
	}

	/**
	 * Fills the five category fields from the fetch reply and redraws the switches; it also hides
	 * the full-screen loading overlay shown by initView or onResume.
	 */
	private void initNetPushMsg(Message msg) {
		customDialoDismissg();
		rlProgressDialog.setVisibility(View.GONE);
		if (StringUtil.resumeOK(msg)) {
			showCustomBottomToast("网络异常，请稍候重试！");
		} else {
			if (!StringUtil.formatString(msg.obj.toString())) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// The reply is a flat object keyed by the same keys the toggles send, e.g.
					// "190" feeds the publish switch and "201" the group switch.
					ylpublish = Integer.parseInt(json.optString("190"));
					ylanswer = Integer.parseInt(json.optString("180"));
					ylquestion = Integer.parseInt(json.optString("181"));
					ylgroup = Integer.parseInt(json.optString("201"));
					ylnews = Integer.parseInt(json.optString("160"));
					initPush_onOroff();
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomBottomToast("获取消息设置失败！");
				}
			}
		}
	}

	/**
	 * The reply arrives in mHandler as GET_PUSH_SETTING.
	 */
	private void getPushSettingByPerson() {
		new HttpConnect().sendPostHttp(
				JsonParams.getPushSettingByPerson(MyApplication.getInstance()
						.getPersonSession().getPersonId()),
				PushSettingNewActivity.this, "yl_app_push_setting",
				"getPushSettingByPerson", mHandler, GET_PUSH_SETTING);
	}

	// str holds alternating key/value pairs; an odd count sends nothing
	private void addPushSettings(int pushType, String... str) {
		// Builds a flat JSON object from the pairs, e.g. ("190","1","250","1") gives
		// {"190":"1","250":"1"}.
		try {
			JSONObject json = new JSONObject();
			if (str.length % 2 == 0) {
				for (int i = 0; i < str.length; i = i + 2) {
					json.put(str[i], str[i + 1]);
				}
			} else {
				// With an odd count no request is sent, so no reply reaches mHandler.
				return;
			}
			new HttpConnect().sendPostHttp(JsonParams.addOrUpdatePushSettings(
					MyApplication.getInstance().getPersonSession()
							.getPersonId(), json), PushSettingNewActivity.this,
					"yl_app_push_setting", "addOrUpdatePushSettings", mHandler,
					pushType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a fixed set of nine keys taken from map; a key missing from the map gives a null
	 * value, and JSONObject.put with null drops that key from the payload.
	 */
	private void addPushSettings(int pushType, HashMap<String, String> map) {
		try {
			JSONObject json = new JSONObject();
			json.put("190", map.get("190"));
			json.put("250", map.get("250"));
			json.put("201", map.get("201"));
			json.put("202", map.get("202"));
			json.put("200", map.get("200"));
			json.put("251", map.get("251"));
			json.put("180", map.get("180"));
			json.put("181", map.get("181"));
			json.put("160", map.get("160"));
			new HttpConnect().sendPostHttp(JsonParams.addOrUpdatePushSettings(
					MyApplication.getInstance().getPersonSession()
							.getPersonId(), json), PushSettingNewActivity.this,
					"yl_app_push_setting", "addOrUpdatePushSettings", mHandler,
					pushType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before iniData, because iniData writes to views that initView looks
		// up.
		setContentView(R.layout.activity_push_setting_new_layout);
		initView();
		iniData();
	}

	private void iniData() {
		// When StringUtil.formatString returns true for the person id, the screen is treated as
		// signed out: the overlay goes away and the master switch and sections stay off without
		// any request.
		if (StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getPersonId())) {
			rlProgressDialog.setVisibility(View.GONE);
			cbMessage.setChecked(false);
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.GONE);
		} else {
			// onResume runs after onCreate, sees this marker and sends a second fetch; later
			// resumes skip the fetch.
			resume = "resume";
			getPushSettingByPerson();
		}
		sharedPr = new SharedPreferencesHelper();
		startH = SharedPreferencesHelper.getInt(this, "startH", 22);
		startM = SharedPreferencesHelper.getInt(this, "startM", 0);
		endH = SharedPreferencesHelper.getInt(this, "endH", 8);
		endM = SharedPreferencesHelper.getInt(this, "endM", 0);
		// Zero-pads each part to two digits, e.g. startH 8 and startM 5 give "08:05"; with the
		// defaults the labels read "22:00" and "08:00".
		tvStartTime.setText(new StringBuilder()
				.append(startH < 10 ? "0" + startH : startH).append(":")
				.append(startM < 10 ? "0" + startM : startM).toString());
		tvEndTime.setText(new StringBuilder()
				.append(endH < 10 ? "0" + endH : endH).append(":")
				.append(endM < 10 ? "0" + endM : endM).toString());
	}

	private void initView() {
		rlProgressDialog = (RelativeLayout) findViewById(R.id.rlProgressDialog);
		// The loading overlay stays visible until a fetch reply or the signed-out path in iniData
		// hides it.
		rlProgressDialog.setVisibility(View.VISIBLE);
		customDialog = new CustomProgressDialog(this);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		TextView tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("推送设置");
		one_layout = (LinearLayout) findViewById(R.id.ill_layout1);
		two_layout = (LinearLayout) findViewById(R.id.ill_layout2);
		three_layout = (LinearLayout) findViewById(R.id.ill_layout3);
		cbMessage = (CheckBox) findViewById(R.id.check_message);
		cbPublish = (CheckBox) findViewById(R.id.check_exportpublic);
		cbAnswer = (CheckBox) findViewById(R.id.check_exportanswer);
		cbQuestion = (CheckBox) findViewById(R.id.check_userquestion);
		cbQroup = (CheckBox) findViewById(R.id.check_exportgroup);
		cbNews = (CheckBox) findViewById(R.id.check_news);
		// Every clickable view routes to onClick, which dispatches on view id.
		ivBack.setOnClickListener(this);
		cbAnswer.setOnClickListener(this);
		cbPublish.setOnClickListener(this);
		cbMessage.setOnClickListener(this);
		cbQuestion.setOnClickListener(this);
		cbQroup.setOnClickListener(this);
		cbNews.setOnClickListener(this);
		llSound = (LinearLayout) findViewById(R.id.llSound);
		cbBox = (CheckBox) findViewById(R.id.check_setting);
		cbBox.setOnClickListener(this);
		llSetting = (LinearLayout) findViewById(R.id.llSetting);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvStartTime.setOnClickListener(this);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tvEndTime.setOnClickListener(this);
		// The silence-window state is stored as an int: 10 means enabled, and onClick writes 5
		// when it is disabled.
		if (SharedPreferencesHelper.getInt(this, "isOpen", 0) == 10) {
			cbBox.setChecked(true);
			llSetting.setVisibility(View.VISIBLE);
		} else {
			cbBox.setChecked(false);
			llSetting.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only when iniData has just set the marker; otherwise it only hides the
		// overlay.
		if ("resume".equals(resume)) {
			rlProgressDialog.setVisibility(View.VISIBLE);
			resume = "";
			getPushSettingByPerson();
		} else {
			rlProgressDialog.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.check_message:
			// The master switch acts only when NetUtils.isLogin returns true for the current
			// person id.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), PushSettingNewActivity.this, 21)) {
				// isChecked already holds the new state when the click arrives, so checked means
				// the user just turned it on.
				if (cbMessage.isChecked()) {
					// The local JPush client is resumed or stopped at once, before the server
					// confirms the change.
					JPushInterface.resumePush(getApplicationContext());
					customDialogShow("正在打开...新消息提醒");
					llSound.setVisibility(View.VISIBLE);
					openPushSetting();
				} else {
					JPushInterface.stopPush(getApplicationContext());
					customDialogShow("正在关闭...新消息提醒");
					llSound.setVisibility(View.GONE);
					closePushSetting();
				}
			}
			break;
		case R.id.check_exportpublic:
			// Each category toggle sends its own keys with "1" or "0", and the reply comes back
			// under that category's request code.
			if (cbPublish.isChecked()) {
				customDialogShow("正在打开...新的发表的推送！");
				addPushSettings(PUSH_PUBLISH, "190", "1", "250", "1");
			} else {
				customDialogShow("正在关闭...新的发表的推送！");
				addPushSettings(PUSH_PUBLISH, "190", "0", "250", "0");
			}
			break;
		case R.id.check_exportgroup:
			if (cbQroup.isChecked()) {
				customDialogShow("正在打开...社群消息的推送！");
				// The group switch controls four keys together.
				addPushSettings(PUSH_QROUP, "200", "1", "201", "1", "202", "1",
						"251", "1");
			} else {
				customDialogShow("正在关闭...社群消息的推送！");
				addPushSettings(PUSH_QROUP, "200", "0", "201", "0", "202", "0",
						"251", "0");
			}
			break;
		case R.id.check_exportanswer:
			if (cbAnswer.isChecked()) {
				customDialogShow("正在打开...新的问答的推送！");
				addPushSettings(PUSH_ANSWER, "180", "1");
			} else {
				customDialogShow("正在关闭...新的问答的推送！");
				addPushSettings(PUSH_ANSWER, "180", "0");
			}
			break;
		case R.id.check_userquestion:
			if (cbQuestion.isChecked()) {
				customDialogShow("正在打开...新的提问的推送！");
				addPushSettings(PUSH_QUESTION, "181", "1");
			} else {
				customDialogShow("正在关闭...新的提问的推送！");
				addPushSettings(PUSH_QUESTION, "181", "0");
			}
			break;
		case R.id.check_news:
			if (cbNews.isChecked()) {
				customDialogShow("正在打开...薪闻的推送！");
				addPushSettings(PUSH_NEWS, "160", "1");
			} else {
				customDialogShow("正在关闭...薪闻的推送！");
				addPushSettings(PUSH_NEWS, "160", "0");
			}
			break;
		case R.id.check_setting:
			if (cbBox.isChecked()) {
				llSetting.setVisibility(View.VISIBLE);
				// Enabling applies the stored quiet-hours window, with defaults 22:00 to 08:00;
				// disabling sets an all-zero window.
				JPushInterface.setSilenceTime(getApplicationContext(),
						SharedPreferencesHelper.getInt(this, "startH", 22),
						SharedPreferencesHelper.getInt(this, "startM", 0),
						SharedPreferencesHelper.getInt(this, "endH", 8),
						SharedPreferencesHelper.getInt(this, "endM", 0));
				SharedPreferencesHelper.putInt(this, "isOpen", 10);
			} else {
				llSetting.setVisibility(View.GONE);
				JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 0,
						0);
				SharedPreferencesHelper.putInt(this, "isOpen", 5);
			}
			break;
		case R.id.tvStartTime:
			// 0 edits the start time and 1 edits the end time.
			showTimeDialog(0);
			break;
		case R.id.tvEndTime:
			showTimeDialog(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-enables push on the server using the last per-category choices saved by push_onOroff,
	 * defaulting to on when none were saved. It sends all nine keys so the server state matches
	 * the switches.
	 */
	private void openPushSetting() {
		HashMap<String, String> map = new HashMap<String, String>();
		boolean isPublish = SharedPreferencesHelper.getBoolean(this,
				"new_public", true);
		boolean isAnswer = SharedPreferencesHelper.getBoolean(this,
				"new_answer", true);
		boolean isQuestion = SharedPreferencesHelper.getBoolean(this,
				"new_question", true);
		boolean isQroup = SharedPreferencesHelper.getBoolean(this, "new_qroup",
				true);
		boolean isNews = SharedPreferencesHelper
				.getBoolean(this, "new_news", true);
		if (isPublish) {
			map.put("190", "1");
			map.put("250", "1");
		} else {
			map.put("190", "0");
			map.put("250", "0");
		}
		if (isQroup) {
			map.put("200", "1");
			map.put("201", "1");
			map.put("202", "1");
			map.put("251", "1");
		} else {
			map.put("200", "0");
			map.put("201", "0");
			map.put("202", "0");
			map.put("251", "0");
		}
		if (isAnswer) {
			map.put("180", "1");
		} else {
			map.put("180", "0");
		}
		if (isQuestion) {
			map.put("181", "1");
		} else {
			map.put("181", "0");
		}
		if (isNews) {
			map.put("160", "1");
		} else {
			map.put("160", "0");
		}
		addPushSettings(PUSH_OPEN, map);
	}

	/**
	 * Sends "0" for all nine keys that the category toggles use.
	 */
	private void closePushSetting() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("160", "0");
		map.put("180", "0");
		map.put("181", "0");
		map.put("190", "0");
		map.put("200", "0");
		map.put("201", "0");
		map.put("202", "0");
		map.put("250", "0");
		map.put("251", "0");
		addPushSettings(PUSH_CLOSE, map);
	}

	/**
	 * Applies the yl* values to the checkboxes and stores them under the new_* keys, so a later
	 * master-on restores the same choices. If any category is 1 the master switch is on; if all
	 * five are off, the master switch goes off and the sections hide.
	 */
	private void push_onOroff() {
		if (ylpublish == 1) {
			cbPublish.setChecked(true);
			SharedPreferencesHelper.putBoolean(this, "new_public", true);
		} else {
			cbPublish.setChecked(false);
			SharedPreferencesHelper.putBoolean(this, "new_public", false);
		}
		if (ylanswer == 1) {
			cbAnswer.setChecked(true);
			// This early reveal is overridden by the master-state block below whenever every
			// category is off.
			two_layout.setVisibility(View.VISIBLE);
			SharedPreferencesHelper.putBoolean(this, "new_answer", true);
		} else {
			cbAnswer.setChecked(false);
			SharedPreferencesHelper.putBoolean(this, "new_answer", false);
		}
		if (ylquestion == 1) {
			cbQuestion.setChecked(true);
			SharedPreferencesHelper.putBoolean(this, "new_question", true);
		} else {
			cbQuestion.setChecked(false);
			SharedPreferencesHelper.putBoolean(this, "new_question", false);
		}
		if (ylgroup == 1) {
			cbQroup.setChecked(true);
			SharedPreferencesHelper.putBoolean(this, "new_qroup", true);
		} else {
			cbQroup.setChecked(false);
			SharedPreferencesHelper.putBoolean(this, "new_qroup", false);
		}
		if (ylnews == 1) {
			cbNews.setChecked(true);
			SharedPreferencesHelper.putBoolean(this, "new_news", true);
		} else {
			cbNews.setChecked(false);
			SharedPreferencesHelper.putBoolean(this, "new_news", false);
		}

		if (ylpublish == 1 || ylanswer == 1 || ylgroup == 1 || ylquestion == 1
				|| ylnews == 1) {
			ylpush_open = 1;
			cbMessage.setChecked(true);
			one_layout.setVisibility(View.VISIBLE);
			two_layout.setVisibility(View.VISIBLE);
			three_layout.setVisibility(View.VISIBLE);
		} else {
			ylpush_close = 1;
			cbMessage.setChecked(false);
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.GONE);
			three_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does the same redraw as push_onOroff but leaves SharedPreferences untouched, so fetched
	 * values do not overwrite the stored new_* choices.
	 */
	private void initPush_onOroff() {
		if (ylpublish == 1) {
			cbPublish.setChecked(true);
		} else {
			cbPublish.setChecked(false);
		}
		if (ylanswer == 1) {
			cbAnswer.setChecked(true);
		} else {
			cbAnswer.setChecked(false);
		}
		if (ylquestion == 1) {
			cbQuestion.setChecked(true);
		} else {
			cbQuestion.setChecked(false);
		}
		if (ylgroup == 1) {
			cbQroup.setChecked(true);
		} else {
			cbQroup.setChecked(false);
		}
		if (ylnews == 1) {
			cbNews.setChecked(true);
		} else {
			cbNews.setChecked(false);
		}

		if (ylpublish == 1 || ylanswer == 1 || ylgroup == 1 || ylquestion == 1
				|| ylnews == 1) {
			ylpush_open = 1;
			cbMessage.setChecked(true);
			one_layout.setVisibility(View.VISIBLE);
			two_layout.setVisibility(View.VISIBLE);
			three_layout.setVisibility(View.VISIBLE);
		} else {
			ylpush_close = 1;
			cbMessage.setChecked(false);
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.GONE);
			three_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * When setttingType is 0, everything is cleared only if pushType is 0, for example when the
	 * server confirms yaps_msg_val "0". When setttingType is 1, the switches are restored from the
	 * stored new_* choices, and pushType is not used. Any other pair leaves the views as they are.
	 */
	private void setPush_onOroff(int pushType, int setttingType) {
		if (setttingType == 0 && pushType == 0) {
			cbMessage.setChecked(false);
			
			cbAnswer.setChecked(false);
			cbQroup.setChecked(false);
			cbPublish.setChecked(false);
			cbQuestion.setChecked(false);
			cbNews.setChecked(false);
			
			one_layout.setVisibility(View.GONE);
			two_layout.setVisibility(View.GONE);
			three_layout.setVisibility(View.GONE);
		} else if (setttingType == 1) {
			boolean isPublish = SharedPreferencesHelper.getBoolean(this,
					"new_public", true);
			boolean isAnswer = SharedPreferencesHelper.getBoolean(this,
					"new_answer", true);
			boolean isQuestion = SharedPreferencesHelper.getBoolean(this,
					"new_question", true);
			boolean isQroup = SharedPreferencesHelper.getBoolean(this,
					"new_qroup", true);
			boolean isNews = SharedPreferencesHelper.getBoolean(this,
					"new_news", true);
			cbMessage.setChecked(true);
			cbPublish.setChecked(isPublish);
			cbAnswer.setChecked(isAnswer);
			cbQuestion.setChecked(isQuestion);
			cbQroup.setChecked(isQroup);
			cbNews.setChecked(isNews);

			one_layout.setVisibility(View.VISIBLE);
			two_layout.setVisibility(View.VISIBLE);
			three_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the dialog again if it is null, then shows it with the given message.
	 */
	private void customDialogShow(String strMessage) {
		if (null == customDialog) {
			customDialog = new CustomProgressDialog(this);
		}
		customDialog.setMessage(strMessage);
		customDialog.show();
	}

	/**
	 * Dismisses only while the dialog is showing, so calling it with no dialog open does nothing.
	 */
	private void customDialoDismissg() {
		if (null != customDialog && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	private TimePickerDialog timeDialog = null;
	/**
	 * Two-digit texts built in onTimeSet; for example, 9 becomes "09".
	 */
	private String showH, showM = "";

	public void showTimeDialog(final int type) {
		TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int h, int m) {
				if (h < 10) {
					showH = "0" + h;
				} else {
					showH = h + "";
				}
				if (m < 10) {
					showM = "0" + m;
				} else {
					showM = m + "";
				}

				// Stores the picked time under the start or end keys and updates the matching
				// label.
				if (type == 0) {
					SharedPreferencesHelper.putInt(
							PushSettingNewActivity.this, "startH", h);
					SharedPreferencesHelper.putInt(
							PushSettingNewActivity.this, "startM", m);
					tvStartTime.setText(new StringBuilder().append(showH)
							.append(":").append(showM).toString());
				}
				if (type == 1) {
					SharedPreferencesHelper.putInt(
							PushSettingNewActivity.this, "endH", h);
					SharedPreferencesHelper.putInt(
							PushSettingNewActivity.this, "endM", m);
					tvEndTime.setText(new StringBuilder().append(showH)
							.append(":").append(showM).toString());
				}

				// Reads all four values back from SharedPreferences, so the bound that was not
				// edited keeps its stored value in the new window.
				JPushInterface.setSilenceTime(
						PushSettingNewActivity.this.getApplicationContext(),
						SharedPreferencesHelper.getInt(
								PushSettingNewActivity.this, "startH", 22),
						SharedPreferencesHelper.getInt(
								PushSettingNewActivity.this, "startM", 0),
						SharedPreferencesHelper.getInt(
								PushSettingNewActivity.this, "endH", 8),
						SharedPreferencesHelper.getInt(
								PushSettingNewActivity.this, "endM", 0));
			}
		};
		// Opens the picker at the stored time for the chosen bound, e.g. 22:00 for a start time
		// that was never set.
		int h = 0, m = 0;
		if (type == 0) {
			h = SharedPreferencesHelper.getInt(this, "startH", 22);
		} else {
			h = SharedPreferencesHelper.getInt(this, "endH", 8);
		}
		if (type == 0) {
			m = SharedPreferencesHelper.getInt(this, "startM", 0);
			// Only the start minute is copied back into its field here; startH, endH and endM are
			// left as iniData loaded them.
			startM = m;
		} else {
			m = SharedPreferencesHelper.getInt(this, "endM", 0);
		}
		timeDialog = new TimePickerDialog(PushSettingNewActivity.this,
				android.R.style.Theme_Holo_Light_Dialog_MinWidth, timeListener,
				h, m, true);
		timeDialog.setTitle(R.string.date_picker_title);
		timeDialog.show();
	}

}
