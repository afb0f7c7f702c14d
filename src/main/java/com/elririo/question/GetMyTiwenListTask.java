/*
 * Loads one user's list of answered questions into a pull-down list by filling AbsDataControl's
 * hooks. prepareStartDataTask resets paging and clears rows, initMoyuanRequest builds the request
 * from hashMap and userId, analyData parses a reply into tempList and returns a result code, and
 * dataLoadingFinished merges rows or shows the empty header for that code. Call setUserId,
 * setHashMap and setExpertPic before a load starts, since the request and parser read them.
 */
package com.elririo.question;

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
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyTiwenListTask extends AbsDataControl {

	/**
	 * Scratch list holding only the page just parsed; it is cleared before each parse and merged
	 * into dataList on success.
	 */
	private ArrayList<BasicBean> tempList;
	private String userId;
	private View emptyHeader;
	/**
	 * String resources shown in the empty header, one for a network failure and one for no data.
	 */
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private ArrayList<BasicBean> dataList;
	private View loadingView;
	private long startTime = 0L;
	private long endTime = 0L;
	private String expertPic = "";
	private HashMap<String, String> hashMap;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Inflates the empty header once and reuses it for every error or no-data state.
	 */
	public GetMyTiwenListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_data_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}

	@Override
	public void prepareStartDataTask() {
		// Zeroes the paging counters and clears any rows already shown, so a new load starts from
		// the first page.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && (!dataList.isEmpty())) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}

	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {

	}

	public void setExpertPic(String expertPic) {
		this.expertPic = expertPic;
	}

	public void setHashMap(HashMap<String, String> hashMap) {
		this.hashMap = hashMap;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest(
				"zd_ask_question", "getQuestionList",
				JsonParams.getCommentQuestionList(hashMap, netErrorStr, userId));
	}

	@Override
	public int analyData(String responed) {
		try {
			JSONObject jsonObj = new JSONObject(responed);
			JSONObject pageJson = jsonObj.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			if (pages == 0 && sums == 0) {
				return 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();
				}
				tempList.clear();
				return parseAlreadyAnswerList(jsonObj, tempList, expertPic);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	@Override
	public void dataLoadingFinished(int result) {
		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		switch (result) {
		case 0:
		case 1:
		case 3:
			// The network-error header appears only when there are no rows to keep showing.
			if (dataList.size() == 0
					&& (taskState == Loading || (taskState == Refresh && dataList
							.isEmpty()))) {
				setEmptyHeader(2, netErrorStr, null);
			}
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
			break;
		case 2:
		case 6:
			// On a refresh, old rows are dropped. hasMore is true while pages
			// exceeds page.
			if (taskState == Refresh
					&& !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			if (dataList.isEmpty()) {
				setEmptyHeader(1, noneErrorStr, null);
			}
			break;
		case 4:
			// A refresh swaps in the new page; a load-more appends it after the rows already
			// shown.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			endTime = System.currentTimeMillis();
			break;
		default:
			break;
		}
	}

	private void setEmptyHeader(int resultType, int Str,
			View.OnClickListener onClick) {
		if (null != emptyHeader) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The image's drawable level picks its state: 2 for a network error, 1 for no data.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}

	/**
	 * 行家提问答案
	 */
	public static int parseAlreadyAnswerList(JSONObject json,
			ArrayList<? super BasicBean> tempList, String userPic) {
		// Builds one answer row for each element of "data", giving every row the same picture,
		// userPic. If "data" is missing, it still returns 4 with nothing added.
		try {
			JSONArray jsonArr = json.optJSONArray("data");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.optJSONObject(i);
					String question_id = jsonObj.optString("question_id");// 问题ID
					String uid = jsonObj.optString("uid");// 用户ID
					String answer_content = jsonObj.optString("answer_content");// 回答内容
					String answer_idate = jsonObj.optString("answer_idate");// 回答时间
					String question_title = jsonObj
							.optString("question_title");// 问题标题
					String question_content = jsonObj
							.optString("question_content");// 问题描述
					String question_replys_count = jsonObj
							.optString("question_replys_count");// 答案数量
					String question_view_count = jsonObj
							.optString("question_view_count");// 问题浏览量
					String question_follow_count = jsonObj
							.optString("question_follow_count");// 关注数量
					String comment_count = jsonObj.optString("comment_count");// 评论数量
					String uname = jsonObj.optString("uname");// 用户姓名
					String rel = jsonObj.optString("rel");// 是否关注
					// Fields absent from the JSON come back from optString as "" and are stored as
					// they are; the count fields go through formatNum with 0.
					FirstPageBean pageBean = new FirstPageBean();
					pageBean.setId(question_id);
					pageBean.setAnswerCount(ExceptionHelper.formatNum(
							question_replys_count, 0));
					pageBean.setAttendCount(ExceptionHelper.formatNum(
							question_follow_count, 0));
					pageBean.setCommCount(ExceptionHelper.formatNum(
							comment_count, 0));
					pageBean.setSkimCount(ExceptionHelper.formatNum(
							question_view_count, 0));
					pageBean.setBelongUid(uid);
					pageBean.setBelongUname(uname);
					pageBean.setPic(userPic);
					pageBean.setCreateDate(answer_idate);
					pageBean.setContent(answer_content);
					pageBean.setType("answer");
					pageBean.setHasAttend(ExceptionHelper.formatNum(rel, 0));
					pageBean.setName(question_title);
					tempList.add(pageBean);
				}
			}
			return 4;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Any failure while reading the array, such as an element that is not an object,
				// ends the parse with 3, and rows already added stay in tempList.
				return 3;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return 3;
	}
}
