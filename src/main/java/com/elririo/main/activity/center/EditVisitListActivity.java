/*
 * Shows one user's interview questions and folds edited answers back into the list.
 * registNotifications creates the AbsListControlCmd, and refreshEditVisit configures and starts
 * it. It must run first, or controlCmd is null when the list loads. A RES_EDIT_VISIT_LIST reply
 * replaces dataList's contents in place, which the adapter also holds. Load failures reach
 * handleException, which resets the command and picks an error view or toast. A result for request
 * code 33 patches the matching bean and is re-broadcast on CMD_PROJECT_PUBLIC.
 */
package com.elririo.main.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.ExamEditBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.adapter.center.NewEditVisitAdapter;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_editvisit)
public class EditVisitListActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.pullDownView)
	private PullDownView pullDownView;
	@EWidget(id=R.id.listView)
	private ListView mListView;
	@EWidget(id=R.id.tab_title_content)
	private TextView title;
	/**
	 * The same instance is handed to the adapter, so it must be changed in place, never reassigned
	 * after initView.
	 */
	private ArrayList<BasicBean> dataList;
	private NewEditVisitAdapter adapter;
	private AbsListControlCmd controlCmd;
	
	private String user_id="";
	private boolean isFreshed=false;
	
	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_EDIT_VISIT_LIST", controlCmd);
	}


	@Override
	public void removeNotifications() {
		removeNotification("CMD_EDIT_VISIT_LIST");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_EDIT_VISIT_LIST","RES_PROJECT_PUBLIC"};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if ("RES_EDIT_VISIT_LIST".equals(notification.getName())) {
			// Clearing before addAll makes each reply a full replacement rather than an append.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			adapter.notifyDataSetChanged();
		}
		// Of the public channel, only TYPE_SYS_NOTI opens the popup.
		if (notification.getName().equals("RES_PROJECT_PUBLIC")&&notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(title);
		}
	}
	
	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null && "CMD_EDIT_VISIT_LIST".equals(exception.getNotification().getName())) {
			if(controlCmd != null){
				// Resetting lets the command be started again after a failure.
				controlCmd.reset();
			}
			// The full error layout appears only when nothing is shown yet or the server sent no
			// data. For example, with 5 rows shown a NET_EXCEPTION only toasts and keeps the rows,
			// but with 0 rows it shows error layout mode 2 with net_error2.
			if (adapter == null || adapter.getCount() <= 0 || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
				if (pullDownView != null) {
					if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
						setErrorLayoutView(pullDownView, 2, 
								R.string.data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						setErrorLayoutView(pullDownView, 2, 
								R.string.net_error2, null);
					} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
						// The list is emptied even if rows were shown, because no-data means the
						// user has no questions.
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						setErrorLayoutView(pullDownView, 1, 
								R.string.none_data_error, null);
					} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
						setErrorLayoutView(pullDownView, 2, 
								R.string.data_service_error, null);
					}
				}
			} else {
				if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
					showToast(R.string.net_error2);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			user_id=savedInstanceState.getString("get_user_id");
			// A restored list is shown at once, then replaced when the refresh below returns.
			dataList=(ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
		}else{
			user_id=getIntent().getExtras().getString("get_user_id");
			dataList = new ArrayList<BasicBean>();
		}
		
		adapter = new NewEditVisitAdapter(EditVisitListActivity.this, user_id, dataList);
		mListView.setAdapter(adapter);
		// Row clicks are registered only when the listed user id equals the session's person id.
		if(user_id.equals(MyApplication.getInstance().getPersonSession().getPersonId())){
			mListView.setOnItemClickListener(this);
		}
		mListView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
		// A 2-pixel transparent divider with no selector acts as plain spacing between rows.
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		ivBack.setOnClickListener(this);
		title.setText("小编专访");
		refreshEditVisit();
	}
	
	/**
	 * Results come back under RES_EDIT_VISIT_LIST to handNotification, and errors are tagged
	 * CMD_EDIT_VISIT_LIST for handleException.
	 */
	public void refreshEditVisit() {
		JSONObject json=JsonParams.getAppExamlist(user_id);
		controlCmd.setPullDownView(pullDownView);
		controlCmd.setFunc("get_app_exam_list");
		controlCmd.setOp("co_research_wenjuan_shiti");
		controlCmd.setJSONParams(json);
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setSendCmdName("CMD_EDIT_VISIT_LIST");
		controlCmd.setRecvCmdName("RES_EDIT_VISIT_LIST");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// user_id is saved only together with the list, so both are restored or neither.
		if(dataList!=null){
			outState.putString("get_user_id", user_id);
			outState.putSerializable("param_key", dataList);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a non-null data intent is enough. The editor's back button
		// finishes without a result, so data is null then. Only the first row with a matching
		// shitiid is updated and announced with type TYPE_EDIT_VISIT.
		if(requestCode==33&&data!=null){
			isFreshed=true;
			// Missing extras become "", so a result without an id matches only a bean whose
			// shitiid is "".
			String shitiid=StringUtil.formatString(data.getStringExtra("get_id"), "");
			String content=StringUtil.formatString(data.getStringExtra("get_content"), "");
			for(int i=0;i<dataList.size();i++){
				// Every row is cast to ExamEditBean, so the list must hold only that type.
				ExamEditBean bean=(ExamEditBean) dataList.get(i);
				if(bean.getShitiid().equals(shitiid)){
					bean.setDaan(content);
					adapter.notifyDataSetChanged();
					sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, NotifyType.TYPE_EDIT_VISIT, bean));
					break;
				}
			}
		}
	}
}
