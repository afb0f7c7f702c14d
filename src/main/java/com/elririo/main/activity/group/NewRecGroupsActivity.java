/*
 * Shows a list of recommended groups, opens a group's topic list on tap, and updates a group's
 * membership code when that screen returns. refreshHotGroups and both searchGroup methods reuse
 * the one controlCmdTuiJianGroup under CMD_TUIJIAN_GROUP and RES_TUIJIAN_GROUP. As a result,
 * recommendation and search results both arrive in handNotification and replace dataList. The
 * adapter gets the handler; a message with what 0 sets isRefresh. Once set, the back button
 * broadcasts CMD_PROJECT_PUBLIC before finishing. Tapping the search area opens
 * NewRecGroupsSearchActivity instead of searching here.
 */
package com.elririo.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.JoinGroupNewAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.SreachGroupBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;
import com.quaranor.util.NetUtils;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.controller.util.interf.EWidget;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 推荐社群
 */
@ELayout(Layout = R.layout.layout_rec_groups)
public class NewRecGroupsActivity extends ElanwBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnKeyListener{
	private JoinGroupNewAdapter adapter;
	private ArrayList<BasicBean> dataList;
	private EditText etSearch;
    private AbsListControlCmd controlCmdTuiJianGroup;
    private TextView tvSearch;
    //标记是否刷新
    private boolean isRefresh = false; 
    
    /**
     * Created on the activity's thread, so adapter messages are handled there. Once isRefresh is
     * set it stays true for the life of the activity.
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case 0:
				isRefresh = true;
				break;
			}
    	};
    };
    
    @EWidget(id=R.id.homepage_pulldownView)
	private PullDownView pullDownView;
    
    private View headView;
    
    @EWidget(id=R.id.rlSearch)
    private RelativeLayout rlSearch;
    
    @EWidget(id=R.id.homepage_myListView)
	private ListView mListView;
	
	private ImageView ivDelete;
	
    @EWidget(id = R.id.tab_title_content)
    private TextView title;
    
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;

	@Override
	public void registNotifications() {
		controlCmdTuiJianGroup = new AbsListControlCmd();
		registNotification("CMD_TUIJIAN_GROUP", controlCmdTuiJianGroup);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_TUIJIAN_GROUP");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {"RES_TUIJIAN_GROUP"};
	}	

	@Override
	public void handNotification(INotification notification) {
		// Each response replaces the whole list, whether it came from a recommendation or a search
		// request.
		if ("RES_TUIJIAN_GROUP".equals(notification.getName())) {
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>)notification.getObj());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_TUIJIAN_GROUP".equals(exception.getNotification().getName())) {
				if (controlCmdTuiJianGroup != null) {
					controlCmdTuiJianGroup.reset();
				}
				// Without rows on screen, or on NO_DATA_BACK, the error layout shows; NO_DATA_BACK
				// uses the "no groups" text. With rows shown, only a network error toasts and the
				// rows stay.
				if (adapter == null || adapter.getCount() <= 0 || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					if (pullDownView != null) {
						if(exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR){
							setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
						}else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
						}else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							dataList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							setErrorLayoutView(pullDownView, 1, 
									R.string.none_groups_data, null);
						}else if (exception.getType() == EXCEPTION_TYPE.SERVER_REPONSE_ERROR) {
							setErrorLayoutView(pullDownView, 2, R.string.data_service_error, null);
						}
					}
				}else {
					if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
						showToast(R.string.net_error2);
					}
				}
			}
		}
	}
	
	@Override
    public void initView(View rootView,Bundle savedInstanceState){
		ivBack.setOnClickListener(this);
		title.setText("推荐社群");
	    dataList = new ArrayList<BasicBean>();
	    // The adapter posts to this handler, which is how a change inside a row reaches isRefresh.
	    adapter  = new JoinGroupNewAdapter(this, dataList, handler);
	    rlSearch.setOnClickListener(this);
	    mListView.setAdapter(adapter);
	    mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(10);
        mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		refreshHotGroups();
    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rlSearch:
			Intent searchintent = new Intent();
			searchintent.setClass(NewRecGroupsActivity.this, NewRecGroupsSearchActivity.class);
		    startActivity(searchintent);
			break;
		case R.id.ivBack:
			if (isRefresh) {
				// The broadcast goes out only after a change was flagged. It uses type TYPE_LOGIN_OUT_GROUP, an
				// empty mediator name and no payload.
				Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC","",NotifyType.TYPE_LOGIN_OUT_GROUP,null));
			}
			finish();
			break;
		//搜索圈子
		case R.id.btn_search:
			searchGroup();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A group opens only when NetUtils.isLogin accepts the session's person id. Otherwise the
		// tap does nothing here.
		if (NetUtils.isLogin(MyApplication.getInstance().getPersonSession().getPersonId(), this, 5)) {
			// The position is shifted down by one to index dataList, so position 1 is the first
			// group.
			SreachGroupBean infoBean = (SreachGroupBean)dataList.get(arg2-1);
			Intent intent = new Intent(this,GroupTopicListNewActivity.class);
			intent.putExtra("group_id", infoBean.getGroup_id());
			// Request code 29 is the one onActivityResult matches to update the tapped group's
			// code.
			startActivityForResult(intent, 29);
		}
	}
	
    /**
     * 刷新热门讨论圈
     */
    public void refreshHotGroups(){
		// The first argument is the search keyword; an empty one asks for the recommended groups
		// with busi_getY1001RecommendGroup.
		JSONObject json = JsonParams.getGroupTuiJian("", MyApplication.getInstance().getPersonSession().getPersonId(), 0, 10);
		controlCmdTuiJianGroup.setPullDownView(pullDownView);
		controlCmdTuiJianGroup.setFunc("busi_getY1001RecommendGroup");
		controlCmdTuiJianGroup.setOp("groups");
		controlCmdTuiJianGroup.setJSONParams(json);
		controlCmdTuiJianGroup.setMediatorName(mediatorName);
		controlCmdTuiJianGroup.setRecvCmdName("RES_TUIJIAN_GROUP");
		controlCmdTuiJianGroup.setSendCmdName("CMD_TUIJIAN_GROUP");
		controlCmdTuiJianGroup.setIs_list(true);
		controlCmdTuiJianGroup.isClear(true);
		mListView.setAdapter(adapter);
		controlCmdTuiJianGroup.prepareStartDataTask();
	}
	
	//搜索圈子
	public void searchGroup(String sreachTag){
		// dataList is emptied right away. The adapter is refreshed later, by the response or by
		// the NO_DATA_BACK error path.
		dataList.clear();
		// When the check on sreachTag is false the keyword search busi_searchGroup is used.
		// Otherwise the request repeats refreshHotGroups with an empty keyword.
		if (!StringUtil.formatString(sreachTag)) {
			JSONObject json = JsonParams.getGroupTuiJian(sreachTag, MyApplication.getInstance().getPersonSession().getPersonId(), 0, 10);
			controlCmdTuiJianGroup.setPullDownView(pullDownView);
			controlCmdTuiJianGroup.setFunc("busi_searchGroup");
			controlCmdTuiJianGroup.setOp("groups");
			controlCmdTuiJianGroup.setJSONParams(json);
			controlCmdTuiJianGroup.setMediatorName(mediatorName);
			controlCmdTuiJianGroup.setRecvCmdName("RES_TUIJIAN_GROUP");
			controlCmdTuiJianGroup.setSendCmdName("CMD_TUIJIAN_GROUP");
			controlCmdTuiJianGroup.setIs_list(true);
			controlCmdTuiJianGroup.isClear(true);
			mListView.setAdapter(adapter);
			controlCmdTuiJianGroup.prepareStartDataTask();
		}else {
			JSONObject json = JsonParams.getGroupTuiJian("", MyApplication.getInstance().getPersonSession().getPersonId(), 0, 10);
			controlCmdTuiJianGroup.setPullDownView(pullDownView);
			controlCmdTuiJianGroup.setFunc("busi_getY1001RecommendGroup");
			controlCmdTuiJianGroup.setOp("groups");
			controlCmdTuiJianGroup.setJSONParams(json);
			controlCmdTuiJianGroup.setMediatorName(mediatorName);
			controlCmdTuiJianGroup.setRecvCmdName("RES_TUIJIAN_GROUP");
			controlCmdTuiJianGroup.setSendCmdName("CMD_TUIJIAN_GROUP");
			controlCmdTuiJianGroup.setIs_list(true);
			controlCmdTuiJianGroup.isClear(true);
			mListView.setAdapter(adapter);
			controlCmdTuiJianGroup.prepareStartDataTask();
		}
	}
	//搜索圈子
	public void searchGroup(){
		// The trimmed input goes through StringUtil.formatString with "" as the fallback, then the
		// keyboard is hidden after the request starts.
		String searchStr = StringUtil.formatString(etSearch.getText().toString().trim(), "");
		searchGroup(searchStr);
    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);	
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (event.getAction()) {  
        case KeyEvent.ACTION_DOWN: 
        	// Enter runs the search only on key down, so the matching key up does not search
        	// twice. Returning false lets the event continue to other handlers.
        	if(keyCode == KeyEvent.KEYCODE_ENTER){//修改回车键功能
        		searchGroup();
        	}
        	break;  
        }
		return false;
	}
	//返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 29:
			//根据返回的数据确认圈子的状态
	    	if (data != null) {
	    		// The returned group_id is matched against each bean. "100" sets its relation code
	    		// to "11", an empty get_content sets "199", and any other value leaves the bean
	    		// unchanged.
	    		String group_id = data.getStringExtra("group_id");
	    		String openStatus = data.getStringExtra("get_content");
	    		for (int i=0 ; i<dataList.size(); i++) {
	    			SreachGroupBean groupBean = (SreachGroupBean) dataList.get(i);
	    			if (group_id.equals(groupBean.getGroup_id())) {
	    				if ("100".equals(openStatus)) {
	    					groupBean.getGroup_person_rel().setCode("11");
	    					adapter.notifyDataSetChanged();
						}else if ("".equals(openStatus)) {
							groupBean.getGroup_person_rel().setCode("199");
							adapter.notifyDataSetChanged();
							}
	    			}
	    		}
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The adapter's bitmaps are released before the superclass tears the activity down.
		if (adapter != null) {
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
