/*
 * Loads pages of follow relations for one person and search tag into a caller-owned list that
 * backs an adapter and a pull-down view. The inherited load cycle calls four methods in turn.
 * prepareStartDataTask resets paging, and initMoyuanRequest builds the request from person_id,
 * page and searchTag. analyData turns each reply entry into an AttentionBean that wraps a
 * PersonSession, and dataLoadingFinished merges the page or shows an error header. analyData
 * returns 2 when the reply reports no pages and no total, 1 on any exception and 4 otherwise. Each
 * finish also sends message 1 to the handler.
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
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Define 搜索用户tab的用户信息
 */
public class SearchFansListTask extends AbsDataControl {
	/**
	 * Resource ids for the header text shown on a network failure and when there are no results.
	 */
	private int netErrorStr = -1;
	private int noneErrorStr = -1;
	/**
	 * Holds only the latest parsed page; it is cleared before each parse and appended to dataList
	 * on code 4.
	 */
	private ArrayList<BasicBean> tempList;
	private ArrayList<BasicBean> dataList;

	/**
	 * Set person_id and searchTag before a load starts, because initMoyuanRequest reads them when
	 * the request is built.
	 */
	private String person_id;
	private boolean firstLoad = true;
	private View emptyHeader;
	private String searchTag; // 搜索关键字
	/**
	 * While this is true, loadingView is hidden when a load finishes.
	 */
	private boolean isOnclick = false;
	private View loadingView;
	private Handler handler;

	public SearchFansListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList, View loadingView,Handler handler) {
		super(pulldownview, dataadapter, context);

		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;

		noneErrorStr = R.string.tg_none_fans_cause;

		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
		this.handler = handler;
	}

	@Override
	public void prepareStartDataTask() {
		// The counters are reset and the list emptied before the base starts the load, so page 0
		// is requested and the adapter shows no rows from an earlier search.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		// Loading marks a fresh search; if it fails, dataLoadingFinished shows the network header.
		taskState = Loading;
		super.prepareStartDataTask();
		firstLoad = true;
	}

	public void setPersonId(String person_id) {
		this.person_id = person_id;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("zd_person_follow_rel",
				"new_get_follow_list", JsonParams.getFansList(person_id, page,
						searchTag));
	}

	@Override
	public int analyData(String responed) {
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJso = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJso.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJso.getString("sums"), 0);

			// A reply with zero pages and zero total counts as no results, not as an error.
			if (pages == 0 && sums == 0) {
				return 2;
			} else {
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();
				}

				// getJSONArray makes data required; a missing or non-array value throws, and the
				// whole page yields code 1.
				JSONArray dataJSArray = jsonObject.getJSONArray("data");
				JSONObject infoJSObject;
				JSONObject jsonObject2;
				JSONObject jsonObject3;
				JSONObject jsonObject4;
				for (int i = 0; i < dataJSArray.length(); i++) {
					infoJSObject = dataJSArray.getJSONObject(i);
					// follow_id, follow_personId, addtime and person_iname come from the entry
					// itself; the profile fields come from the nested person_detail.
					String follow_id = infoJSObject.optString("follow_id");
					String loginUserId = infoJSObject
							.optString("follow_personId");
					String addtime = infoJSObject.optString("addtime");
					String person_iname = infoJSObject
							.optString("person_iname");
					// getString makes person_detail required, and its text is then parsed again as
					// an object.
					String person_detail = infoJSObject
							.getString("person_detail");
					jsonObject2 = new JSONObject(person_detail);
					String fansId = jsonObject2.optString("personId");
					String person_sex = jsonObject2.optString("person_sex");
					String person_pic = jsonObject2.optString("person_pic");
					String person_signature = jsonObject2
							.optString("person_signature");
					String person_nickname = jsonObject2
							.optString("person_nickname");
					String person_zw = jsonObject2.optString("person_zw");
					String trade_job_desc = jsonObject2
							.optString("trade_job_desc");
					String rel = jsonObject2.optString("rel");
					String person_gznum = jsonObject2
							.optString("person_gznum");
					String person_company = jsonObject2
							.optString("person_company");
					// count_list and expert_detail are read with optString, so a missing key gives
					// empty text, which new JSONObject rejects. The resulting exception drops the
					// entire page with code 1, not just this entry.
					String count_list = jsonObject2.optString("count_list");
					jsonObject3 = new JSONObject(count_list);
					String fans_count = jsonObject3.optString("fans_count");
					String follow_count = jsonObject3.optString("follow_count");
					String publish_count = jsonObject3
							.optString("publish_count");
					String answer_count = jsonObject3.optString("answer_count");
					String groups_count = jsonObject3.optString("groups_count");
					String question_count = jsonObject3
							.optString("question_count");
					String letter_count = jsonObject3.optString("letter_count");
					String expert_detail = jsonObject2
							.optString("expert_detail");

					// 专家详细信息
					jsonObject4 = new JSONObject(expert_detail);
					String is_expert = jsonObject4.optString("is_expert");

					// An empty position, job description, signature or name is replaced with the
					// placeholder 暂无 for display.
					if ("".equals(person_zw) || person_zw == null) {
						person_zw = "暂无";
					}
					if ("".equals(trade_job_desc) || trade_job_desc == null) {
						trade_job_desc = "暂无";
					}
					if ("".equals(person_signature)
							|| person_signature == null) {
						person_signature = "暂无";
					}
					if ("".equals(person_iname) || person_iname == null) {
						person_iname = "暂无";
					}

					PersonSession per = new PersonSession();
					per.setPerson_gznum(person_gznum);
					per.setPersonId(fansId);
					per.setPerson_iname(person_iname);
					per.setPerson_sex(person_sex);
					per.setPerson_signature(person_signature);
					per.setPic(person_pic);
					per.setPerson_company(person_company);
					per.setPerson_nickname(person_nickname);
					per.setPerson_zw(person_zw);
					per.setTrade_job_desc(trade_job_desc);
					per.setRel(rel);
					per.setIs_expert(is_expert);

					// Empty counts become 0 before parsing: fans_count "" gives 0 and "12" gives
					// 12. A non-numeric value makes parseInt throw, and the page ends with code 1.
					if ("".equals(fans_count)) {
						fans_count = "0";
					}
					if ("".equals(follow_count)) {
						follow_count = "0";
					}
					if ("".equals(publish_count)) {
						publish_count = "0";
					}
					if ("".equals(answer_count)) {
						answer_count = "0";
					}
					if ("".equals(groups_count)) {
						groups_count = "0";
					}
					if ("".equals(question_count)) {
						question_count = "0";
					}
					if ("".equals(letter_count)) {
						letter_count = "0";
					}
					per.setFans_count(Integer.parseInt(fans_count));
					per.setFollow_count(Integer.parseInt(follow_count));
					per.setPublish_count(Integer.parseInt(publish_count));
					per.setAnswer_count(Integer.parseInt(answer_count));
					per.setQuestion_count(Integer.parseInt(question_count));
					per.setGroups_count(Integer.parseInt(groups_count));
					per.setLetter_count(Integer.parseInt(letter_count));
					// Each row keeps the relation id, follower ids and add time alongside the
					// profile built above.
					AttentionBean fansBeann = new AttentionBean(follow_id,
							fansId, loginUserId, addtime, per);
					tempList.add(fansBeann);
				}
			}
			return 4;

		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

	}

	@Override
	public void dataLoadingFinished(int result) {
		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		handler.sendEmptyMessage(1);
		switch (result) {
		case 0:
		case 1:
		case 3:
			// This parses as Loading or (Refresh and empty list). A failed first load shows the
			// network header, a failed refresh shows it only when nothing is listed, and a failed
			// load-more changes nothing visible.
			if ((taskState == Loading)
					|| taskState == Refresh
					&& dataList.isEmpty()) {
				setEmptyHeader(2, netErrorStr,
						null);
			}
			break;
		case 2:
			// A refresh that returns nothing clears the old rows first; the no-data header at
			// level 1 is then shown in every state.
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page ? true : false);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			// A refresh replaces the rows, while other states append. hasMore stays true while
			// pages exceeds the current page, for example pages 3 and page 1.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			pulldownView.setHeaderEmpty();
			pulldownView.setHasMore(pages > page ? true : false);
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

	/**
	 * 设置错误情况下的header对象
	 * 
	 * @param resultEvent
	 * @param msgId
	 * @param onclick
	 */
	private void setEmptyHeader(int resultEvent, int msgId,
			View.OnClickListener onclick) {
		// The header is attached to the view first, then errorOccurs fills in its image level and
		// message.
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultEvent, msgId, onclick);
		}
	}

	/**
	 * 异常处理
	 * 
	 * @param exprLevel
	 * @param messageId
	 */
	private void errorOccurs(int exprLevel, int messageId,
			View.OnClickListener onclick) {
		ImageView exprImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// Level 2 marks a network failure and level 1 marks no data; the level selects the image's
		// drawable state.
		exprImg.getDrawable().setLevel(exprLevel);

		TextView errorMsg = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		errorMsg.setText(messageId);

		// Both callers pass null, which leaves the header with no click action.
		emptyHeader.setOnClickListener(onclick);

	}
}
