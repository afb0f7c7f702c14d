/*
 * Fetches a user's groups page by page through the groups service's busi_getUserGroupListJoined
 * call, with the payload built by JsonNet.getMyCreateGroups from user_id and page, and feeds them
 * into a caller-owned list behind a BaseAdapter. prepareStartDataTask clears paging and the list.
 * Each reply goes through analyData into tempList with a state code, and dataLoadingFinished
 * applies that state by appending or replacing rows, or by showing the reused header with an error
 * or no-data message. setUser_id must come before the request is built.
 */
package com.elririo.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我加入的圈子
 *
 */
public class MyJoinedGroupListTask extends AbsDataControl {
		
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Receives only the newest parsed page; it is cleared before each parse and then copied into
	 * dataList.
	 */
	private ArrayList<BasicBean> tempList;
	/**
	 * The caller's list behind dataadapter; this class clears it and appends to it but never
	 * replaces it.
	 */
	private ArrayList<BasicBean> dataList;
	private String user_id;
	private View emptyHeader;
	private View loadingView;
	
	public MyJoinedGroupListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList,View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_joined_group_cause;
		// Inflated once in the constructor; the same view is reused as the header for error and
		// empty states.
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}

	@Override
	public void prepareStartDataTask() {
		super.page = 0;
		super.sums = 0;
		super.pages = 0;
		pulldownView.setHeaderEmpty();
		// Removing old rows and notifying here leaves the list empty while the first request is in
		// flight.
		if(dataList!=null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("groups", "busi_getUserGroupListJoined",JsonNet.getMyCreateGroups(user_id, page)) ;
	}

	@Override
	public int analyData(String responed) {
		int state = 0;
		try {
			JSONObject json = new JSONObject(responed);
			// page here is the local pageparam object and, inside this method, shadows the
			// inherited page field.
			JSONObject page = json.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(page.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(page.getString("sums"), 0);
			// Both counters at zero mean the user has joined no groups, so the state is 2 and
			// tempList is not touched.
			if (pages == 0 && sums == 0){
				state = 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				} 
				if (tempList.size() > 0) {
					tempList.clear();
				}
				tempList.clear();
				new AnalyJsonUtil();

				AnalyJsonUtil.parseMyJoinGroupList(responed, tempList);
				state = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		}
		return state;
	}

	@Override
	public void dataPreRefresh() {}

	@Override
	public void dataPreLoadMore() {}

	@Override
	public void dataLoadingFinished(int state) {
		if(isOnclick){
			loadingView.setVisibility(View.GONE);
		}
		switch (state) {
		case 1:
		case 0:
		case 3:
			//加载更多或下拉刷新，都没有数据
			if (taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2,netErrorStr,null);
			}
			break;
		case 2:
			// Example: refreshing while four groups are shown and receiving pages 0 and sums 0
			// clears the four rows, notifies the adapter and then shows the no-joined-groups
			// header.
			if (taskState == Refresh) {
				if (!dataList.isEmpty()) {
					dataList.clear();
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
				}
			}
			setEmptyHeader(1,noneErrorStr,null);
			break;
		case 4:
			//下拉刷新，加载数据
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			endTime = System.currentTimeMillis();
			break;
		}	
	}
	
	/**
	 * onClick is null at both call sites, so this also removes any click listener from the header.
	 */
	private void setEmptyHeader(int resultType,int messageRes, View.OnClickListener onClick) {	
		if (null != emptyHeader) {
			pulldownView.setHeaderView(emptyHeader);
			//设置错误信息
	    	errorOccurs(resultType,messageRes,onClick);
		}
	}
	
	private void errorOccurs(int resultType,int messageRes, View.OnClickListener onClick) {
    	ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
    	// The level is set to resultType, which is 1 for an empty result and 2 for a failure in
    	// this class.
    	expressionImg.getDrawable().setLevel(resultType);
    	TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
    	expressionDes.setText(messageRes);
    	emptyHeader.setOnClickListener(onClick);    	
    }
}
