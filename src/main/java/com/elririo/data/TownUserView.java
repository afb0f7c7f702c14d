/*
 * Lists users fetched by HttpListControl in a pull-down view and opens FriendsDetailActivity when
 * one is tapped. loadData sets the user id saved in shared preferences on the control before
 * starting it. It skips loading once setFirstLoaded(true) has been called. A tap copies the tapped
 * SchoolInfoBean into a PersonSession wrapped in an AttentionBean. That bean is then passed
 * through a Bundle together with the position and lookup keys.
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

public class TownUserView extends LinearLayout implements AdapterView.OnItemClickListener{
	private View rootView=null;
	private Activity activity=null;
	private ListView mListView=null;
	private boolean isFirstLoaded=false;
	private LayoutInflater inflater=null;
	private SchoolAdapter mListAdapter=null;
	private ArrayList<BasicBean> dataList=null;
	private HomePullDownView mPullDownView=null;
	private HttpListControl pullDownListTask=null;
	
	public TownUserView(Activity activity){
		super(activity);
		this.activity=activity;
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		initData();
		initView();
		
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);	
	}
	
	private void initData(){
		inflater=LayoutInflater.from(activity);
		dataList=new ArrayList<BasicBean>();
		mListAdapter=new SchoolAdapter(activity,dataList);
	}
	
	@SuppressWarnings("deprecation")
	private void initView(){
		// With attachToRoot true, the inflated layout is added as this view's child and rootView
		// refers to this view.
		rootView=inflater.inflate(R.layout.homepage_pulldownview, this, true);
		mPullDownView=(HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		mListView=(ListView) rootView.findViewById(R.id.homepage_myListView);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
		// The row is read directly from dataList, the same list the adapter shows; header views
		// are subtracted first, so with one header position 1 reads element 0.
		SchoolInfoBean bean=(SchoolInfoBean) dataList.get(i - mListView.getHeaderViewsCount());

		AttentionBean attentionBean=new AttentionBean();
		PersonSession pre=new PersonSession();
		attentionBean.setPersionSession(pre);
		pre.setPerson_iname(bean.getIname());
		pre.setPerson_company(bean.getCompany3());
		pre.setPerson_zw(bean.getJobs());
		pre.setTrade_job_desc(bean.getJob1());
		// Fields not taken from the bean get fixed values: zero follow and fan counts, rel set to
		// "1" and an empty signature.
		pre.setFollow_count(0);
		pre.setPerson_nickname(bean.getUname());
		pre.setPersonId(bean.getId());
		pre.setPic(bean.getPic());
		pre.setFans_count(0);
		pre.setRel("1");
		pre.setPerson_signature("");
		Bundle b = new Bundle();
		b.putSerializable("bean", attentionBean);
		// index carries the raw list position with headers included, unlike the adjusted index
		// used to read the row above.
		b.putInt("index", i);
		b.putString("type", "cityUser");
		b.putString("curId", bean.getId());
		b.putInt("findType", 0);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(this.getContext(), FriendsDetailActivity.class);
		activity.startActivity(intent);
	}

	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded=isFirstLoaded;
	}
	
	public void loadData(){
		if(!isFirstLoaded){
			pullDownListTask=new HttpListControl(mPullDownView, mListAdapter, activity, dataList,5003,null);
			// The value stored under "id" in shared preferences becomes the control's uid; if
			// nothing is stored, null is passed.
			pullDownListTask.setUid(SharedPreferencesHelper.getString(activity, "id", null));
			pullDownListTask.prepareStartDataTask();
		}
	}
	
}
