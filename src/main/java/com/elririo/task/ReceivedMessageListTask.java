/*
 * Loads request and response log entries for a user, filtered by type, page by page into a
 * pull-down list. initMoyuanRequest builds the request from user_id, page and type. analyData
 * parses each entry into tempList, including the group, requester and responder details that
 * arrive as JSON text inside the entry, and returns a result code. dataLoadingFinished uses that
 * code to append rows to the shared dataList or to show emptyHeader with an error or empty
 * message. prepareStartDataTask resets paging and clears dataList before a fresh load.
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
import com.elririo.entity.ReceivedMessageBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceivedMessageListTask extends AbsDataControl {

	/**
	 * List supplied by the caller; this class clears it and appends to it.
	 */
	private ArrayList<ReceivedMessageBean> dataList;
	/**
	 * Holds the rows of the latest parsed page only; it is cleared at the start of each parse that
	 * finds data.
	 */
	private ArrayList<ReceivedMessageBean> tempList;
	private View emptyHeader;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;

	private boolean isOnclick = false;
	private long startTime = 0l;
	private long endTime = 0l;
	private String user_id;
	private String type;
	private View loadingView;

	public ReceivedMessageListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<ReceivedMessageBean> dataList, View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_send_message_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}

	/**
	 * 在开启任务之前，改变状态
	 */
	@Override
	public void prepareStartDataTask() {
		this.page = 0;// 0 分页面
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		// Clearing and notifying before the load keeps rows from a previous user or type off
		// screen while the new page is fetched.
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		super.taskState = Loading; // 在下拉刷新的情况下，此时为刷新状态，清空原有的数据
		super.prepareStartDataTask();
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		// page is sent as a string, and the last parameter is always an empty string; user_id and
		// type are null unless their setters ran first.
		return new InitRequest("groups",
				"busi_getGroupsPersonLogs", JsonParams.getReceivedListById(
						user_id, page + "", type, ""));
	}

	@Override
	public int analyData(String responed) {
		int result = 0;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0); // pages代表总页数
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// Code 2 means no data, 1 any parse failure and 4 a parsed page; if either count is
			// nonzero the parsing branch runs, so an empty data array still gives 4 with no rows.
			if (pages == 0 && sums == 0) { // 无数据
				result = 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<ReceivedMessageBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();

				}
				JSONArray json = jsonObject.getJSONArray("data");
				for (int index = 0; index < json.length(); index++) {
					System.out.println("开始已收到消息的解析");
					// getJSONObject throws on a non-object element, and the catch then fails the
					// whole page with code 1.
					JSONObject jsonItem = json.getJSONObject(index);
					String logs_id = jsonItem.optString("logs_id");
					String logs_request_person_id = jsonItem
							.optString("logs_request_person_id");
					String logs_request_type = jsonItem
							.optString("logs_request_type");
					String logs_request_idatetime = jsonItem
							.optString("logs_request_idatetime");
					String logs_request_hasdeleted = jsonItem
							.optString("logs_request_hasdeleted");
					String logs_respone_person_id = jsonItem
							.optString("logs_respone_person_id");
					String logs_respone_name = jsonItem
							.optString("logs_respone_name");
					String logs_respone_idatetime = jsonItem
							.optString("logs_respone_idatetime");
					String logs_respone_result_status = jsonItem
							.optString("logs_respone_result_status");
					String logs_respone_hasdeleted = jsonItem
							.optString("logs_respone_hasdeleted");
					String logs_updatetime = jsonItem
							.optString("logs_updatetime");
					String logs_request_type_name = jsonItem
							.optString("logs_request_type_name");
					String logs_respone_result_status_name = jsonItem
							.optString("logs_respone_result_status_name");
					String _group_info_ = jsonItem.optString("_group_info_");
					// _group_info_ and _request_person_info_ are JSON text parsed a second time; a
					// missing key gives an empty string, which does not parse, so the whole page
					// becomes code 1.
					JSONObject groupJson = new JSONObject(_group_info_);
					String group_name = groupJson.optString("group_name");
					String group_id = groupJson.optString("group_id"); // 群组id
					String _request_person_info_ = jsonItem
							.optString("_request_person_info_");
					JSONObject requestPersonJson = new JSONObject(_request_person_info_);
					String person_iname = requestPersonJson
							.optString("person_iname");
					String person_pic = requestPersonJson
							.optString("person_pic"); // 请求人头像
					String _respone_person_info_=jsonItem.optString("_respone_person_info_");
					// The responder is optional: with no _respone_person_info_ the name stays
					// empty instead of failing the parse.
					String person_iname1 = "";
					if(null!=_respone_person_info_&&!"".equals(_respone_person_info_)){
						JSONObject responsePersonJson=new JSONObject(_respone_person_info_);
						person_iname1=responsePersonJson.optString("person_iname"); // 回复人iname
					}
					ReceivedMessageBean receivedMessageBean = new ReceivedMessageBean(
							logs_id, logs_request_person_id,
							logs_request_type, logs_request_idatetime,
							logs_request_hasdeleted, logs_respone_person_id,
							logs_respone_name, logs_respone_idatetime,
							logs_respone_result_status,
							logs_respone_hasdeleted, logs_updatetime,
							logs_request_type_name,
							logs_respone_result_status_name, group_name,
							group_id, person_iname, person_pic,person_iname1);
					tempList.add(receivedMessageBean);
				}
				result = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 1;
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		switch (state) {
		case 0:
		case 1:
		case 3:
			// A failure shows the error header only when taskState is Loading, or when it is Refresh and
			// nothing is listed. Rows already shown stay visible.
			if (this.taskState == Loading
					|| (this.taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:
			// After an empty result, pages is 0, so with page 0 the has-more check below gives
			// false; the cleared list is then pushed to the adapter.
			if (this.taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page ? true : false);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			// Refresh replaces the current rows; other states append to them.
			if (this.taskState == Refresh) {
				dataList.clear();
			}
			// Appends exactly the page that analyData just parsed, after a Refresh has emptied the
			// list.
			dataList.addAll(tempList);
			endTime = System.currentTimeMillis();// 以时间戳的形式获取当前的时间
			break;
		}
	}

	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {

	}

	private void setEmptyHeader(int resultType, int Str,
			View.OnClickListener onClick) {
		// Skips everything when emptyHeader is null; otherwise it installs the shared header
		// before filling it.
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// Drawable level 2 marks a failure and level 1 an empty result.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		// A null listener removes any earlier click handler from the reused header.
		emptyHeader.setOnClickListener(onClick);
	}
}
