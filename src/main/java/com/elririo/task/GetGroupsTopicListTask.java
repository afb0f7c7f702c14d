/*
 * Loads a paged list of groups for person_id into a caller-owned list behind a pull-down list
 * view, building on AbsDataControl. Each request is built from person_id, page and temp. analyData
 * parses the response into tempList, and dataLoadingFinished copies those groups into dataList or
 * shows the shared header with the netErrorStr or noneErrorStr message. setPersonId must run
 * before a load, because the request reads the field directly.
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
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.PersonSession;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGroupsTopicListTask extends AbsDataControl {
	 private int netErrorStr = -1;
	 private int noneErrorStr = -1;
	 private ArrayList<MyJoinGroupBean> dataList;
     private View emptyHeader;
     private boolean isOnclick = false;
     private ArrayList<MyJoinGroupBean> tempList;
     private View loadingView;
     private String person_id;
     
     PersonSession per = null;
     /**
      * Sent with every request; dataPreRefresh sets it to 0 before a refresh.
      */
     private int temp = 0;
     
	 public GetGroupsTopicListTask(PullDownView pulldownview,BaseAdapter dataadapter,Activity context,ArrayList<MyJoinGroupBean> dataList,View loadingView){
		   super(pulldownview, dataadapter, context);
		    this.dataList = dataList;
			netErrorStr = R.string.tg_net_error_cause;
			noneErrorStr = R.string.none_groups_cause;
			 emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
			 this.loadingView = loadingView;
			 }

	 @Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		// Clearing the rows and notifying the adapter before the load empties the list view right
		// away.
		if(dataList != null && !dataList.isEmpty()){
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}
     
	public void setPersonId(String person_id){
		this.person_id = person_id;
	}
	
	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("groups", "busi_getCanPublishGroup", JsonParams.groupTopic(person_id,page,temp));
	}

	@Override
	public int analyData(String responed) {
		// Starting at 2 means any exception, such as malformed JSON, is reported as no data and
		// shows the noneErrorStr header instead of the netErrorStr one.
		int result = 2;
		try{
			JSONObject jsonObj = new JSONObject(responed);
			JSONObject pageJson = jsonObj.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"),0);
			if(pages == 0 && sums == 0){
				result = 2;
			}else{
				if(tempList == null){
					tempList = new ArrayList<MyJoinGroupBean>();
				}
				if(tempList.size() > 0){
					tempList.clear();
				}
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				// Missing fields become "" through optString; an element that is not an object
				// makes getJSONObject throw, which ends the parse with result 2.
				for(int i = 0 ; i < jsonArray.length() ; i ++){
					JSONObject jsonObj1 = jsonArray.getJSONObject(i);

					MyJoinGroupBean myJoinGroupBean = new MyJoinGroupBean();
					myJoinGroupBean.setGroup_id(jsonObj1.optString("group_id"));
					myJoinGroupBean.setGroup_name(jsonObj1.optString("group_name"));
					myJoinGroupBean.setGroup_person_id(jsonObj1.optString("group_person_id"));
					// The is_grouper value is stored through setIstj.
					myJoinGroupBean.setIstj(jsonObj1.optString("is_grouper"));
					myJoinGroupBean.setGroup_pic(jsonObj1.optString("group_pic"));
					tempList.add(myJoinGroupBean);
				}
				result = 4;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		   if(isOnclick){
			   loadingView.setVisibility(View.GONE);   	  
	      }
		switch (state) 
		{
		case 0:
		case 1:
		case 3:
			// States 0, 1 and 3 share one branch: the error header appears only when no rows are
			// shown, that is on Loading or on Refresh with an empty list.
			if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
				setEmptyHeader(2,netErrorStr,null);
			}
			break;
		case 2:
			if(taskState == Refresh && !dataList.isEmpty())
			{
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			// On Refresh the old rows are replaced; in any other state this page is appended after
			// them.
			if(taskState == Refresh)
			{
				dataList.clear();
			}
			dataList.addAll(tempList);
			break;
		}
		
	}

	@Override
	public void dataPreRefresh() {
		temp = 0;
	}

	@Override
	public void dataPreLoadMore() {

	}
	
	
	private void setEmptyHeader(int resultType,int strRes,View.OnClickListener onClick){
		 if(emptyHeader!=null)
		 {
				pulldownView.setHeaderView(emptyHeader);
				errorOccurs(resultType,strRes,onClick);
		 }
	}
	
	private void errorOccurs(int resultType,int strRes,View.OnClickListener onClick){
		
		ImageView expressionImg = (ImageView)emptyHeader.findViewById(R.id.loading_express_img);
		// The header image's level is set to resultType: 2 for failures and 1 for no data.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView)emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(strRes);
		// All callers pass null, which clears any listener set earlier.
		emptyHeader.setOnClickListener(onClick);
	}

}
