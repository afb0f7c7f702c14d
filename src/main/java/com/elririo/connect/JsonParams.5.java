package com.elririo.connect;

import android.text.TextUtils;
import android.util.Log;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {

	public static JSONObject getByPerson(String perid) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", perid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject makeUpdateJSON(HashMap<String, String> updateMap,
			String uId) {
		JSONObject jsonRequest = new JSONObject();

		try {
			JSONObject jsonInfo = new JSONObject();
			Set<Map.Entry<String, String>> set = updateMap.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			JSONArray jsonArr = new JSONArray();
			while (it.hasNext()) {
				Map.Entry<String, String> me = it.next();
				JSONObject jsonOb = new JSONObject();
				jsonOb.put("columnName", me.getKey());
				jsonOb.put("columnValue", me.getValue());
				jsonArr.put(jsonOb);
			}
			jsonInfo.put("personId", uId);
			jsonInfo.put("update", jsonArr);
			jsonInfo.put("where", "id=" + uId);
			jsonRequest.put("param", jsonInfo);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return jsonRequest;
	}

	public static JSONObject makeUpdateJSON2(HashMap<String, String> updateMap,
			String uId) {
		JSONObject jsonRequest = new JSONObject();

		try {
			JSONObject jsonInfo = new JSONObject();
			Set<Map.Entry<String, String>> set = updateMap.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			JSONArray jsonArr = new JSONArray();
			while (it.hasNext()) {
				Map.Entry<String, String> me = it.next();
				JSONObject jsonOb = new JSONObject();
				jsonOb.put("columnName", me.getKey());
				jsonOb.put("columnValue", me.getValue());
				jsonArr.put(jsonOb);
			}
			jsonInfo.put("personId", uId);
			jsonInfo.put("update", jsonArr);
			jsonInfo.put("where", "id=" + uId);
			jsonRequest.put("param", jsonInfo);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return jsonRequest;
	}

	public static JSONObject awardJSON(String uid) {
		JSONObject json = new JSONObject();
		try {
			json.put("personId", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject schoolJson(String cityId, String level, String uId) {
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("regionId", cityId);
			jsonOb.put("regionType", level);
			jsonOb.put("userId", uId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	public static JSONObject delOrder(String id) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("subscribeId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	public static JSONObject getOrderList(String uId, int page) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personId", uId);
			jsonObj.put("pageIndex", page);
			jsonObj.put("pageSize", StringUtil.PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	public static JSONObject addOrder(String uId, String sId, String sname,
			String cId, String cName, String regionId, String regionStr,
			int subscribeType, int orderType) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personId", uId);
			jsonObj.put("sId", sId);
			jsonObj.put("sname", sname);
			jsonObj.put("cId", cId);
			jsonObj.put("cname", cName);
			jsonObj.put("regionId", regionId);
			jsonObj.put("regionStr", regionStr);
			jsonObj.put("subscribeType", subscribeType);
			jsonObj.put("orderType", orderType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * 查询更新的检查
	 * 
	 * @param clientName
	 * @return
	 */
	public static JSONObject checkVersion(String clientName) {
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("clientName", clientName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("info", jsonOb.toString());
		return jsonOb;

	}

	/**
	 * 邮筒json
	 * 
	 * @param mailId
	 * @param uId
	 * @param uName
	 * @return
	 */
	public static JSONObject mailBox(String mailId, String uId, String uName) {
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("person_id", uId);
			jsonOb.put("person_iname", uName);
			jsonOb.put("mail_id", mailId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	/**
	 * 个人邮筒
	 * 
	 * @param page
	 * @param uId
	 * @param uName
	 * @return
	 */
	public static JSONObject pmailboxJSON(int page, String uId, String uName) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", uId);
			json.put("person_uname", uName);
			JSONObject jsonOb = new JSONObject();
			jsonOb.put("page_size", StringUtil.PAGE_SIZE);
			jsonOb.put("page_index", page);
			json.put("pageArr", jsonOb);
			JSONObject newMail = new JSONObject();
			newMail.put("newmail", "0");
			json.put("searchArr", newMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 简历预览
	 * 
	 * @param personId
	 * @return
	 */
	public static JSONObject previewJSON(String personId) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("person_id", personId);
			jsonInfo.put("person_contact_type", "100");
			jsonInfo.put("tradeid", 1000);
			jsonInfo.put("templateName", "ipad");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonInfo;
	}

	/**
	 * 简历預覽
	 * 
	 * @param person_id
	 * @return
	 */
	public static JSONObject companyYulan(String person_id, String comId) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("person_id", person_id);
			jsonInfo.put("roletype", "20");
			jsonInfo.put("role_id", comId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonInfo;
	}

	/**
	 * 获取我的简历
	 * 
	 * @param person_id
	 * @return
	 */
	public static JSONObject getMyResume(String person_id, String comId) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("person_id", person_id);
			jsonInfo.put("roletype", "10");
			jsonInfo.put("role_id", comId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonInfo;
	}

	/**
	 * 更新企业箱
	 * 
	 * @param company_id
	 * @param person_id
	 * @param cmail_id
	 * @return
	 */
	public static JSONObject updateCmailboxNew(String company_id,
			String person_id, String cmail_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("person_id", person_id);
			json.put("cmail_id", cmail_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * 更新推荐
	 */
	public static JSONObject updateTJNew(String recomid) {
		JSONObject json = new JSONObject();
		try {
			json.put("recomid", recomid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 订阅
	public static JSONObject getService(String company_id) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("company_id", company_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonInfo;

	}

	public final static JSONObject uploadPersonMsg(String id, String zw,
			String gznum, String job_now, String company) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id", id);
			JSONObject param = new JSONObject();
			param.put("person_zw", encode(zw));
			param.put("person_gznum", encode(gznum));
			param.put("person_job_now", encode(job_now));
			param.put("person_company", encode(company));
			jsonObject.put("updateArr", param);
			Log.i("info", "updatemsg:" + id + zw + gznum + job_now + company);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final static JSONObject getClassicItemDetail(String id, int page,
			int page_size) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("page", page);
			params.put("page_size", StringUtil.PAGE_SIZE);
			params.put("mobile", "mobile");
			jsonObject.put("conditionArr", params);
			jsonObject.put("file_class_id", id);
			jsonObject.put("type", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final static JSONObject getPersonMsg(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final static JSONObject login(String uname, String pwd) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uname", uname);
			jsonObject.put("password", pwd);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 
	 * @param username
	 * @param pwd
	 *            sent as its MD5
	 * @return
	 */
	public static JSONObject newLogin(String username, String pwd) {
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("uname", username);
			jsonOb.put("password", "");
			jsonOb.put("pwd", StringUtil.MD5(pwd));
			jsonOb.put("loginflag", "person_self");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("appflag", 1);
			jsonOb.put("conditionArr", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	public final static JSONObject findPerInfo(String uid) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("visitor_pid", uid);
			jsonObject.put("condition_arr", json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// 特长详情
	public final static JSONObject getSpecilItemDetailList1(int page_size,
			int page_index, String ordco_pa_hfp_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("page_size", StringUtil.PAGE_SIZE);
			params.put("pageindex", page_index);
			params.put("ordco_pa_hfp_id", ordco_pa_hfp_id);

			jsonObject.put("params", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// 申请验证码
	public static JSONObject sendAuthCode(String mobile) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			JSONObject json = new JSONObject();
			json.put("type", "yl1001");
			jsonObject.put("conditionArr", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 注册
	 * 
	 * @param authCode
	 * @param uname
	 * @param pwd
	 * @return
	 */
	public final static JSONObject userRegister(String authCode, String uname,
			String pwd) {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile_code", authCode);
			json.put("regtype", "mobile");// email mobile
			JSONObject jsonInfo = new JSONObject();
			jsonInfo.put("uname", uname);// uname
			jsonInfo.put("password", pwd); // password
			jsonInfo.put("mobile", uname); // mobile
			json.put("userInfo", jsonInfo);
			JSONObject jsontype = new JSONObject();
			jsontype.put("RegSource", "android_groups_client");
			json.put("conditionArr", jsontype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public final static JSONObject savePersonInfo(Map<String, String> hashMap) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id", hashMap.get("person_id"));
			JSONObject json = new JSONObject();
			json.put("person_zw", hashMap.get("person_zw"));// 部门
			json.put("person_sex", hashMap.get("person_sex"));// 性别
			json.put("person_pic", hashMap.get("person_pic"));// 头像
			json.put("person_iname", hashMap.get("person_iname"));// 中文名
			json.put("person_job_now", hashMap.get("person_job_now"));// 职务

			// 企业信息统一
			json.put("person_company", hashMap.get("person_company"));// 公司
			json.put("person_nickname", hashMap.get("person_nickname"));// 昵称
			json.put("person_signature", hashMap.get("person_signature"));// 签名

			jsonObject.put("updateArr", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final static JSONObject savePersonInfo2(Map<String, String> hashMap) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("person_id", hashMap.get("person_id"));
			json.put("person_zw", hashMap.get("person_zw"));// 部门
			json.put("person_sex", hashMap.get("person_sex"));// 性别
			json.put("pic", hashMap.get("pic"));// 头像
			json.put("person_iname", hashMap.get("person_iname"));// 中文名
			json.put("person_job_now", hashMap.get("person_job_now"));// 职务

			// 企业信息统一
			json.put("person_company", hashMap.get("person_company"));// 公司
			json.put("person_nickname", hashMap.get("person_nickname"));// 昵称
			json.put("person_signature", hashMap.get("person_signature"));// 签名

			// 个人中心信息的完善
			json.put("school", hashMap.get("school"));// 学校
			json.put("zym", hashMap.get("zym"));// 专业
			json.put("rctypeId", hashMap.get("rctypeId"));// 学历id
			if (!StringUtil.formatString(hashMap.get("tradeid"))) {
				String personid = MyApplication.getInstance().getPersonSession()
						.getPersonId();
				// 行业校验值: MD5(personid + "ChooseTrade" + tradeid)
				String cks = StringUtil.MD5(personid + "ChooseTrade"
						+ hashMap.get("tradeid"));
				json.put("tradeid", hashMap.get("tradeid"));// 所在行业id
				json.put("cks", cks);// cks
			} else {
				json.put("tradeName", hashMap.get("tradeName"));// 所在行业名
			}

			jsonObject.put("data", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject registJSON(String uname, String pwd, int type,
			String personstatus) {
		JSONObject params = new JSONObject();
		try {

			JSONObject json = new JSONObject();
			JSONObject jsonInfo = new JSONObject();
			if (type == 0) {
				// 手机号注册

				json.put("regtype", "mobile");// email mobile
				jsonInfo.put("uname", "");// uname
				jsonInfo.put("password", pwd); // password
				jsonInfo.put("email", "");
				jsonInfo.put("mobile", uname); // mobile
				jsonInfo.put("iname", ""); // iname
			} else {
				// 邮箱注册
				json.put("regtype", "email");// email mobile
				jsonInfo.put("uname", "");// uname
				jsonInfo.put("password", pwd); // password
				jsonInfo.put("email", uname);
				jsonInfo.put("mobile", ""); // mobile
				jsonInfo.put("iname", ""); // iname

			}
			jsonInfo.put("person_status", personstatus);
			json.put("userInfo", jsonInfo);
			JSONObject jsontype = new JSONObject();
			jsontype.put("RegSource", "android_yjs");
			json.put("conditionArr", jsontype);
			params.put("param", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;

	}

	public final static JSONObject sendMsg(String send_uid, String recive_id,
			String content) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("send_uid", send_uid);
			jsonObject.put("receive_uid", recive_id);
			JSONObject json = new JSONObject();
			json.put("content", content);
			json.put("is_push", 1);
			jsonObject.put("contentArr", json);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject adviceJson(String content, String title,
			String uId, String userName) {
		JSONObject jsonParams = null;
		try {
			JSONObject jsonOb = new JSONObject();
			jsonOb.put("typeId", "100110011002");
			jsonOb.put("typeName", "Android ElanSocial Feed Back");
			jsonOb.put("addtime", TimeUtil.formatMill(System.currentTimeMillis()));
			jsonOb.put("content", content);
			jsonOb.put("title", title);
			if (TextUtils.isEmpty(uId)) {
				jsonOb.put("userid", "");
				jsonOb.put("uname", "None Login  Graduate Android User");
			} else {
				jsonOb.put("userid", uId);
				jsonOb.put("uname", userName);
			}
			jsonParams = new JSONObject();
			jsonParams.put("insertArr", jsonOb);
		} catch (Exception e) {
		}
		return jsonParams;
	}

	// 查看人物财富
	public final static JSONObject findPersonDocument(String uid) {
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", uid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 忘记密码
	public static JSONObject checkMMBack(String emailName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", emailName);
			jsonObject.put("person_user_type", "1001");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 个人群帖
	 * 
	 * @param login_person_id
	 * @param group_id
	 * @param page
	 * @return
	 */
	public static JSONObject getTopicListById(String login_person_id,
			String group_id, int page) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("login_person_id", login_person_id);
			jsonObject.put("searchArr", jsonObject2);
			JSONObject jsonObject3 = new JSONObject();
			jsonObject3.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject3.put("page", page);
			jsonObject3.put("get_top_article", 1);// 置顶的
			jsonObject.put("conditionArr", jsonObject3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getReceivedListById(String user_id, String page,
			String type, String tag) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("type", type);
			jsonObject.put("group_id", "");
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", 10);
			jsonObject2.put("page", page);
			jsonObject2
					.put("logs_request_idatetime", "2014-07-11 09:43:35");
			jsonObject2.put("logs_request_type",
					tag);// logs_request.type
			jsonObject2.put("search_person_group", "0");
			jsonObject2.put("verson", MyApplication.version);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getGroupFans(String group_id, int page,
			int page_size) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getGroupFansInfo(String group_id, int page,
			int page_size, String type, String person_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject2.put("page", page);
			jsonObject2.put("re_person_detail", true);
			jsonObject2.put("re_person_rel", person_id);
			jsonObject.put("conditionArr", jsonObject2);
			JSONObject jsonObject3 = new JSONObject();
			jsonObject3.put("user_role", "all");
			jsonObject.put("searchArr", jsonObject3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getGroupInfo(String user_id, int page, int page_size) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", user_id);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("searchArr", jsonObject);
			JSONObject jsonObjec = new JSONObject();
			jsonObjec.put("page", page);
			jsonObjec.put("get_group_cnt", "1");
			jsonObjec.put("page_size", StringUtil.PAGE_SIZE);
			jsonObjec.put("version", MyApplication.version);
			jsonObj.put("conditionArr", jsonObjec);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	public static JSONObject getPowerfulInfo(int pageIndex, int pageSize) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pageSize", StringUtil.PAGE_SIZE);
			jsonObj.put("pageIndex", pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	// 测评
	public static JSONObject cePingJson(int page) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("pageIndex", page);
			json.put("pageSize", StringUtil.PAGE_SIZE);
			jsonOb.put("param", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	public static JSONObject getTestInfo(int pageIndex, int pageSize) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("pageIndex", pageIndex);
			json.put("pageSize", StringUtil.PAGE_SIZE);
			jsonOb.put("param", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	public static JSONObject cePingJson(String uid, String cpId, String restart) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject value = new JSONObject();
			value.put("uid", uid);
			value.put("tid", cpId);
			value.put("pid", cpId);
			if (!TextUtils.isEmpty(restart))
				value.put("reset", restart);
			jsonOb.put("param", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	public static JSONObject cePindNext(String tid, String pid, String qid,
			String detail, String uid) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject value = new JSONObject();
			value.put("uid", uid);
			value.put("tid", tid);
			value.put("pid", pid);
			value.put("qid", qid);
			value.put("detail", detail);
			jsonOb.put("param", value);
		} catch (Exception e) {
		}
		return jsonOb;
	}

	public static JSONObject getPayRoll(String keyWork, String areaId,
			int page, String iskey, String pid) {

		JSONObject value = new JSONObject();
		try {

			value.put("search_way", "es");
			JSONObject value1 = new JSONObject();
			value1.put("kw", keyWork);
			value1.put("person_id", pid);
			value1.put("zw_regionid", areaId);
			value.put("searchArr", value1);
			JSONObject value2 = new JSONObject();
			value2.put("page_size", StringUtil.PAGE_SIZE);
			value2.put("page", page);
			value2.put("quchong", 1);
			value2.put("kw_flag", iskey);
			value.put("conditionArr", value2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

}
