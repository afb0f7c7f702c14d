/*
 * Shows a searchable list of experts that GetExpertsListTask loads into the shared dataList, and
 * shareHandler lets that task ask the screen to hide the keyboard. Tapping a row opens
 * FriendsDetailActivity with request code EXPERTS. The follow state it hands back is written into
 * the same list item, so the row redraws without a reload. The task is built once in loadData, and
 * searches reuse it with a new tag.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elririo.adapter.ExpertsAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.elririo.task.GetExpertsListTask;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

public class ExpertsActivity extends BasicActivity{
	private Button btnBack = null;
	private View loadingView = null;
	private ListView mListView = null;
	private PullDownView pullDownView = null;
	private PersonSession personSession = null;
	private ArrayList<BasicBean> dataList = null;
	private ExpertsAdapter expertsAdapter = null;
	private GetExpertsListTask httpListControl = null;
	/**
	 * Request code for the detail screen, which also finishes with result code 1005 for the
	 * "experts" type.
	 */
	public final static int EXPERTS = 1005;
	private EditText sreachTag; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_hometown);
		personSession=((MyApplication)this.getApplication()).getPersonSession();
		initActiveX();
	}
	
	private void initActiveX(){
		btnBack = (Button) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		// The same list goes to the adapter and to the task, so rows the task adds show up when
		// the adapter refreshes.
		dataList = new ArrayList<BasicBean>();	
		mListView = (ListView) this.findViewById(R.id.homepage_myListView);
		pullDownView = (PullDownView) this.findViewById(R.id.homepage_pulldownView);
		expertsAdapter = new ExpertsAdapter(this,dataList);
		mListView.setAdapter(expertsAdapter);
		mListView.setDivider(this.getResources().getDrawable(
				android.R.color.transparent));
		mListView.setDividerHeight(5);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		Button search=(Button)this.findViewById(R.id.btn_search);
		search.setOnClickListener(this);
		sreachTag=(EditText)this.findViewById(R.id.et_change);
		// Runs last so the list view, pull-down view and adapter handed to the task already exist;
		// the first load uses an empty search tag.
		loadData();
	}
	
	public void loadData(){
		httpListControl = new GetExpertsListTask(pullDownView, expertsAdapter,
				ExpertsActivity.this, dataList, loadingView,shareHandler);
		httpListControl.setUser_id(personSession.getPersonId());
		httpListControl.setSearchTag("");
		httpListControl.prepareStartDataTask();
	}
	/**
	 * Created during field initialization, before onCreate, so it is already non-null when
	 * loadData passes it to the task.
	 */
	private Handler shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new AndroidUtils(ExpertsActivity.this).editLoseFocus(sreachTag.getWindowToken());
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			ExpertsActivity.this.finish();
			new AndroidUtils(ExpertsActivity.this).editLoseFocus(sreachTag.getWindowToken());
		}else if (v.getId() == R.id.btn_search) {
			String tag=sreachTag.getText().toString();
			if(tag==null){
				tag="";
			}

			// Reuses the task from loadData, so loadData must have run first; only the tag and
			// cache flag change between searches.
			httpListControl.setSearchTag(tag);
			httpListControl.setNeedCache(false);
			httpListControl.prepareStartDataTask();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		Bundle b=new Bundle();
		// The position is shifted by one so list position 1 maps to dataList index 0. The same
		// index is sent on so the reply can find the row again.
		b.putSerializable("bean", dataList.get(arg2-1));
		b.putString("type", "experts");
		b.putInt("findType", 2);
		b.putInt("index", arg2-1);
		Intent intent=new Intent();
		intent.putExtras(b);
		intent.setClass(this.getApplicationContext(), FriendsDetailActivity.class);
		startActivityForResult(intent,EXPERTS);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked. The "extra" bundle is the one
		// FriendsDetailActivity.finish packs: unfollowing the expert at index 2 returns rel "0"
		// and index 2, which is set on that bean's session before the redraw.
		if(requestCode==EXPERTS){
			Bundle b=data.getBundleExtra("extra");
			String rel=b.getString("rel");
			int index=b.getInt("index");
			AttentionBean temp=(AttentionBean)dataList.get(index);
			temp.getPersionSession().setRel(rel);
			expertsAdapter.notifyDataSetChanged();
		}
	}


}
