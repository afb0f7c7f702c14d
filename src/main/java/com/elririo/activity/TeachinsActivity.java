/*
 * Lists 宣讲会 or 招聘会 entries in a pull-down list, chosen by the int "type" extra: type 1 loads
 * request type 19002 and type 2 loads 19001. NewGraduateDataControl fills the dataList shared with
 * the adapter. The search button and the city popup both reconfigure that same control (condition,
 * area id, area type) and then call prepareStartDataTask. Tapping a row opens
 * NewGraduateDetailActivity. For type 1 a result is awaited, and onActivityResult copies the
 * returned attention flag onto entries with the matching id.
 */
package com.elririo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.GraduateAdapter;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.NewGraduateDataControl;
import com.elririo.customview.PullDownView;
import com.elririo.db.BasicInfoTableDao;
import com.elririo.entity.DataInfoBean;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.NewCityBean;
import com.elririo.ui.CityChoosePopuWindow;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeachinsActivity extends BasicActivity implements CityChoosePopuWindow.CityChooseListener {
	private NewCityBean cityBean = null;
	private ListView mListView;
	private GraduateAdapter GraduateAdapter;
	private View headerView = null;
	private ImageView ivBack;
	private View contentView = null;
	private TextView btnSearch;// 搜索按钮
	private EditText etSearch;// 搜索文本框
	private CityChoosePopuWindow choosePopuWindow;
	private NewGraduateDataControl getGraduateListTask;
	private List dataList;
	private PullDownView pullDownView;
	private TextView tvArea;
	/**
	 * Stays empty until the current city or a chosen province sets it.
	 */
	private String regionId = "";
	private BasicInfoTableDao basicInfoDao = null;
	/**
	 * Only 1 and 2 trigger a load; any other value just logs and leaves the list empty.
	 */
	private int whereTag;// 宣讲会 和 招聘会 区分
	private TextView tv_title;// 更改页面的标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_graduates_activity);
		// Inflated once here and handed to the popup, which is itself created on the first tap of
		// the area label.
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_city_choose, null);
		initActiveX();
	}

	private void initActiveX() {
		headerView = findViewById(R.id.headerView);
		etSearch = (EditText) findViewById(R.id.etCondition);
		btnSearch = (TextView) findViewById(R.id.sreach);
		btnSearch.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tab_title_content);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		tvArea = (TextView) findViewById(R.id.area);
		tvArea.setOnClickListener(this);
		tvArea.setVisibility(View.VISIBLE);

		whereTag = getIntent().getIntExtra("type", 0);

		// The same list instance goes to both the adapter and the data control, so rows loaded by
		// the control are what the adapter draws.
		if (dataList == null) {
			dataList = new ArrayList();
		}

		basicInfoDao = new BasicInfoTableDao();
		// A non-empty current city is shown and mapped to regionId through getAreaName before the
		// first load reads regionId.
		if (MyApplication.getInstance().getCurCity() != null && !MyApplication.getInstance().getCurCity().equals("")) {
			tvArea.setText(MyApplication.getInstance().getCurCity());
			regionId = basicInfoDao.getAreaName(MyApplication.getInstance().getCurCity());
		}

		mListView = (ListView) findViewById(R.id.homepage_myListView);
		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		// 19001 is only the starting type; getPreach or getRecruitment overwrites it on both the
		// control and the adapter before the first load.
		GraduateAdapter = new GraduateAdapter(getApplicationContext(), dataList, 19001);
		mListView.setAdapter(GraduateAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);

		getGraduateListTask = new NewGraduateDataControl(pullDownView, GraduateAdapter, this, dataList, 19001);
		if (whereTag == 1) {
			tv_title.setText("宣讲会");
			getRecruitment();
			etSearch.setHint("搜索院校关键字");
		} else if (whereTag == 2) {
			tv_title.setText("招聘会");
			getPreach();
		} else {
			Log.i("tag", "宣讲会和招聘会==>err");
		}
	}

	private void getPreach() {
		// The control and the adapter are given the same type together, so rows are rendered for
		// the type that fetched them.
		getGraduateListTask.setRequestyType(19001);
		GraduateAdapter.setRequestType(19001);
		getGraduateListTask.setCondition(etSearch.getEditableText().toString());
		getGraduateListTask.setAreaId(regionId);
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();
	}

	private void getRecruitment() {
		getGraduateListTask.setRequestyType(19002);
		GraduateAdapter.setRequestType(19002);
		getGraduateListTask.setCondition(etSearch.getEditableText().toString());
		getGraduateListTask.setAreaId(regionId);
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden first on every click, whichever view was tapped.
		AndroidUtils.editLoseFocus(etSearch.getWindowToken());
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.area:// 点击地区popupwindow
			if (choosePopuWindow == null) {

				int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
				int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
				// The popup is full screen width and 70% of screen height, so a 1920-pixel-high
				// display gives 1344; later taps reuse it and toggle it open or closed.
				choosePopuWindow = new CityChoosePopuWindow(this, contentView, displayWidth, (int) (displayHeight * 0.7), regionId);
				choosePopuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				choosePopuWindow.setCityChooseListener(TeachinsActivity.this);
				choosePopuWindow.setFocusable(true);
				choosePopuWindow.setOutsideTouchable(true);
				Drawable drawable = getResources().getDrawable(R.drawable.background1);
				choosePopuWindow.setBackgroundDrawable(drawable);

			}
			if (choosePopuWindow.isShowing()) {
				choosePopuWindow.dismiss();
			} else {
				// Restores the last chosen city into the reused popup before it is shown again.
				if (cityBean != null)
					choosePopuWindow.setCityBean(cityBean);
				choosePopuWindow.showAsDropDown(headerView, 0, 0);

			}
			break;
		case R.id.sreach: {// 顶部搜索按钮

			// Reruns the loader chosen in initActiveX with the current search text, without
			// changing whereTag.
			if (whereTag == 1) {
				// 宣讲会
				getRecruitment();
			} else if (whereTag == 2) {
				// 招聘会
				getPreach();
			}
		}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions are offset by one, so row position 1 reads dataList index 0.
		DataInfoBean dataInfo = (DataInfoBean) dataList.get(arg2 - 1);
		Intent it = new Intent();
		it.setClass(TeachinsActivity.this, NewGraduateDetailActivity.class);
		it.putExtra("whereTag", whereTag);
		it.putExtra("id", dataInfo.getId());
		// Passes the control's current request type, for example 19002 when whereTag is 1.
		it.putExtra("type", getGraduateListTask.getRequestyType());
		// Only type 1 waits for a result (request code RESULT_XJH), so attention changes come back for 宣讲会
		// entries only.
		if (whereTag == 1) {
			startActivityForResult(it, ParamKey.RESULT_XJH);
		} else if (whereTag == 2) {
			startActivity(it);
		}
	}

	/**
	 * 带回来的数据我更改了数据，重新刷新一下页面 就OK
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null result returns early and skips super.onActivityResult.
		if (requestCode == ParamKey.RESULT_XJH) {
			if (data == null) {
				return;
			}

			boolean isAttendtion = data.getBooleanExtra("schoolAttendtion", false);
			// A missing id becomes "", and every entry with a matching id is updated, including
			// duplicates.
			String id = StringUtil.formatString(data.getStringExtra("get_id"), "");
			for (int i = 0; i < dataList.size(); i++) {
				DataInfoBean dataInfo = (DataInfoBean) dataList.get(i);
				if (id.equals(dataInfo.getId())) {
					dataInfo.setAttention(isAttendtion);
				}
			}
			GraduateAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void cityChooseCallBackAfter(NewCityBean bean) {
		
		// When formatString reports true for the province id, regionId is reset to ""; otherwise
		// regionId takes the id.
		if (StringUtil.formatString(bean.getProvinceId())) {
			regionId = "";
		} else {
			regionId = bean.getProvinceId();
		}
		tvArea.setText(bean.getProvinceName());
		// The control receives the raw province id rather than regionId, and the search condition
		// it already holds is kept for this reload.
		getGraduateListTask.setAreaId(bean.getProvinceId());
		getGraduateListTask.setAreaType(0);
		getGraduateListTask.prepareStartDataTask();
	}
}
