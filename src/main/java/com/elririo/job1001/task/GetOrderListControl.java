/*
 * Loads a paged order list from the "cps_xjh" service's "getSubscribeList" call into the caller's
 * row list, and switches a shared header view to show network-error or no-data states. analyData
 * parses each response into templist and sets pages and sums, returning a flag.
 * dataLoadingFinished then acts on that flag according to taskState: on success it copies templist
 * into datalist, and on failure or an empty result it shows the header. startDataTask clears the
 * list on a first load so that later results replace the rows instead of adding to them.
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
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderListControl extends AbsHttpDataControl {

	/**
	 * datalist is the caller's list, which backs the adapter and is changed in place. templist is
	 * reused for each parse, so it holds only the most recent page.
	 */
	private ArrayList<HashMap<String, String>> datalist = null, templist = null;
	private View emptyHeader = null;
	/**
	 * String resource ids for the header text, chosen in the constructor.
	 */
	private int netErrorStr = -1;
	private int noneErrorStr = -1;

	public GetOrderListControl(PullDownView pulldownview, BaseAdapter adapter,
			View loadingView, Context context,
			ArrayList<HashMap<String, String>> dataList) {
		super(pulldownview, adapter, loadingView, context);
		this.datalist = dataList;

		this.netErrorStr = R.string.net_error_cause;// 网络加载错误
		this.noneErrorStr = R.string.order_none_error;// 无数据提示

		// The header is inflated once and reused by every error and empty state. Only its icon
		// level, text and click listener change.
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
	}

	@Override
	public void startDataTask(int rw) {

		// 首次加载时清空列表并显示加载视图
		if (rw == 0 && taskState == Finish) {
			loadingView.setVisibility(View.VISIBLE);
			taskState = Loading;
			// Clearing before the request starts keeps old rows from showing under the loading
			// view. Loading then marks the first load for dataLoadingFinished.
			datalist.clear();
			dataadapter.notifyDataSetChanged();

		}
		super.startDataTask(rw);
	}

	/**
	 * Puts the shared header into the pull-down view and fills it. The vfstate argument becomes
	 * the icon drawable's level: 2 for a network error and 3 for no data.
	 */
	public void setEmptyHeader(int vfstate, int vfstr, View.OnClickListener listen) {

		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(vfstate, vfstr, listen);
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public  void dataLoadingFinished(int msgFlag) {
		switch (msgFlag) {
		// Flags 0 and 1 are handled like 3, the parse-failure flag from analyData.
		case 0:
		case 1:
		case 3:
			// The network error header appears only on the first load, or when Refresh ends with
			// the header area empty. Every other state keeps the rows already shown.
			if (taskState == Loading
					|| (taskState == Refresh && pulldownView
							.headerIsEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;

		case 2:

			// In Refresh, old rows are dropped so the empty header does not sit above stale data.
			if (taskState == Refresh && !datalist.isEmpty()) {
				datalist.clear();
				// With no data, pages is usually 0, so setHasMore(0 > page) turns off loading
				// more.
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}

			setEmptyHeader(3, noneErrorStr, null);
			break;
		
		case 4:

			// On Refresh, the new page replaces the rows. Otherwise it is appended to them.
			if (taskState == Refresh) {
				datalist.clear();
			}
			datalist.addAll(templist);
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
	}

	private void errorOccurs(int vfstate, int vfstr, View.OnClickListener listen) {
		ImageView loading_img = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The level picks the icon frame, so the drawable must be a level-based drawable.
		loading_img.getDrawable().setLevel(vfstate);
		TextView loading_str = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		loading_str.setText(vfstr);
		emptyHeader.setOnClickListener(listen);
	}

	@Override
	public BasicRequest initBasicRequest() {
		// The user id comes from preferences and is "" when none is saved. page comes from the
		// base class, so each request asks for the current page.
		String uId = SharedPreferencesHelper.getString(context, "save_userid",
				"");
		return new BasicRequest("cps_xjh",
				"getSubscribeList", JsonParams.getOrderList(uId, page));
	}

	@Override
	public int analyData(Object responed) {

		// 返回解析状态
		int flag = 0;
		try {

			JSONObject jsonOb = new JSONObject(String.valueOf(responed));
			JSONObject pageJson = jsonOb.getJSONObject("pageparam");

			// 分页信息
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);

			if (pages != 0 || sums != 0) {

				if (templist == null) {
					templist = new ArrayList<HashMap<String, String>>();
				} else {
					templist.clear();
				}

				// A missing "data" array throws here and ends in flag 3 even though pages and sums
				// were already set. The catch block resets them.
				JSONArray dataJson = jsonOb.getJSONArray("data");

				String key = "", value = "";

				for (int i = 0; i < dataJson.length(); i++) {

					JSONObject jsonItem = dataJson.getJSONObject(i);

					Iterator<?> it = jsonItem.keys();

					HashMap<String, String> valueMap = new HashMap<String, String>();

					while (it.hasNext()) {

						key = (String) it.next();

						// 取出key对应的值,不存在时为空字符串
						value = jsonItem.optString(key, "");

						valueMap.put(key, value);
					}

					templist.add(valueMap);
				}
				// 解析成功
				flag = 4;
			} else {
				// 如果分页信息为空,则设置标志
				flag = 2;
			}

		} catch (JSONException ex) {
			// Zeroing the counts keeps a failed parse from leaving a stale "has more" state.
			pages = 0;
			sums = 0;
			flag = 3;
		}

		return flag;

	}

}
