/*
 * Hosts the list of received messages in a full-size pull-down list. The constructor inflates the
 * layout into this view and binds an adapter to an empty list, in that order, because initData
 * needs the list view that initView finds. loadData starts a ReceivedMessageListTask of type "me"
 * for the session's person id. The task gets the same adapter and list object, so what it adds is
 * what the list shows. setFirstLoaded(true) turns later loadData calls into no-ops.
 */
package com.elririo.groups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elririo.activity.R;
import com.elririo.adapter.ReceivedMessageAdapte;
import com.elririo.customview.HomePullDownView;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.ReceivedMessageBean;
import com.elririo.task.ReceivedMessageListTask;

import java.util.ArrayList;

/****************************************************************************
 * Description: 每次加载网络数据页面的公用方法类
 ****************************************************************************/
public class ReceivedMessageView extends LinearLayout{
	
	private Context context;
	private Activity activity;
	private PullDownView pullDownView;
	private ListView sendListView;
	private View loadingView;
	private View rootView;
	private LayoutInflater linearLayout;
	private PersonSession session;
	private ReceivedMessageListTask receivedMessageListTask;
	private ReceivedMessageAdapte receivedMessageAdapte;
	private ArrayList<ReceivedMessageBean> dataList;
	private boolean isFirstLoaded;
		
	public ReceivedMessageView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		// The session is read once here and is used later by loadData for the user id.
		this.session = ((MyApplication)activity.getApplication()).getPersonSession();
		setLayoutParams(new RelativeLayout.LayoutParams(
		         LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linearLayout = LayoutInflater.from(context);
		initView();
		initData();
	}	
	
	/**
	*@Description:初始化界面组件
	*@return void
	*/
	private void initView(){
		// With a root and attachToRoot true, the layout's views become children of this view and
		// inflate returns this view, so the lookups below search inside it.
		rootView=linearLayout.inflate(R.layout.homepage_pulldownview,this, true);
		// The cast needs the layout's view to be a HomePullDownView; any other type throws
		// ClassCastException.
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);		
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		// A transparent divider of 5 pixels leaves a gap between rows.
		sendListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
		sendListView.setDividerHeight(5);
	}

	/**
	 * True makes later loadData calls do nothing; false lets them start a task again.
	 */
	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded = isFirstLoaded;
	}
	
	/**
	*@Description:加载数据
	*@return void
	*/
	public void loadData(){
		
		// A new task is built on each call while the flag is false, and this method never sets the
		// flag itself.
		if (!isFirstLoaded) {
			receivedMessageListTask = new ReceivedMessageListTask(pullDownView ,receivedMessageAdapte, activity, dataList, loadingView);
			receivedMessageListTask.setUserId(this.session.getPersonId());
			// SendedMessageView passes "my" to the same task class; here it is "me".
			receivedMessageListTask.setType("me");
			receivedMessageListTask.prepareStartDataTask();		
		}		
	}
	
	/**
	*@Description: 初始化数据
	*@return void
	*/
	private void initData(){
		// This one list object is shared by the adapter and by every task loadData creates.
		dataList=new ArrayList<ReceivedMessageBean>();
		receivedMessageAdapte = new ReceivedMessageAdapte(context, dataList);	
		sendListView.setAdapter(receivedMessageAdapte);
	}

}
