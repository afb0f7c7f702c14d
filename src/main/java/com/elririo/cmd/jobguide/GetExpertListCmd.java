/*
 * Fetches a list of experts and posts it as RES_GET_EXPERT_LIST_TASK, with a success flag and a
 * list of AttentionBean objects, each wrapping a PersonSession. sendRequest stores the
 * notification's JSON object as the request parameters, then runs the parent's send and load
 * steps. handleCompleted later receives the Response and turns the JSON array body into the list.
 * The constructor turns on cache reading in the parent before any request is made.
 */
package com.elririo.cmd.jobguide;

import com.elririo.cmd.SingleBaseComplexCmd;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取专家列表接口
 * 
 * @返回值 json
 */
public class GetExpertListCmd extends SingleBaseComplexCmd {

	public GetExpertListCmd(String op, String func, String sendCmd, String recvCmd, String mediatorName) {
		super(op, func, sendCmd, recvCmd, mediatorName);
		super.setReadCache(true);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		ArrayList<BasicBean> arrayList = null;
		// A status other than 200 skips parsing, so the map carries success false and a null list.
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");
				// The list stays null when StringUtil.uselessResult flags the body. A body that
				// passes this check but holds an empty array gives an empty list with success
				// true.
				if (!StringUtil.uselessResult(result)) {
					arrayList = new ArrayList<BasicBean>();
					JSONArray array = new JSONArray(result);
					for (int j = 0; array != null && j < array.length(); j++) {
						JSONObject jsonObj = array.optJSONObject(j);
						String personid = jsonObj.optString("personid");
						String person_iname = jsonObj.optString("person_iname");
						String person_pic = jsonObj.optString("person_pic");
						String good_at = jsonObj.optString("good_at");
						String person_zw = jsonObj.optString("person_zw");
						String person_gznum = jsonObj.optString("person_gznum");
						String is_expert = jsonObj.optString("is_expert");
						String rel = jsonObj.optString("rel");

						// The four count fields fall back to "0" through formatString before
						// parseInt. A value such as "12a" throws NumberFormatException, and the
						// catch sets success false. The list is still posted and keeps the entries
						// added before the failing record.
						String publish_count = StringUtil.formatString(jsonObj.optString("publish_count"), "0");
						String answer_count = StringUtil.formatString(jsonObj.optString("answer_count"), "0");
						String fans_count = StringUtil.formatString(jsonObj.optString("fans_count"), "0");
						String groups_count = StringUtil.formatString(jsonObj.optString("groups_count"), "0");

						PersonSession per = new PersonSession();
						per.setPersonId(personid);
						per.setPerson_iname(person_iname);
						per.setPic(person_pic);
						per.setGood_at(good_at);
						per.setPerson_zw(person_zw);
						per.setPerson_gznum(person_gznum);
						per.setPublish_count(Integer.parseInt(publish_count));
						per.setAnswer_count(Integer.parseInt(answer_count));
						per.setFans_count(Integer.parseInt(fans_count));
						per.setGroups_count(Integer.parseInt(groups_count));
						per.setCount(Integer.parseInt(groups_count));

						per.setIs_expert(is_expert);
						per.setRel(rel);
						// The bean is built only from the person id and the PersonSession; its
						// other three arguments are empty strings.
						AttentionBean bean = new AttentionBean("", "", personid, "", per);
						arrayList.add(bean);
					}
					success = true;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("list", arrayList);
		this.addComplexResult(new Notification("RES_GET_EXPERT_LIST_TASK", response.getMeditorName(), hashMap));
	}

	@Override
	public void sendRequest(INotification notification) {
		// The cast runs outside the try, so a notification whose object is not a JSONObject throws
		// ClassCastException to the caller.
		JSONObject params = (JSONObject) notification.getObj();
		super.setJsonParams(params);
		try {
			// Parameters must be set before sending. Exceptions from the send or load step are
			// printed and swallowed.
			super.sendRequest(notification);
			super.loadData(notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
