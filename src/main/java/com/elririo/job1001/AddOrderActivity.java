/*
 * Lets the user pick a new subscription by walking a four-level list: event type, school or
 * region, province, then the places within a province. The list view's tag holds the current level
 * (1 to 4), and onItemClick, the back button and the back key all read it to decide which cached
 * level list to hand to the shared adapter. A school choice opens OrderDetailActivity and relays
 * its result. A region choice posts the subscription through AddOrderTask, whose callback returns
 * the added list to the caller. Levels one to three are built lazily and reused; level four is
 * reloaded only when the province changes.
 */
package com.elririo.job1001;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.AddOrderAdapter;
import com.elririo.connect.JsonParams;
import com.elririo.db.RegionDataBase;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.RegionInfoBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.AddOrderTask;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新添订阅列表
 *
 */
public class AddOrderActivity extends BasicActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Request code for OrderDetailActivity; onActivityResult matches it before forwarding the
	 * result.
	 */
	private final static int RESULT_CODE = 1;
	private AddOrderAdapter addAdapter;// 适配器
	/**
	 * Level-one position that secondLevel was last built for; -1 forces the first build.
	 */
	private int lastPosition = -1;
	/**
	 * Province whose details are currently in fourthLevel; compared to skip reloading the same
	 * province.
	 */
	private String lastProvinceId = null;
	private ListView listview;
	private ArrayList<RegionInfoBean> dataList;
	private AddOrderTask addOrderTask;
	private CustomProgressDialog egProgressDialog;// 载入进度条
	/**
	 * Set from the level-one position and sent to the server as orderType + 1, so 0 becomes 1.
	 */
	private int orderType = -1;// 0代表宣讲会，1代表招聘会
	/**
	 * Derived in the level-two click: position 0 stays 0 and position 1 becomes 2. No other value
	 * is assigned, and it selects detail screen versus direct insert.
	 */
	private int cityOrother = -1;// 0代表学校，2代表地区

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_order_activity);
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		tvTitle.setText(R.string.add_order);
		Button goBack = (Button) findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Walks back one level. Level 3 reuses lastPosition so the level-two list matches
				// the earlier choice.
				int tag = (Integer) listview.getTag();
				switch (tag) {
				case 1:
					AddOrderActivity.this.finish();
					break;
				case 2:
					firstLevelData();
					addAdapter.addNewLevelData(firstLevel);
					listview.setTag(1);
					break;
				case 3:
					secondLevelData(lastPosition);
					addAdapter.addNewLevelData(secondLevel);
					listview.setTag(2);
					break;
				case 4:
					thirdLevelData();
					addAdapter.addNewLevelData(thirdLevel);
					listview.setTag(3);
					break;
				}
			}
		});
		listview = (ListView) findViewById(R.id.add_order_listview);
		listview.setOnItemClickListener(this);
		listview.setTag(1);
		firstLevelData();
		dataList = new ArrayList<RegionInfoBean>();
		dataList.addAll(firstLevel);
		addAdapter = new AddOrderAdapter(this, dataList);
		listview.setAdapter(addAdapter);
		addOrderTask = new AddOrderTask(this);
		// Runs once the server call started by insertRgData completes. egProgressDialog is set
		// there before the task is bound, so dismiss() has a dialog to close. The parameter is
		// cast to a list of maps and passed back as "addOrderList".
		addOrderTask.setTaskCallBack(new TaskCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void taskCallBack(boolean result, Object parms) {
				egProgressDialog.dismiss();
				ArrayList<HashMap<String, String>> addList = (ArrayList<HashMap<String, String>>) parms;
				Intent it = new Intent();
				it.putExtra("addOrderList", addList);
				setResult(RESULT_OK, it);
				AddOrderActivity.this.finish();
			}
		});
	}

	private ArrayList<RegionInfoBean> firstLevel;// 第一级数据源
	private ArrayList<RegionInfoBean> secondLevel;// 第二级数据源
	private ArrayList<RegionInfoBean> thirdLevel;// 第三级数据源，所有省份
	private ArrayList<RegionInfoBean> fourthLevel;// 第四级数据源

	/** 第一级数据源 */
	private void firstLevelData() {
		// Built once, with two fixed entries: presentation at index 0 and recruitment at index 1.
		if (firstLevel == null || firstLevel.isEmpty()) {
			firstLevel = new ArrayList<RegionInfoBean>();
			RegionInfoBean bean = new RegionInfoBean();
			bean.setSelfName(getString(R.string.presentation));
			firstLevel.add(bean);
			bean = new RegionInfoBean();
			bean.setSelfName(getString(R.string.recuitment));
			firstLevel.add(bean);
		}
	}

	/** 第三级数据源 */
	private void thirdLevelData() {
		if (thirdLevel == null || thirdLevel.isEmpty()) {
			thirdLevel = RegionDataBase.getProvince();
		}
	}

	/** 第四级数据源 */
	private void fourthLevelData(String provinceId) {
		// TextUtils.equals treats two nulls as equal, so a repeated id, including null, keeps the
		// earlier query result.
		if (!TextUtils.equals(lastProvinceId, provinceId)) {
			fourthLevel = RegionDataBase.getProvinceDetail(provinceId);
		}
		lastProvinceId = provinceId;
	}

	/** 第二级数据源 */
	private void secondLevelData(int position) {
		// Going back from level 3 passes the same position, so the existing list is kept as it is.
		// A different position clears the list and then always allocates a new one, because it is
		// empty after clearing.
		if (position != lastPosition) {
			lastPosition = position;
			if (secondLevel != null) {
				secondLevel.clear();
			}
			if (secondLevel == null || secondLevel.isEmpty()) {
				secondLevel = new ArrayList<RegionInfoBean>();
			}
			RegionInfoBean bean = new RegionInfoBean();
			bean.setSelfName(getString(R.string.school));
			secondLevel.add(bean);
			// Both branches add the same region entry, so the level always holds school at 0 and
			// region at 1.
			switch (position) {
			case 0:
				bean = new RegionInfoBean();
				bean.setSelfName(getString(R.string.region));
				secondLevel.add(bean);
				break;
			case 1:
				bean = new RegionInfoBean();
				bean.setSelfName(getString(R.string.region));
				secondLevel.add(bean);
				break;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RegionInfoBean cityInfo = null;
		int tag = (Integer) parent.getTag();
		switch (tag) {
		case 1:
			orderType = position;
			secondLevelData(position);
			addAdapter.addNewLevelData(secondLevel);
			listview.setTag(2);
			break;
		case 2:
			if (position == 0) {
				cityOrother = position;
			} else {
				cityOrother = position + 1;
			}
			thirdLevelData();
			addAdapter.addNewLevelData(thirdLevel);
			listview.setTag(3);
			break;
		case 3:
			RegionInfoBean infoBean = (RegionInfoBean) parent
					.getItemAtPosition(position);
			// Hot entries are handled at province level and never open level 4; the others drill
			// into fourthLevel for that province.
			boolean isHot = infoBean.isHot();
			if (isHot) {
				switch (cityOrother) {
				case 0:
					// The last argument "1" marks a province-level pick here; level-four picks
					// pass "2".
					startOrderDetailActivity(cityOrother, orderType,
							infoBean.getSelfName(), infoBean.getSelfId(), "1");
					break;
				case 2:
					insertRgData(infoBean);
					break;
				}
			} else {
				fourthLevelData(infoBean.getSelfId());
				addAdapter.addNewLevelData(fourthLevel);
				listview.setTag(4);
			}
			break;
		case 4:
			cityInfo = (RegionInfoBean) parent.getItemAtPosition(position);
			switch (cityOrother) {
			case 0:
				startOrderDetailActivity(cityOrother, orderType,
						cityInfo.getSelfName(), cityInfo.getSelfId(), "2");
				break;
			case 2:
				insertRgData(cityInfo);
				break;
			}
			break;
		}
	}

	/**
	 * The cityOrther parameter shadows the field and is the value that gets sent.
	 */
	private void startOrderDetailActivity(int cityOrther, int orderType,
			String cityName, String cityId, String cityLevel) {
		Intent it = new Intent();
		it.setClass(this, OrderDetailActivity.class);
		it.putExtra("cityOrother", cityOrther);
		it.putExtra("orderType", orderType);
		it.putExtra("cityId", cityId);
		it.putExtra("cityName", cityName);
		it.putExtra("cityLevel", cityLevel);
		startActivityForResult(it, RESULT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is forwarded to this activity's caller. The finish is delayed
		// by 500 ms through a Handler on the main thread.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_CODE:
				if (data != null) {
					setResult(RESULT_OK, data);
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AddOrderActivity.this.finish();
					}
				}, 500);
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			int tag = (Integer) listview.getTag();
			switch (tag) {
			case 1:
				// At the top level, the key goes to the default back behavior, which closes the
				// screen.
				return super.onKeyDown(keyCode, event);
			case 2:
				firstLevelData();
				addAdapter.addNewLevelData(firstLevel);
				listview.setTag(1);
				// Returning true consumes the back key, so it steps up one level instead of
				// closing.
				return true;
			case 3:
				secondLevelData(lastPosition);
				addAdapter.addNewLevelData(secondLevel);
				listview.setTag(2);
				return true;
			case 4:
				thirdLevelData();
				addAdapter.addNewLevelData(thirdLevel);
				listview.setTag(3);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 将订阅信息插入服务器 */
	private boolean insertRgData(RegionInfoBean regionInfo) {
		String regionId = regionInfo.getSelfId();
		String regionName = regionInfo.getSelfName();
		String uId = SharedPreferencesHelper.getString(this,
				"save_userid", "");
		// A new dialog is created for each insert. The dialog is shown before the task starts so
		// the callback can dismiss it.
		egProgressDialog = new CustomProgressDialog(this);
		egProgressDialog.setMessage(R.string.add_order_doing);
		egProgressDialog.show();
		// The user id comes from shared preferences, with an empty default. The four empty strings
		// and both ints are passed positionally, so the order must match JsonParams.addOrder.
		addOrderTask.bindAddOrderTask(JsonParams.addOrder(uId, "", "", "", "",
				regionId, regionName, orderType + 1, cityOrother));
		return false;
	}

}
