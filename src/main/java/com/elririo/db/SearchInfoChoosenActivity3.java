/*
 * Shows the signed-in person's job subscriptions, fetched from the server, above their local
 * search history, and starts a job search from whichever entry is tapped. onCreate reads the
 * launch extras, builds both lists, posts the subscription request and loads history through
 * SearchHistoryDao. Server replies and adapter events come back through mHandler, keyed by
 * SEARCH_RESULT, MSG_RESERVE and DELETE_RESERVE. getZw_subscribeList parses the reply into the
 * shared list that reserveAdapter renders. A tap turns the chosen entry into a SearchInfoBean, and
 * startSearch hands a URL and display settings to MyBoxActivity.
 */
package com.elririo.db;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ReserveAdapter;
import com.elririo.adapter.SearchHistoryAdapter;
import com.elririo.connect.HttpConnect;
import com.elririo.connect.JsonParams;
import com.elririo.entity.ReserveBean;
import com.elririo.entity.SearchInfoBean;
import com.elririo.job1001.JobSearchUrlFactory;
import com.elririo.job1001.MyBoxActivity;
import com.elririo.main.MyApplication;
import com.elririo.ui.MeasureHeightListView;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class SearchInfoChoosenActivity3 extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	// SEARCH_RESULT serves two roles: it is the message code for the subscription reply and the
	// request code passed to startActivityForResult.
	private static final int SEARCH_RESULT = 1;
	private static final int MSG_RESERVE = 3;
	private static final int DELETE_RESERVE =4;
	// Starts from the launch extras and is overwritten on each tap with the subscription id or the
	// history row's _id, then sent to MyBoxActivity as "rowId".
	private long rowId;
	private Cursor cursor;
	private RelativeLayout progressBarLayout;
	private SearchHistoryAdapter historyAdapter=null;
	private int Type=-1;
	private int isgone=-1;
	private Button goBack=null;
	private TextView llpromet=null;
	// The same list instance is given to reserveAdapter, so getZw_subscribeList clears and refills
	// it in place rather than replacing it.
	private ArrayList<ReserveBean> list;
	private TextView tvCompile=null; 
	private BasicInfoTableDao basicInfoDao=null;
	private ReserveAdapter reserveAdapter=null;
	private ListView searchHistory;
	private ListView searchReserve;
	private SearchInfoBean searchCondition;
	// Sent as "searchType" in the bundle for MyBoxActivity. The searchType field below instead
	// comes from the launch extras and defaults to 0.
	public static final int TYPE_SEARCH = 0x1001;
	private int searchType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchinfo_choosen_search_layout);
		// Extras may arrive nested under "searchData" or flat on the intent. The launching intent
		// must carry one of them, because b is dereferenced right after.
		Bundle b = getIntent().getBundleExtra("searchData");
		if (b == null) {
			b = getIntent().getExtras();
		}
		rowId = b.getLong("rowId",0);
		Type = b.getInt("reserve_record",-1);
		isgone = b.getInt("isgone");
		searchType = b.getInt("searchType", 0);
		// Must be set before iniSearchHistoryView runs. The field's null initializer further down
		// runs at construction, so it does not undo this assignment.
		searchHistoryDao = new SearchHistoryDao(this);
		basicInfoDao = new BasicInfoTableDao();
		((TextView) findViewById(R.id.tab_title_content)).setText("搜索订阅");
		goBack = (Button)findViewById(R.id.btnBack);
		goBack.setOnClickListener(this);
		tvCompile = (TextView)findViewById(R.id.tv_compile);
		tvCompile.setOnClickListener(this);
		progressBarLayout = (RelativeLayout)findViewById(R.id.dataloading);
		searchHistory = (MeasureHeightListView) findViewById(R.id.search_history);
		searchHistory.setOnItemClickListener(this);
		searchReserve = (MeasureHeightListView) findViewById(R.id.search_dingyue);
		searchReserve.setOnItemClickListener(this);
		searchCondition = new SearchInfoBean();
		// Runs after searchReserve is found, because it attaches reserveAdapter to that view.
		initReserveZwView();
		iniSearchHistoryView();	
	}

	private SearchHistoryDao searchHistoryDao = null;
	private void iniSearchHistoryView(){
		TextView emptyHistory = (TextView) findViewById(R.id.empty_txt);
		Cursor cursor=null;
		// startManagingCursor ties the cursor's lifecycle to this activity, so it is not closed
		// here.
		cursor = searchHistoryDao.getLastRecord(MyApplication.getInstance().getPersonSession().getPersonId());
		startManagingCursor(cursor);// 可以让Activity管理Cursor的生命周期
		historyAdapter = new SearchHistoryAdapter(SearchInfoChoosenActivity3.this,cursor,MyApplication.getInstance().getPersonSession().getPersonId(),mHandler);
		searchHistory.setAdapter(historyAdapter);
		historyAdapter.changeCursor(cursor);
		// Either the list or the empty_txt placeholder is visible, never both.
		if(historyAdapter.isEmpty()){
			searchHistory.setVisibility(View.GONE);
			emptyHistory.setVisibility(View.VISIBLE);
		}else{
			emptyHistory.setVisibility(View.GONE);
			searchHistory.setVisibility(View.VISIBLE);
		}
	}

	private void initReserveZwView(){
		// The reply is handled in mHandler under SEARCH_RESULT. Later calls, such as after a
		// successful subscribe, only re-post the request, because the list and adapter are created
		// once.
		new HttpConnect().sendPostHttp(JsonParams.getzw_subscribe(MyApplication.getInstance().getPersonSession().getPersonId()),
				SearchInfoChoosenActivity3.this,"person_zw_subscribe","getMyAndroidSubscribe",mHandler,SEARCH_RESULT);
		if(list==null){
			list = new ArrayList<ReserveBean>();
		}
		if(reserveAdapter==null){
			reserveAdapter = new ReserveAdapter(SearchInfoChoosenActivity3.this,list,MyApplication.getInstance().getPersonSession().getPersonId(),mHandler);
			searchReserve.setAdapter(reserveAdapter);
		}
	}
	private void getZw_subscribeList(String msg){
		try{
			llpromet = (TextView)findViewById(R.id.llpromet);
			// An empty reply or the literal text "null" means there are no subscriptions. The
			// prompt llpromet is shown and the edit toggle is hidden.
			if(!msg.equals("null") && !msg.equals("") && !"null".equals(msg)){
				list.clear();
				llpromet.setVisibility(View.GONE);
				tvCompile.setVisibility(View.VISIBLE);
				JSONArray jArr = new JSONArray(msg);
				for(int i=0;i<jArr.length();i++){
					JSONObject j = jArr.getJSONObject(i);
					ReserveBean bean = new ReserveBean();	
					bean.setHy_id(j.optString("tradeid"));
					bean.setZw_name(j.optString("zw_subscribe_keyword"));
					bean.setZw_subscribe_keyword(j.optString("zw_subscribe_keyword"));
					bean.setZw_subscribe_personId(j.optString("zw_subscribe_personId"));
					bean.setZw_subscribe_id(j.optString("zw_subscribe_id"));
					bean.setZw_time(j.optString("zw_subscribe_starttime"));
					String addId = j.optString("zw_subscribe_regionid");
					bean.setZw_subscribe_regionid(addId);
					// Falls back to 全国 when the region id has no row in the lookup. The cursor is
					// closed for every item either way.
					String address="全国";
					cursor = basicInfoDao.getAdressString(addId,0);
					if(cursor.moveToNext()){
						address = cursor.getString(cursor.getColumnIndex("selfName"));
						cursor.move(0);
					}
					cursor.close();
					bean.setZw_region_name(address);
					// Trade id "1000" is named 全文 directly. Any other id is resolved through
					// id2name with kind 2.
					if("1000".equals(bean.getHy_id())){
						bean.setHy_name("全文");
					}else{
						String hy_name = BasicInfoTableDao.id2name(bean.getHy_id(), 2);
						bean.setHy_name(hy_name);
					}
					list.add(bean);
				}
				
			}else{
				llpromet.setVisibility(View.VISIBLE);
				tvCompile.setVisibility(View.GONE);
			}
		}catch (JSONException e){
			e.printStackTrace();
			llpromet.setVisibility(View.VISIBLE);
			tvCompile.setVisibility(View.GONE);
			Toast.makeText(SearchInfoChoosenActivity3.this, "网络连接异常，请重试！", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.search_dingyue:
			// Long.parseLong throws NumberFormatException if the subscription id is empty or not
			// numeric.
			ReserveBean bean = reserveAdapter.getItem(position);
			rowId = Long.parseLong(bean.getZw_subscribe_id());
			SearchInfoBean searchInfoDy = queryFromReserve(bean, searchType);
			startSearch(searchInfoDy);
			break;
		case R.id.search_history:
			// For a cursor-backed adapter, getItemAtPosition returns the cursor already moved to
			// the tapped row.
			Cursor cursor = (Cursor)parent.getItemAtPosition(position);
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
			SearchInfoBean searchInfoHy = queryFromHistory(cursor, searchType);
			startSearch(searchInfoHy);
			break;

		default:
			break;
		}
	}

	private void startSearch(SearchInfoBean searchCondition) {
		// showarr entries pair by index with mapArr view ids: zwname to R.id.zwname, cname to
		// R.id.cname, updatetime to R.id.updatetime, region to R.id.region. Their order must stay
		// aligned.
		String[] dataarr = {"zwname","cname","region","updatetime","companyid","zwid","pages","sums"};//获取holder的标签数据
		String[] showarr = {"zwname","cname","updatetime","region"};//为holder的标签数据赋值
		Bundle bd = new Bundle();
		// The search itself is encoded only in this URL. MyBoxActivity receives the condition
		// through nothing else.
		bd.putString("dataUrl",new JobSearchUrlFactory(searchCondition).newUrlInstance());
		bd.putInt("showTitle", R.string.query_result);
		bd.putIntArray("mapArr", new int[]{
				R.id.zwname,R.id.cname,
				R.id.updatetime,R.id.region});
		bd.putStringArray("showArr", showarr);
		bd.putStringArray("dataArr", dataarr);
		bd.putString("itemClickActivity",
				"com.elririo.main.activity.job.JobDetailActivity");
		bd.putInt("itemLayout", R.layout.job_result_listitem);
		bd.putInt("searchType", TYPE_SEARCH);
		Intent it = new Intent();
		it.setClass(SearchInfoChoosenActivity3.this, MyBoxActivity.class);
		it.putExtra("bundleData", bd);
		it.putExtra("rowId", rowId);
		startActivityForResult(it, SEARCH_RESULT);
	}

	private static SearchInfoBean queryFromHistory(Cursor cursor, int searchType) {
		SearchInfoBean searchInfo = new SearchInfoBean();
		searchInfo.setKeyWords(cursor.getString(cursor.getColumnIndex("keywords")));
		searchInfo.setRegionId(cursor.getString(cursor.getColumnIndex("regionid")));
		//只有搜索类型0才带行业id
		if (searchType == 0) {
			searchInfo.setHyId(cursor.getString(cursor.getColumnIndex("hyid")));
		}
		searchInfo.setAddTime(cursor.getString(cursor.getColumnIndex("addtime")));
		return searchInfo;
	}

	// Unlike queryFromHistory, this always copies the trade id whatever searchType is, and it sets
	// no add time.
	private static SearchInfoBean queryFromReserve(ReserveBean bean,
			int searchType) {
		SearchInfoBean searchInfo = new SearchInfoBean();
		searchInfo.setKeyWords(bean.getZw_subscribe_keyword());
		searchInfo.setRegionId(bean.getZw_subscribe_regionid());
		searchInfo.setHyId(bean.getHy_id());
		return searchInfo;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tv_compile:
			// The toggle is driven by its own label. 编辑 becomes 取消 and calls remove(null, 1); any
			// other label resets to 编辑 and calls remove(null, 0).
			String strTv = tvCompile.getText().toString();
			if("编辑".equals(strTv)){
				tvCompile.setText("取消");
				reserveAdapter.remove(null, 1);
			}else{
				tvCompile.setText("编辑");
				reserveAdapter.remove(null, 0);
			}
			break;
		}
	}
	
	// Created during construction on the main thread, so every message is handled on that thread
	// and may touch views.
	private Handler mHandler = new Handler(){
			public void handleMessage(android.os.Message msg){
				switch(msg.what){
				case SEARCH_RESULT:
					progressBarLayout.setVisibility(View.GONE);
					// A true result from StringUtil.resumeOK is treated as a failed request, and
					// the reply is not parsed.
					if(StringUtil.resumeOK(msg)){
						Toast.makeText(SearchInfoChoosenActivity3.this, "网络连接异常，请重试！",2000).show();
					}else{
						getZw_subscribeList(msg.obj.toString());
						// Needed because getZw_subscribeList mutates the adapter's list in place.
						reserveAdapter.notifyDataSetChanged();
					}
					break;
				case MSG_RESERVE:
					// The history adapter's dialog is closed before the outcome is reported.
					if(historyAdapter.dialog!=null&&historyAdapter.dialog.isShowing()){
						historyAdapter.dialog.dismiss();
					}
					if (StringUtil.resumeOK(msg)) {
						Toast.makeText(SearchInfoChoosenActivity3.this, "订阅职位失败！",
								3000).show();
					} else {
						JSONObject j = null;
						try {
							j = new JSONObject(msg.obj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (j == null) {
							Toast.makeText(SearchInfoChoosenActivity3.this,
									R.string.zw_reserve_failed, 3000).show();
						} else {
							// "200" re-fetches subscriptions so the new one appears. "20" reports
							// the three-subscription limit. Any other code shows the server's
							// status_desc.
							if (j.optString("code").equals("200")) {
								// 订阅成功
								Toast.makeText(SearchInfoChoosenActivity3.this,
										j.optString("status_desc"), 1000).show();
								initReserveZwView();
							} else if(j.optString("code").equals("20")){
								Toast.makeText(SearchInfoChoosenActivity3.this,"您最多只能订阅三个职位，您已经有三个职位了，快去看看吧！",
										3000).show();
							}else{
								Toast.makeText(SearchInfoChoosenActivity3.this,
										j.optString("status_desc"), 3000).show();
							}
						}

					}
					break;
				case DELETE_RESERVE: 
					// Re-evaluates the empty prompt after the adapter has changed the shared list.
					if(list == null || list.size()==0){
						llpromet.setVisibility(View.VISIBLE);
						tvCompile.setVisibility(View.GONE);
					}else{
						llpromet.setVisibility(View.GONE);
						tvCompile.setVisibility(View.VISIBLE);
					}
					break;
				}
			}

		};
}
