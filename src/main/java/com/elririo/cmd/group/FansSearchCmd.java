/*
 * Fetches the user's followers and reports them as "RES_WHO_ATTENDTION_ME", with "success" and
 * "searchlist". Each element of the reply's "data" array yields an AttentionBean. Its
 * PersonSession is filled from the nested "person_detail" object, that object's "count_list"
 * statistics and its "expert_detail" flag. Blank text fields are replaced with "暂无", and blank
 * counters with "0", before the counters are parsed to int. The list starts empty rather than
 * null, so a non-200 reply still posts an empty list.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.BasicBean;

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
 * 粉丝关注(关注我的人)的cmd
 */
public class FansSearchCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object data) {
		Response res = (Response) data;
		boolean flag = false;
		ArrayList<BasicBean> tempList = new ArrayList<BasicBean>();
		if (res.getHttpCode() == 200) {
			try {
				// 解析JSON
				String mStaus = new String(res.getData(), "UTF-8");
				JSONObject json = new JSONObject(mStaus);
				// getJSONArray needs a real array under "data". If the key is missing or holds
				// another type, it throws and the result is reported as failure.
				JSONArray jsonArray = json.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					// 粉丝列表外部
					String follow_id = jsonObj.optString("follow_id");
					// This value is passed to AttentionBean as its third argument; the follower's
					// own id comes from the nested detail below.
					String loginUserId = jsonObj.optString("follow_personId");
					String addtime = jsonObj.optString("addtime");
					String person_iname = jsonObj.optString("person_iname");

					// 粉丝详细信息
					String person_detail = jsonObj.getString("person_detail");
					JSONObject detailJson = new JSONObject(person_detail);
					String fansId = detailJson.optString("personId");
					String person_sex = detailJson.optString("person_sex");
					String person_pic = detailJson.optString("person_pic");
					String person_signature = detailJson
							.optString("person_signature");
					String person_nickname = detailJson
							.optString("person_nickname");
					String person_zw = detailJson.optString("person_zw");
					String trade_job_desc = detailJson
							.optString("trade_job_desc");
					String rel = detailJson.optString("rel");
					String person_gznum = detailJson.optString("person_gznum");

					String person_company = detailJson
							.optString("person_company");

					// 用户统计
					String count_list = detailJson.optString("count_list");
					// "count_list" is read with optString, so a missing key gives "", and new
					// JSONObject("") throws, which also fails the whole result. The same holds for
					// "expert_detail" below.
					JSONObject countJson = new JSONObject(count_list);

					String fans_count = countJson.optString("fans_count");
					String follow_count = countJson.optString("follow_count");
					String publish_count = countJson.optString("publish_count");
					String answer_count = countJson.optString("answer_count");

					String groups_count = countJson.optString("groups_count");
					String question_count = countJson.optString("question_count");
					String letter_count = countJson.optString("letter_count");

					String expert_detail = detailJson.optString("expert_detail");
					JSONObject expertJson = new JSONObject(expert_detail);
					String is_expert = expertJson.optString("is_expert");

					// These four display fields fall back to "暂无", so the bean never holds an
					// empty string for them.
					if ("".equals(person_zw) || person_zw == null) {
						person_zw = "暂无";
					}
					if ("".equals(trade_job_desc) || trade_job_desc == null) {
						trade_job_desc = "暂无";
					}
					if ("".equals(person_signature) || person_signature == null) {
						person_signature = "暂无";
					}
					if ("".equals(person_iname) || person_iname == null) {
						person_iname = "暂无";
					}
					// 保存粉丝bean
					PersonSession per = new PersonSession();
					per.setPerson_gznum(person_gznum);
					per.setPersonId(fansId);
					per.setPerson_iname(person_iname);
					per.setPerson_sex(person_sex);
					per.setPerson_signature(person_signature);
					per.setPic(person_pic);
					per.setPerson_company(person_company);
					per.setPerson_nickname(person_nickname);
					per.setPerson_zw(person_zw);
					per.setTrade_job_desc(trade_job_desc);
					per.setRel(rel);
					per.setIs_expert(is_expert);

					// Blank counters become "0" so that parseInt has a number. For example,
					// "fans_count":"" becomes 0, but a non-numeric value such as "12a" still
					// throws NumberFormatException and fails the whole result.
					if ("".equals(fans_count)) {
						fans_count = "0";
					}
					if ("".equals(follow_count)) {
						follow_count = "0";
					}
					if ("".equals(publish_count)) {
						publish_count = "0";
					}
					if ("".equals(answer_count)) {
						answer_count = "0";
					}
					if ("".equals(groups_count)) {
						groups_count = "0";
					}
					if ("".equals(question_count)) {
						question_count = "0";
					}
					if ("".equals(letter_count)) {
						letter_count = "0";
					}

					per.setFans_count(Integer.parseInt(fans_count));

					per.setFollow_count(Integer.parseInt(follow_count));

					per.setPublish_count(Integer.parseInt(publish_count));

					per.setAnswer_count(Integer.parseInt(answer_count));

					per.setQuestion_count(Integer.parseInt(question_count));

					per.setGroups_count(Integer.parseInt(groups_count));

					per.setLetter_count(Integer.parseInt(letter_count));

					// 保存
					AttentionBean fansBeann = new AttentionBean(follow_id,
							fansId, loginUserId, addtime,per);
					tempList.add(fansBeann);

				}
				// This line is reached only after every element has parsed without an exception.
				flag = true;
			} catch (Exception e) {
				// Entries parsed before the failure stay in tempList and are still posted under
				// "searchlist", alongside success false.
				flag = false;
				e.printStackTrace();
			}

		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", flag);
		map.put("searchlist", tempList);
		addComplexResult(new Notification("RES_WHO_ATTENDTION_ME",res.getMeditorName(),map));

	}

	@Override
	public void sendRequest(INotification notification) {
		// This uses the same module and action as AttentionSearchCmd. The parameters come
		// unchanged from the notification's JSONObject.
		ElanwHttpRequest request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_follow_rel", "new_get_follow_list"), this, notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject)notification.getObj()));
		sendHttpRequest(request);

	}

}
