/*
 * Drives a paged pull-down list fed by the groups newsfeed service. prepareStartDataTask resets
 * paging and arms the view. initMoyuanRequest then builds a request from userId, searchtype and
 * the current page, and analyData parses the page counts and rows into tempList.
 * dataLoadingFinished either copies tempList into the shared dataList or shows a reusable empty
 * header for errors and empty results, then tells the view the task ended. page advances only on a
 * loaded page, and a failed refresh rolls paging back through resetData.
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
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.MainPageHallParam;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.AbsDataControl;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged newsfeed list with 4 items per page. taskState is Loading for the first load, Refresh for
 * a refresh and More for a load-more; every finished task sets it back to Finish.
 */
public class DynamicControl extends AbsDataControl {
	/**
	 * Rows shown by the adapter; the list is owned by the caller and is cleared and appended to
	 * here.
	 */
	private List dataList;

	private PullDownView pulldownView;
	
	protected List<BasicBean> tempList;//临时存储解析json的数据

	private int page_size = 4;		

	/**
	 * Inflated once and reused as the header for both the network-error and no-data states, with
	 * its image level and text swapped each time.
	 */
	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private String userId = "";
	private String searchtype="";

	public DynamicControl(BaseAdapter dataadapter, Activity context, List dataList, PullDownView pulldownView) {
		super(dataadapter, context);
		this.dataList = dataList;
		this.pulldownView = pulldownView;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_data_cause;
		this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		// Registers this control as the view's refresh listener, so pulls on the view come back
		// here.
		this.pulldownView.setRefreshListioner(this);
		this.tempList = new ArrayList<BasicBean>();
	}

	@Override
	public InitRequest initMoyuanRequest() {
		MainPageHallParam hallParam = new MainPageHallParam();
		hallParam.setUser_id(userId);
		hallParam.getConditionArr().setPage_size(page_size);
		
		hallParam.getConditionArr().setPage(page);
		
		hallParam.getSearchArr().setSearchtype(searchtype);	
		hallParam.getSearchArr().setRe_person_detail("1");
		return new InitRequest(
				"groups_newsfeed", 
				"getGroupsNewsFeed", 
				jsonFactory.getJsonObj(hallParam));
	}

	/*
	 * 分析JSON传过来的数据(包含分页信息)(non-Javadoc)
	 * @see com.quaranor.basic.data.AbsDataControl#analyData(java.lang.String)
	 */
	@Override
	public int analyData(String responed) {
		int i=0;
		try {
			JSONObject pageJson = new JSONObject(responed).getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), i);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), i);
			// With no page count from the server, pages is derived from sums as (sums - 0.5) / 4,
			// truncated. For example, sums 9 gives 2.125, so 2; sums 4 gives 0; sums 0 gives
			// -0.125, which truncates to 0, so the next check returns 2.
			if(pages == 0 ){
				pages = (int) ((sums - 0.5)/page_size);
			}
			if(pages == 0 && sums == 0 ){
				return 2;
			}
		} catch (Exception e) {
			// Bad JSON or a missing pageparam returns 1 before tempList is cleared.
			i = 1;
			return i;
		}
		tempList.clear();
		// The parser's own code becomes the result, so dataLoadingFinished follows whatever the
		// parser reports.
		i= AnalyJsonUtil.parseGroupHallList(responed, tempList);
		return i;

	}
	public void setAutoLoading(boolean autoLoading) {
		pulldownView.setAutoLoading(autoLoading);
	}

	public void prepareStartDataTask() {
		// Resets paging and the visible list, then arms the view for a first load.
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

	/**
	 * Sets the header image's drawable level (1 for no data and 2 for a network error in the calls
	 * below), its message and its click listener; passing null leaves no listener set.
	 */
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
		// Switches on returnType, not on state. Codes 0, 1 and 3 are handled as failures, 2 as an
		// empty result, 4 as a loaded page and 5 as a header-only update.
		switch (returnType) {
			case 0:
			case 1:
			case 3:
				// A failed first load, or a failed refresh with nothing on screen, shows the
				// network-error header; a failed load-more keeps the existing rows.
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					//数据为0,底部状态无网络
					setEmptyHeader(2, netErrorStr, null); 
				}
				resetData(taskState);
				break;
			case 2:
				if (taskState == Refresh && !dataList.isEmpty()) {
					dataList.clear();
					pulldownView.setHasMore(pages > page ? true : false);
					dataadapter.notifyDataSetChanged();
				}
				setEmptyHeader(1, noneErrorStr, null); 
				break;
			case 4:

				if (taskState == Refresh) {
					dataList.clear();
				}
				dataList.addAll(tempList);
				pulldownView.setHeaderEmpty();	
				// hasMore is tested before page is incremented. For example, with pages 2, loading
				// page 0 and then page 1 both report more, and loading page 2 reports none.
				pulldownView.setHasMore(pages > page ? true : false);				
				dataadapter.notifyDataSetChanged();
				page += 1;
				break;
			case 5:		
				pulldownView.setHeaderEmpty();
				dataadapter.notifyDataSetChanged();
				break;
			default:
				break;
		}

		// Every task type gets its matching completion call on the view, and taskState returns to
		// Finish; a load-more also passes state on to the view.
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
		// Only a refresh restores page, pages and sums from the saved temp values; loading and
		// load-more keep their current paging.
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

	public String getSearchtype() {
		return searchtype;
	}

	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}

}
