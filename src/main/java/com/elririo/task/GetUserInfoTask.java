/*
 * Fetches one user's profile through the AbsDataControl request cycle and mirrors it into a
 * PersonSession and SharedPreferences. setUserId has to run before initMoyuanRequest builds the
 * request, because user_id starts as an empty string. analyData parses the reply, fills the
 * session and preferences field by field, records success in isResult and returns a state.
 * dataLoadingFinished receives that state and, only for 4, hands isResult and the filled session
 * to the TaskCallBack. No list data is kept; the pull-down view only has its header cleared when
 * loading starts.
 */
package com.elririo.task;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.elririo.connect.AbsDataControl;
import com.elririo.connect.JsonParams;
import com.elririo.customview.PullDownView;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.basic.data.InitRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoTask extends  AbsDataControl  {

	/**
	 * Passed to JsonParams.findPersonInfo each time the request is built; stays empty until
	 * setUserId is called.
	 */
	private String user_id = "";
	private Context context;
	/**
	 * Filled in place by analyData and passed back through taskCallBack, so the caller gets the
	 * same object it supplied.
	 */
	private PersonSession session;
	/**
	 * Written by analyData and read by dataLoadingFinished; it becomes true only after every field
	 * and count has parsed.
	 */
	private boolean isResult = false;
	private PullDownView pulldownView;
	private TaskCallBack taskCallBack;
	
	public GetUserInfoTask(PullDownView pulldownview,
			BaseAdapter dataadapter, Activity context, PersonSession session
			,TaskCallBack taskCallBack) {
		super(pulldownview, dataadapter, context);
		this.context = context;
		this.session = session;
		this.taskCallBack = taskCallBack;
		this.pulldownView = pulldownview;
	}

	public void setUserId(String user_id){
		this.user_id = user_id;
	}
	
	@Override
	public InitRequest initMoyuanRequest() {
		// user_id is read at this moment, so calling setUserId later only affects the next request
		// built.
		return new InitRequest("zd_person","new_get_person_common_detail",JsonParams.findPersonInfo(user_id));
	}

	@Override
	public int analyData(String responed) {
		int state = 0;
		try {
			// Each field goes to the session and to preferences as soon as it is read. A missing
			// key throws JSONException part way through, so the fields before it are already
			// updated and the later ones keep their old values.
			JSONObject jsonObject = new JSONObject(responed);
			String person_iname = jsonObject.getString("person_iname");
			session.setPerson_iname(person_iname);
			System.out.println("当前用户的姓名为："+person_iname);
			SharedPreferencesHelper.putString(context, "person_iname", person_iname);
			String person_sex = jsonObject.getString("person_sex");
			session.setPerson_sex(person_sex);
			System.out.println("当前用户的性别为："+person_sex);
			SharedPreferencesHelper.putString(context, "person_sex", person_sex);
			String person_email = jsonObject.getString("person_email");
			session.setPerson_email(person_email);
			System.out.println("当前用户的账号为："+person_email);
			SharedPreferencesHelper.putString(context, "person_email", person_email);
			String trade_job_desc = jsonObject.getString("trade_job_desc");
			session.setTrade_job_desc(trade_job_desc);
			System.out.println("当前用户的行业为："+trade_job_desc);
			SharedPreferencesHelper.putString(context, "trade_job_desc", trade_job_desc);
			String person_zw = jsonObject.getString("person_zw");
			session.setPerson_zw(person_zw);
			System.out.println("当前用户的职位为："+person_zw);
			SharedPreferencesHelper.putString(context, "person_zw", person_zw);
			String person_signature = jsonObject.getString("person_signature");
			session.setPerson_signature(person_signature);
			System.out.println("当前用户的签名为："+person_signature);
			SharedPreferencesHelper.putString(context, "person_signature", person_signature);
			String person_nickname = jsonObject.getString("person_nickname");
			session.setPerson_nickname(person_nickname);
			System.out.println("当前用户的昵称为："+person_nickname);
			SharedPreferencesHelper.putString(context, "person_nickname", person_nickname);
			String person_pic = jsonObject.getString("person_pic");
			session.setPic(person_pic);
			System.out.println("当前用户的头像为："+person_pic);
			SharedPreferencesHelper.putString(context, "person_pic", person_pic);
			String person_company = jsonObject.getString("person_company");
			session.setPerson_company(person_company);
			System.out.println("当前用户的公司为："+person_company);
			SharedPreferencesHelper.putString(context, "person_company", person_company);
			// count_list is read as a string and then parsed again as its own JSON object, which
			// holds the three counters.
			String countList = jsonObject.getString("count_list");
			JSONObject countJson = new JSONObject(countList);
			String fans_count = countJson.getString("fans_count");
			// An empty count becomes "0" so Integer.valueOf can parse it. Any other non-numeric
			// text throws NumberFormatException, which is caught below like a JSONException.
			if("".equals(fans_count)){
				fans_count="0";
			}
			session.setFans_count(Integer.valueOf(fans_count));
			System.out.println("当前用户的粉丝数量为："+fans_count);
			// Preferences keep the count as text, after an empty value has become "0"; the session
			// keeps the same value as an Integer.
			SharedPreferencesHelper.putString(context, "fans_count", fans_count);
			String follow_count = countJson.getString("follow_count");
			if("".equals(follow_count)){
				follow_count="0";
			}
			session.setFollow_count(Integer.valueOf(follow_count));
			System.out.println("当前用户的关注数量为："+follow_count);
			SharedPreferencesHelper.putString(context, "follow_count", follow_count);
			String letter_count = countJson.getString("letter_count");
			if("".equals(letter_count)){
				letter_count="0";
			}
			session.setLetter_count(Integer.valueOf(letter_count));
			System.out.println("当前用户的私信数量为："+letter_count);
			SharedPreferencesHelper.putString(context, "letter_count", letter_count);
			isResult = true;
			// 4 is the only state that makes dataLoadingFinished call back; both catch blocks
			// return 1 instead.
			state = 4;
		} catch (JSONException e) {
			isResult = false;
			state = 1;
		} catch (NumberFormatException e) {
			isResult = false;
			state = 1;
		}
		return state;
	}

	@Override
	public void dataPreRefresh() {}

	@Override
	public void dataPreLoadMore() {}

	@Override
	public void prepareStartDataTask() {
		// Resets the inherited paging counters and marks the task as Loading before the pull-down
		// view prepares its first load.
		super.page = 0;
		super.pages = 0;
		super.sums = 0;
		pulldownView.setHeaderEmpty();
		super.taskState = Loading;
		pulldownView.prepareToInit();
	}

	@Override
	public void dataLoadingFinished(int state) {
		// Only state 4 reaches the callback. For 0, 1 and 3 nothing happens, so a failed fetch
		// never calls taskCallBack at all.
		switch (state) {
		case 4:
			if(taskCallBack!=null){
				taskCallBack.taskCallBack(isResult, session);
			}
			break;
		case 1:
		case 0:
		case 3:
			break;
		}
	}

}
