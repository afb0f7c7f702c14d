/*
 * Pages news-feed items for a user id and search type into a PullDownView list, building on
 * AbsDataControl's inherited page, pages, sums, taskState and returnType. initMoyuanRequest builds
 * each request from those values; analyData reads the paging totals and parses items into
 * tempList; dataLoadingFinished applies the result according to returnType and taskState, then
 * reports completion to the view and sets taskState to Finish. prepareStartDataTask resets paging
 * and clears the list before an initial load.
 */
package com.elririo.task;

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
 * @ClassName: DynamicControl1
 * @Description: TODO人脉动态，可以展示某个人的动态和人脉的动态。
 */
public class DynamicControl1 extends AbsDataControl
{
	/** 每页最大条数 */
	private int page_size = 10;
	/** 每次需要传递过去的*/
	private String userId = "";
	private String searchtype = "";
	/** 记录请求错误的提示 */
	private int netErrorStr = -1, noneErrorStr = -1;
	private PullDownView pulldownView;
	/**
	 * The adapter's backing list; successful loads copy tempList into it.
	 */
	private List dataList;
	protected List<BasicBean> tempList;
	private View emptyHeader = null;

	public DynamicControl1(BaseAdapter dataadapter, Activity context, List dataList,
			PullDownView pulldownView)
	{
		super(dataadapter, context);
		this.dataList = dataList;
		this.pulldownView = pulldownView;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_data_cause;
		// Inflated once and reused for both the network-error and no-data headers.
		this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.pulldownView.setRefreshListioner(this);
		tempList = new ArrayList<BasicBean>();
	}

	@Override
	public InitRequest initMoyuanRequest()
	{
		MainPageHallParam hallParam = new MainPageHallParam();
		hallParam.setUser_id(userId);
		hallParam.getConditionArr().setPage_size(page_size);           //当前的用户分页的状态
		hallParam.getConditionArr().setPage(page);
		hallParam.getSearchArr().setSearchtype(searchtype);
		hallParam.getSearchArr().setRe_person_detail("1");
		return new InitRequest("groups_newsfeed", "getGroupsNewsFeed",
				jsonFactory.getJsonObj(hallParam));
	}

	@Override
	public int analyData(String responed)
	{
		int i = 1;
		try
		{
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// When the server gives pages 0 it is derived from sums by integer division: 25 sums
			// give 2 pages, 5 sums give 0.
			if(pages == 0)
			{
				pages = sums/page_size;
			}
			// Only both zero means no data (2); 5 sums with derived pages 0 still go on to item
			// parsing.
			if (pages == 0 && sums == 0)
				return 2;
		}
		catch (Exception e)
		{
			// Returns 1 before tempList is cleared, so items from the last good parse remain.
			return i;
		}
		tempList.clear();
		// The result code comes from parseGroupHallList and becomes returnType.
		i = AnalyJsonUtil.parseGroupHallList(responed, tempList);
		return i;
	}

	public void setAutoLoading(boolean autoLoading)
	{
		pulldownView.setAutoLoading(autoLoading);//自动刷新
	}

	public void prepareStartDataTask()
	{
		// Loading makes the next dataLoadingFinished treat the result as the initial load.
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();//设置dataHeader为空
		if (dataList != null && !dataList.isEmpty())
		{
			dataList.clear();
			dataadapter.notifyDataSetChanged();//如果开始的时候有数据，就进行清空刷新
		}
		this.taskState = Loading;
		pulldownView.prepareToInit();//刷新数据
	}

	/**
	 * @Title: errorOccurs 
	 * @Description: TODO在dataHeader上显示错误提示。
	 * @param 	resultType
	 * @param 	Str
	 * @param 	onClick
	 * @return void    返回类型
	 */
	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick)
	{
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		// The drawable level picks the image: calls pass 2 for a network error and 1 for no data.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		emptyHeader.setOnClickListener(onClick);
	}
	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick)
	{
		if (emptyHeader != null)
		{
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	@Override
	public void dataLoadingFinished(int state)
	{
		// Branches on the inherited returnType; the state argument is only forwarded to
		// onLoadMoreCompleted.
		switch (returnType)
		{
			case 0:
			case 1:
			case 3:
				// The network-error header appears only when nothing is shown yet: the initial
				// load, or a refresh over an empty list.
				if (taskState == Loading
						|| (taskState == Refresh && dataList.isEmpty()))
					// 如果原来dataList是空，错误的情况下需要提示错误信息
					setEmptyHeader(2, netErrorStr, null);
				resetData(taskState);
				break;
			case 2:
				if (taskState == Refresh)
					if (!dataList.isEmpty())
					{
						dataList.clear();
						// After a refresh with no data, stale items are cleared so the empty
						// header is not shown above old rows.
						pulldownView.setHasMore(pages > page);
						dataadapter.notifyDataSetChanged();
					}
				setEmptyHeader(1, noneErrorStr, null);

				break;
			case 4:
				if (taskState == Refresh)
				{
					dataList.clear(); // 刷新先清除原有数据
				}
				dataList.addAll(tempList); // 再添加刷新或加载更多的数据
				pulldownView.setHeaderEmpty();
				// hasMore is computed before page is advanced: with pages 3 and page 0 it is true
				// and page becomes 1; at page 3 it becomes false.
				pulldownView.setHasMore(pages > page); // 在清先出数据的情况下在给dataFooter赋值
				dataadapter.notifyDataSetChanged(); // 渲染数据
				page++; // 加载更多前先加一
				break;

			case 5:
				pulldownView.setHeaderEmpty();
				dataadapter.notifyDataSetChanged();
				break;
		}
		// Every finished load returns taskState to Finish.
		switch (taskState) // 需要根据初始化、刷新或更多结束加载状态
		{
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
		}
	}

	// 恢复上一次正确的数据
	@Override
	public void resetData(int taskState)
	{
		// Only a failed refresh restores the saved tempPage, tempPages and tempSums; Loading and
		// More keep their current counters.
		switch (taskState)
		{
			case Refresh:
				page = tempPage;
				pages = tempPages;
				sums = tempSums;
				break;
		}
	}

	@Override
	public void dataPreLoadMore()
	{
	}

	@Override
	public void dataPreRefresh()
	{
	}

	/** 
	* @return userId
	 */
	public String getUserId()
	{
		return this.userId;
	}

	/** 
	* @param userId 要设置的 userId
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/** 
	* @return searchtype
	 */
	public String getSearchtype()
	{
		return this.searchtype;
	}

	/** 
	* @param searchtype 要设置的 searchtype
	 */
	public void setSearchtype(String searchtype)
	{
		this.searchtype = searchtype;
	}

}
