/*
 * Posts a group-article search and builds a SearchTopicBean from each element of the reply's
 * "data" array. The list and a success flag go out as "RES_SEARCH_TOPIC". A non-200 reply or a
 * parse failure still sends a notification, with success false.
 */
package com.elririo.cmd.group;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.main.bean.SearchTopicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索小组
 */
public class SearchGroupCmd extends BaseComplexCmd {

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		boolean success = false;
		ArrayList<SearchTopicBean> tempList = new ArrayList<SearchTopicBean>();
		if (response.getHttpCode() == 200) {
			try {
				String result = new String(response.getData(), "UTF-8");

				if (!StringUtil.formatString(result)) {
					JSONObject json = new JSONObject(result);
					// optString returns "" when "data" is missing, and the formatString check
					// below then skips the loop.
					String temp = json.optString("data");

					if (!StringUtil.formatString(temp)) {
						JSONArray array = new JSONArray(temp);
						// Each array element is read field by field and every missing field
						// becomes "", so sparse items still produce beans.
						for (int t = 0; t < array.length(); t++) {
							// optJSONObject gives null for an element that is not an object; the
							// next optString then throws, which ends parsing and leaves success
							// false.
							JSONObject object = array.optJSONObject(t);
							String article_id = object.optString("article_id");
							String cat_id = object.optString("cat_id");
							String qi_id = object.optString("qi_id");
							String own_id = object.optString("own_id");
							String title = object.optString("title");
							String thumb = object.optString("thumb");
							String utime = object.optString("utime");
							String status = object.optString("status");
							String v_cnt = object.optString("v_cnt");
							String c_cnt = object.optString("c_cnt");
							String like_cnt = object.optString("like_cnt");
							String sysUpdatetime = object
									.optString("sysUpdatetime");
							String last_comment_time = object
									.optString("last_comment_time");
							String itime = object.optString("itime");
							String ctime = object.optString("ctime");
							String summary = object.optString("summary");
							String media = object.optString("media");
							String ctime_date = object.optString("ctime_date");

							SearchTopicBean topicBean = new SearchTopicBean(
									article_id, cat_id, qi_id, own_id, title,
									thumb, utime, status, v_cnt, c_cnt,
									like_cnt, sysUpdatetime, last_comment_time,
									itime, ctime, summary, media, ctime_date);
							tempList.add(topicBean);
						}
					}
					// Success is true once the outer object parses, even when "data" held no
					// items, so an empty list means a search with no hits.
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
			}

		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("success", success);
		// The key is the lower-case "templist"; readers must use exactly that spelling.
		hashMap.put("templist", tempList);
		addComplexResult(new Notification("RES_SEARCH_TOPIC", response
				.getMeditorName(), hashMap));

	}

	@Override
	public void sendRequest(INotification notification) {
		ElanwHttpRequest request = new ElanwHttpRequest(
				ServerConfig.rebuildApiUrl("groups", "getGroupArticle"), this,
				notification);
		request.setType(HTTP_TYPE.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		sendHttpRequest(request);
	}

}
