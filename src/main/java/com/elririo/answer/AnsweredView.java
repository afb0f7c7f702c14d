/*
 * Tab view listing the answers the logged-in user has already given. The constructor inflates a
 * pull-down list and creates one dataList, which it shares with MyAnAdapter. loadData hands that
 * same list and adapter to a MyAnswerListTask of type "1", so rows the task adds appear in this
 * list. loadData fetches only while isFirstLoaded is false, and MyAnswerActivity sets it to true
 * after the first fetch. Tapping a row opens QuestionDetailActivity with that row's bean.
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
import com.elririo.question.QuestionDetailActivity;

import java.util.ArrayList;

public class AnsweredView extends LinearLayout implements AdapterView.OnItemClickListener {
	private PullDownView pullDownView;
	private ListView sendListView;
	private Context context;
	private MyAnAdapter myAnAdapter;
	private View loadingView;
	private LayoutInflater linearLayout;
	private ArrayList<BasicBean> dataList;
	private MyAnswerListTask myAnswerListTask;
	private View rootView;
	/**
	 * False until the owner calls setFirstLoaded(true); while it is false, each loadData call
	 * starts a fresh fetch.
	 */
	private boolean isFirstLoaded;
	private Activity activity;

	public AnsweredView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}

	private void initView() {
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview,
				this, true);
		pullDownView = (HomePullDownView) rootView
				.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView
				.findViewById(R.id.homepage_myListView);
		sendListView.setDivider(getContext().getResources().getDrawable(
				R.drawable.base_list_divider_drawable));
		sendListView.setDividerHeight(1);

	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		if (!isFirstLoaded) {
			// Tag 1 selects the "no answers" empty message. The task clears and fills dataList in
			// place, so the adapter must keep this same list object.
			myAnswerListTask = new MyAnswerListTask(pullDownView, myAnAdapter,
					activity, dataList, loadingView, 1);
			myAnswerListTask.setUserId(MyApplication.getInstance()
					.getPersonSession().getPersonId());
			// "1" makes the task request the answered-question list and parse it with the answer
			// parser.
			myAnswerListTask.setType("1");
			myAnswerListTask.prepareStartDataTask();
		}

	}

	private void initData() {
		dataList = new ArrayList<BasicBean>();
		myAnAdapter = new MyAnAdapter(context, dataList, MyApplication
				.getInstance().getPersonSession().getPic());
		sendListView.setAdapter(myAnAdapter);
		sendListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent questionIntent = new Intent(activity,
				QuestionDetailActivity.class);
		// The list has a header row, so item positions start at 1
		FirstPageBean question = (FirstPageBean) dataList.get(position - 1);
		questionIntent.putExtra("bean", question);
		activity.startActivity(questionIntent);
	}

	/**
	 * Recycles the adapter's default avatar. Call it only once the list will not draw again, as
	 * MyAnswerActivity does in onDestroy.
	 */
	public void destoryBitmap() {
		if (myAnAdapter != null) {
			myAnAdapter.destoryBitmap();
		}

	}
}
