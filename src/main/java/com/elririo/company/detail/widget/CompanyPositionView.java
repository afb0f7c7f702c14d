/*
 * Shows a company's positions as a pull-down list and, when a row is tapped, hands the chosen
 * position back to the hosting activity as its result. The constructor inflates the layout and
 * binds an adapter to the shared dataList. loadData then builds a GetPositionControl over that
 * same list, adapter and pull-down view, so whatever the controller puts in the list is what the
 * adapter shows. Call setFormType before loadData, because the controller receives formType only
 * when it is created.
 */
package com.elririo.company.detail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.adapter.PositionWeiyAdapter;
import com.elririo.company.detail.controller.GetPositionControl;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;

import java.util.ArrayList;

public class CompanyPositionView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	private LayoutInflater linearLayout;/* 根据XML文件生成View */

	private View rootView;

	private Activity activity;

	private PullDownView pullDownView;/* 自定义ListView */

	private ListView sendListView;/* 职位列表 */

	private GetPositionControl positionControl = null;
	private PositionWeiyAdapter adapter; /* 适配器 */

	private String companyId; /* 公司ID */

	private ArrayList<CompanyPositionMdl> dataList = null; /* 列表数据 */

	/**
	 * Makes loadData build and start the controller only once; setFirstLoaded(false) lets a later
	 * loadData call build a fresh one.
	 */
	private boolean isFirstLoaded; /* 是否被加载过 */
	private String formType; /* 数据来源 */

	public CompanyPositionView(Context context, Activity activity,
			String companyId) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.activity = activity;
		this.companyId = companyId;
		linearLayout = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, this,
				true);
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		dataList = new ArrayList<CompanyPositionMdl>();
		adapter = new PositionWeiyAdapter(activity, dataList);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		// A transparent divider with height 1 leaves a one-pixel gap between rows but no visible
		// line.
		sendListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
		sendListView.setOnItemClickListener(this);
		sendListView.setDividerHeight(1);
		sendListView.setAdapter(adapter);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		if (!isFirstLoaded) {/* 第一次被加载 */
			positionControl = new GetPositionControl(pullDownView, adapter,
					activity, dataList, companyId);
			positionControl.setFormType(formType);
			positionControl.prepareStartDataTask();
			isFirstLoaded = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CompanyPositionMdl bean = (CompanyPositionMdl) parent
				.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("PositionBean", bean);
		// Returns result code 1002 with the tapped position under "PositionBean", then finishes at
		// once so the caller receives it.
		activity.setResult(1002, data);
		activity.finish();
	}

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
		// Also passes the value to the adapter, so rows are drawn for the same source that the
		// controller is later created with.
		this.adapter.setFormType(formType);
	}
}
