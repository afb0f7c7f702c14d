/*
 * Drives one paged list behind a PullDownView and its adapter, and a numeric request type fixed at
 * construction picks both the server call and the parser. initMoyuanRequest builds the request for
 * the current page, and analyData reads the page counts and parses rows into tempList.
 * dataLoadingFinished then moves tempList into the caller's dataList, sets the header and the
 * has-more flag, and ends the current task state. prepareStartDataTask resets paging to zero and
 * empties the list before a first load. uid, searchTag and id feed request parameters, so their
 * setters must run before a request is built.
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
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.JsonPack;
import com.elririo.entity.payNewShareParam;
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.AbsDataControl;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.jsonFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpListControl extends AbsDataControl {
	private String uid;
	private String searchTag;
	/**
	 * String resource ids shown in the empty header; the constructor sets them to the
	 * network-error message and the no-data message.
	 */
	private int netErrorStr = -1, noneErrorStr = -1;
	/**
	 * Selects both the request built and the parser applied to its response; -1 makes
	 * initMoyuanRequest return null.
	 */
	private int requestyType = -1;
	protected PullDownView pulldownView;
	protected BaseAdapter dataadapter;
	/**
	 * Rows shown by the adapter; the list is the caller's, and this class changes it only in
	 * prepareStartDataTask and dataLoadingFinished.
	 */
	protected List<? super BasicBean> dataList;
	/**
	 * Rows parsed from the latest response; they are appended to dataList only when the result is
	 * 4.
	 */
	protected ArrayList<BasicBean> tempList;

	/**
	 * Inflated once and reused for both the no-data message and the network-error message.
	 */
	private View emptyHeader = null;
	/**
	 * Extra key passed only by request types 2005, 2006 and 5006.
	 */
	private String id;

	public HttpListControl(PullDownView pulldownview, BaseAdapter dataadapter,
			Activity context, List<? super BasicBean> dataList,
			int requestType, String id) {
		super(dataadapter, context);
		this.pulldownView = pulldownview;
		this.dataadapter = dataadapter;
		this.dataList = dataList;
		this.requestyType = requestType;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_data_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		// Registers this control as the view's refresh listener.
		pulldownView.setRefreshListioner(HttpListControl.this);
		tempList = new ArrayList<BasicBean>();
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public void setAutoLoading(boolean autoLoading) {
		pulldownView.setAutoLoading(autoLoading);
	}

	/**
	 * Resets paging to the first page and clears shown rows. The adapter is only notified when
	 * rows were actually removed. Loading marks an initial load, which makes
	 * dataLoadingFinished call onInitCompleted.
	 */
	public void prepareStartDataTask() {
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		this.pulldownView.setHeaderEmpty();
		if (this.dataList != null && !this.dataList.isEmpty()) {
			this.dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		this.taskState = Loading;// init task
		pulldownView.prepareToInit();
	}

	/**
	 * Sets the header image's drawable level to resultType (1 for no data and 2 for a network
	 * error, as called here), sets the message text and sets the click listener; a null listener
	 * removes any earlier one.
	 */
	private void errorOccurs(int resultType, int Str,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}

	/**
	 * Puts the shared header into the pull-down view before filling it; does nothing when no
	 * header view exists.
	 */
	private void setEmptyHeader(int resultType, int Str,
			View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	@Override
	public InitRequest initMoyuanRequest() {
		// Default body with a page size of 10; many cases below replace it with their own
		// parameters.
		JSONObject json = JsonParams.getHotList(10, page);
		payNewShareParam param;
		JsonPack pack;
		InitRequest request = null;
		// Types with no matching case, and -1, leave request null.
		if (requestyType != -1) {
			switch (requestyType) {
			case 2001:
				request = new InitRequest("file", "getFileRank", json);
				break;
			case 2002:
				request = new InitRequest("file", "getPackageList", json);
				break;
			case 2003:// 热门列表
				request = new InitRequest("file", "getFileListInfo", json);
				break;
			case 2004:
				// Sends an empty JSON body, so page has no effect on this type.
				json = new JSONObject();
				request = new InitRequest("file", "getHrFileClass", json);// 获取特色项目分类
				break;
			case 2005:
				json = JsonParams.getSpecilItemDetailList(StringUtil.PAGE_SIZE,
						page, id);
				request = new InitRequest("ordco_pa_hrfile_package",
						"getServiceDetail_3G", json);// 获取特色项目列表
				break;
			case 2006:
				json = JsonParams.getClassicItemDetail(id, page,
						StringUtil.PAGE_SIZE);
				request = new InitRequest("file", "getFileListByClassId", json);
				break;
			// Types 6002, 2007 and 2008 call the same follow-list endpoint and differ only in
			// parameters: 6002 adds searchTag, 2008 passes no tag, and 2007 builds attention-list
			// parameters with uid in two positions.
			case 6002:
				json = JsonParams.getFansList(uid, page, searchTag);
				request = new InitRequest("zd_person_follow_rel",
						"new_get_follow_list", json);
				break;
			case 2007:
				json = JsonParams.getAttendtionList(uid, page, null, null, uid);
				request = new InitRequest("zd_person_follow_rel",
						"new_get_follow_list", json);
				break;
			case 2008:
				json = JsonParams.getFansList(uid, page, null);
				request = new InitRequest("zd_person_follow_rel",
						"new_get_follow_list", json);
				break;
			case 5001:
				json = JsonParams.getSchool(uid, page);
				request = new InitRequest("person", "searchFriendByPersonid",
						json);
				break;
			case 5002:
				json = JsonParams.getCity(uid, page);
				request = new InitRequest("person", "searchFriendByPersonid",
						json);
				break;
			case 5003:
				json = JsonParams.getTown(uid, page);
				request = new InitRequest("person", "searchFriendByPersonid",
						json);
				break;
			case 2009:
				json = JsonParams.getEmailList(uid, page);
				request = new InitRequest("zd_person_msg_user",
						"getContactList", json);
				break;
			case 5006:
				json = JsonParams.getEmailDetailList(uid, id, page);
				request = new InitRequest("zd_person_msg",
						"getSomeBodyMessageList", json);
				break;
			case 5008:
				json = JsonParams.getUserShare(uid, page);
				request = new InitRequest("salarycheck_all", "getArtListByPro",
						json);
				break;
			case 5009:
				// This type sends page as a string.
				json = JsonParams.getExpertsListNew(uid, searchTag, page + "");
				request = new InitRequest("groups", "busi_getExpertList", json);
				break;
			case 18001:
				json = JsonParams.getMyCreateGroups(uid, page);
				request = new InitRequest("groups",
						"busi_getUserGroupListCreated", json);
				break;
			case 18002:
				// Passes 6 where the other cases pass page, so this request does not change as
				// page advances.
				json = JsonParams.getMyJoinGroups(uid, 6);
				request = new InitRequest("groups", "busi_getUserGroupListJoined", json);
				break;
			// The three news types share page size 10 and newest-first order and differ only in
			// category: 1001 sets one cat_id, 1002 appends a clause matching either of two
			// categories, and 1003 adds no filter.
			case 1001:
				param = new payNewShareParam();
				param.setPage(page);
				param.setPage_size(10);
				param.setOrderby("order by ctime desc");
				param.setCat_id(payNewShareParam.FLAG_SHOW_FAMOUS);
				pack = new JsonPack(param);
				request = new InitRequest("salarycheck_all", "getXwArtList",
						jsonFactory.getJsonObj(pack));
				break;
			case 1002:
				param = new payNewShareParam();
				param.setPage(page);
				param.setPage_size(10);
				param.setOrderby("order by ctime desc");
				param.setOthercond(" and cat_id="+payNewShareParam.FLAG_SHOW_PAY+" or cat_id="+payNewShareParam.FLAG_SHOW_WAGE);
				pack = new JsonPack(param);
				request = new InitRequest("salarycheck_all", "getXwArtList",
						jsonFactory.getJsonObj(pack));
				break;
			case 1003:
				param = new payNewShareParam();
				param.setPage(page);
				param.setPage_size(10);
				param.setOrderby("order by ctime desc");
				pack = new JsonPack(param);
				request = new InitRequest("salarycheck_all", "getXwArtList",
						jsonFactory.getJsonObj(pack));
				break;
			default:
				break;
			}
		}
		return request;
	}

	/**
	 * Returns 1 when the body is not JSON or pageparam or one of its fields is missing, and 2 when
	 * both counts are zero or data is neither an object nor an array. Otherwise it returns the
	 * parser's result. Example: pageparam {pages:"0", sums:"0"} returns 2 before any row is read.
	 */
	@Override
	public int analyData(String object) {
		Log.i("info", "responed---" + object);
		int result = 0;
		try {
			JSONObject jsonObject = new JSONObject(object);
			JSONObject pageParam = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageParam.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageParam.getString("sums"), 0);
			if (pages == 0 && sums == 0) {
				result = 2;
				return result;
			}
			JSONObject data = jsonObject.optJSONObject("data");
			JSONArray array = jsonObject.optJSONArray("data");
			if (data == null && array == null) {
				return 2;
			}
		} catch (Exception e) {
			return 1;
		}
		// Drops rows left from the previous response before the parser appends new ones.
		if (tempList == null) {
			tempList = new ArrayList<BasicBean>();
		} else {
			tempList.clear();
		}
		AnalyJsonUtil analyJsonUtil = new AnalyJsonUtil();

		switch (requestyType) {
		case 2001:
			result = analyJsonUtil.getDocumentItemList(object, tempList);
			break;
		case 2002:
			result = analyJsonUtil.getSpecialItemList(object, tempList);
			break;
		case 2003://热门列表
			result = analyJsonUtil.getDocumentItemList(object, tempList);
			break;
		// Types 2004, 5008, 18001 and 18002 parse nothing, so they return 0 with tempList empty.
		case 2004:
			break;
		case 2005:
			result = analyJsonUtil.getDocumentItemList(object, tempList);
			break;
		case 2006:
			result = analyJsonUtil.getDocumentItemList(object, tempList);
			break;
		case 5008:
			break;
		case 2007:
		case 6001:
			result = analyJsonUtil.parseAttentionList(object, tempList);
			// Attention and fan lists also store the server's total count in the person session as
			// the follow or fan count.
			MyApplication.getInstance().getPersonSession()
					.setFollow_count(sums);
			break;
		case 2008:
		case 6002:
			result = analyJsonUtil.parseFansList(object, tempList);
			MyApplication.getInstance().getPersonSession().setFans_count(sums);
			break;
		case 5001:
		case 5002:
		case 5003:
			result = analyJsonUtil.parseSchoolList(object, tempList);
			break;
		case 2009:
			result = analyJsonUtil.parseEmailList(object, tempList);
			break;
		case 5006:
			result = analyJsonUtil.parseEmailDetailList(object, tempList);
			break;
		case 5009:
			result = AnalyJsonUtil.parseExpertRecommendListNew(object, tempList);
			break;
		case 18001:
		case 18002:
			break;
		  
		case 1001:
		case 1002:
		case 1003:
			result = analyJsonUtil.payNews(object, tempList);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int state) {
		// The comparison uses page (zero-based) before AbsDataControl moves it on. With pages=3 and
		// page=1, hasMore stays true, and page then becomes 2; a list of one page has no more.
		switch (this.returnType) {
		case 4:// loaded with data
			// Only a refresh replaces the rows; other task states append, so a second page is
			// added below the first.
			if (this.taskState == Refresh) {
				this.dataList.clear();
			}
			this.dataList.addAll(this.tempList);
			this.pulldownView.setHeaderEmpty();
			this.pulldownView.setHasMore(this.pages > this.page + 1);
			this.dataadapter.notifyDataSetChanged();
			break;
		case 2:// no data
			if (this.taskState == Refresh
					&& !this.dataList.isEmpty()) {
				this.dataList.clear();
				// A no-data result only empties the list and updates has-more when a refresh finds
				// earlier rows; the no-data header is shown in every case.
				this.pulldownView.setHasMore(this.pages > this.page ? true
						: false);
				this.dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 0:
		case 3:
			if (this.dataList.size() == 0
					&& (this.taskState == Loading || (this.taskState == Refresh && this.dataList
							.isEmpty()))) {
				setEmptyHeader(2, netErrorStr, null);
			}
			// No break: cases 0 and 3 show the toast and then run case 1's header check and the
			// paging rollback.
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
		case 1:
			if (this.taskState == Loading
					|| (this.taskState == Refresh && this.dataList
							.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			// On failure a refresh's paging values are restored; see resetData.
			resetData(taskState);
			break;
		case 5:
			// Case 5 only hides the header and redraws; the rows stay as they are.
			this.pulldownView.setHeaderEmpty();
			this.dataadapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Loading, Refresh and More all return to the normal state Finish
		switch (this.taskState) {
		case Loading:
			this.pulldownView.onInitCompleted();
			this.taskState = Finish;
			break;
		case Refresh:
			this.pulldownView.onRefreshCompleted();
			this.taskState = Finish;
			break;
		case More:
			// Only load-more passes state on to the view.
			this.pulldownView.onLoadMoreCompleted(state);
			this.taskState = Finish;
			break;
		default:
			break;
		}
	}

	@Override
	public void resetData(int taskState) {
		// Only a refresh rolls paging back to the tempPage, tempPages and tempSums snapshot.
		// Other states keep their current values.
		switch (taskState) {
		case Refresh:
			page = this.tempPage;
			pages = this.tempPages;
			sums = this.tempSums;
			break;
		default:
			break;
		}
	}

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public int getSums() {
		return sums;
	}

	/**
	 * Both hooks are empty; this control does no work before a refresh or a load-more.
	 */
	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {
	}
}
