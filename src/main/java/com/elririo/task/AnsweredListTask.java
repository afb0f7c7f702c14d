/*
 * Loads the user's question-and-answer list page by page into a pull-down list, plugging into
 * AbsDataControl's request cycle. prepareStartDataTask clears paging and the shown rows before a
 * fresh load. initMoyuanRequest builds the request from the current page, userId and type.
 * analyData parses each reply into tempList and returns a status code, which dataLoadingFinished
 * turns into list updates or an empty/error header. type decides whose picture, name and date each
 * row shows: "2" uses the asker's details, any other value the answerer's. userId and type must be
 * set before a load starts.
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
import com.elririo.entity.ReExpertBean;
import com.elririo.question.FirstPageBean;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的回答
 * 
 */
public class AnsweredListTask extends AbsDataControl {

	/**
	 * Holds only the most recently parsed page; dataLoadingFinished copies it into dataList.
	 */
	private ArrayList<FirstPageBean> tempList;// 存储对象的ArrayLis

	/**
	 * The list the adapter shows; it is supplied by the caller and changed in place.
	 */
	private ArrayList<FirstPageBean> dataList;// 添加数据对象的ArrayList

	private String type;

	private String userId;

	/**
	 * String resource ids for the error and no-data messages, assigned in the constructor.
	 */
	private int netErrorStr = -1;

	private int noneErrorStr = -1;

	/**
	 * Inflated once in the constructor and reused for both the error and the no-data message.
	 */
	private View emptyHeader;

	private View loadingView;

	/**
	 * True when a loading view was supplied; that view is then hidden after every load.
	 */
	private boolean isOnclick = false;

	private long startTime = 0;

	private long endTime = 0;

	public String getType() {
		return type;
	}

	/**
	 * Must be set before loading: it is sent in the request, and analyData calls type.equals for
	 * every row.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * AnsweredListTask <默认构造函数>
	 * 
	 * @param pulldownview
	 * @param dataadapter
	 * @param context
	 * @param dataList
	 * @param loadingView
	 */
	public AnsweredListTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<FirstPageBean> dataList, View loadingView) {
		super(pulldownview, dataadapter, context);
		this.dataList = dataList;
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_question;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
		this.loadingView = loadingView;
		isOnclick = loadingView != null;
	}

	@Override
	public void prepareStartDataTask() {
		// Paging state is reset before the superclass starts the load; Loading marks a fresh
		// start for dataLoadingFinished.
		page = 0;
		sums = 0;
		pages = 0;
		pulldownView.setHeaderEmpty();
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
			dataadapter.notifyDataSetChanged();
		}
		taskState = Loading;
		super.prepareStartDataTask();
	}

	@Override
	public InitRequest initMoyuanRequest() {
		return new InitRequest("zd_ask_question",
				"busi_get_question_list", JsonParams.getAnswer("", "", page
						+ "", userId, type));
	}

	@Override
	public int analyData(String responed) {
		// Status codes as read by dataLoadingFinished: 1 for a parse failure, 2 for zero pages and
		// sums, 4 when rows were parsed.
		int status = 1;
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			status = 2;
			if (pages != 0 || sums != 0) {
				if (tempList == null) {
					tempList = new ArrayList<FirstPageBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();
				}

				JSONArray json = jsonObject.getJSONArray("data");
				int length = json.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject_answer = json.optJSONObject(i);
					String question_id = jsonObject_answer
							.optString("question_id");
					String question_title = jsonObject_answer
							.optString("question_title");
					String question_replys_count = jsonObject_answer
							.optString("question_replys_count");
					String question_view_count = jsonObject_answer
							.optString("question_view_count");
					String comment_count = jsonObject_answer
							.optString("comment_count");

					String question_idate = jsonObject_answer
							.optString("question_idate");

					// 发起用户
					String person_detail = jsonObject_answer
							.optString("person_detail");

					JSONObject jsonObject_user = null;

					String person_iname = null;

					String person_pic = null;
					String person_id = null;

					if (person_detail != null) {

						jsonObject_user = new JSONObject(person_detail);

						person_id = jsonObject_user.optString("personId");
						person_iname = jsonObject_user
								.optString("person_iname");

						person_pic = jsonObject_user.optString("person_pic");

					}

					// 问题回答列表
					String answer_detail = jsonObject_answer
							.optString("answer_detail");
					String answer_id = null;
					String answer_content = null;
					String answer_idate = null;
					String person_company = null;
					String person_gznum = null;

					if (person_detail != null) {

						jsonObject_user = new JSONObject(answer_detail);

						answer_id = jsonObject_user.optString("answer_id");
						answer_content = jsonObject_user
								.optString("answer_content");
						answer_idate = jsonObject_user
								.optString("answer_idate");

					}
					// 回答用户
					String answer_person_detail = jsonObject_answer
							.optString("answer_person_detail");

					String answer_person_id = null;

					String answer_person_iname = null;

					String answer_person_pic = null;

					String answer_person_zw = null;

					String is_expert = null;

					if (answer_person_detail != null) {

						jsonObject_user = new JSONObject(
								answer_person_detail);

						answer_person_id = jsonObject_user
								.optString("personId");
						answer_person_iname = jsonObject_user
								.optString("person_iname");
						answer_person_pic = jsonObject_user
								.optString("person_pic");
						answer_person_zw = jsonObject_user
								.optString("person_zw");
						is_expert = jsonObject_user.optString("is_expert");

						person_company = jsonObject_user
								.optString("person_company");
						person_gznum = jsonObject_user
								.optString("person_gznum");
					}

					// 回答专家信息
					String answer_zj_detail = jsonObject_answer
							.optString("answer_zj_detail");
					String good_at = "";
					String grzz = "";
					String answer_count = "";
					// Skips parsing when the field is empty or a JSON null, which optString
					// returns as the text "null".
					if (answer_zj_detail != null && !""
							.equals(answer_zj_detail)
							&& !"null".equals(answer_zj_detail)) {

						jsonObject_user = new JSONObject(answer_zj_detail);
						good_at = jsonObject_user.optString("good_at");
						grzz = jsonObject_user.optString("intro");
						String count_list = jsonObject_user
								.optString("count_list");

						if (count_list != null && !""
								.equals(count_list)
								&& !"null".equals(count_list)) {

							// 回答个数
							jsonObject_user = new JSONObject(count_list);
							answer_count = jsonObject_user
									.optString("answer_count");
						}
					}

					// 提问用户

					String rperson_pic = "";
					String rperson_iname = "";
					String rperson_zw = "";
					// The asker's detail is read only for type "2"; otherwise the rperson fields
					// stay empty.
					if (type.equals("2")) {

						// 提问人
						String ask_zj_detail = jsonObject_answer
								.optString("ask_zj_detail");

						if (ask_zj_detail != null && !"".equals(ask_zj_detail)) {

							jsonObject_user = new JSONObject(ask_zj_detail);
							rperson_iname = jsonObject_user
									.optString("person_iname");
							rperson_pic = jsonObject_user
									.optString("person_pic");
							rperson_zw = jsonObject_user
									.optString("person_zw");
						}
					}

					FirstPageBean bean = new FirstPageBean();
					bean.setId(question_id);
					bean.setAnswerCount(ExceptionHelper.formatNum(
							question_replys_count, 0));
					bean.setCommCount(ExceptionHelper.formatNum(
							comment_count, 0));
					bean.setSkimCount(ExceptionHelper.formatNum(
							question_view_count, 0));
					bean.setBelongUid(person_id);
					bean.setBelongUname(person_iname);
					// For example, with type "2" a row shows the asker's picture, name and
					// position with the question date. With type "1" it shows the answerer's, with
					// the answer date. The expert bean below always describes the answerer.
					if (type.equals("2")) {
						bean.setCreateDate(question_idate);
						bean.setPic(rperson_pic);
						bean.setType(rperson_iname);
						bean.setPosition(rperson_zw);
						bean.setExpertName(rperson_iname);
					} else {
						bean.setPic(answer_person_pic);
						bean.setType(answer_person_iname);
						bean.setPosition(answer_person_zw);
						bean.setExpertName(answer_person_iname);
						bean.setCreateDate(answer_idate);
					}
					bean.setContent(answer_content);
					bean.setName(question_title);

					ReExpertBean expertBean = new ReExpertBean();
					expertBean.setIsExpert(is_expert);
					expertBean.setPersonId(answer_person_id);
					expertBean.setPerson_pic(answer_person_pic);
					expertBean.setPerson_iname(answer_person_iname);
					expertBean.setPerson_job_now(answer_person_zw);
					expertBean.setPerson_gznum(person_gznum);
					expertBean.setPerson_company(person_company);
					expertBean.setGood_at(good_at);
					expertBean.setGrzz(grzz);
					expertBean.setAnswer_count(answer_count);
					bean.setExpertBean(expertBean);
					tempList.add(bean);
				}
				status = 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 1;
		}
		return status;
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataLoadingFinished(int resultcode) {
		// Hidden first, so the loading view disappears whatever the result code.
		if (isOnclick) {
			loadingView.setVisibility(View.GONE);
		}
		switch (resultcode) {
		case 0:// 请求时出错
		case 1:// 解析出错
		case 3:// 状态出错(未知情况)
			// An error replaces the view only when nothing is shown yet: on a first load, or on a
			// refresh with an empty list. A failed refresh or load in any other state leaves
			// existing rows in place.
			if ((taskState == Loading) || (taskState == Refresh && dataList.isEmpty())) {
				setEmptyHeader(2, netErrorStr, null);
			}
			break;
		case 2:// 访问成功，无数据
			// A refresh that returns no rows clears the old rows. The no-data header is then shown
			// in every state, even when earlier pages remain in dataList.
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:// 访问成功，有数据
			// Refresh replaces the list; any other state appends the new page.
			if (taskState == Refresh) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			// Records when rows were last added to dataList.
			endTime = System.currentTimeMillis();
			break;
		default:
			break;
		}
	}

	@Override
	public void dataPreLoadMore() {
	}

	/**
	 * 设置空视图
	 * 
	 * @param resultType
	 *            回调结果
	 * @param Str
	 *            空数据信息
	 * @param onClick
	 *            重新加载点击事件
	 */
	private void setEmptyHeader(int resultType, int Str, View.OnClickListener onClick) {
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(resultType, Str, onClick);
		}
	}

	/**
	 * 错误信息显示
	 * 
	 * @param resultType
	 *            回调结果
	 * @param Str
	 *            空数据信息
	 * @param onClick
	 *            重新加载点击事件
	 */
	private void errorOccurs(int resultType, int Str, View.OnClickListener onClick) {
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The drawable's level picks the picture: callers pass 1 for no data and 2 for a network
		// error.
		expressionImg.getDrawable().setLevel(resultType);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(Str);
		// Both callers pass null, so no reload listener is attached.
		emptyHeader.setOnClickListener(onClick);
	}
}
