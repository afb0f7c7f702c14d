/*
 * Hosts a pull-down list of groups and loads it through a shared AbsListControlCmd. The
 * constructor inflates the list into this view and wires dataList to a JoinGroupNewAdapter.
 * refreshTuiJianGroup and searchGroup each configure the command with a function name, JSON
 * parameters and command names, then start its data task. isFirstLoaded makes refreshTuiJianGroup
 * load recommendations only once until setFirstLoaded(false) resets it, while searchGroup always
 * clears dataList and reloads. A tapped row opens GroupTopicListNewActivity for that group.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elririo.activity.R;
import com.elririo.adapter.JoinGroupNewAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.entity.SreachGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.group.GroupTopicListNewActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecGroupsView extends LinearLayout implements AdapterView.OnItemClickListener {

	private boolean isFirstLoaded;
	private Activity activity;
	private PullDownView pullDownView;
	private ListView sendListView;
	private JoinGroupNewAdapter adapter;
	/**
	 * The same list object is handed to the adapter and returned by getDataSource.
	 */
	private ArrayList<BasicBean> dataList;
	private AbsListControlCmd controlCmd;
	private View rootView;
	private LayoutInflater linearLayout;
	private boolean isReflash = false;
	private String mediatorName = "";
	private PullDownView.LookUpJobListener lookUpJobListener;

	public RecGroupsView(Context context, Activity activity, PullDownView.LookUpJobListener lookUpJobListener,String mediatorName, AbsListControlCmd controlCmd) {
		super(context);
		this.activity = activity;
		this.controlCmd = controlCmd;
		this.mediatorName = mediatorName;
		this.lookUpJobListener = lookUpJobListener;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}

	/**
	 * Only calls super, as used when the view is inflated from XML; every list field stays null.
	 */
	public RecGroupsView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	private void initView() {
		// With attachToRoot true, the layout is added to this view and inflate returns this view,
		// so the lookups below search the inflated children.
		rootView = linearLayout.inflate(R.layout.homepage_pulldownview, this,true);
		// The view with this id must be a HomePullDownView for this cast to succeed.
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);
		pullDownView.setLookUpJobListener(lookUpJobListener);
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		sendListView.setDivider(getContext().getResources().getDrawable(R.drawable.base_list_divider_drawable));
		// The divider height is 10 pixels.
		sendListView.setDividerHeight(10);
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public void refreshTuiJianGroup() {
		// 如果没有加载过推荐群组 则启动异步加载
		if (!isFirstLoaded) {
			// Requests with an empty search tag and the values 0 and 15, where searchGroup passes
			// 0 and 10.
			JSONObject json = JsonParams.getGroupTuiJian("", MyApplication
					.getInstance().getPersonSession().getPersonId(),
					0, 15);
			controlCmd.setPullDownView(pullDownView);
			controlCmd.setFunc("busi_getY1001RecommendGroup");
			controlCmd.setOp("groups");
			controlCmd.setJSONParams(json);
			controlCmd.setMediatorName(mediatorName);
			controlCmd.setRecvCmdName("RES_TUIJIAN_GROUP");
			controlCmd.setSendCmdName("CMD_TUIJIAN_GROUP");
			controlCmd.setIs_list(true);
			controlCmd.isClear(true);
			sendListView.setAdapter(adapter);
			controlCmd.prepareStartDataTask();
			// Set only after the task is started, so later calls skip the request until
			// setFirstLoaded(false) is called.
			isFirstLoaded = true;
		}
	}

	private void initData() {
		dataList = new ArrayList<BasicBean>();
		adapter = new JoinGroupNewAdapter(activity, dataList, null);
		sendListView.setAdapter(adapter);
		sendListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部, 位置需减一
		SreachGroupBean infoBean = (SreachGroupBean) dataList.get(position - 1);
		Intent intent = new Intent(activity, GroupTopicListNewActivity.class);
		intent.putExtra("group_id", infoBean.getGroup_id());
		activity.startActivity(intent);
	}

	public void searchGroup(String sreachTag){
		// Clearing first removes rows from earlier results; isClear(true) is also passed to the
		// command below.
		dataList.clear();
		JSONObject json = JsonParams.getGroupTuiJian(sreachTag, MyApplication
				.getInstance().getPersonSession().getPersonId(),
				0, 10);
		controlCmd.setPullDownView(pullDownView);
		controlCmd.setFunc("busi_searchGroup");
		controlCmd.setOp("groups");
		controlCmd.setJSONParams(json);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_TUIJIAN_GROUP");
		controlCmd.setSendCmdName("CMD_TUIJIAN_GROUP");
		controlCmd.setIs_list(true);
		controlCmd.isClear(true);
		sendListView.setAdapter(adapter);
		controlCmd.prepareStartDataTask();
		// Also marks the view as loaded, so refreshTuiJianGroup will not load recommendations
		// after a search unless setFirstLoaded(false) is called.
		isFirstLoaded = true;
	}
	
	public void updateGroupCode(int index, String code) {
		// index is a dataList index with no header offset, unlike the position in onItemClick, and
		// the element must be a SreachGroupBean.
		SreachGroupBean infoBean = (SreachGroupBean) dataList.get(index);
		infoBean.getGroup_person_rel().setCode(code);
		adapter.notifyDataSetChanged();
	}

	public ArrayList<BasicBean> getDataSource() {
		return dataList;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public PullDownView getPullDownView() {
		return pullDownView;
	}

	public void changeAdapter() {
		adapter.notifyDataSetChanged();
	}


	public boolean isReflash() {
		return isReflash;
	}

	public void setReflash(boolean isReflash) {
		this.isReflash = isReflash;
	}

	public PullDownView.LookUpJobListener getLookUpJobListener() {
		return lookUpJobListener;
	}

	public void setLookUpJobListener(
			PullDownView.LookUpJobListener lookUpJobListener) {
		this.lookUpJobListener = lookUpJobListener;
	}

}
