/*
 * Runs the signed-in user's resume screen: a header with name, avatar, registration and refresh
 * times and four counters, a five-row action list, and a footer with a push checkbox and three
 * target-job rows. initView calls lazyLoad to build the views and start the counter and state
 * tasks, then sends the picture/audio and push-setting commands. Replies come back through
 * handNotification, where the push setting decides whether the job rows show and whether resume
 * info is fetched next. The person session in MyApplication is the shared store: this class reads
 * name, avatar and ids from it and writes back counts, states, resume map and refresh time.
 */
package com.elririo.job1001.findwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.SettingAdapter;
import com.elririo.cmd.center.GetPushMsgSettingCmd;
import com.elririo.cmd.center.GetResumeInfoCmd;
import com.elririo.cmd.center.GetResumePicAudioCmd;
import com.elririo.cmd.center.SettingPushMsgStateCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.interfaces.RequestUserInfo;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.ResumeStateActivity;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.job1001.resume.PreviewResumeActivity;
import com.elririo.job1001.resume.UserResumeActivity;
import com.elririo.job1001.task.GetPersonStateTask;
import com.elririo.job1001.task.GetResumeStateTask;
import com.elririo.job1001.task.RefreshResumeTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.MapUitls;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息种子类
 */
@ELayout(Layout= R.layout.centerview_layout)
public class UserResumeCenterFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestUserInfo,
		CompoundButton.OnCheckedChangeListener {

	@EWidget(id = R.id.tab_title_content)
	private TextView activity_title;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.usercenter_pulldown)
	private PullDownView pullDownView;
	/**
	 * Parallel arrays indexed by request code: 0 apply, 1 favorites, 2 notifications, 3 who saw
	 * me. The order comes from the id arrays in lazyLoad and must match the switch in
	 * publishUpdate.
	 */
	private View[] infoLayouts = new View[4];
	private TextView[] infoTxts = new TextView[4];
	private ProgressBar[] userBars = new ProgressBar[4];
	@EWidget(id = R.id.center_view_list)
	private ListView listview;
	/**
	 * Read from the "hasNewOrder" preference in initSetting; it marks only the second list row as
	 * new.
	 */
	private boolean initOrderFlag = false;
	private UserInfoControl2 userControl;
	private BaseAdapter mAdapter;
	private TextView tvValue1, tvValue2, tvValue3;
	private Bitmap defaultBitmap;
	private FinalBitmap finalBitmap;
	private BitmapDisplayConfig config;
	/**
	 * The header views below are reassigned in lazyLoad from the inflated header, so after that
	 * they point into the header, not the root layout.
	 */
	@EWidget(id = R.id.user_name)
	private TextView userName;
	@EWidget(id = R.id.user_logo)
	private ImageView userLogo;
	@EWidget(id = R.id.resume_created_modify)
	private TextView creatModefy;
	@EWidget(id = R.id.resume_last_modify)
	private TextView lastModify;
	@EWidget(id = R.id.new_ms_flag)
	private ImageView mmNew;
	@EWidget(id = R.id.new_whoseeme_flag)
	private ImageView whoseemeNew;
	/**
	 * Both state tasks are created in lazyLoad before initStateMsg uses them; refreshControl is
	 * created on the first refresh click and reused after that.
	 */
	private GetResumeStateTask resumeStateTask;
	private GetPersonStateTask personStateTask;
	private LinearLayout yiXiangYiLayout1, yiXiangYiLayout2, yiXiangYiLayout3;
	private CheckBox check_message;
	private RefreshResumeTask refreshControl;
	private ArrayList<HashMap<String, String>> datalist = null;
	/**
	 * Holds the last value the user toggled on the checkbox; visibleQiuZhi reads it once and then
	 * clears it.
	 */
	private boolean isCheck = false;

	/**
	 * Builds the header, footer and list, then starts the loads. The steps must stay in this
	 * order: the bitmap config before the avatar display, header lookups before the counter loops,
	 * and the tasks before initStateMsg.
	 */
	public void lazyLoad() {
		finalBitmap = FinalBitmap.create(getActivity());
		defaultBitmap = BitmapFactory.decodeResource(getActivity()
				.getResources(), R.drawable.header80);
		config = finalBitmap.loadDefautConfig();
		// Avatar is shown as a 60dp square with 5dp corners; defaultBitmap fills in both while
		// loading and on failure.
		config.setViewSize(Utils.dip2px(getActivity(), 60), Utils.dip2px(
				getActivity(), 60));
		config.setCornerPx(Utils.dip2px(getActivity(), 5));
		config.setLoadfailBitmap(defaultBitmap);
		config.setLoadingBitmap(defaultBitmap);

		// Inflated with no parent, so layout params are passed in explicitly when the header is
		// set.
		LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.center_infoview, null);
		userName = (TextView) header.findViewById(R.id.user_name);
		userLogo = (ImageView) header.findViewById(R.id.user_logo);
		creatModefy = (TextView) header
				.findViewById(R.id.resume_created_modify);
		lastModify = (TextView) header.findViewById(R.id.resume_last_modify);
		// Shows the refresh time kept in the session until a refresh result replaces it.
		lastModify.setText(MyApplication.getInstance().getPersonSession().getUserTime());
		whoseemeNew = (ImageView) header.findViewById(R.id.new_whoseeme_flag);
		mmNew = (ImageView) header.findViewById(R.id.new_ms_flag);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in pixels, so this is 20px, not dp.
		lp.bottomMargin = 20;
		pullDownView.setHeaderViewWithLp(header, lp);
		// Assigned to the field declared further down; publishUpdateComplete re-attaches this same
		// view.
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_centerview_item, null);
		check_message = (CheckBox) footView.findViewById(R.id.check_message);
		yiXiangYiLayout1 = (LinearLayout) footView
				.findViewById(R.id.yiXiangYiLayout1);
		yiXiangYiLayout2 = (LinearLayout) footView
				.findViewById(R.id.yiXiangYiLayout2);
		yiXiangYiLayout3 = (LinearLayout) footView
				.findViewById(R.id.yiXiangYiLayout3);
		check_message.setOnCheckedChangeListener(this);
		yiXiangYiLayout1.setOnClickListener(this);
		yiXiangYiLayout2.setOnClickListener(this);
		yiXiangYiLayout3.setOnClickListener(this);
		tvValue1 = (TextView) footView.findViewById(R.id.tvValue1);
		tvValue2 = (TextView) footView.findViewById(R.id.tvValue2);
		tvValue3 = (TextView) footView.findViewById(R.id.tvValue3);
		pullDownView.setFootView(footView);
		ivBack.setOnClickListener(this);
		activity_title.setText("我的简历");
		userName.setText(MyApplication.getInstance().getPersonSession()
				.getPerson_iname());
		finalBitmap.display(userLogo, MyApplication.getInstance()
				.getPersonSession().getPic(), config);

		// The three id arrays must keep the same length and order, because index i across them is
		// request code i.
		int[] barIds = { R.id.apply_bar, R.id.favor_bar, R.id.notify_bar,
				R.id.who_see_me_bar };
		int[] txtIds = { R.id.my_apply, R.id.favor_history, R.id.my_notify,
				R.id.who_see_me_txt };
		int[] layoutIds = { R.id.my_apply_layout, R.id.favor_history_layout,
				R.id.my_ms_layout, R.id.who_see_me_layout };
		for (int i = 0, length = barIds.length; i < length; i++) {
			userBars[i] = (ProgressBar) header.findViewById(barIds[i]);
			infoTxts[i] = (TextView) header.findViewById(txtIds[i]);
			infoLayouts[i] = header.findViewById(layoutIds[i]);
			infoLayouts[i].setOnClickListener(this);
		}

		// Each counter starts at "0" until its real count arrives through publishUpdate.
		for (int i = 0, length = infoTxts.length; i < length; i++) {
			infoTxts[i].setVisibility(View.VISIBLE);
			infoTxts[i].setText(String.valueOf(0));
		}

		// The control gets this fragment as its RequestUserInfo, so its progress lands in
		// requestPre, publishUpdate and publishUpdateComplete.
		userControl = new UserInfoControl2(getActivity(), pullDownView, this);
		userControl.startDataTask(0);

		datalist = initSetting();
		resumeStateTask = new GetResumeStateTask(getActivity());
		personStateTask = new GetPersonStateTask(getActivity());
		mAdapter = new SettingAdapter(getActivity(), datalist);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		listview.setLayoutAnimation(AnimationUtils.getControllerUp2Down());

		// Needs both state tasks created above, or it throws a NullPointerException.
		initStateMsg();
	}

	/**
	 * Code -1 hides every spinner and resets every counter to "0". Any other code shows only that
	 * counter's spinner and blanks its text. For example, 2 shows the notify spinner, hides the
	 * other three and clears the notify count. A code outside -1..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void requestPre(int requestCode) {
		if (requestCode == -1) {
			for (int i = 0, length = userBars.length; i < length; i++) {
				userBars[i].setVisibility(View.INVISIBLE);
				infoTxts[i].setText("0");
			}
		} else {
			for (int i = 0, length = userBars.length; i < length; i++) {
				userBars[i]
						.setVisibility(i == requestCode ? View.VISIBLE
								: View.INVISIBLE);
			}
			infoTxts[requestCode].setText("");
		}
	}

	@Override
	public void publishUpdateComplete(Object params) {
		// footView is null until lazyLoad runs, so an early callback skips this.
		if (footView != null)
			pullDownView.setFootView(footView);
	}

	/**
	 * Shows one count, refreshes the registration time and the who-saw-me flag, and stores the
	 * count in the session under the matching field. For example, (2, 5) hides the notify spinner,
	 * shows "5", makes mmNew visible and calls setNotifyNums(5).
	 */
	@Override
	public void publishUpdate(int requestCode, int nums) {
		userBars[requestCode].setVisibility(View.INVISIBLE);
		infoTxts[requestCode].setVisibility(View.VISIBLE);
		infoTxts[requestCode].setText(String.valueOf(nums));
		creatModefy.setText(MyApplication.getInstance().getPersonSession()
				.regTime);
		// Only code 2 changes mmNew; other codes leave it as it was.
		if (requestCode == 2 && nums != 0) {
			mmNew.setVisibility(View.VISIBLE);
		} else if (requestCode == 2 && nums == 0) {
			mmNew.setVisibility(View.INVISIBLE);
		}
		showBseeFlag();
		switch (requestCode) {
		case 0:
			MyApplication.getInstance().getPersonSession().setApplyNums(nums);
			break;
		case 1:
			MyApplication.getInstance().getPersonSession().setFavorNums(nums);
			break;
		case 2:
			MyApplication.getInstance().getPersonSession().setNotifyNums(nums);
			break;
		case 3:
			MyApplication.getInstance().getPersonSession().setBeseeNums(nums);
			break;
		default:
			break;
		}
	}

	private void showBseeFlag() {
		// getActivity is null once the fragment is detached, and reading preferences needs a
		// context.
		if (getActivity() != null) {
			boolean newBsee = SharedPreferencesHelper.getBoolean(getActivity(),
					"hasNewBsee", false);
			whoseemeNew.setVisibility(newBsee ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only positions 1 to 5 do something; any other position is ignored.
		switch (position) {
		case 1:
			changeView(NewEditResume.class);
			break;
		case 2:
			changeView(PreviewResumeActivity.class);
			break;
		case 3:
			if(null == refreshControl){
				refreshControl = new RefreshResumeTask(getActivity());
			}
			refreshControl.startRefresh(MyApplication.getInstance().getPersonSession().getPersonId(), new TaskCallBack() {
				
				@Override
				public void taskCallBack(boolean taskSuccess, Object taskObj) {
					// The callback's text becomes both the shown refresh time and the session
					// value that lazyLoad shows on the next load.
					String time = taskObj.toString();
					lastModify.setText(time);
					MyApplication.getInstance().getPersonSession().setUserTime(time);
				}
			});
			break;

		case 4:
			// The state passed on comes from the session field that initStateMsg fills, so it
			// keeps its earlier value until that reply arrives.
			Intent baomiStatus = new Intent(getActivity(),
					ResumeStateActivity.class);
			baomiStatus.putExtra("type", "resumeStatus");
			baomiStatus.putExtra("state", MyApplication.getInstance()
					.getPersonSession().getResumeState());
			startActivity(baomiStatus);
			break;
		case 5:
			Intent jobStaus = new Intent(getActivity(),
					ResumeStateActivity.class);
			jobStaus.putExtra("type", "jobStatus");
			jobStaus.putExtra("state", MyApplication.getInstance()
					.getPersonSession().getPersonState());
			startActivity(jobStaus);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack:
			getActivity().finish();
			break;
		case R.id.my_apply_layout:
			startApply();
			break;
		case R.id.favor_history_layout:
			startZwCollect();
			break;
		case R.id.my_ms_layout:
			startMsNotify();
			break;
		case R.id.who_see_me_layout:
			startWhoSeeMe();
			break;
		case R.id.yiXiangYiLayout1:
		case R.id.yiXiangYiLayout2:
		case R.id.yiXiangYiLayout3:
			// All three target-job rows open the same screen with data 3.
			Intent intent = new Intent(getActivity(), UserResumeActivity.class);
			intent.putExtra("data", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 我的申请
	private void startApply() {
		// InfoListActivity gets its setup from a Bundle under "bundleData". noneStrType differs
		// per list: 4 for applications, 3 for mail notices, 1 for favorites and 0 for who saw me.
		Bundle bd = new Bundle();
		bd.putInt("showTitle", R.string.my_apply);// 我的申请
		bd.putString("itemClickActivity",
				"com.elririo.main.activity.job.JobDetailActivity");
		bd.putInt("noneStrType", 4);

		Intent it = new Intent();
		it.setClass(getActivity(), InfoListActivity.class);
		it.putExtra("bundleData", bd);
		startActivity(it);
	}

	// 邮箱通知
	private void startMsNotify() {
		Bundle bu = new Bundle();
		bu.putInt("showTitle", R.string.my_notify);// 邮箱通知
		bu.putString("itemClickActivity",
				"com.elririo.job1001.findwork.NotiMailDetailActivity");
		bu.putInt("noneStrType", 3);

		Intent it = new Intent(getActivity(), InfoListActivity.class);
		it.putExtra("bundleData", bu);
		startActivity(it);
	}

	// 职位收藏 的点击事件
	private void startZwCollect() {

		Bundle bu = new Bundle();
		bu.putInt("showTitle", R.string.favor_history);// 职位收藏
		bu.putString("itemClickActivity",
				"com.elririo.main.activity.job.JobDetailActivity");
		bu.putInt("noneStrType", 1);
		Intent zw_collection = new Intent(getActivity(), InfoListActivity.class);
		zw_collection.putExtra("bundleData", bu);
		startActivity(zw_collection);
	}

	// 谁看过我的简历
	private void startWhoSeeMe() {
		// Unlike the other three list launchers, this bundle sets no itemClickActivity.
		Intent zw_collection = new Intent(getActivity(), InfoListActivity.class);
		Bundle bu = new Bundle();
		bu.putInt("showTitle", R.string.who_see_me);// 谁看过我
		bu.putInt("noneStrType", 0);
		zw_collection.putExtra("bundleData", bu);
		startActivity(zw_collection);
	}

	// 初始化list数据
	private ArrayList<HashMap<String, String>> initSetting() {
		int[] icons = { R.drawable.person_state_selector,
				R.drawable.history_icon_selector,
				R.drawable.personal_order_selector,
				R.drawable.resume_state_selector, R.drawable.position_selector };

		int[] titles = { R.string.modify_userinfo, R.string.preview_userinfo,
				R.string.refresh_userinfo, R.string.resume_state,
				R.string.person_state };
		initOrderFlag = SharedPreferencesHelper.getBoolean(getActivity(),
				"hasNewOrder", false);
		boolean[] newFlags = new boolean[] { false, initOrderFlag, false,
				false, false };
		ArrayList<HashMap<String, String>> setting = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < icons.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("SettingIcon", String.valueOf(icons[i]));
			map.put("SettingName", getString(titles[i]));
			map.put("SettingNew", String.valueOf(newFlags[i]));
			map.put("SettingType", "1");
			setting.add(map);
		}

		return setting;
	}

	/**
	 * Both requests use the person id. Each callback writes to the session only on success, so a
	 * failed request keeps the earlier state.
	 */
	private void initStateMsg() {
		personStateTask.doTask(MyApplication.getInstance().getPersonSession()
				.getPersonId(), new TaskCallBack() {
			@Override
			public void taskCallBack(boolean taskSuccess, Object taskObj) {
				if (taskSuccess) {
					try {
						JSONObject json = new JSONObject(taskObj.toString());
						// optInt gives 0 when "resume_status" is missing, so a reply without it
						// stores 0.
						MyApplication.getInstance().getPersonSession()
								.setPersonState(json.optInt("resume_status"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
		resumeStateTask.doTask(MyApplication.getInstance().getPersonSession()
				.getPersonId(), new TaskCallBack() {
			@Override
			public void taskCallBack(boolean taskSuccess, Object taskObj) {
				if (taskSuccess) {
					try {
						// The whole reply text is parsed as an integer. A non-numeric reply throws
						// NumberFormatException, which is caught here, and the state stays as it
						// was.
						MyApplication.getInstance().getPersonSession()
								.setResumeState(
										Integer.parseInt(taskObj.toString()));
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			}
		});
	}

	@Override
	public void registNotifications() {
		// These four command names must match the names sent by getResumePicAndAudio,
		// getPushMsgSetting, setPushMsgState and getResumePersonInfo, and removeNotifications
		// drops the same four.
		registNotification("CMD_GET_RESUME_PIC_AUDIO",
				new GetResumePicAudioCmd());

		registNotification("CMD_GET_PUSH_SETTING", new GetPushMsgSettingCmd());
		registNotification("CMD_SETTING_PUSH_STATE",
				new SettingPushMsgStateCmd());

		registNotification("CMD_GET_RESUME_INFO", new GetResumeInfoCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_RESUME_PIC_AUDIO");

		removeNotification("CMD_GET_PUSH_SETTING");
		removeNotification("CMD_SETTING_PUSH_STATE");
		removeNotification("CMD_GET_RESUME_INFO");
	}

	@Override
	public String[] listNotificationInterests() {
		// Four RES_ names answer the commands registered above. RES_PROJECT_PUBLIC has no command
		// here and is used only for the resume-refresh type handled below.
		return new String[] { "RES_GET_RESUME_PIC_AUDIO", "RES_GET_PUSH_SETTING",
				"RES_SETTING_PUSH_STATE", "RES_GET_RESUME_INFO", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_GET_RESUME_PIC_AUDIO".equals(notification.getName())) {
			HashMap<String, String> obj = (HashMap<String, String>) notification
					.getObj();

		} else if ("RES_GET_PUSH_SETTING".equals(notification.getName())) {
			handleGetPushMsgSetting(notification);
		} else if ("RES_SETTING_PUSH_STATE".equals(notification.getName())) {
			handleSettingPushState(notification);
		} else if ("RES_GET_RESUME_INFO".equals(notification.getName())) {
			handleResumeInfo(notification);

		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			// TYPE_REFRESH_MY_RESUME_JOB_ORDER redraws the target rows from the session map after the resume content
			// changes.
			case NotifyType.TYPE_REFRESH_MY_RESUME_JOB_ORDER:
				// 简历内容变化后刷新意向职位
				handleResumeMap(MyApplication.getInstance().getPersonSession()
						.getResumeMap());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		// Re-reads name and avatar from the session on every resume, so edits made on other
		// screens show up. The null checks skip this until the views exist.
		if (userName != null) {
			userName.setText(MyApplication.getInstance().getPersonSession()
					.getPerson_iname());
		}
		if (userLogo != null)
			finalBitmap.display(userLogo, MyApplication.getInstance()
					.getPersonSession().getPic(), defaultBitmap);
		super.onResume();
	}

	/**
	 * Null until lazyLoad inflates the footer.
	 */
	private View footView = null;

	/**
	 * 设置消息推送
	 */
	public void setPushMsgState(boolean isChecked) {
		try {
			JSONObject j = new JSONObject();
			j.put("210", isChecked ? 1 : 0);
			JSONObject json = JsonParams.addOrUpdatePushSettings(
					MyApplication.getInstance().getPersonSession()
							.getPersonId(), j);
			sendNotification(new Notification("CMD_SETTING_PUSH_STATE",
					mediatorName, json));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills three slots from pairs of keys: (job, city) into tvValue1, (jobs, gzdd1) into tvValue2
	 * and (job1, gzdd5) into tvValue3. If the job value is empty or "0", the slot shows the prompt
	 * text. Otherwise it shows the place name, "+", and the job. For example, job "Engineer" with
	 * city "0" gives "" + "+" + "Engineer" = "+Engineer". A null or empty map leaves all three
	 * texts unchanged.
	 */
	public void handleResumeMap(HashMap<String, String> resumeMap) {
		if (resumeMap != null && !resumeMap.isEmpty()) {
			HashMap<String, String> jobTargerMap = MapUitls.selectMapValues(resumeMap,
					new String[] { "yuex", "jobtype", "workdate", "job", "jobs", "job1", "city",
							"gzdd1", "gzdd5", "grzz" });
			if (!isNull(jobTargerMap.get("job"))) {
				String jobInfo = "";
				
				if (!isNull(jobTargerMap.get("city"))) {
					jobInfo = BasicInfoTableDao.id2name(jobTargerMap.get("city"), 0);
				}
				
				jobInfo = jobInfo + "+" + jobTargerMap.get("job");
				tvValue1.setText(jobInfo);
			} else {
				tvValue1.setText("选择意向职位");
			}
			
			if (!isNull(jobTargerMap.get("jobs"))) {
				String jobInfo = "";
				
				if (!isNull(jobTargerMap.get("gzdd1"))) {
					jobInfo = BasicInfoTableDao.id2name(jobTargerMap.get("gzdd1"), 0);
				}
				
				jobInfo = jobInfo + "+" + jobTargerMap.get("jobs");
				tvValue2.setText(jobInfo);
			} else {
				tvValue2.setText("选择意向职位");
			}
			
			if (!isNull(jobTargerMap.get("job1"))) {
				String jobInfo = "";
				
				if (!isNull(jobTargerMap.get("gzdd5"))) {
					jobInfo = BasicInfoTableDao.id2name(jobTargerMap.get("gzdd5"), 0);
				}
				
				jobInfo = jobInfo + "+" + jobTargerMap.get("job1");
				tvValue3.setText(jobInfo);
			} else {
				tvValue3.setText("选择意向职位");
			}

		}

	}

	/**
	 * On success it shows the rows, stores the map in the session and renders it. That stored map
	 * is what the RES_PROJECT_PUBLIC refresh redraws from later. On failure it hides the rows.
	 */
	public void handleResumeInfo(INotification notification) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
		if ((Boolean) hashMap.get("success")) {
			visibleQiuZhi();
			HashMap<String, String> resumeMap = (HashMap<String, String>) hashMap
					.get("resumeMap");
			MyApplication.getInstance().getPersonSession()
					.setResumeMap(resumeMap);
			handleResumeMap(resumeMap);
		} else {
			goneQiuZhi();
		}
	}

	/**
	 * Treats whatever StringUtil.uselessStr flags as empty, and also "0" after trimming, so " 0 "
	 * counts as empty too.
	 */
	private static boolean isNull(final String str) {
		return StringUtil.uselessStr(str) || str.trim().equals("0");
	}

	/**
	 * 设置消息推送
	 * 
	 * @param notification
	 */
	public void handleSettingPushState(INotification notification) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
		if ((Boolean) hashMap.get("success")) {
			int push = Integer.parseInt(hashMap.get("push").toString());
			if (push == 1) {
				check_message.setChecked(true);
				getResumePersonInfo();
			} else {
				check_message.setChecked(false);
				goneQiuZhi();
			}
		} else {
			check_message.setChecked(false);
			goneQiuZhi();
		}
		showToast(hashMap.get("status_desc").toString());
	}

	/**
	 * Uses the same logic as handleSettingPushState, but for the initial load. An empty settings
	 * map counts the same as a failure, and entry 210 equal to 1 turns the rows on.
	 */
	public void handleGetPushMsgSetting(INotification notification) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
		if ((Boolean) hashMap.get("success")) {
			HashMap<Integer, Integer> pushSetting = (HashMap<Integer, Integer>) hashMap
					.get("pushSetting");
			if (!pushSetting.isEmpty()) {
				int value = pushSetting.get(210);
				if (value == 1) {
					check_message.setChecked(true);
					getResumePersonInfo();
				} else {
					check_message.setChecked(false);
					goneQiuZhi();
				}
			} else {
				check_message.setChecked(false);
				goneQiuZhi();
			}
		} else {
			check_message.setChecked(false);
			goneQiuZhi();
		}
	}

	/**
	 * Normal transcript mode stops the list from jumping to the bottom while the rows are hidden.
	 */
	public void goneQiuZhi() {
		yiXiangYiLayout1.setVisibility(View.GONE);
		yiXiangYiLayout2.setVisibility(View.GONE);
		yiXiangYiLayout3.setVisibility(View.GONE);
		listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	}

	/**
	 * After the user turns on the box, the path here is onCheckedChanged, then setPushMsgState,
	 * then handleSettingPushState, then getResumePersonInfo, then handleResumeInfo.
	 */
	public void visibleQiuZhi() {
		yiXiangYiLayout1.setVisibility(View.VISIBLE);
		yiXiangYiLayout2.setVisibility(View.VISIBLE);
		yiXiangYiLayout3.setVisibility(View.VISIBLE);
		// isCheck is cleared here so later resume-info replies don't repeat the scroll. Otherwise
		// the list is set to TRANSCRIPT_MODE_NORMAL.
		if (isCheck) {
			listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			isCheck = false;
		} else {
			listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only a failed picture/audio command shows the network toast; failures of the other
		// commands show nothing.
		if (exception != null) {
			if ("CMD_GET_RESUME_PIC_AUDIO".equals(exception.getNotification()
					.getName())) {
				AndroidUtils.showCustomBottomToast(R.string.net_error);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// lazyLoad must run first, because the replies to these two sends touch check_message and
		// the footer rows that it assigns.
		lazyLoad();
		getResumePicAndAudio();
		getPushMsgSetting();
	}

	/**
	 * 获取简历的照片和语音
	 */
	private void getResumePicAndAudio() {
		// The reply arrives as RES_GET_RESUME_PIC_AUDIO, and a failure goes to handleException.
		JSONObject json = JsonParams.getResumePhotoAndAudio(MyApplication
				.getInstance().getPersonSession().getPersonId());
		sendNotification(new Notification("CMD_GET_RESUME_PIC_AUDIO",
				mediatorName, json));
	}

	public void getPushMsgSetting() {
		JSONObject json = JsonParams.getPushSettingByPerson(MyApplication
				.getInstance().getPersonSession().getPersonId());
		sendNotification(new Notification("CMD_GET_PUSH_SETTING", mediatorName,
				json));
	}

	public void getResumePersonInfo() {
		// The reply arrives as RES_GET_RESUME_INFO and is handled by handleResumeInfo.
		JSONObject json = JsonParams.getResumeAndPersonState(MyApplication
				.getInstance().getPersonSession().getPersonId(), "1=1", "1");
		sendNotification(new Notification("CMD_GET_RESUME_INFO", mediatorName,
				json));
	}

	@Override
	public void onDestroy() {
		// The field is nulled after recycling, so a later call can't recycle the same bitmap
		// twice.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 只响应用户手动切换，忽略代码中的 setChecked
		if (buttonView.isPressed()) {
			// Recording the new value lets visibleQiuZhi scroll once when the rows appear after
			// the user turns push on.
			isCheck = isChecked;
			setPushMsgState(isChecked);
		}
	}
}
