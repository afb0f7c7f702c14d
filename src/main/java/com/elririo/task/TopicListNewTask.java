/*
 * Loads one group's topic list a page at a time and turns each JSON response into group info, a
 * "focus" list and a page of topics. prepareStartDataTask resets paging and empties the shown
 * list. initMoyuanRequest builds the request from userId, groupId and the current page. analyData
 * parses the response into groupBean, groupTopBeans and tempList, and returns a result code.
 * dataLoadingFinished then uses that code and taskState to replace the list, append to it, or show
 * an error or empty header. dataList and groupTopBeans are the caller's lists, so changes to them
 * here change what the caller's adapter and handler see.
 */
package com.elririo.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.TopicBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.main.bean.GroupTopBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * Title: TopicListNewTask.java 
 * Description: 话题列表新版本任务类 
 */
public class TopicListNewTask extends AbsDataControl {
	
	/**
	 * Read by initMoyuanRequest, so setGroupId must be called before a load starts.
	 */
	private String groupId;/** 圈子ID */
	private String userId;/** 用户ID */
	private ArrayList<TopicBean> dataList;/** 数据列表 */
	private ArrayList<TopicBean> tempList;/** 临时列表 */
	/**
	 * Caller-owned list that is refilled in place; its owner is told through handler message 88.
	 */
	private ArrayList<BasicBean> groupTopBeans;/** 小组聚焦的集合 */
	private TaskCallBack callBack; /**跨层传递数据*/
	private Handler handler;
	private View emptyHeader;
	private View loadingView;
	/**
	 * Only when this flag is true does dataLoadingFinished hide loadingView.
	 */
	private boolean isOnclick = false;/**是否点击进入*/
	private MyJoinGroupBean groupBean;
	/**空白数据显示*/
	private int netErrorStr = -1;
	/**
	 * String resource ids set in the constructor and shown in emptyHeader: netErrorStr for failed
	 * loads, noneErrorStr for no results.
	 */
	private int noneErrorStr = -1;


	public TopicListNewTask(PullDownView pulldownView,BaseAdapter dataAdapter,Activity context,ArrayList<TopicBean> dataList,View loadingView,Handler handler,ArrayList<BasicBean> groupTopBeans) {
		super(pulldownView, dataAdapter, context);
		this.dataList = dataList;
		this.handler = handler;
		this.groupTopBeans = groupTopBeans;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_topic_cause;
		// Inflated once and reused, so errorOccurs always updates the same header instance.
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
	}
	
	
	@Override
	public void prepareStartDataTask() {
		// Paging restarts at page 0, and pages and sums are cleared, so the header and has-more
		// logic start from zero counts.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			// The adapter is notified right after the clear so the list does not keep drawing rows
			// that are gone.
			dataadapter.notifyDataSetChanged();
		}
		// Marking the task as Loading makes a failed first load show the network error header in
		// dataLoadingFinished.
		taskState = Loading;
		super.prepareStartDataTask();
	};
	
	/**
	 * 设置圈子ID
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	
	/**
	 * 设置用户ID
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * 设置小组类表的数据
	 * @param grBean
	 * @param callBack
	 */
	public void setGroupBean(MyJoinGroupBean grBean,TaskCallBack callBack) {
		// analyData fills grBean in place when the response carries a group block, then posts
		// callBack; a null grBean is replaced by a new bean there.
		this.groupBean = grBean;
		this.callBack = callBack;
	}
	
	
	@Override
	public void dataPreRefresh() {
	}
	@Override
	public void dataPreLoadMore() {
		
	}
	
	@Override
	public InitRequest initMoyuanRequest() {
		// The page field is sent with the request, so each load asks for whatever page the base
		// class has set at that moment.
		return new InitRequest("groups", "busi_getGroupsArticleTrend3", JsonParams.getTopicListById(userId, groupId,page));
	}
	@Override
	public int analyData(String responed) {
		// Stays 1 if any exception is thrown while parsing, and dataLoadingFinished treats 1 as a
		// failure.
		int type = 1;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject json = jsonObject.getJSONObject("data");
			final String strGroup = json.optString("group");
			// The group block is parsed only when StringUtil.formatString returns false for its
			// text.
			if (!StringUtil.formatString(strGroup)) {
				if(groupBean == null){
					groupBean = new MyJoinGroupBean();
				}
				JSONObject groupObject = new JSONObject(strGroup);
				AnalyJsonUtil.GetGroupInfo(groupObject, groupBean);
				// The callback is posted to the main looper, so callBack always runs on the main
				// thread whatever thread analyData runs on.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(callBack != null){
							callBack.taskCallBack(true,null);
						}
					}
				});
			}
			
			
			String top_article = json.optString("top_article"); /**小组聚焦*/
			String tTitle;
			String tSummary;
			String tPersonpic="";
			String tPersonId="";
			if(!StringUtil.formatString(top_article))
			{
				JSONArray array = new JSONArray(top_article);
				// groupTopBeans is cleared only when top_article is present; when it is absent,
				// the previous focus items stay.
				if(groupTopBeans.size() > 0){
					groupTopBeans.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					tTitle = object.optString("title");
					tSummary = object.optString("summary");
					String tArticle_id = object.optString("article_id");
					tPersonpic = "";
					tPersonId = "";
					 String _person_detail = object.optString("_person_detail");
					 if(!StringUtil.formatString(_person_detail)){
						 JSONObject pObject = new JSONObject(_person_detail);
						 tPersonpic = pObject.optString("person_pic");
						 tPersonId = pObject.optString("personId");
					 }
					
					GroupTopBean groupTopBean = new GroupTopBean();
					groupTopBean.setArticle_id(tArticle_id);
					groupTopBean.setPerson_pic(tPersonpic);
					groupTopBean.setSummary(tSummary);
					groupTopBean.setTitle(tTitle);
					groupTopBean.setPersonId(tPersonId);
					// groupBean must be non-null here, either from setGroupBean or from the group
					// block above; if it is null the exception ends parsing and the result is 1.
					groupTopBean.setCreatId(groupBean.getPerson_id());
					groupTopBeans.add(groupTopBean);
				}
				// Sent once after the whole focus list is rebuilt, not once per item.
				Message msg = handler.obtainMessage();
				msg.what = 88;
				handler.sendMessage(msg);
			}
			
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			
			// Both counts are read as numbers with 0 given as the fallback.
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			
			// Both counts zero means no topics. Returning 2 leaves tempList empty.
			if(pages == 0 && sums == 0) {
				type = 2;
				if(tempList != null) {
					tempList.clear();
				}
			} else {
				// tempList is created on first use and then reused, and it is cleared so it holds
				// only this response's topics.
				if(tempList == null) {
					tempList = new ArrayList<TopicBean>();
				}
				if(tempList.size() > 0){
					tempList.clear();
				}
				
				String strArticle = json.optString("article"); /**圈子话题列表*/
				
				if (!StringUtil.formatString(strArticle)) {
					JSONArray articleArr = new JSONArray(strArticle);
					for (int i = 0; i < articleArr.length(); i++) {
						JSONObject jsonItem = articleArr.getJSONObject(i);
						
						String article_id = jsonItem.optString("article_id"); // 文章ID
						String title = jsonItem.optString("title"); // 标题
						String v_cnt = jsonItem.optString("v_cnt"); // 查看数
						String c_cnt = jsonItem.optString("c_cnt"); // 评论数
						String like_cnt = jsonItem.optString("like_cnt"); // 点赞数
						String thumb = jsonItem.optString("thumb"); // 是否点赞
						String p_date = jsonItem.optString("ctime"); // 发布时间
						String content = jsonItem.optString("content"); // 内容
						
						String _person_detail = jsonItem.optString("_person_detail"); // 其他用户
						
						String personId="";
						String person_iname="";/**名称*/
						String person_pic = "";
						String c_personId="";
						String c_person_iname="";/**名称*/
						String c_person_pic = "";
						String c_content="";
						// The literal text "null" is excluded because a JSON null comes back from
						// optString as that text.
						if (_person_detail != null && !"null".equals(_person_detail)) {
							JSONObject jsonObject2 = new JSONObject(_person_detail);
							personId  = jsonObject2.optString("personId");
							person_iname = jsonObject2.optString("person_iname");
							person_pic = jsonObject2.optString("person_pic");
						}
						ArrayList<CommentPerBean> commlist = new ArrayList<CommentPerBean>();
						String _comment_list = jsonItem.optString("_comment_list"); // 评论列表
						if (_comment_list != null && _comment_list.length() > 0 && !"null".equals(_comment_list)) {
							JSONArray array = new JSONArray(_comment_list);
							for(int j = 0; j < array.length(); j++) {
								JSONObject object = array.getJSONObject(j);
								String p_person_iname = "";/**被评论人*/
								String p_person_pic = "";
								String id = object.optString("id");// 评论id
								String isComment = object.optString("parent_id");// 是否是评论评论
								c_content = object.optString("content");// 评论内容
								String c_time = object.optString("ctime");// 评论时间
								String _person_detail1 = object.optString("_person_detail"); // 其他用户		
								// Parsed without a check, so a comment with no _person_detail
								// throws and the whole response becomes result 1.
								JSONObject object2 = new JSONObject(_person_detail1);
								c_personId  = object2.optString("personId");
								c_person_iname = object2.optString("person_iname");
								c_person_pic = object2.optString("person_pic");
								String _parent_person_detail = object.optString("_parent_person_detail");
								if (!StringUtil.formatString(_parent_person_detail)) {
									JSONObject object3 = new JSONObject(_parent_person_detail);
									if(object3!=null && !StringUtil.formatString(object3.toString())){
										object3.optString("personId"); // 被评论人ID
										p_person_iname = object3.optString("person_iname");/**被评论人*/
										p_person_pic = object3.optString("person_pic");
									}
								}
								// The c_ variables are overwritten for each comment, so after the
								// loop they hold the last comment's values; for an article with no
								// comments they stay empty strings.
								CommentPerBean commBean = new CommentPerBean(id, c_personId, c_person_iname, c_content, isComment, p_person_iname);
								commBean.setPerson_pic(c_person_pic);
								commBean.setP_person_pic(p_person_pic);
								commBean.setCtime(c_time);
								commlist.add(commBean);
							}
						}
						// The last comment's author and text are passed along with the full raw
						// comment JSON, while every parsed comment goes in through
						// setCommentPerBeans.
						TopicBean topicBean = new TopicBean(article_id, title, v_cnt, c_cnt, content, personId, c_person_iname, person_pic, _comment_list, c_content, p_date, c_personId, c_person_iname, c_person_pic,null);
						topicBean.setCommentPerBeans(commlist);
						topicBean.setpDate(p_date);
						topicBean.setpIname(person_iname);
						topicBean.setLike_cnt(like_cnt);
						topicBean.setThumb(thumb);
						topicBean.setCreateId(groupBean.getPerson_id());
						tempList.add(topicBean);
					}
				}
				// Returns 4 whenever either count is nonzero, even if the article array is
				// missing; tempList is then empty and nothing is appended.
				type = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
	@Override
	public void dataLoadingFinished(int state) {
		// Only when isOnclick is true is loadingView hidden; otherwise it is left as it is.
		if(isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		// Cases 0, 1 and 3 are failure codes, cases 2 and 6 mean no data, and case 4 means a page
		// was parsed into tempList.
		switch (state) {
		case 0:
		case 1:
		case 3:
			// A failed load shows the error header only on a first load, or on a Refresh load over
			// an empty list. Otherwise the rows already shown are kept.
			if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:
		case 6:
			// With Refresh, a no-data result removes the old rows. setHasMore is false when pages
			// is 0.
			if(taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			// The no-topic header appears only when isCheckEmpty finds nothing to show.
			if(isCheckEmpty()){
				setEmptyHeader(1, noneErrorStr, null);
			} 
			break;
		case 4:/**有数据*/
			// With Refresh this page replaces the list; otherwise it is appended.
			if(taskState == Refresh){
				dataList.clear();
			}
			// Rows are added after any Refresh clear, so page 2 of a normal load is appended after
			// page 1.
			dataList.addAll(tempList);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * True when groupTopBeans is null, or when it is empty and tempList was never created, or when
	 * tempList exists but is empty. Example: with 2 focus items and an empty tempList the result
	 * is still true, so the empty header shows above the focus items.
	 */
	public boolean isCheckEmpty(){
		return (groupTopBeans == null || (groupTopBeans!=null && groupTopBeans.size()==0 && tempList == null) || (tempList !=null && tempList.size() == 0));
	}
	
	/**
	 * resultType becomes the header image's drawable level: 2 for a network error and 1 for no
	 * data, as passed by dataLoadingFinished.
	 */
	private void setEmptyHeader(int resultType,int msgId,View.OnClickListener onClick){
		if(emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType,msgId,onClick);
		}
	}
	
	private void errorOccurs(int resultType,int msgId,View.OnClickListener onClick){
		ImageView expressionImg = (ImageView)(emptyHeader.findViewById(R.id.loading_express_img));
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView)(emptyHeader.findViewById(R.id.loading_express_msg));
		expressionDes.setText(msgId);
		// Every caller here passes null, which leaves the header with no click listener.
		emptyHeader.setOnClickListener(onClick);
	}
}
