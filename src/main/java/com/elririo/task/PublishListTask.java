/*
 * Loads one person's published articles, page by page, into a list shown through a pull-down view.
 * initMoyuanRequest builds the request from userId and page. analyData parses the response into
 * tempList and returns a result code. dataLoadingFinished reads that code and either appends
 * tempList to the shared dataList or shows the reused emptyHeader with an error or empty message.
 * prepareStartDataTask resets paging and clears dataList before a fresh start, and userId stays
 * null until setUserId runs.
 */
package com.elririo.task;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.activity.ReleaseActivity;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.entity.UserShareBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishListTask extends AbsDataControl {

	/**
	 * List supplied by the caller; this class clears it and appends to it.
	 */
	private ArrayList<UserShareBean> dataList;
	/**
	 * Holds only the rows of the latest parsed page; it is created on first use and cleared before
	 * each parse that finds data.
	 */
	private ArrayList<UserShareBean> tempList;
	/**
	 * Inflated once without a parent and reused for both the network-error state and the
	 * empty-result state.
	 */
	private View emptyHeader;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;// 该用户暂未发表过文章

	private boolean isOnclick = false;
	private long startTime = 0l;
	private long endTime = 0l;
	private String userId;
	private View loadingView;

	public PublishListTask(PullDownView pulldownview, BaseAdapter dataadapter, Activity context, ArrayList<UserShareBean> dataList, View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_release_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}

	/**
	 * 在开启任务之前，改变状态
	 */
	@Override
	public void prepareStartDataTask() {
		// Resetting page, sums and pages to 0 drops paging left over from earlier loads, so the
		// next request starts again from page 0.
		this.page = 0;// 0 分页面
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		// Clearing the caller's list and notifying the adapter takes the previous load's rows off
		// screen before the new data arrives.
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		// The order matters: taskState must be Loading before the base class starts the task.
		super.taskState = Loading; // 在下拉刷新的情况下，此时为刷新状态，清空原有的数据
		super.prepareStartDataTask();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		// page is read when the request is built, so the request always carries the current page
		// value.
		return new InitRequest("salarycheck_all", "getArtListByPro", JsonNet.getUserShare(userId, page));
	}

	@Override
	public int analyData(String responed) {
		int result = 0;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0); // pages代表总页数
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// Both counts at 0 gives code 2 (empty), an exception anywhere in parsing gives 1, and
			// a full parse gives 4; with either count nonzero, an empty data array still gives 4
			// with no rows.
			if (pages == 0 && sums == 0) { // 无数据
				result = 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<UserShareBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();

				}
				// 解析文章列表为UserShareBean
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int index = 0; index < jsonArray.length(); index++) {
					// optJSONObject gives null for a non-object element, so the next call throws
					// and the catch turns the whole page into code 1. last_comment_time uses
					// getString, so a missing key does the same, while the other fields fall back
					// to empty strings.
					JSONObject json = jsonArray.optJSONObject(index);
					String article_id = json.optString("article_id");
					String title = json.optString("title"); // 文章标题
					String last_comment_time = json.getString("last_comment_time");
					String v_cnt = json.optString("v_cnt");
					String c_cnt = json.optString("c_cnt");
					String pro_id = json.optString("pro_id");
					String like_cnt = json.optString("like_cnt");
					String content = json.optString("content").replace("\\", "");// 文章内容去除斜杠
					String own_name = json.optString("own_name");
					UserShareBean shareBean = new UserShareBean(article_id, v_cnt, c_cnt, title, content, own_name, like_cnt, last_comment_time, pro_id,
							"", null, null, null, null, null, null, null, null, null, null);
					tempList.add(shareBean);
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
			// nothing is listed. Any rows already shown stay on screen.
			if (this.taskState == Loading || (this.taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:
			// After an empty result from analyData, pages is 0, so with page 0 the has-more check
			// below gives false; the cleared list is then pushed to the adapter.
			if (this.taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page ? true : false);
				dataadapter.notifyDataSetChanged();
			}
			// setEmptyHeader hides the button through errorOccurs, so the button has to be set up
			// after this call to stay visible.
			setEmptyHeader(1, noneErrorStr, null);
			// 还没有发布过：空页的按钮转到发布分享
			Button btnShare = (Button) emptyHeader.findViewById(R.id.loading_express_btn);
			btnShare.setText("发布分享");
			btnShare.setVisibility(View.VISIBLE);
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ReleaseActivity.class));
				}
			});
			break;
		case 4:
			// Refresh replaces the current rows; other states append to them.
			if (this.taskState == Refresh) {
				dataList.clear();
			}
			// tempList holds only the page just parsed, so this appends exactly one page.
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

	/**
	 * Does nothing when emptyHeader is null; otherwise it installs emptyHeader as the pull-down
	 * header and then fills it.
	 */
	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
		// Hiding the button first means every header state starts without it; only the
		// empty-result case shows it again.
		emptyHeader.findViewById(R.id.loading_express_btn).setVisibility(View.GONE);
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		// The image's drawable level is set to resultType: 2 for failures and 1 for an empty
		// result.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		// Passing null clears any earlier click listener on the reused header.
		emptyHeader.setOnClickListener(onClick);
	}
}
