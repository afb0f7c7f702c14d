/*
 * Lists the current user's audience so they can be invited into a group handed over by the caller.
 * The group arrives as a serialized MyJoinGroupBean under the "groupBean" extra. Its id goes both
 * to the InviteAdapter and to GetFansListTask, which works on the same dataList the adapter shows
 * in the pull-down list. The session is read in onCreate before initData, since loadData needs its
 * person id.
 */
package com.elririo.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.InviteAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.manager.ExitManager;
import com.elririo.task.GetFansListTask;

import java.util.ArrayList;

public class CommunicationActivity extends BasicActivity implements View.OnClickListener{
	private Button btnBack;
	private CustomDialog dialog;
	private PullDownView pullDownView;
	private ListView fansList;
	private View loadingView;
	private PersonSession session;
	private GetFansListTask fansListTask;
	private InviteAdapter adapter;
	private ArrayList<AttentionBean> dataList;
	private MyJoinGroupBean groupBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);
		ExitManager.getInstance().addActivity(this);
		MyApplication myApp = (MyApplication) getApplication();
		session = myApp.getPersonSession();
		iniView();
		initData();
	} 
	
	private void iniView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		dialog = new CustomDialog(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("听众中邀请");
	}
	
	private void initData() {
		// The launching intent must carry the group under "groupBean"; without it groupBean is
		// null and getGroup_id throws here.
		groupBean = (MyJoinGroupBean) getIntent().getSerializableExtra("groupBean");
		String group_id = groupBean.getGroup_id();
		// The same list instance goes to both the adapter and the task, so both work on one set of
		// rows.
		dataList = new ArrayList<AttentionBean>();
		pullDownView = (PullDownView) this.findViewById(R.id.homepage_pulldownView);
		fansList = (ListView) this.findViewById(R.id.homepage_myListView);
		adapter = new InviteAdapter(this, dataList,group_id);
		fansList.setAdapter(adapter);
		// Transparent dividers and selector leave a 5-pixel gap between rows and no highlight when
		// a row is touched.
		fansList.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		fansList.setDividerHeight(5);
	    fansList.setSelector(android.R.color.transparent);
		fansList.setOnItemClickListener(this);
		loadData();
	}
	
	public void loadData(){
		fansListTask = new GetFansListTask(pullDownView, adapter, this, dataList, loadingView);
		fansListTask.setPersonId(session.getPersonId());
		fansListTask.setGroupId(groupBean.getGroup_id());
		fansListTask.prepareStartDataTask();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		
		default:
			break;
		}
	}
}
