/*
 * Loads a paged list of groups for a pull-down view, switching between recommendations and search
 * according to keyWord. initMoyuanRequest sends one JSON body (kw, the user id under two keys,
 * page and page_size 10) to busi_recommendGroup when keyWord is blank and to busi_searchGroup
 * otherwise. analyData maps the data array to SreachGroupBean rows in tempList.
 * dataLoadingFinished moves those rows into dataList, shows an error or no-data header when
 * needed, and sets the cache flag on success. prepareStartDataTask resets paging before a fresh
 * load.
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
import com.elririo.entity.SreachGroupBean;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.AbsDataControl;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Functional Description. 网络获取加入组,当keyWord为空就是初始状态,得到推荐信息 
 */
public class JoinGroupControl extends AbsDataControl {
	/**
	 * Rows shown by the adapter and owned by the caller; cleared on a new start or refresh and
	 * appended to on each loaded page.
	 */
	private List dataList;
	private PullDownView pulldownView;
	protected List<BasicBean> tempList;//临时存储解析json的数据

	private int page_size = 10;		

	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	
	private String userId;
	private String keyWord;

	public JoinGroupControl(BaseAdapter dataadapter, Activity context, List dataList, PullDownView pulldownView,String userId) {
		super(dataadapter, context);
		this.dataList = dataList;
		this.pulldownView = pulldownView;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_data_cause;
		this.emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
		this.pulldownView.setRefreshListioner(this);
		this.tempList = new ArrayList<BasicBean>();
		this.keyWord="";
		this.userId=userId;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		JSONObject obj=new JSONObject();
		// A JSONException here is only printed, leaving obj with whatever keys were put before it.
		try {
			obj.put("kw", this.keyWord);
			obj.put("user_id", this.userId);
			obj.put("person_id", this.userId);
			obj.put("page", page);
			obj.put("page_size", this.page_size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		InitRequest request=null ;
		// A null, empty or whitespace-only keyWord selects recommendations; the request body is
		// the same in both branches.
		if(this.keyWord==null||"".equals(this.keyWord.trim())){
			 request = new InitRequest(
						"groups", 
						"busi_recommendGroup", 
						obj);
		}else{
			
			request = new InitRequest(
					"groups", 
					"busi_searchGroup", 
					obj);
		}
		
		return request;
	}

	/*
	 * 分析JSON传过来的数据(包含分页信息)(non-Javadoc)
	 * @see com.quaranor.basic.data.AbsDataControl#analyData(java.lang.String)
	 */
	@Override
	public int analyData(String responed) {
		// Cleared first, so on every result tempList holds only this response's rows.
		tempList.clear();
		int i=0;
		try {
			JSONObject json=new JSONObject(responed);
			JSONArray jsonArr=json.optJSONArray("data");
			// A missing data field, or one that is not an array, returns 2 without reading
			// pageparam.
			if(jsonArr!=null){
				// pages, read from pageparam, decides in dataLoadingFinished whether more can load.
				pages = ExceptionHelper.formatNum(json.getJSONObject("pageparam").getString("pages"), 0);
				// Elements are copied into tempList in server order; sums is not set by this
				// method.
				SreachGroupBean[] sreachGroupBean=(SreachGroupBean[]) jsonFactory.getArr(jsonArr, SreachGroupBean[].class);
				for(int m=0;m<sreachGroupBean.length;m++)
				{
					tempList.add(sreachGroupBean[m]);
				}
				// An empty array still returns 4, and dataLoadingFinished then shows the no-data
				// header.
				i=4;
			}else{
				i=2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			i=1;
		}
		return i;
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
		// analyData produces 1, 2 and 4 here; cases 0, 3 and 5 follow the same handling as the
		// other list controls.
		switch (returnType) {
			case 0:
			case 1:
			case 3:
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					//数据为0,底部状态无网络
					setEmptyHeader(2, netErrorStr, null); 
				}
				resetData(taskState);
				break;
			case 2:
				// An empty refresh clears the old rows first; an empty load-more keeps the rows
				// but still shows the no-data header.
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
				// Checks the combined list, so an empty page that follows earlier rows keeps those
				// rows and clears the header.
				if (dataList.isEmpty()) {
					setEmptyHeader(1, noneErrorStr, null);
				} else {
					pulldownView.setHeaderEmpty();
				}
				// page advances only after the rows are added; pages counts the pages, so more
				// remain while it exceeds the index just loaded plus one.
				pulldownView.setHasMore(pages > page + 1 ? true : false);				
				dataadapter.notifyDataSetChanged();
				// For example, with pages 3, loading page 0 and page 1 reports more, and loading
				// page 2 reports none and leaves page at 3.
				page += 1;
				// Only a loaded page turns the cache flag on.
				setNeedCache(true);
				break;
			case 5:		
				pulldownView.setHeaderEmpty();
				dataadapter.notifyDataSetChanged();
				break;
			default:
				break;
		}

		// Each task type gets its matching completion call before taskState returns to Finish.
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
		// Only a refresh rolls page, pages and sums back to their saved values.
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

	@Override
	public void dataPreRefresh() {

	}
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	
}
