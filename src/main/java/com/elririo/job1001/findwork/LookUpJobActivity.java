/*
 * Runs a job search with filters passed in a SearchInfoBean and shows the results in a pull-down
 * list. onCreate builds the list over an empty dataList and copies the filters through
 * historyChoose. statrtSearch then wraps the pull view, adapter and list in an
 * OriDataNetPostControlNew and starts the first query. The search button reruns the query with the
 * typed keyword and the stored filters. Tapping a row opens JobDetailActivity with ids taken from
 * that row's SearchFavorBean.
 */
package com.elririo.job1001.findwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.LookUpJobAdapter;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.entity.SearchInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.job.JobDetailActivity;

import java.util.ArrayList;

public class LookUpJobActivity extends BasicActivity  implements 
		SocialCallBack ,NextStepListener{
	private EditText office;//我要找的职位
	private PullDownView pullDownView;
	/**
	 * The adapter and dataControl share this list, and results are loaded into it.
	 */
	private ArrayList<BasicBean> dataList;
	private ListView listView;
	private LookUpJobAdapter adapter;
	
	/**
	 * Created lazily in statrtSearch. The search button in onClick relies on onCreate having
	 * already built it.
	 */
	private OriDataNetPostControlNew dataControl;
	
	//搜索内容
	private String  keyWorks="",workYearid="",timeSearchId="",xlId="",xinshuiid="";//搜索关键字，工作经验，发布时间，学历要求，薪水待遇
	private String  regionId="",workType="";
	
	/**
	 * Makes statrtSearch create and start the control only once per activity instance.
	 */
	private boolean hasLoad=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_publish);
		ImageView ivBack=(ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		TextView tvTitle=(TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("职位列表");
		office=(EditText) findViewById(R.id.office);
		office.setHint("输入关键字/职位/公司");
		TextView sreach=(TextView) findViewById(R.id.sreach);
		sreach.setOnClickListener(this);
		pullDownView = (HomePullDownView) findViewById(R.id.homepage_pulldownView);
		listView = (ListView) findViewById(R.id.homepage_myListView);
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(2);
		
		//设置数据
		dataList = new ArrayList<BasicBean>();
		adapter =new LookUpJobAdapter(dataList);
		listView.setAdapter(adapter);
		
		//数据解析
		historyChoose((SearchInfoBean)getIntent().getExtras().getSerializable("bean"));
		
		statrtSearch();
	}
	
	 /**
	  * Copies seven filters from the bean. A null bean leaves every filter at "".
	  */
	 private void historyChoose(SearchInfoBean bean){//读取传入的筛选条件
		if(bean!=null){
			workYearid=bean.getWorkyearid();
			timeSearchId=bean.getFbtimeid();
			xlId=bean.getXueliid();
			xinshuiid=bean.getSalaryid();
			workType=bean.getWorktype();
			regionId=bean.getRegionId();
			keyWorks=bean.getKeyWords();
		}
	  }
	
	 public void statrtSearch(){
		 if(!hasLoad){
				if(dataControl == null){
					dataControl = new OriDataNetPostControlNew(pullDownView, adapter, this,dataList);
					dataControl.setCallBack(this);
					dataControl.setNextStepListener(this);
			    }
				
				hasLoad=true;
				// The search parameters are set first, then prepareStartDataTask is called. The
				// search button uses the same two-step order.
				dataControl.searchZpFromMobile(MyApplication
						.getInstance().getPersonSession()
						.getPersonId(), regionId, "1000",
						keyWorks, workYearid, timeSearchId,
						xlId, xinshuiid, workType);
				dataControl.prepareStartDataTask();

			}
	}
	 
	 @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bd=new Bundle();
			// Assumes the adapter's items are SearchFavorBean instances.
			SearchFavorBean bean=(SearchFavorBean) parent.getItemAtPosition(position);
			bd.putInt("noneStrType", 2);
			String zwid =bean.getZwid();
			bd.putString("zwid", zwid);
			String cname=bean.getCname();
			bd.putString("cname", cname);
			bd.putString("companyid", bean.getUid());
			bd.putString("logo", bean.getCompany_logo_url());
			Intent intent = new Intent(
					LookUpJobActivity.this, JobDetailActivity.class);

			intent.putExtras(bd);
			startActivity(intent);
		}

	/**
	 * Registered with dataControl through setCallBack but does nothing, so task results are not
	 * handled here.
	 */
	@Override
	public void taskCallBack(int requestCode, boolean result, Object parms) {
		
	}

	/**
	 * Registered through setNextStepListener but does nothing.
	 */
	@Override
	public void nextStep(int action) {
		
	}
	
	/**
	 * Resets six filters to "" but leaves regionId unchanged.
	 */
	public void clearStr(){
		keyWorks="" ;
		workYearid="";
		timeSearchId="";
		xlId="";
		xinshuiid="";
		workType="";
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ivBack:
			finish();
			break;
		case R.id.sreach:
			// Uses the trimmed text box instead of keyWorks and does not store it back. The other
			// filters still come from the intent bean. hasLoad is not checked here.
			dataControl.searchZpFromMobile(MyApplication
					.getInstance().getPersonSession()
					.getPersonId(), regionId, "1000",
					office.getText().toString().trim(), workYearid, timeSearchId,
					xlId, xinshuiid, workType);
			dataControl.prepareStartDataTask();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		if(adapter!=null){
			// Releases the adapter's images before the activity itself is destroyed.
			adapter.destoryBitmap();
		}
		super.onDestroy();
		
	}
}
