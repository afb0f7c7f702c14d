/*
 * Shows a pull-down list of question items of type "2" for the current user. The constructor
 * inflates the list and binds an empty list to an AnsweredAdapter. loadData then starts an
 * AnsweredListTask that shares that same list and adapter, so the task fills them and a tap reads
 * from them. Loading runs once unless setFirstLoaded(false) resets the flag, and tapping an item
 * opens QuestionDetailActivity with its bean.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elririo.activity.R;
import com.elririo.adapter.AnsweredAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;
import com.elririo.question.QuestionDetailActivity;
import com.elririo.task.AnsweredListTask;

import java.util.ArrayList;

/**
 * 待处理Layout
 */
public class WeiJieJueView extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context context;
	private Activity activity;
	private View rootView;
	private LayoutInflater linearLayout;
	private ListView sendListView;
	private PullDownView pullDownView;
	private View loadingView;
	/** 数据 */
	private ArrayList<FirstPageBean> dataList;
	/** AnsweredAdapter @AnsweredAdapter */
	private AnsweredAdapter answeredAdapter;
	/** 任务 */
	private AnsweredListTask receivedMessageListTask;

	private boolean isFirstLoaded;// 是否初次加载

	@SuppressWarnings("deprecation")
	public WeiJieJueView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		// Fills its parent as a child of a RelativeLayout.
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		// initView must run first, because initData binds the adapter to the list view it finds.
		initData();
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	private void initView() {
		// Attaches the layout to this view, and the pull-down and list ids are then looked up
		// within it.
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, this, true);

		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);

		sendListView.setDivider(this.getContext().getResources().getDrawable(android.R.color.transparent));
		sendListView.setDividerHeight(1);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		// The guard keeps repeat calls from starting another task; the same dataList and adapter
		// are passed, so results land in what the list already shows.
		if (!isFirstLoaded) {
			receivedMessageListTask = new AnsweredListTask(pullDownView, answeredAdapter, activity, dataList, loadingView);
			receivedMessageListTask.setUserId(MyApplication.getInstance().getPersonSession().getPersonId());
			receivedMessageListTask.setType("2");
			receivedMessageListTask.prepareStartDataTask();
			isFirstLoaded=true;
		}
	}

	/**
	 * 适配器
	 */
	private void initData() {
		dataList = new ArrayList<FirstPageBean>();
		answeredAdapter = new AnsweredAdapter(context, dataList, "2");
		sendListView.setAdapter(answeredAdapter);
		sendListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent questionIntent = new Intent(activity, QuestionDetailActivity.class);
		// The position is shifted by one before indexing dataList, so position 1 opens item 0.
		FirstPageBean question = dataList.get(arg2 - 1);
		// FirstPageBean goes in as an extra, so it must be Serializable or Parcelable.
		questionIntent.putExtra("bean", question);
		activity.startActivity(questionIntent);

	}
}
