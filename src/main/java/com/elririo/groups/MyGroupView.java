/*
 * A full-size panel that lists the user's groups through a MyGroupListTask and is the default
 * panel of MyGroupActivity. It inflates the shared pull-down list layout into itself and binds a
 * MyCreateGroupListAdapter to an empty dataList. loadData hands that same list and adapter, with
 * the session's person id, to the task and starts it. isFirstLoaded gates loadData, so once the
 * host marks the panel loaded, further calls do nothing. A row tap opens GroupDetailsActivity for
 * that group.
 */
package com.elririo.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elririo.activity.R;
import com.elririo.adapter.MyCreateGroupListAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.task.MyGroupListTask;

import java.util.ArrayList;

/**
 * @ClassName: MyGroupView
 * @功能(Function): 用于获取我加入的群组和我创建的群组
 */
public class MyGroupView extends LinearLayout  implements
			AdapterView.OnItemClickListener {
	
	private boolean isFirstLoaded = false;

	private LayoutInflater inflater;
	private Activity activity;

	private View rootView;
	
	private HomePullDownView mPullDownView;
	private ListView mListView;
	
	private View loadingView;
	private ArrayList<BasicBean> dataList;
	private MyGroupListTask groupListTask = null;
	private PersonSession session ; 
	private MyCreateGroupListAdapter myCreateGroupListAdapter = null;
	public MyGroupView(Activity activity) {
		super(activity);
		this.activity = activity;
		// The session is read once here and supplies the person id on every load.
		session  = ((MyApplication)activity.getApplication()).getPersonSession();
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		inflater = LayoutInflater.from(activity);
		initView();
		initData();
	}
	/**
	 * @方法目的：初始化界面
	 */
	private void initView(){
		// attachToRoot true adds the layout as this view's child and returns this view, so
		// rootView is this.
		rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
		
		mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		
		mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		
		mListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
		// A transparent 15-pixel divider leaves a blank gap between rows.
		mListView.setDividerHeight(15);
	}
	/**
	 * @方法目的：初始化数据
	 */
	private void initData(){
		dataList = new ArrayList<BasicBean>();
		
		myCreateGroupListAdapter = new MyCreateGroupListAdapter(activity, dataList);

		mListView.setAdapter(myCreateGroupListAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}
	/**
	 * 方法目的：瞬时开始数据加载
	 */
	public void loadData(){
		// Skipped once the host has called setFirstLoaded(true); until then each call builds and
		// starts a new task over the same list and adapter.
		if(!isFirstLoaded){
			//利用控制器加载内容
			groupListTask = new MyGroupListTask(mPullDownView, myCreateGroupListAdapter, activity, dataList, loadingView);
			// Writes the person id to standard output before passing it to the task.
			System.out.println("当前的用户id为："+session.getPersonId());
			groupListTask.setUser_id(session.getPersonId());
			groupListTask.prepareStartDataTask();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		System.out.println("你点击了头部");
		// position minus one is the adapter index, so position 1 reads item 0; the adapter's items
		// must be MyJoinGroupBean for this cast.
		MyJoinGroupBean bean = (MyJoinGroupBean) myCreateGroupListAdapter.getItem(position - 1);
		Intent myIntent = new Intent(activity,GroupDetailsActivity.class);
		myIntent.putExtra("groupBean", bean);
		activity.startActivity(myIntent);
	}
	
}
