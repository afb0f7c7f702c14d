/*
 * Lets the user pick a new job-seeking or resume status from a server list, with the type extra
 * choosing which one. onCreate builds the list and the tasks, then calls getStateList, whose
 * result arrives in this activity's own taskCallBack. Success refreshes the list; failure shows a
 * tappable error panel that retries the load. Picking a row sends its status through the matching
 * commit task. On success the session is updated and the chosen bean goes back to the caller with
 * RESULT_OK.
 */
package com.elririo.job1001;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.StateAdapter;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.ResumeStateBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.task.GetPersonStateTask;
import com.elririo.job1001.task.GetResumeStateTask;
import com.elririo.job1001.task.GetStatusListTask;
import com.elririo.main.MyApplication;
import com.quaranor.util.ToastHelper;

import java.util.ArrayList;

/**
 * 简历状态及求职状态
 * */
public class ResumeStateActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener, TaskCallBack {

	//状态列表，内容取决于求职状态还是简历状态
	private ArrayList<ResumeStateBean> arrayList;

	/**
	 * Loading panel with a progress part and an error part; it is hidden once the list loads.
	 */
	private View loadingView;

	/**
	 * One dialog serves retries and commits; taskCallBack and the commit callbacks dismiss it.
	 */
	private CustomProgressDialog dialog;

	private StateAdapter adapter;

	/**
	 * Either jobStatus or resumeStatus. Any other value loads and commits nothing, and it gets the
	 * resume message on error.
	 */
	private String type = "";
	//当前所选的状态值
	private int state = 0;

	//修改求职状态接口
	private GetPersonStateTask personStateTask;

	//修改简历状态接口
	private GetResumeStateTask resumeStateTask;

	private GetStatusListTask statusListTask;

	/**
	 * Kept in a field because the commit callbacks read it after the request returns.
	 */
	private ResumeStateBean stateBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_resume_job_state_layout);
		TextView title = (TextView) this.findViewById(R.id.tab_title_content);
		title.setText(R.string.state_update);
		ImageView goback = (ImageView) this.findViewById(R.id.ivBack);
		goback.setOnClickListener(this);

		type = this.getIntent().getStringExtra("type");

		state = this.getIntent().getIntExtra("state", 0);

		dialog = new CustomProgressDialog(this);

		arrayList = new ArrayList<ResumeStateBean>();

		// The adapter gets the current state and the list before the list is filled.
		adapter = new StateAdapter(this, arrayList,state);

		ListView listView = (ListView) this.findViewById(R.id.listView);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		personStateTask = new GetPersonStateTask(this);

		resumeStateTask = new GetResumeStateTask(this);

		loadingView = this.findViewById(R.id.dataloading);

		statusListTask = new GetStatusListTask();
		
		getStateList();
	}

	/**
	 * Swaps the progress part for the error part showing the given text. Tapping the panel hides
	 * it, shows the dialog with the matching message and reloads; taskCallBack closes the dialog
	 * again.
	 */
	private void errorMake(int textId) {
		final LinearLayout loading_ids = (LinearLayout) loadingView
				.findViewById(R.id.loading_ids);// 进度条
		final LinearLayout loading_expression = (LinearLayout) loadingView
				.findViewById(R.id.loading_expression);// 异常

		final TextView exception_text = (TextView) loading_expression
				.findViewById(R.id.loading_express_msg);

		loading_ids.setVisibility(View.GONE);
		loading_expression.setVisibility(View.VISIBLE);
		exception_text.setText(textId);
		loading_expression.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loading_expression.setVisibility(View.GONE);
				loading_ids.setVisibility(View.GONE);
				dialog.show();
				if(type.equals("jobStatus")){
					dialog.setMessage(R.string.setting_job_status);
					getStateList();
				} else if(type.equals("resumeStatus")){
					dialog.setMessage(R.string.setting_resume_status);
					getStateList();
				}
			}
		});
	}

	/**
	 * Passes arrayList and this activity as the callback; taskCallBack then refreshes the adapter,
	 * which holds the same list.
	 */
	private void getStateList(){
		if (type.equals("jobStatus")) {
			statusListTask.getJobList(
					MyApplication.getInstance().getPersonSession().getPersonId(),
					GetStatusListTask.GET_JOB_LIST, this, this, arrayList);

		} else if (type.equals("resumeStatus")) {
			statusListTask.getResumeList(
					MyApplication.getInstance().getPersonSession().getPersonId(),
					GetStatusListTask.GET_RESUME_LIST, this, this, arrayList);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes arrayList directly, matching the adapter built on that list.
		stateBean = arrayList.get(position);
		if (type.equals("jobStatus")) {
			dialog.setMessage(R.string.setting_job_status);
			dialog.show();
			// The job task takes the person id first and then the status; the resume task below
			// takes them the other way round.
			personStateTask.doCommitTask(MyApplication.getInstance()
					.getPersonSession().getPersonId(), stateBean.getStatus(),
					new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess,
						Object taskObj) {
					dialog.dismiss();
					if (taskSuccess) {
						// The session is updated only after the server confirms, so a failure
						// leaves the session unchanged and the screen open.
						MyApplication.getInstance().getPersonSession()
						.setPersonState(stateBean.getStatus());
						ToastHelper.showMsgShort(
								ResumeStateActivity.this,
						"求职状态设置成功！");
						Intent it = new Intent();
						// The caller receives both the chosen bean and the type, so it can tell
						// which status changed.
						it.putExtra("statusBean", stateBean);
						it.putExtra("type", "jobStatus");
						setResult(Activity.RESULT_OK,it);
						finish();
					} else {
						ToastHelper.showMsgShort(
								ResumeStateActivity.this,
						"求职状态设置失败！");
					}
				}
			});
		} else if (type.equals("resumeStatus")) {
			dialog.setMessage(R.string.setting_resume_status);
			dialog.show();
			// Status first, then person id, the reverse of the job task's order.
			resumeStateTask.commitTask(stateBean.getStatus(),
					MyApplication.getInstance().getPersonSession()
					.getPersonId(),
					new TaskCallBack() {
				@Override
				public void taskCallBack(boolean taskSuccess,
						Object taskObj) {
					dialog.dismiss();
					if (taskSuccess) {
						MyApplication.getInstance().getPersonSession().setResumeState(stateBean.getStatus());
						ToastHelper.showMsgShort(ResumeStateActivity.this, "简历状态设置成功！");
						Intent it = new Intent();
						it.putExtra("statusBean", stateBean);
						it.putExtra("type", "resumeStatus");
						setResult(Activity.RESULT_OK,it);
						finish();
					} else {
						ToastHelper.showMsgShort(ResumeStateActivity.this, "简历状态设置失败！");
					}
				}
			});

		}
	}

	@Override
	public void taskCallBack(boolean taskSuccess, Object taskObj) {
		dialog.dismiss();
		// On success the panel is hidden and the list redrawn; the first load also ends here,
		// although the dialog was not shown for it.
		if (taskSuccess) {
			loadingView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			// Any type other than jobStatus gets the resume-list message.
			if (type.equals("jobStatus")) {
				errorMake(R.string.chick_job_list);
			} else {
				errorMake(R.string.chick_resume_list);
			}
		}
	}
}
