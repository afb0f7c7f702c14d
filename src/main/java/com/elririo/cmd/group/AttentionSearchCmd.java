/*
 * Fetches the list of people the user follows and reports it as "RES_ME_ATTENDTION_WHO", with
 * "success" and "searchlist". For each entry in the reply's "data" array, it reads the follow
 * record, then the nested "person_detail" and "expert_detail" JSON strings. Selected fields go
 * into a PersonSession, which is wrapped in an AttentionBean. On a non-200 reply, "searchlist" is
 * null.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的关注(我关注的人)的cmd
 */
public class AttentionSearchCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		ArrayList<AttentionBean> beanarray = null;
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				beanarray = new ArrayList<AttentionBean>();
				String mStaus = new String(res.getData(), "UTF-8");

				// 解析json串
				JSONObject js = new JSONObject(mStaus);
				// "data" is read as a string and then reparsed. A missing key gives "", which
				// makes the JSONArray constructor throw, so the result is reported as failure.
				JSONArray array = new JSONArray(js.optString("data"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.optJSONObject(i);
					String follow_id = json.optString("follow_id");
					String personId = json.optString("personId");
					String addtime = json.optString("addtime");
					// getString throws when "person_detail" is absent, which aborts the whole loop
					// rather than skipping the entry.
					String person_detail = json.getString("person_detail");
					JSONObject detailjson = new JSONObject(person_detail);
					// This personId comes from the nested detail, so it is the followed person;
					// the outer personId read above is a separate value.
					String follow_Id = detailjson.optString("personId");
					String person_iname = detailjson.optString("person_iname");
					String person_pic = detailjson.optString("person_pic");
					String rel = detailjson.optString("rel");
					String trade_job_desc = detailjson.optString("trade_job_desc");
					// optString returns "" for a missing key, and that case gets a fixed
					// placeholder string instead.
					if ("".equals(trade_job_desc) || trade_job_desc == null) {
						trade_job_desc = "\ufffd\ufffd\ufffd\ufffd";
					}

					String expert_detail = detailjson.getString("expert_detail");
					JSONObject expertjson = new JSONObject(expert_detail);
					String is_expert = expertjson.optString("is_expert");

					// 保存
					PersonSession psbean = new PersonSession();
					psbean.setRel(rel);
					psbean.setTrade_job_desc(trade_job_desc);
					psbean.setIs_expert(is_expert);
					psbean.setPic(person_pic);
					psbean.setPerson_iname(person_iname);
					// The arguments are, in order: follow record id, followed person id, outer
					// personId, add time, and the session. The same session is also attached
					// through setPersionSession.
					AttentionBean attbean = new AttentionBean(follow_id,
							follow_Id, personId, addtime,psbean);
					attbean.setPersionSession(psbean);

					beanarray.add(attbean);

				}
				// This line is reached only after every entry has parsed, so success means the
				// list is complete.
				flag = true;
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("searchlist", beanarray);
		addComplexResult(new Notification("RES_ME_ATTENDTION_WHO",res.getMeditorName(),map));
	

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_follow_rel", "new_get_follow_list"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);

	}

}
