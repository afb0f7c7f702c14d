package com.elririo.groups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.MyGroupsListAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/************
 * 选择社群：列出我加入的社群，选中的社群以"topicGroup"返回
 */
@ELayout(Layout = R.layout.activity_jobguidenew)
public class ListenerActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener {

	// 顶部标题
	@EWidget(id = R.id.tab_title_content)
	private TextView tvTitle;
	// 返回
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	// 列表
	@EWidget(id = R.id.myListView)
	private ListView mListView;
	// 下拉刷新
	@EWidget(id = R.id.pulldownView)
	private PullDownView pullDownView;
	// 数据集合
	private ArrayList<BasicBean> dataList;
	private MyGroupsListAdapter groupsAdapter;
	private AbsListControlCmd controlCmd;

	// 社群列表解析时送来社群总数(5008)，选择界面不显示
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();

	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_MY_GROUP", controlCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MY_GROUP");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_MY_GROUP" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if ("RES_MY_GROUP".equals(notification.getName())) {
			ArrayList<BasicBean> list = (ArrayList<BasicBean>) notification.getObj();
			if (list != dataList) {
				dataList.clear();
				dataList.addAll(list);
			}
			groupsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if ((exception != null) && (exception.getNotification() != null)
				&& "CMD_MY_GROUP".equals(exception.getNotification().getName())) {
			if (controlCmd != null) {
				controlCmd.reset();
			}
			if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				dataList.clear();
				groupsAdapter.notifyDataSetChanged();
				setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
			} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
				setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
			} else {
				setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
			}
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		tvTitle.setText("选择社群");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dataList = new ArrayList<BasicBean>();
		groupsAdapter = new MyGroupsListAdapter(this, dataList, handler);
		mListView.setAdapter(groupsAdapter);
		mListView.setOnItemClickListener(this);
		getMyGroups();
	}

	/**
	 * 我加入的社群
	 */
	private void getMyGroups() {
		JSONObject json = JsonParams.getGroupInfo(MyApplication.getInstance().getPersonSession().getPersonId(), 0, 15);
		controlCmd.setPullDownView(pullDownView);
		controlCmd.setFunc("getMyGroupsTrend");
		controlCmd.setOp("groups_busi");
		controlCmd.setJSONParams(json);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_MY_GROUP");
		controlCmd.setSendCmdName("CMD_MY_GROUP");
		controlCmd.setIs_list(true);
		controlCmd.setHandler(handler);
		controlCmd.prepareStartDataTask();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带下拉头，按列表位置取社群
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MyJoinGroupBean) {
			Intent intent = new Intent();
			intent.putExtra("topicGroup", (MyJoinGroupBean) item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
