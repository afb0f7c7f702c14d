/*
 * Loads a paged XML list into a caller-owned list of string maps for a pull-down view.
 * initBasicRequest adds the current page to dataUrl, and analyData splits the reply into a paging
 * entry and rows in tempList. dataLoadingFinished appends the rows or shows emptyHeader with an
 * error or no-data message. An optional NextStepListener receives the total count after a first
 * page.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.BasicXmlRequest;
import com.elririo.interfaces.NextStepListener;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class OriDataControl extends AbsXmlDataControl{
	private ArrayList<HashMap<String, String>> dataList = null;
	private ArrayList<HashMap<String, String>> tempList = null;
	private String[] dataArr = null;
	private String dataUrl = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private View emptyHeader;
	private NextStepListener nextStep;
	public OriDataControl(PullDownView pulldownview, BaseAdapter dataadapter,
			View loadingView, Context context,ArrayList<HashMap<String, String>> dataList,String[] dataArr,String dataUrl,int noneStrType) {
		super(pulldownview, dataadapter, loadingView, context);
		this.dataList = dataList;
		this.dataArr = dataArr;
		this.dataUrl = dataUrl;
		netErrorStr = R.string.net_error_cause;
		// Values 0 to 4 pick the no-data message; any other value leaves noneErrorStr at -1.
		switch(noneStrType){
		case 0: noneErrorStr = R.string.whoseeme_none_error; break;
		case 1: noneErrorStr = R.string.favorjob_none_error; break;
		case 2: noneErrorStr = R.string.search_none_error;   break;
		case 3: noneErrorStr = R.string.pmail_none_error;    break;
		case 4: noneErrorStr = R.string.apply_none_error;    break;
		}
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
	}
	public void setNextStepListener(NextStepListener listener){
		this.nextStep = listener;
	}
	@Override
	public void onInit() {
		
	}
	@Override
	public void startDataTask(int page) {
		// A reset happens only on page 0 with taskState Finish. The list is cleared and the loading
		// view shown before the base class starts the task.
		if(page == 0 && taskState == Finish){
			taskState = Loading;
			dataList.clear();
			dataadapter.notifyDataSetChanged();
			loadingView.setVisibility(View.VISIBLE);
		}
		super.startDataTask(page);
	}

	@Override
	public void dataLoadingFinished(int taskResult) {
		switch(taskResult){
		case 0:
		case 1:
		case 3:
			if(taskState == Loading ||
			  (taskState == Refresh && !pulldownView.headerIsEmpty())){
				setEmptyHeader(2, netErrorStr,null);
			}
			break;
		case 2:
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr,null);
			break;
		case 4:
			if(taskState == Refresh){
				dataList.clear();
			}
			// Only the first page reports sums to nextStep, before its rows are appended.
			if(page==0&&nextStep!=null){
				this.nextStep.nextStep(sums);
			}
			dataList.addAll(tempList);
			break;
		}
	}
	
	/**
	 * Installs the header before filling it in; it is public, so callers outside this class can
	 * show their own message.
	 */
	public void setEmptyHeader(int resultType,int msgRes,View.OnClickListener onClick){
		pulldownView.setHeaderView(emptyHeader);
		errorOccurs(resultType, msgRes,onClick);
	}
	
	// 提示文字
	private void errorOccurs(int resultType,int msgRes,View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(msgRes);
		// The listener covers the whole header; calls inside this class pass null, which clears
		// any earlier one.
		emptyHeader.setOnClickListener(onClick);
	}

	@Override
	public void dataPreRefresh() {
		
	}

	@Override
	public void dataPreLoadMore() {

	}

	@Override
	public Object initBasicRequest() {
		// dataUrl must already hold a query string, since the page is joined with '&': a URL
		// ending in '?a=1' becomes '?a=1&page=2' for page 2.
		StringBuilder sb = new StringBuilder(dataUrl);
		sb.append("&page=").append(this.page);
		return new BasicXmlRequest(sb.toString(), dataArr, "data");
	}

	@Override
	public int analyData(Object responed) {
		if(tempList == null){
			tempList = new ArrayList<HashMap<String,String>>();
		}else {
			tempList.clear();
		}
		int count = 0;
		// Only the first map counts as paging info, and only if it has both sums and pages;
		// anything else becomes a row. A paging map with sums 3 and pages 1 followed by three maps
		// gives 4 with three rows, while sums 0 and pages 0 returns 2 at once.
		for(HashMap<String, String> map:(ArrayList<HashMap<String, String>>)responed){
			count ++;
			// 第一项为分页信息
			if(count == 1 && map.containsKey("sums") && map.containsKey("pages")){
				this.sums = ExceptionHelper.formatNum(map.get("sums"), 0);
				this.pages = ExceptionHelper.formatNum(map.get("pages"), 0);
				if(this.sums == 0 && this.pages <= 0){
					return 2;
				}
			}else {
				tempList.add(map);
			}
		}
		// Code 4 is returned even when no rows follow the paging entry.
		return 4;
	}
}
