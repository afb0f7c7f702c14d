/*
 * Loads the company's SMS templates page by page into a pull-down list through the AbsDataControl
 * cycle. The company id is read from the application session once, at construction.
 * prepareStartDataTask resets paging and clears the shared list, and initMoyuanRequest asks for
 * the current page. analyData parses a reply into tempList and returns a result code, which
 * dataLoadingFinished turns into a list update or an empty header. Parsing is strict: a reply
 * missing an expected key counts as a parse failure rather than as empty.
 */
package com.elririo.company.detail.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.company.detail.model.CompanyResumSmsTplMdl;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业简历短信模板
 * 
 */

public class GetResumeSmsTplControl extends AbsDataControl {
	/**
	 * Owned by the caller and backing the adapter; cleared here on start, on Refresh and on empty
	 * Refresh replies.
	 */
	private ArrayList<CompanyResumSmsTplMdl> dataList;
	private ArrayList<CompanyResumSmsTplMdl> tempList;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	/**
	 * Read once in the constructor, so a later change of company in the session is not seen by
	 * this instance.
	 */
	private String comanyid;
	private View emptyHeader;

	public GetResumeSmsTplControl(
			ArrayList<CompanyResumSmsTplMdl> arrayList,
			PullDownView pulldownview, BaseAdapter dataadapter, Activity context) {
		super(pulldownview, dataadapter, context);
		this.context = context;

		netErrorStr = R.string.net_error;
		noneErrorStr = R.string.inter_moban_none;

		this.dataadapter = dataadapter;
		dataList = arrayList;
		comanyid = MyApplication.getInstance().getSession().getCompanyId();

		this.emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
	}

	@Override
	public void prepareStartDataTask() {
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
		String op = "sms_interview_template";
		String funtion = "getCompanySmsTpl";
		// page is 0 after prepareStartDataTask, so each fresh start requests the first page.
		JSONObject jsonObj = JsonParams.getSmsTpl(comanyid, page);
		return new InitRequest(op, funtion, jsonObj);
	}

	@Override
	public int analyData(String responed) {
		try {
			JSONObject json = new JSONObject(responed);
			// getJSONObject and getString throw JSONException on a missing key, so a reply without
			// pageparam returns 1 rather than 2.
			JSONObject pageparms = json.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageparms.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageparms.getString("sums"), 0);

			// 无数据
			if (pages == 0 && sums == 0)
				return 2;

			if (tempList == null) {
				tempList = new ArrayList<CompanyResumSmsTplMdl>();
			}
			tempList.clear();
			// A missing data array throws here and returns 1, while an empty one returns 4 with no
			// rows added.
			JSONArray jArr = json.getJSONArray("data");
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject j = (JSONObject) jArr.get(i);
				// Elements that uselessResult rejects are skipped, so tempList can be shorter than
				// the array.
				if (!StringUtil.uselessResult(j)) {
					CompanyResumSmsTplMdl bean = new CompanyResumSmsTplMdl();
					bean.decode(j);
					tempList.add(bean);
				}
			}
			// 有数据
			return 4;
		} catch (JSONException e) {
			// Only JSONException is caught here; any other exception leaves the method.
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
			// With Loading every failure shows the network error header; with Refresh only
			// when nothing is on screen.
			if (taskState == Loading) {
				setEmptyHeader(3, netErrorStr,
						null);
			} else if (taskState == Refresh) {
				if (dataList.isEmpty()) {
					setEmptyHeader(3,
							netErrorStr, null);
				}
			}
			break;

		// Unlike the position list, the none header is set in every state; under Refresh any rows
		// still shown are cleared first.
		case 2:
			if (taskState == Refresh) {
				if (!dataList.isEmpty()) {
					dataList.clear();
					// With pages 0 from an empty reply and page 0, this passes false, turning off
					// loading more.
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
				}
			}
			// Level 1 is used here, not the 3 used for failures, so the image differs between the
			// empty and the error state.
			setEmptyHeader(1, noneErrorStr, null);
			break;

		case 4:
			// Refresh replaces the list; otherwise the page is appended.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);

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

	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}

}
