/*
 * Shows the signed-in user's system notifications in a pull-down list and opens a different screen
 * for each tapped item, chosen by its message type code. One AbsListControlCmd is registered under
 * CMD_SYSTEM_NOTIFICATION and is configured and started by refreshSystemNotification. Its reply
 * comes back as RES_SYSTEM_NOTIFICATION to handNotification, which replaces the contents of
 * dataList, and its failures arrive in handleException. The adapter wraps that same dataList
 * instance, so the screen updates by changing the list and calling notifyDataSetChanged.
 * refreshSystemNotification needs the command that registNotifications creates, and it runs again
 * whenever a RES_PROJECT_PUBLIC notification of type TYPE_SYS_NOTI arrives.
 */
package com.elririo.main.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.setting.ShowRecoAppActivity;
import com.elririo.activity.NewGraduateDetailActivity;
import com.elririo.activity.NewRankingResultNewActivity;
import com.elririo.activity.R;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.fragment.MyPubDetailActivity;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.elririo.main.activity.center.NewPersonCenterActivity;
import com.elririo.main.activity.group.GroupTopicListNewActivity;
import com.elririo.main.activity.job.JobDetailActivity;
import com.elririo.main.activity.pay.GuanPayDetailActivity;
import com.elririo.main.adapter.company.NewCompanyAndSchoolAdapter;
import com.elririo.question.NewQuestionDetailActivity;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_new_friends)
public class NewNoticifactionActivity extends ElanwBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@EWidget(id = R.id.tab_title_content)
	private TextView title;
    @EWidget(id = R.id.listView)
    private ListView mListView;
    @EWidget(id = R.id.pullDownView)
	private PullDownView pullDownView;
    @EWidget(id = R.id.ivBack)
	private ImageView ivBack;
    
    /**
     * Built in initView over dataList itself, so only the contents of dataList may change;
     * assigning a new list would leave the adapter showing the old one.
     */
    private NewCompanyAndSchoolAdapter adapter;
    private ArrayList<BasicBean> dataList;
	/**
	 * Created in registNotifications and reused for every reload; it stays null until then, and
	 * both refreshSystemNotification and handleException rely on that registration having run.
	 */
	private AbsListControlCmd controlNotificationCmd;

	@Override
	public void registNotifications() {
		// The key matches the send name set in refreshSystemNotification and the name that
		// handleException compares against.
		controlNotificationCmd = new AbsListControlCmd();
		registNotification("CMD_SYSTEM_NOTIFICATION", controlNotificationCmd);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_SYSTEM_NOTIFICATION");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_SYSTEM_NOTIFICATION matches the receive name given to the command, which is how the
		// loaded list reaches handNotification.
		return new String[] { "RES_SYSTEM_NOTIFICATION",
				  "RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		/*企业通知全部数据*/
		if ("RES_SYSTEM_NOTIFICATION".equals(notification.getName())) {
			// Replaces rather than appends, so a repeated load, such as one triggered by
			// RES_PROJECT_PUBLIC, does not duplicate rows.
			if (dataList.size()>0) dataList.clear();
			// The payload is expected to be an ArrayList of BasicBean; any other object fails at
			// this cast.
			dataList.addAll((ArrayList<BasicBean>)notification.getObj());
			adapter.notifyDataSetChanged();
		}
		if(notification.getName().equals("RES_PROJECT_PUBLIC")){//项目广告
			// Only a RES_PROJECT_PUBLIC notification of type TYPE_SYS_NOTI triggers a reload; every other
			// type is ignored.
			if(notification.getType()!=NotifyType.TYPE_SYS_NOTI)return;
			refreshSystemNotification();
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (null != exception) {
			if ("CMD_SYSTEM_NOTIFICATION"
					.equals(exception.getNotification().getName())) {
				if (null != controlNotificationCmd) {
			    	if ("CMD_SYSTEM_NOTIFICATION".equals(
			    			exception.getNotification().getName())) {
			    		// The shared command is reset after any failure of this request, before
			    		// the error is shown.
			    		controlNotificationCmd.reset();
					}
				}
				// With rows already shown, any error except NO_DATA_BACK keeps the list, and only
				// NET_EXCEPTION shows a toast. For example, 5 rows plus a network failure gives a
				// toast, while 5 rows plus a server error shows nothing. An empty list, or
				// NO_DATA_BACK, falls through to the else branch and replaces the list area with
				// an error layout.
				if (adapter != null&&adapter.getCount() > 0
						&& exception.getType() != EXCEPTION_TYPE.NO_DATA_BACK) {
					if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						showToast(R.string.net_error2);
					}
				}else {
					if (pullDownView != null) {
						if (exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR) {
							setErrorLayoutView(pullDownView, 2,
									R.string.data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2,
									R.string.net_error2, null);
						} else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// NO_DATA_BACK means the result is empty, so old rows are cleared
							// before the empty-state layout appears; it uses mode 1, while the
							// other errors use mode 2.
							dataList.clear();
							if (adapter != null)
								adapter.notifyDataSetChanged();
							setErrorLayoutView(pullDownView, 1,
									R.string.none_data_error, null);
						} else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(pullDownView, 2,
									R.string.data_service_error, null);
						}
					}
				}
			}
	    }
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		if(null!=savedInstanceState){
			// Restores the rows saved under param_key; an absent or null value falls back to an
			// empty list, so later clear and add calls always have a list.
			dataList= (ArrayList<BasicBean>) savedInstanceState.getSerializable("param_key");
			if (dataList == null) dataList = new ArrayList<BasicBean>();
		}else{
			dataList = new ArrayList<BasicBean>();
		}
		ivBack.setOnClickListener(this);
			title.setText("通知");
			// The adapter keeps the same dataList reference that handNotification fills.
			adapter=new NewCompanyAndSchoolAdapter(dataList, 22);
		adapter.setContext(this);
    	mListView.setAdapter(adapter);
    	mListView.setOnItemClickListener(this);
    	// A transparent, zero-height divider and a transparent selector remove both the separator
    	// lines and the press highlight.
    	mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
    	mListView.setDividerHeight(0);
    	mListView.setSelector(android.R.color.transparent);
    	/*全部数据*/
			refreshSystemNotification();
	}
	/**
	 * 企业通知全部数据
	 */
	public void refreshSystemNotification(){
		// Builds the request for the signed-in person's notifications; the session is used
		// directly, so it must exist at this point.
		JSONObject json = JsonParams.getSystemNotification(MyApplication.getInstance().
				getPersonSession().getPersonId(),0);
    	// Every setter must run before prepareStartDataTask: the pull-down view, the func/op pair
    	// for the server call, and the receive and send names that tie the reply to
    	// handNotification and the failures to handleException.
    	controlNotificationCmd.setPullDownView(pullDownView);
    	controlNotificationCmd.setFunc("getDataList");
    	controlNotificationCmd.setOp("yl_app_push");
    	controlNotificationCmd.setJSONParams(json);
    	controlNotificationCmd.setMediatorName(mediatorName);
    	controlNotificationCmd.setRecvCmdName("RES_SYSTEM_NOTIFICATION");
    	controlNotificationCmd.setSendCmdName("CMD_SYSTEM_NOTIFICATION");
    	controlNotificationCmd.setIs_list(true);
    	controlNotificationCmd.prepareStartDataTask();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ivBack:
				finish();
				break;
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the adapter's bitmaps before the base class tears the activity down.
		if (adapter != null) 
			adapter.destoryBitmap();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent i = new Intent();
			// The adapter index is one below the clicked position, so tapping position 1 opens
			// item 0; every row is expected to be a SystemNotificationBean.
			SystemNotificationBean bean = (SystemNotificationBean) adapter.getItem(position-1);
			// The message type code picks the target screen and the bean field passed as its key:
			// pid for 301, gid for 302, url for 303, and aid for most later codes.
			if("301".equals(bean.getMsg_type())){//关注
				i.putExtra("per_MeOrTa", 1);
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("pid", bean.getPid());
				i.setClass(NewNoticifactionActivity.this, NewPersonCenterActivity.class);
				startActivity(i);
				
			}else if("302".equals(bean.getMsg_type())){//话题
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("group_id", bean.getGid());
				i.setClass(NewNoticifactionActivity.this, GroupTopicListNewActivity.class);
				startActivity(i);
			}else if("303".equals(bean.getMsg_type())){//广告
				i.putExtra("url", bean.getUrl());
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(NewNoticifactionActivity.this, ShowRecoAppActivity.class);
				startActivity(i);
			}else if("515".equals(bean.getMsg_type())){//管报名
				i.putExtra("gId", bean.getAid());
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(NewNoticifactionActivity.this, GuanPayDetailActivity.class);
				startActivity(i);
			}else if("516".equals(bean.getMsg_type())){//推荐的职位
				Bundle bd=new Bundle();
				bd.putInt("noneStrType", 2);
				bd.putString("zwid", bean.getAid());
				bd.putString("cname", bean.getCompany_name());
				bd.putString("companyid", bean.getCompany_id());
				bd.putString("logo", bean.getCompany_logo());
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(this, JobDetailActivity.class);
				i.putExtras(bd);
				startActivity(i);
			}else if("517".equals(bean.getMsg_type())){//大咖用户转发他人的文章
				UserShareBean userShareBean = new UserShareBean();
				userShareBean.setArticle_id(bean.getAid());
				Bundle bundle = new Bundle();
				bundle.putString("tag", "normal");
				i.putExtras(bundle);
				i.putExtra("userShareBean", userShareBean);
				i.putExtra("index", 0);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(NewNoticifactionActivity.this, MyPubDetailActivity.class);
				startActivity(i);
			}else if ("518".equals(bean.getMsg_type())) {//大咖对比结果
				//PK结果
				Intent vsIntent = new Intent(this, NewRankingResultNewActivity.class);
				// Code 518 builds its own intent from the bean's comparison fields and, unlike the
				// first branches, sets no NEW_TASK flag.
				vsIntent.putExtra("pay", bean.getSalary());
				vsIntent.putExtra("jtzw", "");
				vsIntent.putExtra("areaId", bean.getZw_regionid());
				vsIntent.putExtra("kw_flag", "1");
				vsIntent.putExtra("position", bean.getKw());
				vsIntent.putExtra("person_id", bean.getPerson_id());
				vsIntent.putExtra("type", 1);
				startActivity(vsIntent);
			}else if("520".equals(bean.getMsg_type())){//问答推荐
				i.setClass(this, NewQuestionDetailActivity.class);
				i.putExtra("aid", bean.getAid());
				startActivity(i);
			}else if("521".equals(bean.getMsg_type())){//毕业典礼推荐的直播
				i.setClass(this, NewGraduateDetailActivity.class);
				i.putExtra("whereTag", 0);//直播
				i.putExtra("id", bean.getAid());
				startActivity(i);
			}else if("522".equals(bean.getMsg_type())){//毕业典礼推荐的回放
				i.setClass(this, NewGraduateDetailActivity.class);
				i.putExtra("whereTag", 1);//回放
				i.putExtra("id", bean.getAid());
				startActivity(i);
			}else {//默认进入个人中心
				// Any code not listed opens the user's own person center with per_MeOrTa 0 and the
				// session's id, whereas code 301 uses 1 with the notifying person's pid.
				Intent intent = new Intent(NewNoticifactionActivity.this, NewPersonCenterActivity.class);
				intent.putExtra("per_MeOrTa", 0);
				intent.putExtra("pid", MyApplication.getInstance().getPersonSession().getPersonId());
				startActivity(intent);
			}
	}
}
