/*
 * Loads comments for one fixed article, one page at a time, and groups each top-level comment with
 * its replies. initMoyuanRequest builds the comment-list request and turns caching off. analyData
 * stores the page count and parses the whole response into commentBean. On a loaded page,
 * dataLoadingFinished turns each comment into its own list of rows, appends it to dataList and
 * advances page. Error and empty results show a reusable header, and every task ends by notifying
 * the view and setting taskState to Finish.
 */
package com.elririo.control;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.CommentBean;
import com.elririo.entity.CommentCondition;
import com.elririo.entity.CommentItemBean;
import com.elririo.entity.CommentItemChildBean;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.AbsDataControl;
import com.quaranor.basic.data.InitRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopiCommentControl extends AbsDataControl {
	/**
	 * Each inner list is one thread: the replies come first, in reverse of server order, and the
	 * top-level comment comes last.
	 */
	private List<List<CommentItemChildBean>> dataList;

	/**
	 * Replaced on each successful parse and read by dataLoadingFinished when building rows.
	 */
	private CommentBean commentBean;//主评论基类
	
	private PullDownView pulldownView;
	
	protected List<BasicBean> tempList;//临时存储解析json的数据

	private int page_size = 1;		

	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private String userId = "";
	
	private boolean isClear = true;
	private boolean isUpdate = true;

	/**
	 * Registers this control as the view's refresh listener, so pulls on the view come back here.
	 */
	public TopiCommentControl(BaseAdapter dataadapter, Activity context, List<List<CommentItemChildBean>> dataList, PullDownView pulldownView) {
		super(dataadapter, context);
		this.dataList = dataList;
		this.pulldownView = pulldownView;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_data_cause;
		this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.pulldownView.setRefreshListioner(this);
		this.tempList = new ArrayList<BasicBean>();
	}

	@Override
	public InitRequest initMoyuanRequest() {
		CommentCondition commentParam = new CommentCondition();
		commentParam.setPage_size(page_size);	
		
		commentParam.setPage(page);
		commentParam.setArticle_id("6031383818257790");
		System.out.println(jsonFactory.getJsonObj(commentParam));
		InitRequest request = new InitRequest(
				"salarycheck_all", 
				"getXwCommentList", 
				jsonFactory.getJsonObj(commentParam));
		
		this.setNeedCache(false);
		
		return request;
	}

	/*
	 * 分析JSON传过来的数据(包含分页信息)(non-Javadoc)
	 * @see com.quaranor.basic.data.AbsDataControl#analyData(java.lang.String)
	 */
	@Override
	public int analyData(String responed) {
		
		try {
			JSONObject pagesObject=new JSONObject(responed).getJSONObject("pageparam");
			// An empty pages string becomes 0. A non-numeric value or a missing pageparam throws,
			// and the exception is only printed, which leaves pages unchanged.
			if(pagesObject.getString("pages").equals("")){
				pages=0;
			}else{
				pages=Integer.valueOf(pagesObject.getString("pages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failed page-count read does not stop this parse, and 3 is the only error code this
		// method returns.
		try {
			// If this parse fails, an error result is reported.
			commentBean=(CommentBean) jsonFactory.getObj(new JSONObject(responed), CommentBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return 3;
		}
		// Reports 4 once the comment parse succeeds, so dataLoadingFinished takes the
		// loaded-page path.
		return 4;

	}
	public void setAutoLoading(boolean autoLoading) {
		pulldownView.setAutoLoading(autoLoading);
	}

	public void prepareStartDataTask() {
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		this.taskState = Loading;
		pulldownView.prepareToInit();
	}

	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}

	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	@Override
	public void dataLoadingFinished(int state) {
		switch (returnType) {
			case 0:
			case 1:
			case 3:
				// A 3 from analyData lands here; a first load, or a refresh with an empty list,
				// shows the network-error header.
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					//数据为0,底部状态无网络
					setEmptyHeader(2, netErrorStr, null); 
				}
				resetData(taskState);
				break;
			case 2:
				// An empty refresh drops the old threads before the no-data header is shown.
				if (taskState == Refresh && !dataList.isEmpty()) {
					dataList.clear();
					pulldownView.setHasMore(pages > page ? true : false);
					dataadapter.notifyDataSetChanged();
				}
				setEmptyHeader(1, noneErrorStr, null); 
				break;
			case 4:
				// isClear is set false just before it is tested, so only a refresh
				// clears the rows here.
				isClear = false;
				if (!isUpdate) {
					isUpdate = true;
				} else {
					if (taskState == Refresh || isClear) {
						dataList.clear();
					}
					// A null commentBean or data array adds no threads, but a refresh still clears
					// the list and page still advances.
					if(commentBean!=null){
						CommentItemBean[] commentArr=commentBean.getData();
						if(commentArr!=null){
							// For example, a comment with replies r1, r2 and r3 becomes [r3, r2,
							// r1, comment].
							for(int i=0;i<commentArr.length;i++){
								LinkedList<CommentItemChildBean> linkelist = new LinkedList<CommentItemChildBean>();
								linkelist.add(commentArr[i].getCommentItemChildBean());
								if(commentArr[i].getChild_list()!=null){
									for(int j=0;j<commentArr[i].getChild_list().length;j++){//把所有主评论中回复子评论不为空的添加到集合,然后倒转
										linkelist.add(0, commentArr[i].getChild_list()[j]);
									}
								}
								dataList.add(linkelist);
							}
						}
					}
					
					pulldownView.setHeaderEmpty();	
					// With one comment per page and pages 3, loading pages 0, 1 and 2 each reports
					// more (3 > 2 for the last), and only page 3 reports none.
					pulldownView.setHasMore(pages > page ? true : false);				
					dataadapter.notifyDataSetChanged();
					page += 1;
				}
				break;
			case 5:		
				pulldownView.setHeaderEmpty();
				dataadapter.notifyDataSetChanged();
				break;
			default:
				break;
		}

		// Whatever the result, the running task is completed on the view and taskState goes back
		// to Finish.
		switch (taskState) {
			case Loading:
				pulldownView.onInitCompleted();
				taskState = Finish;
				break;
			case Refresh:
				pulldownView.onRefreshCompleted();
				taskState = Finish;
				break;
			case More:
				pulldownView.onLoadMoreCompleted(state);
				taskState = Finish;
				break;
			default:
				break;
		}
	}

	@Override
	public void resetData(int taskState) {
		// A failed refresh restores the paging saved in tempPage, tempPages and tempSums; loading
		// and load-more keep their current values.
		switch (taskState) {
			case Refresh:
				page = tempPage;
				pages = tempPages;
				sums = tempSums;
				break;
			default:
				break;
		}
	}

	@Override
	public void dataPreLoadMore() {

	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public void dataPreRefresh() {
		
	}

}
