/*
 * Shows the signed-in user's private message list and opens a conversation screen for a tapped
 * entry. dataList is shared by the adapter and an HttpListControl, which fetches rows into it and
 * uses the pull-down view for refresh. The user id comes from the stored preference 'id'.
 */
package com.elririo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elririo.adapter.MessageAdapter;
import com.elririo.connect.HttpListControl;
import com.elririo.customview.HomePullDownView;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;

public class MessageActivity extends BasicActivity{
	private Button btnBack = null;
	private ListView mListView = null;
	private MessageAdapter messageAdapter = null;
	private ArrayList<BasicBean> dataList = null;
	private HttpListControl httpListControl = null ;
	private HomePullDownView homePullDownView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 添加Activity到堆栈 */  
	    ExitManager.getInstance().addActivity(this); 
		setContentView(R.layout.activity_message);
		initActiveX();
	}
	private void initActiveX() {
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// The same list instance goes to the adapter and to the loader in loadData, so rows the
		// loader adds show up through this adapter.
		dataList = new ArrayList<BasicBean>();
		messageAdapter = new MessageAdapter(this, dataList);
		mListView = (ListView)findViewById(R.id.homepage_myListView);
		homePullDownView = (HomePullDownView)findViewById(R.id.homepage_pulldownView);
		mListView.setAdapter(messageAdapter);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(5);
		mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		loadData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		super.onItemClick(parent, view, position, id);
		// List positions include header views, so the header count is subtracted to get the index
		// into dataList.
		PrivateMessageBean message = (PrivateMessageBean) dataList.get(position - mListView.getHeaderViewsCount());
		Intent intent = new Intent();
		intent.setClass(this, SendMessageActivity.class);
		intent.putExtra("fans_id", message.getContact_uid());
		intent.putExtra("user_name", message.getShow_uname());
		startActivity(intent);
	}
	public void loadData(){
		// A new control is built on each call with request type 2009 and a null last argument; the
		// uid is null when no id is stored.
		httpListControl = new HttpListControl(homePullDownView, messageAdapter, this, dataList, 2009, null);
		httpListControl.setUid(SharedPreferencesHelper.getString(this, "id", null));
		httpListControl.prepareStartDataTask();
	 }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first, and then the back button closes this screen.
		if(v.getId()==R.id.btnBack){
			finish();
		}
	}
}
