/*
 * Loads paged lists of campus events into a PullDownView, using one of three server calls by
 * request type: recruitment fairs (19001), latest talks (19002) and the talks of one school
 * (19003). initMoyuanRequest builds the request from condition, areaId, areaType or sid. analyData
 * turns the data array into DataInfoBean rows in tempList. dataLoadingFinished merges those rows
 * into dataList and advances page itself. The request type can be changed after construction, and
 * setters must run before the request is built.
 */
package com.elririo.connect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.DataInfoBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.AbsDataControl;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGraduateDataControl extends AbsDataControl {
	private String condition;
	/**
	 * Area filter for types 19001 and 19002; areaId defaults to empty and areaType to 2.
	 */
	private String areaId = "";
	private int areaType = 2;
	private String searchTag;
	private int netErrorStr = -1, noneErrorStr = -1;
	private int requestyType = -1;// 网络接口区分类型
	protected PullDownView pulldownView;
	protected BaseAdapter dataadapter;
	protected List<BasicBean> dataList;
	protected ArrayList<BasicBean> tempList;

	private View emptyHeader = null;
	
	/**
	 * School id used only by type 19003; it stays empty until setSid is called.
	 */
	private String sid="";

	public NewGraduateDataControl(PullDownView pulldownview, BaseAdapter dataadapter,
			Activity context, List<BasicBean> dataList, int requestType) {
		super(dataadapter, context);
		this.pulldownView = pulldownview;
		this.dataadapter = dataadapter;
		this.dataList = dataList;
		this.requestyType = requestType;
		netErrorStr = R.string.tg_net_error_cause;
		// Uses its own no-data message instead of the generic one.
		noneErrorStr = R.string.xjh_zph_none_error;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		pulldownView.setRefreshListioner(NewGraduateDataControl.this);
		tempList = new ArrayList<BasicBean>();
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public void setAutoLoading(boolean autoLoading) {
		pulldownView.setAutoLoading(autoLoading);
	}

	public void prepareStartDataTask() {
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		this.pulldownView.setHeaderEmpty();
		if (this.dataList != null && !this.dataList.isEmpty()) {
			this.dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		this.taskState = Loading;// init task
		pulldownView.prepareToInit();
	}

	private void errorOccurs(int resultType, int Str,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}

	private void setEmptyHeader(int resultType, int Str,
			View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}
	
	/**
	 * 传入学校ID
	 * @param sid
	 */
	public void setSid(String sid){
		this.sid=sid;
	}

	
	
	@Override
	public InitRequest initMoyuanRequest() {
		JSONObject json;
		InitRequest request = null;
		if (requestyType != -1) {
			switch (requestyType) {
			// Types 19001 and 19002 send the same parameters, which are the session's person id,
			// the filters and page size 25; only the endpoint differs.
			case 19002://最新宣讲会
				 json=JsonParams.xjhJson(MyApplication.getInstance().getPersonSession().getPersonId(),condition, areaId, areaType, "", page, 25);
				 request = new InitRequest("cps_xjh", "getCurrentXjhNew", json);//获取最新宣讲会列表
				 break;
			case 19001://人才招聘会
				 json=JsonParams.xjhJson(MyApplication.getInstance().getPersonSession().getPersonId(),condition, areaId, areaType, "", page, 25);
				 request = new InitRequest("cps_zph", "getCurrentZph", json);//获取招聘会列表
				 break;
			case 19003://学校校园宣讲会
				 // This request carries no page size.
				 json = JsonParams.getMyXjh(sid, page);
				 request = new InitRequest("cps_xjh", "getXjhListBySchid", json);//获取校园 宣讲会列表
				 break;
			default:
				break;
			}
		}
		return request;
	}

	/**
	 * Returns 4 on success, 1 when the body or any required field fails to parse, and 2 when both
	 * counts are zero or data is not an array. Example: pageparam {pages:"2", sums:"30"} with a
	 * data array of objects returns 4.
	 */
	@Override
	public int analyData(String object) {
		JSONObject data = null , jsonitem;
		int result = 4;
		try {
			data=new JSONObject(object);
		} catch (Exception e) {
			return 1;
		}
		try {
			JSONObject pageParam = data.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageParam.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageParam.getString("sums"), 0);
			if (pages == 0 && sums == 0) {
				return 2;
			}
			// tempList is cleared only after the counts show that rows exist; rows left from an
			// earlier parse are added to dataList only on result 4.
			if (tempList == null) {
				tempList = new ArrayList<BasicBean>();
			} else {
				tempList.clear();
			}
			
			JSONArray dataJson=data.optJSONArray("data");
			if (dataJson == null) {
				return 2;
			}
			switch (requestyType) {
			case 19001://人才招聘会
				// Fair rows read required fields with getString, so one missing key fails the
				// whole page with 1; have_add and care are optional, and care equal to 1 sets
				// attention.
				for (int i=0;i<dataJson.length();i++) {
					jsonitem=dataJson.getJSONObject(i);
					DataInfoBean item=new DataInfoBean();
					item.setHasAdd(jsonitem.optString("have_add"));
					item.setId(jsonitem.getString("id"));
					item.setTitle(jsonitem.getString("title"));
					item.setSchoolId(jsonitem.getString("sid"));
					item.setSchoolName(jsonitem.getString("sname"));
					item.setTime(jsonitem.getString("sdate"));
					item.setAddress(jsonitem.getString("addr"));
					item.setAttention( jsonitem.optInt("care",0)==1);
					// Fair rows and school-talk rows get type 1, and latest-talk rows get type 0.
					item.setType(1);
					item.setHasRead(false);
					tempList.add(item);
				}
				break;
			case 19002://最新宣讲会
				for (int i=0;i<dataJson.length();i++) {
					jsonitem=dataJson.getJSONObject(i);
					DataInfoBean item=new DataInfoBean();
					item.setHasAdd(jsonitem.optString("have_add"));
					item.setId(jsonitem.getString("id"));
					item.setTitle(jsonitem.getString("title"));
					item.setSchoolId(jsonitem.getString("sid"));
					item.setSchoolName(jsonitem.getString("sname"));
					item.setCompanyId(jsonitem.getString("cid"));
					item.setCompanyName(jsonitem.getString("cname"));
					item.setTime(jsonitem.getString("sdate"));
					item.setAddress(jsonitem.getString("addr"));
					item.setType(0);
					item.setHasRead(false);
					item.setAttention(jsonitem.optInt("care", 0) == 1);
					tempList.add(item);
				}
				break;
			case 19003://学校校园宣讲会
				// School talks read every field with optString, so missing keys become empty
				// strings instead of failing; these rows also carry weekdate and no care flag.
				for(int i=0;i<dataJson.length();i++){
					jsonitem=dataJson.getJSONObject(i);
					DataInfoBean item=new DataInfoBean();
					item.setId(jsonitem.optString("id"));
					item.setTitle(jsonitem.optString("title"));
					item.setSchoolId(jsonitem.optString("sid"));
					item.setSchoolName(jsonitem.optString("sname"));
					item.setCompanyId(jsonitem.optString("cid"));
					item.setCompanyName(jsonitem.optString("cname"));
					item.setTime(jsonitem.optString("sdate"));
					item.setWeakDate(jsonitem.optString("weekdate"));
					item.setAddress(jsonitem.optString("addr"));
					item.setType(1);
					item.setHasRead(false);
					tempList.add(item);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			return 1;
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		switch (this.returnType) {
		case 4:// loaded with data
			if (this.taskState == Refresh) {
				this.dataList.clear();
			}
			this.dataList.addAll(this.tempList);
			this.pulldownView.setHeaderEmpty();
			// page is compared before the increment below. With pages=3 and page=0 after the first
			// load, 3>0 keeps load-more on, and page becomes 1.
			this.pulldownView.setHasMore(this.pages > this.page);
			this.dataadapter.notifyDataSetChanged();
			this.page++;
			break;
		case 2:// no data
			if (this.taskState == Refresh
					&& !this.dataList.isEmpty()) {
				this.dataList.clear();
				this.pulldownView.setHasMore(this.pages > this.page ? true
						: false);
				this.dataadapter.notifyDataSetChanged();
			}
			// The no-data header appears only when no rows remain, so an empty later page keeps
			// the rows already shown.
			if (this.dataList.isEmpty()) {
				setEmptyHeader(1, noneErrorStr, null);
			}
			break;
		case 0:
		case 3:
			if (this.dataList.size() == 0
					&& (this.taskState == Loading || (this.taskState == Refresh && this.dataList
							.isEmpty()))) {
				setEmptyHeader(2, netErrorStr, null);
			}
			// No break: cases 0 and 3 show the toast and then fall into case 1's header check and
			// the paging rollback.
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
		case 1:
			if (this.taskState == Loading
					|| (this.taskState == Refresh && this.dataList
							.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			resetData(taskState);
			break;
		case 5:
			this.pulldownView.setHeaderEmpty();
			this.dataadapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Loading, Refresh and More all return to the normal state Finish
		switch (this.taskState) {
		case Loading:
			this.pulldownView.onInitCompleted();
			this.taskState = Finish;
			break;
		case Refresh:
			this.pulldownView.onRefreshCompleted();
			this.taskState = Finish;
			break;
		case More:
			this.pulldownView.onLoadMoreCompleted(state);
			this.taskState = Finish;
			break;
		default:
			break;
		}
	}

	@Override
	public void resetData(int taskState) {
		// Only a refresh restores the saved page, pages and sums; every other state keeps its
		// current values.
		switch (taskState) {
		case Refresh:
			page = this.tempPage;
			pages = this.tempPages;
			sums = this.tempSums;
			break;
		default:
			break;
		}
	}

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public int getSums() {
		return sums;
	}

	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {
	}

	/**
	 * Changing the type switches both the next request and its parser; this setter does not reset
	 * paging or rows.
	 */
	public int getRequestyType() {
		return requestyType;
	}

	public void setRequestyType(int requestyType) {
		this.requestyType = requestyType;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getAreaType() {
		return areaType;
	}

	public void setAreaType(int areaType) {
		this.areaType = areaType;
	}
}
