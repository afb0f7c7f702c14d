/*
 * Main screen fragment with five bottom tabs, tracked in `index` as 0 to 4. Each tab click clears
 * `linearContnt` and adds one lazily built layout, and on tabs 0 and 2 the `btnLeft`/`btnRight`
 * pair switches between that layout's two sub-views. Requests leave through `sendNotification`
 * under `CMD_` names bound in `registNotifications`. Replies come back under `RES_` names to
 * `handNotification`, and failures go to `handleException`. The same `AbsListControlCmd` objects
 * are passed to the layouts and reset on failure. Badge counts, remembered sub-view choices and
 * one-shot rebuild flags kept in `MyApplication` tie these paths together.
 */
package com.elririo.main.fragment.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.DowantQustionActivity;
import com.elririo.activity.R;
import com.elririo.adapter.HiAdapter;
import com.elririo.adapter.JoinGroupNewAdapter;
import com.elririo.adapter.LookUpJobAdapter;
import com.elririo.adapter.MyGroupsListAdapter;
import com.elririo.adapter.PayRollAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.GetSalarySumCmd;
import com.elririo.cmd.NewFriendsAttentionCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.group.GroupNumberCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.SearchInfoBean;
import com.elririo.groups.CreateGroupNew2Activity;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.job1001.MyResumeActivity;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.article.NewReleasArticActivity;
import com.elririo.main.activity.group.NewTopicReleasActivity;
import com.elririo.main.activity.job.JobSearchActivity;
import com.elririo.main.adapter.center.NewFriendsAdapter;
import com.elririo.main.adapter.pay.NewGuanPayAdapter;
import com.elririo.main.layout.FindLayout;
import com.elririo.main.layout.GroupLayout;
import com.elririo.main.layout.JobLayout;
import com.elririo.main.layout.PayLayout;
import com.elririo.main.layout.TongHangLayout;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.layout_content)
public class ContentFragment extends ElanwBaseFragment implements View.OnClickListener,FrameDataInterfaceListener {

	/**
	 * Title text shown on tabs 1, 3 and 4 (and by the jump methods) and hidden on tabs 0 and 2,
	 * where the left/right switch takes its place.
	 */
	@EWidget(id = R.id.mainTitle)
	private TextView mainTitle;
	/**
	 * Bound to `R.id.ivMore`; on tab 0 it is labelled "发表" and opens article publishing, on tab 3
	 * it is labelled "简历" and opens the resume screen, and it is hidden on the other tabs.
	 */
	@EWidget(id = R.id.ivMore)
	private Button btnMore;
	/**
	 * Holds only the current tab's layout; every switch calls `removeAllViews` before `addView`,
	 * because a reused layout still attached elsewhere could not be added again.
	 */
	@EWidget(id = R.id.linearContnt)
	private LinearLayout linearContnt;
	/**
	 * The five bottom tab buttons; `onClick` handles them in order as `index` 0 (tonghang) through
	 * 4 (find).
	 */
	@EWidget(id = R.id.tonghang_layout)
	private LinearLayout tonghang_layout;
	@EWidget(id = R.id.group_layout)
	private LinearLayout group_layout;
	@EWidget(id = R.id.xinshui_layout)
	private LinearLayout xinshui_layout;
	@EWidget(id = R.id.find_layout)
	private LinearLayout find_layout;
	@EWidget(id = R.id.job_layout)
	private LinearLayout job_layout;
	/**
	 * Search bar shown only on the job tab; tapping it opens `JobSearchActivity`.
	 */
	@EWidget(id = R.id.searchJobLayout)
	private LinearLayout searchJobLayout;
	/**
	 * Shows the job keyword; written by `initSearchJobKeyWord` and by `TYPE_SEARCH_JOB_HISTORY`
	 * events, and its text is copied into the job layout as the search keyword.
	 */
	@EWidget(id = R.id.searchKeyWord)
	private TextView searchKeyWord;

	/**
	 * Tab icons; each tab switch sets the chosen one to its "click" drawable and the other four to
	 * their "def" drawables.
	 */
	@EWidget(id = R.id.imageViewFind)
	private ImageView imageViewFind;
	@EWidget(id = R.id.imageViewGroup)
	private ImageView imageViewGroup;
	@EWidget(id = R.id.imageViewJob)
	private ImageView imageViewJob;
	@EWidget(id = R.id.imageViewTongHang)
	private ImageView imageViewTongHang;
	@EWidget(id = R.id.imageViewXinShui)
	private ImageView imageViewXinShui;
	/**
	 * Tab labels; the chosen one turns `text_red_color`, the rest `gray_90`.
	 */
	@EWidget(id = R.id.textViewFind)
	private TextView textViewFind;
	@EWidget(id = R.id.textViewGroup)
	private TextView textViewGroup;
	@EWidget(id = R.id.textViewJob)
	private TextView textViewJob;
	@EWidget(id = R.id.textViewTongHang)
	private TextView textViewTongHang;
	@EWidget(id = R.id.textViewXinShui)
	private TextView textViewXinShui;
	/**
	 * Left half of the segmented switch; its text is "同行" on tab 0 and "比薪资" on tab 2, and it is
	 * also the anchor passed to `showMsgPopwindown`.
	 */
	@EWidget(id = R.id.btnLeft)
	private TextView btnLeft;
	/**
	 * Right half of the segmented switch; "动态" on tab 0 and "灌薪水" on tab 2. The highlighted half
	 * gets the red background and white text, the other a transparent background and `new_red`
	 * text.
	 */
	@EWidget(id = R.id.btnRight)
	private TextView btnRight;

	/**
	 * Visible only on the group tab; each tap toggles `popupWindow` below it.
	 */
	@EWidget(id = R.id.btnAdd)
	Button btnAdd;

	/**
	 * Group tab badge, set from `gNum` and pushes of new topics or comments, and hidden when the
	 * group tab is opened through `jumpGroupLayout`.
	 */
	@EWidget(id = R.id.tv_group_msg_count)
	private TextView tv_group_msg_count;

	// 动态数量的布局
	@EWidget(id = R.id.tvMe)
	TextView tvMe;
	/**
	 * Badge for the tonghang tab, driven by push codes and the two count events in
	 * `handNotification`.
	 */
	@EWidget(id = R.id.tv_msg_count)
	TextView tv_msg_count;

	/**
	 * Bottom navigation bar (a `LinearLayout` despite the name); its visibility also gates the
	 * system message popup and `closeInputMeth`.
	 */
	@EWidget(id = R.id.radioGroup)
	LinearLayout radioGroup;

	/**
	 * Tab layouts stay null until their tab is first shown, which is why most handlers check them
	 * for null; some are replaced later by `onResume` and the one-shot login branches.
	 */
	private TongHangLayout tongHangLayout;
	private GroupLayout groupLayout;
	private PayLayout payLayout;
	private JobLayout jobLayout;
	private FindLayout findLayout;

	/**
	 * Each command object is registered under one `CMD_` name and also handed to the layout that
	 * shows that list, so `handleException` calls `reset`/`isClear` on the same instance the
	 * layout holds.
	 */
	private AbsListControlCmd controlCmdTongHang;
	private AbsListControlCmd controlCmdFindHe;
	private AbsListControlCmd controlCmdXinZhi;
	private AbsListControlCmd controlCmdGuanPay;
	private AbsListControlCmd controlCmdJob;
	private AbsListControlCmd controlCmdMyGroup;
	private AbsListControlCmd controlCmdTuiJianGroup;

	/**
	 * Registered as `CMD_SEARCH_FIND_HE` and passed to `TongHangLayout` together with the tonghang
	 * and find commands.
	 */
	private AbsListControlCmd controllerSearchFindHeCmd;

	/**
	 * Progress dialog shown while the follow and group-count requests run, and dismissed when
	 * their result or exception arrives.
	 */
	private CustomProgressDialog dialog;

	/**
	 * Current tab, 0 to 4; it decides what `btnLeft`, `btnRight` and `ivMore` do, and whether a
	 * group push refreshes immediately.
	 */
	private int index = 0;
	/**
	 * Remembers the salary tab's sub-view: 0 before any choice, 1 left, 2 right; 0 and 1 render
	 * the same, so the left side is the default.
	 */
	private int payWhichView = 0;
	/**
	 * Same scheme as `payWhichView` for the tonghang tab, used to restore the switch highlight
	 * when tab 0 is reopened.
	 */
	private int thWhichView = 0;
	/**
	 * Last group badge total, kept so a clear event can subtract from it.
	 */
	private int gNum = 0;

	// //////////////////////////PopupWindown///////////////////////////////
	private PopupWindow popupWindow;

	/**
	 * Avatar image, reloaded from the session picture on every `onResume`.
	 */
	@EWidget(id = R.id.iv_user_avater)
	ImageView iv_user_avater;
	// 用户头像的点击动作
	@EWidget(id = R.id.rl_user_avater)
	private RelativeLayout rl_user_avater;

	// bitmap
	private FinalBitmap mFb;
	/**
	 * Avatar display settings: a 38dp square with a 19dp corner radius, half the side, so the
	 * picture is drawn as a circle.
	 */
	private BitmapDisplayConfig config;

	/**
	 * Placeholder decoded once and used for both the loading and the failed state; recycled and
	 * nulled in `onDestroy`.
	 */
	private Bitmap mDefaultX1;
	/**
	 * Shown only on tabs 0 and 2, the tabs where `btnLeft`/`btnRight` have an effect.
	 */
	@EWidget(id = R.id.ll_action)
	private LinearLayout ll_action;

	// 注册网络请求
	@Override
	public void registNotifications() {
		// Command objects are created here, before any layout is built, because `initData` and the
		// tab clicks pass these fields into the layouts' constructors.
		controlCmdTongHang = new AbsListControlCmd();
		controlCmdFindHe = new AbsListControlCmd();
		controlCmdXinZhi = new AbsListControlCmd();
		controlCmdGuanPay = new AbsListControlCmd();
		controlCmdJob = new AbsListControlCmd();
		controlCmdMyGroup = new AbsListControlCmd();
		controlCmdTuiJianGroup = new AbsListControlCmd();

		controllerSearchFindHeCmd = new AbsListControlCmd();

		// Each `CMD_` name sent later through `sendNotification` runs the command bound here; its
		// reply must be listed in `listNotificationInterests` to reach `handNotification`.
		registNotification("CMD_GET_DONGTAI", controlCmdTongHang);
		registNotification("CMD_FIND_HE", controlCmdFindHe);
		registNotification("CMD_SEARCH_FIND_HE",controllerSearchFindHeCmd);
		registNotification("CMD_GET_XINZHI", controlCmdXinZhi);
		registNotification("CMD_GUAN_PAY", controlCmdGuanPay);
		registNotification("CMD_GET_JOB", controlCmdJob);
		registNotification("CMD_MY_GROUP", controlCmdMyGroup);
		registNotification("CMD_TUIJIAN_GROUP", controlCmdTuiJianGroup);
		// These commands are not kept in fields because nothing in this class resets them.
		registNotification("CMD_ADD_ATTENDTION",
				new NewFriendsAttentionCmd());
		registNotification("CMD_GROUP_NUMBER", new GroupNumberCmd()); //创建社群前查询可创建的数量
		// `GetSalarySumCmd` is given its own command and reply names plus `mediatorName`, so its
		// result comes back as `RES_GET_COMPARE_SALARY_SUM`.
		registNotification("CMD_GET_COMPARE_SALARY_SUM",new GetSalarySumCmd("salarycheck_all_busi","get_compare_salary_sum","CMD_GET_COMPARE_SALARY_SUM", "RES_GET_COMPARE_SALARY_SUM", mediatorName));
	}

	// 移除网络访问的一些操作
	@Override
	public void removeNotifications() {
		// Mirrors the 11 registrations one for one; a new `registNotification` needs a matching
		// removal here.
		removeNotification("CMD_GET_DONGTAI");
		removeNotification("CMD_FIND_HE");
		removeNotification("CMD_SEARCH_FIND_HE");
		removeNotification("CMD_GET_XINZHI");
		removeNotification("CMD_GUAN_PAY");
		removeNotification("CMD_GET_JOB");
		removeNotification("CMD_MY_GROUP");
		removeNotification("CMD_TUIJIAN_GROUP");
		removeNotification("CMD_ADD_ATTENDTION");
		removeNotification("CMD_GROUP_NUMBER");
		removeNotification("CMD_GET_COMPARE_SALARY_SUM");
	}

	// 网络返回结果的监听
	@Override
	public String[] listNotificationInterests() {
		// `RES_PROJECT_PUBLIC` has no `CMD_` registration here; it carries the typed app-wide
		// events handled by the switch at the end of `handNotification`.
		return new String[] { "RES_GET_DONGTAI", "RES_FIND_HE",
				"RES_GET_XINZHI", "RES_GUAN_PAY",
				"RES_GET_JOB", "RES_MY_GROUP",
				"RES_TUIJIAN_GROUP", "RES_ADD_ATTENDTION",
				"RES_SEARCH_FIND_HE", "RES_GROUP_NUMBER" ,"RES_GET_COMPARE_SALARY_SUM","RES_PROJECT_PUBLIC"};
	}

	// 网络监听的操作
	@Override
	public void handNotification(INotification notification) {
		// List replies go to the owning layout's `refreshData` with a code that tells apart
		// results for the same layout (17, 18 and 23 for tonghang; 19 and 20 for group; 81 and 82
		// for pay; -1 for job). A reply for a layout that was never built is dropped.
		if ("RES_GET_DONGTAI".equals(notification.getName())) {
			if (tongHangLayout != null)
				tongHangLayout.refreshData(
						(ArrayList) notification.getObj(),
						17);
		} else if ("RES_FIND_HE".equals(notification.getName())) {
			if (tongHangLayout != null)
				tongHangLayout.refreshData(
						(ArrayList) notification.getObj(),
						18);
		} else if ("RES_SEARCH_FIND_HE".equals(notification.getName())) {
			if (tongHangLayout != null)
				tongHangLayout.refreshData(
						(ArrayList) notification.getObj(),
						23);
		} else if ("RES_GET_JOB".equals(notification.getName())) {
			if (jobLayout != null)
				jobLayout.refreshData(
						(ArrayList) notification.getObj(),
						-1);
		} else if ("RES_MY_GROUP".equals(notification.getName())) {
			if (groupLayout != null)
				groupLayout.refreshData(
						(ArrayList) notification.getObj(),
						19);
		} else if ("RES_TUIJIAN_GROUP".equals(notification.getName())) {
			if (groupLayout != null)
				groupLayout.refreshData(
						(ArrayList) notification.getObj(),
						20);
		} else if ("RES_GET_XINZHI".equals(notification.getName())) {
			if (payLayout != null)
				payLayout.refreshData(
						(ArrayList) notification.getObj(),
						81);
		} else if ("RES_GUAN_PAY".equals(notification.getName())) {
			if (payLayout != null)
				payLayout.refreshData(
						(ArrayList) notification.getObj(),
						82);
		} else if ("RES_ADD_ATTENDTION".equals(notification.getName())) {
			// The dialog is dismissed before the result is read, so it closes on success and on
			// failure alike.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			if ((Boolean) hashMap.get("success")) {
				showToast("关注成功!");
				// `setFirstLoaded(false)` followed by a refresh call is the pattern used before
				// every list refresh in this class.
				if (tongHangLayout.getFindTa() != null) {
					tongHangLayout.getFindTa().setFirstLoaded(false);
					tongHangLayout.getFindTa().refreshFindHe();
				}
			} else {
				// On failure the server's `desc` text is shown as is.
				showToast(hashMap.get("desc").toString());
			}
		} else if ("RES_GROUP_NUMBER".equals(notification.getName())) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			// `num` is the count of groups the user may still create; 0 shows the limit message,
			// and any other value, for example 2, opens `CreateGroupNew2Activity`.
			if ((Boolean) hashMap.get("success")) {
				int num = Integer.parseInt(hashMap.get("num").toString());
				if (num == 0) {
					showToast("您的社群创建已达到上限");
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), CreateGroupNew2Activity.class);
					startActivity(intent);
				}
			} else {
				showToast("网络不是很好,请重试!");
			}
		}else if("RES_GET_COMPARE_SALARY_SUM".equals(notification.getName())){
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
					.getObj();
			// On success the `countes` string is shown; on failure a fixed figure is passed to
			// `changeSalarySum` instead.
			if ((Boolean) hashMap.get("success")) {
				String salarySum = (String) hashMap.get("countes");
				payLayout.changeSalarySum(salarySum);
			} else {
				payLayout.changeSalarySum("628663");
			}
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			// The payload type depends on the event: a `Boolean` for the input-method case, a
			// number read with `formatNum` (default 0) for the counts, and a `HashMap` for the job
			// search history.
			switch (notification.getType()) {
			// 根据输入法状态显示或隐藏底部导航
			case NotifyType.TYPE_SHOWDONGTAI_EDITTEXT:
				boolean isShow = (Boolean) notification.getObj();
				if (isShow) {
					radioGroup.setVisibility(View.GONE);
				} else {
					radioGroup.setVisibility(View.VISIBLE);
				}
				break;
			// 同行dowment显示未读消息
			case NotifyType.TYPE_PUSH_MESSAGE_TO_ACTIVITY:
				// The first check only makes the badge visible without changing its text; the
				// checks below are separate `if`s, so one code can trigger more than one of them.
				int msg = StringUtil.formatNum(notification.getObj().toString(), 0);
				if (500 == msg || 501 == msg || 502 == msg || 503 == msg || 504 == msg
						|| 555 == msg || 8739 == msg) {
					tv_msg_count.setVisibility(View.VISIBLE);
				}
				// A new follower only triggers a reload of the find view's count, through
				// `getCount`.
				if (ParamKey.WHO_ADD_ATTENTION_ME == msg) {
					if (tongHangLayout != null
							&& tongHangLayout.getFindTa() != null)
						tongHangLayout.getFindTa().getCount();
				}
				if (ParamKey.NEW_TOPIC == msg || ParamKey.TOPIC_COMMENT == msg) {
					tv_group_msg_count.setVisibility(View.VISIBLE);
					// With the group tab open, the list is reloaded now; on other tabs only the
					// first-loaded flag is cleared and no request is sent.
					if (index == 1) {
						if (groupLayout != null
								&& groupLayout.getGroupView() != null) {
							groupLayout.getGroupView().setFirstLoaded(false);
							groupLayout.getGroupView().refreshMyGroup();
						}
					} else {
						if (groupLayout != null
								&& groupLayout.getGroupView() != null)
							groupLayout.getGroupView().setFirstLoaded(false);
					}
				}
				break;
			// The two login cases refresh the same two views, only in the opposite order.
			case NotifyType.TYPE_LOGIN_FROM_FIND_TA:
				// 同行页面登录成功,都需要刷新
				if (tongHangLayout != null) {
					if (tongHangLayout.getFindTa() != null) {
						tongHangLayout.getFindTa().setFirstLoaded(false);
						tongHangLayout.getFindTa().refreshFindHe();
						tongHangLayout.getFindTa().getCount();
					}
					if (tongHangLayout.getTHdongtaiView() != null) {
						Logs.logPint("ContentFragment","从同行页面登陆,都需要刷新界面哦");
						tongHangLayout.getTHdongtaiView().setFirstLoaded(false);
						tongHangLayout.getTHdongtaiView().refreshDongTai();
					}
				}
				break;
			case NotifyType.TYPE_LOGIN_FROM_DONGTAI:
				// 动态页面登录成功,都需要刷新
				if (tongHangLayout != null) {
					if (tongHangLayout.getTHdongtaiView() != null) {
						Logs.logPint("ContentFragment","从动态页面登陆,都需要刷新界面哦");
						tongHangLayout.getTHdongtaiView().setFirstLoaded(false);
						tongHangLayout.getTHdongtaiView().refreshDongTai();
					}
					if (tongHangLayout.getFindTa() != null) {
						tongHangLayout.getFindTa().setFirstLoaded(false);
						tongHangLayout.getFindTa().refreshFindHe();
						tongHangLayout.getFindTa().getCount();
					}
				}
				break;
			// Reloads the user's group list after this event, if the group view exists.
			case NotifyType.TYPE_LOGIN_OUT_GROUP:
				if(groupLayout!= null && groupLayout.getGroupView() != null ){
					groupLayout.getGroupView().setFirstLoaded(false);
					groupLayout.getGroupView().refreshMyGroup();
				}
				break;
			// 消除同行消息条数
			case NotifyType.TYPE_PUSH_MESSAGE_TO_CLEAR_RED_RADIO:
				// Here only 0 hides the badge. A negative count would be shown, while TYPE_SHOW_RED_MESSAGE below
				// hides anything <= 0.
				int size = StringUtil.formatNum(notification.getObj().toString(),
						0);
				if (size == 0) {
					tv_msg_count.setVisibility(View.GONE);
				} else {
					tv_msg_count.setVisibility(View.VISIBLE);
					tv_msg_count.setText(size + "");
				}
				break;
			// 设置同行数目
			case NotifyType.TYPE_SHOW_RED_MESSAGE:
				int sizeNum = StringUtil.formatNum(notification.getObj()
						.toString(), 0);
				// For example, "4" shows the badge with "4", while "0" or "-1" hides it.
				if (sizeNum <= 0) {
					tv_msg_count.setVisibility(View.GONE);
				} else {
					tv_msg_count.setVisibility(View.VISIBLE);
					tv_msg_count.setText(sizeNum + "");
				}
				break;
			// 文章发表成功后刷新动态数据
			case NotifyType.TYPE_RELEAS_ARTICLE:
				if (tongHangLayout != null && tongHangLayout.getTHdongtaiView() != null) {
					Logs.logPint("ContentFragment", "文章发表成功后,需要刷新动态数据");
					tongHangLayout.getTHdongtaiView().setFirstLoaded(false);
					tongHangLayout.getTHdongtaiView().refreshDongTai();
				}
				break;
			case NotifyType.TYPE_SYS_NOTI://交互红点提醒
				// The popup is only shown while the bottom bar is visible, that is, while no input
				// method is covering the screen.
				if(radioGroup!= null &&radioGroup.getVisibility()== View.VISIBLE ){
					showMsgPopwindown(btnLeft);
				}
				break;
			case NotifyType.TYPE_SEARCH_JOB_HISTORY:
				// The map's `type` is either "search", which carries a `keyWord`, or
				// "onItemClick", which carries a `SearchInfoBean`; nothing happens before the job
				// tab has been built.
				@SuppressWarnings("unchecked")
				HashMap<String, Object> hashMap = (HashMap<String, Object>) notification
				.getObj();
				if (jobLayout != null) {
					if (hashMap.get("type").toString()
							.equals("search")) {
						searchKeyWord.setText(StringUtil
								.formatString(hashMap.get("keyWord").toString(),
										"请输入搜索关键字"));
						jobLayout.refreshSearchJob(hashMap.get("keyWord").toString());
					} else if (hashMap.get("type").toString()
							.equals("onItemClick")) {
						SearchInfoBean bean = (SearchInfoBean) hashMap
								.get("bean");
						if (bean != null) {
							searchKeyWord.setText(StringUtil
									.formatString(bean.getKeyWords(), "请输入搜索关键字"));
							jobLayout.historyChoose((SearchInfoBean) hashMap
									.get("bean"));
						}
					}
				}
				break;
			case NotifyType.TYPE_SHOW_RED_GROUPS_MESSAGE:
				// gNum keeps the latest group badge total, because TYPE_CLEAN_SHOW_RED_GROUPS_MESSAGE subtracts from it rather
				// than from the badge text.
				gNum =StringUtil.formatNum(notification.getObj().toString(),0) ;
				Log.e("主界面下端的数量为",""+gNum);
				if(gNum <= 0){
					tv_group_msg_count.setVisibility(View.GONE);
				}else{
					tv_group_msg_count.setVisibility(View.VISIBLE);
					tv_group_msg_count.setText(gNum+"");
				}
				break;
			case NotifyType.TYPE_CLEAN_SHOW_RED_GROUPS_MESSAGE://需要消除的社群消息条数
				int cNum = StringUtil.formatNum(notification.getObj().toString(), 0);
				Log.e("要消除的社群的数量为",""+cNum);
				if(cNum > 0){
					System.out.println("当前gNum的数量为----->>"+gNum);
					// This subtracts the cleared count from the last total that TYPE_SHOW_RED_GROUPS_MESSAGE stored. For
					// example, gNum 5 and cNum 2 show "3" and store 3. cNum 7 gives -2, which
					// hides the badge and leaves gNum at 5.
					int num = gNum - cNum;
					if(num <= 0){
						tv_group_msg_count.setVisibility(View.GONE);
					}else{
						tv_group_msg_count.setVisibility(View.VISIBLE);
						tv_group_msg_count.setText(num+"");
						gNum = num;
					}
				}
				break;
			case NotifyType.TYPE_REFRESH_GROUPS_LIST:
				if(groupLayout!= null && groupLayout.getGroupView() != null ){
					groupLayout.getGroupView().setFirstLoaded(false);
					groupLayout.getGroupView().refreshMyGroup();
				}
				break;
			case NotifyType.TYPE_REFRESH_MY_RESUME_JOB_ORDER:
				// Runs only when the session has an intention job and the job layout exists.
				// `initSearchJobKeyWord` comes first so the new keyword reaches the layout before
				// `statrtSearch`.
				if(!(StringUtil.formatString(MyApplication.getInstance().getPersonSession().getIntention_job())) && jobLayout != null){
					initSearchJobKeyWord();
					jobLayout.statrtSearch();
				}
				break;
			default:
				break;
			}
		}
	}

	/** 添加关注 */
	public void attendtionPeople(NewAttentionBean newAttentionBean) {
		// A null bean is ignored. The request pairs the current user's id with the target's id,
		// and the dialog is closed again by `RES_ADD_ATTENDTION` or by `handleException`.
		if (newAttentionBean != null) {
			JSONObject params = JsonParams.addAtendPerson(MyApplication
					.getInstance().getPersonSession().getPersonId(),
					newAttentionBean.getPersonId());
			dialog.setMessage("正在关注...");
			dialog.show();
			sendNotification(new Notification("CMD_ADD_ATTENDTION",
					mediatorName, params));
		}
	}
	
	/**
	 * Sent with empty params each time the salary tab is opened; the reply updates `payLayout` in
	 * `handNotification`.
	 */
	public void getCompareSalarySum(){
        sendNotification(new Notification("CMD_GET_COMPARE_SALARY_SUM", mediatorName, new JSONObject()));
	}

	/**
	 * Only failures of the list commands, of the follow request and of the group-count request are
	 * handled; an exception without a notification is ignored.
	 */
	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null) {
			if ("CMD_GET_DONGTAI".equals(e.getNotification().getName())
					|| "CMD_FIND_HE".equals(e.getNotification()
							.getName())
					|| "CMD_GET_XINZHI".equals(e.getNotification()
							.getName())
					|| "CMD_GUAN_PAY".equals(e.getNotification()
							.getName())
					|| "CMD_GET_JOB".equals(e.getNotification()
							.getName())
					|| "CMD_MY_GROUP".equals(e.getNotification()
							.getName())
					|| "CMD_TUIJIAN_GROUP".equals(e.getNotification()
							.getName())
					|| "CMD_SEARCH_FIND_HE".equals(e.getNotification()
							.getName())) {
				// These stay null for `CMD_GET_XINZHI`, `CMD_GUAN_PAY` and `CMD_TUIJIAN_GROUP`,
				// since no branch below assigns them. The null `pullDownView` then skips every
				// error view, so those failures show nothing.
				BaseAdapter adapter = null;
				PullDownView pullDownView = null;
				ArrayList<BasicBean> dataSource = null;
				// 根据请求类型显示不同的界面内容

				if ("CMD_GET_DONGTAI".equals(e.getNotification()
						.getName())) {
					adapter = tongHangLayout.getTHAdapter();
					pullDownView = tongHangLayout.getTHPullDownView();
					dataSource = tongHangLayout.getTongHangDataSource();
					if (controlCmdTongHang != null) {
						controlCmdTongHang.reset();
						controlCmdTongHang.isClear(true);
					}
				} else if ("CMD_FIND_HE".equals(e.getNotification()
						.getName())
						|| "CMD_SEARCH_FIND_HE".equals(e
								.getNotification().getName())) {
					adapter = tongHangLayout.getFindAdapter();
					pullDownView = tongHangLayout.getFindPullDownView();
					dataSource = tongHangLayout.getFindHeDataSource();
					// The plain find request is only reset, while the search variant is also given
					// `isClear(true)`, like the other list commands.
					if (controlCmdFindHe != null
							&& "CMD_FIND_HE".equals(e.getNotification()
									.getName())) {
						controlCmdFindHe.reset();
					} else {
						if (controllerSearchFindHeCmd != null
								&& "CMD_SEARCH_FIND_HE".equals(e
										.getNotification().getName())) {
							controllerSearchFindHeCmd.reset();
							controllerSearchFindHeCmd.isClear(true);
						}
					}

				} else if ("CMD_GET_XINZHI".equals(e.getNotification()
						.getName())) {

				} else if ("CMD_GET_JOB".equals(e.getNotification()
						.getName())) {
					adapter = jobLayout.getAdapter();
					pullDownView = jobLayout.getPullDownView();
					dataSource = jobLayout.getDataSource();

					if (controlCmdJob != null) {
						controlCmdJob.reset();
						controlCmdJob.isClear(true);
					}
				} else if ("CMD_MY_GROUP".equals(e.getNotification()
						.getName())) {
					adapter = groupLayout.getMyGroupAdapter();
					pullDownView = groupLayout.getMyGroupPullDownView();
					dataSource = groupLayout.getMyGroupDataSource();

					if (controlCmdMyGroup != null) {
						controlCmdMyGroup.reset();
						controlCmdMyGroup.isClear(true);
					}
				}

				// The error view replaces the list when there is no adapter, the adapter is empty,
				// or the server sent no data. For example, a network error with 10 job rows only
				// shows a toast, while the same error with 0 rows shows `net_error2` in the list
				// area.
				if (adapter == null
						|| adapter.getCount() <= 0
						|| e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					if (pullDownView != null) {
						// Error states pass mode 2 to `setErrorLayoutView`, and empty-result
						// states below pass mode 1.
						if (e.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(pullDownView, 2,
									R.string.data_error, null);
						} else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2,
									R.string.net_error2, null);
						} else if (e.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// No data clears the old rows even if the list had some, so stale
							// entries are not shown under the empty message.
							dataSource.clear();
							if (adapter != null)
								adapter.notifyDataSetChanged();

							// The empty message depends on the request: my-group hides the group
							// view, find asks the user to complete their info, job uses
							// `tg_none_job_cause`, and tonghang and the find search use
							// `tg_none_subject_cause`.
							if ("CMD_MY_GROUP".equals(e
									.getNotification().getName())) {
								setNoDataAction(pullDownView);
								groupLayout.setViewGone();
							} else {
								if ("CMD_FIND_HE".equals(e
										.getNotification().getName())) {
									setErrorLayoutView(pullDownView, 1,
											"没有相关信息,去完善信息后再试试", null);
								} else {
									if ("CMD_GET_JOB".equals(e.getNotification()
											.getName())) {
										setErrorLayoutView(pullDownView, 1,
												R.string.tg_none_job_cause, null);
									} else {
										setErrorLayoutView(pullDownView, 1,
												R.string.tg_none_subject_cause, null);
									}
								}
							}
						} else if (e.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(pullDownView, 2,
									R.string.data_service_error, null);
						}
					}
				} else if (e.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					// 列表已有数据时只提示网络错误
					showToast(R.string.net_error2);
				}
			} else if ("CMD_ADD_ATTENDTION".equals(e.getNotification()
					.getName())) {

				// A failed follow closes the dialog and reports failure; a failed group-count
				// request only closes the dialog.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				showToast("关注失败!");
			} else if ("CMD_GROUP_NUMBER".equals(e.getNotification()
					.getName())) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		}
	}

	// 初始化界面和弹窗
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// The dialog is created first because `attendtionPeople` uses it without a null check.
		dialog = new CustomProgressDialog(getActivity());
		initContentView(rootView);
		iniPop();
	}

	// 初始化View----------
	public void initContentView(View view) {
		// 初始化FinalBitmap配置
		mFb = FinalBitmap.create(getActivity());

		// Image loader settings shared by every avatar `display` call in `onResume`.
		config = mFb.loadDefautConfig();
		config.setViewSize(Utils.dip2px(getActivity(), 38),
				Utils.dip2px(getActivity(), 38));
		config.setCornerPx(Utils.dip2px(getActivity(), 19));
		mDefaultX1 = BitmapFactory
				.decodeResource(getActivity().getResources(),
						R.drawable.main_avatar);
		config.setLoadfailBitmap(mDefaultX1);
		config.setLoadingBitmap(mDefaultX1);

		btnLeft.setText("同行");
		btnRight.setText("动态");
		btnMore.setOnClickListener(this);
		rl_user_avater.setOnClickListener(this);
		tonghang_layout.setOnClickListener(this);
		group_layout.setOnClickListener(this);
		xinshui_layout.setOnClickListener(this);
		job_layout.setOnClickListener(this);
		find_layout.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		searchJobLayout.setOnClickListener(this);

		// The launching intent's `answer` extra picks the first tab: 1 opens the job tab, 2 the
		// group tab, and anything else, including a missing extra read as 0, builds the tonghang
		// tab through `initData`.
		int answer = getActivity().getIntent().getIntExtra("answer", 0);
		if (answer == 1) {
			jumpFindJobLayout();
		} else if (answer == 2) {
			jumpGroupLayout();
		} else {
			initData();
		}

	}

	// popeWindow
	private void iniPop() {
		// 获取自定义布局文件dialog_menu.xml的视图
		View pop = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_menu, null);
		// The popup covers the whole display, so a tap on its `pop_layout` backdrop reaches
		// `onClick` and closes it through `popDismiss`.
		int Width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// 创建PopupWindow对象，指定宽度和高度
		popupWindow = new PopupWindow(pop, Width, height);
		// 设置按钮监听
		TextView tvShare = (TextView) pop
				.findViewById(R.id.repleaseTopic);
		tvShare.setOnClickListener(this);
		TextView tvReport = (TextView) pop
				.findViewById(R.id.create_group);
		tvReport.setOnClickListener(this);
		tvShare.setText("发表话题");
		tvReport.setText("创建社群");
		tvShare.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_add_topic, 0, 0, 0);
		tvReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cjzz,
				0, 0, 0);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_look_groupers);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

		RelativeLayout popLayout = (RelativeLayout) pop.findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(this);
		LinearLayout lPop = (LinearLayout) pop
				.findViewById(R.id.pop);
		// The menu container has this fragment as its listener but no case in `onClick`, so taps
		// inside the menu are taken by it and do not close the popup.
		lPop.setOnClickListener(this);
	}

	/**
	 * Despite the name, this toggles the popup: it shows it below `btnAdd` when hidden and
	 * dismisses it when showing.
	 */
	private void popDismiss() {
		if (popupWindow != null && !popupWindow.isShowing()) {
			 popupWindow.showAsDropDown(btnAdd);
		} else if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees bitmaps held by each built layout's adapters; the casts assume each layout returns
		// these concrete adapter classes.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (mDefaultX1 != null && !mDefaultX1.isRecycled()) {
			mDefaultX1.recycle();
			mDefaultX1 = null;
		}
		if (tongHangLayout != null && tongHangLayout.getTHAdapter() != null) {
			HiAdapter adapter = (HiAdapter) tongHangLayout.getTHAdapter();
			adapter.destoryHiAdapterBitmap();
		}
		if (tongHangLayout != null && tongHangLayout.getFindAdapter() != null) {
			NewFriendsAdapter adapter = (NewFriendsAdapter) tongHangLayout
					.getFindAdapter();
			adapter.destoryNewFriendsBitmap();
		}
		if (groupLayout != null && groupLayout.getMyGroupAdapter() != null) {
			MyGroupsListAdapter adapter = (MyGroupsListAdapter) groupLayout
					.getMyGroupAdapter();
			adapter.destoryMyGroupBitmap();
		}
		if (groupLayout != null && groupLayout.getRecGroupAdapter() != null) {
			JoinGroupNewAdapter adapter = (JoinGroupNewAdapter) groupLayout
					.getRecGroupAdapter();
			adapter.destoryGroupNewBitmap();
		}
		if (payLayout != null && payLayout.getFindPayAdapter() != null) {
			PayRollAdapter adapter = (PayRollAdapter) payLayout
					.getFindPayAdapter();
			adapter.destoryPayRollBitmap();
		}
		if (payLayout != null && payLayout.getGuanPayAdapter() != null) {
			NewGuanPayAdapter adapter = (NewGuanPayAdapter) payLayout
					.getGuanPayAdapter();
			adapter.destoryNewGuanPayBitmap();
		}
		if (jobLayout != null && jobLayout.getAdapter() != null) {
			LookUpJobAdapter adapter = (LookUpJobAdapter) jobLayout
					.getAdapter();
			adapter.destoryLookUpAdapter();
		}
	}

	public void initData() {
		// Builds the tonghang tab with its three commands; `setFrameDataCallBack` routes the
		// layout's callbacks to `frameDataCallBack`.
		tongHangLayout = new TongHangLayout(getActivity(), controlCmdTongHang,
				controlCmdFindHe, controllerSearchFindHeCmd, mediatorName , this);
		tongHangLayout.setFrameDataCallBack(this);
		linearContnt.removeAllViews();
		linearContnt.addView(tongHangLayout);

		// `formatString` on the person id is the same one-argument check that
		// `initSearchJobKeyWord` uses to skip empty session values. When it holds, the switch is
		// forced to the left side, the find view is opened and `tvMe` is shown.
		if (StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getPersonId())) {
			btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
			btnLeft.setText("同行");
			btnLeft.setTextColor(getResources().getColor(R.color.white));
			btnRight.setBackgroundResource(R.drawable.transnate);
			btnRight.setText("动态");
			btnRight.setTextColor(getResources().getColor(R.color.new_red));
			tongHangLayout.clickFind();
			tvMe.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Handles both the fragment's own views and the popup menu items set up in `iniPop`.
		switch (v.getId()) {
		case R.id.btnLeft:
			// The switch acts only on tabs 0 and 2, and the side chosen is stored so reopening the
			// tab restores the highlight.
			if (index == 0) {
				btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
				btnLeft.setText("同行");
				btnLeft.setTextColor(getResources().getColor(R.color.white));
				btnRight.setBackgroundResource(R.drawable.transnate);
				btnRight.setText("动态");
				btnRight.setTextColor(getResources().getColor(R.color.new_red));
				tongHangLayout.clickFind();
				thWhichView = 1;
			}
			if (index == 2) {
				btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
				btnLeft.setText("比薪资");
				btnLeft.setTextColor(getResources().getColor(R.color.white));
				btnRight.setBackgroundResource(R.drawable.transnate);
				btnRight.setText("灌薪水");
				btnRight.setTextColor(getResources().getColor(R.color.new_red));
				payLayout.clickXinZhi();
				payWhichView = 1;
			}
			break;
		case R.id.btnRight:
			if (index == 0) {
				btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
				btnRight.setText("动态");
				btnRight.setTextColor(getResources().getColor(R.color.white));
				btnLeft.setBackgroundResource(R.drawable.transnate);
				btnLeft.setText("同行");
				btnLeft.setTextColor(getResources().getColor(R.color.new_red));
				tongHangLayout.clickDongtai();
				thWhichView = 2;
			}
			if (index == 2) {
				btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
				btnRight.setText("灌薪水");
				btnRight.setTextColor(getResources().getColor(R.color.white));
				btnLeft.setBackgroundResource(R.drawable.transnate);
				btnLeft.setText("比薪资");
				btnLeft.setTextColor(getResources().getColor(R.color.new_red));
				payLayout.clickGuanPay();
				payWhichView = 2;
			}
			break;
		// A tap on the popup backdrop closes it.
		case R.id.pop_layout:
			popDismiss();
			break;
		case R.id.repleaseTopic:
			popDismiss();
			if (NetUtils.isLogin(MyApplication.getInstance()
					.getPersonSession().getPersonId(), getActivity(), 1)) {
				Intent intent = new Intent(getActivity(),
						NewTopicReleasActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.doQuestion:
			if (NetUtils.isLogin(MyApplication.getInstance()
					.getPersonSession().getPersonId(), getActivity(), 1)) {
				Intent intent = new Intent(getActivity(),
						DowantQustionActivity.class);
				intent.putExtra("person_id", MyApplication.getInstance()
						.getPersonSession().getPersonId());
				startActivity(intent);
			}
			break;
		case R.id.create_group:
			popDismiss();
			if (NetUtils.isLogin(MyApplication.getInstance()
					.getPersonSession().getPersonId(), getActivity(), 1)) {
				// A new dialog replaces the field for this request, and `handNotification` later
				// dismisses this one.
				dialog = new CustomProgressDialog(getActivity());
				dialog.setMessage(R.string.is_loading);
				dialog.show();
				JSONObject json = new JSONObject();
				try {
					json.put("person_id", MyApplication.getInstance()
							.getPersonSession().getPersonId());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				sendNotification(new Notification("CMD_GROUP_NUMBER",
						mediatorName, json));
			}
			break;
		case R.id.rl_user_avater:
			if (getmSlidingMenu() != null)
				getmSlidingMenu().showMenu();
			break;
		case R.id.searchJobLayout:
			Intent searchJob = new Intent(getActivity(), JobSearchActivity.class);
			startActivity(searchJob);
			break;
		// Both targets require login; only tabs 0 and 3 open a screen, and the button is hidden on
		// the others.
		case R.id.ivMore:
			if (NetUtils.isLogin(MyApplication.getInstance()
					.getPersonSession().getPersonId(), getActivity(), 1)) {
				if (index == 0) {
					Intent intent = new Intent(getActivity(),
							NewReleasArticActivity.class);
					startActivity(intent);
				} else if (index == 3) {
					Intent intent = new Intent(getActivity(),
							MyResumeActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.btnAdd:
			popDismiss();
			break;
		case R.id.tonghang_layout:
			// Tab 0 reuses an existing `TongHangLayout` and builds one only if none exists yet.
			index = 0;
			btnAdd.setVisibility(View.GONE);
			btnMore.setVisibility(View.VISIBLE);
			ll_action.setVisibility(View.VISIBLE);
			mainTitle.setVisibility(View.GONE);
			btnMore.setText("发表");
			btnMore.setTextColor(getResources().getColor(R.color.black));
			btnMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_publish_bg, 0, 0, 0);
			searchJobLayout.setVisibility(View.GONE);
			btnLeft.setText("同行");
			btnRight.setText("动态");
			linearContnt.removeAllViews();
			if (tongHangLayout == null)
				tongHangLayout = new TongHangLayout(getActivity(),
						controlCmdTongHang, controlCmdFindHe,
						controllerSearchFindHeCmd, mediatorName, this);
			linearContnt.addView(tongHangLayout);
			imageViewTongHang.setImageResource(R.drawable.icon_tonghang_click);
			imageViewGroup.setImageResource(R.drawable.icon_shequn_def);
			imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
			imageViewJob.setImageResource(R.drawable.icon_zhiwei_def);
			imageViewFind.setImageResource(R.drawable.icon_faxian_def);
			textViewTongHang.setTextColor(getActivity().getResources()
					.getColor(R.color.text_red_color));
			textViewGroup.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewXinShui.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewJob.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewFind.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));

			// `thWhichView` 0 or 1 highlights the left half and 2 the right half; the layout's
			// shown sub-view is not switched here.
			if (thWhichView == 0 || thWhichView == 1) {
				btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
				btnLeft.setText("同行");
				btnLeft.setTextColor(getResources().getColor(R.color.white));
				btnRight.setBackgroundResource(R.drawable.transnate);
				btnRight.setText("动态");
				btnRight.setTextColor(getResources().getColor(R.color.new_red));
			} else {
				btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
				btnRight.setText("动态");
				btnRight.setTextColor(getResources().getColor(R.color.white));
				btnLeft.setBackgroundResource(R.drawable.transnate);
				btnLeft.setText("同行");
				btnLeft.setTextColor(getResources().getColor(R.color.new_red));
			}

			// With login source 127 and the click tag still 0, the tonghang layout is rebuilt once
			// on the find view. Setting the tag to 1 keeps later clicks from rebuilding it.
			if (MyApplication.getInstance().getLoginSource() == 127
					&& MyApplication.getInstance().getClickTag() == 0) {
				tongHangLayout = new TongHangLayout(getActivity(),
						controlCmdTongHang, controlCmdFindHe,
						controllerSearchFindHeCmd, mediatorName, this);
				tongHangLayout.setFrameDataCallBack(this);
				linearContnt.removeAllViews();
				linearContnt.addView(tongHangLayout);
				btnRight.setBackgroundResource(R.drawable.transnate);
				btnRight.setText("动态");
				btnRight.setTextColor(getResources().getColor(R.color.new_red));
				btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
				btnLeft.setText("同行");
				btnLeft.setTextColor(getResources().getColor(R.color.white));
				tongHangLayout.clickFind();

				SharedPreferencesHelper.putBoolean(getActivity(), "find_first",
						false);
				// 只重建一次
				MyApplication.getInstance().setClickTag(1);
			}
			break;
		case R.id.group_layout:
			// Tab 1 shows `btnAdd` for the popup menu instead of `btnMore`.
			index = 1;

			searchJobLayout.setVisibility(View.GONE);
			btnAdd.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.GONE);
			ll_action.setVisibility(View.GONE);
			mainTitle.setVisibility(View.VISIBLE);
			mainTitle.setText("社群");
			linearContnt.removeAllViews();
			if (groupLayout == null) {
				groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
						controlCmdTuiJianGroup, mediatorName);
			} else {
				// A reused group layout reloads the user's groups only when the badge is showing;
				// unlike `jumpGroupLayout`, the badge stays visible here.
				if (tv_group_msg_count.getVisibility() == View.VISIBLE) {
					if (groupLayout.getGroupView() != null)
						groupLayout.getGroupView().refreshMyGroup();
				}
			}
			linearContnt.addView(groupLayout);
			imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
			imageViewGroup.setImageResource(R.drawable.icon_shequn_click);
			imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
			imageViewJob.setImageResource(R.drawable.icon_zhiwei_def);
			imageViewFind.setImageResource(R.drawable.icon_faxian_def);
			textViewTongHang.setTextColor(getActivity().getResources()
					.getColor(R.color.gray_90));
			textViewGroup.setTextColor(getActivity().getResources().getColor(
					R.color.text_red_color));
			textViewXinShui.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewJob.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewFind.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			// 只走一次
			if (MyApplication.getInstance().getLoginSource() == 125
					&& MyApplication.getInstance().getClickGroupTag() == 0) {
				// One-shot rebuild for login source 125; `setClickGroupTag(1)` stops it from
				// running again and is also checked by `jumpGroupLayout`.
				linearContnt.removeAllViews();
				groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
						controlCmdTuiJianGroup, mediatorName);
				linearContnt.addView(groupLayout);
				MyApplication.getInstance().setClickGroupTag(1);
			}
			break;
		case R.id.xinshui_layout:
			// Tab 2 shows the switch with the salary labels and has no `btnMore`/`btnAdd`.
			index = 2;
			searchJobLayout.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnAdd.setVisibility(View.GONE);
			ll_action.setVisibility(View.VISIBLE);
			mainTitle.setVisibility(View.GONE);
			btnLeft.setText("比薪资");
			btnRight.setText("灌薪水");
			linearContnt.removeAllViews();
			if (payLayout == null)
				payLayout = new PayLayout(getActivity(), controlCmdXinZhi,
						controlCmdGuanPay, mediatorName, this);
			linearContnt.addView(payLayout);
			imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
			imageViewGroup.setImageResource(R.drawable.icon_shequn_def);
			imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_click);
			imageViewJob.setImageResource(R.drawable.icon_zhiwei_def);
			imageViewFind.setImageResource(R.drawable.icon_faxian_def);
			textViewTongHang.setTextColor(getActivity().getResources()
					.getColor(R.color.gray_90));
			textViewGroup.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewXinShui.setTextColor(getActivity().getResources().getColor(
					R.color.text_red_color));
			textViewJob.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewFind.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			// Same restore rule as tab 0, using `payWhichView`.
			if (payWhichView == 0 || payWhichView == 1) {
				btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
				btnLeft.setText("比薪资");
				btnLeft.setTextColor(getResources().getColor(R.color.white));
				btnRight.setBackgroundResource(R.drawable.transnate);
				btnRight.setText("灌薪水");
				btnRight.setTextColor(getResources().getColor(R.color.new_red));

			} else {
				btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
				btnRight.setText("灌薪水");
				btnRight.setTextColor(getResources().getColor(R.color.white));
				btnLeft.setBackgroundResource(R.drawable.transnate);
				btnLeft.setText("比薪资");
				btnLeft.setTextColor(getResources().getColor(R.color.new_red));
			}
			
			// The salary total is requested again each time this tab is opened.
			getCompareSalarySum();

			break;
		case R.id.job_layout:
			// Tab 3 turns `btnMore` into the resume button and shows the search bar.
			index = 3;

			// 职位
			searchJobLayout.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.VISIBLE);
			// 职位  个人简历
			btnMore.setText("简历");
			btnMore.setTextColor(getResources().getColor(R.color.light_red));
			btnMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnAdd.setVisibility(View.GONE);
			ll_action.setVisibility(View.GONE);
			mainTitle.setVisibility(View.VISIBLE);
			mainTitle.setText("职位");
			linearContnt.removeAllViews();
			if (jobLayout == null) {
				jobLayout = new JobLayout(getActivity());
				jobLayout.setJobControlCmd(controlCmdJob);
				jobLayout.setMediatorName(mediatorName);
			}
			// Runs after `jobLayout` exists so the keyword is passed to it, and before
			// `lazyLoadData`.
			initSearchJobKeyWord();
			linearContnt.addView(jobLayout);
			imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
			imageViewGroup.setImageResource(R.drawable.icon_shequn_def);
			imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
			imageViewJob.setImageResource(R.drawable.icon_zhiwei_click);
			imageViewFind.setImageResource(R.drawable.icon_faxian_def);
			textViewTongHang.setTextColor(getActivity().getResources()
					.getColor(R.color.gray_90));
			textViewGroup.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewXinShui.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewJob.setTextColor(getActivity().getResources().getColor(
					R.color.text_red_color));
			textViewFind.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));

			// `lazyLoadData` runs on every visit to the tab; whether it reloads is up to
			// `JobLayout`.
			jobLayout.lazyLoadData();
			break;

		case R.id.find_layout:
			// The find tab has no header buttons, only its title.
			index = 4;
			searchJobLayout.setVisibility(View.GONE);
			ll_action.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnAdd.setVisibility(View.GONE);
			mainTitle.setVisibility(View.VISIBLE);
			mainTitle.setText("发现");
			linearContnt.removeAllViews();
			if (findLayout == null)
				findLayout = new FindLayout(getActivity());
			linearContnt.addView(findLayout);
			imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
			imageViewGroup.setImageResource(R.drawable.icon_shequn_def);
			imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
			imageViewJob.setImageResource(R.drawable.icon_zhiwei_def);
			imageViewFind.setImageResource(R.drawable.icon_faxian_click);
			textViewTongHang.setTextColor(getActivity().getResources()
					.getColor(R.color.gray_90));
			textViewGroup.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewXinShui.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewJob.setTextColor(getActivity().getResources().getColor(
					R.color.gray_90));
			textViewFind.setTextColor(getActivity().getResources().getColor(
					R.color.text_red_color));
			break;

		default:
			break;
		}

	}

	/**
	 * Keyword priority: fresh-graduate status, then the intention job, then the trade job
	 * description, then the placeholder text.
	 */
	public void initSearchJobKeyWord() {
		if (MyApplication.getInstance().getPersonSession().isYjs()) {
			searchKeyWord.setText("应届生");
		} else if (!StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getIntention_job())) {
			String search = MyApplication.getInstance().getPersonSession()
					.getIntention_job();
			// Only the text before the first "/" is kept; for example "Java/Android" becomes
			// "Java", and text without "/" is used as is.
			int i = search.indexOf("/");
			if (i != -1) {
				search = search.substring(0, i);
			}
			searchKeyWord.setText(search);
		} else if (!StringUtil.formatString(MyApplication.getInstance()
				.getPersonSession().getTrade_job_desc())) {
			String search = MyApplication.getInstance().getPersonSession()
					.getTrade_job_desc();
			int i = search.indexOf("/");
			if (i != -1) {
				search = search.substring(0, i);
			}
			searchKeyWord.setText(search);
		} else {
			searchKeyWord.setText("搜索关键字");
		}
		// `jobLayout` is null until the job tab is first built, so this method can only set the
		// label before then.
		if (jobLayout != null) {
			// 占位提示文字不作为关键字
			String keyWord;
			if (searchKeyWord.getText().toString().equals("搜索关键字")) {
				keyWord = "";
			} else {
				keyWord = searchKeyWord.getText().toString();
			}

			jobLayout.setKeyWord(keyWord);
		}
	}

	@Override
	public void frameDataCallBack(int action, Object response) {
		// Any other action is ignored.
		switch (action) {
		// The response must be a NewAttentionBean, and null is ignored
		// by attendtionPeople.
		case ParamKey.ADD_ATTENDTION:
			// 关注回调
			attendtionPeople((NewAttentionBean) response);
			break;

		default:
			break;
		}
	}

	/**
	 * Forwards to `payLayout`; nothing happens before the pay layout exists.
	 */
	public void updateZanColor(int position) {
		if (payLayout != null)
			payLayout.updataZanColor(position);
	}

	/**
	 * Passes extra search conditions on to the job layout once it exists.
	 */
	public void moreCondition(SearchMd md) {
		if (jobLayout != null)
			jobLayout.moreCondition(md);
	}

	/** 设置历史记录数据 */
	public void historyData(SearchInfoBean infoBean) {
		// Ignored until the job tab has been built.
		if (jobLayout != null)
			jobLayout.historyData(infoBean);
	}

	// 更新同行点赞的状态
	public void updateState(int position, int operatePos) {
		// Passes a list position and an operation position to the tonghang layout.
		if (tongHangLayout != null) {
			tongHangLayout.updataState(position, operatePos);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The avatar is reloaded on every resume, so a changed session picture shows after
		// returning to this screen.
		mFb.display(iv_user_avater, MyApplication.getInstance().getPersonSession().getPic(), config);
		// With login source 123 the group layout is rebuilt and shown on every resume, without
		// changing `index` or the tab highlight.
		if (MyApplication.getInstance().getLoginSource() == 123) {
			linearContnt.removeAllViews();
			groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
					controlCmdTuiJianGroup, mediatorName);
			linearContnt.addView(groupLayout);
		}

		// One-shot tonghang rebuild for login source 125, guarded by the find tag, parallel to the
		// click branch guarded by the click tag.
		if (MyApplication.getInstance().getLoginSource() == 125
				&& MyApplication.getInstance().getFindTag() == 0) {
			tongHangLayout = new TongHangLayout(getActivity(),
					controlCmdTongHang, controlCmdFindHe,
					controllerSearchFindHeCmd, mediatorName, this);
			tongHangLayout.setFrameDataCallBack(this);
			linearContnt.removeAllViews();
			linearContnt.addView(tongHangLayout);
			btnRight.setBackgroundResource(R.drawable.transnate);
			btnRight.setText("动态");
			btnRight.setTextColor(getResources().getColor(R.color.new_red));
			btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
			btnLeft.setText("同行");
			btnLeft.setTextColor(getResources().getColor(R.color.white));
			// 默认查找同行
			tongHangLayout.clickFind();

			SharedPreferencesHelper.putBoolean(getActivity(), "find_first",
					false);
			// 只重建一次
			MyApplication.getInstance().setFindTag(1);
		}

		// One-shot group rebuild for login source 127, guarded by the group tag rather than the
		// click-group tag.
		if (MyApplication.getInstance().getLoginSource() == 127
				&& MyApplication.getInstance().getGroupTag() == 0) {
			linearContnt.removeAllViews();
			groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
					controlCmdTuiJianGroup, mediatorName);
			linearContnt.addView(groupLayout);
			MyApplication.getInstance().setGroupTag(1);
		}
		
		// The pay layout is built even before tab 2 is opened, and `setPosition` runs on every
		// resume whether or not it already existed.
		if(payLayout == null){
			payLayout = new PayLayout(getActivity(), controlCmdXinZhi,
					controlCmdGuanPay, mediatorName, this);
			payLayout.setPosition();
		}else{
			payLayout.setPosition();
		}
	}

	/**
	 * Same as the group tab click, except that the badge is always hidden here and a reused layout
	 * reloads only if the badge was showing.
	 */
	private void jumpGroupLayout() {
		index = 1;

		searchJobLayout.setVisibility(View.GONE);
		btnAdd.setVisibility(View.VISIBLE);
		btnMore.setVisibility(View.GONE);
		ll_action.setVisibility(View.GONE);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText("社群");
		linearContnt.removeAllViews();
		if (groupLayout == null) {
			groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
					controlCmdTuiJianGroup, mediatorName);
			// A newly built layout loads on its own, so the badge is just hidden without an
			// explicit refresh.
			if (tv_group_msg_count.getVisibility() == View.VISIBLE) {
				tv_group_msg_count.setVisibility(View.GONE);
			}
		} else {
			if (tv_group_msg_count.getVisibility() == View.VISIBLE) {
				tv_group_msg_count.setVisibility(View.GONE);
				if (groupLayout.getGroupView() != null)
					groupLayout.getGroupView().refreshMyGroup();
			}
		}
		linearContnt.addView(groupLayout);
		imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
		imageViewGroup.setImageResource(R.drawable.icon_shequn_click);
		imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
		imageViewJob.setImageResource(R.drawable.icon_zhiwei_def);
		imageViewFind.setImageResource(R.drawable.icon_faxian_def);
		textViewTongHang.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewGroup.setTextColor(getActivity().getResources().getColor(
				R.color.text_red_color));
		textViewXinShui.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewJob.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewFind.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		// 只走一次
		if (MyApplication.getInstance().getLoginSource() == 125
				&& MyApplication.getInstance().getClickGroupTag() == 0) {
			// Same one-shot rebuild as the group tab click, sharing the click-group tag, so only
			// one of the two paths runs it.
			linearContnt.removeAllViews();
			groupLayout = new GroupLayout(getActivity(), controlCmdMyGroup,
					controlCmdTuiJianGroup, mediatorName);
			linearContnt.addView(groupLayout);
			MyApplication.getInstance().setClickGroupTag(1);
		}
	}

	/**
	 * Opens the job tab like a tab click but titled "求职"; it does not change `btnMore`, `btnAdd`,
	 * the search bar or the keyword.
	 */
	private void jumpFindJobLayout() {
		index = 3;
		ll_action.setVisibility(View.GONE);
		mainTitle.setVisibility(View.VISIBLE);
		mainTitle.setText("求职");
		linearContnt.removeAllViews();
		if (jobLayout == null) {
			jobLayout = new JobLayout(getActivity());
			jobLayout.setJobControlCmd(controlCmdJob);
			jobLayout.setMediatorName(mediatorName);
		}
		linearContnt.addView(jobLayout);
		imageViewTongHang.setImageResource(R.drawable.icon_tonghang_def);
		imageViewGroup.setImageResource(R.drawable.icon_shequn_def);
		imageViewXinShui.setImageResource(R.drawable.icon_xinzhi_def);
		imageViewJob.setImageResource(R.drawable.icon_zhiwei_click);
		imageViewFind.setImageResource(R.drawable.icon_faxian_def);
		textViewTongHang.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewGroup.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewXinShui.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		textViewJob.setTextColor(getActivity().getResources().getColor(
				R.color.text_red_color));
		textViewFind.setTextColor(getActivity().getResources().getColor(
				R.color.gray_90));
		// Runs after the layout is attached to the container.
		jobLayout.lazyLoadData();
	}
	
	
	public void closeInputMeth() {
		// This only acts while the bottom navigation is hidden. Case TYPE_SHOWDONGTAI_EDITTEXT hides it only while the
		// input method is shown.
		if(radioGroup != null && radioGroup.getVisibility() == View.GONE ){
			// Posted to the main looper so the focus and keyboard calls run on the UI thread
			// whatever thread calls this.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() != null && getActivity().getCurrentFocus() != null) {
						View focused = getActivity().getCurrentFocus();
						// Focus is cleared before hiding the keyboard, using the token of the view
						// that had the focus.
						focused.clearFocus();
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
					}
				
				}
			});
		}
	
	}
	
}
