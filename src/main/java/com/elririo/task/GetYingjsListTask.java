/*
 * Loads a paged search list, filtered by keyword, area id and nianxian, into a list that is shared
 * with an adapter and a pull-down view. The inherited load cycle drives it. prepareStartDataTask
 * resets paging and clears the list, and initMoyuanRequest builds the request for the current
 * page. analyData parses the reply into tempList and returns a result code, and
 * dataLoadingFinished either merges tempList into dataList or shows an error header. The codes
 * produced here are 1 for a parse failure, 2 for no results and 4 for success, and each finish
 * also sends message 1 to the handler.
 */
package com.elririo.task;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetYingjsListTask extends AbsDataControl {
	/**
	 * These filter values are read each time initMoyuanRequest builds a request, so a setter takes
	 * effect on the next load.
	 */
	private String keyWork;// 关键词
	private String areaId;// 地区id
	private String nianxian;// 年限
	/**
	 * String resource ids for the empty header's text; they stay -1 until the constructor assigns
	 * them.
	 */
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	/**
	 * Inflated once with no parent and reused for both the network-error state and the no-data
	 * state.
	 */
	private View emptyHeader;
	/**
	 * Holds only the page most recently parsed by analyData; dataLoadingFinished copies it into
	 * dataList on code 4.
	 */
	private ArrayList<BasicBean> tempList;
	/**
	 * The caller's list, which also backs the adapter; it is changed in place and each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<BasicBean> dataList;
	private Handler handler;

	public GetYingjsListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, Handler handler) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_payroll_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.handler = handler;
	}

	@Override
	public void prepareStartDataTask() {
		// The counters are reset before the base call so the first request asks for page 0 and old
		// totals cannot affect hasMore.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		// Loading marks a fresh search, which lets dataLoadingFinished show the error header when
		// the list is empty.
		taskState = Loading;
		super.prepareStartDataTask();
	}

	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("persondeal",
				"busi_getYJSZyRelatedInfo", JsonParams.getYingjsgList(nianxian,
						keyWork, areaId, page));
	}

	@Override
	public int analyData(String responed) {
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJso = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJso.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJso.getString("sums"), 0);

			// A reply reporting zero pages and zero total counts as no results, not as an error,
			// and returns 2 before any entries are parsed.
			if (pages == 0 && sums == 0) {
				return 2;
			}
			if (tempList == null) {
				tempList = new ArrayList<BasicBean>();
			}
			if (tempList.size() > 0) {
				tempList.clear();
			}

			tempList.clear();
			// Entry parsing is delegated; an exception from it or from the JSON reads above ends
			// in code 1.
			new AnalyJsonUtil().parseYingjsList(responed, tempList);

			return 4;

		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
		// This applies only when there is no person session or the person id is null or empty. In
		// that case, once page is 2 and pages still exceeds it, the view gets setLoad(1).
		if (MyApplication.getInstance().getPersonSession() == null
				|| MyApplication.getInstance().getPersonSession().getPersonId() == null
				|| MyApplication.getInstance().getPersonSession()
						.getPersonId().equals("")) {
			if (pages > page) {
				if (page == 2) {
					pulldownView.setLoad(1);
				}
			}
		}
	}

	@Override
	public void dataLoadingFinished(int result) {
		handler.sendEmptyMessage(1);
		switch (result) {
		case 0:
		case 1:
		case 3:
			// This evaluates as size 0 and (Loading or (Refresh and empty)), so the header appears
			// only for an empty list on a first load or a refresh. A failed load-more keeps the
			// existing rows, and the toast below shows for codes 0, 1 and 3 alike.
			if ((dataList.size() == 0)
					&& ((taskState == Loading)
							|| taskState == Refresh
							&& dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr,
						null);
			}
			new AndroidUtils(context).showCustomBottomToast("网络异常,请检查网络");
			break;
		case 2:
			// A refresh that finds nothing drops the old rows first; level 1 then selects the
			// no-data state of the header image.
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page ? true : false);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			// A refresh replaces the rows, while any other state appends the new page after them.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			pulldownView.setHeaderEmpty();
			pulldownView.setHasMore(pages > page ? true : false);
			dataadapter.notifyDataSetChanged();
			// For example, with sums 23 the footer is hidden once the list holds 23 or more items.
			if (dataList.size() >= sums) {
				pulldownView.setFooterGone();
			}
			break;
		}
	}

	/**
	 * resultEvent becomes the drawable level of the header image: 2 for a network failure and 1
	 * for no data.
	 */
	public void setEmptyHeader(int resultEvent, int msgId,
			View.OnClickListener onclick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultEvent, msgId, onclick);
		}
	}

	/** 允许显示转到按钮 */
	public void showBtn(View.OnClickListener onclick) {
		// Call this after setEmptyHeader, because errorOccurs hides this button every time the
		// header is shown.
		Button btn = (Button) emptyHeader.findViewById(R.id.loading_express_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(onclick);
	}

	/**
	 * 异常处理
	 * 
	 * @param exprLevel
	 * @param messageId
	 */
	private void errorOccurs(int exprLevel, int messageId,
			View.OnClickListener onclick) {
		emptyHeader.findViewById(R.id.loading_express_btn).setVisibility(
				View.GONE);
		ImageView exprImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The level chooses which state the image's drawable draws.
		exprImg.getDrawable().setLevel(exprLevel);

		TextView errorMsg = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		errorMsg.setText(messageId);

		// Both callers pass null here, which leaves the header with no click action.
		emptyHeader.setOnClickListener(onclick);
	}

	/**
	 * @return the keyWork
	 */
	public String getKeyWork() {
		return keyWork;
	}

	/**
	 * @param keyWork
	 *            the keyWork to set
	 */
	public void setKeyWork(String keyWork) {
		this.keyWork = keyWork;
	}

	/**
	 * @return the areaId
	 */
	public String getAreaId() {
		return areaId;
	}

	/**
	 * @param areaId
	 *            the areaId to set
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * @return the nianxian
	 */
	public String getNianxian() {
		return nianxian;
	}

	/**
	 * @param nianxian
	 *            the nianxian to set
	 */
	public void setNianxian(String nianxian) {
		this.nianxian = nianxian;
	}

}
