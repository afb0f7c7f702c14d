/*
 * Shows the user's followed companies and schools on one screen, putting one of two list layouts
 * into a shared container at a time. Each list is fetched by its own AbsListControlCmd, registered
 * under a command name in registNotifications; that must run before initView, because initView's
 * first refresh uses controlCompanyCmd. List responses feed handNotification, which refills the
 * matching layout, and failures reach handleException, which swaps in error or empty-state views.
 * An unfollow request arrives as a RES_PROJECT_PUBLIC notification: a progress dialog is shown and
 * a delete command is sent, and its response closes the dialog and reloads that list. The isLoad
 * flags limit automatic fetching to a tab's first display, and the rightText tag tells the edit
 * button which layout to toggle.
 */
package com.elririo.main.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.menu.DelSchoolAndComPanyAttendtionCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.layout.CompanyLayout;
import com.elririo.main.layout.SchoolLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout=R.layout.activity_company_school)
public class NewCompanyAndSchoolActivity extends ElanwBaseActivity implements android.view.View.OnClickListener{
	@EWidget(id=R.id.contentLayout)
	private LinearLayout content;
	
	@EWidget(id=R.id.btnLeft)
	private TextView btnLeft;
	@EWidget(id=R.id.btnRight)
	private TextView btnRight;
	
	@EWidget(id=R.id.ll_action)
	private LinearLayout ll_action;
	
	@EWidget(id=R.id.ivBack)
	private ImageView ivBack;
	@EWidget(id=R.id.right_text)
	private TextView rightText;
	
	@EWidget(id=R.id.title)
	private RelativeLayout title;
	@EWidget(id=R.id.mainTitle)
	private TextView mainTitle;
	
	private SchoolLayout schoolLayout;//学校
	private CompanyLayout companyLayout;//公司
	/**
	 * Both commands are kept as fields so each refresh can reconfigure and restart the same
	 * registered instance, and so handleException can reset the one whose request failed.
	 */
	private AbsListControlCmd controlCompanyCmd,controlSchoolCmd;
	
	private CustomProgressDialog dialog;
	private boolean isLoadComapny = false;//是否加载过公司数据
	private boolean isLoadSchool = false;//是否加载过学校数据
	/**
	 * Set true when a school list response arrives and false on NO_DATA_BACK; switching to the
	 * school tab reads it to decide whether the edit button is shown.
	 */
	private boolean isSchoolData = false;
	private boolean isCompanyData = false;
	
	/**
	 * 65 selects the two-tab company/school layout in initView; any other value shows a single
	 * title with the tab bar hidden. Read from saved state first, then the launching intent.
	 */
	private int type=65;
	@Override
	public void registNotifications() {
		controlCompanyCmd = new AbsListControlCmd();
		controlSchoolCmd=new AbsListControlCmd();
		// The registered names must equal the send names set in refreshCompanyList and
		// refreshSchoolList, or the restarted commands would not be the ones handling the request.
		registNotification("CMD_COMPANY_LIST", controlCompanyCmd);
		registNotification("CMD_SCHOOL_LIST", controlSchoolCmd);
		// Both unfollow names get their own instance of the same command class; the response name
		// it should use travels in the notification body built in handNotification.
		registNotification("CMD_DEL_SCHOOL_ATTENDTION", new DelSchoolAndComPanyAttendtionCmd());
		registNotification("CMD_DEL_COMPANY_ATTENDTION", new DelSchoolAndComPanyAttendtionCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_COMPANY_LIST");
		removeNotification("CMD_SCHOOL_LIST");
		removeNotification("CMD_DEL_COMPANY_ATTENDTION");
		removeNotification("CMD_DEL_SCHOOL_ATTENDTION");
	}

	@Override
	public String[] listNotificationInterests() {
		// Each name here has a matching branch in handNotification; the list response names must
		// equal the receive names set in the refresh methods.
		return new String[]{"RES_COMPANY_LIST",
							"RES_SCHOLL_LIST",
							"RES_DEL_COMPANY_ATTENDTION",
							"RES_DEL_SCHOOL_ATTENDTION",
							"RES_PROJECT_PUBLIC"};
	}
	
	@Override
	public void handNotification(INotification notification) {
		// A list response also sets the has-data flag and shows the edit button, since there is
		// now something to edit.
		if("RES_COMPANY_LIST".equals(notification.getName())){//公司
			isCompanyData = true;
			rightText.setVisibility(View.VISIBLE);
			// If the layout has not been built yet, the rows are dropped and only the flag and
			// button state change.
			if(companyLayout!=null){
				companyLayout.refreshData((ArrayList) notification.getObj(), 0);
			}
		}else if("RES_SCHOLL_LIST".equals(notification.getName())){//学校
			isSchoolData = true;
			rightText.setVisibility(View.VISIBLE);
			if(schoolLayout!=null){
				schoolLayout.refreshData((ArrayList) notification.getObj(), 0);
			}
		}else if("RES_DEL_COMPANY_ATTENDTION".equals(notification.getName())){//取消公司关注
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			// The body is expected to be a map whose "success" key holds a Boolean; it is unboxed
			// directly.
			HashMap<String, Object> resultMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) resultMap.get("success");
		
			if(isSuccess){
				showToast("取消关注成功");
				// Reloading from the server is how the unfollowed company leaves the list; no row
				// is removed locally.
				refreshCompanyList();
			}else{
				showToast("取消关注失败");
			}
		}else if("RES_DEL_SCHOOL_ATTENDTION".equals(notification.getName())){//取消学校关注
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			HashMap<String, Object> resultMap = (HashMap<String, Object>) notification.getObj();
			boolean isSuccess = (Boolean) resultMap.get("success");
			if(isSuccess){
				showToast("取消关注成功");
				refreshSchoolList();
			}else{
				showToast("取消关注失败");
			}	
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			// The type chooses the action; the payload in getObj() is passed on unchanged as the
			// "json" entry of the delete request.
			switch (notification.getType()) {
			case NotifyType.TYPE_DEL_ATTENDTION_COMPANY://取消关注某个企业
				// The dialog is created in initView, so this branch expects initView to have run.
				dialog.setMessage("正在取消对企业的关注");
				dialog.show();
				// The body names the response to send back ("type") and carries the payload
				// ("json"); the company and school cases differ only in these names and the dialog
				// text.
				HashMap<String, Object> resMap =new HashMap<String, Object>();
				resMap.put("type", "RES_DEL_COMPANY_ATTENDTION");
				resMap.put("json", notification.getObj());
				Notification res = new Notification("CMD_DEL_COMPANY_ATTENDTION", mediatorName, resMap);
				sendNotification(res);
				break;
			case NotifyType.TYPE_DEL_ATTENDTION_SCHOOL://取消关注某个学校
				dialog.setMessage("正在取消对学校的关注");
				dialog.show();
				HashMap<String, Object> schoolresMap =new HashMap<String, Object>();
				schoolresMap.put("type", "RES_DEL_SCHOOL_ATTENDTION");
				schoolresMap.put("json", notification.getObj());
				Notification schoolRes = new Notification("CMD_DEL_SCHOOL_ATTENDTION", mediatorName, schoolresMap);
				sendNotification(schoolRes);
				break;
			case NotifyType.TYPE_SYS_NOTI:
				// Shows the message pop-up anchored to btnLeft.
				showMsgPopwindown(btnLeft);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void handleException(SoftException se) {
		
		if(se==null) return;
		
		if("CMD_DEL_COMPANY_ATTENDTION".equals(se.getNotification().getName()) //取消公司关注异常处理
		 ||"CMD_DEL_SCHOOL_ATTENDTION".equals(se.getNotification().getName())){//取消学校关注
			if(dialog!=null&&dialog.isShowing()){//关闭等待框
				dialog.dismiss();
			}
		}else if("CMD_COMPANY_LIST".equals(se.getNotification().getName())
			  || "CMD_SCHOOL_LIST".equals(se.getNotification().getName())){//公司，学校
			// Only the command whose request failed is reset; the other list keeps its state.
			if(controlCompanyCmd!=null&&"CMD_COMPANY_LIST".equals(se.getNotification().getName())){
				controlCompanyCmd.reset();
			}
			if(controlSchoolCmd!=null&&"CMD_SCHOOL_LIST".equals(se.getNotification().getName())){
				controlSchoolCmd.reset();
			}
			
			// Picks the adapter and pull-down view of the list that failed, so the branches below
			// work for either tab.
			BaseAdapter adapter = null;
			PullDownView mPullDownView = null;
			if("CMD_COMPANY_LIST".equals(se.getNotification().getName())){
				adapter = companyLayout.getAdapter();
				mPullDownView = companyLayout.getPullDownView();
			}else if("CMD_SCHOOL_LIST".equals(se.getNotification().getName())){
				adapter = schoolLayout.getAdapter();
				mPullDownView = schoolLayout.getPullDownView();
			}
			
			// With rows already shown, any error except NO_DATA_BACK keeps the rows: a network
			// error gives a toast and the rest are silent. For example, 8 companies shown and a
			// NET_EXCEPTION on load-more gives only a toast.
			if(adapter!=null&&adapter.getCount()>0&&se.getType()!=EXCEPTION_TYPE.NO_DATA_BACK){
				if(se.getType()==EXCEPTION_TYPE.NET_EXCEPTION){//加载更多时候的无网络
					showToast(R.string.net_error2);
			    }
			}else{
				// Reached when the list is empty or the server reported no data; error layouts
				// here use mode 2, and the no-data case uses setNoMenuDataAction instead.
				if(mPullDownView!=null){
					if(se.getType()==EXCEPTION_TYPE.DATA_PARAM_ERROR){	//数据解析异常
						setErrorLayoutView(mPullDownView, 2,R.string.data_error,null);
						
					}else if(se.getType()== EXCEPTION_TYPE.NET_EXCEPTION){
						setErrorLayoutView(mPullDownView, 2,R.string.net_error2,null);
						
					}else if(se.getType()== EXCEPTION_TYPE.NO_DATA_BACK){//无数据返回
						// No data hides the edit button, clears the has-data flag and empties the
						// list in place, so the adapter shows nothing stale.
						rightText.setVisibility(View.GONE);
						if("CMD_COMPANY_LIST".equals(se.getNotification().getName())){
							isCompanyData = false;
							if(companyLayout!=null){
								companyLayout.getDataList().clear();
							}
						}else if("CMD_SCHOOL_LIST".equals(se.getNotification().getName())){
							isSchoolData = false;
							if(schoolLayout!=null){
								schoolLayout.getDataList().clear();
							}
						}
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
						
						if("CMD_COMPANY_LIST".equals(se.getNotification().getName())){
							// The last argument is 0 for companies and 1 for schools.
							setNoMenuDataAction(mPullDownView,"搜索并关注感兴趣的公司",0);
						}else if("CMD_SCHOOL_LIST".equals(se.getNotification().getName())){
							setNoMenuDataAction(mPullDownView,"搜索并关注感兴趣的学校",1);
						}
						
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
		if(schoolLayout!=null&&schoolLayout.getDataList()!=null){
			savedInstanceState.putSerializable("school", schoolLayout.getDataList());
		}
		if(companyLayout.getDataList()!=null){
			savedInstanceState.putSerializable("company", companyLayout.getDataList());
		}
		savedInstanceState.putInt("type", type);
	}

	@Override
	public void initView(View parentView, Bundle savedInstanceState) {
		if(savedInstanceState!=null){
			type = savedInstanceState.getInt("type", 65);
		}else{
			type = getIntent().getIntExtra("type", 65);
		}
		
		if(type==65){
			btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
			btnLeft.setText("公司");
			btnLeft.setTextColor(getResources().getColor(R.color.white));
			btnRight.setBackgroundResource(R.drawable.transnate);
			btnRight.setText("学校");
			btnRight.setTextColor(getResources().getColor(R.color.new_red));
			
			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);
		}else{
			mainTitle.setText("关注的企业");
			mainTitle.setVisibility(View.VISIBLE);
			ll_action.setVisibility(View.GONE);
		}
		
		ivBack.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightText.setText("编辑");
		// The company tab is shown first, so the edit button starts on the company list.
		rightText.setTag(Integer.valueOf(ParamKey.COMPANY_LIST));
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.VISIBLE);
		dialog = new CustomProgressDialog(this);
		// A list restored from saved state is set before the refresh below, so rows appear while
		// the new request runs.
		if(companyLayout==null){
			companyLayout = new CompanyLayout(this);
			if(savedInstanceState!=null){
				companyLayout.setDataList((ArrayList) savedInstanceState.getSerializable("company"));
			}
		}
		content.addView(companyLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Marking the company list as loaded stops the company tab handler in onClick from
		// fetching it again.
		refreshCompanyList();
		isLoadComapny = true;
	}
	
	/**
	 * Rebuilds the company request for the current person and restarts controlCompanyCmd;
	 * prepareStartDataTask is called last, after every setter. The receive and send names tie the
	 * response to handNotification and failures to handleException.
	 */
	public void refreshCompanyList(){
		JSONObject json = JsonParams.get_company_list(MyApplication.getInstance().getPersonSession().getPersonId(), 0);
		controlCompanyCmd.setPullDownView(companyLayout.getPullDownView());
		controlCompanyCmd.setFunc("new_get_follow_list");
		controlCompanyCmd.setOp("zd_person_follow_rel");
		controlCompanyCmd.setJSONParams(json);
		controlCompanyCmd.setMediatorName(mediatorName);
		controlCompanyCmd.setRecvCmdName("RES_COMPANY_LIST");
		controlCompanyCmd.setSendCmdName("CMD_COMPANY_LIST");
		controlCompanyCmd.setIs_list(true);
		controlCompanyCmd.prepareStartDataTask();
	}
	
	/**
	 * Needs schoolLayout to exist, because the command takes its pull-down view; that holds once
	 * the school tab has been opened.
	 */
	public void refreshSchoolList(){
		JSONObject json = JsonParams.getAttentionSchool(0, MyApplication.getInstance().getPersonSession().getPersonId());
		controlSchoolCmd.setPullDownView(schoolLayout.getPullDownView());
		controlSchoolCmd.setFunc("new_get_follow_list");
		controlSchoolCmd.setOp("zd_person_follow_rel");
		controlSchoolCmd.setJSONParams(json);
		controlSchoolCmd.setMediatorName(mediatorName);
		controlSchoolCmd.setRecvCmdName("RES_SCHOLL_LIST");
		controlSchoolCmd.setSendCmdName("CMD_SCHOOL_LIST");
		controlSchoolCmd.setIs_list(true);
		controlSchoolCmd.prepareStartDataTask();
	}
	
	@Override
	protected void onDestroy() {
		if(companyLayout!=null&&companyLayout.getAdapter()!=null){
			companyLayout.getAdapter().destoryBitmap();
		}
		if(schoolLayout!=null&&schoolLayout.getAdapter()!=null){
			schoolLayout.getAdapter().destoryBitmap();
		}
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnLeft://公司
			btnLeft.setBackgroundResource(R.drawable.btn_share_bg_red_left);
			btnLeft.setText("公司");
			btnLeft.setTextColor(getResources().getColor(R.color.white));
			btnRight.setBackgroundResource(R.drawable.transnate);
			btnRight.setText("学校");
			btnRight.setTextColor(getResources().getColor(R.color.new_red));
			
			// Clearing the container first keeps only one of the two layouts attached.
			content.removeAllViews();
			
			if(companyLayout==null){
				companyLayout = new CompanyLayout(this);
			}
			
			if(isCompanyData){
				rightText.setVisibility(View.VISIBLE);
			}else{
				rightText.setVisibility(View.GONE);
			}
			
			// Switching tabs leaves edit mode, so the button always returns as "编辑" (edit).
			if(companyLayout.isEdit()){
				rightText.setText("编辑");
				companyLayout.setEdit(false);
			}else{
				rightText.setText("编辑");
			}
			// The tag tells the edit button which list to toggle: COMPANY_LIST for companies, SCHOOL_LIST for
			// schools.
			rightText.setTag(Integer.valueOf(ParamKey.COMPANY_LIST));
			content.addView(companyLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// Fetches only on this tab's first display; later visits show the rows already loaded.
			if (!isLoadComapny) {
				refreshCompanyList();
				isLoadComapny =true;
			}
			break;
		case R.id.btnRight://学校
			btnRight.setBackgroundResource(R.drawable.btn_share_bg_red_right);
			btnRight.setText("学校");
			btnRight.setTextColor(getResources().getColor(R.color.white));
			btnLeft.setBackgroundResource(R.drawable.transnate);
			btnLeft.setText("公司");
			btnLeft.setTextColor(getResources().getColor(R.color.new_red));
			
			content.removeAllViews();
			
			if(schoolLayout==null){
				schoolLayout = new SchoolLayout(this);
			}
			
			if(isSchoolData){
				rightText.setVisibility(View.VISIBLE);
			}else{
				rightText.setVisibility(View.GONE);
			}
			if(schoolLayout.isEdit()){
				rightText.setText("编辑");
				schoolLayout.setEdit(false);
			}else{
				rightText.setText("编辑");
			}
			rightText.setTag(Integer.valueOf(ParamKey.SCHOOL_LIST));
			
			content.addView(schoolLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			if(!isLoadSchool){
				refreshSchoolList();
				isLoadSchool = true;
			}
			break;
		case R.id.right_text:
			// The tag was set by initView or the last tab handler, so it always matches the layout
			// on screen.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case ParamKey.COMPANY_LIST://编辑公司
				// Each tap flips edit mode and the label: "编辑" (edit) while not editing, "取消"
				// (cancel) while editing.
				if(companyLayout.isEdit()){
					companyLayout.setEdit(false);
					rightText.setText("编辑");
				}else{
					companyLayout.setEdit(true);
					rightText.setText("取消");
				}
				break;
			case ParamKey.SCHOOL_LIST://编辑学校
				if(schoolLayout.isEdit()){
					schoolLayout.setEdit(false);
					rightText.setText("编辑");
				}else{
					schoolLayout.setEdit(true);
					rightText.setText("取消");
				}
				break;
			default:
				break;
			}
			
			
			break;
		default:
			break;
		}
	}

}
