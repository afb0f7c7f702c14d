/*
 * A full-size list panel of the groups the signed-in user created, meant to be embedded in an
 * activity. The constructor inflates the shared pull-down list layout into itself and binds a
 * MyCreateGroupListAdapter to an empty dataList. loadData builds a MyCreateGroupListTask over that
 * same list and adapter with the session's person id and starts it, but only while isFirstLoaded
 * is false. The host sets that flag after the first load so later switches reuse the filled list,
 * and tapping a row opens GroupDetailsActivity for that group.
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
import com.elririo.task.MyCreateGroupListTask;

import java.util.ArrayList;

/**
 * @ClassName: MyCreateGroup
 * @功能(Function): 用于显示我创建的群组
 */
public class MyCreateGroup extends LinearLayout implements AdapterView.OnItemClickListener{
		/**
		 * Guards loadData; it stays false until the host calls setFirstLoaded(true).
		 */
		private boolean isFirstLoaded = false;
	
		private LayoutInflater inflater;
		private Activity activity;

		private View rootView;
		
		private HomePullDownView mPullDownView;
		private ListView mListView;
		
		private View loadingView;
		private ArrayList<BasicBean> dataList;
		private MyCreateGroupListTask httpListControl = null;
		private PersonSession session ; 
		private MyCreateGroupListAdapter myCreateGroupListAdapter = null;
		public MyCreateGroup(Activity activity) {
			super(activity);
			this.activity = activity;
			session  = ((MyApplication)activity.getApplication()).getPersonSession();
			setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			inflater = LayoutInflater.from(activity);
			initView();
			initData();
		}
		private void initView(){
			// With attachToRoot true the layout is added as this view's child and the call returns
			// this view itself, so rootView is this.
			rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
			
			mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
			
			mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
			
			// A transparent divider 15 pixels high leaves a blank gap between rows.
			mListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
			mListView.setDividerHeight(15);
		}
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
			if(!isFirstLoaded){
				//利用控制器加载内容
				httpListControl = new MyCreateGroupListTask(mPullDownView, myCreateGroupListAdapter, activity, dataList, loadingView);
				httpListControl.setUser_id(session.getPersonId());
				httpListControl.prepareStartDataTask();
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// position minus one gives the adapter index, so position 1 reads item 0; the cast
			// requires the adapter's items to be MyJoinGroupBean.
			MyJoinGroupBean bean = (MyJoinGroupBean) myCreateGroupListAdapter.getItem(position - 1);
			Intent myIntent = new Intent(activity,GroupDetailsActivity.class);
			myIntent.putExtra("groupBean", bean);
			activity.startActivity(myIntent);
		}
		
	}
