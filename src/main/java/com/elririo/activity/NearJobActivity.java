/*
 * Search form for nearby jobs. The range row opens NearJuliActivity (request 1006) and the
 * industry row opens SearchInfoChoosenActivity2 (request 1008). Their results update the labels
 * and the nearCount and hyId fields. btnSearch passes those fields to MapNearDataActivity.
 * initData sets the defaults, industry "1000" and range "3", which are used when nothing is
 * chosen.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.db.SearchInfoChoosenActivity2;
import com.quaranor.util.StringUtil;

public class NearJobActivity extends BasicActivity {
	private ImageView ivBack;
	private TextView tab_title_content;
	private RelativeLayout llfenlei;
	private RelativeLayout llfanwei;
	private Button btnSearch;
	private TextView tvFanwei;
	private TextView tvHangye;
	private String nearCount;
	private String hyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_job);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		// Each view here uses the activity as its listener, and all of them are dispatched in
		// onClick.
		ivBack.setOnClickListener(this);
		tab_title_content = (TextView) findViewById(R.id.tab_title_content);
		tab_title_content.setText("身边招聘");
		llfanwei = (RelativeLayout) findViewById(R.id.llfanwei);
		llfanwei.setOnClickListener(this);
		llfenlei = (RelativeLayout) findViewById(R.id.llfenlei);
		llfenlei.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		tvFanwei = (TextView) findViewById(R.id.tvFanwei);
		tvHangye = (TextView) findViewById(R.id.tvHangye);
	}

	private void initData() {
		hyId = "1000";
		nearCount = "3";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This intent is used by the search case. The industry case replaces it with its own
		// intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnSearch:
			intent.setClass(this, MapNearDataActivity.class);
			intent.putExtra("hid", hyId);
			intent.putExtra("nearCount", nearCount);
			startActivity(intent);
			break;
		case R.id.ivBack:
			finish();
			break;
		case R.id.llfanwei:
			Intent intent1 = new Intent(this, NearJuliActivity.class);
			startActivityForResult(intent1, 1006);
			break;
		case R.id.llfenlei:
			intent = new Intent(this, SearchInfoChoosenActivity2.class);
			intent.putExtra("ItemType", "2");
			intent.putExtra("allTrade", "1");
			startActivityForResult(intent, 1008);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any reply carrying data is accepted whatever its result code. NearJuliActivity replies
		// with code 1006, not RESULT_OK.
		if (data != null) {
			switch (requestCode) {
			case 1006:
				String selfName = data.getStringExtra("name");
				String selfValue = data.getStringExtra("value");
				tvFanwei.setText(selfName);
				// The range value becomes the nearCount extra for the next search.
				nearCount = selfValue;
				break;
			case 1008:
				String name = data.getStringExtra("Name");
				String value = data.getStringExtra("Value");
				tvHangye.setText(name);
				// When StringUtil.formatString returns true for the value, hyId goes back to the
				// "1000" default from initData. Otherwise the chosen value is used.
				if(StringUtil.formatString(value)){
					hyId = "1000";
				}else{
					hyId = value;
				}
				break;
			}
		}
	}
}
