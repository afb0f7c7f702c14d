/*
 * Loads a company's job positions page by page into a pull-down list through the AbsDataControl
 * cycle. prepareStartDataTask resets paging and clears the list, and initMoyuanRequest builds the
 * request for the current page. analyData parses a reply into tempList and returns a result code.
 * dataLoadingFinished then either merges tempList into dataList or shows the empty header,
 * depending on that code and taskState. dataList belongs to the caller and backs the adapter.
 * After setFormType("2"), a fixed extra row is kept at the head of the list.
 */
package com.elririo.company.detail.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyPositionMdl;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPositionControl extends AbsDataControl {

	private ArrayList<CompanyPositionMdl> dataList = null;
	/**
	 * Holds only the rows of the latest parsed reply until dataLoadingFinished copies them; it is
	 * created on first use and reused.
	 */
	private ArrayList<CompanyPositionMdl> tempList = null;
	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private String company_id = null;
	private CompanyPositionMdl onePositionMdl;
	private String formType;
	
	public GetPositionControl(PullDownView pulldownview, BaseAdapter dataadapter,Activity context, ArrayList<CompanyPositionMdl> dataList,String companyId) {
		super(pulldownview, dataadapter, context);
		this.page = 0;
		this.company_id=companyId;
		this.dataList=dataList;
		netErrorStr = R.string.net_error;
		noneErrorStr = R.string.position_list_none;
		// Inflated once and reused for every empty or error state; errorOccurs rewrites its image
		// level, text and click listener each time.
		this.emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
	}

	@Override
	public void prepareStartDataTask() {
		// Counters and list are reset so paging starts over; Loading makes any following
		// failure show the network error header.
		page = 0;
		pages = 0;
		sums = 0;
		pulldownView.setHeaderEmpty();
		if (!dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}
	@Override
	public InitRequest initMoyuanRequest() {
		String op="zp";
		String funtion="getZpInfoAll";
		
		// page is 0 right after prepareStartDataTask, so a fresh start always asks for the first
		// page.
		JSONObject params = JsonParams.getCompanyZpDolist(company_id, page);
		return new InitRequest(op,funtion,params);
	}

	@Override
	public int analyData(String responed) {
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.optJSONObject("pageparam");
			// A missing pageparam makes pageJson null, and the NullPointerException here is caught
			// below, giving 1; 0 is the fallback handed to formatNum.
			pages = ExceptionHelper.formatNum(pageJson.optString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.optString("sums"), 0);
			if(pages == 0 && sums == 0){
				// 无数据
				return 2;
			}
			
			JSONArray jsonArr = jsonObject.optJSONArray("data");
			// Even with nonzero counts, an absent or empty data array is treated as no data.
			if(jsonArr == null ||jsonArr.length() == 0)
				return 2;
			
			if(tempList == null)
				tempList = new ArrayList<CompanyPositionMdl>();
			
			// Cleared before filling so that rows from an earlier page never reach dataList twice.
			tempList.clear();
			for (int i = 0,length = jsonArr.length(); i < length; i++) {
				JSONObject json = jsonArr.getJSONObject(i);
				CompanyPositionMdl weiyMdl = new CompanyPositionMdl();
				weiyMdl.decode(json);
				tempList.add(weiyMdl);
			}
			// 有数据
			return 4;
		} catch (Exception e) {
			// Any exception ends up here, whether from a bad JSON string, a missing pageparam or a
			// failing decode.
			e.printStackTrace();
		}
		// 解析失败
		return 1;
	}

	@Override
	public void dataLoadingFinished(int loadResult) {
		switch (loadResult) {
		case 0:
		case 1:
		case 3:
			// Under Loading every failure shows the network error header, while under Refresh it
			// shows only when nothing is listed, so rows already shown stay visible; other states
			// show nothing.
			if (taskState == Loading) {
				setEmptyHeader(3, netErrorStr,null);
			} else if (taskState == Refresh) {
				if (dataList.isEmpty()) {
					setEmptyHeader(3,
							netErrorStr, null);
				}
			}
			break;

		// Only under Refresh with rows already shown is the list emptied and the none header
		// set; otherwise an empty reply leaves the screen unchanged.
		case 2:
			if (taskState == Refresh) {
				if (!dataList.isEmpty()) {
					dataList.clear();
					// For an empty reply pages is usually 0, so with page 0 this passes false and
					// loading more is switched off.
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
					setEmptyHeader(3, noneErrorStr,null);
				}
			}
			break;

		case 4:
			// Refresh replaces the list; other states append the new page.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			// The identity check stops the fixed row being added again when later pages are
			// appended to a list that already starts with it; after a Refresh clear it is put back
			// at the head.
			if("2".equals(formType) && (dataList.isEmpty() || dataList.get(0) != onePositionMdl)){//formType为2时,在首位加一条"全部简历"数据
				dataList.add(0, onePositionMdl);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {

	}

	/**
	 * Does nothing if the header was never inflated; resultType becomes the level of the header
	 * image's drawable.
	 */
	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		// Passing null removes any earlier listener, and every call in this class passes null.
		emptyHeader.setOnClickListener(onClick);
	}

	
	public String getFormType() {
		return formType;
	}

	/**
	 * Takes effect on the next page merge; moving away from "2" leaves onePositionMdl set but
	 * stops it being inserted.
	 */
	public void setFormType(String formType) {
		this.formType = formType;
		if("2".equals(formType)){//formType为2时,准备一条"全部简历"数据
			onePositionMdl = new CompanyPositionMdl();
			onePositionMdl.setJtzw("全部简历");
		}
	}

}
