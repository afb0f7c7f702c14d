/*
 * Shows the signed-in person's job subscriptions and recent searches in two lists, and turns a
 * tapped entry into a SearchInfoBean search condition. Subscriptions come from the intent's
 * "dataList" extra. When that is missing or empty, they come from a "getMyAndroidSubscribe" post,
 * whose reply reaches mHandler as SEARCH_RESULT and is parsed into the list that ReserveAdapter
 * shows. History rows come from SearchHistoryDao as a cursor. Both adapters are given mHandler,
 * which also takes MSG_RESERVE and DELETE_RESERVE. The "searchType" extra decides whether the
 * chosen condition is handed back to the caller or opens LookUpJobActivity.
 */
package com.elririo.job1001.findwork;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ReserveAdapter;
import com.elririo.adapter.SearchHistoryAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.db.SearchHistoryDao;
import com.elririo.entity.ReserveBean;
import com.elririo.entity.SearchInfoBean;
import com.elririo.main.MyApplication;
import com.elririo.ui.MeasureHeightListView;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint( { "HandlerLeak", "ShowToast" })
public class ReserveAndHistoryActivity extends BasicActivity {

	public static final int TYPE_SEARCH = 4097;

	// Message codes that mHandler switches on; only SEARCH_RESULT is attached to a request in this
	// class, while the other two arrive from the adapters that hold mHandler.
	private static final int SEARCH_RESULT = 1;

	private static final int MSG_RESERVE = 3;

	private static final int DELETE_RESERVE = 4;

	// Stays 0 when the "searchData" bundle is absent; 0 makes startSearch return the condition
	// through setResult, and any other value opens LookUpJobActivity instead.
	private int searchType = 0;

	private ListView searchHistory;

	private ImageView ivBack;

	private ListView searchReserve;

	private TextView llpromet;

	private ReserveAdapter reserveAdapter;
	// The same instance is handed to reserveAdapter, so getZw_subscribeList clears and refills it
	// in place and notifyDataSetChanged then redraws it.
	private ArrayList<ReserveBean> list;
	private RelativeLayout progressBarLayout;

	private SearchHistoryAdapter historyAdapter;

	private SearchHistoryDao searchHistoryDao;

	private TextView tvCompile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchinfo_choosen_search_layout);

		// Must exist before iniSearchHistoryView queries it below.
		searchHistoryDao = new SearchHistoryDao(this);
		((TextView) findViewById(R.id.tab_title_content))
				.setText("搜索订阅");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvCompile = (TextView) findViewById(R.id.tv_compile);
		tvCompile.setOnClickListener(this);
		progressBarLayout = (RelativeLayout) this.findViewById(R.id.dataloading);
		// Both lists use this activity as item listener; onItemClick tells them apart by view id.
		searchHistory = (MeasureHeightListView) findViewById(R.id.search_history);
		searchHistory.setOnItemClickListener(this);
		searchReserve = (MeasureHeightListView) findViewById(R.id.search_dingyue);
		searchReserve.setOnItemClickListener(this);
		llpromet = (TextView) findViewById(R.id.llpromet);

		if (this.getIntent().getBundleExtra("searchData") != null) {
			searchType = this.getIntent().getBundleExtra("searchData").getInt(
					"searchType");
		}
		// Runs after every view is bound, because both init methods change the visibility of views
		// found above.
		initReserveZwView();
		iniSearchHistoryView();
	}

	private void iniSearchHistoryView() {
		TextView emptyHistory = (TextView) findViewById(R.id.empty_txt);
		// Managed cursor, so the activity lifecycle deactivates and closes it.
		Cursor cursor = searchHistoryDao.getLastRecord(MyApplication
				.getInstance().getPersonSession().getPersonId());
		startManagingCursor(cursor);
		historyAdapter = new SearchHistoryAdapter(this, cursor, MyApplication
				.getInstance().getPersonSession().getPersonId(), mHandler);
		searchHistory.setAdapter(historyAdapter);
		historyAdapter.changeCursor(cursor);

		// The empty text replaces the list when the person has no stored searches.
		if (historyAdapter.isEmpty()) {
			searchHistory.setVisibility(View.GONE);
			emptyHistory.setVisibility(View.VISIBLE);

		} else {
			emptyHistory.setVisibility(View.GONE);
			searchHistory.setVisibility(View.VISIBLE);
		}
	}

	private void initReserveZwView() {
		// The caller must store an ArrayList of ReserveBean under "dataList"; any other
		// Serializable fails the cast.
		final Serializable able = getIntent().getSerializableExtra("dataList");
		if (able != null) {
			list = (ArrayList<ReserveBean>) able;
		}
		// With no preloaded rows, shows the prompt and spinner and binds an empty list right away;
		// the reply arrives as SEARCH_RESULT, which hides the spinner and fills this same list.
		if (list == null || list.size() == 0) {
			llpromet.setVisibility(View.VISIBLE);
			progressBarLayout.setVisibility(View.VISIBLE);
			list = new ArrayList<ReserveBean>();
			new HttpConnect().sendPostHttp(JsonParams.getzw_subscribe(MyApplication.getInstance()
					.getPersonSession().getPersonId()), this,
					"person_zw_subscribe", "getMyAndroidSubscribe", mHandler, SEARCH_RESULT);
		} else {
			llpromet.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
		}

		// The adapter is built once and keeps the list reference, so later refreshes only change
		// the list's contents.
		if (reserveAdapter == null) {
			reserveAdapter = new ReserveAdapter(this,
					list, MyApplication.getInstance()
							.getPersonSession().getPersonId(),
					mHandler);
			searchReserve.setAdapter(reserveAdapter);
		}
	}

	// Called after a subscribe succeeds in MSG_RESERVE; unlike the first load it does not show the
	// spinner.
	public void reloadListView() {// 刷新list订阅列表
		new HttpConnect().sendPostHttp(JsonParams
				.getzw_subscribe(MyApplication.getInstance()
						.getPersonSession().getPersonId()), this,
				"person_zw_subscribe", "getMyAndroidSubscribe",
				mHandler, SEARCH_RESULT);
	}

	// Rebuilds list from a JSON array reply. "null" or an empty string means no subscriptions, so
	// the prompt shows and the edit button hides. The list is cleared before parsing, so a
	// JSONException leaves it empty or partly filled, and an error toast shows.
	private void getZw_subscribeList(String msg) {
		try {
			if (!msg.equals("null") && !msg.equals("")
					&& !"null".equals(msg)) {
				list.clear();
				llpromet.setVisibility(View.GONE);
				tvCompile.setVisibility(View.VISIBLE);
				// Example: [{"tradeid":"5","zw_subscribe_keyword":"Java"}] gives one bean with
				// hy_id "5", name and keyword both "Java", and "" for every other field, since
				// optString returns "" for missing keys.
				JSONArray jArr = new JSONArray(msg);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject j = jArr.getJSONObject(i);
					ReserveBean bean = new ReserveBean();
					bean.setHy_id(j.optString("tradeid"));
					bean.setZw_name(j.optString("zw_subscribe_keyword"));
					bean.setZw_subscribe_keyword(j.optString("zw_subscribe_keyword"));
					bean.setZw_subscribe_personId(j.optString("zw_subscribe_personId"));
					bean.setZw_subscribe_regionid(j.optString("zw_subscribe_regionid"));
					bean.setZw_subscribe_id(j.optString("zw_subscribe_id"));
					bean.setZw_time(j.optString("zw_subscribe_starttime"));
					bean.setZw_region_name(j.optString("regionName"));
					bean.setHy_name(j.optString("tradeName"));
					list.add(bean);
				}
			} else {
				llpromet.setVisibility(View.VISIBLE);
				tvCompile.setVisibility(View.GONE);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			AndroidUtils.showCustomBottomToast("网络连接异常，请重试！");
		}
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEARCH_RESULT:
				progressBarLayout.setVisibility(View.GONE);
				// When StringUtil.resumeOK returns true for the reply text, only an error toast
				// shows; otherwise the list is rebuilt and the adapter is told to redraw.
				if (StringUtil.resumeOK(msg.obj.toString())) {
					AndroidUtils.showCustomBottomToast("网络连接异常，请重试！");
				} else {
					getZw_subscribeList(msg.obj.toString());
					reserveAdapter.notifyDataSetChanged();
				}
				break;
			case MSG_RESERVE:
				// Closes the history adapter's dialog before the outcome is reported.
				if (historyAdapter.dialog != null
						&& historyAdapter.dialog.isShowing()) {
					historyAdapter.dialog.dismiss();
				}
				if (StringUtil.resumeOK(msg.obj.toString())) {
					AndroidUtils.showCustomBottomToast("订阅职位失败！");
				} else {
					// A reply that is not a JSON object leaves j null, which shows the
					// zw_reserve_failed string and returns early.
					JSONObject j = null;
					try {
						j = new JSONObject(msg.obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (j == null) {
						AndroidUtils.showCustomBottomToast(R.string.zw_reserve_failed);
						return;
					}
					// Code "200" shows the server text and reloads the subscriptions; "20" shows a
					// fixed message about the three-subscription limit; any other code shows
					// status_desc.
					if (j.optString("code").equals("200")) {
						// 刷新list订阅列表
						AndroidUtils.showCustomBottomToast(j
								.optString("status_desc"));
						reloadListView();
					} else if (j.optString("code").equals("20")) {
						AndroidUtils.showCustomBottomToast("您最多只能订阅三个职位，您已经有三个职位了，快去看看吧！");
					} else {
						AndroidUtils.showCustomBottomToast(j
								.optString("status_desc"));
					}
				}
				break;
				case DELETE_RESERVE:
					// The adapter shares list, so its size after a deletion decides between the
					// empty prompt and the edit button.
					if (list == null || list.size() == 0) {
						llpromet.setVisibility(View.VISIBLE);
						tvCompile.setVisibility(View.GONE);
					} else {
						llpromet.setVisibility(View.GONE);
						tvCompile.setVisibility(View.VISIBLE);
					}
					break;
			}
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.search_history:
			// getItemAtPosition returns the adapter's cursor already moved to the tapped row,
			// which queryFromHistory reads.
			Cursor cursor = (Cursor) parent.getItemAtPosition(position);
			SearchInfoBean searchInfoHy = queryFromHistory(cursor);
			startSearch(searchInfoHy);
			break;
		case R.id.search_dingyue:
			ReserveBean bean = reserveAdapter.getItem(position);
			SearchInfoBean searchInfoDy = queryFromReserve(bean);
			startSearch(searchInfoDy);
			break;
		default:
			break;
		}
	}

	private void startSearch(SearchInfoBean searchCondition) {

		// 0 means this screen was opened for a result, so it returns the condition and closes;
		// otherwise it starts a new search screen and stays open.
		if (searchType == 0) {
			// 返回搜索条件给调用方
			Bundle bd = new Bundle();
			bd.putSerializable("bean", searchCondition);

			Intent it = new Intent();
			it.putExtras(bd);
			setResult(RESULT_OK, it);
			this.finish();
		} else {
			Intent it = new Intent(this,
					LookUpJobActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("bean", searchCondition);
			it.putExtras(bd);
			startActivity(it);
		}
	}

	// Copies the cursor's current row into a new bean, matching columns by name; the caller must
	// position the cursor first.
	private static SearchInfoBean queryFromHistory(Cursor cursor) {

		SearchInfoBean searchInfo = new SearchInfoBean();
		searchInfo.setKeyWords(cursor.getString(cursor
				.getColumnIndex("keywords")));
		searchInfo.setWorktype(cursor.getString(cursor
				.getColumnIndex("worktype")));
		searchInfo.setHyId(cursor.getString(cursor
				.getColumnIndex("hyid")));
		searchInfo.setRegionId(cursor.getString(cursor
				.getColumnIndex("regionid")));
		searchInfo.setRegionName(cursor.getString(cursor
				.getColumnIndex("regionname")));

		searchInfo.setFbtime(cursor.getString(cursor
				.getColumnIndex("fbtime")));
		searchInfo.setFbtimeid(cursor.getString(cursor
				.getColumnIndex("fbtimeid")));
		searchInfo.setWorkyear(cursor.getString(cursor
				.getColumnIndex("workyear")));
		searchInfo.setWorkyearid(cursor.getString(cursor
				.getColumnIndex("workyearid")));
		searchInfo.setSalary(cursor.getString(cursor
				.getColumnIndex("salary")));
		searchInfo.setSalaryid(cursor.getString(cursor
				.getColumnIndex("salaryid")));

		searchInfo.setXueli(cursor.getString(cursor
				.getColumnIndex("xueli")));
		searchInfo.setXueliid(cursor.getString(cursor
				.getColumnIndex("xueliid")));
		return searchInfo;

	}

	// Only keyword, region id, region name and trade id carry over; the other search fields keep
	// SearchInfoBean's defaults.
	private static SearchInfoBean queryFromReserve(ReserveBean bean) {

		SearchInfoBean searchInfo = new SearchInfoBean();
		searchInfo.setKeyWords(bean.getZw_subscribe_keyword());
		searchInfo.setRegionId(bean.getZw_subscribe_regionid());
		searchInfo.setRegionName(bean.getZw_region_name());
		searchInfo.setHyId(bean.getHy_id());
		return searchInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.tv_compile:
			// The button label holds the edit state: "编辑" switches to "取消" and passes mode 1 to
			// reserveAdapter.remove, and any other label switches back and passes 0.
			String strTv = tvCompile.getText().toString();
			if ("编辑".equals(strTv)) {
				tvCompile.setText("取消");
				reserveAdapter.remove(null, 1);

			} else {
				tvCompile.setText("编辑");
				reserveAdapter.remove(null, 0);

			}
			break;
		default:
			break;
		}

	}

}
