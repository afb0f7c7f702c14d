/*
 * Paged loader for the two "my answers" lists, built on AbsDataControl and working on a list and
 * adapter owned by its view. setUserId and setType must be called before prepareStartDataTask,
 * because initMoyuanRequest reads both fields and returns null for any type other than "1" or "2".
 * analyData parses one page into tempList and returns a state code. dataLoadingFinished switches
 * on those codes: it merges tempList into the shared dataList or shows the empty or error header.
 * taskState decides whether new rows replace or extend what is listed.
 */
package com.elririo.answer;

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
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyAnswerListTask extends AbsDataControl {

	private String type = "";
	private ArrayList<BasicBean> dataList;
	private ArrayList<BasicBean> tempList;
	private String userId;
	private View loadingView;
	/**
	 * String resource ids for the two header messages, set in the constructor.
	 */
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private View emptyHeader;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;

	public MyAnswerListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, View loadingView, int tag) {
		super(pulldownview, dataadapter, context);

		this.dataList = dataList;
		this.netErrorStr = R.string.tg_net_error_cause;
		// Tag 2 uses the "no questions" message; any other tag, such as AnsweredView's 1, uses the
		// "no answers" message.
		if (tag == 2) {
			this.noneErrorStr = R.string.tg_none_tiwen;
		} else {
			this.noneErrorStr = R.string.tg_none_answer;
		}
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated once and reused for every empty or error result.
		emptyHeader = inflater.inflate(R.layout.pulldownview_header,
				null);
		this.loadingView = loadingView;

	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A fresh load resets paging and empties the shared list before the fetch, so no stale rows
	 * stay visible. Loading marks it as a fresh load.
	 */
	@Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}

		taskState = Loading;
		super.prepareStartDataTask();
	}

	@Override
	public InitRequest initMoyuanRequest() {
		InitRequest request = null;
		// The page counter is sent as a string. Type "1" asks the answer service for answered
		// items, and "2" asks the question service for unanswered ones.
		if ("1".equals(type)) {
			request = new InitRequest("zd_ask_answer",
					"busi_new_get_answer_list", JsonParams.getMyAnswerrd(page
							+ "", userId));
		} else if ("2".equals(type)) {
			request = new InitRequest("zd_ask_question",
					"busi_get_question_list", JsonParams.getNoAnswerrd(page
							+ "", userId));
		}
		return request;
	}

	@Override
	public int analyData(String responed) {
		// 1: parse error, 2: no data, 4: data parsed into tempList
		int state = 1;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			// A reply without "pageparam" throws here and ends as state 1.
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper
					.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper
					.formatNum(pageJson.getString("sums"), 0);

			// A page count and total of 0 and 0 means the user has no items, not a failure.
			if (pages == 0 && sums == 0) {
				state = 2;
			} else {
				// Reused across pages and cleared before each parse, so it holds only the latest
				// page.
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();
				}
				if ("2".equals(type)) {
					AnalyJsonUtil.parseNoAnswerList(responed, tempList);
				}
				if ("1".equals(type)) {
					AnalyJsonUtil.parseMyAnswer(responed, tempList);
				}
				state = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		}
		return state;
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
	}

	@Override
	public void dataLoadingFinished(int state) {

		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}

		switch (state) {
		// States 0 and 3 are treated the same as the parse failure 1.
		case 0:
		case 1:
		case 3:
			// The error header shows on a fresh load, or on Refresh with nothing listed.
			// Otherwise rows already shown stay after a failure.
			if (taskState == Loading
					|| (taskState == Refresh && dataList
							.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:
			// An empty reply in Refresh drops the old rows before the empty header is shown.
			if (taskState == Refresh
					&& !dataList.isEmpty()) {
				dataList.clear();
				// Example: with pages 0 and page 0, 0 > 0 is false, so the list stops offering
				// "load more".
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);

			break;

		case 4:
			// Refresh replaces the list. Any other state appends tempList after the rows
			// already shown.
			if (taskState == Refresh) {
				dataList.clear();
			}
			// Example: with 10 rows listed and a 10-row page, Refresh ends with 10 rows and any
			// other state ends with 20.
			dataList.addAll(tempList);

			endTime = System.currentTimeMillis();
			break;
		}
	}

	/**
	 * resultType 1 marks an empty result and 2 a network error. A null listener leaves the header
	 * not clickable.
	 */
	private void setEmptyHeader(int resultType, int errorStr,
			View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, errorStr, onClick);
		}
	}

	private void errorOccurs(int resultType, int errorStr,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The image's drawable level selects the picture for the result type.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(errorStr);
		emptyHeader.setOnClickListener(onClick);
	}
}
