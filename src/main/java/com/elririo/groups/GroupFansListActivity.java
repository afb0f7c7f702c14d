/*
 * Shows a group's member list in one of several modes held in index, which both the adapter and
 * the title-bar button follow. The mode comes from the "access" extra when one is given. Otherwise
 * the group owner gets mode 3 with an Edit button, and anyone else gets mode 2.
 * GetGroupFansListTask fills the shared dataList and adapter, and on closing the id list or a
 * result code is handed back to the caller.
 */
package com.elririo.groups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.BasicActivity;
import com.elririo.activity.R;
import com.elririo.adapter.GroupFansListAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.task.GetGroupFansListTask;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;

public class GroupFansListActivity extends BasicActivity {
	private Button	btnCommit;
	private Activity activity;
	private ImageView btnBack;
	private MyJoinGroupBean groupBean;
	private TextView tab_title_content;
	private GetGroupFansListTask fansListTask;
	private PullDownView pullDownView;
	private ListView fansListView;
	private View loadingView;
	private ArrayList<String> perid_List;
	private ArrayList<AttentionBean> dataList;
	private GroupFansListAdapter adapter;
	/**
	 * -1 means no access extra was passed; the values 8 and 9 also turn off opening profiles on
	 * tap.
	 */
	private int access=-1;//是否有权限
	private int index=0;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_group_fans_list);
		activity=this;
		initView();
		initData();
	}
	
	private void initView() {
		tab_title_content=(TextView) findViewById(R.id.tab_title_content);
		tab_title_content.setText("成员信息");
		btnBack=(ImageView) findViewById(R.id.ivBack);
		btnBack.setOnClickListener(this);
		btnCommit=(Button) findViewById(R.id.btnShare);
		btnCommit.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		groupBean = (MyJoinGroupBean) this.getIntent().getSerializableExtra("groupBean");
		access = this.getIntent().getIntExtra("access", -1);//设置进入官方群设置权限的标识
		perid_List = this.getIntent().getStringArrayListExtra("List");
		if (dataList==null) {
			dataList=new ArrayList<AttentionBean>();
		}
		pullDownView=(PullDownView) findViewById(R.id.homepage_pulldownView);
		fansListView=(ListView) findViewById(R.id.homepage_myListView);
		// With an access value the adapter also receives the id list from the "List" extra;
		// otherwise the mode depends on whether the current user owns the group.
		if (access !=-1) {
			index=access;
			adapter = new GroupFansListAdapter(this, dataList, perid_List,index);
		}else {
			// The owner gets mode 3 and a visible Edit button that toggles the adapter between
			// modes 3 and 1.
			if (MyApplication.getInstance().getPersonSession().getPersonId().equals(groupBean.getGroup_person_id())) {
				index=3;
				adapter = new GroupFansListAdapter(this, dataList,index);
				btnCommit.setBackgroundResource(R.drawable.btn_white_transparent_oral);
				btnCommit.setVisibility(View.VISIBLE);
				btnCommit.setTextColor(Color.WHITE);
				btnCommit.setPadding(20, 5, 20, 5);
				btnCommit.setText("编辑");
			}else {
				index=2;
				adapter = new GroupFansListAdapter(this, dataList,index);
			}
		}
		
		fansListView.setAdapter(adapter);
		fansListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		fansListView.setDividerHeight(2);
		fansListView.setSelector(android.R.color.transparent);
		//设置条目点击监听
		fansListView.setOnItemClickListener(this);
		loadData();
	}
	/**
	 * 加载数据list
	 */
	public void loadData() {
		// The task fills the same dataList and adapter that the list view shows, limited to the
		// "member" type for this group and user.
		fansListTask=new GetGroupFansListTask(pullDownView, adapter, activity,dataList, loadingView);
		fansListTask.setGroup_id(groupBean.getGroup_id());
		fansListTask.setPersonId(MyApplication.getInstance().getPersonSession().getPersonId());
		fansListTask.setType("member");
		fansListTask.prepareStartDataTask();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId()==R.id.ivBack) {
			// Modes 8 and 9 return the id list with result RESULT_OK; mode 1 returns result
			// 15.
			if (index==8||index==9) {
				Intent i=new Intent();
				i.putExtra("List", perid_List);
				setResult(RESULT_OK,i);
				finish(); 
			}else if(index==1){
				Intent i=new Intent();
				setResult(15,i);
				finish();
			}else {
				finish();
			}
		}else if(v.getId()==R.id.btnShare){
			// Modes 1 and 3 toggle editing in place. Any other mode returns the id list with
			// result code 3 and closes, and setClass has no effect on where a result goes.
			if (index==1||index==3) {
				commitMember();
			}else {
				Intent i=new Intent();
				i.setClass(GroupFansListActivity.this, AccessControlActivity.class);
				i.putExtra("List", perid_List);
				setResult(3, i);
				finish();
			}
			
		}
	}
	
	private void commitMember() {
		// Only the adapter's mode changes here while index stays 3, so the button can be toggled
		// any number of times.
		String str = btnCommit.getText().toString().trim();
		if (str!=null&&"编辑".equals(str)) {
			btnCommit.setText("取消");
			adapter.setIndex(1);
		}else if(str!=null&&"取消".equals(str)){
			btnCommit.setText("编辑");
			adapter.setIndex(3);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 0)) {
			// The position is shifted down by one before lookup, so the row at position 1 maps to
			// item 0.
			AttentionBean bean = (AttentionBean) adapter.getItem(arg2-1);
			// A profile opens only outside modes 8 and 9, and never for the current user's own
			// row.
			if (access!=8&&access!=9&&!bean.getPersionSession().getPersonId().equals(MyApplication.getInstance().getPersonSession().getPersonId())) {
				Intent intent =new Intent();
				intent.putExtra("per_MeOrTa", 1);
				intent.putExtra("pid", bean.getPersionSession().getPersonId());
				intent.setClass(GroupFansListActivity.this, NewPersonCenterActivity.class);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Release the adapter's bitmaps before the activity is torn down.
		if (adapter!=null) {
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
