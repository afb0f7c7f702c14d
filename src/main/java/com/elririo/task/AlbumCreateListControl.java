/*
 * Fetches one page of an album group's members with role "creater" for the set person_id and hands
 * them back through a SocialCallBack. getAlbumPhotoDetail stores the callback and runs an
 * AsyncTask that shows a modal progress dialog, then in the background gets an access token, posts
 * the signed request and parses the reply into tempList, pages and sums. onPostExecute dismisses
 * the dialog and reports the result code, whether more pages remain, and the list. The same list
 * object is cleared and refilled by every successful parse, so a caller keeping it sees it change
 * on the next fetch.
 */
package com.elririo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.entity.AttentionBean;
import com.elririo.interfaces.SocialCallBack;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: AlbumCreateListControl
 * @Description: TODO获取专辑成员列表的全部数据（which need paging）
 */
public class AlbumCreateListControl
{
	private AccessTokenBean tokenBean;
	private Context context;
	private HttpClientUtil httpClient;
	private SocialCallBack taskCallBack;
	/**
	 * Paging totals from the last response; both are zeroed when the token request fails.
	 */
	private int sums = 0;
	private int pages = 0 ;
	private ArrayList<AttentionBean> tempList = null;
	/**
	 * Read when AlbumPhoto is constructed, so it must be set before getAlbumPhotoDetail is called.
	 */
	private String person_id;
	
	public AlbumCreateListControl(Context context)
	{
		super();
		this.context = context;
		this.httpClient = new HttpClientUtil(context);
		tokenBean = ((MyApplication) context.getApplicationContext()).getTokenBean();
	}

	public void setPerson_id(String person_id)
	{
		this.person_id = person_id;
	}


	public void getAlbumPhotoDetail(String group_id, int page, int pageSize,
			SocialCallBack taskCallback)
	{
		// Kept in a field that onPostExecute reads, so a still-running task reports to the most
		// recently passed callback.
		this.taskCallBack = taskCallback;
		AlbumPhoto photo = new AlbumPhoto(group_id,page,pageSize);
		photo.execute();
	}

	private class AlbumPhoto extends AsyncTask<Void, Integer, Integer>
	{
		private InitRequest moyuanRequest = null; // 与业务相关
		private CustomProgressDialog dialog = null;
		private int page = 0;

		private AlbumPhoto(String group_id, int page, int pageSize)
		{
			super();
			this.page = page;
			JsonParams j = new JsonParams();
			// The request JSON is built here on the calling thread, with the person_id current at
			// this moment.
			JSONObject jsonObject = j.getGroupFansInfo(group_id, page, pageSize, "creater",AlbumCreateListControl.this.person_id);
			moyuanRequest = new InitRequest("groups_person", "getGroupMember",
					jsonObject);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new CustomProgressDialog(context);
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			dialog.setCancelable(false);
			dialog.setMessage(R.string.is_getting_photo_list);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			String responed = getDataFromHttp(moyuanRequest);
			return analyData(responed);
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			dialog.dismiss();
			if (taskCallBack != null)
			{
				// hasMore is page < pages: page 1 of 3 gives true, page 3 of 3 false; a failed
				// token leaves pages 0, so false. tempList is still null if no parse has got past
				// the empty check.
				taskCallBack.taskCallBack(result, page < pages, tempList);
			}
		}
	}

	/**
	 * @Title: analyData 
	 * @Description: TODO解析数据
	 * @param 	responed
	 * @return int    返回类型
	 */
	private int analyData(String responed)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(responed);
			JSONObject pageJson = jsonObject.getJSONObject("pageparam");
			pages = ExceptionHelper.formatNum(
					pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);

			// Returns 2 for an empty result before tempList is touched, so the previous list is
			// kept; 8 means success and 1 any exception, including a reply that is not JSON.
			if (pages == 0 && sums == 0)
			{
				return 2;
			}
			if (tempList == null)
			{
				tempList = new ArrayList<AttentionBean>();
			}
			else
			{
				tempList.clear();
			}
			System.out.println("服务端返回的数据为-------->>：" +jsonObject.getJSONArray("data"));
			
			JSONArray array = jsonObject.getJSONArray("data");
			int len = array.length();
			for (int i = 0; i < len; i++)
			{
				// group_person_detail holds a JSON string that is parsed again; count_list below
				// is handled the same way.
				String group_person_detail = ((JSONObject) array.get(i)).getString("group_person_detail");
				JSONObject jsonObject2 = new JSONObject(group_person_detail);
				String personId = jsonObject2.optString("personId");
				String person_iname = jsonObject2.optString("person_iname");
				String person_sex = jsonObject2.optString("person_sex");
				String person_signature = jsonObject2.optString("person_signature");
				String person_pic = jsonObject2.optString("person_pic");
				String person_company = jsonObject2.optString("person_company");
				String person_zw = jsonObject2.optString("person_zw");
				String trade_job_desc = jsonObject2.optString("trade_job_desc");
				String person_nickname = jsonObject2.optString("person_nickname");
				String rel = jsonObject2.optString("rel");
				String count_list = jsonObject2.optString("count_list");
				// optString gives "" for a missing count_list, and parsing "" throws, so the whole
				// call returns 1.
				JSONObject jsonObject3 = new JSONObject(count_list);
				String follow_count = jsonObject3.optString("follow_count");
				String fans_count = jsonObject3.optString("fans_count");
				PersonSession per = new PersonSession();
				per.setPersonId(personId);
				per.setPerson_iname(person_iname);
				per.setPerson_sex(person_sex);
				per.setPerson_signature(person_signature);
				per.setPic(person_pic);
				per.setPerson_company(person_company);
				per.setPerson_nickname(person_nickname);
				per.setPerson_zw(person_zw);
				per.setTrade_job_desc(trade_job_desc);
				per.setRel(rel);				
				//解决json解析fans_count,follow_count是空串的问题
				if("".equals(fans_count))fans_count="0";
				if("".equals(follow_count))follow_count="0";				
				// Empty counts were set to "0" so parseInt succeeds; a non-numeric value throws
				// and returns 1, with items added so far left in tempList.
				per.setFans_count(Integer.parseInt(fans_count));
				per.setFollow_count(Integer.parseInt(follow_count));
				
				/********attentionBean:对专辑内的群成员的信息进行初始化。****************************/
				AttentionBean bean = new AttentionBean(null,personId,person_id,null,per);
				tempList.add(bean);
			}
			
			return 8;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return 1;
	}

	/** 从服务器端获取数据 */
	private String getDataFromHttp(InitRequest request)
	{
		// "access failed" is the token failure reply; it is returned unchanged and then fails JSON
		// parsing in analyData, giving 1.
		String respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
		if (!respondResult.equals("access failed"))
		{// 如果成功
			// Writes the new token into the application-wide tokenBean before the URL is signed
			// with it.
			HttpPostRequest.getAccessToken(respondResult, tokenBean);
			MYHttpApiUrlFactory httpApiUrlFactory = new MYHttpApiUrlFactory(request.op,
					request.function, tokenBean.getSecret(), tokenBean.getAccess_token());
			String url = httpApiUrlFactory.newUrlInstance();
			respondResult = httpClient.sendPostRequest(url, request.jsonObj);
		}
		else
		{
			sums = 0;
			pages = 0;
		}
		return respondResult;
	}

}
