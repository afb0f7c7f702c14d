/*
 * A full-size panel listing the groups the user has joined. It is inflated from the shared
 * pull-down list layout and backed by a MyGroupJoinListAdapter over dataList. loadData passes that
 * list and adapter to a MyJoinedGroupListTask and starts it, but only while isFirstLoaded is
 * false. Unlike the other panels, it takes the user id from the stored "id" preference rather than
 * from the session. A row tap opens GroupDetailsActivity with the tapped group.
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
import com.elririo.adapter.MyGroupJoinListAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.SharedPreferencesHelper;
import com.elririo.task.MyJoinedGroupListTask;

import java.util.ArrayList;

/**
 * @ClassName: MyJoinGroup
 * @功能(Function): 我加入的群组
 */
public class MyJoinGroup extends LinearLayout implements
			AdapterView.OnItemClickListener {	
		private boolean isFirstLoaded = false;
		private LayoutInflater inflater;
		private Activity activity;
		private View rootView;
		private HomePullDownView mPullDownView;
		private ListView mListView;
		private View loadingView;
		private ArrayList<BasicBean> dataList;
		private MyJoinedGroupListTask httpListControl = null;
		private MyGroupJoinListAdapter groupListAdapter = null;
		public MyJoinGroup(Activity activity) {
			super(activity);
			this.activity = activity;
			setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			inflater = LayoutInflater.from(activity);
			initView();
			initData();
		}
		private void initView(){
			// attachToRoot true adds the layout as this view's child and returns this view, so
			// rootView is this.
			rootView = inflater.inflate(R.layout.homepage_pulldownview, this, true);
			mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
			mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		}
		private void initData(){
			dataList = new ArrayList<BasicBean>();
			groupListAdapter = new MyGroupJoinListAdapter(activity, dataList);
			mListView.setAdapter(groupListAdapter);
			mListView.setOnItemClickListener(this);
		}
		
		public void setFirstLoaded(boolean isFirstLoaded) {
			this.isFirstLoaded = isFirstLoaded;
		}
		/**
		 * 方法目的：瞬时开始数据加载
		 */
		public void loadData(){
			// Skipped after the host calls setFirstLoaded(true), so only the first call fetches.
			if(!isFirstLoaded){
				//利用控制器加载内容
				httpListControl = new MyJoinedGroupListTask(mPullDownView, groupListAdapter, activity, dataList, loadingView);
				// Reads the "id" preference; when nothing is stored, the default null is passed as
				// the user id.
				httpListControl.setUser_id(SharedPreferencesHelper.getString(activity, "id", null));
				httpListControl.prepareStartDataTask();
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position minus one is the adapter index, so position 1 reads item 0, cast to
			// MyJoinGroupBean.
			MyJoinGroupBean bean = (MyJoinGroupBean) groupListAdapter.getItem(position - 1);
			Intent myIntent = new Intent(activity,GroupDetailsActivity.class);
			myIntent.putExtra("groupBean", bean);
			activity.startActivity(myIntent);
		}
		
	}
