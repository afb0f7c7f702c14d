/*
 * A full-size LinearLayout that shows the user's answered questions in a pull-down list and opens
 * a question's detail screen when a row is tapped. The constructor inflates the layout, then binds
 * an adapter to a list that starts empty. loadData hands that same list and adapter, together with
 * the pull-down view and activity, to an AnsweredListTask that fills them. Once
 * setFirstLoaded(true) has been called, loadData does nothing.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 已经解决界面
 */
public class YiJieJueView extends LinearLayout implements AdapterView.OnItemClickListener {

	/** 上下文对象 */
	private Context context;
	/** 已经解决任务类 */
	private AnsweredListTask messageListTask;
	/** 根 View */
	private View rootView;
	/** 可以下拉ListView */
	private PullDownView pullDownView;
	/** listVie控件 */
	private ListView sendListView;
	/** 布局填充 */
	private LayoutInflater linearLayout;
	/** 已解决ListItem描述列表 */
	private ArrayList<FirstPageBean> dataList;
	/** 数据绑定适配器 */
	private AnsweredAdapter answeredAdapter;
	/** 第一次加载 */
	private boolean isFirstLoaded;

	/** 加载数据视图 */
	private View loadingView;
	/** Activity对象 */
	private Activity activity;

	/**
	 * 已解决构造方法
	 * 
	 * @param context
	 */
	public YiJieJueView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
		linearLayout = LayoutInflater.from(context);
		// initView must run before initData, because initData binds the adapter to the ListView
		// that initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化VIEW
	 */
	private void initView() {
		// With attachToRoot true, inflate returns the root it was given, so rootView is this view
		// itself.
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, this, true);
		// The view behind this id must be a HomePullDownView, or the cast fails.
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		// 添加列表项的分隔线
		sendListView.setDivider(getContext().getResources().getDrawable(R.drawable.base_list_divider_drawable));
		// 设置分割线高度
		sendListView.setDividerHeight(1);
	}

	/**
	 * 设置第一次是否加载
	 * 
	 * @param isFirstLoaded
	 */
	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Only a view not yet marked as loaded starts a task, and each call while unmarked builds
		// a new one.
		if (!isFirstLoaded) {
			// The task gets the same dataList and adapter that initData bound to the ListView, so
			// rows it adds show up in this list.
			messageListTask = new AnsweredListTask(pullDownView, answeredAdapter, activity, dataList, loadingView);
			messageListTask.setUserId(MyApplication.getInstance().getPersonSession().getPersonId());
			// The type "1" here matches the "1" given to the AnsweredAdapter in initData.
			messageListTask.setType("1");
			messageListTask.prepareStartDataTask();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dataList = new ArrayList<FirstPageBean>();
		answeredAdapter = new AnsweredAdapter(context, dataList, "1");
		sendListView.setAdapter(answeredAdapter);
		sendListView.setOnItemClickListener(this);
	}

	/**
	 * list item 点击监听
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent questionIntent = new Intent(activity, QuestionDetailActivity.class);
		// The position is shifted down by one before indexing, so the row at position 1 opens
		// dataList element 0.
		FirstPageBean question = dataList.get(arg2 - 1);
		questionIntent.putExtra("bean", question);
		activity.startActivity(questionIntent);
	}
}
