/*
 * Lists the shares published by the current person and opens the matching detail screen for a
 * tapped item. The person id comes from the application's PersonSession. A PublishListTask fills
 * dataList, which the UserCenterAdapter displays, and uses the pull-down view. initView must run
 * before initData, because initData uses the session and the list view that initView sets.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elririo.adapter.UserCenterAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.UserShareBean;
import com.elririo.manager.ExitManager;
import com.elririo.task.PublishListTask;

import java.util.ArrayList;

public class MyPublishActivity extends BasicActivity {

	private Button btnBack;
	private View loadingView;
	private ListView mListView;
	private PullDownView pulldownView;
	private CustomDialog customDialog;
	private ArrayList<UserShareBean> dataList;
	private UserCenterAdapter adapter;
	private UserShareBean userShareBean = null;
	private PublishListTask publishListTask;

	private PersonSession personSession;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 添加Activity到堆栈 */  
	    ExitManager.getInstance().addActivity(this); 
		setContentView(R.layout.activity_my_publish);
		initView();
		initData();
	}

	private void initView() {
		personSession = ((MyApplication)getApplication()).getPersonSession();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		// the layout's search row belongs to the job search that shares it
		findViewById(R.id.input).setVisibility(View.GONE);
		pulldownView = (PullDownView) findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) findViewById(R.id.homepage_myListView);
	}

	private void initData() {
		dataList = new ArrayList<UserShareBean>();
		adapter = new UserCenterAdapter(this, dataList, 0);
		mListView.setAdapter(adapter);
		mListView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		mListView.setDividerHeight(15);
		mListView.setOnItemClickListener(this);
		// The task receives the same list the adapter shows, so rows it loads are displayed
		// through this adapter.
		publishListTask = new PublishListTask(pulldownView, adapter, this, dataList, loadingView);
		publishListTask.setUserId(personSession.getPersonId());
		publishListTask.prepareStartDataTask();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnBack) {
			finish();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// position-1 treats the list as having one row above the data, so position 1 maps to the
		// adapter's first item.
		userShareBean = (UserShareBean) adapter.getItem(position-1);
		// Items whose pro_id is the string "29" open ShowShareDocumentActivtiy with only the
		// article id and title; all others pass the whole bean to ShowShareActivity. Calling
		// equals on the literal avoids a failure when pro_id is null.
		if("29".equals(userShareBean.getPro_id())){
			Intent intent = new Intent(this, ShowShareDocumentActivtiy.class);
			intent.putExtra("articleId", userShareBean.getArticle_id());
			intent.putExtra("titleName", userShareBean.getTitle());
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, ShowShareActivity.class);
			intent.putExtra("userShareBean", userShareBean);
			startActivity(intent);
		}
	}
}
