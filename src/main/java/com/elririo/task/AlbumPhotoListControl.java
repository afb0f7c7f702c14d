/*
 * Loads one page of a group's member list in the background and hands the parsed members to a
 * SocialCallBack. getAlbumPhotoDetail stores the callback and starts the inner AsyncTask. That
 * task's constructor builds the request from person_id, so setPerson_id must be called first. The
 * task shows a blocking progress dialog, fetches over HTTP (renewing the access token first when
 * needed) and parses the reply into tempList, pages and sums. It then reports a status code,
 * whether more pages remain, and the list. Those three fields are written on the background
 * thread, read in onPostExecute, and shared by every task this instance starts.
 */
package com.elririo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.SocialCallBack;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumPhotoListControl 
{

	/**
	 * Replaced on every getAlbumPhotoDetail call, and onPostExecute reads it only when a task
	 * finishes, so overlapping requests all report to the most recent callback.
	 */
	private SocialCallBack taskCallBack;

	/**
	 * Total member count from the last reply's pageparam; zeroed together with pages when token
	 * renewal fails.
	 */
	private int sums = 0;

	/**
	 * Page count from the last reply; onPostExecute compares it with the requested page to build
	 * the has-more flag.
	 */
	private int pages = 0;

	/**
	 * Reused across requests: cleared rather than replaced before each non-empty parse, so the
	 * callback gets the same list object each time. It stays null until a reply with a non-zero
	 * page count or sum arrives, and a status-2 reply leaves it untouched.
	 */
	private ArrayList<AttentionBean> tempList = null;

	private Context context;// 上下文

	private HttpClientUtil httpClient;// HttpClientUtil

	private AccessTokenBean tokenBean;

	private String person_id;

	
	public AlbumPhotoListControl(Context context) 
	{
		this.context = context;
		httpClient = new HttpClientUtil(context);
		tokenBean = ((MyApplication)context.getApplicationContext()).getTokenBean();
	}

	/**
	 * 发出获取圈子成员列表的请求，结果通过回调返回
	 * @param groupId	圈子ID
	 * @param page		页码
	 * @param numbers	返回条数（请求中固定为25）
	 * @param task		结果回调
	 * 
	 */
	public void getAlbumPhotoDetail(String groupId, int page, int numbers, SocialCallBack task)
	{
		this.taskCallBack = task;
		// Each call builds and starts a new task, since an AsyncTask instance can be executed only
		// once.
		new AlbumPhoto(groupId, page, numbers).execute();
	}


	//外部传入person_id
	public void setPerson_id(String person_id) 
	{
		this.person_id = person_id;
	}

	/**
	 * 结果解析
	 * @param responed 	服务器返回的结果
	 * 
	 */
	private int analyData(String responed) 
	{
		// Status codes: 1 for any parse failure, 2 for a valid reply whose pages and sums are both
		// zero, and 4 (max + 3) once items are parsed.
		int max = 1;
		int status = 1;

		try 
		{
			JSONObject jsonObject = new JSONObject(responed);

			JSONObject pageJson = jsonObject.getJSONObject("pageparam");

			pages = ExceptionHelper.formatNum(pageJson.getString("pages"), 0);
			sums = ExceptionHelper.formatNum(pageJson.getString("sums"), 0);
			
			status = 2;
			if (pages != 0 || sums != 0) 
			{
				PersonSession per = null;
				AttentionBean bean = null;

				if (tempList == null) 
				{
					tempList = new ArrayList<AttentionBean>();
				}
				else 
				{
					tempList.clear();
				}

				JSONArray array = jsonObject.getJSONArray("data");

				int lenth = array.length();
				for (int i = 0; i < lenth; i++) 
				{
					JSONObject jsonItem = array.getJSONObject(i);

					String group_person_detail = jsonItem.getString("group_person_detail");
					// The member detail and its count_list arrive as JSON text inside strings, so
					// each is parsed a second time.
					JSONObject jsonObject2 = new JSONObject(group_person_detail);

					String personId = jsonObject2.optString("personId");					//子项用户-uid
					String person_iname = jsonObject2.optString("person_iname");			//子项用户-昵称
					String person_sex = jsonObject2.optString("person_sex");				//子项用户-性别
					String person_signature = jsonObject2.optString("person_signature");    //子项用户-个性签名
					String person_pic = jsonObject2.optString("person_pic");				//子项用户-头像
					String person_company = jsonObject2.optString("person_company");		//子项用户-公司
					String person_zw = jsonObject2.optString("person_zw");    				//子项用户-职位
					String trade_job_desc = jsonObject2.optString("trade_job_desc");
					String person_nickname = jsonObject2.optString("person_nickname");
					String rel = jsonObject2.optString("rel");
					String person_gznum = jsonObject2.optString("person_gznum");			//子项用户-关注个数

					String count_list = jsonObject2.optString("count_list");
					JSONObject jsonObject3 = new JSONObject(count_list);

					String follow_count = jsonObject3.optString("follow_count");
					String fans_count = jsonObject3.optString("fans_count");//被关注
					String letter_count = jsonObject3.optString("letter_count");
					String publish_count = jsonObject3.optString("publish_count");
					String answer_count = jsonObject3.optString("answer_count");
					String groups_count = jsonObject3.optString("groups_count");
					String question_count = jsonObject3.optString("question_count");

					JSONObject jsonObject4 = jsonObject2.optJSONObject("expert_detail");

					String is_expert = jsonObject4.optString("is_expert");//是否是专家 1, 是  0, 否
					String good_at = jsonObject4.optString("good_at");//子项用户-职业擅长
					// optString gives an empty string for a missing count, so it becomes "0"
					// before Integer.parseInt below. Any other non-numeric count still throws and
					// makes the whole reply status 1.
					if("".equals(fans_count)){

						fans_count = "0";
					}
					if("".equals(follow_count)){
						follow_count = "0";
					}
					if("".equals(letter_count)){
						letter_count = "0";
					}
					if("".equals(publish_count)){
						publish_count = "0";
					}
					if("".equals(answer_count)){
						answer_count = "0";
					}
					if("".equals(groups_count)){
						groups_count = "0";
					}
					if("".equals(question_count)){
						question_count = "0";
					}
					per = new PersonSession();
					per.setPerson_gznum(person_gznum);
					per.setPersonId(personId);
					per.setPerson_iname(person_iname);
					per.setPerson_sex(person_sex);
					per.setPerson_signature(person_signature);
					per.setPic(person_pic);
					per.setPerson_company(person_company);
					per.setPerson_nickname(person_nickname);
					per.setPerson_zw(person_zw);
					per.setTrade_job_desc(trade_job_desc);
					per.setIs_expert(is_expert);
					per.setRel(rel);
					per.setFans_count(Integer.parseInt(fans_count));
					per.setFollow_count(Integer.parseInt(follow_count));
					per.setGood_at(good_at);
					per.setPublish_count(Integer.parseInt(publish_count));
					per.setAnswer_count(Integer.parseInt(answer_count));
					per.setGroups_count(Integer.parseInt(groups_count));
					per.setQuestion_count(Integer.parseInt(question_count));
					per.setLetter_count(Integer.parseInt(letter_count));
					// Each bean pairs the member's id with the person_id set on this control.
					bean = new AttentionBean(null, personId, person_id, null, per);

					tempList.add(bean);
				}

				status = max + 3;


			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure reports 1, and items already added before the failure stay in tempList.
			status = max ;
		}

		return status;
	}

	/**
	 * 从HTTP获取数据
	 */
	private String getDataFromHttp(InitRequest initRequest) {
		String respondResult = "";//服务器返回结果

		// When the stored token is judged invalid, a new one is requested first. On the literal
		// reply "access failed", the counts are reset and that string is returned; analyData
		// cannot parse it as JSON, so the task reports status 1.
		if (HttpPostRequest.AccessFailed(tokenBean)) 
		{
			respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
			if(respondResult.equals("access failed")) 
			{
				sums = 0;
				pages = 0;
				return respondResult;
			}
			// Must run before the URL below is built, because that URL reads the secret and access
			// token from tokenBean.
			HttpPostRequest.getAccessToken(respondResult, tokenBean);
		}

		respondResult = httpClient.sendPostRequest(
				new MYHttpApiUrlFactory(initRequest.op, initRequest.function,  
						tokenBean.getSecret(), tokenBean.getAccess_token()).newUrlInstance(), initRequest.jsonObj);
		return respondResult;
	}

	/**
	 * 获取圈子成员列表任务内部类
	 * 
	 */
	private class AlbumPhoto extends AsyncTask<Void, Integer, Integer> 
	{
		private InitRequest moyuanRequest = null;// InitRequest

		private CustomProgressDialog dialog = null;// 数据请求对话框

		private int page = 0;
		
		/**
		 * 构造方法 <默认构造函数> 
		 */
		private AlbumPhoto(String groupId, int page, int numbers) 
		{
			this.page = page;
			JsonParams jsonParams = new JsonParams();
			// The row count is fixed at 25 here; the numbers argument is not used.
			JSONObject params = jsonParams.getGroupFansInfo(groupId, page, 25, "member", person_id);
			moyuanRequest = new InitRequest("groups_person",
					"getGroupMember", params);
		}

		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			dialog = new CustomProgressDialog(context);

			// Not cancelable, so the dialog stays up for the whole request until onPostExecute
			// dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage(R.string.is_getting_photo_list);
			dialog.show();
		}

		
		/**
		 * Runs off the UI thread: the network call and then parsing, returning the status code to
		 * onPostExecute.
		 */
		protected Integer doInBackground(Void... arg0) 
		{
			String responed = "";

			responed = getDataFromHttp(moyuanRequest);
			
			return  analyData(responed);
		}

		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);

			dialog.dismiss();

			if (taskCallBack != null) 
			{
				// hasMore is true while the requested page is below the reported page count; for
				// example, page 1 with 3 pages reports more.
				taskCallBack.taskCallBack(result, page < pages, tempList);
			}
		}
	}
}
