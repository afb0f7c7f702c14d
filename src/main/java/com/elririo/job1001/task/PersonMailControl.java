/*
 * Loads the user's personal mailbox page by page into a caller-owned list of string maps.
 * initBasicRequest identifies the user, and analyData turns the JSON reply into display-ready maps
 * in tempList. dataLoadingFinished then appends them, or it shows emptyHeader with a network-error
 * or no-mail message.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.BasicRequest;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonMailControl extends AbsHttpDataControl{
	/**
	 * Shown through dataadapter; this class only clears it or appends tempList to it.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;
	private ArrayList<HashMap<String, String>> tempList = null;
	private View emptyHeader = null;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;

	public PersonMailControl(PullDownView pulldownview,
			BaseAdapter dataadapter, View loadingView, Context context,ArrayList<HashMap<String, String>> dataList) {
		super(pulldownview, dataadapter, loadingView, context);
		this.dataList = dataList;
		netErrorStr = R.string.net_error_cause;
		noneErrorStr = R.string.pmail_none_error;
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.pulldownview_header, null);
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public void dataLoadingFinished(int taskResult) {
		switch(taskResult){
		case 0:
		case 1:
		case 3:
			// On a first load, or a refresh when headerIsEmpty() is false, a failure fills in the
			// error text and then installs the header; a failed load-more leaves the list alone.
			if(taskState == Loading ||
			  (taskState == Refresh && !pulldownView.headerIsEmpty())){
				errorOccurs(2, netErrorStr,null);
				pulldownView.setHeaderView(emptyHeader);
			}
			break;
		case 2:
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(1, noneErrorStr,null);
			break;
		case 4:
			if(taskState == Refresh){
				dataList.clear();
			}
			dataList.addAll(tempList);
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
		
	}
	
	/**
	 * resultType sets the image's drawable level: 2 for network errors, 1 for an empty mailbox.
	 */
	private void errorOccurs(int resultType,int msgRes,View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader.findViewById(R.id.loading_express_msg);
		expressionDes.setText(msgRes);
		emptyHeader.setOnClickListener(onClick);
	}


	@Override
	public void dataPreLoadMore() {
		
	}

	@Override
	public BasicRequest initBasicRequest() {
		// Saved preferences come first; the application's person session supplies the id only when
		// the saved value is empty, and the name below works the same way.
		String uId = SharedPreferencesHelper.getString(context, "save_userid", "");
		if(uId.equals("")){
			uId = MyApplication.getInstance().getPersonSession().getPersonId();
		}
		String uName = SharedPreferencesHelper.getString(context, "save_username", "");
		if(uName.equals("")){
			uName = MyApplication.getInstance().getPersonSession().getUname();
		}
		return new BasicRequest("pmailbox", "getMyBoxList", JsonParams.pmailboxJSON(page, uId, uName));
	}

	@Override
	public int analyData(Object responed) {
		int taskResState = 0;
		// A response uselessResult rejects keeps code 0 and resets sums and pages, so
		// dataLoadingFinished shows the network error.
		if(StringUtil.uselessResult(responed)){
			this.sums = 0;
			this.pages = 0;
		}else {
			try {
				JSONObject jsonObj = new JSONObject(String.valueOf(responed));
				JSONObject paramsObj = jsonObj.getJSONObject("pageparam");
				this.sums = ExceptionHelper.formatNum(paramsObj.getString("sums"), 0);
				this.pages = ExceptionHelper.formatNum(paramsObj.getString("pages"), 0);
				// Only both counts at zero mean an empty mailbox, reported as 2.
				if(sums == 0 && pages == 0){
					taskResState = 2;
				}else {
					JSONArray jsonArr = jsonObj.getJSONArray("data");
					if(tempList == null){
						tempList = new ArrayList<HashMap<String,String>>();
					}else {
						tempList.clear();
					}
					for(int i = 0;i < jsonArr.length();i ++){
						JSONObject jsonItem = jsonArr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("sendname",jsonItem.getString("cname"));
						// Keeps the first ten characters of sdate behind a 'send time' prefix; a
						// shorter value throws and, like any parse error, makes the page code 3.
						String sdate = "发送时间:" + jsonItem.getString("sdate").substring(0, 10);
						map.put("sdate", sdate);
						map.put("senduid", jsonItem.getString("senduid"));
						map.put("boxid", jsonItem.getString("id"));
						map.put("zpid",jsonItem.getString("zpId"));
						// newmail "0" is shown as unread (未阅); any other value is shown as read
						// (已阅).
						map.put("newmail", jsonItem.getString("newmail").equals("0") ? "未阅" : "已阅");
						tempList.add(map);
					}
					taskResState = 4;
				}
			} catch (Exception e) {
				e.printStackTrace();
				taskResState = 3;
			}
		}
		return taskResState;
	}
}
