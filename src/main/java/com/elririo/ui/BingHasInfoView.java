/*
 * Shows a pull-down list of answered questions for the current user, backed by an AnsweredAdapter
 * of type "1". The constructor inflates bing_right_hasinfo into this layout and binds an empty
 * list to the adapter. loadData then starts an AnsweredListTask that shares that same list and
 * adapter, so the task fills what the ListView shows. Tapping a row opens QuestionDetailActivity
 * with that row's bean.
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

public class BingHasInfoView extends LinearLayout implements
		AdapterView.OnItemClickListener
{
	private Context context;
	private Activity activity;
	private LayoutInflater linearLayout;
	private View rootView;
	private PullDownView pullDownView;
	private ListView sendListView;
	private View loadingView;

	private AnsweredListTask messageListTask;

	private ArrayList<FirstPageBean> dataList;
	private AnsweredAdapter answeredAdapter;

	/**
	 * Only changed through setFirstLoaded.
	 */
	private boolean isFirstLoaded;

	public BingHasInfoView(Context context, Activity activity)
	{
		super(context);
		this.context = context;
		this.activity = activity;
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}

	private void initView()
	{
		// Attaches the inflated layout to this view, so rootView and this share the same child
		// hierarchy.
		rootView = linearLayout.inflate(R.layout.bing_right_hasinfo, this, true);
		pullDownView = (HomePullDownView) rootView
				.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		sendListView.setDivider(getContext().getResources().getDrawable(
				R.drawable.base_list_divider_drawable));
		sendListView.setDividerHeight(1);
	}

	public void setFirstLoaded(boolean isLoaded)
	{
		this.isFirstLoaded = isLoaded;
	}

	public void loadData()
	{
		// loadData never sets the flag itself, so each call made while it is false builds and
		// starts a new task.
		if (!isFirstLoaded)
		{
			// The task gets the same dataList and adapter that initData bound to the ListView,
			// which is how loaded rows reach the screen.
			messageListTask = new AnsweredListTask(pullDownView,
					answeredAdapter, activity, dataList, loadingView);
			messageListTask.setUserId(MyApplication.getInstance()
					.getPersonSession().getPersonId());
			// Type "1" matches the type given to the adapter in initData.
			messageListTask.setType("1");
			messageListTask.prepareStartDataTask();
		}
	}

	private void initData()
	{
		dataList = new ArrayList<FirstPageBean>();
		answeredAdapter = new AnsweredAdapter(context, dataList, "1");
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
