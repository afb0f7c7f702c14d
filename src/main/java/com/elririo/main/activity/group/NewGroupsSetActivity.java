/*
 * Lists the topics of one group and lets the user mark at most two of them as pinned, then submits
 * the chosen article ids. initView reads the group id and calls getGroupList. getGroupList
 * configures controlSetGroup and starts it. That command object is created in registNotifications,
 * so registration must run before initView. The RES_GROUP_TOPIC_LIST response refills dataList and
 * rebuilds count and aidList from each topic's top flag. Item taps then toggle flags while keeping
 * count and aidList in step. btnTop calls setTopicTop, which sends CMD_SET_GROUP_TOPIC_TOP; on
 * success it opens the group's topic list and closes this screen.
 */
package com.elririo.main.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.GroupsListsAdapter;
import com.elririo.cmd.AbsListControlCmd;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.group.GroupSetTopCmd;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.NewTopicBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.ElanwBaseActivity;
import com.elririo.main.MyApplication;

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
 * 圈子话题置顶
 */
@ELayout(Layout = R.layout.activity_groups_setting)
public class NewGroupsSetActivity extends ElanwBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private  GroupsListsAdapter adapter;
	private ArrayList<BasicBean> dataList;
    private AbsListControlCmd controlSetGroup;
    private String gId;
    /**
     * Number of topics currently flagged as pinned; kept equal to aidList's size by
     * handNotification and onItemClick.
     */
    private int count = 0;
    /**
     * Article id of the last tapped topic; setTopicTop overwrites it with the ids it actually
     * sends.
     */
    private String aid = "";
    /**
     * True when the last loaded list had at least one pinned topic. This lets btnTop submit an
     * empty selection, which clears existing pins.
     */
    private boolean isHas = false;
    private CustomProgressDialog dialog = null;
    /**
     * Article ids of the flagged topics, in the order they were flagged.
     */
    private ArrayList<String> aidList = new ArrayList<String>();
    
    @EWidget(id=R.id.homepage_pulldownView)
	private PullDownView pullDownView;
    
    @EWidget(id=R.id.homepage_myListView)
	private ListView mListView;
	
    @EWidget(id = R.id.tab_title_content)
    private TextView title;
    
    @EWidget(id = R.id.ivBack)
    private ImageView ivBack;
    
    @EWidget(id=R.id.btnTop)
    private Button btnTop;
    
	@Override
	public void registNotifications() {
		controlSetGroup = new AbsListControlCmd();
		//讨论圈列表信息
		registNotification("CMD_GROUP_TOPIC_LIST", controlSetGroup);
		//话题置顶
		registNotification("CMD_SET_GROUP_TOPIC_TOP", new GroupSetTopCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GROUP_TOPIC_LIST");
		removeNotification("CMD_SET_GROUP_TOPIC_TOP");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GROUP_TOPIC_LIST","RES_SET_GROUP_TOPIC_TOP"};
	}	

	@Override
	public void handNotification(INotification notification) {
		// Any incoming response closes the progress dialog opened by setTopicTop.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if ("RES_GROUP_TOPIC_LIST".equals(notification.getName())) {
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll((ArrayList<BasicBean>)notification.getObj());
			adapter.notifyDataSetChanged();
			// Recount from the server flags: any value other than "0" counts as pinned, so flags
			// "1","0","2" give count 2 and two ids in aidList.
			count = 0;
			aidList.clear();
			for (int i = 0; i < dataList.size(); i++) {
				if (!((NewTopicBean)dataList.get(i)).get_is_top().equals("0")) {
					count++;
					aidList.add(((NewTopicBean)dataList.get(i)).getArticle_id());
				}
			}
			if (count < 1) {
				isHas = false;
			} else {
				isHas = true;
			}
		}else if ("RES_SET_GROUP_TOPIC_TOP".equals(notification.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) notification.getObj();
			// On success the topic list of the same group is opened and this screen finishes, so
			// Back does not return here.
			if ((Boolean)hashMap.get("success")) {
				showToast(hashMap.get("desc").toString());
				Intent intent = new Intent(this,GroupTopicListNewActivity.class);
				intent.putExtra("group_id", gId);
				startActivity(intent);
				finish();
			}else {
				showToast(hashMap.get("desc").toString());
			}
		}
		if (notification.getName().equals("RES_PROJECT_PUBLIC") && notification.getType() == NotifyType.TYPE_SYS_NOTI) {
			showMsgPopwindown(title);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			if ("CMD_GROUP_TOPIC_LIST".equals(exception.getNotification().getName())) {
				if (controlSetGroup != null) {
					controlSetGroup.reset();
				}
				// The error layout replaces the list only when nothing is shown yet or the server
				// returned no data. Otherwise current rows stay and only a network error is
				// toasted.
				if (adapter == null || adapter.getCount() <= 0 || exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
					if (pullDownView != null) {
						if(exception.getType() == EXCEPTION_TYPE.DATA_PARAM_ERROR){
							setErrorLayoutView(pullDownView, 2, R.string.data_error, null);
						}else if (exception.getType() == EXCEPTION_TYPE.NET_EXCEPTION) {
							setErrorLayoutView(pullDownView, 2, R.string.net_error2, null);
						}else if (exception.getType() == EXCEPTION_TYPE.NO_DATA_BACK) {
							// With no topics there is nothing to pin, so btnTop is disabled along
							// with emptying the list.
							btnTop.setEnabled(false);
							dataList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							setErrorLayoutView(pullDownView, 1, R.string.none_data_error, null);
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
			if ("CMD_SET_GROUP_TOPIC_TOP".equals(exception.getNotification().getName())) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				showToast("设置失败!");
			}
		}
	}
	
	@Override
    public void initView(View rootView,Bundle savedInstanceState){
		// The group id arrives under the extra "gId" but is passed on under "group_id".
		gId = (String) getIntent().getSerializableExtra("gId");
		ivBack.setOnClickListener(this);
		title.setText("话题置顶");
	    dataList = new ArrayList<BasicBean>();
	    adapter  = new GroupsListsAdapter(this, dataList);
	    mListView.setAdapter(adapter);
	    mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        mListView.setDividerHeight(2);
        mListView.setSelector(android.R.color.transparent);
		mListView.setOnItemClickListener(this);
		btnTop.setOnClickListener(this);
		getGroupList();
    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnTop:
			// Submits when there is a selection, or when pins existed and the user removed them
			// all. It refuses only when nothing was or is pinned.
			if (isHas || aidList.size() != 0) {
				setTopicTop();
			}else {
				showToast("请选择话题置顶!");
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped position is shifted down by one to index dataList, so position 1 is the first
		// topic.
		NewTopicBean bean = ((NewTopicBean)dataList.get(arg2-1));
		// Unpinning is always allowed; pinning needs count below 2. With two already pinned, a
		// third tap only shows the limit toast.
		if (!bean.get_is_top().equals("0")) {
			bean.set_is_top("0");
			count --;
			aidList.remove(bean.getArticle_id());
		}else {
			if (count < 2) {
				if (bean.get_is_top().equals("0")) {
					bean.set_is_top("1");
					count ++;
					aidList.add(bean.getArticle_id());
				}else {
					bean.set_is_top("0");
					count --;
					aidList.remove(bean.getArticle_id());
				}
			}else {
				showToast("最多只能选择两个!");
			}
		}
		aid = bean.getArticle_id();
		adapter.notifyDataSetChanged();
	}
	
    /**
     * 请求圈子话题列表
     */
    public void getGroupList(){
    	// Requests the first page fresh each time: cache reading is off and isClear makes the
    	// result replace old rows.
    	JSONObject json = JsonParams.getGroupsTopic(gId, 0);
		controlSetGroup.setPullDownView(pullDownView);
		controlSetGroup.setFunc("getGroupArticleList");
		controlSetGroup.setOp("salarycheck_all_busi");
		controlSetGroup.setJSONParams(json);
		controlSetGroup.setMediatorName(mediatorName);
		controlSetGroup.setRecvCmdName("RES_GROUP_TOPIC_LIST");
		controlSetGroup.setSendCmdName("CMD_GROUP_TOPIC_LIST");
		controlSetGroup.setIs_list(true);
		controlSetGroup.isClear(true);
		controlSetGroup.setReadCache(false);
		mListView.setAdapter(adapter);
		controlSetGroup.prepareStartDataTask();
	}
	//设置话题置顶
	public void setTopicTop() {
		dialog = new CustomProgressDialog(NewGroupsSetActivity.this);
		dialog.setMessage(R.string.is_commiting);
		dialog.show();
		// An empty aidList sends an empty aid, which the dialog text presents as cancelling the
		// pins.
		if (aidList.size() == 0) {
			aid = "";
			dialog.setMessage("取消话题置顶...");
			dialog.show();
		}else {
			dialog.setMessage("设置话题置顶...");
			dialog.show();
			if (aidList.size() == 1) {
				aid = aidList.get(0);
			}else {
				// Two ids are comma-joined, for example "12" and "34" give "12,34". Only the first
				// two entries of aidList are sent.
				aid = aidList.get(0)+","+aidList.get(1);
			}
		}
		JSONObject params = JsonParams.setGroupsTopicTop(gId,MyApplication.getInstance().getPersonSession().getPersonId (), aid, "top");
		sendNotification(new Notification("CMD_SET_GROUP_TOPIC_TOP", mediatorName, params));
	}
	
	@Override
	protected void onDestroy() {
		// Bitmaps held by the adapter are released before the activity is torn down.
		if (adapter != null) {
			adapter.destoryBitmap();
		}
		super.onDestroy();
	}
}
