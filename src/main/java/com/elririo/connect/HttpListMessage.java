/*
 * Pages through a message list for one uid and id, driven by the pull-down view that this control
 * registers itself with. prepareStartDataTask zeroes paging and marks the task Loading.
 * initMoyuanRequest builds the request for the current page. analyData parses page counts and
 * fills tempList with one page. dataLoadingFinished then merges that page into the shared list, or
 * shows an error or empty header, advances page, and returns taskState to Finish. The page, pages,
 * sums, taskState and returnType fields come from AbsDataControl and are shared by all these
 * steps.
 */
package com.elririo.connect;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class HttpListMessage extends com.quaranor.basic.data.AbsDataControl {
	private String uid;
	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private int requestyType = -1;
	PersonSession session = null;
	protected PullDownView pulldownView;
	/**
	 * List shared with the adapter. This class clears it and appends parsed rows to it, then
	 * notifies the adapter.
	 */
	private List<? super BasicBean> dataList;
	/**
	 * Holds the page parsed by analyData until dataLoadingFinished copies it into dataList.
	 */
	protected LinkedList<BasicBean> tempList;
	private String id;
	
	public HttpListMessage(PullDownView pullDownView,
			BaseAdapter dataAdapter, Activity context,List<? super BasicBean> dataList, int requestyType,String id) {
		super(dataAdapter, context);
		session = ((MyApplication) context.getApplication()).getPersonSession();
		this.pulldownView = pullDownView;
		this.dataList = dataList;
		this.requestyType = requestyType;

		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_data_cause;

		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);

		// Pull-down and refresh gestures on the view are routed to this control from here on.
		pulldownView.setRefreshListioner(this);
		this.tempList = new LinkedList<BasicBean>();
		this.id=id;
	}

	/**
	 * uid is sent in the 5006 request and stays null until this is called, so it must come before
	 * the first load.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAutoLoading(boolean isAutoLoading) {
		pulldownView.setAutoLoading(isAutoLoading);
	}

	/**
	 * Resets paging and sets taskState Loading, which dataLoadingFinished completes with
	 * onInitCompleted.
	 */
	public void prepareStartDataTask() {
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		if (this.dataList != null && !this.dataList.isEmpty()) {
			this.dataList.clear();
			this.dataadapter.notifyDataSetChanged();
		}

		this.taskState = Loading;
		pulldownView.prepareToInit();
	}

	// 显示出错文本
	private void errorOccurs(int expressionType, int msg,
			View.OnClickListener listener) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The drawable level selects the header picture. The shown callers pass 2 for a network
		// error and 1 for no data.
		expressionImg.getDrawable().setLevel(expressionType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(msg);

		// Every shown caller passes null, which also drops any earlier click handler.
		emptyHeader.setOnClickListener(listener);

	}

	private void setEmptyHeader(int expressionType, int msg,
			View.OnClickListener listener) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(expressionType, msg, listener);
		}
	}

	@Override
	public InitRequest initMoyuanRequest() {
		JsonNet.getHotList(10, this.page);
		InitRequest request = null;
		// With no request type the method returns null, and any type other than 5006 also falls
		// through to null.
		if (this.requestyType == -1) {
			return request;
		}
		switch (this.requestyType) {
		case 5006: 
			request = new InitRequest("zd_person_msg", "getSomeBodyMessageList",
					JsonNet.getEmailDetailList(uid, id,page));

			break;
		}
		return request;
	}

	@Override
	public int analyData(String responed) {
		int analyResult = 0;
		System.out.println("===>\n" + responed);
		Log.i("info", "responed---"+responed);
		try {
			// Returns 1 when the body isn't valid JSON or lacks pageparam. Returns 2 when pages
			// and sums both come out 0, which is also formatNum's fallback argument.
			JSONObject json = new JSONObject(responed);

			JSONObject jsyNode = json.getJSONObject("pageparam");
			this.pages = ExceptionHelper.formatNum(jsyNode.getString("pages"), 0);
			this.sums = ExceptionHelper.formatNum(jsyNode.getString("sums"), 0);

			if (this.pages == 0 && this.sums == 0) {
				return 2;
			}
		} catch (Exception e) {
			return 1;
		}

		// Clearing first means only the latest page is carried into dataList.
		if (this.tempList == null) {
			this.tempList = new LinkedList<BasicBean>();
		} else {
			this.tempList.clear();
		}
		// The parser's result becomes this method's return code.
		analyResult = new AnalyJsonUtil().parseEmailDetailList(responed, this.tempList);
		return analyResult;
	}

	@Override
	public void dataLoadingFinished(int type) {
		boolean hasMore = false;
		// The branch follows returnType, not the type argument, which only reaches
		// onLoadMoreCompleted. For cases 0, 1 and 3, the error header is shown only on an initial
		// load or on a refresh of an empty list.
		switch (this.returnType) {
		case 0:
		case 1:
		case 3:
			if (this.taskState == Loading
					|| (this.taskState == Refresh && dataList
							.isEmpty()))
				setEmptyHeader(2,
						this.netErrorStr, null);
			// A failed refresh restores page, pages and sums from their saved
			// copies.
			resetData(this.taskState);
			break;
		case 2:
			// A refresh that finds no data drops the rows it had shown before.
			if (this.taskState == Refresh && !dataList.isEmpty()) {
				this.dataList.clear();
				hasMore = (pages > page) ? true : false;
				pulldownView.setHasMore(hasMore);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1,
					noneErrorStr, null);
			break;
		case 4:
			if (this.taskState == Refresh) {
				this.dataList.clear();
			}
			// A refresh replaces the rows, while a load-more appends to them.
			this.dataList.addAll(this.tempList);
			pulldownView.setHeaderEmpty();
			// page is compared before it is incremented. With pages 3 and page 2, hasMore is true,
			// and page becomes 3, so the next successful load reports no more.
			hasMore = (pages > page) ? true : false;
			pulldownView.setHasMore(hasMore);
			dataadapter.notifyDataSetChanged();
			page++;
			break;
		// Case 5 only clears the header and redraws, leaving rows and paging unchanged.
		case 5:
			pulldownView.setHeaderEmpty();
			dataadapter.notifyDataSetChanged();
			break;
		}
		// Every completed init, refresh or load-more returns taskState to Finish.
		switch (this.taskState) {
		case Refresh:
			pulldownView.onRefreshCompleted();
			this.taskState = Finish;
			break;
		case Loading:
			pulldownView.onInitCompleted();
			this.taskState = Finish;
			break;
		case More:
			pulldownView.onLoadMoreCompleted(type);
			this.taskState = Finish;
			break;
		}
	}

	@Override
	public void resetData(int tastState) {
		// A failed refresh restores the saved tempPage, tempPages and tempSums. Loading needs
		// nothing because prepareStartDataTask already zeroed the counts.
		switch (tastState) {
		case Refresh:
			this.page = this.tempPage;
			this.pages = this.tempPages;
			this.sums = this.tempSums;
			break;
		case Loading:
			break;
		}
	}

	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {

	}

}
