/*
 * Loads a paged list of document packages from the "file" service and shows them in a PullDownView
 * through a caller-owned list. prepareStartDataTask resets page, sums and pages and clears old
 * rows. initMoyuanRequest asks JsonNet.getHotList for parameters built from 10 and the current
 * page. analyData turns each "data" entry into a SpecialItemBean held in tempList and returns a
 * state code. dataLoadingFinished shows the network-error header, the no-data header, or copies
 * tempList into dataList.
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
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.entity.SpecialItemBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSpecialDocumentTask extends AbsDataControl{
	private View emptyHeader;
	private View loadingView;
	/**
	 * Caller-owned list shared with the adapter; cleared on a new load and filled on state 4.
	 */
	private ArrayList<BasicBean> dataList;
	private ArrayList<BasicBean> tempList;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private boolean isOnclick = false;
	private long startTime = 0;
	private long endTime = 0;
	public GetSpecialDocumentTask(PullDownView pulldownview, BaseAdapter dataadapter,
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

	@Override
	public InitRequest initMoyuanRequest() {
		// An instance of JsonNet is created here, while the other tasks call static JsonNet
		// methods.
		JsonNet jsonNet = new JsonNet();
		JSONObject params = jsonNet.getHotList(10, page);
		return new InitRequest("file","getPackageList",params);
	}

	@Override
	public int analyData(String responed) {
		// Returns 1 on any exception, 2 when pageparam reports zero pages and zero sums, and 4
		// after rows are built.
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
				// A missing "data" array makes optJSONArray return null, so length() throws and
				// the response returns 1.
				JSONArray array = jsonObj.optJSONArray("data");
				for(int i=0;i<array.length();i++){
					// getJSONObject, getString and getInt are strict: one entry with a missing key
					// or a non-integer count throws, and the whole response returns 1 with no rows
					// kept.
					org.json.JSONObject object = array.getJSONObject(i);
					String special_item_id = object.getString("ordco_pa_hfp_id");
					int special_item_counts = object.getInt("ordco_pa_hfp_cnt");
					String special_item_title = object.getString("ordco_pa_hfp_name");
					String special_item_introduce = object.getString("ordco_pa_hfp_desc");
					String special_item_thumbnail_url = object.getString("ordco_pa_hfp_thumb");
					String special_item_banner_img_url = object.getString("ordco_pa_hfp_banner_img");
					// The fifth constructor argument is always null here; the other values come
					// straight from the entry.
					SpecialItemBean bean = new SpecialItemBean(special_item_id, special_item_title, special_item_introduce, special_item_counts, null, special_item_thumbnail_url, special_item_banner_img_url);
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
		// (level 1); 4 merges the parsed rows.
		switch(state){
			case 0:
			case 1:
			case 3:{
				// The error header appears only on a first load, or when Refresh finds the
				// list empty; rows already shown are kept otherwise.
				if(taskState == Loading || (taskState == Refresh && dataList.isEmpty())){
					setEmptyHeader(2,netErrorStr,null);
				}
				break;
			}	
			case 2:
			case 6:{
				// On a Refresh that finds no data, rows still on screen are cleared and the
				// adapter is notified, so the empty header is not shown above stale items.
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
		// Attaches the shared header to the PullDownView first, then fills it in, so the view
		// shown always carries the latest text and level.
		if(emptyHeader != null){
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(who,what,onclick);
		}
	}
	
	/**
	 * who is used as the image drawable's level and what as a string resource id; passing null as
	 * onclick removes any click handler set earlier.
	 */
	private void errorOccurs(int who,int what,View.OnClickListener onclick){
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(who);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(what);
		emptyHeader.setOnClickListener(onclick);
	}

}
