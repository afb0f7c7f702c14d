/*
 * Loads the documents inside one special package, identified by id, from the
 * "ordco_pa_hrfile_package" service into a caller-owned list shown in a PullDownView.
 * prepareStartDataTask resets paging and clears old rows. initMoyuanRequest sends 20, the current
 * page and the id. analyData wraps each file entry in a DocumentBean inside a
 * SpecialItemDetailBean, mapping its extension through getDocumentType. dataLoadingFinished then
 * shows the network-error header, the no-data header, or merges tempList into dataList.
 */
package com.elririo.task;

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
import com.elririo.entity.DocumentBean;
import com.elririo.entity.SpecialItemDetailBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSpecialTask extends AbsDataControl {
	private View emptyHeader;
	private View loadingView;
	private ArrayList<BasicBean> dataList;
	private ArrayList<BasicBean> tempList;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * The package id sent with each request; it stays null until setId is called, so call setId
	 * before starting the task.
	 */
	private String id;
	public GetSpecialTask(PullDownView pulldownview, BaseAdapter dataadapter,
			Activity context,ArrayList<BasicBean> dataList) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_data_cause;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
	}

	@Override
	public void prepareStartDataTask() {
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if(dataList != null && !dataList.isEmpty()){
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		// The parameters are printed to standard output before every request.
		JSONObject params = JsonParams.getSpecilItemDetailList(20, page, id);
		System.out.println("获取专题详情向服务端传递的参数为:"+params);
		return new InitRequest("ordco_pa_hrfile_package","getServiceDetail_3G",params);
	}

	@Override
	public int analyData(String responed) {
		// Returns 1 on any exception, 2 when both counts are zero, and 4 after rows are built.
		int netState = 0;
		try {
			JSONObject jsonObj = new JSONObject(responed);
			org.json.JSONObject jobjinfo = jsonObj.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(jobjinfo.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(jobjinfo.getString("sums"), 0);
			netState = 2;
			if ((0 != pages) || (0 != sums)) {
				netState = 4;
				if(tempList == null){
					tempList = new ArrayList<BasicBean>();
				}
				if(tempList.size()>0){
					tempList.clear();
				}
				tempList.clear();
				// getJSONArray is strict, so a response with non-zero counts but no "data" array
				// returns 1.
				JSONArray array = jsonObj.getJSONArray("data");
				for(int i=0;i<array.length();i++){
					// Fields read with optString or optInt fall back to "" or 0 when missing,
					// while file_pages uses getInt and fails the whole response if absent.
					org.json.JSONObject object = array.optJSONObject(i);
					String fileId = object.optString("file_id");
					String fileName = object.optString("file_name");
					String fileType = object.optString("file_exe");
					int downLoadTimes = object.optInt("file_download_cnt");
					int fileLevel = object.optInt("file_grade");
					String fileSize = object.optString("file_size");
					String filePath = object.optString("file_path");
					// This local pages shadows the field inside the loop, so the field still holds
					// the pageparam value that dataLoadingFinished compares with page.
					int pages = object.getInt("file_pages");
					String fileHtmlPath = object.optString("file_html_path");
					DocumentBean docBean = new DocumentBean(fileName, fileSize, downLoadTimes, filePath, fileHtmlPath, getDocumentType(fileType), fileLevel, false, pages, fileId);
					// Each document is wrapped with 2 as the first argument and nulls or 0 for the
					// rest.
					SpecialItemDetailBean bean = new SpecialItemDetailBean(2, docBean, null, 0, null, null);
					tempList.add(bean);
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
		// 0, 1 and 3 may show the network-error header (level 2); 2 and 6 show the no-data header
		// (level 1); 4 merges the rows, replacing them on Refresh.
		switch(state){
			case 0:
			case 1:
			case 3:{
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					setEmptyHeader(2,netErrorStr,null);
				}
				break;
			}	
			case 2:
			case 6:{
				// On a Refresh that returns nothing, the old rows are cleared and setHasMore gets
				// pages > page before the adapter is told.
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
	
	private void errorOccurs(int who,int what,View.OnClickListener onclick){
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(who);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(what);
		emptyHeader.setOnClickListener(onclick);
	}
	
	/*
	 * 通过相应字符串返回相应的文档类型
	 */
	private int getDocumentType(String type){
		// Any other extension keeps -1. A missing file_exe arrives as "" from optString and also
		// gives -1.
		int result = -1;
		if(type.equalsIgnoreCase("doc")){
			result = 0;
		}else if(type.equalsIgnoreCase("ppt")){
			result = 2;
		}else if(type.equalsIgnoreCase("pdf")){
			result = 1;
		}else if(type.equalsIgnoreCase("xls")){
			result = 3;
		}else if(type.equalsIgnoreCase("txt")){
			result = 4;
		}else if(type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("wps")){
			result = 0;
		}else if(type.equalsIgnoreCase("xlt")){
			result = 3;
		}else if(type.equalsIgnoreCase("pps")){
			result = 2;
		}
		return result;
	}
}
