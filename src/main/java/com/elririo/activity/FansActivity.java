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

import com.elririo.adapter.FansAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.elririo.task.SearchFansListTask;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;

/**
 * 粉丝列表
 */
public class FansActivity extends BasicActivity {
	private Activity context;
	/**
	 * 进入粉丝详情的请求码
	 */
	public final static int FANS = 1003;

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

	/**粉丝列表数据源*/
	private ArrayList<BasicBean> dataList = null;

	/**刷新数据任务*/
	private HttpListControl httpListControl = null;

	private SearchFansListTask fansListTask;

	/**粉丝列表适配器*/
	private FansAdapter fansAdapter = null;

	private View loadingView;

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
		et_search.setHint("搜索粉丝");

		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);

		// 数据源
		dataList = new ArrayList<BasicBean>();
		// 获取列表
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		mPullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		fansAdapter = new FansAdapter(this, dataList);
		mListView.setAdapter(fansAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(5);
		mListView.setSelector(android.R.color.transparent);

		// 列表点击相应
		mListView.setOnItemClickListener(this);

		// 启动后台任务获取粉丝列表
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Bundle b = new Bundle();
		b.putSerializable("bean", dataList.get(position - mListView.getHeaderViewsCount()));
		b.putString("type", "fans");
		b.putInt("index", position - mListView.getHeaderViewsCount());
		b.putInt("findType", 2);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(getApplicationContext(), FriendsDetailActivity.class);
		startActivityForResult(intent, FANS);
	}

	/**
	 * 第一次加载
	 */
	public void loadData() {
		httpListControl = new HttpListControl(mPullDownView, fansAdapter,
				FansActivity.this, dataList, 2008, null);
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
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); // 强制隐藏键盘
			finish();
		} else if (v.getId() == R.id.btn_search) {
			findFans();
		}
	}

	/**
	 * 按昵称查找粉丝，关键字在列表中标红
	 */
	public void findFans() {
		String searchTag = et_search.getEditableText().toString().trim();
		fansAdapter.setKey(searchTag);
		fansListTask = new SearchFansListTask(mPullDownView, fansAdapter,
				context, dataList, loadingView, handler);
		fansListTask.setPersonId(SharedPreferencesHelper.getString(this, "id", null));
		fansListTask.setSearchTag(searchTag);
		fansListTask.prepareStartDataTask();
	}
}
