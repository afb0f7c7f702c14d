/*
 * Sends one salary-comparison request on an AsyncTask for the keyword, salary, keyword flag,
 * person id and region given by the caller, and reports the parsed RankingResultMdl to a
 * SocialCallBack. The background step gets a new access token when AccessFailed says so, posts the
 * request and parses the reply. onPostExecute then calls the callback on the UI thread. The
 * callback and result model are fields of this instance, so overlapping calls share them, and a
 * task that finishes after a later call reports to that later call's callback.
 */
package com.elririo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.connect.JsonParams;
import com.elririo.entity.RankingResultMdl;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;

import org.json.JSONObject;

public class GetRankingListControl_New {

	private int sums = 0;
	private int pages = 0;

	private Context context;
	private HttpClientUtil httpClient;
	private AccessTokenBean tokenBean;
	private RankingResultMdl resultMdl;
	private SocialCallBack taskCallBack;

	public GetRankingListControl_New(Context context) {
		this.context = context;
		httpClient = new HttpClientUtil(context);
		// tokenBean is the bean held by MyApplication, read once here and used for the secret and
		// token of every request.
		tokenBean = ((MyApplication) context.getApplicationContext()).getTokenBean();
	}
	public void getAlbumPhotoDetail(String kw,String salary,String kw_flag,String person_id,String zw_regionid,SocialCallBack taskCallback) {
		this.taskCallBack = taskCallback;
		AlbumPhoto groupship = new AlbumPhoto(kw,salary,kw_flag,person_id,zw_regionid);
		groupship.execute();
	}

	private class AlbumPhoto extends AsyncTask<Void, Integer, Integer> {

		private InitRequest moyuanRequest = null;

		private AlbumPhoto(String kw,String salary,String kw_flag,String person_id,String zw_regionid) {
			moyuanRequest = new InitRequest("salarycheck_all", "busi_getSalaryCompareResult", JsonParams.getRankingBean(person_id,kw,kw_flag,salary,zw_regionid));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String responed = getDataFromHttp(moyuanRequest);
			return analyData(responed);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// analyData returns only codes 1, 2 and 4, so the callback always runs and only 4
			// passes true; on 1 or 2, resultMdl may be left from an earlier parse or still be
			// null.
			if (taskCallBack != null) {
				if (result == 1) {
					taskCallBack.taskCallBack(result, false, resultMdl);
				}

				if (result == 4) {
					taskCallBack.taskCallBack(result, true, resultMdl);
				}

				if (result == 2) {
					taskCallBack.taskCallBack(result, false, resultMdl);
				}
			}
		}
	}

	private int analyData(String responed) {
		int result_code = 0;
		try {
			JSONObject jsonObject = new JSONObject(responed);

			JSONObject pageObj = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageObj.getString("pages"), 0);

			sums = ExceptionHelper.formatNum(pageObj.getString("sums"), 0);

			// Zero pages and sums means there is no comparison data; code 2 is returned before
			// resultMdl is replaced.
			if (pages == 0 && sums == 0) return 2;

			String jsObj = jsonObject.optString("data");
			resultMdl = new RankingResultMdl();
			resultMdl.decode(jsObj);

			result_code = 4;

		} catch (Exception e) {
			e.printStackTrace();
			result_code = 1;
		}

		return result_code;
	}

	private String getDataFromHttp(InitRequest moyuanRequest) {
		String respondResult = "";

		if (HttpPostRequest.AccessFailed(tokenBean)) {
			respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
			// The "access failed" text is returned as the response and then fails JSON parsing in
			// analyData, giving code 1.
			if (respondResult.equals("access failed")) {
				sums = 0;
				pages = 0;
				return respondResult;
			}
			HttpPostRequest.getAccessToken(respondResult, tokenBean);
		}

		MYHttpApiUrlFactory urlFactory = new MYHttpApiUrlFactory(moyuanRequest.op, moyuanRequest.function, tokenBean.getSecret(), tokenBean.getAccess_token());
		String url = urlFactory.newUrlInstance();
		JSONObject jsonDATA = moyuanRequest.jsonObj;
		respondResult = httpClient.sendPostRequest(url, jsonDATA);
		return respondResult;
	}
}
