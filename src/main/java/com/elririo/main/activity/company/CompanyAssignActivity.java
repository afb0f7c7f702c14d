/*
 * Lists resumes for one job, fetched through a reusable list command that refreshUnReadResume
 * configures with the company id and a jobId taken from the intent or saved state. The command
 * sends CMD_GET_ASSIGN and answers with RES_GET_ASSIGN, whose list replaces the contents of
 * dataList, the same list the adapter displays. Failures of that command reach handleException,
 * which either keeps the rows already shown or replaces the list area with an error view. Tapping
 * a row opens CompanyNewResumeShowActivity and marks that row's newmail flag as "1".
 */
package com.elririo.main.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.ResumeWeiyAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.HomePullDownView;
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

@ELayout(Layout = R.layout.activity_company_assign_layout)
public class CompanyAssignActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	@EWidget(id = R.id.homepage_myListView)
	private ListView homepage_myListView;
	@EWidget(id = R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id = R.id.homepage_pulldownView)
	private HomePullDownView homepage_pulldownView;
	@EWidget(id = R.id.tab_title_content)
	private TextView tab_title_content;
	private AbsListControlCmd controlCmd;
	private ArrayList<BasicBean> dataList;
	private ResumeWeiyAdapter adapter;
	/**
	 * Guards refreshUnReadResume so the request is configured and started once; in this class only
	 * setLoad can clear it.
	 */
	private boolean isLoad = false;
	private String jobId = "";

	@Override
	public void registNotifications() {
		// Created here, before initView calls refreshUnReadResume, and kept in a field so
		// handleException can reset it.
		controlCmd = new AbsListControlCmd();
		this.registNotification("CMD_GET_ASSIGN", controlCmd);
	}

	@Override
	public void removeNotifications() {
		this.removeNotification("CMD_GET_ASSIGN");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC is also received so that system notices can show a popup anchored on
		// the title.
		return new String[] { "RES_GET_ASSIGN","RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (dataList != null) {
			outState.putSerializable("param_key", dataList);
		}
		outState.putString("jobId", jobId);
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_GET_ASSIGN".equals(notification.getName())) {
			// The list is emptied and refilled in place because the adapter holds this same
			// instance; assigning a new list would leave the adapter showing the old rows.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			adapter.notifyDataSetChanged();
		}
		// Only TYPE_SYS_NOTI of RES_PROJECT_PUBLIC triggers the popup.
		if(notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(tab_title_content);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() == null)
			return;
		// Only the list request is handled here. The command is reset and told to clear before its
		// next load.
		if ("CMD_GET_ASSIGN".equals(exception.getNotification().getName())) {
			if (this.controlCmd != null) {
				this.controlCmd.reset();
				this.controlCmd.isClear(true);
			}
			// When rows are already shown and the failure is not an empty result, the rows stay
			// and only a network error produces a toast. Otherwise the pull-down view shows an
			// error layout.
			if (adapter != null && adapter.getCount() > 0
					&& exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
				if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			} else {
				if (this.homepage_pulldownView == null) {
					return;
				}
				if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
					setErrorLayoutView(this.homepage_pulldownView, 2,
							R.string.data_error, null);
				} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					setErrorLayoutView(this.homepage_pulldownView, 2,
							R.string.net_error2, null);
				} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					// 设置提示界面
					this.dataList.clear();
					if (this.adapter != null)
						this.adapter.notifyDataSetChanged();
					// The empty-result case clears the rows first and passes 1 to
					// setErrorLayoutView, while every error case passes 2.
					setErrorLayoutView(this.homepage_pulldownView, 1,
							R.string.tg_none_subject_cause, null);
				} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
					setErrorLayoutView(this.homepage_pulldownView, 2,
							R.string.data_service_error, null);
				}
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The list saved under "param_key" is restored and becomes the adapter's backing list
			// below.
			dataList = (ArrayList<BasicBean>) savedInstanceState
					.getSerializable("param_key");
			jobId = savedInstanceState.getString("jobId");
		} else {
			dataList = new ArrayList<BasicBean>();
			jobId = this.getIntent().getStringExtra("jobId");
		}
		tab_title_content.setText("职位过滤");
		ivBack.setOnClickListener(this);
		adapter = new ResumeWeiyAdapter(this, dataList);
		homepage_myListView.setAdapter(adapter);
		homepage_myListView.setOnItemClickListener(this);
		homepage_myListView.setDivider(null);
		refreshUnReadResume(jobId);
	}

	public void refreshUnReadResume(String jobId) {
		if (this.isLoad) {
			return;
		}
		this.isLoad = true;
		// Requests page 0 for the company and jobId. The command is then given its function, op,
		// pull-down view, and the send and receive names that handNotification and handleException
		// match on.
		JSONObject jsonObj = JsonParams.getPositionListResume(
				MyApplication.getInstance().getSession().getCompanyId(), jobId,0);
		this.controlCmd.setPullDownView(this.homepage_pulldownView);
		this.controlCmd.setFunc("mUnReadResumeList");
		this.controlCmd.setOp("cmailbox");
		this.controlCmd.setJSONParams(jsonObj);
		this.controlCmd.setMediatorName(this.mediatorName);
		this.controlCmd.setRecvCmdName("RES_GET_ASSIGN");// 设置接收返回命令
		this.controlCmd.setSendCmdName("CMD_GET_ASSIGN");// 设置发送命令
		this.controlCmd.setIs_list(true);
		this.controlCmd.prepareStartDataTask();
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires every adapter item to be a CompanyResumeMdl.
		CompanyResumeMdl bean = (CompanyResumeMdl) parent.getItemAtPosition(position);
		Bundle extras = new Bundle();
		extras.putSerializable("bean", bean);
		// The flag is copied into the extras before setNewmail("1") below. The next screen
		// therefore sees whether the row was new when tapped, while the list redraws the row as
		// read.
		extras.putString("bean_isnew", bean.getNewmail());
		extras.putInt("index", position);
		extras.putInt("type",8741);
		Intent intent = new Intent();
		intent.setClass(this, CompanyNewResumeShowActivity.class);
		intent.putExtras(extras);
		bean.setNewmail("1");
		adapter.notifyDataSetChanged();
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		default:
			break;
		}
	}
}
