/*
 * Loads a paged list of experts from the "groups" service and fills a list shared with the
 * caller's adapter inside a PullDownView. prepareStartDataTask resets the paging counters and
 * clears old rows before a first load. initMoyuanRequest builds the request from user_id,
 * searchTag and the current page. analyData parses one response into tempList and returns a state
 * code. dataLoadingFinished turns a state code into a network-error header, a no-data header, or
 * rows merged into dataList. A Handler given to the constructor receives message 1 whenever a load
 * finishes.
 */
package com.elririo.task;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取专家列表数据的异步
 * */
public class GetExpertsListTask extends AbsDataControl{
	/**
	 * Inflated once in the constructor and reused for both the error and the no-data case;
	 * errorOccurs rewrites its image level, text and listener each time it is shown.
	 */
	private View emptyHeader;
	private View loadingView;
	/**
	 * Owned by the caller and shared with the adapter; this class only clears it and adds to it.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Holds only the rows parsed from the latest response, until state 4 copies them into
	 * dataList.
	 */
	private ArrayList<BasicBean> tempList;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;
	private Handler handler;
	private String searchTag;
	private String user_id;
	/**
	 * The header is inflated with a null parent, so it stays detached until setEmptyHeader hands
	 * it to the PullDownView.
	 */
	public GetExpertsListTask(PullDownView pulldownview, BaseAdapter dataadapter,
			Activity context,ArrayList<BasicBean> dataList,View loadingView, Handler handler) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_data_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
		this.handler = handler;
	}
	/**
	 * Read when each request is built, so set it (and user_id) before starting or paging; null is
	 * passed to JsonNet as it is.
	 */
	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}
	@Override
	public void prepareStartDataTask() {
		// Resetting page to 0 makes the first request send "0" as the page.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()){
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		// Set before the super call because dataLoadingFinished relies on Loading to decide
		// whether a failure shows the error header.
		taskState = Loading;
		super.prepareStartDataTask();
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("groups", "busi_getExpertList", JsonNet.getExpertsListNew(user_id, searchTag,page+""));
	}

	@Override
	public int analyData(String responed) {
		// Returns 1 on any exception, 2 when pageparam reports zero pages and zero sums, and 4
		// once rows are parsed; the initial 0 is replaced on every path.
		int netState = 0;
		try {
			JSONObject jsonObj = new JSONObject(responed);
			// 解析"pageparam": {"pages": "3", "page": "1", "sums": "48"}是不是有数据
			org.json.JSONObject jobjinfo = jsonObj.getJSONObject("pageparam");
			// 如果数据中返回的有pages等节点，有数据则netState等于4
			pages = ExceptionHelper.formatNum(jobjinfo.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(jobjinfo.getString("sums"), 0);
			netState = 2;
			// Either count being non-zero is enough: pages "0" with sums "48" still gives 4.
			if ((0 != pages) || (0 != sums)) {
				netState = 4;
				// Created once and reused across responses, then emptied so each response adds
				// only its own rows.
				if(tempList == null){
					tempList = new ArrayList<BasicBean>();
				}
				if(tempList.size()>0){
					tempList.clear();
				}
				tempList.clear();
				// If "data" is absent, optJSONArray gives null and length() throws, so the whole
				// response returns 1.
				JSONArray jobarr = jsonObj.optJSONArray("data");
				for (int j = 0; j < jobarr.length(); j++){
					org.json.JSONObject jobiinfo = jobarr.optJSONObject(j);
					String personId = jobiinfo.optString("personId");
					String person_detail = jobiinfo.optString("person_detail");
					// person_detail, count_list and expert_detail arrive as JSON text and are
					// parsed again; an empty or malformed one throws, and the whole response
					// returns 1 with no partial rows kept.
					org.json.JSONObject dataJsonObject = new org.json.JSONObject(person_detail);
					String rel = dataJsonObject.optString("rel");
					if("".equals(rel)){
						rel = "0";
					}
					String person_zw = dataJsonObject.optString("person_zw");
					String person_pic = dataJsonObject.optString("person_pic");
					String person_iname = dataJsonObject.optString("person_iname");
					String trade_job_desc = dataJsonObject.optString("trade_job_desc");
					String person_company = dataJsonObject.optString("person_company");
					String person_nickname = dataJsonObject.optString("person_nickname");
					String person_signature = dataJsonObject.optString("person_signature");
					String count_list = dataJsonObject.optString("count_list");
					org.json.JSONObject numJsonObjeject = new org.json.JSONObject(count_list);
					String fans_count = numJsonObjeject.optString("fans_count");
					String follow_count = numJsonObjeject.optString("follow_count");
					String letter_count = numJsonObjeject.optString("letter_count");
					String expert_detail = dataJsonObject.optString("expert_detail");
					org.json.JSONObject expert_detailJsonObject = new org.json.JSONObject(expert_detail);
					String good_at = expert_detailJsonObject.optString("good_at");
					PersonSession personSession = new PersonSession();
					personSession.setRel(rel);
					personSession.setPic(person_pic);
					personSession.setGood_at(good_at);
					personSession.setPersonId(personId);
					personSession.setPerson_zw(person_zw);
					personSession.setPerson_iname(person_iname);
					personSession.setPerson_company(person_company);
					personSession.setTrade_job_desc(trade_job_desc);
					personSession.setPerson_nickname(person_nickname);
					personSession.setPerson_signature(person_signature);
					// Empty counts become "0" because Integer.parseInt("") throws; a non-numeric
					// value such as "12a" still throws and fails the whole response.
					if("".equals(fans_count)){
						fans_count="0";
					}
					if("".equals(follow_count)){
						follow_count="0";
					}
					if("".equals(letter_count)){
						letter_count="0";
					}
					personSession.setFans_count(Integer.parseInt(fans_count));
					personSession.setFollow_count(Integer.parseInt(follow_count));
					personSession.setLetter_count(Integer.parseInt(letter_count));
					AttentionBean attentionBean = new AttentionBean(null, null, personId, null, personSession);
					tempList.add(attentionBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			netState = 1;
		}
		return netState;
	}

	@Override
	public void dataLoadingFinished(int state) {
		if(isOnclick){
			loadingView.setVisibility(View.GONE);
		}
		// Sent before the switch, so the handler hears about every outcome, errors included.
		handler.sendEmptyMessage(1);
		// For 0, 1 and 3 the network-error header may appear (level 2); for 2 and 6 the no-data
		// header appears (level 1); 4 merges the rows. Any other value only triggers the handler
		// message.
		switch(state){
			case 0:
			case 1:
			case 3:{
				// The error header appears only on a first load, or when Refresh
				// finds the list empty. Otherwise rows already on screen are kept.
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					setEmptyHeader(2,netErrorStr,null);
				}
				break;
			}	
			case 2:
			case 6:{
				// A Refresh that returns nothing clears any rows still on screen. setHasMore gets
				// pages > page, which is false for example when pages is 0 and page is 0.
				if(taskState == Refresh && !dataList.isEmpty()){
					dataList.clear();
					pulldownView.setHasMore(pages > page);
					dataadapter.notifyDataSetChanged();
				}
				setEmptyHeader(1,noneErrorStr,null);
				break;
			}
			case 4:{
				// With Refresh the new page replaces the list; otherwise it is appended.
				if(taskState == Refresh){
					dataList.clear();
				}
				dataList.addAll(tempList);
				// Records when the last page of rows was merged.
				endTime = System.currentTimeMillis();
				break;
			}
		}
	}

	@Override
	public void dataPreRefresh() {
		
	}

	@Override
	public void dataPreLoadMore() {
		
	}
	/**
	 * 根据网络判断，是否显示空数据的header
	 */
	private void setEmptyHeader(int who,int what,View.OnClickListener onclick){
		if(emptyHeader != null){
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(who,what,onclick);
		}
	}
	
	/**
	 * who becomes the image drawable's level, and what is a string resource id passed to
	 * setText(int). A null onclick removes any listener set earlier.
	 */
	private void errorOccurs(int who,int what,View.OnClickListener onclick){
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(who);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(what);
		emptyHeader.setOnClickListener(onclick);
	}
}
