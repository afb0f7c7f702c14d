/*
 * Fetches the answers listed for a user one page at a time, parses them into FirstPageBean rows
 * and merges them into the adapter's shared list. prepareStartDataTask resets paging and rows, and
 * initMoyuanRequest builds the request from hashMap and page. analyData fills tempList and returns
 * a state code, and dataLoadingFinished applies a state code to the list or to an empty/error
 * header. setHashMap must be called before a load, since both the request and dataLoadingFinished
 * read it; setExpertPic should come before parsing so rows carry the picture.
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
import com.elririo.entity.ReExpertBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <获取已回答列表请求任务>
 */
public class GetWenDaListTask extends AbsDataControl {
	
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private View loadingView;
	/**
	 * Items from the latest parsed page; the list is reused across calls and is only copied into
	 * dataList on state 4.
	 */
	private ArrayList<BasicBean> tempList;
	private boolean isOnclick = false;
	private View emptyHeader;
	private HashMap<String, String> hashMap;
	/**
	 * The same list object the adapter displays, so clearing or adding here changes what the
	 * adapter shows.
	 */
	private ArrayList<BasicBean> dataList;
	private String expertPic = "";
	
	
	public GetWenDaListTask(PullDownView pulldownView, BaseAdapter dataAdapter,
			Activity context,ArrayList<BasicBean> dataList,View loadingView) {
		super(pulldownView, dataAdapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_wenda_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}
	
	@Override
	public void prepareStartDataTask() {
		// Paging and the shown rows are reset before the base class runs. Loading marks a
		// fresh load, which dataLoadingFinished uses to decide whether an error header replaces an
		// empty list.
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
		// The page index goes into the parameters, so after prepareStartDataTask the first request
		// asks for page 0.
		return new InitRequest("zd_ask_answer","get_answer_list_expert",JsonParams.getExpertAlreadyAnswer(hashMap, page));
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
			// The parser catches its own errors and returns 3 when only some items were added.
			result = parseAlreadyAnswerList(jsonObj, tempList, expertPic);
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
		// When the listed uid equals the signed-in user's id, the own-profile empty message is
		// used; otherwise the generic one is used.
		if(hashMap.get("uid").equals(MyApplication.getInstance().getPersonSession().getPersonId())){
			noneErrorStr = R.string.tg_none_answer;
		}else{
			noneErrorStr = R.string.tg_none_wenda_cause;
		}
		
		// States 0, 1 and 3 are handled as a network failure, 2 and 6 as no data, and 4 as
		// success; any other value changes nothing.
		switch(state) {
		case 0:
		case 1:
		case 3:
			// 网络异常
			if(dataList.size() == 0) {
				// The error header only replaces an empty list on a fresh load or a refresh; with
				// rows already shown, only the toast appears.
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
					// When analyData returned 2, pages is 0, so 0 > page is false and loading more
					// is switched off.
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
				// A refresh replaces the rows; a load-more appends tempList to those already
				// shown.
				dataList.clear();
			}
			dataList.addAll(tempList);
			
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
	
	/**
	 * resultType becomes the header image's drawable level: callers here pass 1 for no data and 2
	 * for network error.
	 */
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
		
		// Every caller here passes null, so no click handler is attached to the header.
		emptyHeader.setOnClickListener(onClick);
	}
	
	/**
	 * 个人主页解析已回答列表
	 * @param json
	 * @param tempList
	 * @param userPic
	 */
	public static int parseAlreadyAnswerList(JSONObject json,ArrayList<? super BasicBean> tempList, String userPic) {
		// Returns 4 even when "data" is absent and nothing is added. Any exception while reading
		// items returns 3 and keeps the items added before it. Example: if the second array
		// element is not an object, jsonObj is null, optString throws, and the result is 3 with
		// one item in the list.
		int result = 4;
		try {
			JSONArray jsonArr = json.optJSONArray("data");
			if(jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.optJSONObject(i);
					String question_id = jsonObj.optString("question_id");//问题ID
					String uid = jsonObj.optString("uid");//用户id
					String answer_content = jsonObj.optString("answer_content");//回答内容
					String answer_idate = jsonObj.optString("answer_idate");//回答时间
					String question_title = jsonObj.optString("question_title");//问题标题
					String question_replys_count = jsonObj.optString("question_replys_count");//回答数
					String question_view_count = jsonObj.optString("question_view_count");//浏览数
					String question_follow_count = jsonObj.optString("question_follow_count");//关注数
					String comment_count = jsonObj.optString("comment_count"); // 评论数
					String uname = jsonObj.optString("uname"); // 用户名称
					String pic = jsonObj.optString("pic"); // 用户头像
					String rel = jsonObj.optString("rel"); // 是否关注
					
					FirstPageBean pageBean = new FirstPageBean();
					pageBean.setId(question_id);
					// Counts arrive as strings and go through ExceptionHelper.formatNum with 0 as
					// the fallback argument; rel is converted the same way into the attend flag.
					pageBean.setAnswerCount(ExceptionHelper.formatNum(question_replys_count, 0));
					pageBean.setAttendCount(ExceptionHelper.formatNum(question_follow_count, 0));
					pageBean.setCommCount(ExceptionHelper.formatNum(comment_count, 0));
					pageBean.setSkimCount(ExceptionHelper.formatNum(question_view_count, 0));
					pageBean.setBelongUid(uid);
					pageBean.setBelongUname(uname);
					pageBean.setPic(pic);
					pageBean.setCreateDate(answer_idate);
					pageBean.setContent(answer_content);
					pageBean.setType("answer");
					pageBean.setHasAttend(ExceptionHelper.formatNum(rel, 0));
					pageBean.setName(question_title);
					
					// Each row gets an expert bean holding only the picture passed in, so every
					// row carries the same expert image.
					ReExpertBean expertBean = new ReExpertBean();
					expertBean.setPerson_pic(userPic);
					pageBean.setExpertBean(expertBean);
					tempList.add(pageBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}
}
