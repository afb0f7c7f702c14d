/*
 * Runs one paged list request: it builds paging parameters, can serve a cached first page, fetches
 * pages over HTTP POST, parses each JSON reply by its func name into beans, and collects them in
 * dataList. prepareStartDataTask resets the paging counters, may send a cache notification that
 * excuteCacheNofification answers, and readies the pull-down view. loadData sends the network
 * notification through Facede; sendRequest builds the POST and handleCompleted receives its reply.
 * sendCmdName, mediatorName, op, func and jsonParams must be set before either path starts,
 * because both read them. page, pages, sums and taskState are shared by every path and decide
 * whether results replace or extend dataList.
 */
package com.elririo.cmd;

import android.os.Handler;
import android.os.Looper;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.NewGuanArticleBean;
import com.elririo.question.FirstPageBean;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public class AbsListControlCmd extends BaseComplexCmd implements
		OnRefreshListener {

	/**
	 * 获取数据的四种状态:0表示正在读取 1表示读取完成 2表示刷新 3表示加载更多
	 */
	protected static final int Loading = 0;
	protected static final int Finish = 1;
	protected static final int Refresh = 2;
	protected static final int More = 3;
	
	private NewGuanArticleBean bean;//关闭词条传递参数
	private FirstPageBean beans;//问答点赞参数传递
	/**
	 * Both setCallBack and setCallBacks write this field, so the later call wins; the parsers for
	 * paid detail and question detail receive it.
	 */
	private TaskCallBack callBack;
	/**
	 * 总页码,当前页,当前条目,页码状态 获取的类型
	 */
	protected int pages = 0;
	protected int page = 0;
	protected int sums = 0;
	/**
	 * Chooses which completion callback resetLoading fires, and whether sendCacheBack clears
	 * dataList before adding a page.
	 */
	protected int taskState = Loading;
	protected PullDownView pullDownView;
	private Handler handler;
	private JSONObject jsonParams;

	/**
	 * 精确发送cmd 精确接收cmd 精确到那个操作那个方法
	 */
	private String sendCmdName;
	private String recvCmdName;
	private String op = "";
	private String func = "";
	private String mediatorName;
	

	/**
	 * 向数据库写入数据是否出现错误
	 */
	private EXCEPTION_TYPE exception_type;
	private String errorMsg = "";
	private boolean is_list = false;
	/**
	 * True by default, so prepareStartDataTask asks for the cached first page before the network
	 * load.
	 */
	private boolean isReadCache = true;
	public boolean isReadCache() {
		return isReadCache;
	}

	public void setReadCache(boolean isReadCache) {
		this.isReadCache = isReadCache;
	}

	/**
	 * Read once, when the object is built, from the application's session.
	 */
	protected PersonSession person = MyApplication.getInstance()
			.getPersonSession();
	/**
	 * Accumulates beans across pages; the list object itself is passed in every result
	 * Notification.
	 */
	private ArrayList<BasicBean> dataList = new ArrayList<BasicBean>();
	/**
	 * Holds only the page just parsed; it is cleared at the start of each parse and then appended
	 * to dataList.
	 */
	private ArrayList<BasicBean> tempList = new ArrayList<BasicBean>();

	public boolean isIs_list() {
		return is_list;
	}

	public void setIs_list(boolean is_list) {
		this.is_list = is_list;
	}

	public void isClear(boolean isclear) {
		if (isclear) {
			tempList.clear();
			dataList.clear();
		}
	}

	/**
	 * Registers this object as the view's listener, so pull, refresh and load-more actions call
	 * back into onInit, onRefresh and onLoadMore.
	 */
	public void setPullDownView(PullDownView pullView) {
		this.pullDownView = pullView;
		if (pullDownView != null) {
			getPullDownView().setRefreshListioner(this);
		}
	}

	private PullDownView getPullDownView() {
		if (pullDownView == null) {
			Logs.logPint("AbsListControlCmd====>>", "pullDownView为空了");
		}
		return pullDownView;
	}

	public void setMediatorName(String name) {
		this.mediatorName = name;
	}

	public void setRecvCmdName(String cmdName) {
		this.recvCmdName = cmdName;
	}

	public void setSendCmdName(String sendCmdName) {
		this.sendCmdName = sendCmdName;
	}

	public void setJSONParams(JSONObject params) {
		this.jsonParams = params;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	/**
	 * 初始化数据，开始执行任务
	 */
	public void prepareStartDataTask() {
		taskState = Loading;
		page = 0;
		sums = 0;
		pages = 0;
		// Unlike updateRefresh, this keeps dataList; a successful network first page clears it
		// later in sendCacheBack.
		if (isReadCache) {
			readCache();
		}
		if (pullDownView != null) {
			getPullDownView().prepareToInit();
		}
	}

	/**
	 * taskState goes to Loading, not Refresh, so completion is reported through onInitCompleted; both
	 * lists are emptied before the reload.
	 */
	public synchronized void updateRefresh() {
		taskState = Loading;
		page = 0;
		sums = 0;
		pages = 0;
		if (dataList != null && tempList != null) {
			dataList.clear();
			tempList.clear();
		}

		loadData();

	}
	
	
	
	public void setCallBack(NewGuanArticleBean bean,TaskCallBack callBack) {
		this.bean = bean;
		this.callBack = callBack;
	}
	
	public void setCallBacks(FirstPageBean beans,TaskCallBack callBack) {
		this.beans = beans;
		this.callBack = callBack;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The cache-typed counterpart of loadData; it asks for the current page, which is 0 right
	 * after prepareStartDataTask.
	 */
	public void readCache() {
		Notification notifaction = new Notification(sendCmdName,
				mediatorName, NotifyType.TYPE_NOTIFICATION_CACHE, JsonParams.getCommonFenYe(sendCmdName,
						jsonParams, page));
		Facede.getInstance().sendNotification(notifaction);
	}

	public void loadData() {
		// The paging parameters are wrapped by getParams, the same way sendRequest builds its POST
		// body.
		Notification notifaction = new Notification(sendCmdName,
				mediatorName, getParams(JsonParams.getCommonFenYe(
						sendCmdName, jsonParams, page)));
		Facede.getInstance().sendNotification(notifaction);
	}

	@Override
	public void handleCompleted(Object obj) {
		// Only an HTTP 200 reply is decoded; any other code is reported with the localized
		// network-error message.
		Response response = (Response) obj;

		if (response.getHttpCode() == 200) {

			try {
				String jsonString = new String(response.getData(), "UTF-8");

				// An empty body counts as NO_DATA_BACK, which takes the error path below and never
				// posts a result.
				if (StringUtil.isEmpty(jsonString)) {
					exception_type = EXCEPTION_TYPE.NO_DATA_BACK;

				} else {
					exception_type = sendCacheBack(jsonString, response, false);

				}

			} catch (Exception e) {
				// Catches failures from reading or decoding the body; sendCacheBack catches its
				// own parse errors and returns NET_EXCEPTION.
				exception_type = EXCEPTION_TYPE.DATA_PARAM_ERROR;
			}

		} else {
			// errorMsg is set only here, so other failures report whatever message was last set,
			// which starts as "".
			exception_type = EXCEPTION_TYPE.SERVER_REPONSE_ERROR;
			errorMsg = MyApplication.getInstance().getResString(
					R.string.net_error_cause);
		}

		// Only SUCCESS posts dataList to recvCmdName; HAS_DATA_BACK from an unmatched func,
		// NO_DATA_BACK and errors all go to handException.
		if (exception_type != null
				&& exception_type == EXCEPTION_TYPE.SUCCESS) {
			addComplexResult(new Notification(recvCmdName, response
					.getMeditorName(), dataList));
			// With false this always calls resetLoading, ending the loading indicator for the
			// current taskState.
			refreshPullDownViewState(false);
		} else {
			// 去除loading
			resetLoading();
			Facede.getInstance().handException(
					new SoftException(exception_type, errorMsg, response
							.getNotification()), response.getMeditorName());
		}

	}

	@Override
	public void sendRequest(INotification notification) {
		// The endpoint URL is built from op and func, the same func that later picks the parser.
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl(op, func), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams(JsonParams.getCommonFenYe(sendCmdName,
				jsonParams, page)));
		sendHttpRequest(request);
	}

	@Override
	public void excuteCacheNofification(INotification notification) {

		// Only the first page is served from cache; after a network page has loaded, page is at
		// least 1 and this does nothing.
		if (page <= 0) {
			ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
					.rebuildApiUrl(op, func), this, notification);
			request.setType(HTTP_TYPE.POST);
			request.setmParam(getParams(JsonParams.getCommonFenYe(sendCmdName,
					jsonParams, page)));
			// The inherited readCache overload takes the request and returns the stored body, or
			// null when nothing is cached.
			String data = readCache(request);
			if (data != null) {
				// With isCaChe true, sendCacheBack leaves page unchanged, clears dataList only on
				// Refresh, and writes no cache.
				EXCEPTION_TYPE cacheType = sendCacheBack(data, null, true);
				if (cacheType != null
						&& cacheType == EXCEPTION_TYPE.SUCCESS) {
					// Cached results are posted with code TYPE_CACHE_BACK, unlike the network path in
					// handleCompleted.
					addComplexResult(new Notification(
							recvCmdName, notification.getMediatorName(), NotifyType.TYPE_CACHE_BACK,
							dataList));
				}
			}
		}
	}

	/**
	 * 缓存设置到面板
	 * 
	 * @param data
	 */
	public synchronized EXCEPTION_TYPE sendCacheBack(String data,
			Response response, boolean isCaChe) {
		// Stays false unless the page counts show another page, so load-more is turned off by
		// default.
		boolean pdv_hasMore = false;
		// Set when the empty-page branch has already run the question-detail parser, so the func
		// dispatch below is skipped.
		boolean parsed = false;
		try {
			JSONArray datas = null;
			JSONObject mdata = new JSONObject(data);
			if (tempList == null) {
				tempList = new ArrayList<BasicBean>();
			} else {
				tempList.clear();
			}
			// Default result: a func that matches no branch leaves HAS_DATA_BACK, which is not
			// SUCCESS, so nothing is added to dataList.
			exception_type = EXCEPTION_TYPE.HAS_DATA_BACK;
			if (is_list == true) {
				// List replies must carry a "pageparam" object; without it getJSONObject throws
				// and the result becomes NET_EXCEPTION.
				JSONObject pageparam = mdata.getJSONObject("pageparam");

				// Negative page and item counts are clamped to 0.
				pages = StringUtil.formatNum(pageparam.optString("pages"), 0) < 0 ? 0
						: StringUtil.formatNum(pageparam.optString("pages"), 0);// 总页数
				sums = StringUtil.formatNum(pageparam.optString("sums"), 0) < 0 ? 0
						: StringUtil.formatNum(pageparam.optString("sums"), 0);// 总数量
				// A reply with zero pages and zero items is empty, except for question detail,
				// which is still parsed with flag 0.
				if (pages == 0 && sums == 0) {
					if(func.equals("busi_get_question_info")){
						exception_type = ParseModelUtils.getQuestionDetailList(
								data, tempList, callBack, beans, 0);
						parsed = true;
					}else{
						exception_type = EXCEPTION_TYPE.NO_DATA_BACK;
					}
				} else {
					exception_type = EXCEPTION_TYPE.HAS_DATA_BACK;
					// datas is assigned only here, so in non-list mode the parsers that take datas
					// receive null.
					datas = mdata.optJSONArray("data");
				}
			}
			if (!parsed && exception_type != EXCEPTION_TYPE.NO_DATA_BACK) {// 解析通行列表

				if (func.equals("busi_getMyDynamic")) {// 解析通讯列表 没有搜索
					exception_type = ParseModelUtils.getTongHangListNoSearch(
							data, tempList);
				} else if (func.equals("search_user")) {// 解析推荐人列表
					exception_type = ParseModelUtils.getTongHangTuiJianList(
							datas, tempList);
				} else if (func.equals("salarySearch")) {// 人脉--薪指
					exception_type = ParseModelUtils.getXinZhiList(data,
							tempList);
				} else if(func.equals("getGxsArticleList")){//关，付款，答题
					exception_type = ParseModelUtils.getGuanPayList(data, tempList);//关列表
				}else if(func.equals("searchZp")){//推荐职位车
					exception_type = ParseModelUtils.getJobList(data, tempList);
				}else if(func.equals("getMyGroupsTrend")){//群聊列表
					exception_type = ParseModelUtils.getGroupList(data, tempList,handler);
				}else if(func.equals("busi_getY1001RecommendGroup")){
					exception_type = ParseModelUtils.getSearchGroup(datas, tempList);
				}else if(func.equals("busi_searchGroup")){
					exception_type = ParseModelUtils.getSearchGroup(datas, tempList);
				}else if(func.equals("get_res_same")){//看过他列表
					exception_type = ParseModelUtils.getLookHeList(datas, tempList);
				}else if(func.equals("buis_new_get_follow_list")){//关注列表
					exception_type = ParseModelUtils.getAttendTionList(datas, tempList);
				}else if(func.equals("getMyArticleCommentList")){//谁评论过我列表
					exception_type = ParseModelUtils.getWhoCommentList(datas, tempList);
				}else if(func.equals("get_app_exam_list")){//考试列表
					exception_type = ParseModelUtils.getExamList(datas, tempList);
				}else if(func.equals("getDataList")){//工作类型、职能等公共类别列表
					exception_type = ParseModelUtils.getSystemDataList(datas, tempList);
				}else if(func.equals("new_get_follow_list") 
						&& sendCmdName.equals("CMD_COMPANY_LIST")){//关注的公司
					exception_type = ParseModelUtils.getCompanySchoolList(datas, tempList,ParamKey.COMPANY_LIST);
				}else if(func.equals("new_get_follow_list") 
						&& sendCmdName.equals("CMD_SCHOOL_LIST")){//关注的学校
					exception_type = ParseModelUtils.getCompanySchoolList(datas, tempList,ParamKey.SCHOOL_LIST);
				}else if(func.equals("busi_get_my_question")){//我的问题
					exception_type = ParseModelUtils.getQuestionAnswerList(datas, tempList);
				}else if(func.equals("getAnswerList")){
					exception_type = ParseModelUtils.getQuestionList(datas, tempList);
				}else if(func.equals("busi_get_my_comment_msg")){//谁评论过我列表
					exception_type = ParseModelUtils.getLastCommentList(datas, tempList);
				}else if(func.equals("busi_yl_person_search")){//旧版搜索全部
					exception_type = ParseModelUtils.getCommonSearchFindHeArrayList(datas, tempList);
				}else if(func.equals("mUnReadResumeList")){//未处理简历列表
					exception_type = ParseModelUtils.getUnResumeList(datas, tempList);
				}else if(func.equals("getEmailRecordList")){//全部简历 流转中
					exception_type = ParseModelUtils.getUnResumeList(datas, tempList);
				}else if(func.equals("getRequestList")){//HR回答
					exception_type = ParseModelUtils.getHRAnswerList(datas, tempList);
				}else if(func.equals("getGxsArticleAndComment")){//付费提问回答问题
					exception_type = ParseModelUtils.getPayDetailList(data, tempList,callBack,bean);
				}else if(func.equals("getGxsArticleListByEs")){//找人展示关闭问题详情
					exception_type = ParseModelUtils.getGuanPayList(data, tempList);
				}else if(func.equals("getMyTempResume")){//我的暂存
					exception_type = ParseModelUtils.getCompanyCollectionList(datas, tempList);
				}else if(func.equals("getXwCommentList") || func.equals("get_comment_list")){//文章详情评论列表, 职导回答的评论列表
					exception_type = ParseModelUtils.getCommentList(datas, tempList);
				}else if(func.equals("busi_getArtList")){//我的文章列表
					exception_type = ParseModelUtils.getPublishArtList(datas, tempList);
				}else if(func.equals("getGroupArticleList")){
					exception_type = ParseModelUtils.getTopicList(data, tempList);
				}else if(func.equals("newGetXwArticleList")){//我发表的( 简历资讯 关闭和赚赏)
					exception_type = ParseModelUtils.GuanPaysListBean(data, tempList);
				}else if(func.equals("getYl1001XwArtList")){
					exception_type = ParseModelUtils.getXwArtList(datas, tempList);
				}else if(func.equals("busi_get_contact_list")){//新邮件
					exception_type = ParseModelUtils.parseEmailList(data, tempList);
				}else if(func.equals("get_person_msg_list")){//站内信列表
					exception_type = ParseModelUtils.parseMsgList(data, tempList);
				}else if(func.equals("getArticleFavoriteList")){//文章收藏列表
					exception_type = ParseModelUtils.parseCollectionArticleList(datas, tempList);
				}else if(func.equals("busi_get_question_by_tag")||
						func.equals("busi_get_question_list")){//直达和问答列表
					exception_type = ParseModelUtils.parseZhidaoWenda(datas, tempList);
				}else if(func.equals("busi_getCanInviteGroup")){//分享到.....
					exception_type = ParseModelUtils.getCanInviteGroupList(mdata, tempList);
				}else if(func.equals("busi_getGroupsArticleTrend3") || 
								func.equals("getGroupsArticleTrend")){//圈子列表
					exception_type = ParseModelUtils.getGroupsTopicList(data, tempList);
				}else if(func.equals("busi_get_question_info")){//问题详情
					exception_type = ParseModelUtils.getQuestionDetailList(data, tempList, callBack,beans,1);
				}else if(func.equals("new_get_follow_list")){
					exception_type = ParseModelUtils.getAttentionList(data, tempList);
				}else if(func.equals("getRecomendResume")){
					// 最新推荐
					exception_type = ParseModelUtils.getUnResumeList(datas,tempList);
				}
			}

			if (exception_type != null
					&& exception_type == EXCEPTION_TYPE.SUCCESS) {
				// A refresh, or the first network page (page 0), replaces the list; later pages
				// append. A cached first page is therefore replaced when the network first page
				// arrives.
				if (taskState == Refresh || (!isCaChe && page < 1)) {
					dataList.clear();
				}
				if (is_list == true) {
					dataList.addAll(tempList);
					if (pullDownView != null) {

						// Checked before page is incremented: with pages=3 and page=0, hasMore is
						// true and page becomes 1; a list of one page has no more.
						if (pages > page + 1) {
							pdv_hasMore = true;
						}
						getPullDownView().setHasMore(pdv_hasMore);
					}
					if (!isCaChe) {
						// Only network pages advance page; cached pages leave the counter as it
						// was.
						page++;
					}
					
				} else {
					dataList.addAll(tempList);
				}
				// 向数据库写入缓存设置并且是第一页缓存
				if (response != null && page <= 1 && !isCaChe) {
					saveCacheData(response);
				}
			} else if (exception_type != null
					&& exception_type == EXCEPTION_TYPE.NO_DATA_BACK) {
				// An empty first network page turns off load-more and still saves the empty reply
				// to the cache.
				if (response != null && page <= 1 && !isCaChe) {
					if (pullDownView != null) {
						getPullDownView().setHasMore(pdv_hasMore);
					}
					saveCacheData(response);
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a malformed JSON body, is reported as NET_EXCEPTION.
			exception_type = EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return exception_type;
	}

	public void refreshPullDownViewState(boolean isCaChe) {
		if (!isCaChe) {
			resetLoading();
		}
	}

	public int getCurrentPage() {
		return page;
	}

	public int getAllPages() {
		return pages;
	}

	/**
	 * Posts to the main looper so the pull-down view's callbacks run on the main thread, whatever
	 * thread calls this.
	 */
	private void resetLoading() {
		Handler mHander = new Handler(Looper.getMainLooper());
		mHander.post(new Runnable() {

			@Override
			public void run() {
				if (pullDownView != null) {
					getPullDownView().setHeaderEmpty();
					// Every case ends in Finish, which lets onLoadMore start again; a Finish state
					// repeats onInitCompleted.
					switch (taskState) {
					case Loading:
						getPullDownView().onInitCompleted();
						taskState = Finish;
						break;
					case Finish:
						getPullDownView().onInitCompleted();
						taskState = Finish;
						break;
					case Refresh:
						getPullDownView().onRefreshCompleted();
						taskState = Finish;
						break;
					case More:
						getPullDownView().onLoadMoreCompleted(exception_type);
						taskState = Finish;
						break;
					}
				}
			}

		});

	}

	/**
	 * Runs at once on the calling thread, unlike resetLoading; in the Finish state it only clears
	 * the header.
	 */
	public void reset() {
		if (pullDownView != null) {
			getPullDownView().setHeaderEmpty();
			switch (taskState) {
			case Loading:
				getPullDownView().onInitCompleted();
				taskState = Finish;
				break;
			case Refresh:
				getPullDownView().onRefreshCompleted();
				taskState = Finish;
				break;
			case More:
				getPullDownView().onLoadMoreCompleted(exception_type);
				taskState = Finish;
				break;
			}
		}

	}

	@Override
	public void onInit() {
		loadData();
	}

	@Override
	public void onRefresh() {
		// dataList is not cleared here; the Refresh state makes sendCacheBack clear it once the
		// new first page parses successfully.
		page = 0;
		pages = 0;
		sums = 0;
		taskState = Refresh;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// A load-more is ignored while another is pending; resetLoading sets taskState back to
		// Finish when the page arrives or fails.
		switch (taskState) {
		case More:
			break;
		default:
			taskState = More;
			loadData();
		}

	}

}
