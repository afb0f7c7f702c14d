/*
 * Loads a paged list of shares for one user from the "groups" service into a caller-owned list
 * shown in a PullDownView. It follows the same sequence as the other list tasks:
 * prepareStartDataTask resets the counters and clears the list, initMoyuanRequest sends user_id
 * and the page, analyData returns a state code, and dataLoadingFinished shows a header or merges
 * rows. Parsing of the rows is handed to AnalyJsonUtil.parseUserShareList, which receives the
 * whole response string.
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
import com.elririo.entity.UserShareBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetFriendListTask extends AbsDataControl{
	private View emptyHeader;
	private View loadingView;
	/**
	 * Shared with the adapter and owned by the caller; state 4 appends to it, or replaces it on
	 * Refresh.
	 */
	private ArrayList<UserShareBean> dataList;
	private ArrayList<UserShareBean> tempList;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;
	private String user_id;
	public GetFriendListTask(PullDownView pulldownview, BaseAdapter dataadapter,
			Activity context,ArrayList<UserShareBean> dataList,View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_fabiao_group_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}
	
	@Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()){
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
		// Unlike the experts task, the page is passed to JsonNet as an int rather than a string.
		return new InitRequest("groups", "busi_getArtList", JsonNet.getUserShare(user_id, page));
	}

	@Override
	public int analyData(String responed) {
		// Returns 1 on any exception, including one thrown inside parseUserShareList, 2 when both
		// counts are zero, and 4 otherwise.
		int netState = 0;
		try {
			JSONObject jsonObj = new JSONObject(responed);
			// 解析"pageparam": {"pages": "3", "page": "1", "sums": "48"}是不是有数据
			org.json.JSONObject jobjinfo = jsonObj.getJSONObject("pageparam");
			// 如果数据中返回的有pages等节点，有数据则netState等于4
			pages = ExceptionHelper.formatNum(jobjinfo.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(jobjinfo.getString("sums"), 0);
			netState = 2;
			if ((0 != pages) || (0 != sums)) {
				netState = 4;
				if(tempList == null){
					tempList = new ArrayList<UserShareBean>();
				}
				if(tempList.size()>0){
					tempList.clear();
				}
				tempList.clear();
				AnalyJsonUtil analyJsonUtil = new AnalyJsonUtil();
				// Receives the full response rather than its "data" array, and fills tempList in
				// place, so tempList must be emptied first.
				analyJsonUtil.parseUserShareList(responed, tempList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			netState = 1;
		}
		return netState;
	}

	@Override
	public void dataLoadingFinished(int state) {
		if(isOnclick){
			loadingView.setVisibility(View.GONE);
		}
		System.out.println("当前的state的值为："+state);
		// States 0, 1 and 3 may show the network-error header (level 2), state 2 shows the no-data
		// header (level 4), and state 4 merges rows; 6 is not handled here, so it leaves the
		// header untouched.
		switch(state){
			case 0:
			case 1:
			case 3:{
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					setEmptyHeader(2,netErrorStr,null);
				}
				break;
			}	
			case 2:{
				if(taskState == Refresh && !dataList.isEmpty()){
					dataList.clear();
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
				}
				// Level 4 with tg_none_fabiao_group_cause distinguishes this empty state from the
				// experts list, which uses level 1.
				setEmptyHeader(4,noneErrorStr,null);
				break;
			}
			case 4:{
				// With Refresh the new page replaces the list; otherwise it is appended.
				if(taskState == Refresh){
					dataList.clear();
				}
				dataList.addAll(tempList);
				endTime = System.currentTimeMillis();
				break;
			}
		}
	}

	@Override
	public void dataPreRefresh() {
		
	}

	@Override
	public void dataPreLoadMore() {
		
	}
	/**
	 * 根据网络判断，是否显示空数据的header
	 */
	private void setEmptyHeader(int who,int what,View.OnClickListener onclick){
		if(emptyHeader != null){
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(who,what,onclick);
		}
	}
	
	/**
	 * Changes the image level, the text resource and the click listener of the shared header
	 * together; a null onclick clears any earlier listener.
	 */
	private void errorOccurs(int who,int what,View.OnClickListener onclick){
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(who);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(what);
		emptyHeader.setOnClickListener(onclick);
	}
}
