/*
 * Posts a person search and maps each element of the reply's "data" array into a NewAttentionBean.
 * The list and a success flag go out as "RES_SEARCH_FIND_HE". Any parse error marks the whole
 * result failed.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.NewAttentionBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchThCmd extends BaseComplexCmd {
	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		// The list stays null unless the HTTP code is 200, so readers must handle a null list as
		// well as an empty one.
		ArrayList<NewAttentionBean> searchbean = null;
		// A boxed Boolean is stored in the map; autoboxing gives the same value a primitive would.
		Boolean success = false;
		if (response.getHttpCode() == 200) {
			try {
				// The list is created before parsing, so after a mid-loop failure the map holds a
				// partial list alongside success false.
				searchbean = new ArrayList<NewAttentionBean>();
				String result = new String(response.getData(), "UTF-8");
				JSONObject json = new JSONObject(result);
				// A missing "data" gives "", which JSONArray rejects by throwing, so success
				// becomes false.
				JSONArray array = new JSONArray(	json.optString("data"));
				for (int i = 0; i < array.length(); i++) {
					NewAttentionBean bean = new NewAttentionBean();

					// getJSONObject throws on a non-object element, which stops the loop and fails
					// the whole result.
					JSONObject jsonbean = array.getJSONObject(i);
					String personId = jsonbean.optString("personId");
					String yl_person_flag = jsonbean
							.optString("yl_person_flag");
					String send_mail_flag=jsonbean.optString("send_mail_flag");
					String person_iname = jsonbean.optString("person_iname");
					String person_sex = jsonbean.optString("person_sex");  
					String age = jsonbean.optString("age");
					String person_zw=jsonbean.optString("person_zw");
					String person_job_now = jsonbean.optString("person_job_now");
					String person_gznum = jsonbean.optString("person_gznum");
					String person_pic = jsonbean.optString("person_pic");
					String rel = jsonbean.optString("rel");
					String is_expert = jsonbean.optString("is_expert");
					String same_school = jsonbean.optString("same_school");
					String same_city = jsonbean.optString("same_city");
					String same_hka = jsonbean.optString("same_hka");
					
					bean.setPersonId(personId);
					bean.setYl_person_flag(yl_person_flag);
					bean.setSend_mail_flag(send_mail_flag);
					bean.setPerson_iname(person_iname);
					bean.setPerson_sex(person_sex);
					bean.setAge(age);
					bean.setPerson_zw(person_zw);
					bean.setPerson_job_now(person_job_now);
					bean.setPerson_gznum(person_gznum);
					bean.setPerson_pic(person_pic);
					bean.setRel(rel);
					// The same "rel" value fills both the rel and is_rel properties.
					bean.setIs_rel(rel);
					bean.setIs_expert(is_expert);
					bean.setSame_school(same_school);
					bean.setSame_city(same_city);
					bean.setSame_hka(same_hka);
					
					searchbean.add(bean);
				}
				success = true;
			} catch (Exception e) {
				success = false;
				// The stack trace is printed and the partial list is kept.
				e.printStackTrace();
			}

		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		hashMap.put("searchlist", searchbean);
		addComplexResult(new Notification("RES_SEARCH_FIND_HE", response
				.getMeditorName(), hashMap));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig
				.rebuildApiUrl("yl_es_person", "busi_yl_person_search"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}
}
