/*
 * Loads the answers posted under one question page by page, parses each into an AnswerDeailBean
 * and merges them into the adapter's shared list. prepareStartDataTask resets paging and rows, and
 * initMoyuanRequest sends hashMap, page and pid. analyData fills tempList and returns a state
 * code, and dataLoadingFinished applies it to the list or to an empty/error header. setHashMap and
 * setPid must be called before a load so the request carries them.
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

/**
 * <获取回答详情列表请求任务>
 */
public class GetWentDetailListTask extends AbsDataControl {
	
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private View loadingView;
	/**
	 * Holds the last parsed page; it is only copied into dataList on state 4.
	 */
	private ArrayList<BasicBean> tempList;
	private boolean isOnclick = false;
	private View emptyHeader;
	private HashMap<String, String> hashMap;
	/**
	 * The same list object the adapter shows, so changes here change the displayed rows.
	 */
	private ArrayList<BasicBean> dataList;
	private String pid;
	private long startTime = 0;
	private long endTime = 0;
	private String expertPic = "";
	
	
	public GetWentDetailListTask(PullDownView pulldownView, BaseAdapter dataAdapter,
			Activity context,ArrayList<BasicBean> dataList,View loadingView) {
		super(pulldownView, dataAdapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		// The no-answers message is fixed here and is not switched by uid.
		noneErrorStr = R.string.tg_none_answer_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
	@Override
	public void prepareStartDataTask() {
		// Resets paging and clears the shown rows. Loading marks a fresh load for
		// dataLoadingFinished.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}
	
	public void setExpertPic(String expertPic) {
		this.expertPic = expertPic;
	}

	public void setHashMap(HashMap<String, String> hashMap) {
		this.hashMap = hashMap;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		// pid is the value given to setPid, or null if setPid was never called.
		return new InitRequest("zd_ask_answer","getAnswerList",JsonParams.getAnswerDetailList(hashMap, page, pid));
	}

	@Override
	public int analyData(String responed) {
		int result = 1;
		try {
			JSONObject jsonObj = new JSONObject(responed);
			JSONObject pageJson = jsonObj.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			
			if(pages == 0 && sums == 0) {
				result = 2;
				return result;
			}
			
			if(tempList == null) {
				tempList = new ArrayList<BasicBean>();
			}
			if(tempList.size() > 0) {
				tempList.clear();
			}
			
			tempList.clear();
			// The parser's result is passed on: 0 when an item fails, 2 when "data" is missing.
			result = parseAnswerDetailList(jsonObj, tempList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		if(isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		
		switch(state) {
		case 0:
		case 1:
		case 3:
			// 网络异常
			if(dataList.size() == 0) {
				// The error header appears only when no rows are shown and the task is a fresh
				// load or a refresh.
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
					setEmptyHeader(2, netErrorStr, null);
				}
			}
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
			break;
		case 2:
		case 6:
			// 无数据
			if(taskState == Refresh) {
				if(!dataList.isEmpty()) {
					dataList.clear();
					// After a no-data response pages is 0, so this switches off loading more.
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
				}
			}
			if(dataList.isEmpty()) {
				setEmptyHeader(1, noneErrorStr, null);
			}
			break;
		case 4: {
			// 网络获取数据成功且获取到数据
			if(taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			// Records when the last successful page was merged, taken after the rows are added.
			endTime = System.currentTimeMillis();
			
		}
		break;
		}
	}


	@Override
	public void dataPreRefresh() {
		
	}

	@Override
	public void dataPreLoadMore() {
		
	}
	
	private void setEmptyHeader(int resultType, int strId, View.OnClickListener onClick) {
		if(null != emptyHeader) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, strId, onClick);
		}
	}
	
	private void errorOccurs(int resultType, int strId, View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView)emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView)emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(strId);
		
		emptyHeader.setOnClickListener(onClick);
	}
	
	/**
	 * Uses getString and getInt, which throw on a missing or mistyped field, so one bad item stops
	 * the loop without logging. Example: with five items where the third lacks answer_id, two
	 * beans are added and the result stays 0, a state handled as a network failure.
	 */
	public static int parseAnswerDetailList(JSONObject json, ArrayList<? super BasicBean> arrayListBeans) {
		int result = 0;
		try {
			JSONObject jsonItem;
			
			JSONArray jsonArr = json.optJSONArray("data");
			if(jsonArr != null) {
				for(int i = 0;i < jsonArr.length();i++) {
					jsonItem = jsonArr.getJSONObject(i);
					AnswerDeailBean answer =new AnswerDeailBean();
					
					answer.setBelongQuesId(jsonItem.getString("question_id"));
					answer.setBelongUid(jsonItem.getString("uid"));
					answer.setBelongUname(jsonItem.getString("uname"));
					answer.setAnswerId(jsonItem.getString("answer_id"));
					answer.setAgreeCount(jsonItem.getInt("answer_support_count"));
					answer.setAnswerDesc(jsonItem.getString("answer_content"));
					answer.setAttendCount(jsonItem.getInt("answer_collect_count"));
					answer.setCommCount(jsonItem.getInt("answer_comment_count"));
					answer.setAnswerDesc(jsonItem.getString("answer_content"));
					answer.setCreateTime(jsonItem.getString("answer_idate"));
					// The picture, support and expert fields use opt getters, so a missing value
					// becomes "" or 0 instead of aborting the item.
					answer.setUserPic(jsonItem.optString("pic"));
					answer.setHasSupport(jsonItem.optInt("is_support"));
					answer.setIs_expert(jsonItem.optString("is_expert"));
					arrayListBeans.add(answer);
				}
				
				result = 4;
			} else {
				result = 2;
			}
		} catch(Exception e) {
		}
		
		return result;
	}
}
