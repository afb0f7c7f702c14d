/*
 * Loads the user's followed campus talks or job fairs, chosen by requestType, page by page into a
 * pull-down list. initBasicRequest builds its JSON body with searchData from the school, company
 * or region in orderItem plus an optional date. analyData parses the reply into tempList and
 * returns a result code. dataLoadingFinished then appends tempList to the caller's dataList or
 * shows emptyHeader with a network-error or no-data message. taskState, page, pages and sums are
 * inherited state shared by these steps.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.GraduatesActivity;
import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.db.RegionDataBase;
import com.elririo.entity.BasicRequest;
import com.elririo.entity.DataInfoBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDataControl extends AbsHttpDataControl{
	private ArrayList<DataInfoBean> dataList = null;
	/**
	 * Holds only the latest parsed page; it is reused across requests and cleared at the start of
	 * each non-empty parse.
	 */
	private ArrayList<DataInfoBean> tempList = null;
	private HashMap<String, String> orderItem = null;
	private int requestType = 0; //请求类别 0：宣讲会 1：招聘会
	private String deviceId = null;
	/**
	 * Inflated once and reused for both the error and no-data messages; it is installed as the
	 * pulldownView header rather than added to the list.
	 */
	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;

	public MyOrderDataControl(PullDownView pulldownview, BaseAdapter dataadapter, View loadingView, 
			Context context,ArrayList<DataInfoBean> datalist, HashMap<String, String> orderItem,
			int requestType,boolean hasMydate) {
		super(pulldownview, dataadapter, loadingView, context);
		this.orderItem = orderItem;
		this.dataList = datalist;
		this.requestType = requestType;
		// Read once at construction, so an unset preference is sent as an empty deviceId on every
		// request.
		this.deviceId = SharedPreferencesHelper.getString(context, "device_id", "");
		netErrorStr = R.string.net_error_cause;
		// With hasMydate there is one no-data message; otherwise it depends on requestType, and a
		// type other than 0 or 1 leaves noneErrorStr at -1.
		if(!hasMydate){
			switch(requestType){
			case 0:  noneErrorStr = R.string.order_school_none_xjh_error;  break;
			case 1:  noneErrorStr = R.string.order_school_none_zph_error;  break;
			}
		}else {
			noneErrorStr = R.string.order_detail_none_error;
		}
		this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.none_school_header_layout, null);
	}

	@Override
	public void onInit() {
		
	}
	@Override
	public void startDataTask(int type) {
		// A first-page load resets the list and sets taskState to Loading, so a failure shows the net
		// error header. It is skipped while loadingView is already showing, so a repeated start
		// does not clear the list again.
		if (type == 0 && loadingView.getVisibility() != View.VISIBLE) {
			if(dataList != null){
				dataList.clear();
				dataadapter.notifyDataSetChanged();
			}
			loadingView.setVisibility(View.VISIBLE);
			taskState = Loading;
		}
		super.startDataTask(type);
	}

	@Override
	public void dataPreRefresh() {
		
	}

	@Override
	public void dataPreLoadMore() {
		
	}
	
	/**
	 * Only one filter group is sent, picked in order: school, then company, then region name, then
	 * a bare region id. With both school_name and campany_name set, sId and sname carry the school
	 * while cId and cname stay empty. For a region only its id is sent, with
	 * RegionDataBase.cityLevel of that id as regionType.
	 */
	private JSONObject searchData(int requestType,int page){
		JSONObject jsonOb = new JSONObject();
		String schoolName = orderItem.get("school_name");
		String comName = orderItem.get("campany_name");
		String regionName = orderItem.get("region_str");
		String myDate = orderItem.get("myDate");
		String sname = "" , sid = "" ,
			   region = "" , level = "" ,
			   cname = "" , cid = "" ;
		if(!StringUtil.uselessStr(schoolName)){
			sname = schoolName;
			sid = orderItem.get("school_id");
		}else if(!StringUtil.uselessStr(comName)){
			cid = orderItem.get("campany_id");
			cname = comName;
		}else if(!StringUtil.uselessStr(regionName)){
			region = orderItem.get("region_id");
			level = String.valueOf(RegionDataBase.cityLevel(region));			
		}else if(!StringUtil.uselessStr(orderItem.get("region_id"))){
			region = orderItem.get("region_id");
			level = String.valueOf(RegionDataBase.cityLevel(region));
		}
		boolean myDateIsUsed = StringUtil.uselessStr(myDate); //未指定日期时为true
		// Both types ask for 25 rows per page; only type 0 sends company fields, and any other
		// requestType returns an empty object.
		switch (requestType) {
		case 0:
			try {
				jsonOb.put("deviceId", deviceId);
				jsonOb.put("myDate", myDateIsUsed ? "" : myDate);
				jsonOb.put("keywords", "");
				jsonOb.put("sId", sid);
				jsonOb.put("sname", sname);
				jsonOb.put("cId", cid);
				jsonOb.put("cname", cname);
				jsonOb.put("regionId", region);
				jsonOb.put("regionType", level);
				jsonOb.put("pageIndex", page);
				jsonOb.put("pageSize", 25);
				// A date adds the conArr object; without one, myDate is still sent as an empty
				// string.
				if(!myDateIsUsed){
					JSONObject params = new JSONObject();
					params.put("searchDateType", 20);
					jsonOb.put("conArr", params);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				jsonOb.put("deviceId", deviceId);
				jsonOb.put("myDate", myDateIsUsed ? "" : myDate);
				jsonOb.put("keywords", "");
				jsonOb.put("sId", sid);
				jsonOb.put("sname", sname);
				jsonOb.put("regionId", region);
				jsonOb.put("regionType", level);
				jsonOb.put("pageIndex", page);
				jsonOb.put("pageSize", 25);
				if(!myDateIsUsed){
					JSONObject params = new JSONObject();
					params.put("searchDateType", 20);
					jsonOb.put("conArr", params);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		
		return jsonOb;
	}

	/**
	 * Codes 0, 1 and 3 are failures, 2 means no pages and no rows, and 4 means tempList holds a
	 * new page.
	 */
	@Override
	public void dataLoadingFinished(int taskResult) {
		switch(taskResult){
		case 0:
		case 1:
		case 3:
			// The error header is shown only on a first load, or on a refresh when headerIsEmpty()
			// is false; a failed load-more leaves the rows on screen.
			if(taskState == Loading ||
			  (taskState == Refresh && !pulldownView.headerIsEmpty())){
				setEmptyHeader(2, netErrorStr, taskResult, null);
			}
			break;
		case 2:
			// A refresh that finds nothing drops the old rows; pages is 0 after an empty parse, so
			// with page 0 the check 0 > 0 gives setHasMore(false).
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			OnDefaultClickListener notifyListener = new OnDefaultClickListener(requestType);
			setEmptyHeader(1, noneErrorStr, taskResult, notifyListener);
			break;
		case 4:
			// A refresh replaces the rows; otherwise the page is appended. tempList
			// is non-null here because analyData creates it before returning 4.
			if(taskState == Refresh){
				dataList.clear();
			}
			dataList.addAll(tempList);
			break;
		}
	}
	
	/**
	 * Does nothing if emptyHeader is null; otherwise installs it before filling in its image, text
	 * and button.
	 */
	private void setEmptyHeader(int resultType,int msgRes,int stateType,View.OnClickListener onClick){
		if(emptyHeader != null){
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, msgRes, stateType,onClick);
		}
	}
	
	// 提示文字
	private void errorOccurs(int resultType,int msgRes,int stateType,View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		// The drawable level marks the kind of message: callers pass 2 for network errors and 1
		// for empty results.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(msgRes);
		Button btn = (Button) emptyHeader.findViewById(R.id.loading_express_go);
		// stateType is the task result code, so the button shows only for code 2; failures pass 0,
		// 1 or 3 with a null listener and keep it hidden.
		btn.setVisibility(stateType == 2 ? View.VISIBLE : View.INVISIBLE);
		btn.setOnClickListener(onClick);
	}
	

	/**
	 * Any requestType other than 0 or 1 yields a null request.
	 */
	@Override
	public BasicRequest initBasicRequest() {
		BasicRequest basicRequest = null;
		switch (requestType) {
		case 0:
			basicRequest = new BasicRequest("cps_xjh", "getCurrentXjh", searchData(this.requestType,this.page));
			break;
		case 1:
			basicRequest = new BasicRequest("cps_zph", "getCurrentZph", searchData(this.requestType,this.page));
			break;
		}
		return basicRequest;
	}

	/**
	 * Returns 0 for a null response, 3 for malformed JSON or a missing key (also resetting pages
	 * and sums), 2 when pages and sums are both 0, else 4.
	 */
	@Override
	public int analyData(Object responed) {
		int taskResState = 0;
		if (responed != null) {
			try {
				JSONObject jsonOb = new JSONObject(String.valueOf(responed));
				JSONObject pageJson = jsonOb.getJSONObject("pageparam");
				this.pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
				this.sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
				// Both counts must be zero; pages 0 with sums 5 still goes on to read the data
				// array.
				if (this.pages == 0 && this.sums == 0) {
					taskResState = 2;
				}else {
					taskResState = 4;				
					if(tempList == null){
						tempList = new ArrayList<DataInfoBean>();
					}else {
						tempList.clear();
					}
					// Each item must carry every key read below; one missing key throws, the page
					// becomes code 3 and tempList keeps only the items parsed before it.
					JSONArray dataJson = jsonOb.getJSONArray("data");
					JSONObject jsonItem = null;
					DataInfoBean dataInfo = null;
					switch (requestType) {
					case 0:
						for (int i = 0; i < dataJson.length(); i++) {
							jsonItem = dataJson.getJSONObject(i);
							dataInfo = new DataInfoBean();
							dataInfo.setId(jsonItem.getString("id"));
							dataInfo.setTitle(jsonItem.getString("title"));
							dataInfo.setSchoolId(jsonItem.getString("sid"));
							dataInfo.setSchoolName(jsonItem.getString("sname"));
							dataInfo.setCompanyId(jsonItem.getString("cid"));
							dataInfo.setCompanyName(jsonItem.getString("cname"));
							dataInfo.setTime(jsonItem.getString("sdate"));
							dataInfo.setAddress(jsonItem.getString("addr"));
							dataInfo.setType(0);
							dataInfo.setHasRead(false);
							tempList.add(dataInfo);
						}
						break;
					case 1:
						for (int i = 0; i < dataJson.length(); i++) {
							JSONObject jsonitem = dataJson.getJSONObject(i);
							DataInfoBean data = new DataInfoBean();
							data.setId(jsonitem.getString("id"));
							data.setTitle(jsonitem.getString("title"));
							data.setSchoolId(jsonitem.getString("sid"));
							data.setSchoolName(jsonitem.getString("sname"));
							data.setTime(jsonitem.getString("sdate"));
							data.setAddress(jsonitem.getString("addr"));
							data.setType(1);
							data.setHasRead(false);
							tempList.add(data);
						}
						break;
					}
				}
				
			} catch (JSONException e) {
				this.pages = 0;
				this.sums = 0;
				taskResState = 3;
			}
		}
		return taskResState;
	}
	
	/**
	 * Captures the request type at creation and sends it as the graduateType extra when opening
	 * GraduatesActivity through the inherited context.
	 */
	private class OnDefaultClickListener implements View.OnClickListener{
		private int requestType;
		
		public OnDefaultClickListener(int requestType){
			this.requestType = requestType;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,GraduatesActivity.class);
			intent.putExtra("graduateType", requestType);
			context.startActivity(intent);
		}
	}
}
