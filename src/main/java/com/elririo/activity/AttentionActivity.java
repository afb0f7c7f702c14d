/*
 * Shows the signed-in user's follow list in a pull-down list, and lets the user search it or open
 * a followed person's detail page. On creation the list view, adapter and a shared data list are
 * wired together, and an HttpListControl load starts with the stored "id" value. A search builds a
 * fresh data list and adapter and hands them, with the trimmed search text, to a
 * SearchAttentionListTask. Tapping a row opens the detail screen for a result; when that result
 * reports relation "0", the row is removed from the list in place.
 */
package com.elririo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elririo.adapter.AttentionAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.SearchAttentionListTask;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

/**
 * 关注列表
 */
public class AttentionActivity extends BasicActivity {
	/**
	 * Holds the activity itself so the handler and the search task can use it; it is set in
	 * onCreate before initActiveX runs.
	 */
	private Activity context;
	/**
	 * Request code for the detail screen; onActivityResult only acts on results that carry this
	 * code.
	 */
	public final static int ATTENTION = 1002;

	/**
	 * 后退
	 */
	private Button btnBack = null;

	/**
	 * 搜索
	 */
	private Button btnSearch = null;

	/**
	 * 输入搜索内容
	 */
	private EditText et_search = null;

	/**按页显示列表*/
	private ListView mListView = null;

	/**下拉刷新*/
	private PullDownView mPullDownView = null;

	/**主页列表数据源*/
	private ArrayList<BasicBean> dataList = null;

	/**刷新数据任务*/
	private HttpListControl httpListControl = null;
	
	private SearchAttentionListTask attentionListTask;

	/**主页列表适配器*/
	private AttentionAdapter attentionAdapter = null;

	private View loadingView;
	/**
	 * Created while the activity is constructed, so it runs on that thread; it is passed to the
	 * search task. A message with what == 1 removes focus from the search box, and other codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new AndroidUtils(context).editLoseFocus(et_search.getWindowToken());
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ExitManager, which keeps activities so the app can close
		// them together.
		ExitManager.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_attention);
		context = this;
		initActiveX();
	}

	/**
	 * 初始化控件
	 */
	private void initActiveX() {
		// 返回按键
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_change);
		
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		
		// 数据源
		dataList = new ArrayList<BasicBean>();
		// 获取列表
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		mPullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		// The adapter wraps the same dataList instance the load task fills, so
		// notifyDataSetChanged shows the task's changes; follow_count comes from shared
		// preferences and may be null.
		attentionAdapter = new AttentionAdapter(this, dataList, SharedPreferencesHelper.getString(this, "follow_count", null), null);
		mListView.setAdapter(attentionAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(5);
		mListView.setSelector(android.R.color.transparent);
		
		// 列表点击相应
		mListView.setOnItemClickListener(this);

		// 启动后台任务获取首页数据
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Bundle b = new Bundle();
		// List positions count header views, so the header count is subtracted to get the dataList
		// index; with one header, tapping position 3 sends the bean at index 2. The same index
		// goes in "index" so the detail screen can return it.
		b.putSerializable("bean", dataList.get(position - mListView.getHeaderViewsCount()));
		b.putString("type", "attention");
		b.putInt("index", position - mListView.getHeaderViewsCount());
		b.putInt("findType", 1);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(getApplicationContext(), FriendsDetailActivity.class);
		startActivityForResult(intent, ATTENTION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads "rel" and "index" from the returned "extra" bundle; when rel is "0", the row at
		// that index is removed and the adapter is refreshed.
		if (requestCode == ATTENTION) {
			Bundle b = data.getBundleExtra("extra");
			String rel = b.getString("rel");
			int index = b.getInt("index");
			if (rel.equals("0")) {
				dataList.remove(index);
				attentionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 第一次加载
	 */
	public void loadData() {
		// The pull-down view, adapter, list and the value 2007 are passed as they are; the uid is
		// set before prepareStartDataTask so the task has it when it starts.
		httpListControl = new HttpListControl(mPullDownView, attentionAdapter, 
				AttentionActivity.this, dataList, 2007, null);
		httpListControl.setUid(SharedPreferencesHelper.getString(this, "id", null));
		httpListControl.prepareStartDataTask();
	}

	/**
	 * 按键点击响应
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			// 后退
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard for the search box's window before the screen closes.
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); // 强制隐藏键盘
			finish();
		} else if (v.getId() == R.id.btn_search) {
			// 数据源
			dataList = new ArrayList<BasicBean>();
			// 获取列表
			mListView = (ListView) findViewById(R.id.homepage_myListView);
			mPullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
			// A new list and adapter replace the current ones, so search results do not mix with
			// the loaded follow list; the earlier HttpListControl still holds the old list and
			// adapter.
			attentionAdapter = new AttentionAdapter(this, dataList, SharedPreferencesHelper.getString(this, "follow_count", null), null);
			mListView.setAdapter(attentionAdapter);
			mListView.setOnItemClickListener(this);
			findFriends();
		}
	}
	
	/**
	 * 查找好友
	 */
	public void findFriends() {
		// The task gets the list and adapter that onClick just set up, plus the handler so it can
		// ask for the search box to lose focus; the person id and the trimmed search text must be
		// set before prepareStartDataTask.
		attentionListTask = new SearchAttentionListTask(mPullDownView, attentionAdapter, 
				context, dataList, loadingView, handler);
		attentionListTask.setPersonId(SharedPreferencesHelper.getString(this, "id", null));
		attentionListTask.setSearchTag(et_search.getEditableText().toString().trim());
		attentionListTask.prepareStartDataTask();
	}
}
