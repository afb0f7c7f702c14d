/*
 * Shows a list of job records loaded from the URL in the "bundleData" extra and lets the user
 * apply to, favorite or subscribe to the rows they checked. onCreate picks the adapter and a trace
 * level by matching that URL, then hands loading to OriDataControl. A bottom button goes through
 * the login check and the showAdd confirmation, then collects the checked rows into selectedList.
 * Each row is sent by one ActionTask at a time: the task posts its result to the handler, which
 * starts the task for the next row or, when none remain, shows a summary. The counters, error
 * maps, the update flag and the static CHOOSEN are shared between these steps and must be reset
 * after each batch.
 */
package com.elririo.job1001;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.LoginActivity;
import com.elririo.activity.R;
import com.elririo.adapter.FavorAdapter;
import com.elririo.adapter.WhoSeeMeAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.db.ApplyedDataDao;
import com.elririo.db.SearchHistoryDao;
import com.elririo.dialog.ConditionView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.NextStepListener;
import com.elririo.job1001.resume.NewEditResume;
import com.elririo.job1001.task.LoadApplyedListTask;
import com.elririo.job1001.task.OriDataControl;
import com.elririo.main.MyApplication;
import com.quaranor.util.AnimationUtils;
import com.quaranor.util.EGNormalUtil;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心中的三大功能模块
 * 
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class MyBoxActivity extends BasicActivity implements NextStepListener {

	// Action picked by the last bottom button (APPLY, COLLECT, RESERVE) or 5 after a
	// resume-incomplete failure; the confirm button in showAdd and onActivityResult both branch on
	// it. Being static, it is shared by every open instance of this activity, including the ones
	// startApplyActivity and startZwCollectionActivity open.
	private static int CHOOSEN = -1;
	// 申请职位自定义数据控制对象
	private OriDataControl dataControl;
	// 申请职位动态数据源
	private ArrayList<HashMap<String, String>> dataList;
	// 申请职位数据适配器
	private BaseAdapter boxAdapter;
	// 申请职位全局资源
	private Resources res;
	// NEED_LOGIN is the dialog id handled by onCreateDialog; LOGIN_OK is the request code used
	// when starting LoginActivity and checked in onActivityResult.
	private static final int NEED_LOGIN = 0;
	private static final int REGIST_OK = 2;
	private static final int LOGIN_OK = 1;
	// 选中的申请、收藏、订阅职位数量
	private int apply_select_num = 0;
	private int collect_select_num = 0;
	private int reserve_select_num = 0;
	// 统计申请或收藏成功的数量及失败原因
	private HashMap<String, String> collect_error_map = new HashMap<String, String>();
	private HashMap<String, String> apply_error_map = new HashMap<String, String>();
	private int success_count = 0;
	
	// Subscription parameters taken from the bundle, defaulting to empty, and sent by
	// reserveSelected and doZwDingYue.
	private String keyword = "";
	private String hyId = "";
	private String hyName = "";

	// Passed to the item click listener; stays "null" for the who-viewed-my-resume list.
	private String whereType = "null";
	
	// 申请职位常量设置
	private static final int APPLY = 1;
	// 申请成功的职位id，保存到申请记录中
	private ArrayList<String> applySuccessList;
	// 正在申请等待框
	private CustomProgressDialog egProgressDialog;
	// Handler message codes, distinct from the APPLY/COLLECT/RESERVE action codes given to
	// ActionTask.execute.
	private static final int MSG_APPLY = 0x1001;
	private static final int MSG_COLLECT = 0x1002;
	private static final int MSG_RESERVE = 0x1004;
	private static final int MSG_APPLY_FAILED = 0x1003;
	private static final int COLLECT = 2;
	private static final int RESERVE = 3;

	// 申请成功数据Dao
	private ApplyedDataDao applyedDataDao;

	// 底部设计按钮
	private LinearLayout tvApplySelected;
	private LinearLayout tvCollectSelected;
	private LinearLayout tvReserveSelected;
	
	// 将要操作的动态数据
	private ArrayList<HashMap<String, String>> selectedList;
	// 更新请求url
	private String dataUrl = null;
	// Search history row id from the intent, -1 when absent; nextStep only updates history when it
	// is set.
	private long rowId;
	// 申请成功广播接收者
	private MyApplyReceiver myApplyReceiver;
	// 帮助类
	private EGNormalUtil egNormal;
	// Read from the bundle only in the application-list branch; a value equal to MSG_APPLY
	// switches that branch to the checkable FavorAdapter.
	private int searchType = -1;
	
	private String regionId = "";
	// Set by doZwShouCang when the server reports the favorite as an update, so the handler does
	// not raise the favorite count for a job already saved.
	private boolean update = false;
	private View apply_collect_layout;
	// 消息处理
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_APPLY:
				Bundle apply_bund = (Bundle) msg.obj;
				boolean applySuccess = apply_bund.getBoolean("result");
				if (applySuccess) {
					int apply = MyApplication.getInstance().getPersonSession()
							.getApplyNums();
					MyApplication.getInstance().getPersonSession()
							.setApplyNums(++apply);
					success_count++;
					applySuccessList.add(apply_bund.getString("zwid"));
				}
				// Chains the batch: the next row starts only after this result arrives. For 3
				// checked rows, applySelected removes the first and 2 remain; after each result
				// one more is removed, and the summary is shown once the third result comes back
				// to an empty list.
				if (selectedList.size() > 0) {
					HashMap<String, String> selected_map = selectedList.remove(0);
					startApply(selected_map.get("zwname"),
							selected_map.get("companyid"),
							selected_map.get("zwid"),
							selected_map.get("cname"));
				} else {
					// Batch finished: only the job ids that succeeded are saved locally for the
					// logged-in person.
					egProgressDialog.cancel();
					applyedDataDao.insertApplyedList(applySuccessList,
							MyApplication.getInstance().getPersonSession()
									.getPersonId());
					boxAdapter.notifyDataSetChanged();
					// Partial failure. With 5 selected and 3 successful, the title shows 2
					// failures and the two alert lines show 5 and 3.
					if (success_count != apply_select_num) {
						String apply_title = res.getString(R.string.apply_error)
								+ (apply_select_num - success_count)
								+ res.getString(R.string.enuit);
						String apply_alert1 = res.getString(R.string.time_apply_alert)
								+ apply_select_num
								+ res.getString(R.string.enuit_zw);
						String apply_alert2 = res.getString(R.string.success_apply_number)
								+ success_count
								+ res.getString(R.string.enuit_zw);
						String apply_alert3 = "";
						int i = 0;
						// Builds at most two "name reason" lines: the first entry ends with a
						// newline, and the second is appended without one before the loop stops.
						// With entries A, B and C the text is "A…\nB…".
						Set<String> keys = apply_error_map.keySet();
						for (Iterator<String> it = keys.iterator(); it.hasNext();) {
							String key = it.next();
							String value = apply_error_map.get(key);
							i++;
							if (i == 2) {
								apply_alert3 = apply_alert3 + key + value;
								break;
							}
							apply_alert3 += key
									+ value + "\n";
						}
						String activeStr = res.getString(R.string.my_apply);
						showDialog(apply_title, apply_alert1, apply_alert2,
								("".equals(apply_alert3)) ? null : apply_alert3, activeStr,
								res.getString(R.string.sure),MSG_APPLY);
					} else {
						String apply_title = res.getString(R.string.apply_success);
						String apply_alert1 = res.getString(R.string.time_apply_alert)
								+ apply_select_num
								+ res.getString(R.string.enuit_zw_success);
						String activeStr = res.getString(R.string.my_apply);
						showDialog(apply_title, apply_alert1, null, null, activeStr,
								res.getString(R.string.sure),MSG_APPLY);
					}
					// Resets the batch state and unchecks every row so the next batch starts from
					// zero.
					success_count = 0;
					apply_select_num = 0;
					apply_error_map.clear();
					((FavorAdapter) boxAdapter).setSelectedNum(0);
					for (int i = 0; i < boxAdapter.getCount(); i++) {
						HashMap<String, String> map = (HashMap<String, String>) boxAdapter
								.getItem(i);
						map.put("checked", "false");
						boxAdapter.notifyDataSetChanged();
					}
				}
				break;
			case MSG_COLLECT:
				// Same chaining as for applications, but the message carries a plain Boolean
				// rather than a Bundle.
				boolean collectSuccess = (Boolean) msg.obj;
				if (collectSuccess) {
					// A favorite that already existed ("UPDATE") still counts as a success but is
					// not added to the session total.
					if(!update){
						int favor = MyApplication.getInstance().getPersonSession()
								.getFavorNums();
						MyApplication.getInstance().getPersonSession()
								.setFavorNums(++favor);
					}
					success_count++;
				}
				if (selectedList.size() > 0) {
					HashMap<String, String> selected_map = selectedList.remove(0);
					startCollect(selected_map.get("zwname"),
							selected_map.get("zwid"));
				} else {
					egProgressDialog.cancel();
					if (success_count != collect_select_num) {
						String collect_title = res.getString(R.string.apply_error)
								+ (collect_select_num - success_count)
								+ res.getString(R.string.enuit);
						String collect_alert1 = res.getString(R.string.time_collected_alert)
								+ collect_select_num
								+ res.getString(R.string.enuit_zw);
						String collect_alert2 = res.getString(R.string.success_collect_number)
								+ success_count
								+ res.getString(R.string.enuit_zw);
						String collect_alert3 = "";
						int i = 0;
						Set<String> keys = collect_error_map.keySet();
						for (Iterator<String> it = keys.iterator(); it.hasNext();) {
							String key = it.next();
							String value = collect_error_map.get(key);
							i++;
							if (i == 2) {
								collect_alert3 = collect_alert3 + key + value;
								break;
							}
							collect_alert3 += key
									+ value + "\n";
						}
						String activeStr = res.getString(R.string.my_collect);
						showDialog(collect_title, collect_alert1, collect_alert2,
								("".equals(collect_alert3)) ? null : collect_alert3, activeStr,
								res.getString(R.string.sure),MSG_COLLECT);
					} else {
						String collect_title = res.getString(R.string.collect_success);
						String collect_alert1 = res
								.getString(R.string.time_collected_alert)
								+ collect_select_num
								+ res.getString(R.string.enuit_zw_success);
						String activeStr = res.getString(R.string.my_collect);
						showDialog(collect_title, collect_alert1, null, null,	activeStr,
								res.getString(R.string.sure),MSG_COLLECT);
					}
					success_count = 0;
					collect_error_map.clear();
					collect_select_num = 0;
					((FavorAdapter) boxAdapter).setSelectedNum(0);
					for (int i = 0; i < boxAdapter.getCount(); i++) {
						HashMap<String, String> map = (HashMap<String, String>) boxAdapter
								.getItem(i);
						map.put("checked", "false");
						boxAdapter.notifyDataSetChanged();
					}
				}
				break;

			// Stops the whole batch. The remaining rows in selectedList are not sent, and CHOOSEN
			// 5 makes the confirm button in showAdd open NewEditResume.
			case MSG_APPLY_FAILED:
				egProgressDialog.dismiss();
				success_count = 0;
				apply_error_map.clear();
				Toast.makeText(MyBoxActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				CHOOSEN = 5;
				showAdd(5, R.string.or_jianli);
				break;
			case MSG_RESERVE:
				// Subscription response from HttpConnect; the progress dialog is cancelled on
				// every path.
				egProgressDialog.cancel();
				if(StringUtil.resumeOK(msg)) {
					collect_error_map.put(keyword, res.getString(R.string.zw_reserve_failed));
				} else {
					JSONObject j =null;
					try {
						j = new JSONObject(msg.obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if(j==null){
						Toast.makeText(MyBoxActivity.this, R.string.zw_reserve_failed, 3000).show();
					}else{
						// Code "200" shows the server's status text, code "20" shows the
						// three-subscription limit, and any other code shows the server's status
						// text again. A body that is not JSON leaves j null and shows the generic
						// failure.
						if (j.optString("code").equals("200")) {
							Toast.makeText(MyBoxActivity.this, j.optString("status_desc"), 1000).show();
						} else if (j.optString("code").equals("20")) {
							Toast.makeText(MyBoxActivity.this, "您最多只能订阅三个职位，您已经有三个职位了，快去看看吧！", 3000).show();
						} else {
							Toast.makeText(MyBoxActivity.this, j.optString("status_desc"), 3000).show();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity);

		tvApplySelected = (LinearLayout) findViewById(R.id.tv_apply_command);
		tvApplySelected.setOnClickListener(this);
		tvCollectSelected = (LinearLayout) findViewById(R.id.tv_collect_command);
		tvCollectSelected.setOnClickListener(this);

		tvReserveSelected = (LinearLayout) findViewById(R.id.tv_reserve_command);
		tvReserveSelected.setOnClickListener(this);

		selectedList = new ArrayList<HashMap<String, String>>();
		res = getResources();

		applySuccessList = new ArrayList<String>();
		egProgressDialog = new CustomProgressDialog(this);
		applyedDataDao = new ApplyedDataDao(this);
		egNormal = new EGNormalUtil(this);
		apply_collect_layout = findViewById(R.id.apply_collect_layout);
		TextView title = (TextView) findViewById(R.id.activity_title);
		Button goBack = (Button) findViewById(R.id.go_back);
		// 注册广播
		myApplyReceiver = new MyApplyReceiver();
		// Paired with unregisterReceiver in onDestroy; the broadcast only makes the list redraw.
		registerReceiver(myApplyReceiver, new IntentFilter("get_apply_list_success"));
		
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 可下拉动态数据显示
		PullDownView pulldownView = (PullDownView) findViewById(R.id.pull_down_view);
		ListView listview = (ListView) findViewById(R.id.data_list);

		View loadingview = findViewById(R.id.dataloading);
		dataList = new ArrayList<HashMap<String, String>>();

		// Optional configuration. Without "bundleData" nothing is loaded and dataControl stays
		// null, which the lifecycle methods check.
		rowId = getIntent().getLongExtra("rowId", -1);
		Bundle bd = getIntent().getBundleExtra("bundleData");
		if (bd != null) {

			// 取出bundle中的值
			int titleInt = bd.getInt("showTitle");

			title.setText(titleInt);

			int itemLayout = bd.getInt("itemLayout");
			int[] mapArr = bd.getIntArray("mapArr");
			String[] dataArr = bd.getStringArray("dataArr");
			String itemClickActivity = bd.getString("itemClickActivity");
			dataUrl = bd.getString("dataUrl");
			hyId = StringUtil.formatString(bd.getString("hyId"),"");
			hyName = StringUtil.formatString(bd.getString("hyName"),"");
			keyword = StringUtil.formatString(bd.getString("keyword"),"");
			regionId = StringUtil.formatString(bd.getString("regionId"),"");
			// 列表中每项设置点击事件
			EGItemClickListener onItemClick = new EGItemClickListener(itemClickActivity);
			/**
			 * 设置traceLevel，谁查看了我的简历的traceLevel=0,职位收藏的traceLevel=1,
			 * 申请职位的traceLevel=2或4
			 */
			int traceLevel = 0;
			// 谁查看了我的简历操作
			if (dataUrl
					.indexOf("http://www.jobsite.example/myNew/main_3g.php?mode=message&doaction=companyLookResume_xml&detail=list") != -1) {
				// The adapter and trace level are chosen by substring match on dataUrl:
				// who-viewed-me gives 0, favorites gives 1, the resume weebox gives 4, and any
				// other URL gives 2.
				traceLevel = 0;
				boxAdapter = new WhoSeeMeAdapter(this, dataList);
			} else if (dataUrl
					.indexOf("https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=favoriteZw_xml&detail=list") != -1) {// 职位收藏操作
				traceLevel = 1;
				whereType = "zw_shoucang";
				onItemClick.setWhereType(whereType);
				// 收藏的职位不能进行申请操作
				apply_collect_layout.setVisibility(View.GONE);
				boxAdapter = new FavorAdapter(this, dataList,0,MyApplication.getInstance().getPersonSession().getPersonId());
				// 设置上下文菜单
				registerForContextMenu(listview);
			} else {// 职位申请操作
				// Example: the list opened by startApplyActivity matches neither earlier URL nor
				// this one, so it gets traceLevel 2 and, with no searchType in its bundle, a
				// SimpleAdapter.
				if(dataUrl.indexOf("http://www.jobsite.example/myNew/main_3g.php?mode=index&doaction=sendResumeWeebox&detail=normal&regsource=android")!=-1){
					traceLevel = 4;
				}else{
					traceLevel = 2;
				}
				whereType = "zw_shenqing";
				onItemClick.setWhereType(whereType);
				String[] showArr = bd.getStringArray("showArr");
				searchType = bd.getInt("searchType", 0);
				// Only this branch shows the apply/collect buttons with a checkable FavorAdapter;
				// the favorites branch hides them.
				if(searchType == MSG_APPLY){
					whereType = "";
					onItemClick.setWhereType(whereType);
					apply_collect_layout.setVisibility(View.VISIBLE);
					boxAdapter = new FavorAdapter(this, dataList,MSG_APPLY,
							MyApplication.getInstance().getPersonSession().getPersonId());
				}else{
					boxAdapter = new SimpleAdapter(this, dataList, itemLayout,
							showArr, mapArr);
				}
			}
			// Each showArr key is shown in the view at the same index in mapArr, so the two arrays
			// must line up.
			listview.setAdapter(boxAdapter);// 数据与界面适配
			listview.setOnItemClickListener(onItemClick);
			listview.setLayoutAnimation(AnimationUtils.getController());// 动画效果
			// 初始化数据控制类，并开始加载数据，traceLevel==1收藏职位
			dataControl = new OriDataControl(pulldownView, boxAdapter,
					loadingview, this, dataList, dataArr, dataUrl, traceLevel);
			// 控制是否开启缓存
			dataControl.setOpenCacheSwitch(false);
			dataControl.setNextStepListener(this);
			// Caching is switched off before the first load, and this activity is registered to
			// receive nextStep callbacks.
			dataControl.startDataTask(0);

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_apply_command:
			((FavorAdapter) boxAdapter).setSelectedNum(0);
			CHOOSEN = APPLY;
			if (checkLoginState()) {
				showAdd(APPLY, R.string.add_apply_tips);
			}
			break;
		case R.id.tv_collect_command:
			((FavorAdapter) boxAdapter).setSelectedNum(0);
			CHOOSEN = COLLECT;
			if (checkLoginState()) {
				showAdd(COLLECT, R.string.add_collect_tips);
			}
			break;
		case R.id.tv_reserve_command:
			((FavorAdapter) boxAdapter).setSelectedNum(0);
			CHOOSEN = RESERVE;
			if (checkLoginState()) {
				// With nothing checked, the reserve tip tells the user the search conditions will
				// be subscribed; with a row checked, that row is subscribed.
				if (selectedListCount() == 0) {
					showAdd(RESERVE, R.string.add_reserve_classtips);
				}else{
					showAdd(RESERVE, R.string.add_reserve_tips);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测登录状态
	 */
	private boolean checkLoginState() {
		// When logged out, this shows the NEED_LOGIN dialog and returns false, so the caller waits
		// for onActivityResult to reopen the confirmation.
		boolean islogin = true;
		if (!MyApplication.getInstance().getPersonSession().isLoginState()) {
			showDialog(NEED_LOGIN);
			islogin = false;
		}
		return islogin;

	}

	// Confirmation dialog. The falg argument is not read; the confirm button dispatches on the
	// static CHOOSEN at click time.
	private void showAdd(int falg, int title) {
		final ConditionView conditionView = new ConditionView(this, R.style.MyDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_quit_view,	null);
		conditionView.setContentView(view);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) view.findViewById(R.id.tv_dialog_quit_alert1);
		Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) view.findViewById(R.id.btn_dialog_quit_sure);
		tvTitle.setText(title);
		tvAlert1.setVisibility(View.GONE);
		btnSure.setText(R.string.sure);
		btnSure.setVisibility(View.VISIBLE);
		btnCancel.setText(R.string.cancel);
		btnCancel.setVisibility(View.VISIBLE);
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
				// Set by MSG_APPLY_FAILED when the resume is incomplete; the confirm button then
				// opens the resume editor.
				case 5:
					Intent intent = new Intent(MyBoxActivity.this, NewEditResume.class);
					MyBoxActivity.this.startActivity(intent);
					break;
				}
			}
		});
		conditionView.showCursorDialog(conditionView);
	}

	/**
	 * 将选中的数据加入到将要操作的数据集中，调用此接口需小于十个数据
	 */
	public void applySelected() {
		// 首先将上次选择的数据集清空，保证每次都是从新更新最新数据集
		selectedList.clear();
		// Rows are selected by a "checked" value of "true" in each item map; the list holds the
		// same map objects the adapter shows.
		for (int i = 0; i < boxAdapter.getCount(); i++) {
			HashMap<String, String> map = (HashMap<String, String>) boxAdapter
					.getItem(i);
			if ("true".equals(map.get("checked"))) {
				selectedList.add(map);
			}
		}
		apply_select_num = selectedList.size();
		// An empty selection and a selection of 10 or more are rejected, so a batch holds 1 to 9
		// rows.
		if (selectedList.size() == 0) {
			Toast.makeText(this, R.string.zw_no_selected_alert, 3000)
					.show();
		} else if (selectedList.size() >= 10) {
			Toast.makeText(this, R.string.zw_selcted_limit_alert, 3000).show();
		} else {
			egProgressDialog.setMessage(R.string.zw_applying);
			egProgressDialog.show();
			// Only the first row is started here; the handler starts the rest one at a time.
			HashMap<String, String> fistMap = selectedList.remove(0);
			startApply(fistMap.get("zwname"), fistMap.get("companyid"),
					fistMap.get("zwid"), fistMap.get("cname"));
		}
	}

	public void collectSelected() {
		// 首先将上次选择的数据集清空，保证每次都是从新更新最新数据集
		selectedList.clear();
		for (int i = 0; i < boxAdapter.getCount(); i++) {
			HashMap<String, String> map = (HashMap<String, String>) boxAdapter
					.getItem(i);
			if ("true".equals(map.get("checked"))) {
				selectedList.add(map);
			}
		}
		collect_select_num = selectedList.size();
		if (selectedList.size() == 0) {
			Toast.makeText(this, R.string.zw_no_selected_alert, 3000)
					.show();
		} else if (selectedList.size() >= 10) {
			Toast.makeText(this, R.string.zw_selcted_limit_alert, 3000).show();
		} else {
			egProgressDialog.setMessage(R.string.zw_collecting);
			egProgressDialog.show();
			HashMap<String, String> fistMap = selectedList.remove(0);
			startCollect(fistMap.get("zwname"), fistMap.get("zwid"));
		}
	}

	/**
	 * 计算选中的数量
	 * 
	 * @return
	 */
	private int selectedListCount() {
		// Rebuilds selectedList as a side effect, so reserveSelected can take the checked row from
		// it.
		selectedList.clear();
		int selectedNum = 0;
		for (int i = 0; i < boxAdapter.getCount(); i++) {
			HashMap<String, String> map = (HashMap<String, String>) boxAdapter
					.getItem(i);
			if ("true".equals(map.get("checked"))) {
				selectedList.add(map);
				selectedNum++;
			}
		}
		return selectedNum;
	}

	public void reserveSelected() {
		// Subscription accepts exactly one checked row. With none checked, it subscribes to the
		// current search conditions directly through HttpConnect.
		reserve_select_num = selectedListCount();
		if (reserve_select_num == 0) {
			// When StringUtil.formatString(hyId) is true, there is nothing to subscribe and only
			// the no-selection toast is shown.
			if(StringUtil.formatString(hyId)){
				Toast.makeText(this, R.string.zw_no_selected_alert, 3000).show();
			}else{
				HttpConnect conn = new HttpConnect();
				JSONObject data = JsonParams.putReserveZw(MyApplication
						.getInstance().getPersonSession().getPersonId(),
						regionId, keyword,hyId);
				
				conn.sendPostHttp(data, MyBoxActivity.this,
						"person_zw_subscribe", "addsubscribe", handler,
						MSG_RESERVE);
			}
		} else if (reserve_select_num >= 2) {
			Toast.makeText(this, R.string.zw_reserve_selcted_limit_alert,5000).show();
		} else {
			egProgressDialog.setMessage(R.string.zw_reserving);
			egProgressDialog.show();
			// The task receives the row's job name, which doZwDingYue sends as the keyword; the
			// company and job ids are stored but not used by the RESERVE path.
			HashMap<String, String> fistMap = selectedList.remove(0);
			startReserve(MyApplication.getInstance().getPersonSession()
					.getPersonId(), fistMap.get("zwname"),
					fistMap.get("companyid"), fistMap.get("zwid"),
					fistMap.get("cname"));
		}
	}

	private void startApply(String zwName, String comId, String zwId,
			String comName) {

		// CHOOSEN tells doInBackground which request to make; startCollect passes null for the
		// company fields because favoriting only needs the job id.
		new ActionTask(zwName, comId, zwId, comName).execute(CHOOSEN);
	}

	private void startCollect(String zwName, String zwId) {

		new ActionTask(zwName, null, zwId, null).execute(CHOOSEN);
	}

	private void startReserve(String per_id, String zwName, String comId,
			String zwId, String comName) {
		// per_id is accepted by this constructor but not stored; doZwDingYue reads the person id
		// from the session.
		new ActionTask(per_id, zwName, comId, zwId, comName)
				.execute(CHOOSEN);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login the applied-job ids are fetched once per person, guarded by the
		// preference key made of the person id plus "login_get_applyed". The pending apply or
		// collect confirmation is then shown again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOGIN_OK: {
				// 登录成功后，就下载登陆后申请过的职位ID
				if(!SharedPreferencesHelper.getBoolean(MyBoxActivity.this, MyApplication.getInstance().getPersonSession().getPersonId()+"login_get_applyed", false))
					new LoadApplyedListTask(MyBoxActivity.this).execute(MyApplication.getInstance().getPersonSession().getPersonId());
				// Reserve is not resumed after login; the user has to press the button again.
				switch (CHOOSEN) {
				case APPLY:
					showAdd(APPLY, R.string.add_apply_tips);
					break;
				case COLLECT:
					showAdd(COLLECT, R.string.add_collect_tips);
					break;
				}
			}
				break;

			default:
				break;
			}
		}
	}

	// The login prompt is built and shown here directly with showCursorDialog; the value returned
	// is the superclass default.
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case NEED_LOGIN://登录提示
			final ConditionView conditionView = new ConditionView(this, R.style.MyDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_view, null);
			conditionView.setContentView(view);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
			TextView tvAlert1 = (TextView) view.findViewById(R.id.tv_dialog_quit_alert1);
			Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_quit_cancel);
			Button btnSure = (Button) view.findViewById(R.id.btn_dialog_quit_sure);
			tvTitle.setText(R.string.help_tip);
			tvAlert1.setText(R.string.favor_tips);
			btnCancel.setText(R.string.cancel);
			btnSure.setText(R.string.login);
			btnSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					conditionView.cancel();
					// 跳转到登录界面
					Intent it = new Intent();
					it.setClass(MyBoxActivity.this, LoginActivity.class);
					it.putExtra("flag", 1);
					// Request code LOGIN_OK routes the login result back to onActivityResult.
					MyBoxActivity.this.startActivityForResult(it, LOGIN_OK);
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					conditionView.cancel();
				}
			});
			conditionView.showCursorDialog(conditionView);
			break;

		}
		return super.onCreateDialog(id);
	}

	/**
	 * 申请、收藏和订阅操作的异步任务类
	 */

	private class ActionTask extends AsyncTask<Integer, Void, Boolean> {

		/**
		 * Row data for one request. The EGNormalUtil is created in onPreExecute on the main thread
		 * and then used in doInBackground.
		 */
		private String zwName;
		private String comId;
		private String zwId;
		private String comName;
		private EGNormalUtil egNormal;
		private String getMessage = null;

		public ActionTask(String zwName, String comId, String zwId,
				String comName) {
			super();
			this.zwName = zwName;
			this.comId = comId;
			this.zwId = zwId;
			this.comName = comName;

		}

		public ActionTask(String per_id, String zwName, String comId,
				String zwId, String comName) {
			super();
			this.zwName = zwName;
			this.comId = comId;
			this.zwId = zwId;
			this.comName = comName;
		}

		@Override
		protected void onPreExecute() {
			egNormal = new EGNormalUtil(MyBoxActivity.this);
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(Integer... params) {

			// Returns null for an unknown type. The handler is driven by the messages the helpers
			// post, not by this return value.
			int type = params[0];
			Boolean isTrue = null;
			switch (type) {
			case APPLY:
				isTrue = doZwShengQing(zwName, comId, zwId, comName);
				break;
			case COLLECT:
				isTrue = doZwShouCang(zwName, zwId);
				break;
			case RESERVE:
				// The subscription reuses the activity's regionId and hyId with this task's job
				// name as the keyword.
				isTrue = doZwDingYue(regionId, zwName, hyId);
				break;
			}

			return isTrue;
		}

		/**
		 * A null result posts MSG_APPLY_FAILED with a network error and ends the batch. An empty
		 * list counts as one failed application. Otherwise only the first result map is read,
		 * because of the break.
		 */
		private boolean doZwShengQing(String zwName, String comId,
				String zwId, String comName) {
			boolean isTrue = true;
			ArrayList<HashMap<String, String>> resultlist = egNormal
					.applyJob(comId, zwId, comName);
			if (resultlist == null) {
				Message msg = Message.obtain();
				msg.obj = getResources().getString(R.string.net_error_apply_failed);
				msg.what = MSG_APPLY_FAILED;
				handler.sendMessage(msg);
				isTrue = false;
			} else if (resultlist.isEmpty()) {
				// 没有返回结果，按申请失败处理
				apply_error_map.put(zwName, res.getString(R.string.zw_apply_failed));
				Message msg = Message.obtain();
				Bundle bund = new Bundle();
				bund.putString("zwid", zwId);
				bund.putString("zwName", zwName);
				bund.putBoolean("result", false);
				msg.obj = bund;
				msg.what = MSG_APPLY;
				handler.sendMessage(msg);
				isTrue = false;
			} else {
				for (HashMap<String, String> key : resultlist) {
					Message msg = Message.obtain();
					if ("OK".equals(key.get("status"))) {
						msg = Message.obtain();
						Bundle bund = new Bundle();
						bund.putString("zwid", zwId);
						bund.putBoolean("result", true);
						msg.obj = bund;
						msg.what = MSG_APPLY;
						handler.sendMessage(msg);
					} else {
						getMessage = key.get("message");
						msg = Message.obtain();
						Bundle bund = new Bundle();
						bund.putString("zwid", zwId);
						bund.putBoolean("result", false);
						apply_error_map.put(zwName, getMessage);
						bund.putString("zwName", zwName);
						bund.putString("message", getMessage);
						msg.obj = bund;
						msg.what = MSG_APPLY;
						// A failure message that starts with the resume-incomplete string is sent
						// as MSG_APPLY_FAILED instead of MSG_APPLY, so the batch stops and the
						// resume prompt appears.
						if (getMessage
								.startsWith(getResources().getString(R.string.jianli_buwanzheng))) {
							msg.obj = getMessage;
							msg.what = MSG_APPLY_FAILED;
						}
						handler.sendMessage(msg);
						isTrue = false;
					}
					break;
				}
			}
			return isTrue;
		}

		/**
		 * A null or empty result, or a first result whose status is not "OK", posts a false
		 * MSG_COLLECT and records the generic failure reason for the job name.
		 */
		private boolean doZwShouCang(String zwName, String zwId) {
			boolean isTrue = true;
			ArrayList<HashMap<String, String>> datalist = egNormal.favorJob(zwId);
			if (datalist == null) {
				collect_error_map.put(zwName, res.getString(R.string.zw_collect_failed));
				isTrue = false;
				Message msg = Message.obtain();
				Bundle bund = new Bundle();
				msg.obj = false;
				msg.what = MSG_COLLECT;
				bund.putString("zwName", zwName);
				handler.sendMessage(msg);
			} else if (datalist.isEmpty()) {
				// 没有返回结果，按收藏失败处理
				collect_error_map.put(zwName, res.getString(R.string.zw_collect_failed));
				Message msg = Message.obtain();
				msg.obj = false;
				msg.what = MSG_COLLECT;
				handler.sendMessage(msg);
				isTrue = false;
			} else {
				for (HashMap<String, String> key : datalist) {
					Message msg = Message.obtain();
					if ("OK".equals(key.get("status"))) {
						// status_desc decides whether the handler raises the favorite count: "add"
						// does and "UPDATE" does not. Any other value leaves the previous flag in
						// place.
						if("UPDATE".equalsIgnoreCase(key.get("status_desc"))){
							update = true;
						}else if("add".equalsIgnoreCase(key.get("status_desc"))){
							update = false;
						}
						msg.obj = true;
						msg.what = MSG_COLLECT;
						handler.sendMessage(msg);
						isTrue = true;
					} else {
						collect_error_map.put(zwName,res.getString(R.string.zw_collect_failed));
						msg.obj = false;
						msg.what = MSG_COLLECT;
						handler.sendMessage(msg);
						isTrue = false;
					}
					break;
				}
			}
			return isTrue;

		}

		/**
		 * Sends the request and returns false at once; the real outcome arrives later as
		 * MSG_RESERVE, handled on the main thread.
		 */
		public boolean doZwDingYue(String regionid, String keyword, String tradeid) {
			boolean isTrue = false;
			HttpConnect conn = new HttpConnect();
			JSONObject data = JsonParams
					.putReserveZw(MyApplication.getInstance()
							.getPersonSession().getPersonId(), regionid, keyword, tradeid);

			conn.sendPostHttp(data, MyBoxActivity.this, "person_zw_subscribe",
					"addsubscribe", handler, MSG_RESERVE);

			return isTrue;

		}
	}

	/**
	 * 系统提示框
	 * 
	 * @param activeName
	 *            确定按钮文字
	 * @param positive
	 *            取消按钮文字
	 * @param type
	 *            标记申请或职位收藏操作
	 */
	private void showDialog(String title, String alert1, String alert2,
			String alert3, String activeName, String positive,final int type) {
		// Summary dialog. The type value (MSG_APPLY or MSG_COLLECT) decides which list the confirm
		// button opens.
		final ConditionView conditionView = new ConditionView(this, R.style.MyDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_view, null);
		conditionView.setContentView(view);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
		TextView tvAlert1 = (TextView) view.findViewById(R.id.tv_dialog_quit_alert1);
		TextView tvAlert2 = (TextView) view.findViewById(R.id.tv_dialog_quit_alert2);
		TextView tvAlert3 = (TextView) view.findViewById(R.id.tv_dialog_quit_alert3);
		Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_quit_cancel);
		Button btnSure = (Button) view.findViewById(R.id.btn_dialog_quit_sure);
		tvTitle.setText(title);
		// Each alert line is filled and made visible only when its text is non-null; callers pass
		// null to leave a line out.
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

		// Each button is shown only when StringUtil.formatString returns false for its label.
		if (!StringUtil.formatString(positive)) {
			btnCancel.setText(positive);
			btnCancel.setVisibility(View.VISIBLE);
		}

		if (!StringUtil.formatString(activeName)) {
			btnSure.setText(activeName);
			btnSure.setVisibility(View.VISIBLE);
		}

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conditionView.dismiss();
				switch(type){
				case MSG_APPLY:
					startApplyActivity();
					break;
				case MSG_COLLECT:
					startZwCollectionActivity();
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

	/**
	 * 申请职位，跳转申请职位界面
	 */
	public void startApplyActivity() {
		// dataArr lists the fields parsed per item, including the paging fields "pages" and
		// "sums"; showArr and mapArr pair the shown fields with views in myapply_listitem.
		String[] applyDataArr = new String[] {"cname","zwid","companyid", "zwname",
			"region","applaytime", "pages", "sums" };
		String[] applyShowArr = new String[] { "zwname", "cname", "region",
			"applaytime"};
		int[] applyMapArr = new int[] { R.id.apply_zwname, R.id.apply_cname,
				R.id.apply_region, R.id.apply_time};
		Bundle bd = new Bundle();
		// The session's safe key is appended to the URL. The URL takes the traceLevel 2 branch in
		// onCreate because it matches none of the special URLs there.
		bd.putString(
				"dataUrl",
				"https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=myapply_xml&detail=list"
						+ MyApplication.getInstance().getPersonSession()
								.getSafeKey());
		bd.putInt("showTitle", R.string.my_apply);

		bd.putIntArray("mapArr", applyMapArr);
		bd.putStringArray("showArr", applyShowArr);
		bd.putStringArray("dataArr", applyDataArr);
		bd.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");
		bd.putInt("itemLayout", R.layout.myapply_listitem);

		Intent it = new Intent();
		// Opens another instance of this activity configured as the applications list.
		it.setClass(MyBoxActivity.this, MyBoxActivity.class);
		it.putExtra("bundleData", bd);
		startActivity(it);
	}

	/**
	 * 收藏职位，跳转到收藏职位界面
	 */
	private void startZwCollectionActivity() {
		// The URL below matches the favorites check in onCreate, so the new instance uses
		// FavorAdapter with traceLevel 1 and hides the apply/collect buttons.
		String[] zw_collectionDataArr = new String[] { "id", "cname", "zwid", "companyid","zwname", "region",
				"updatetime", "pages", "sums" };
	
		String[] zw_collectionShowArr = new String[] { "zwname", "cname", "updatetime",
				"region"};

		Intent zw_collection = new Intent(this, MyBoxActivity.class);
		Bundle bu = new Bundle();
		bu.putStringArray("dataArr", zw_collectionDataArr);
		bu.putStringArray("showArr", zw_collectionShowArr);
		// updatetime goes to the apply_time view and region to apply_region, following the order
		// of showArr.
		bu.putIntArray("mapArr", new int[] { R.id.apply_zwname,
				R.id.apply_cname, R.id.apply_time, R.id.apply_region });
		bu.putInt("itemLayout", R.layout.myapply_listitem);
		bu.putInt("showTitle", R.string.favor_history);
		bu.putString(
				"dataUrl",
				"https://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=favoriteZw_xml&detail=list"
						+ MyApplication.getInstance().getPersonSession()
								.getSafeKey());
		bu.putString("itemClickActivity", "com.elririo.main.activity.job.JobDetailActivity");

		zw_collection.putExtra("bundleData", bu);
		startActivity(zw_collection);
	}

	/**
	 * 申请成功广播接收者
	 */
	private class MyApplyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both notifications make the list rebuild its rows, for example after the applied ids
			// are saved so the adapter can redraw them.
			if ("get_apply_list_success".equals(action)) {
				boxAdapter.notifyDataSetChanged();
				boxAdapter.notifyDataSetInvalidated();

			}
		}

	}

	@Override
	public void nextStep(int action) {
		// Called back through NextStepListener. It updates the search history only for the
		// search-result URL and only when a rowId extra was given.
		if (dataUrl
				.indexOf("http://www.jobsite.example/3g/index.php?mode=index&doaction=SearchResult&detail=showwap") != -1
				&& rowId != -1) {
			SearchHistoryDao searchHistoryDao = new SearchHistoryDao(this);
			searchHistoryDao.updateRecordById(rowId, action);
			searchHistoryDao.closeDb();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// dataControl is null when no bundle arrived or after back was pressed, so each lifecycle
		// forward is guarded.
		if (dataControl != null) {
			dataControl.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dataControl != null) {
			dataControl.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataControl != null) {
			dataControl.onDestroy();
			// Set to null so a later onPause or onResume does not touch the destroyed control.
			dataControl = null;
		}
		if (myApplyReceiver != null) {
			unregisterReceiver(myApplyReceiver);
		}
	}

	@Override
	public void onBackPressed() {
		if (dataControl != null) {
			// The load is cancelled before leaving, and the control is set to null so onDestroy
			// skips it.
			dataControl.cancelDataTask();
			dataControl = null;
		}
		super.onBackPressed();
	}
}
