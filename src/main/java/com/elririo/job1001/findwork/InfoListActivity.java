/*
 * Shows one of six lists chosen by the "noneStrType" int in the launching intent's "bundleData"
 * bundle: profile viewers, favourite jobs, job search results, mailbox notices, deliveries or
 * followed companies. Each mode creates its own adapter and an OriDataNetPostControlNew that loads
 * into the shared dataList and reports back through taskCallBack and nextStep. In search mode the
 * user can tick jobs and then apply for, collect or subscribe to them. Batch requests go out one
 * at a time: the handler sends the next queued job after each reply, then shows a summary dialog
 * and clears the ticks. The filter screen (request 101) and the login screen (LOGIN_OK) return
 * results that rerun the search or reopen the pending confirm dialog.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.company.detail.CompanyInfoActivity;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.ApplyedDataDao;
import com.elririo.db.SearchHistoryDao;
import com.elririo.dialog.ConditionView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.job1001.findwork.mode.SelectItemVo;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.job1001.task.LoadApplyedListTask;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.myresume.DeliveryFBAdapter;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.NetUtils;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息集合展示类
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class InfoListActivity extends BasicActivity implements NextStepListener,SocialCallBack{
	// Request code checked in onActivityResult; on return the applied-job list may be reloaded and
	// the apply or collect confirm dialog reopened.
	private final static int LOGIN_OK = 1;

	// Second title line that holds the match count; updataTitle hides it whenever the count is 0
	// or less.
	private TextView bottomTitle;
	// Right header button, hidden by default; in favourite-job and followed-company modes it
	// toggles between "编辑" and "取消".
	private TextView commit;
	private TextView title;

	// 控制dataItem行为方法
	private OriDataNetPostControlNew dataPsControl;
	// 页面呈现的dataItem数据集合
	private ArrayList<BasicBean> dataList;
	// 容器对象数据适配器
	private BaseAdapter boxAdapter;

	// Last title built by setTitle and handed to updataTitle.
	private String titleStr;
	// Search filters read from the bundle in mode 2, sent by searchZpFromMobile and partly used
	// for the title; the "" defaults let the title builder and the request start from empty text.
	private String hyId = "";
	private String type = "";
	private String regionId = "";
	private String regionStr = "";
	private String keyword = "";
	private String timeSearch = "";
	private String timeSearchId = "";
	private String workYear="";
	private String xlId = "";
	// dalaryRect and workType start null and are only set when the filter screen returns, so the
	// first search passes null for both.
	private String dalaryRect;
	private String workType;

	// db缓存的id
	private long rowId;
	// Read with a default of 1 and forwarded to the subscription screen together with rowId.
	private int searchType = -1;
	// Per-batch counters the handler increments on each reply; they are reset to 0 once the queue
	// empties.
	private int repeat_count = 0;
	private int success_count = 0;
	// Batch sizes recorded at the start and compared with success_count to pick the summary text.
	private int apply_select_num = 0;
	private int collect_select_num = 0;
	private int reserve_select_num = 0;

	// List mode: 0 viewers, 1 favourite jobs, 2 search, 3 get_by_pmailbox, 4 get_by_cmailbox, 5
	// followed companies; stays -1 when no bundle arrives.
	private int noneStrType = -1;

	// 列表下拉刷新控件
	private PullDownView pulldownView;
	// Bottom-bar buttons for apply, collect and subscribe; only shown through apply_collect_layout
	// in search mode.
	private LinearLayout tvApplySelected;
	private LinearLayout tvCollectSelected;
	private LinearLayout tvReserveSelected;
	private View apply_collect_layout;

	// Queue of ticked jobs rebuilt by selectedListCount; the batch methods and the handler take
	// items from the front, so each reply triggers the next request.
	private ArrayList<BasicBean> selectedList;
	// 申请成功的工作id列表
	private ArrayList<String> applySuccessList;

	// progressDialog加载
	private CustomProgressDialog egProgressDialog;

	// 用户操作标记:10是申请，11是收藏，12是预约
	private static int CHOOSEN = -1;
	// Action codes stored in CHOOSEN, which the confirm dialog and onActivityResult read. Because
	// CHOOSEN is static, every instance of this activity shares it.
	private static final int APPLY = 10;
	private static final int COLLECT = 11;
	private static final int RESERVE = 12;

	/** The Constant MSG_APPLY. */
	private static final int MSG_APPLY = 0x1001;
	/** The Constant MSG_COLLECT. */
	private static final int MSG_COLLECT = 0x1002;

	/** 预约申请. */
	private static final int MSG_RESERVE = 0x1004;

	// 点击列表项时启动的Activity类名
	private String itemClickActivity;

	// Filter choices exchanged with ShaiXuanAct as the "data" extra; created at start only when a
	// publish-time filter came with the bundle.
	private SearchMd mo;

	// Registered in onCreate and unregistered in onDestroy.
	private MyApplyReceiver myApplyReceiver;

	// Receives applySuccessList on each apply reply.
	private ApplyedDataDao applyedDataDao;

	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The queue lists, progress dialog and DAO are created before initData, because the
		// loaders and the handler use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity1);
		res = getResources();
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvApplySelected = (LinearLayout) findViewById(R.id.tv_apply_command);
		tvApplySelected.setOnClickListener(this);
		tvCollectSelected = (LinearLayout) findViewById(R.id.tv_collect_command);
		tvCollectSelected.setOnClickListener(this);
		tvReserveSelected = (LinearLayout) findViewById(R.id.tv_reserve_command);
		tvReserveSelected.setOnClickListener(this);
		selectedList = new ArrayList<BasicBean>();
		applySuccessList = new ArrayList<String>();
		egProgressDialog = new CustomProgressDialog(this);
		applyedDataDao = new ApplyedDataDao(this);

		apply_collect_layout = findViewById(R.id.apply_collect_layout);

		// 注册一个接收申请数据成功的广播接收者
		myApplyReceiver = new MyApplyReceiver();
		// Each "get_apply_list_success" broadcast makes the current adapter redraw its rows.
		registerReceiver(myApplyReceiver, new IntentFilter("get_apply_list_success"));

		initData();
	}

	/** 获取启动Activity的action类型的intent */
	private void initData() {
		// Nothing loads when the intent has no "bundleData". Otherwise each mode branch creates
		// its adapter and calls a loader that assigns dataPsControl, and the shared steps after
		// the branches depend on it.
		pulldownView = (PullDownView) findViewById(R.id.pull_down_view);
		ListView listview = (ListView) findViewById(R.id.data_list);
		listview.setDivider(getResources().getDrawable(android.R.color.transparent));
		listview.setDividerHeight(2);
		listview.setSelector(android.R.color.transparent);
		title = (TextView) findViewById(R.id.tab_title_content);
		bottomTitle = (TextView) findViewById(R.id.activity_title_bottom);
		commit = (TextView) findViewById(R.id.btnRight);
		commit.setVisibility(View.GONE);

		ImageView rightImg = (ImageView) findViewById(R.id.header4_rightImg);

		dataList = new ArrayList<BasicBean>();

		// 启动InfoListActivity的intent所包裹的附加数据
		Bundle bd = this.getIntent().getBundleExtra("bundleData");
		// -1 means no search-history row, and nextStep then skips its database update.
		rowId = this.getIntent().getLongExtra("rowId", -1);
		if (bd != null) {
			noneStrType = bd.getInt("noneStrType");
			searchType = bd.getInt("searchType", 1);

			itemClickActivity = bd.getString("itemClickActivity");
			// showTitle is a string resource id; in search mode setTitle replaces it with text.
			int titleInt = bd.getInt("showTitle");
			title.setText(titleInt);
			if (noneStrType == 0) {
				boxAdapter = new WhoSeeMeAdapter(this, dataList);
				apply_collect_layout.setVisibility(View.GONE);
				get_by_look();
			} else if (noneStrType == 1) {
				boxAdapter = new FavorZwAdapter(this, dataList, MyApplication.getInstance().getPersonSession().getPersonId());
				((FavorZwAdapter) boxAdapter).setCallBack(this);
				apply_collect_layout.setVisibility(View.GONE);
				commit.setText("编辑");
				commit.setOnClickListener(this);
				registerForContextMenu(listview);
				get_by_pfavorite();
			} else if (noneStrType == 4) {
				boxAdapter = new DeliveryFBAdapter(this, dataList);
				apply_collect_layout.setVisibility(View.GONE);
				get_by_cmailbox();
			} else if (noneStrType == 2) {
				hyId = StringUtil.formatString(bd.getString("hyId"), "");
				type = StringUtil.formatString(bd.getString("type"), "");
				keyword = StringUtil.formatString(bd.getString("keyword"), "");
				regionId = StringUtil.formatString(bd.getString("regionId"), "");
				regionStr = StringUtil.formatString(bd.getString("regionStr"), "");
				timeSearch = StringUtil.formatString(bd.getString("publishTimeStr"), "");
				timeSearchId = StringUtil.formatString(bd.getString("publishTimeId"), "");
				// A SearchMd is created only when both the publish-time text and its id arrived,
				// so the filter screen receives that choice through the "data" extra.
				if (!StringUtil.isEmpty(timeSearch) && !StringUtil.isEmpty(timeSearchId)) {
					if (mo == null) {
						mo = new SearchMd();
					}
					SelectItemVo vo = new SelectItemVo();
					vo.setValueId(timeSearchId);
					vo.setValueStr(timeSearch);
					mo.setPubshData(vo);
				}
				boxAdapter = new SearchFavorAdapter(this, dataList, MyApplication.getInstance().getPersonSession().getPersonId());
				apply_collect_layout.setVisibility(View.VISIBLE);
				commit.setVisibility(View.GONE);
				rightImg.setVisibility(View.VISIBLE);
				rightImg.setImageResource(R.drawable.bton_sx_selector);
				rightImg.setOnClickListener(this);
				// A count of 0 keeps the count line hidden until taskCallBack code 2 reports the
				// real total.
				setTitle(keyword, regionStr, timeSearch, 0);
				searchZpFromMobile();
			} else if (noneStrType == 3) {
				boxAdapter = new NotiMailBoxAdapter(this, dataList);
				apply_collect_layout.setVisibility(View.GONE);
				get_by_pmailbox();
			} else if (noneStrType == 5) {
				boxAdapter = new GzCompanyAdapter(this, dataList, MyApplication.getInstance().getPersonSession().getPersonId());
				apply_collect_layout.setVisibility(View.GONE);
				commit.setText("编辑");
				commit.setOnClickListener(this);
				get_guanzhu_company();
			}

			listview.setLayoutAnimation(AnimationUtils.getController());
			listview.setOnItemClickListener(this);
			listview.setAdapter(boxAdapter);
			// In search mode prepareStartDataTask and setNextStepListener have already run inside
			// searchZpFromMobile, so they run twice there.
			dataPsControl.prepareStartDataTask();
			dataPsControl.setNextStepListener(this);

		}
	}

	// Reads the keyword and timeSearch fields rather than its keywords and timeStr parameters,
	// while the regionStr parameter shadows the field. Example: keyword "java", empty region and
	// timeSearch "三天内" give "java+三天内"; if all three are empty the result is "搜索结果".
	private void setTitle(String keywords, String regionStr, String timeStr, int count) {
		titleStr = "";
		if (!StringUtil.isEmpty(keyword) && !StringUtil.isEmpty(regionStr) && !StringUtil.isEmpty(timeSearch)) {
			titleStr = keyword + "+" + regionStr + "+" + timeSearch;
		} else {
			if (!StringUtil.isEmpty(keyword)) {
				titleStr = keyword;
			}

			// Each later part is appended with "+" only when something is already there; otherwise
			// it starts the title.
			if (!StringUtil.isEmpty(titleStr) && !StringUtil.isEmpty(regionStr)) {
				titleStr += "+" + regionStr;
			} else if (StringUtil.isEmpty(titleStr) && !StringUtil.isEmpty(regionStr)) {
				titleStr = regionStr;
			}

			if (!StringUtil.isEmpty(titleStr) && !StringUtil.isEmpty(timeSearch)) {
				titleStr += "+" + timeSearch;
			} else if (StringUtil.isEmpty(titleStr) && !StringUtil.isEmpty(timeSearch)) {
				titleStr = timeSearch;
			}

			if (StringUtil.isEmpty(titleStr)) {
				titleStr = "搜索结果";
			}
		}

		updataTitle(titleStr, count);
	}

	// With a positive count the title moves to the top and the count shows below it, e.g. 42 gives
	// "共找到42个职位" and anything from 1000 up shows "999+". With 0 the title is centred on its own.
	private void updataTitle(String data, int numCount) {
		if (numCount > 0) {
			bottomTitle.setVisibility(View.VISIBLE);
			title.setText(data);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			title.setLayoutParams(lp);
			if (numCount < 1000) {
				bottomTitle.setText("共找到" + numCount + "个职位");
			} else {
				bottomTitle.setText("共找到 999+ 个职位");
			}
		} else {
			bottomTitle.setVisibility(View.GONE);
			title.setText(data);
			// Fresh LayoutParams drop the ALIGN_PARENT_TOP rule the other branch added, so the
			// title can centre.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			title.setLayoutParams(lp);
		}
	}

	private void searchZpFromMobile() {

		// Replaces any earlier controller but keeps the same dataList and adapter; setCallBack
		// lets the result total reach taskCallBack's code 2 branch.
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		dataPsControl.setCallBack(this);
		dataPsControl.searchZpFromMobile(MyApplication.getInstance().getPersonSession().getPersonId(), regionId, hyId, keyword, workYear, timeSearchId, xlId, dalaryRect,workType);
		dataPsControl.prepareStartDataTask();
		dataPsControl.setNextStepListener(this);
	}

	/** 收件箱展示数据 */
	private void get_by_cmailbox() {
		// The cmailbox, look and pmailbox controllers get no setCallBack and no nextStep listener
		// here; initData attaches the listener afterwards.
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		dataPsControl.get_by_cmailbox(MyApplication.getInstance().getPersonSession().getPersonId());
	}

	/** 谁看过我展示数据 */
	private void get_by_look() {
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		dataPsControl.get_by_look(MyApplication.getInstance().getPersonSession().getPersonId());
	}

	/** 加载站内信数据 */
	private void get_by_pmailbox() {
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		dataPsControl.get_by_pmailbox(MyApplication.getInstance().getPersonSession().getPersonId(), MyApplication.getInstance().getPersonSession().getUname());
	}

	/** 职位收藏历史 **/
	private void get_by_pfavorite() {
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		// A callback is set so taskCallBack can show or hide the edit button from the value the
		// controller reports.
		dataPsControl.setCallBack(this);
		dataPsControl.get_by_pfavorite(MyApplication.getInstance().getPersonSession().getPersonId());
	}

	/** 关注公司展示数据 */
	private void get_guanzhu_company() {
		dataPsControl = new OriDataNetPostControlNew(pulldownView, boxAdapter, this, dataList);
		dataPsControl.setCallBack(this);
		dataPsControl.get_guanzhu_company(MyApplication.getInstance().getPersonSession().getPersonId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			// onBackPressed is followed by an explicit finish.
			onBackPressed();
			finish();
			break;
		case R.id.btnRight:
			// 职位收藏的编辑请求
			if (noneStrType == 1) {
				// Flips the adapter's delete tag between 0 and 1 and redraws; the button text
				// follows the new state.
				if (((FavorZwAdapter) boxAdapter).gettTagDel() == 0) {
					((FavorZwAdapter) boxAdapter).setTagDel(1);
					boxAdapter.notifyDataSetChanged();
					commit.setText("取消");
				} else {
					((FavorZwAdapter) boxAdapter).setTagDel(0);
					boxAdapter.notifyDataSetChanged();
					commit.setText("编辑");
				}
			}
			// 关注公司编辑请求
			else if (noneStrType == 5) {
				if (((GzCompanyAdapter) boxAdapter).getTagDel() == 0) {
					((GzCompanyAdapter) boxAdapter).setTagDel(1);
					boxAdapter.notifyDataSetChanged();
					commit.setText("取消");
				} else {
					((GzCompanyAdapter) boxAdapter).setTagDel(0);
					boxAdapter.notifyDataSetChanged();
					commit.setText("编辑");
				}
			}
			break;
		case R.id.header4_rightImg:
			// Opens the filter screen with the current SearchMd; its result comes back to
			// onActivityResult as request 101.
			Intent intent = new Intent(InfoListActivity.this, ShaiXuanAct.class);
			if (mo != null) {
				intent.putExtra("data", mo);
			}
			startActivityForResult(intent, 101);
			break;
		case R.id.tv_apply_command:
			// CHOOSEN is set and the adapter's selected count cleared before the login check, so
			// onActivityResult can reopen the right dialog after a login.
			CHOOSEN = APPLY;
			((SearchFavorAdapter) boxAdapter).setSelectedNum(0);
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 3)) {
				showAdd(APPLY, R.string.add_apply_tips);
			}
			break;
		case R.id.tv_collect_command:
			CHOOSEN = COLLECT;
			((SearchFavorAdapter) boxAdapter).setSelectedNum(0);
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 3)) {
				showAdd(COLLECT, R.string.add_collect_tips);
			}
			break;
		case R.id.tv_reserve_command:
			CHOOSEN = RESERVE;
			((SearchFavorAdapter) boxAdapter).setSelectedNum(0);
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 3)) {
				// With no ticked job a different prompt is shown, because reserveSelected then
				// subscribes to the current search conditions instead.
				if (selectedListCount() == 0) {
					showAdd(RESERVE, R.string.add_reserve_classtips);
				} else {
					showAdd(RESERVE, R.string.add_reserve_tips);
				}
			}
			break;
		}
	}

	private void showAdd(final int flag, int title) {
		// The flag parameter is not read; the confirm button dispatches on CHOOSEN, which onClick
		// sets before calling here. Case 5 opens NewEditResume.
		final ConditionView conditionView = new ConditionView(this, R.style.MyDialog);
		View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_view, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) rootView.findViewById(R.id.tv_dialog_quit_alert1);
		Button btnCancel = (Button) rootView.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) rootView.findViewById(R.id.btn_dialog_quit_sure);

		conditionView.setContentView(rootView);

		tvTitle.setText(title);
		btnSure.setVisibility(View.VISIBLE);
		btnSure.setText(R.string.sure);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText(R.string.cancel);
		tvAlert1.setVisibility(View.GONE);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.cancel();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.cancel();
				switch (CHOOSEN) {
				case APPLY:
					applySelected();
					break;
				case COLLECT:
					collectSelected();
					break;
				case RESERVE:
					reserveSelected();
					break;
				case 5:
					Intent intent = new Intent(InfoListActivity.this, NewEditResume.class);
					startActivity(intent);
					break;
				}
			}
		});
		conditionView.showCursorDialog(conditionView);
	}

	/**
	 * 获取选中的数量.
	 * 
	 * @return the int
	 */
	private int selectedListCount() {
		// Rebuilds selectedList from a scan of every adapter row, casting each one to
		// SearchFavorBean, so it only fits search mode and discards any queue still pending.
		selectedList.clear();
		for (int i = 0; i < boxAdapter.getCount(); i++) {
			SearchFavorBean bean = (SearchFavorBean) boxAdapter.getItem(i);
			if (bean.isChecked()) {
				selectedList.add(bean);
			}
		}
		return selectedList.size();
	}

	/**
	 * 申请处理.
	 */
	public void applySelected() {
		// Batches of 1 to 5 pass. The first job is dequeued here and sent by ActionTask; MSG_APPLY
		// replies send the rest, e.g. with 3 ticks one goes from here, two from the handler, and
		// the summary follows the third reply.
		apply_select_num = selectedListCount();
		if (apply_select_num == 0) {
			Toast.makeText(this, R.string.zw_no_selected, 3000).show();
		} else if (apply_select_num > 5) {
			Toast.makeText(this, R.string.zw_selcted_limit_alert, 3000).show();
		} else {
			egProgressDialog.setMessage(R.string.zw_applying).show();
			SearchFavorBean bean = (SearchFavorBean) selectedList.remove(0);
			new ActionTask(bean.getUid(), bean.getZwid(), bean.getJtzw(), MyApplication.getInstance().getPersonSession().getPersonId()).execute(new Integer[] { APPLY });
		}
	}

	/**
	 * 收藏处理.
	 */
	public void collectSelected() {
		// Between 1 and 9 jobs pass this check. The first is sent here; the handler sends the rest
		// one at a time as each reply arrives.
		collect_select_num = selectedListCount();
		if (collect_select_num == 0) {
			Toast.makeText(this, R.string.zw_no_selected, 3000).show();
		} else if (collect_select_num >= 10) {
			Toast.makeText(this, R.string.zw_selcted_limit_alert, 3000).show();
		} else {
			// Unlike apply, collect sends its first request directly instead of through
			// ActionTask.
			egProgressDialog.setMessage(R.string.zw_collecting);
			egProgressDialog.show();
			SearchFavorBean bean = (SearchFavorBean) selectedList.remove(0);
			collectZw(bean.getZwid());
		}
	}

	/** 预约求职申请 */
	public void reserveSelected() {
		// No ticks subscribes to the current search conditions, one tick subscribes to that job's
		// region, title and trade, and two or more are refused.
		reserve_select_num = selectedListCount();
		if (reserve_select_num == 0) {
			// Checked first: when formatString(type) returns false the already-subscribed toast
			// shows and nothing is sent.
			if (!StringUtil.formatString(type)) {
				Toast.makeText(this, "您已经订阅过该类职位了", Toast.LENGTH_LONG).show();
				return;
			}
			// When hyId passes formatString or equals "1000" and keyword passes formatString, an
			// explanation dialog with only a cancel text shows instead of a request.
			if ((StringUtil.formatString(hyId) || "1000".equals(hyId)) && StringUtil.formatString(keyword)) {
				String title = res.getString(R.string.zw_reserve_matter);
				String alert1 = res.getString(R.string.zw_no_selected_alert1);
				String alert2 = res.getString(R.string.zw_no_selected_alert2);
				String negitivity = res.getString(R.string.sure);
				showDialog(title, alert1, alert2, null, null, negitivity, MSG_RESERVE);
			} else {
				reserveZw(regionId, keyword, hyId);
			}
		} else if (reserve_select_num >= 2) {
			Toast.makeText(this, R.string.zw_reserve_selcted_limit_alert, Toast.LENGTH_LONG).show();
		} else {
			egProgressDialog.setMessage(R.string.zw_reserving);
			egProgressDialog.show();
			// Uses get rather than remove, because MSG_RESERVE does not read the queue.
			SearchFavorBean bean = (SearchFavorBean) selectedList.get(0);
			reserveZw(bean.getRegionid(), bean.getJtzw(), bean.getTradeid());
		}
	}

	/**
	 * 申请职位.
	 * 
	 * @param company
	 *            the company
	 * @param position
	 *            the position
	 * @param job
	 *            the job
	 * @param user
	 *            the user
	 */
	public void applyZw(String company, String position, String job, String user) {
		// The handler and MSG_APPLY are passed so the reply reaches handleMessage under that code;
		// collectZw and reserveZw do the same with their own codes.
		new HttpConnect().sendPostHttp(JsonParams.putApplyZw(company, position, job, user), this, "person_info_api", "send_job", handler, MSG_APPLY);
	}

	/** 收藏职位. */
	public void collectZw(String job_id) {
		new HttpConnect().sendPostHttp(JsonParams.putCollectZw(MyApplication.getInstance().getPersonSession().getPersonId(), job_id), this, "person_info_api", "pfavorite", handler,
				MSG_COLLECT);
	}

	/** 添加预约. */
	public void reserveZw(String regionid, String keyword, String tradeid) {
		new HttpConnect().sendPostHttp(JsonParams.putReserveZw(MyApplication.getInstance().getPersonSession().getPersonId(), regionid, keyword, tradeid), this, "person_zw_subscribe",
				"addsubscribe", handler, MSG_RESERVE);
	}

	// Only APPLY sends anything, calling applyZw from the background thread. COLLECT and RESERVE
	// return false without a request, and onPostExecute ignores the result.
	private class ActionTask extends AsyncTask<Integer, Void, Boolean> {
		String job = "";
		String user = "";
		String company = "";
		String position = "";

		public ActionTask(String company, String position, String job, String user) {
			super();
			this.job = job;
			this.user = user;
			this.company = company;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean result = true;
			int type = params[0];
			switch (type) {
			case APPLY:
				applyZw(company, position, job, user);
				result = false;
				break;
			case COLLECT:
				result = false;
				break;
			case RESERVE:
				result = false;
				break;
			default:
				break;
			}
			return result;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Modes 0 and 5 open the company page directly. Modes 1, 2 and 4 put job and company ids
		// into bd, mode 3 puts the mail bean, and the code after the branches starts
		// itemClickActivity with that bundle.
		Bundle bd = new Bundle();
		if (noneStrType == 0) {
			WhoSeeMeBean bean = (WhoSeeMeBean) parent.getItemAtPosition(position);
			// Only a cmp_service of "1" opens the company; any other value shows a toast.
			if (bean.getCmp_service().equals("1")) {
				Intent intent = new Intent();
				intent.setClass(this, CompanyInfoActivity.class);
				intent.putExtra("cid", bean.getUid());
				intent.putExtra("cname", bean.getCname());
				intent.putExtra("logo", bean.getLogo());
				startActivity(intent);
			} else {
				ToastHelper.showMsgShort(this, "企业停止服务了!");
			}
		} else {
			if (noneStrType == 1) {
				FavorZwBean bean = (FavorZwBean) parent.getItemAtPosition(position);
				if (!bean.getZptype().equals("1")) {
					ToastHelper.showMsgShort(this, "该职位已经停招了!");
					return;
				}
				// The row is rejected as invalid when either id passes formatString.
				if ((StringUtil.formatString(bean.getId())) || (StringUtil.formatString(bean.getUid()))) {
					Toast.makeText(this, "此职位无效！", Toast.LENGTH_SHORT).show();
					return;
				}
				bd.putString("zwid", bean.getId());
				bd.putString("cname", bean.getCname());
				bd.putString("isyinc", "1");
				bd.putString("showtype", "1");
				bd.putString("companyid", bean.getUid());
				bd.putInt("noneStrType", noneStrType);
			} else if (noneStrType == 2) {
				SearchFavorBean bean = (SearchFavorBean) parent.getItemAtPosition(position);
				bd.putString("zwid", bean.getZwid());
				bd.putString("cname", bean.getCname());
				bd.putString("isyinc", "1");
				bd.putString("showtype", "1");
				bd.putString("companyid", bean.getUid());
				bd.putInt("noneStrType", noneStrType);
			} else if (noneStrType == 3) {
				NotiMailBoxBean bean = (NotiMailBoxBean) parent.getItemAtPosition(position);
				if (!bean.getCmp_service().equals("1")) {
					ToastHelper.showMsgShort(this, "企业停止服务了!");
					return;
				}
				// Sets newmail to "1" and redraws before the bean is passed on, so the row changes
				// as soon as it is opened.
				bean.setNewmail("1");
				bd.putString("boxid", bean.getId());
				bd.putSerializable("bean", bean);
				bd.putInt("noneStrType", noneStrType);
				boxAdapter.notifyDataSetChanged();
			} else if (noneStrType == 4) {
				ApplyForBean bean = (ApplyForBean) parent.getItemAtPosition(position);
				if (!bean.getZptype().equals("1")) {
					ToastHelper.showMsgShort(this, "该职位已经停招了!");
					return;
				}
				bd.putString("zwid", bean.getJobid());
				bd.putString("cname", bean.getCname());
				bd.putString("isyinc", "1");
				bd.putString("showtype", "1");
				bd.putString("companyid", bean.getReid());
				bd.putInt("noneStrType", noneStrType);
			} else if (noneStrType == 5) {
				GzCompanyBean bean = (GzCompanyBean) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(this, CompanyInfoActivity.class);
				intent.putExtra("cid", bean.getCompany_id());
				intent.putExtra("cname", bean.getCname());
				intent.putExtra("logo", bean.getLogopath());
				startActivity(intent);

				return;
			}
			// The target is a class name from the launching bundle; if it can't be found the stack
			// trace is printed and nothing opens.
			if (!TextUtils.isEmpty(itemClickActivity)) {
				try {
					Context context = parent.getContext();
					Intent intent = new Intent(context, Class.forName(itemClickActivity));
					intent.putExtras(bd);
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void resetList() {
		((SearchFavorAdapter) boxAdapter).setSelectedNum(0);
		for (int i = 0; i < boxAdapter.getCount(); i++) {
			SearchFavorBean bean = (SearchFavorBean) boxAdapter.getItem(i);
			bean.setChecked(false);
			boxAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOGIN_OK:
				// 登录，加载该用户已申请过的职位数据
				if (!SharedPreferencesHelper.getBoolean(this, MyApplication.getInstance().getPersonSession().getPersonId() + "login_get_applyed", false)) {
					new LoadApplyedListTask(this).execute(MyApplication.getInstance().getPersonSession().getPersonId());
				}
				// Only apply and collect reopen their confirm dialog after login; subscribe does
				// not.
				switch (CHOOSEN) {
				case APPLY:
					showAdd(APPLY, R.string.add_apply_tips);
					break;
				case COLLECT:
					showAdd(COLLECT, R.string.add_collect_tips);
					break;
				default:
					break;
				}
				break;
			case 101:
				// Each filter takes its valueId, or "" when unset; the publish-time pair keeps its
				// previous values when unset. The title is then rebuilt and the search rerun.
				if (data != null) {
					mo = (SearchMd) data.getSerializableExtra("data");
					if (mo != null && mo.getWorkYear() != null) {
						workYear = mo.getWorkYear().getValueId();
					} else {
						workYear = "";
					}
					if (mo != null && mo.getPubshData() != null) {
						timeSearch = mo.getPubshData().getValueStr();
						timeSearchId = mo.getPubshData().getValueId();
					}
					if (mo != null && mo.getXl() != null) {
						xlId = mo.getXl().getValueId();
					} else {
						xlId = "";
					}
					if(mo!=null&&mo.getDalary()!=null){
						dalaryRect = mo.getDalary().getValueId();
					}else{
						dalaryRect = "";
					}
					if(mo!=null&&mo.getWorkType()!=null){
						workType = mo.getWorkType().getValueId();
					}else{
						workType="";
					}
					setTitle(keyword, regionStr, timeSearch, 0);
					searchZpFromMobile();
				}
				break;
			}
		}
	}

	// 异步消息处理,通过消息把主线程和子线程联系起来
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler; the batch queue is advanced here, one
			// request per reply.
			switch (msg.what) {
			case MSG_APPLY:
				applyedDataDao.insertApplyedList(applySuccessList, MyApplication.getInstance().getPersonSession().getPersonId());
				// When resumeOK(msg) is true only a failure toast appears, and this path does not
				// advance the queue.
				if (StringUtil.resumeOK(msg)) {
					Toast.makeText(InfoListActivity.this, R.string.zw_reserve_failed, Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject j = new JSONObject(msg.obj.toString());
						// Code "200" counts a success and "2" a repeat; any other code counts as
						// neither, but the queue still advances.
						if ("200".equals(j.optString("code"))) {
							success_count++;
						} else if ("2".equals(j.optString("code"))) {
							repeat_count++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (selectedList.size() > 0) {
						SearchFavorBean bean = (SearchFavorBean) selectedList.remove(0);
						new ActionTask(bean.getUid(), bean.getZwid(), bean.getJtzw(), MyApplication.getInstance().getPersonSession().getPersonId()).execute(new Integer[] { APPLY });
					} else {
						egProgressDialog.cancel();
						String title = "";
						String alert1 = "";
						String alert2 = null;
						String alert3 = null;
						String positivite = "";
						String negitivity = "";
						// Example: 5 tried, 3 succeed, 1 repeat gives the apply_error title with
						// 2, alerts for 5 tried and 3 succeeded, and "重复申请了1个职位"; alert3 is
						// dropped when there are no repeats.
						if (success_count == apply_select_num) {
							title = res.getString(R.string.apply_success);
							alert1 = res.getString(R.string.time_apply_alert) + apply_select_num + res.getString(R.string.enuit_zw_success);
							positivite = res.getString(R.string.my_apply);
							negitivity = res.getString(R.string.sure);
						} else {
							title = res.getString(R.string.apply_error) + (apply_select_num - success_count) + res.getString(R.string.enuit);
							alert1 = res.getString(R.string.time_apply_alert) + apply_select_num + res.getString(R.string.enuit_zw);
							alert2 = res.getString(R.string.success_apply_number) + success_count + res.getString(R.string.enuit_zw);
							alert3 = "重复申请了" + repeat_count + "个职位";
							positivite = res.getString(R.string.my_apply);
							negitivity = res.getString(R.string.sure);
							if (repeat_count == 0) {
								alert3 = null;
							}
						}
						showDialog(title, alert1, alert2, alert3, positivite, negitivity, MSG_APPLY);
						// Counters are cleared before resetList so the next batch starts from 0.
						repeat_count = 0;
						success_count = 0;
						apply_select_num = 0;

						resetList();
					}
				}
				break;
			case MSG_COLLECT:
				// Only replies for which resumeOK(msg.obj) is false are parsed; the queue advances
				// whatever the reply was.
				if (!StringUtil.resumeOK(msg.obj)) {
					try {
						if ("200".equals(new JSONObject(msg.obj.toString()).optString("code"))) {
							success_count++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				if (selectedList.size() > 0) {
					SearchFavorBean bean = (SearchFavorBean) selectedList.remove(0);
					collectZw(bean.getZwid());
				} else {
					egProgressDialog.cancel();
					if (success_count == collect_select_num) {
						showDialog(res.getString(R.string.collect_success), res.getString(R.string.time_collected_alert) + collect_select_num + res.getString(R.string.enuit_zw_success), null, null,
								res.getString(R.string.my_collect), res.getString(R.string.sure), MSG_COLLECT);
					} else {
						showDialog(res.getString(R.string.apply_error) + (collect_select_num - success_count) + res.getString(R.string.enuit), res.getString(R.string.time_collected_alert)
								+ collect_select_num + res.getString(R.string.enuit_zw), res.getString(R.string.success_collect_number) + success_count + res.getString(R.string.enuit_zw), null,
								res.getString(R.string.my_collect), res.getString(R.string.sure), MSG_COLLECT);
					}
					success_count = 0;
					collect_select_num = 0;
					resetList();
				}
				break;
			case MSG_RESERVE:
				// Subscription is a single request, so the progress dialog is closed on any reply.
				egProgressDialog.cancel();
				if (StringUtil.resumeOK(msg)) {
					Toast.makeText(InfoListActivity.this, R.string.zw_reserve_failed, Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject j = new JSONObject(msg.obj.toString());
						if (j == null) {
							Toast.makeText(InfoListActivity.this, R.string.zw_reserve_failed, Toast.LENGTH_LONG).show();
							return;
						}
						// "200" shows the success dialog and clears the ticks, "20" shows the
						// zw_reserve_more dialog, and any other code shows the server's
						// status_desc.
						if (j.optString("code").equals("200")) {
							String title = res.getString(R.string.apply_success);
							String alert1 = res.getString(R.string.time_reserve_alert) + 1 + res.getString(R.string.enuit_zw_success);
							String positivite = res.getString(R.string.my_reserve);
							String negitivity = res.getString(R.string.sure);
							showDialog(title, alert1, null, null, positivite, negitivity, MSG_RESERVE);
							resetList();
						} else if (j.optString("code").equals("20")) {
							String title = res.getString(R.string.zw_reserve_matter);
							String alert1 = res.getString(R.string.zw_reserve_more);
							String positivite = res.getString(R.string.my_reserve);
							String negitivity = res.getString(R.string.cancel);
							showDialog(title, alert1, null, null, positivite, negitivity, MSG_RESERVE);
						} else {
							Toast.makeText(InfoListActivity.this, j.optString("status_desc"), Toast.LENGTH_LONG).show();
						}
					} catch (Resources.NotFoundException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 对话框
	 * 
	 * @param title
	 * @param alert1
	 * @param alert2
	 * @param alert3
	 * @param postivite
	 * @param negitivity
	 * @param type
	 */
	private void showDialog(String title, String alert1, String alert2, String alert3, String postivite, String negitivity, final int type) {
		// Each alert line and button is made visible only when its text is non-null; otherwise it
		// keeps the layout's own visibility. The sure button opens the list that matches type.
		final ConditionView conditionView = new ConditionView(this, R.style.MyDialog);
		View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_view, null);

		conditionView.setContentView(rootView);

		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) rootView.findViewById(R.id.tv_dialog_quit_alert1);
		TextView tvAlert2 = (TextView) rootView.findViewById(R.id.tv_dialog_quit_alert2);
		TextView tvAlert3 = (TextView) rootView.findViewById(R.id.tv_dialog_quit_alert3);
		Button btnCancel = (Button) rootView.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) rootView.findViewById(R.id.btn_dialog_quit_sure);
		tvTitle.setText(title);
		if (alert1 != null) {
			tvAlert1.setVisibility(View.VISIBLE);
			tvAlert1.setText(alert1);
		}
		if (alert2 != null) {
			tvAlert2.setVisibility(View.VISIBLE);
			tvAlert2.setText(alert2);
		}
		if (alert3 != null) {
			tvAlert3.setVisibility(View.VISIBLE);
			tvAlert3.setText(alert3);
		}
		if (negitivity != null) {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(negitivity);
		}
		if (postivite != null) {
			btnSure.setVisibility(View.VISIBLE);
			btnSure.setText(postivite);
		}

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.dismiss();
				switch (type) {
				case MSG_APPLY:
					startApplyActivity();
					break;
				case MSG_COLLECT:
					startZwCollectionActivity();
					break;
				case MSG_RESERVE:
					startZWReserveActivity();
					break;
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.dismiss();
			}
		});
		conditionView.showCursorDialog(conditionView);
	}

	public void startApplyActivity() {
		// Reopens this activity in mode 4, with JobDetailActivity as the item-click target.
		Bundle bd = new Bundle();
		bd.putInt("showTitle", R.string.my_apply);
		bd.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");
		bd.putInt("noneStrType", 4);
		Intent it = new Intent();
		it.setClass(this, InfoListActivity.class);
		it.putExtra("bundleData", bd);
		this.startActivity(it);
	}

	private void startZwCollectionActivity() {
		// Reopens this activity in mode 1 (favourite jobs), with the same item-click target.
		Bundle bu = new Bundle();
		bu.putInt("showTitle", R.string.favor_history);
		bu.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");
		bu.putInt("noneStrType", 1);
		Intent zw_collection = new Intent(this, InfoListActivity.class);
		zw_collection.putExtra("bundleData", bu);
		this.startActivity(zw_collection);
	}

	/**启动我的预约页面 */
	private void startZWReserveActivity() {
		// Passes searchType, rowId and an isgone flag of 1 in a "searchData" bundle.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.setClass(this, ReserveAndHistoryActivity.class);
		bundle.putInt("searchType", this.searchType);
		bundle.putLong("rowId", this.rowId);
		bundle.putInt("isgone", 1);
		intent.putExtra("searchData", bundle);
		this.startActivity(intent);
	}

	/** 执行nextStep关联操作 */
	@Override
	public void nextStep(int action) {
		// The action code is written to the search-history row only when the person id fails
		// formatString and a row id was supplied; the DAO is closed right after.
		if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId()) && rowId != -1) {
			SearchHistoryDao searchHistoryDao = new SearchHistoryDao(this);
			searchHistoryDao.updateRecordById(rowId, action);
			searchHistoryDao.closeDb();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered.
		super.onDestroy();
		if (this.dataPsControl != null) {
			dataPsControl = null;
		}
		if (myApplyReceiver != null) {
			unregisterReceiver(myApplyReceiver);
		}
	}

	@Override
	public void taskCallBack(int requestCode,boolean result,Object parms) {
		// Code 2 carries the result total for the title. Codes 1 and 5 show the edit button only
		// when the value is non-zero. In all three branches parms must be an Integer.
		if(requestCode==2){
			int sums =  (Integer)parms;
			setTitle(keyword, regionStr, timeSearch, sums);
		}else if(requestCode==5){
			if(((Integer)parms) == 0){
				commit.setVisibility(View.GONE);
			}else{
				commit.setVisibility(View.VISIBLE);
			}
		} else if(requestCode == 1){
			if(((Integer)parms) == 0){
				commit.setVisibility(View.GONE);
			}else{
				commit.setVisibility(View.VISIBLE);
			}
		}
	}

	// 监听申请数据变化的广播接收者
	private class MyApplyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both notify calls make the list redraw with the adapter's current data.
			String action = intent.getAction();
			if ("get_apply_list_success".equals(action)) {
				boxAdapter.notifyDataSetChanged();
				boxAdapter.notifyDataSetInvalidated();
			}
		}
	}
}
