/*
 * Sends one salary-search request for the logged-in person on an AsyncTask and reports the parsed
 * RankingMeResultMdl to a SocialCallBack. getAlbumPhotoDetail stores the callback and region id in
 * fields. doInBackground obtains an access token if needed, posts the request and parses the
 * reply, and onPostExecute hands the code to the callback on the UI thread. taskCallBack,
 * resultMdl and zw_regionid are shared by every task started from one instance, so a later call
 * replaces the callback and region that an earlier, unfinished task will use.
 */
package com.elririo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.connect.JsonParams;
import com.elririo.entity.RankingMeResultMdl;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;

import org.json.JSONObject;

public class GetRankingListControl_Me_New {

	private int sums = 0;
	private int pages = 0;

	private Context context;
	private HttpClientUtil httpClient;
	private AccessTokenBean tokenBean;
	private RankingMeResultMdl resultMdl;
	private SocialCallBack taskCallBack;
	private String zw_regionid;

	public GetRankingListControl_Me_New(Context context) {
		this.context = context;
		httpClient = new HttpClientUtil(context);
		tokenBean = ((MyApplication) context.getApplicationContext()).getTokenBean();
	}

	public void getAlbumPhotoDetail(String kw,String salary,String zw_regionid,SocialCallBack taskCallback) {
		this.taskCallBack = taskCallback;
		this.zw_regionid =zw_regionid;
		AlbumPhoto groupship = new AlbumPhoto(kw,salary,zw_regionid);
		groupship.execute();
	}

	private class AlbumPhoto extends AsyncTask<Void, Integer, Integer> {

		/**
		 * Read when getAlbumPhotoDetail creates the task, on the caller's thread; with no person
		 * session this throws NullPointerException there.
		 */
		private String person_id = MyApplication.getInstance().getPersonSession().getPersonId();
		private InitRequest moyuanRequest = null;

		private AlbumPhoto(String kw,String salary,String zw_regionid) {
			moyuanRequest = new InitRequest("salarycheck_all", "busi_getSalarySearchResult", JsonParams.getRankingMeBean(person_id,kw,salary,zw_regionid));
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

			// analyData returns only 1, 2 or 4, so a non-null callback is always called exactly
			// once and gets true only for 4; on 1 or 2, resultMdl may be an earlier call's model,
			// or null if none was parsed yet.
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

			if (pages == 0 && sums == 0) return 2;

			String jsObj = jsonObject.optString("data");
			resultMdl = new RankingMeResultMdl();
			resultMdl.decode(jsObj,zw_regionid);

			result_code = 4;

		} catch (Exception e) {
			e.printStackTrace();
			result_code = 1;
		}

		return result_code;
	}

	private String getDataFromHttp(InitRequest moyuanRequest) {
		String respondResult = "";

		// When the token fetch returns "access failed", that text is returned as the response; it
		// is not a JSON object, so analyData reports code 1.
		if (HttpPostRequest.AccessFailed(tokenBean)) {
			respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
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
