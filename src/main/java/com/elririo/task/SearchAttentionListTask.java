/*
 * Loads the people one person follows, page by page, into a pull-down list, sending searchTag
 * along with person_id and page. analyData turns each entry into a PersonSession wrapped in an
 * AttentionBean and collects it in tempList; a person_detail object and a nested count_list in
 * each entry both arrive as JSON text. It returns a result code. dataLoadingFinished signals the
 * supplied Handler, then appends tempList to the shared dataList or shows emptyHeader with an
 * error or empty message. prepareStartDataTask resets paging and clears dataList, and person_id
 * stays null until setPersonId runs.
 */
package com.elririo.task;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonNet;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the list of people a person follows, optionally narrowed by searchTag. On success it
 * refreshes the adapter; AbsDataControl advances the page.
 */
public class SearchAttentionListTask extends AbsDataControl {

	private ArrayList<BasicBean> dataList;
	private ArrayList<BasicBean> tempList;
	private View emptyHeader;
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	private String person_id; // 个人 ID
	/**
	 * Handler supplied by the caller; it receives an empty message with what 1 at the end of every
	 * load, whatever the outcome.
	 */
	private Handler handler;
	private boolean firstLoad = true;
	private boolean isOnclick = false;
	private long startTime = 0l;
	private long endTime = 0l;
	private String searchTag;
	private View loadingView;

	public SearchAttentionListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, View loadingView, Handler handler) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		this.netErrorStr = R.string.tg_net_error_cause;
		this.noneErrorStr = R.string.tg_none_fans_cause;// 没有数据
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
		this.handler = handler;
	}

	/**
	 * 在开启任务之前，改变状态
	 */
	@Override
	public void prepareStartDataTask() {
		this.page = 0;// 0 分页面
		this.sums = 0;
		this.pages = 0;
		pulldownView.setHeaderEmpty();
		// Clearing the caller's list and notifying the adapter removes rows of an earlier search
		// before the new one starts.
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		super.taskState = Loading; // 在下拉刷新的情况下，此时为刷新状态，清空原有的数据
		super.prepareStartDataTask();
		this.firstLoad = true;
	}

	public void setPersonId(String person_id) {
		this.person_id = person_id;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;

	}

	@Override
	public InitRequest initMoyuanRequest() {
		// searchTag is passed as set, including null when setSearchTag was never called.
		return new InitRequest("zd_person_follow_rel",
				"new_get_follow_list", JsonNet.getAttendtionList(person_id,
						page, searchTag));
	}

	@Override
	public int analyData(String responed) {
		int result = 0;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0); // pages代表总页数
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// Code 2 means no data, 1 any failure while parsing and 4 a parsed page; if either
			// count is nonzero, an empty data array still gives 4 with no rows.
			if (pages == 0 && sums == 0) { // 无数据
				result = 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();

				}

				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject jsonObj = jsonArray.getJSONObject(index);
					String follow_id = jsonObj.optString("follow_id");
					String personId = jsonObj.optString("personId");
					String addtime = jsonObj.optString("addtime");
					// getString and the JSONObject parses of person_detail and count_list throw on
					// a missing or empty value, and the catch then fails the whole page with code
					// 1.
					String person_detail = jsonObj.getString("person_detail");
					JSONObject detailJson = new JSONObject(person_detail);
					// The followed person's id comes from person_detail, while the outer personId
					// is kept separately in the bean.
					String follow_Id = detailJson.optString("personId");
					String person_iname = detailJson.optString("person_iname");
					String person_sex = detailJson.optString("person_sex");
					String person_pic = detailJson.optString("person_pic");
					String person_signature = detailJson.optString("person_signature"); // 个性签名
					// Empty signature, job and trade fields are replaced with 暂无 before they reach
					// the PersonSession.
					if ("".equals(person_signature) || null == person_signature) {
						person_signature = "暂无";
					}
					String person_nickname = detailJson.optString("person_nickname"); // 昵称
					String person_zw = detailJson.optString("person_zw"); // 职务
					if ("".equals(person_zw) || null == person_zw) {
						person_zw = "暂无";
					}
					String trade_job_desc = detailJson.optString("trade_job_desc"); // 行业
					if ("".equals(trade_job_desc) || null == trade_job_desc) {
						trade_job_desc = "暂无";
					}

					String rel = detailJson.optString("rel"); // 关系
					// Any rel other than "1", including an empty one, becomes "1", so every parsed
					// person carries rel "1".
					if (!"1".equals(rel)) {
						rel = "1";
					}
					System.out.println("当前用户被关注了吗？"+ rel);
					String person_company = detailJson.optString("person_company");

					String count_list = detailJson.optString("count_list");
					JSONObject countJson = new JSONObject(count_list);
					String fans_count = countJson.optString("fans_count"); // 粉丝数目
					String follow_count = countJson.optString("follow_count"); // 关注数目

					// 设置用户实体类
					PersonSession per = new PersonSession();
					per.setPersonId(follow_Id);
					per.setPerson_iname(person_iname);
					per.setPerson_sex(person_sex);
					per.setPerson_signature(person_signature);
					per.setPic(person_pic);
					per.setPerson_company(person_company);
					per.setPerson_nickname(person_nickname);
					per.setPerson_zw(person_zw);
					// Empty counts become "0" before parsing, so a fans_count of "" gives 0; a
					// non-numeric count throws NumberFormatException and fails the page with code
					// 1.
					if ("".equals(fans_count)) {
						fans_count = "0";
					}
					if ("".equals(follow_count)) {
						follow_count = "0";
					}
					per.setFans_count(Integer.parseInt(fans_count));
					per.setFollow_count(Integer.parseInt(follow_count));
					per.setTrade_job_desc(trade_job_desc);
					per.setRel(rel);

					AttentionBean fansBeann = new AttentionBean(follow_id,
							follow_Id, personId, addtime, per);
					tempList.add(fansBeann);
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
	public void dataLoadingFinished(int state) {
		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		// Sent before the switch, so the Handler hears about failures and empty results as well as
		// successes.
		handler.sendEmptyMessage(1);
		switch (state) {
		case 0:
		case 1:
		case 3:

			if (this.taskState == Loading
					|| (this.taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:
			// After an empty result, pages is 0, so with page 0 setHasMore gets false.
			if (this.taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page ? true : false);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			if (this.taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			// On success the header is cleared and more pages are offered only while pages exceeds
			// page: pages 3 with page 1 gives true, and pages 1 with page 1 gives false. The
			// adapter then redraws the appended rows.
			pulldownView.setHeaderEmpty();
			pulldownView.setHasMore(pages > page ? true : false); // 设置是否有更多数据
			dataadapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void dataPreRefresh() {

	}

	@Override
	public void dataPreLoadMore() {

	}

	private void setEmptyHeader(int resultType, int Str,
			View.OnClickListener onClick) {
		// Nothing happens when emptyHeader is null; otherwise the shared header is installed and
		// then filled.
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	private void errorOccurs(int resultType, int Str,
			View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// Level 2 marks a failure and level 1 an empty result on the header image.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		// Null removes any earlier click listener from the reused header.
		emptyHeader.setOnClickListener(onClick);
	}

}
