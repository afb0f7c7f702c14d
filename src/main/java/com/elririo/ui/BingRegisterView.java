/*
 * Shows a pull-down list of answered questions for the current user, backed by an AnsweredAdapter
 * of type "2". The two-argument constructor inflates bing_left_register into this layout, sets a
 * transparent divider and binds an empty list to the adapter. On its first call, loadData starts
 * an AnsweredListTask that fills that shared list and adapter, then marks itself as loaded.
 * Tapping a row opens QuestionDetailActivity with that row's bean.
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

import com.elririo.activity.R;
import com.elririo.adapter.AnsweredAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;
import com.elririo.question.QuestionDetailActivity;
import com.elririo.task.AnsweredListTask;

import java.util.ArrayList;

public class BingRegisterView extends LinearLayout implements
		AdapterView.OnItemClickListener
{
	private Context context;
	private Activity activity;
	private LayoutInflater linearLayout;
	private View rootView;
	private boolean isFirstLoaded;

	private PullDownView pullDownView;
	private ListView sendListView;
	private View loadingView;
	private AnsweredListTask receivedMessageListTask;
	private ArrayList<FirstPageBean> dataList;
	private AnsweredAdapter answeredAdapter;

	/**
	 * Runs no setup: initView and initData are skipped, so the list, adapter and task fields stay
	 * unset.
	 */
	public BingRegisterView(Context context)
	{
		super(context);
	}

	public BingRegisterView(Context context, Activity activity)
	{
		super(context);
		this.context = context;
		this.activity = activity;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}

	private void initView()
	{
		// Attaches the inflated layout to this view, so rootView and this share the same child
		// hierarchy.
		rootView = linearLayout.inflate(R.layout.bing_left_register, this, true);
		pullDownView = (HomePullDownView) rootView
				.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView
				.findViewById(R.id.homepage_myListView);
		// The divider is transparent yet still takes up 1 pixel of height between rows.
		sendListView.setDivider(getContext().getResources().getDrawable(
				android.R.color.transparent));
		sendListView.setDividerHeight(1);
	}

	public void setFirstLoaded(boolean isLoaded)
	{
		this.isFirstLoaded = isLoaded;
	}

	public void loadData()
	{
		// Only the first call while the flag is false starts a task; setFirstLoaded(false) allows
		// another load.
		if (!isFirstLoaded)
		{
			// Shares the adapter and list bound in initData, so the task's results appear in this
			// ListView.
			receivedMessageListTask = new AnsweredListTask(pullDownView,
					answeredAdapter, activity, dataList, loadingView);
			receivedMessageListTask.setUserId(MyApplication.getInstance()
					.getPersonSession().getPersonId());
			// Type "2" matches the type given to the adapter in initData.
			receivedMessageListTask.setType("2");
			receivedMessageListTask.prepareStartDataTask();
			isFirstLoaded = true;
		}
	}

	private void initData()
	{
		dataList = new ArrayList<FirstPageBean>();
		answeredAdapter = new AnsweredAdapter(context, dataList, "2");
		sendListView.setAdapter(answeredAdapter);
		sendListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent questionIntent = new Intent(activity,
				QuestionDetailActivity.class);
		// The clicked position is shifted down by one before indexing dataList, so position 1
		// reads element 0.
		FirstPageBean bean = dataList.get(position - 1);
		questionIntent.putExtra("bean", bean);
		activity.startActivity(questionIntent);
	}
}
