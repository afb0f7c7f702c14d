/*
 * Shows a dialogue list in a pull-down list view, with a text box and send button. A single
 * AbsListControlCmd is registered under CMD_DIALOGUE; its RES_DIALOGUE response replaces the rows
 * in dataList and refreshes the adapter, and failures go to handleException, which chooses between
 * a toast and an error layout. dataList is restored from saved state when present, so initView
 * must build it before the adapter that uses it.
 */
package com.elririo.main.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.customview.PullDownView;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.adapter.menu.NewDialogueAdapter;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@ELayout(Layout=R.layout.activity_dialogue)
public class NewDialogueActivity extends ElanwBaseActivity implements android.view.View.OnClickListener {
	/**
	 * handNotification and handleException change this list in place and then notify the adapter
	 * built from it in initView.
	 */
	private ArrayList<BasicBean> dataList;
	private NewDialogueAdapter adapter;
	@EWidget(id=R.id.iBack)private ImageView iBack;
	@EWidget(id=R.id.imageViewHeader)private ImageView imageViewHeader;
	
	@EWidget(id=R.id.name)private TextView name;
	@EWidget(id=R.id.jobType)private TextView jobType;
	@EWidget(id=R.id.line)private TextView line;
	@EWidget(id=R.id.sex)private TextView sex;
	@EWidget(id=R.id.school)private TextView school;
	@EWidget(id=R.id.workTime)private TextView workTime;
	
	@EWidget(id=R.id.editText)private EditText editText;
	@EWidget(id=R.id.send)private Button send;
	
	@EWidget(id=R.id.homepage_pulldownView)private PullDownView mPullDownView;
	@EWidget(id=R.id.homepage_myListView)private ListView listView;
	
	private AbsListControlCmd controlCmd;
	
	
	@Override
	public void registNotifications() {
		// Kept as a field so handleException can reset it after a failed request.
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_DIALOGUE", controlCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_DIALOGUE");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {"RES_DIALOGUE"};
	}
	
	
	@Override
	public void handNotification(INotification notification) {
	    // Any earlier rows are cleared before the new ones are added, so each response replaces
	    // the whole list instead of appending to it.
	    if("RES_DIALOGUE".equals(notification.getName())){//对话
			ArrayList<BasicBean> list=(ArrayList<BasicBean>) notification.getObj();
		  if(dataList.size()>0){
			  dataList.clear();
		} dataList.addAll(list); 
		adapter.notifyDataSetChanged();
	}}
	@Override
	public void handleException(SoftException se) {
		if( se==null) return;	
		if("CMD_DIALOGUE".equals(se.getNotification().getName())){
			if(controlCmd!=null){
				controlCmd.reset();
			}		
			// For example, 3 rows shown and a NET_EXCEPTION gives a toast and keeps the rows;
			// NO_DATA_BACK always falls through to the empty-state branch.
			if(adapter!=null&&adapter.getCount()>0&&se.getType()!=EXCEPTION_TYPE.NO_DATA_BACK){
				if(se.getType()==EXCEPTION_TYPE.NET_EXCEPTION){//加载更多时候的无网络
					showToast(R.string.net_error2);
			    }
			}else{   
				if(mPullDownView!=null){
					if(se.getType()==EXCEPTION_TYPE.DATA_PARAM_ERROR){	//数据解析异常
						setErrorLayoutView(mPullDownView, 2,R.string.data_error,null);
					}else if(se.getType()== EXCEPTION_TYPE.NET_EXCEPTION){
						setErrorLayoutView(mPullDownView, 2,R.string.net_error2,null);	
					}else if(se.getType()== EXCEPTION_TYPE.NO_DATA_BACK){//无数据返回
						// No data empties the list and refreshes the adapter, then shows the empty
						// state in mode 1; the other error layouts use mode 2.
						dataList.clear();
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
						
						setErrorLayoutView(mPullDownView, 1,R.string.none_data_error,null);

						
			        }else if(se.getType()== EXCEPTION_TYPE.SERVER_REPONSE_ERROR){
			        	setErrorLayoutView(mPullDownView, 2, R.string.data_service_error,null);
			        }
				}
		    }
		}
	}
	


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if(dataList!=null){
			savedInstanceState.putSerializable("param_key", dataList);
		}
	}

	@Override
	public void initView(View parentView, Bundle savedInstanceState) {
		
		if(savedInstanceState!=null){
			dataList= (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
		}else{
			dataList=new ArrayList<BasicBean>();
		}
		iBack.setOnClickListener(this);
		adapter=new NewDialogueAdapter(dataList);
		listView.setAdapter(adapter);
		send.setOnClickListener(this);
	}
	public boolean isCommit(){
		// Trims the text first, so text made only of spaces is passed to StringUtil.isEmpty in its
		// trimmed form.
		String editString=editText.getText().toString().trim();
		return StringUtil.isEmpty(editString);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.iBack:
			finish();	
			break;
		case R.id.send:
			isCommit();
			break;
		default:
			break;
		}}
}
