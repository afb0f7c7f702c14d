/*
 * Shows the people who recently followed the current user and lets the user follow them back.
 * refreshNewFriends configures the list command created in registNotifications and starts a
 * CMD_WHO_ATTENDTION_ME request. The RES_WHO_ATTENDTION_ME reply refills dataList, which the
 * adapter reads directly, and a failed request goes to handleException, which resets the command
 * and picks a toast or an error layout. A follow action from the adapter arrives through
 * frameDataCallBack and sends CMD_ADD_ATTENDTION behind a progress dialog. Tapping a row opens
 * that person's center page, and an OK result from it marks the row as followed.
 */
package com.elririo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.NewFriendsAttentionCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.adapter.center.NewFriendsAdapter;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 新的关注目标
 * @ClassName: NewFriendsActivity 
 */
@ELayout(Layout=R.layout.activity_new_friends)
public class NewFriendsActivity extends ElanwBaseActivity implements AdapterView.OnItemClickListener,FrameDataInterfaceListener,View.OnClickListener{

	@EWidget(id=R.id.pullDownView)
	private PullDownView pullDownView;
	@EWidget(id=R.id.listView)
	private ListView mListView;
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.tab_title_content)
	private TextView title;
	
	/**
	 * Backing list handed to the adapter in initView; later updates clear and refill this same
	 * instance, so the adapter picks them up on notifyDataSetChanged.
	 */
	private ArrayList<BasicBean> dataList;
	private NewFriendsAdapter adapter;
	private PersonSession session;
	private CustomProgressDialog dialog;
	/**
	 * Created in registNotifications and reused by every refreshNewFriends call, so registration
	 * has to happen before the first refresh in initView.
	 */
	private AbsListControlCmd controlCmd;
	
	@Override
	public void registNotifications() {
		controlCmd = new AbsListControlCmd();
		registNotification("CMD_WHO_ATTENDTION_ME", controlCmd);
		registNotification("CMD_ADD_ATTENDTION", new NewFriendsAttentionCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_WHO_ATTENDTION_ME");
		removeNotification("CMD_ADD_ATTENDTION");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC is listened for only to show the system message popup; it does not
		// touch the list.
		return new String[]{"RES_WHO_ATTENDTION_ME","RES_ADD_ATTENDTION","RES_PROJECT_PUBLIC"};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification notification) {
		if("RES_WHO_ATTENDTION_ME".equals(notification.getName())){
			// Clearing before addAll makes each reply replace the rows instead of appending to
			// them.
			if(dataList.size() > 0){
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>) notification.getObj());
			adapter.notifyDataSetChanged();
		}else if("RES_ADD_ATTENDTION".equals(notification.getName())){
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// The reply map carries a Boolean under "success"; on false its "desc" text is shown
			// as the toast.
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			if((Boolean)hashMap.get("success")){
				showToast("关注成功!");
				refreshNewFriends();
			}else{
				showToast(hashMap.get("desc").toString());
			}
		}
		// A separate check rather than an else branch; only a system-notification type opens the
		// popup, anchored on the title view.
		if(notification.getName().equals("RES_PROJECT_PUBLIC") && NotifyType.TYPE_SYS_NOTI==notification.getType()){
			this.showMsgPopwindown(title);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if(exception.getNotification()!=null){
			if("CMD_WHO_ATTENDTION_ME".equals(exception.getNotification().getName())){
				// The shared list command is reset after any failed list request, before the error
				// is shown.
				if(controlCmd!=null){
					controlCmd.reset();
				}
				// If rows are already shown and the error is not NO_DATA_BACK, the rows stay and
				// only a network error gets a toast; otherwise the pull-down view shows an error
				// layout. With 5 rows and NO_DATA_BACK, the else branch runs, clears the rows and
				// shows the empty-data layout.
				if(adapter != null && adapter.getCount()>0 && exception.getType()!= EXCEPTION_TYPE.NO_DATA_BACK){
					if(exception.getType()==EXCEPTION_TYPE.NET_EXCEPTION)
						showToast(R.string.net_error2);
				}else{
					if(pullDownView!=null){
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {// 网络 打开的activity参数 错误
							setErrorLayoutView(pullDownView, 2, R.string.data_error,	null);
						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2, R.string.net_error2,	null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// Stale rows are cleared so the empty-data layout is not shown over
							// old entries.
							dataList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							setErrorLayoutView(pullDownView, 1,	R.string.none_data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(pullDownView, 2,	R.string.data_service_error, null);
						}
					}
				}
			}else if("CMD_ADD_ATTENDTION".equals(exception.getNotification().getName())){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				showToast("关注失败!");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// Restores the list saved in onSaveInstanceState under "param_key"; a fresh start gets an
		// empty list.
		if (savedInstanceState != null) {
			dataList = (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
		} else {
			dataList = new ArrayList<BasicBean>();
		}
		session = MyApplication.getInstance().getPersonSession();
		adapter = new NewFriendsAdapter(dataList,"CMD_WHO_ATTENDTION_ME",this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
		mListView.setDividerHeight(2);
		mListView.setSelector(android.R.color.transparent);
		adapter.setFrameDataCallBack(this);
		dialog = new CustomProgressDialog(this);
		ivBack.setOnClickListener(this);
		title.setText("新的朋友");
		// Initial load; the list fills when the RES_WHO_ATTENDTION_ME reply arrives.
		refreshNewFriends();
	}

	//刷新数据
	public void refreshNewFriends() {
		// Last login time from preferences, empty string if never saved; it is sent with offset 0
		// and the current person id.
		String login_lasttime = SharedPreferencesHelper.getString(MyApplication.getInstance(), "login_lasttime","");
		controlCmd.setPullDownView(pullDownView);
		controlCmd.setJSONParams(JsonParams.getWhoAttendTionMe(0,
				MyApplication.getInstance().getPersonSession().getPersonId(), login_lasttime));
		controlCmd.setFunc("buis_new_get_follow_list");
		controlCmd.setOp("zd_person_follow_rel");
		controlCmd.setMediatorName(mediatorName);
		controlCmd.setRecvCmdName("RES_WHO_ATTENDTION_ME");
		controlCmd.setSendCmdName("CMD_WHO_ATTENDTION_ME");
		controlCmd.setIs_list(true);
		controlCmd.prepareStartDataTask();
	}
	
	//关注某人
	public void attendtionPeople(NewAttentionBean bean){
		// A null bean is ignored; otherwise the dialog stays up until handNotification or
		// handleException dismisses it.
		if(bean != null){
			JSONObject params =  JsonParams.addAtendPerson(MyApplication.getInstance().getPersonSession().getPersonId(), bean.getPersonId());
			dialog.setMessage("正在关注...");
			dialog.show();
			sendNotification(new Notification("CMD_ADD_ATTENDTION", mediatorName, params));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so initView can restore the rows without waiting for the server.
		if (dataList != null) {
			outState.putSerializable("param_key", dataList);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter.destoryNewFriendsBitmap();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Rows open only when NetUtils.isLogin accepts the current person id.
		if(NetUtils.isLogin(session.getPersonId(), this, 0)){
			// The adapter index is the list position minus one, so tapping position 1 reads item
			// 0.
			NewAttentionBean bean = (NewAttentionBean)adapter.getItem(position-1);
			// Tapping one's own row shows a toast instead of opening the center page.
			if(!session.getPersonId().equals(bean.getPersonId())){
				Intent intent = new Intent();
				intent.putExtra("per_MeOrTa", 1);
				// The dataList index is passed on; onActivityResult reads an "index" back from the
				// result to update a row.
				intent.putExtra("position", position-1);
				intent.putExtra("pid", bean.getPersonId());
				intent.setClass(this,NewPersonCenterActivity.class);
				startActivityForResult(intent,ParamKey.NEW_FRIENDS_ATT);
			}else{
				showToast("主人，是你哦！");
			}
		}
	}
	
	@Override
	public void frameDataCallBack(int action, Object response) {
		// The action code is ignored; the response is always treated as the bean to follow.
		attendtionPeople((NewAttentionBean)response);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && data != null){
			switch (requestCode) {
			case ParamKey.NEW_FRIENDS_ATT:
				// The result holds a bundle "extra" with an int "index"; that row's is_rel is set
				// to "1" and the list is redrawn without a reload.
				Bundle bd = data.getBundleExtra("extra");
				int index = bd.getInt("index");
				((NewAttentionBean)dataList.get(index)).setIs_rel("1");
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
