/*
 * Hosts the list of sent messages in a full-size pull-down list. The constructor inflates the
 * shared layout into this view and binds a SendedMessageAdapte to an empty list; initView must run
 * before initData, which sets the adapter on the list view that initView finds. loadData runs the
 * received-message task class with type "my" for the session's person id. That task shares the
 * list and adapter with this view. setFirstLoaded(true) blocks later loads.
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
import com.elririo.adapter.SendedMessageAdapte;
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
public class SendedMessageView extends LinearLayout{
	
	private Context context;
	private Activity activity;
	private PullDownView pullDownView;
	private ListView sendListView;
	private View loadingView;
	private View rootView;
	private LayoutInflater linearLayout;
	private PersonSession session;
	private ReceivedMessageListTask messageListTask;
	private SendedMessageAdapte sendedMessageAdapte;
	private ArrayList<ReceivedMessageBean> dataList;
	private boolean isFirstLoaded;
		
	public SendedMessageView(Context context, Activity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		// The session is taken from the application once; loadData reads its person id.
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
		// Passing this view as root with attachToRoot true adds the layout as its children and
		// returns this view.
		rootView=linearLayout.inflate(R.layout.homepage_pulldownview,this, true);
		// The view with this id must be a HomePullDownView, or the cast throws.
		pullDownView = (HomePullDownView) rootView.findViewById(R.id.homepage_pulldownView);		
		sendListView = (ListView) rootView.findViewById(R.id.homepage_myListView);
		// The divider is transparent and 5 pixels high, so it acts as spacing between rows.
		sendListView.setDivider(getContext().getResources().getDrawable(android.R.color.transparent));
		sendListView.setDividerHeight(5);
	}

	/**
	 * Setting true stops loadData from starting tasks; false allows it again.
	 */
	public void setFirstLoaded(boolean isFirstLoaded){
		this.isFirstLoaded = isFirstLoaded;
	}
	
	/**
	*@Description:加载数据
	*@return void
	*/
	public void loadData(){
		
		// The flag is not changed here, so each call made while it is false builds and starts
		// another task.
		if (!isFirstLoaded) {
			messageListTask = new ReceivedMessageListTask(pullDownView,sendedMessageAdapte, activity, dataList, loadingView);
			messageListTask.setUserId(this.session.getPersonId());
			// The type "my" is what separates this list from ReceivedMessageView, which uses "me".
			messageListTask.setType("my");
			messageListTask.prepareStartDataTask();		
		}		
	}
	
	/**
	*@Description: 初始化数据
	*@return void
	*/
	private void initData(){
		// The adapter keeps this list object, and loadData hands the same object to each task.
		dataList=new ArrayList<ReceivedMessageBean>();
		sendedMessageAdapte = new SendedMessageAdapte(context, dataList);	
		sendListView.setAdapter(sendedMessageAdapte);
	}

}
