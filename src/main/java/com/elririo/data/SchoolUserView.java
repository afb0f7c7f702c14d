/*
 * Shows a pull-to-refresh list of users and opens FriendsDetailActivity for the tapped one. The
 * constructor builds SchoolAdapter over an empty dataList and inflates the pull-down layout into
 * this view. loadData starts an HttpListControl over that list and adapter, with 5001 as its
 * numeric argument and the user id stored in shared preferences. A tap copies the row's
 * SchoolInfoBean fields into a new PersonSession wrapped in an AttentionBean and sends it in a
 * Bundle.
 */
package com.elririo.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.FriendsDetailActivity;
import com.elririo.activity.R;
import com.elririo.adapter.SchoolAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.SchoolInfoBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;

public class SchoolUserView extends LinearLayout implements AdapterView.OnItemClickListener {

	private View rootView = null;
	private Activity activity = null;
	
	private ListView mListView = null;
	private boolean isFirstLoaded = false;		 // 标记是否是第一次加载
	private LayoutInflater inflater = null;		 // 视图渲染器，用于将布局替换成View
	
	private SchoolAdapter mListAdapter = null;			 // 适配器，用于填充ListView
	private ArrayList<BasicBean> dataList = null;	 // 数据链表
	private HomePullDownView mPullDownView = null;			 // 自定义的ListView控件，有下拉刷新的功能
	private HttpListControl pullDownListTask = null; 		// 用于数据加载的任务线程
	
	public SchoolUserView(Activity activity){
		super(activity);
		this.activity = activity;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		initData();
		initView();
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
	}
	private void initData(){
		inflater = LayoutInflater.from(activity);
		dataList = new ArrayList<BasicBean>();
		mListAdapter = new SchoolAdapter(activity, dataList);
	}
	
	private void initView(){
		rootView = inflater.inflate(R.layout.homepage_pulldownview, this,true);
		mPullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// The row comes from dataList directly, at position minus the header rows.
		SchoolInfoBean info = (SchoolInfoBean) dataList.get(position - mListView.getHeaderViewsCount());
		AttentionBean bean = new AttentionBean();
		PersonSession pre = new PersonSession();
		bean.setPersionSession(pre);
		
		pre.setPerson_iname(info.getIname());
		pre.setPerson_company(info.getCompany3());
		pre.setPerson_zw(info.getJobs());
		pre.setTrade_job_desc(info.getJob1());
		// Values not taken from the row are fixed: follow and fan counts 0, relation "1", and an
		// empty signature.
		pre.setFollow_count(0);
		pre.setPerson_nickname(info.getUname());
		pre.setPersonId(info.getId());
		pre.setPic(info.getPic());
		pre.setFans_count(0);
		pre.setRel("1");
		pre.setPerson_signature("");
		
		Bundle b = new Bundle();
		b.putSerializable("bean", bean);
		// index is the raw position with header rows included, while curId identifies the user.
		b.putInt("index", position);
		// The type sent is the string "cityUser".
		b.putString("type", "cityUser");
		b.putString("curId", info.getId());
		b.putInt("findType", 0);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(getContext(), FriendsDetailActivity.class);
		activity.startActivity(intent);
	}
	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded = isFirstLoaded;
	}
	
	public void loadData(){
		// Once setFirstLoaded(true) has been called nothing is fetched; this method does not set
		// the flag.
		if(!isFirstLoaded){
			pullDownListTask = new HttpListControl(mPullDownView, mListAdapter, activity,dataList,5001,null);
			// The uid is the shared-preferences value under "id", with null as the default.
			pullDownListTask.setUid(SharedPreferencesHelper.getString(activity, "id", null));
			pullDownListTask.prepareStartDataTask();
		}
	}
}
