/*
 * Loads a paged list over the network for one of six screens and fills the shared row list. A
 * selector method such as searchZpFromMobile or get_by_look must be called first, because it sets
 * the list type, the empty-list message and the request parameters. After that,
 * prepareStartDataTask is called. initMoyuanRequest builds the request for the chosen type, and
 * analyData parses the response into tempList. Counts are reported to the callback on the main
 * thread. dataLoadingFinished uses analyData's result code to show an error or empty header, or to
 * move the parsed rows into dataList.
 */
package com.elririo.job1001.findwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.NextStepListener;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 * 网络拉取列表数据
 ***/
public class OriDataNetPostControlNew extends AbsDataControl {
	/**
	 * Rows shown on screen: cleared when a new load starts, and extended from tempList when a page
	 * parses.
	 */
	private ArrayList<BasicBean> dataList;
	/**
	 * Reused scratch list that analyData fills on each successful parse and dataLoadingFinished
	 * copies from.
	 */
	private ArrayList<BasicBean> tempList;
	private View emptyHeader;
	/**
	 * Selects the request, the parser and the callback type (0 to 5); it stays -1 until a selector
	 * method is called.
	 */
	private int noneStrType = -1;
	private int netErrorStr = -1, noneErrorStr = -1;
	private SocialCallBack callBack;

	/**
	 * 搜索职位参数
	 */
	private String regionid, tradeid, keywork, workTime, publishTime, xl,
			dalary, workType;
	/**
	 * 个人信息参数
	 */
	private String person_id, person_uname;

	/**
	 * Starts with the generic network and empty messages; the header is inflated once, with no
	 * parent, and reused for every error or empty state.
	 */
	public OriDataNetPostControlNew(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context,
			ArrayList<BasicBean> dataList) {
		super(pulldownview, dataadapter, context);
		// 初始化
		this.dataList = dataList;
		/*
		 * noneStrType 说明 0-谁看过我 1-收藏职位 2-搜索职位 3-企业通知 4-投递记录 5-关注公司 -1不做为
		 */
		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_payroll_cause;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);
	}

	private NextStepListener nextStep = null;

	public void setNextStepListener(NextStepListener nextStep) {
		this.nextStep = nextStep;
	}

	// 搜索职位
	public void searchZpFromMobile(String person_id, String regionid,
			String tradeid, String keywork, String workTime,
			String publishTime, String xl, String dalary, String workType) {
		// Like the other selectors, this only stores state; nothing is sent until a task starts,
		// and initMoyuanRequest reads these fields.
		noneErrorStr = R.string.search_none_error;
		noneStrType = 2;
		this.person_id = person_id;
		this.regionid = regionid;
		this.tradeid = tradeid;
		this.keywork = keywork;
		this.workTime = workTime;
		this.publishTime = publishTime;
		this.xl = xl;
		this.dalary = dalary;
		this.workType = workType;
	}

	// 投递记录
	public void get_by_cmailbox(String person_id) {
		noneErrorStr = R.string.apply_none_error;
		noneStrType = 4;
		this.person_id = person_id;
	}

	// 谁看过我
	public void get_by_look(String person_id) {
		noneErrorStr = R.string.whoseeme_none_error;
		noneStrType = 0;
		this.person_id = person_id;
	}

	// 企业通知
	public void get_by_pmailbox(String person_id, String personUname) {
		noneErrorStr = R.string.pmail_none_error;
		noneStrType = 3;
		this.person_id = person_id;
		this.person_uname = personUname;
	}

	// 查看收藏的职位
	public void get_by_pfavorite(String person_id) {
		noneErrorStr = R.string.favorjob_none_error;
		noneStrType = 1;
		this.person_id = person_id;
	}

	// 查看关注的公司
	public void get_guanzhu_company(String person_id) {
		noneErrorStr = R.string.gzcompany_none_error;
		noneStrType = 5;
		this.person_id = person_id;
	}

	/**
	 * Resets paging and the visible rows so a new load always begins at page 0 with an empty list,
	 * then marks the task as Loading before the base class runs.
	 */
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
	 * Picks the API name, method and parameters from noneStrType; any other value, including the
	 * initial -1, falls through to the last request.
	 */
	@Override
	public InitRequest initMoyuanRequest() {
		// 创建请求
		return noneStrType == 0 ? new InitRequest("person_info_api",
				"get_by_look", JsonParams.getresumeSearchList(person_id, page))
				: noneStrType == 1 ? new InitRequest("person_info_api",
						"get_by_pfavorite", JsonParams.getresumeSearchList(person_id, page))
						: noneStrType == 2 ? new InitRequest("zp_info",
								"searchZpFromMobile", JsonParams.searchZpList(regionid,
										tradeid, keywork, workTime,
										publishTime, xl, dalary, workType, page))
								: noneStrType == 3 ? new InitRequest(
										"person_info_api", "get_by_pmailbox",
										JsonParams.getresumeSearchList(person_id,
												person_uname, this.page))
										: noneStrType == 4 ? new InitRequest(
												"person_info_api",
												"get_by_cmailbox",
												JsonParams.getresumeSearchList(person_id,
														page))
												: noneStrType == 5 ? new InitRequest(
														"zd_person_follow_rel",
														"new_get_follow_list",
														JsonParams.get_company_list(
																person_id, page))
														: new InitRequest("",
																"",
																new JSONObject());
	}

	@Override
	public int analyData(String responed) {
		// 数据解析
		int result = 2;
		// Result codes match the cases in dataLoadingFinished: 2 for no rows, 4 for parsed rows, 1
		// when the JSON cannot be read.
		try {
			JSONObject jsonObject = new JSONObject(responed);
			// getJSONObject throws if "pageparam" is absent, so such a response ends in the catch
			// block with result 1.
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			// For example, pages "0" and sums "0" count as no data and report a count of 0; pages
			// "3" and sums "25" parse rows and report 25.
			if (pages <= 0 && sums == 0) {
				// 无数据
				result = 2;
				// The callback is posted to the main looper, so taskCallBack runs on the UI thread
				// whichever thread runs analyData.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							callBack.taskCallBack(noneStrType, true, 0);
						}
					}
				});
			} else {
				// Cleared before parsing so rows from an earlier page are not appended twice.
				if (tempList == null) {
					tempList = new ArrayList<BasicBean>();
				}
				if (tempList.size() > 0) {
					tempList.clear();
				}
				if (noneStrType == 0) {
					new AnalyJsonUtil().parseWhoSeeMeZwList(responed, tempList);
				} else if (noneStrType == 1) {
					new AnalyJsonUtil().parsePfavoriteZwList(responed,
							tempList);
				} else if (noneStrType == 2) {
					new AnalyJsonUtil().parseSearchZwList2(responed, tempList);
				} else if (noneStrType == 3) {
					new AnalyJsonUtil().parseNotiOfCompanyList(responed,
							tempList);
				} else if (noneStrType == 4) {
					new AnalyJsonUtil().parseCmailboxZwList(responed, tempList);
				} else if (noneStrType == 5) {
					new AnalyJsonUtil()
							.parseGZCompanyList(responed, tempList);
				}
				// 刷新回调数据
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							callBack.taskCallBack(noneStrType, true, sums);
						}
					}
				});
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
		// Failure codes show the network-error header only when nothing is listed yet; the toast
		// appears every time.
		case 0:
		case 1:
		case 3:
			if (dataList.size() == 0
					&& (taskState == Loading || (taskState == Refresh && dataList
							.isEmpty()))) {
				setEmptyHeader(2, netErrorStr, null);
			}
			AndroidUtils.showCustomBottomToast("网络异常,请检查网络");
			break;
		case 2:
			// With Refresh, old rows are cleared so the empty header does not sit above stale
			// data.
			if (taskState == Refresh && !dataList.isEmpty()) {
				dataList.clear();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
			}
			setEmptyHeader(1, noneErrorStr, null);
			break;
		case 4:
			// On Refresh, the old rows are dropped so the new page replaces them instead of
			// following them.
			if (taskState == Refresh) {
				dataList.clear();
			}
			// nextStep receives the total count only for the first page, not on later load-more
			// pages.
			if (page == 0 && nextStep != null) {
				nextStep.nextStep(sums);
			}
			dataList.addAll(tempList);
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void dataPreLoadMore() {
		// With no signed-in person id, more pages left and page at 2 (for example pages 5),
		// setLoad(1) is called.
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
		// The header is attached first so errorOccurs updates views that are visible.
		if (emptyHeader != null) {
			pulldownView.setHeaderView(emptyHeader);
			errorOccurs(state, RHead, onClick);
		}
	}

	private void errorOccurs(int state, int RHead,
			android.view.View.OnClickListener onClick) {
		emptyHeader.findViewById(R.id.loading_express_btn).setVisibility(
				View.GONE);
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		// The state (1 empty, 2 network error) becomes the image drawable's level, which chooses
		// what the image shows.
		expressionImg.getDrawable().setLevel(state);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		expressionDes.setText(RHead);
		// Passing null removes any earlier click listener from the reused header.
		emptyHeader.setOnClickListener(onClick);
	}

	public SocialCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(SocialCallBack callBack) {
		this.callBack = callBack;
	}
}
