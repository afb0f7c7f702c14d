/*
 * Lists notice templates and hands the tapped one back to the caller. GetResumeSmsTplControl
 * receives the same arrayList as the adapter, together with pullDownView, and prepareStartDataTask
 * starts its load. A tap puts the row as the "bean" extra, sets result code SMSTPL_NOTI and
 * finishes, and CompanyNoticeActivity then copies the template into its form.
 */
package com.elririo.company.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.CompanyNoticeSmsTplAdapter;
import com.elririo.company.detail.controller.GetResumeSmsTplControl;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;
import com.elririo.customview.PullDownView;

import java.util.ArrayList;

/**
 * 简历通知模板展示
 *
 */
public class CompanyNoticeSmsTplActivity extends BasicActivity {
	/**
	 * Used as the result code; it has the same value as CompanyNoticeActivity.NOTI_SMSTPL, though
	 * that activity matches on the request code only.
	 */
	public static final int SMSTPL_NOTI = 1001;

	private ImageView ivBack;
	private TextView titleView;
	private ListView listView;

	private PullDownView pullDownView;
	// 内容区
	private ArrayList<CompanyResumSmsTplMdl> arrayList;
	private CompanyNoticeSmsTplAdapter adapter;
	private GetResumeSmsTplControl smsTplControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_box_activity1);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tab_title_content);
		titleView.setText("通知模版");

		listView = (ListView) findViewById(R.id.data_list);
		listView.setOnItemClickListener(this);

		// The same list instance goes to both the adapter and the control.
		arrayList = new ArrayList<CompanyResumSmsTplMdl>();

		adapter = new CompanyNoticeSmsTplAdapter(this, arrayList);
		listView.setAdapter(adapter);

		pullDownView = (PullDownView) findViewById(R.id.pull_down_view);

		smsTplControl = new GetResumeSmsTplControl(arrayList, pullDownView, adapter, this);
		smsTplControl.prepareStartDataTask();

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// getItemAtPosition reads the row from the adapter, so the cast relies on the adapter
		// holding CompanyResumSmsTplMdl items.
		CompanyResumSmsTplMdl smsTplMdl = (CompanyResumSmsTplMdl) arg0.getItemAtPosition(arg2);
		Intent intent = new Intent();
		intent.putExtra("bean", smsTplMdl);
		setResult(SMSTPL_NOTI, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}
}
