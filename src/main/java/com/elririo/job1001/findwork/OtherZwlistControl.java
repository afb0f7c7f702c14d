/*
 * Loads one company's job list page by page over the network and shows it in a pull-down list.
 * prepareStartDataTask resets paging and the rows, and initMoyuanRequest requests the current page
 * for company_id. analyData parses the "data" array into OtherZwBean rows in tempList.
 * dataLoadingFinished then shows a network-error or empty header, or appends the rows, updates the
 * has-more state and notifies the adapter.
 */
package com.elririo.job1001.findwork;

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
import com.elririo.interfaces.BasicBean;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 公司其他职位列表 */
public class OtherZwlistControl extends AbsDataControl {
	private ArrayList<BasicBean> dataList;
	private ArrayList<BasicBean> tempList;
	private View emptyHeader;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	/**
	 * Fixed at construction; it is sent with every page request.
	 */
	private String company_id;

	public OtherZwlistControl(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, String company_id) {
		super(pulldownview, dataadapter, context);
		// 初始化
		this.dataList = dataList;
		this.company_id = company_id;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_position_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
	}

	@Override
	public void prepareStartDataTask() {
		// 启动请求任务之前
		this.page = 0;
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}

	/**
	 * Only the page number changes between requests; the company id is the same each time.
	 */
	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("person_info_api", "jobzp",
				JsonParams.get_by_zplist(company_id, page));
	}

	@Override
	public int analyData(String responed) {
		// 数据解析
		int result = 4;
		// Returns 2 when there are no jobs, 4 when rows were parsed and 1 when reading fails.
		try {
			JSONObject jsonObject=new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// The check is exact: pages 0 with sums 0 means empty, but a negative pages value goes
			// on to parse.
			if (pages == 0 && sums == 0) {
				// 无数据
				result = 2;
			} else {
				// 正常数据
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				// The old rows are cleared so each parse holds only the newest page.
				if (tempList.size() > 0) {
					tempList.clear();
				}
				// optJSONArray returns null when "data" is absent, and arr.length() then throws,
				// so the result becomes 1; a non-object element fails the same way at j.optString.
				JSONArray arr=jsonObject.optJSONArray("data");
				for(int i=0;i<arr.length();i++){
					JSONObject j=arr.optJSONObject(i);
					String id = j.optString("id");// 职位id
					String uid = j.optString("uid");// 公司id
					String region=j.optString("regionid");// 地区
					String cname = j.optString("cname");// 公司名
					String job = j.optString("job");// 职位名
					String idate=j.optString("idate");// 过期时间
					// Each job keeps its own id, the company uid, the region, the company name,
					// the job title and the date.
					OtherZwBean bean=new OtherZwBean(id,uid,region,cname,job,idate);
					tempList.add(bean);
				}
				result = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 1;
		}
		return result;
	}

	@Override
	public void dataLoadingFinished(int resultState) {
		// 展示结果页面
		switch (resultState) {
		case 0:
		case 1:
		case 3:
			// On failure, the error header appears only while the list is empty; the bottom toast
			// is always shown.
			if (dataList.size() == 0
					&& (taskState == Loading || (taskState == Refresh && dataList
							.isEmpty()))) {
				setEmptyHeader(2, netErrorStr, null);
			}
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
			break;
		case 2:
			// With Refresh, stale rows are dropped before the empty header is shown.
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore((pages > page));
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			if (taskState == Refresh) {
				dataList.clear();
			}
			// Rows are appended unless taskState is Refresh, which replaces the list.
			dataList.addAll(tempList);
			pulldownView.setHeaderEmpty();
			// For example, pages 3 after page 1 keeps load-more enabled, while pages 3 after page
			// 3 turns it off.
			pulldownView.setHasMore((pages > page) ? true : false);
			dataadapter.notifyDataSetChanged();
			break;

		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
		// Loading beyond page 2 without a signed-in person id calls setLoad(1) when more pages
		// remain.
		if (MyApplication.getInstance().getPersonSession() == null
				|| MyApplication.getInstance().getPersonSession()
						.getPersonId() == null
				|| MyApplication.getInstance().getPersonSession()
						.getPersonId().equals("")) {
			if (pages > page && page == 2) {
				pulldownView.setLoad(1);
			}
		}
	}

	/**
	 * 显示空数据或错误提示头部
	 */
	public void setEmptyHeader(int state, int RHead, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(state, RHead, onClick);
		}
	}

	/**
	 * The action button is hidden, the image level is set to state, and the message is set to
	 * RHead; a null listener clears an earlier one.
	 */
	private void errorOccurs(int state, int RHead,
			android.view.View.OnClickListener onClick) {
		emptyHeader.findViewById(R.id.loading_express_btn).setVisibility(
				View.GONE);
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		expressionImg.getDrawable().setLevel(state);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(RHead);
		emptyHeader.setOnClickListener(onClick);
	}
}
