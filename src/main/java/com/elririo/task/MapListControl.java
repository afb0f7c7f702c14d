/*
 * Runs one nearby-company search per call on an AsyncTask, showing a progress dialog that cannot
 * be cancelled. getAlbumPhotoDetail stores the query on the instance and builds an AlbumPhoto,
 * whose constructor copies those fields into the request. The background step gets an access token
 * when needed, posts the request and parses the reply into tempList. onPostExecute then dismisses
 * the dialog and passes the result code, a has-more flag and tempList to the callback. pages, sums
 * and tempList live on the outer instance, so overlapping calls share them.
 */
package com.elririo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.MapDataBean;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapListControl {
	private SocialCallBack taskCallBack;
	private int searchType;
	private String keywords, keytype, majorId, totalId, tradeId;
	private double lng, lat;
	private int rang, page;
	private int sums = 0;
	private int pages = 0;
	private Handler handler = null;
	private ArrayList<MapDataBean> tempList = null;
	private HttpClientUtil httpClient;
	/**
	 * Taken from the application; a refreshed token is written into this same bean by
	 * getDataFromHttp.
	 */
	private AccessTokenBean tokenBean;
	private Context context;

	public MapListControl(Context context) {
		this.context = context;
		httpClient = new HttpClientUtil(this.context);
		tokenBean = ((MyApplication) this.context.getApplicationContext())
				.getTokenBean();
	}

	public void getAlbumPhotoDetail(SocialCallBack albumPhotoCallBack,
			int searchType, String keywords, String keytype, String majorId,
			String totalId, String tradeId, double lng, double lat, int rang,
			int page) {
		this.taskCallBack = albumPhotoCallBack;
		this.searchType = searchType;
		this.keywords = keywords;
		this.keytype = keytype;
		this.majorId = majorId;
		this.totalId = totalId;
		this.tradeId = tradeId;
		this.lng = lng;
		this.lat = lat;
		this.rang = rang;
		this.page = page;
		// The request is built now, on the calling thread, so a later call that changes these
		// fields does not alter the request of a task already started.
		new AlbumPhoto().execute();// 执行查询
	}

	private class AlbumPhoto extends AsyncTask<Void, Integer, Integer> {

		private InitRequest moyuanRequest = null;
		private CustomProgressDialog dialog = null;
		/**
		 * Copied at construction so that onPostExecute compares against the page this task
		 * actually requested.
		 */
		private int page = MapListControl.this.page;

		private AlbumPhoto() {
			moyuanRequest = new InitRequest("map_company",
					"searchMapCompany", JsonParams.nearBySearch(
					searchType,
					keywords,
					keytype,
					majorId,
					totalId,
					tradeId,
					lng,
					lat,
					rang,
					page));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new CustomProgressDialog(context);
			dialog.setCancelable(false);
			dialog.setMessage(R.string.is_getting_photo_list);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String responed = getDataFromHttp(moyuanRequest);
			return analyData(responed);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			if (taskCallBack != null) {
				// hasMore is page < pages, so page 1 with pages 3 gives true. tempList is still
				// null if no reply has yet got past the empty-result check.
				taskCallBack.taskCallBack(result, page < pages, tempList);
			}

		}

	}

	// 解析数据的
	private int analyData(String responed) {
		try {
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJso = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(pageJso.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJso.getString("sums"), 0);
			// No pages and no total returns code 2 and leaves tempList as it was from the previous
			// call.
			if (pages == 0 && sums == 0) {
				return 2;
			}
			if (tempList == null) {
				tempList = new ArrayList<MapDataBean>();
			} else {
				tempList.clear();
			}
			//data为空时通知handler，否则解析列表
			String dataStr = jsonObject.optString("data");
			// When formatString is false for the data text, each array entry becomes a
			// MapDataBean. Otherwise the handler, if set, gets message 0, and the method still
			// returns 4 with an empty list.
			if(!StringUtil.formatString(dataStr)){
				JSONArray dataJSArray = jsonObject.getJSONArray("data");
				JSONObject infoJSObject;
				for (int i = 0, length = dataJSArray.length(); i < length; i++) {
					infoJSObject = dataJSArray.getJSONObject(i);
					String cname = infoJSObject.optString("cname");
					String zpcount = infoJSObject.optString("zpcount");
					String uid = infoJSObject.optString("uid");
					String latnum = infoJSObject.optString("latnum");
					// Longitude is read from the key Longnum exactly as spelled, with a capital L.
					String longnum = infoJSObject.optString("Longnum");
					String regionid = infoJSObject.optString("regionid");
					MapDataBean mapDataBean = new MapDataBean(cname ,zpcount , uid , latnum, longnum , regionid);
					tempList.add(mapDataBean);
				}
			}else{
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
			
			return 4;

		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	// 数据请求
	private String getDataFromHttp(InitRequest request) {
		String respondResult;
		if (HttpPostRequest.AccessFailed(tokenBean)) {
			respondResult = HttpPostRequest.getAccessTokenRequest(httpClient,
					context);
			// On token failure the counters are zeroed and the literal text is returned. analyData
			// cannot parse that text as an object, so the task ends with code 1.
			if (respondResult.equals("access failed")) {
				sums = 0;
				pages = 0;
				return respondResult;
			} else {
				HttpPostRequest.getAccessToken(respondResult, tokenBean);
			}
		}
		// The URL carries op, function, secret and access token from the bean; the JSON body is
		// posted separately.
		respondResult = httpClient.sendPostRequest(new MYHttpApiUrlFactory(
				request.op, request.function, tokenBean.getSecret(), tokenBean
						.getAccess_token()).newUrlInstance(), request.jsonObj);

		return respondResult;
	}

}
