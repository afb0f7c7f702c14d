/*
 * Lets the user set job-search filters and returns them to the caller. initData reads a SearchMd
 * from the "data" extra, builds one "不限" row per sx_arr entry, and copies any stored choices onto
 * rows 0 to 3. Tapping a row stores selectType and opens a picker with request code OK.
 * onActivityResult uses selectType to write the picker's "Name" and "Value" into both the row and
 * the matching SearchMd field. The done button hands the edited SearchMd back under "data" with
 * RESULT_OK.
 */
package com.elririo.job1001.findwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.ShaiXAdapter;
import com.elririo.db.SearchInfoChoosenActivity;
import com.elririo.job1001.findwork.mode.SearchMd;
import com.elririo.job1001.findwork.mode.SelectItemVo;
import com.elririo.main.MyApplication;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件设置
 */
public class ShaiXuanAct extends BasicActivity {
	/**
	 * Request code for every picker launch, not a result code; onActivityResult matches it and
	 * tells the pickers apart by selectType.
	 */
	private static final int OK = 1;
	/**
	 * Request code for the history screen opened from row 5; results under it go straight to
	 * super.onActivityResult.
	 */
	private static final int HISTORY_CHOOSEN = 292;

	private TextView tvTitle;
	private Button btnRight;
	private ImageView ivBack;
	private ListView mListView;
	private ShaiXAdapter mAdapter;
	private List<SelectItemVo> dataList;
	/**
	 * Remembers which picker was opened last so its result reaches the right row; it stays 0 until
	 * a row is tapped, and 0 matches no case in onActivityResult.
	 */
	private int selectType = 0;
	/**
	 * Filter model edited in place and returned by the done button; rows 0 to 3 mirror its work
	 * year, publish date, xl and work type fields.
	 */
	private SearchMd mSearchMd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaixuan);
		// Views must be bound before initData sets their listeners and texts.
		this.findAllComponent();
		this.initData();
	}

	private void initData() {
		tvTitle.setText("筛选条件");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("完成");
		// The activity itself is the click and item-click listener; onClick switches on view id
		// and onItemClick on row position.
		btnRight.setOnClickListener(this);

		ivBack.setOnClickListener(this);
		mListView.setOnItemClickListener(this);

		dataList = new ArrayList<SelectItemVo>();
		// One row per sx_arr entry, each starting with id "0" and text "不限"; initDatas writes
		// indexes 0 to 3, so the array needs at least four entries.
		String[] arr = getResources().getStringArray(R.array.sx_arr);
		// A missing "data" extra yields a fresh SearchMd, so later code can treat mSearchMd as
		// non-null.
		mSearchMd = (SearchMd) getIntent().getSerializableExtra("data");
		if (mSearchMd == null) {
			mSearchMd = new SearchMd();
		}

		for (int i = 0; i < arr.length; i++) {
			SelectItemVo item = new SelectItemVo();

			item.setId(i);
			item.setName(arr[i]);
			item.setValueId(String.valueOf(0));
			item.setValueStr("不限");
			dataList.add(item);
		}

		// Runs after the default rows exist and before the adapter is built, so the first display
		// already shows the passed-in choices.
		initDatas();

		mAdapter = new ShaiXAdapter(dataList, this);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * Copies each non-null SearchMd choice onto its fixed row, passing the text through
	 * StringUtil.formatString with "不限"; null fields keep the row's default.
	 */
	private void initDatas() {
		if (mSearchMd.getWorkYear() != null) {
			dataList.get(0).setValueId(mSearchMd.getWorkYear().getValueId());
			dataList.get(0).setValueStr(
					StringUtil
							.formatString(mSearchMd.getWorkYear().getValueStr(),
									"不限"));
		}

		if (mSearchMd.getPubshData() != null) {
			dataList.get(1).setValueId(mSearchMd.getPubshData().getValueId());
			dataList.get(1)
					.setValueStr(
							StringUtil.formatString(mSearchMd.getPubshData()
									.getValueStr(), "不限"));
		}

		if (mSearchMd.getXl() != null) {
			dataList.get(2).setValueId(mSearchMd.getXl().getValueId());
			dataList.get(2).setValueStr(
					StringUtil.formatString(mSearchMd.getXl().getValueStr(),
							"不限"));
		}

		if (mSearchMd.getWorkType() != null) {
			dataList.get(3).setValueId(mSearchMd.getWorkType().getValueId());
			dataList.get(3).setValueStr(
					StringUtil.formatString(mSearchMd.getWorkType()
							.getValueStr(), "不限"));
		}

	}

	private void findAllComponent() {
		mListView = (ListView) findViewById(R.id.list);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tab_title_content);
		btnRight = (Button) findViewById(R.id.btnRight);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 and 3 open FindPubshAct with an int "type" extra, rows 1 and 2 open
		// SearchInfoChoosenActivity with a String "ItemType" extra, and row 4 or any row past 5
		// does nothing. Each case sets selectType before launching.
		switch (position) {
		case 0:// 工作经验
			selectType = 100;
			Intent it = new Intent();
			it.putExtra("type", 100);// 枚举类型
			it.setClass(this, FindPubshAct.class);
			startActivityForResult(it, OK);
			break;
		case 1:// 发布时间
			selectType = 3;
			Intent intent = new Intent();
			intent.putExtra("ItemType", "3");
			intent.setClass(this, SearchInfoChoosenActivity.class);
			startActivityForResult(intent, OK);
			break;
		case 2:// 学历
			selectType = 5;
			Intent inn = new Intent();
			inn.putExtra("ItemType", "5");
			inn.setClass(this, SearchInfoChoosenActivity.class);
			startActivityForResult(inn, OK);
			break;
		case 3:// 工作类别
			selectType = 300;
			Intent itt = new Intent();
			itt.putExtra("type", 300);// 枚举类型
			itt.setClass(this, FindPubshAct.class);
			startActivityForResult(itt, OK);
			break;
		case 5:
			// Row 5 opens the history screen only when NetUtils.isLogin returns true for the
			// session's person id.
			if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession()
					.getPersonId(), this, 3)) {
				Intent it5 = new Intent();
				Bundle bd = new Bundle();
				bd.putInt("searchType", 0);
				it5.putExtra("searchData", bd);
				it5.setClass(this, ReserveAndHistoryActivity.class);
				startActivityForResult(it5, HISTORY_CHOOSEN);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.btnRight:
			if (mSearchMd != null) {
				Intent in = new Intent();
				// Uses the same "data" key initData reads, so the returned model can be passed
				// back in to reopen this screen.
				in.putExtra("data", mSearchMd);
				setResult(Activity.RESULT_OK, in);
			}
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == OK) {
			// A cancelled or empty picker result leaves both the row and the model untouched.
			if (resultCode != Activity.RESULT_OK || data == null) {
				return;
			}
			if (mSearchMd == null) {
				mSearchMd = new SearchMd();
			}

			String selfName = data.getStringExtra("Name");
			String selfValue = data.getStringExtra("Value");
			// The picker's "Value" becomes the id and its "Name" the shown text; vo goes into the
			// model while the row receives the same two strings.
			SelectItemVo vo = new SelectItemVo();
			vo.setValueId(selfValue);
			vo.setValueStr(selfName);

			switch (selectType) {
			case 100:
				dataList.get(0).setValueId(selfValue);
				dataList.get(0).setValueStr(selfName);
				mSearchMd.setWorkYear(vo);
				break;

			case 3:
				dataList.get(1).setValueStr(selfName);
				// For publish date, a non-empty value is parsed to int and written back, so "7"
				// stays "7"; an empty value stores "" in both row and model.
				if (!StringUtil.isEmpty(selfValue)) {
					final int day = Integer.parseInt(selfValue);
					vo.setValueId(String.valueOf(day));
					dataList.get(1).setValueId(String.valueOf(day));
				} else {
					vo.setValueId("");
					dataList.get(1).setValueId("");
				}

				mSearchMd.setPubshData(vo);

				break;

			case 5:
				dataList.get(2).setValueId(selfValue);
				dataList.get(2).setValueStr(selfName);
				mSearchMd.setXl(vo);
				break;

			case 300:
				dataList.get(3).setValueId(selfValue);
				dataList.get(3).setValueStr(selfName);
				mSearchMd.setWorkType(vo);
				break;
			default:
				break;
			}

			// Rows were changed in place, so notifying the adapter is enough to redraw them.
			mAdapter.notifyDataSetChanged();

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
