/*
 * Fills the screen with a pull-down list of special-document items and hands the tapped item to
 * IntentUtil. The constructor creates the inflater, an empty list and an adapter over that list,
 * inflates the pull-down layout into this view, then binds the adapter. loadData gives the
 * pull-down view, adapter, activity and the same list to a GetSpecialDocumentTask and starts it,
 * unless setFirstLoaded(true) was called first.
 */
package com.elririo.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.adapter.SpecialListAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.elanutil.IntentUtil;
import com.elririo.entity.SpecialItemBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.task.GetSpecialDocumentTask;

import java.util.ArrayList;

public class SpecialDocumentView extends LinearLayout implements AdapterView.OnItemClickListener {
	private View rootView;
	private Activity activity;
	private LayoutInflater inflater;
	private HomePullDownView mPullDownView;
	private ListView mListView;
	private ArrayList<BasicBean> dataList;
	private SpecialListAdapter mListAdapter;
	/**
	 * Only setFirstLoaded changes this; while it is false, every loadData call builds and starts a
	 * fresh task.
	 */
	private boolean isFirstLoaded = false;
	private final int TIME = 3000;
	private GetSpecialDocumentTask pullDownListTask;

	public SpecialDocumentView(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		// initData must run first because initView inflates through the inflater it creates, and
		// the adapter can only be bound after initView has found the list view.
		initData();
		initView();
		
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		
	}

	private void initData() {
		inflater = LayoutInflater.from(activity);
		dataList = new ArrayList<BasicBean>();
		mListAdapter = new SpecialListAdapter(activity, dataList);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// With attachToRoot true, the layout becomes a child of this view and inflate returns this
		// view itself.
		rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
		mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);

		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// ListView positions count header views, so with one header a tap at position 1 maps to
		// adapter item 0; the item is cast to SpecialItemBean.
		SpecialItemBean bean=(SpecialItemBean) mListAdapter.getItem(position - mListView.getHeaderViewsCount());
		new IntentUtil(activity).sendString(bean);
	}


	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void loadData() {
		if (!isFirstLoaded) {
			pullDownListTask = new GetSpecialDocumentTask(mPullDownView, mListAdapter, activity, dataList);
			pullDownListTask.prepareStartDataTask();
		}
	}

}
