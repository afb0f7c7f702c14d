/*
 * A full-size LinearLayout that shows a pull-down list of answer beans and fills it once, through
 * a MyAnswerListTask, on the first loadData call. The task gets the same pull-down view, adapter
 * and dataList the list view shows, so its results land in the rows on screen. A tap opens
 * AnswerActivity for a result, passing the tapped bean and its dataList index. delAnswerList later
 * removes a row by that index.
 */
package com.elririo.answer;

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
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;

import java.util.ArrayList;

public class NoAnsweredView extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context context;
	private Activity activity;
	private LayoutInflater linearLayout;
	private View rootView;
	private PullDownView pullDownView;
	private ListView sendListView;
	private MyAnsweredAdapter answeredAdapter;
	private boolean isFirstLoaded;
	private MyAnswerListTask myAnswerListTask;
	private ArrayList<BasicBean> dataList;
	private View loadingView;

	public NoAnsweredView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(context);
		// initView must run before initData, because initData attaches the adapter to the list
		// view that initView finds.
		initView();
		initData();
	}

	private void initView() {
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, NoAnsweredView.this, true);
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		sendListView.setDivider(getContext().getResources().getDrawable(
				android.R.color.transparent));
		sendListView.setDividerHeight(1);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		// Guards against a second fetch; calling setFirstLoaded(false) lets the next loadData
		// start the task again.
		if (!isFirstLoaded) {
			myAnswerListTask = new MyAnswerListTask(pullDownView, answeredAdapter, activity,
					dataList, loadingView, 2);
			myAnswerListTask.setUserId(MyApplication.getInstance().getPersonSession().getPersonId());
			myAnswerListTask.setType("2");
			// dataList and answeredAdapter already exist here, since initData ran in the
			// constructor.
			myAnswerListTask.prepareStartDataTask();
			isFirstLoaded = true;
		}
	}

	private void initData() {
		dataList = new ArrayList<BasicBean>();
		answeredAdapter = new MyAnsweredAdapter(context, dataList);
		sendListView.setAdapter(answeredAdapter);
		sendListView.setOnItemClickListener(this);
	}

	/**
	 * position indexes dataList directly, with no shift, matching the "position" extra that
	 * onItemClick sends.
	 */
	public void delAnswerList(int position) {
		dataList.remove(position);
		answeredAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent questionIntent = new Intent(activity, AnswerActivity.class);
		// Tap positions are shifted down by one to index dataList: a tap at position 3 reads
		// dataList.get(2) and sends 2 as "position".
		FirstPageBean question = (FirstPageBean) dataList.get(position - 1);
		questionIntent.putExtra("bean", question);
		questionIntent.putExtra("position", position - 1);
		// Request code 1000 identifies this launch when the activity receives the result.
		activity.startActivityForResult(questionIntent, 1000);
	}

	public void destoryBitmap() {
		if (answeredAdapter != null) {
			answeredAdapter.destoryBitmap();
		}
	}
}
