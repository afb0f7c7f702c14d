package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.adapter.GraduateAdapter;
import com.elririo.connect.NewGraduateDataControl;
import com.elririo.customview.PullDownView;
import com.elririo.entity.DataInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某所学校的校园宣讲会列表，学校由 "sid" 传入
 */
public class MyXjhActivity extends BasicActivity {
	private ListView mListView;
	private PullDownView pullDownView;
	private GraduateAdapter graduateAdapter;
	private NewGraduateDataControl xjhListTask;
	private List dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_graduates_activity);
		initActiveX();
	}

	private void initActiveX() {
		((TextView) findViewById(R.id.tab_title_content)).setText("校园宣讲会");
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		// 本页只列出一所学校的宣讲会，不用搜索和地区
		findViewById(R.id.sreach).setVisibility(View.GONE);
		findViewById(R.id.area).setVisibility(View.GONE);
		findViewById(R.id.etCondition).setVisibility(View.GONE);

		dataList = new ArrayList();
		mListView = (ListView) findViewById(R.id.homepage_myListView);
		pullDownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		graduateAdapter = new GraduateAdapter(getApplicationContext(), dataList, 19003);
		mListView.setAdapter(graduateAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);

		xjhListTask = new NewGraduateDataControl(pullDownView, graduateAdapter, this, dataList, 19003);
		xjhListTask.setSid(getIntent().getStringExtra("sid"));
		xjhListTask.prepareStartDataTask();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataInfoBean dataInfo = (DataInfoBean) dataList.get(position - mListView.getHeaderViewsCount());
		Intent it = new Intent();
		it.setClass(this, NewGraduateDetailActivity.class);
		// 宣讲会详情
		it.putExtra("whereTag", 1);
		it.putExtra("id", dataInfo.getId());
		it.putExtra("type", 19003);
		startActivity(it);
	}
}
