/*
 * Loads a two-level category tree for a ClassicAdapter and shows an empty or error header when
 * there is nothing to show. dataTaskCallBack runs in the background: it fetches an access token if
 * needed, posts an empty JSON body to the getHrFileClass endpoint, and parses the reply into
 * gtempList and ctempList. On the UI thread, dataLoadingFinished copies those temp lists into the
 * lists shared with the adapter, clearing them first on a refresh. errorOccurs fills the header.
 */
package com.elririo.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.adapter.ClassicAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.elririo.entity.ClassicBigClass;
import com.elririo.entity.ClassicSmallClass;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassicDataControl extends AbsDataControl {
	private ArrayList<ArrayList<ClassicSmallClass>> childrensList = null;
	private ArrayList<ClassicBigClass> groupsList = null;
	private ArrayList<ClassicBigClass> gtempList = null;
	private ArrayList<ArrayList<ClassicSmallClass>> ctempList = null;
	private Context context;
	private HttpClientUtil clientUtil;
	public ClassicDataControl(PullDownView pulldownview,
			ClassicAdapter dataadapter, View loadingView, Context context,
			ArrayList<ArrayList<ClassicSmallClass>> childrensList,
			ArrayList<ClassicBigClass> groupsList) {
		super(pulldownview, dataadapter, loadingView, context);
		clientUtil=new HttpClientUtil(context);
		this.childrensList = childrensList;
		this.context = context;
		this.groupsList = groupsList;
		emptyHeader = LayoutInflater.from(context).inflate(
				R.layout.pulldownview_header, null);

		netErrorStr = R.string.tg_net_error_cause;
		noneErrorStr = R.string.tg_none_data_cause;
		// The list starts with no more pages; AbsDataControl changes that only after a successful
		// load.
		pulldownView.setHasMore(false);

	}

	@Override
	public int dataTaskCallBack(int page) {
		String respondResult="";
		// A new token is fetched only when the stored one counts as failed; if that fetch fails,
		// code 1 is returned without calling the endpoint.
		if(HttpPostRequest.AccessFailed(tokenBean)){
			respondResult = HttpPostRequest.getAccessTokenRequest(clientUtil,
					context);
			boolean access = HttpPostRequest.getAccessToken(respondResult,
					tokenBean);
			if (!access) {
				return 1;
			}
		}
		String url=new LibHttpApiUrlFactory("file",
				"getHrFileClass",
				tokenBean.getSecret(),tokenBean.getAccess_token()).newUrlInstance();
		respondResult=clientUtil.sendPostRequest(url, new JSONObject());
		return analysData(respondResult);
	}

	private int analysData(String respondResult) {
		try {
			if (!StringUtil.uselessResult(respondResult)) {
				// The temp lists are filled off the UI thread and copied into the shared lists
				// later, so the adapter's data is not touched while parsing.
				if (gtempList == null) {
					gtempList = new ArrayList<ClassicBigClass>();
				} else {
					gtempList.clear();
				}
				if (ctempList == null) {
					ctempList = new ArrayList<ArrayList<ClassicSmallClass>>();
				} else {
					ctempList.clear();
				}
				JSONArray jsonArr = new JSONArray(respondResult);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					// bigclass is read as a string and parsed again, so it may arrive either as a
					// nested object or as its JSON text.
					JSONObject bigJson = new JSONObject(
							jsonObj.getString("bigclass"));
					ClassicBigClass big = new ClassicBigClass();
					big.setcDesc(bigJson.getString("cdesc"));
					big.setcId(bigJson.getString("cid"));
					big.setcName(bigJson.getString("cname"));
					big.setCompanyIsShow(bigJson.getInt("companyIsshow"));
					big.setCorder(bigJson.getString("corder"));
					big.setcType(bigJson.getString("ctype"));
					big.setId(bigJson.getString("id"));
					big.setIscommon(bigJson.getInt("iscommon"));
					big.setParentcId(bigJson.getString("parentcid"));
					ArrayList<ClassicSmallClass> smallList = new ArrayList<ClassicSmallClass>();
					big.setSmall(smallList);
					gtempList.add(big);

					String smallClass = jsonObj.getString("smallclass");
					// getString turns a JSON null into the text null, so that text counts as
					// empty, along with the empty string.
					if (smallClass != null && !smallClass.equals("")
							&& !smallClass.equals("null")) {
						JSONArray smallArr = new JSONArray(smallClass);
						for (int j = 0; j < smallArr.length(); j++) {
							JSONObject smallObj = smallArr.getJSONObject(j);
							ClassicSmallClass sc = new ClassicSmallClass();
							sc.setcId(smallObj.getString("cid"));
							sc.setcName(smallObj.getString("cname"));
							sc.setCompanyIsShow(smallObj
									.getInt("companyIsshow"));
							sc.setCorder(smallObj.getString("corder"));
							sc.setcType(smallObj.getString("ctype"));
							sc.setId(smallObj.getString("id"));
							sc.setIscommon(smallObj.getInt("iscommon"));
							sc.setParentcId(smallObj.getString("parentcid"));
							smallList.add(sc);
						}
					}
					// Only non-empty small lists go into ctempList, so it can hold fewer entries
					// than gtempList; each big class keeps its own list through setSmall.
					if (smallList.size() > 0) {
						ctempList.add(smallList);
					}
				}
				return 4;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error, including a missing key, maps to code 3.
			return 3;
		}
	}

	@Override
	public void dataLoadingFinished(int state) {
		switch (state) {
		case 0:
		case 1:
		case 3:
			// A failed first load always shows the error header; a failed refresh shows it only
			// while childrensList still holds data.
			if ((taskState == Loading)
					|| ((taskState == Refresh) && !childrensList.isEmpty())) {
				errorOccurs(state);
			}
			break;
		case 2:
			// On a refresh, code 2 clears any old data before the header shows the no-data state.
			if ((taskState == Refresh) && !groupsList.isEmpty()) {
				groupsList.clear();
				childrensList.clear();
				dataadapter.notifyDataSetChanged();
			}
			errorOccurs(state);
			break;
		case 4:
			// A refresh replaces the lists; the other states append to them.
			if (taskState == Refresh) {
				groupsList.clear();
				childrensList.clear();
			}
			groupsList.addAll(gtempList);
			childrensList.addAll(ctempList);
			break;
		}
	}

	@Override
	public void errorOccurs(int resultState) {
		// emptyHeader is inflated in the constructor, so this throws only if it has been set to
		// null since then.
		if (emptyHeader == null) {
			throw new RuntimeException("emptyHeader can't not be null");
		}
		pulldownView.setHeaderView(emptyHeader);
		ImageView expressionImg = (ImageView) emptyHeader
				.findViewById(R.id.loading_express_img);
		TextView expressionDes = (TextView) emptyHeader
				.findViewById(R.id.loading_express_msg);
		switch (resultState) {
		case 0:
		case 1:
		case 3:
			// The message depends only on MyApplication.getInstance().isNetOk. Drawable level 1 marks no data, 2
			// a network error.
			if (MyApplication.getInstance().isNetOk) {
				// A value of -1 means no text was configured, and then neither the text nor the
				// drawable level changes.
				if (noneErrorStr != -1) {
					expressionDes.setText(noneErrorStr);// 设置等待文字
					expressionImg.getDrawable().setLevel(1);// 设置图片
				}
			} else {
				if (netErrorStr != -1) {
					expressionDes.setText(netErrorStr);// 设置等待文字
					expressionImg.getDrawable().setLevel(2);// 设置图片
				}
			}
			break;
		case 2:
			// Unlike the cases above, the level is set here even when no text is configured.
			expressionImg.getDrawable().setLevel(1);// 设置图片
			if (noneErrorStr != -1) {
				expressionDes.setText(noneErrorStr);// 设置等待文字
			}
			break;
		}
	}

	@Override
	public void dataPreRefresh() {
	}

	@Override
	public void onInit() {
	}

	@Override
	public void dataLoadingAfterSuper(int result) {
	}

}
