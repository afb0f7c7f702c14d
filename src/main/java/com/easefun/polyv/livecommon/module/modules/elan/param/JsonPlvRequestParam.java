/*
 * Builds the JSON request bodies for the live activity, job-list, resume, application, share and
 * report-goods calls. Each static builder starts a fresh JSONObject or JSONArray, fills it from
 * its arguments and often from the current session's person id, and returns it. Any exception is
 * printed, and whatever was filled so far is still returned, so a caller can receive a partial
 * body rather than an error. getCommonFenYe works differently: it edits a body built earlier to
 * set the page for paging.
 */
package com.easefun.polyv.livecommon.module.modules.elan.param;

import java.util.HashMap;

import org.belveto.framework.util.SessionUtil;
import org.belveto.framework.util.StringUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPlvRequestParam {
	
	   /**
	    * Sets the page on an existing body for one of two commands. CMD_REPORT_GOODS_LIST puts it
	    * as top-level pageNo, and CMD_PLV_LIVE_JOB_LIST puts it as page inside condition_arr, the
	    * layout getLiveZpListBySearch produces. For any other command the object comes back
	    * unchanged. The same object is changed in place and returned.
	    */
	   public static JSONObject getCommonFenYe(String actiontype,JSONObject jsonObject,int page){
			try {
				if(actiontype.equals("CMD_REPORT_GOODS_LIST")){
					jsonObject.put("pageNo", page);
				}else if(actiontype.equals("CMD_PLV_LIVE_JOB_LIST")) {
					// If condition_arr is missing, optJSONObject yields null and the exception is
					// caught, so the body is returned without the new page.
					jsonObject.optJSONObject("condition_arr").put("page", page);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
	}

	public static JSONObject liveActivityList(HashMap<String, String> map,int pageNo,int pageSize) {
		JSONObject jsonObject = new JSONObject();

		try {
			// This is the first put, so an exception from the session lookup returns an empty
			// body.
			jsonObject.put("orderUserId", StringUtil.formatString(SessionUtil.getInstance().getPersonSession().getPersonId(), ""));
			// The module type is a constant. The activity builders send OCCUPATION_MODULE_TYPE,
			// while getLiveIdModuleType sends ZHIBO_MODULE_TYPE.
			jsonObject.put("moduleType","OCCUPATION_MODULE_TYPE");
			jsonObject.put("liveId",StringUtil.formatString(map.get("liveId"), ""));
			jsonObject.put("queryRole",StringUtil.formatString(map.get("queryRole"), ""));
			jsonObject.put("useStatus",StringUtil.formatString(map.get("useStatus"), ""));
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", pageSize);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}


	/**
	 * activityIds is forwarded as a single string, exactly as it appears in the map.
	 */
	public static JSONObject upperOrLowerActivity(HashMap<String, String> map) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("activityIds",StringUtil.formatString(map.get("activityIds"), ""));
			jsonObject.put("moduleType","OCCUPATION_MODULE_TYPE");
			jsonObject.put("liveId",StringUtil.formatString(map.get("liveId"), ""));
			jsonObject.put("useStatus",StringUtil.formatString(map.get("useStatus"), ""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	public static JSONObject updateIsOpenBuy(String liveId,String isOpen) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("liveId",StringUtil.formatString(liveId, ""));
			jsonObject.put("isOpenActivity",StringUtil.formatString(isOpen, ""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}



	public static JSONObject getLiveIdModuleType(String liveId) {
		JSONObject jsonObject = new JSONObject();

		try {
			// liveId and personId go in without formatString. JSONObject.put with a null value
			// removes the key, so a null id is left out rather than sent as "".
			jsonObject.put("liveId", liveId);
			jsonObject.put("moduleType","ZHIBO_MODULE_TYPE");
			jsonObject.put("personId",SessionUtil.getInstance().getPersonSession().getPersonId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getLiveIdOnly(String liveId) {
		JSONObject jsonObject = new JSONObject();

		try {
			// Same unformatted handling as getLiveIdModuleType, but without a module type.
			jsonObject.put("personId",SessionUtil.getInstance().getPersonSession().getPersonId());
			jsonObject.put("liveId", liveId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	public static JSONObject sysnLiveStatus(String liveId,String action) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("liveId",StringUtil.formatString(liveId, ""));
			jsonObject.put("action",StringUtil.formatString(action, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}



	/**
	 * Produces {param:{personid, service_detail_id, ordco_service_code, price,
	 * condition:{detail_name, live_id}}}. The uuid argument becomes detail_name.
	 */
	public static JSONObject makeOrderReportGoods(String uuid,String price,String serviceDetailId,String code,String liveId){
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject param = new JSONObject();
			param.put("personid",SessionUtil.getInstance().getPersonSession().getPersonId());
			param.put("service_detail_id",serviceDetailId);
			param.put("ordco_service_code",code);
			param.put("price",StringUtil.formatString(price, ""));


			JSONObject condition = new JSONObject();
			condition.put("detail_name",StringUtil.formatString(uuid, ""));
			condition.put("live_id",liveId);
			param.put("condition",condition);

			jsonObject.put("param",param);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject appOneActivity(String activityId,String orderCompanyId) {
		JSONObject jsonObject = new JSONObject();

		try {


			jsonObject.put("mpaActivityId",StringUtil.formatString(activityId, ""));
			jsonObject.put("orderCompanyId",StringUtil.formatString(orderCompanyId, ""));
			jsonObject.put("moduleType","OCCUPATION_MODULE_TYPE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	/**
	 * personId is always sent. Each of the four map fields is added only when StringUtil.isEmpty
	 * says it has a value, so missing keys are left out rather than sent empty.
	 */
	public static JSONObject shareInfo(HashMap<String, String> map) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("personId",SessionUtil.getInstance().getPersonSession().getPersonId());
			if(!StringUtil.isEmpty(map.get("shareType"))){
				jsonObject.put("shareType",map.get("shareType"));
			}
			if(!StringUtil.isEmpty(map.get("majorId"))){
				jsonObject.put("majorId",map.get("majorId"));
			}
			if(!StringUtil.isEmpty(map.get("liveId"))){
				jsonObject.put("liveId",map.get("liveId"));
			}
			if(!StringUtil.isEmpty(map.get("shareTime"))){
				jsonObject.put("shareTime",map.get("shareTime"));
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	/**
	 * Produces {live_id, condition_arr:{person_id, company_id, page, page_size},
	 * searchArr:{jtzw}}. getCommonFenYe can later rewrite the page inside condition_arr for
	 * CMD_PLV_LIVE_JOB_LIST.
	 */
	public static JSONObject getLiveZpListBySearch(String liveId,String companyId,int page,int pageSize,String jtzw){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("live_id", liveId);
			JSONObject condition_arr = new JSONObject();
			condition_arr.put("person_id",SessionUtil.getInstance().getPersonSession().getPersonId());
			condition_arr.put("company_id",companyId);
			condition_arr.put("page",page);
			condition_arr.put("page_size",pageSize);
			jsonObject.put("condition_arr", condition_arr);
			JSONObject searchArr = new JSONObject();
			searchArr.put("jtzw",jtzw);
			jsonObject.put("searchArr", searchArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	//检查简历是否完整
	public static JSONObject checkResumeComplete(String liveId){
		JSONObject jsonObject = new JSONObject();
		try {
			// The person id sits at top level and the live id sits inside condition_arr, so this
			// layout differs from getLiveZpListBySearch.
			jsonObject.put("person_id", SessionUtil.getInstance().getPersonSession().getPersonId());
			JSONObject condition_arr = new JSONObject();
			condition_arr.put("live_id", liveId);
			jsonObject.put("condition_arr", condition_arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	/**
	 * Wraps one application record in a one-element array. title, content, job and wage are always
	 * empty strings. If any put fails, the record is never added and an empty array is returned.
	 * putApplyZw wraps the result as {data:[...]}.
	 */
	public static JSONArray assembleApplyBean(String zwmc, String yldw,String hrUserId,String saDes,
											  String saUserId,String activityId, String liveId) {


		JSONArray jsonArray = new JSONArray();
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("title", "");
			jsonObject.put("content", "");
			jsonObject.put("company", yldw);
			jsonObject.put("position", zwmc);
			jsonObject.put("job", "");
			jsonObject.put("user",SessionUtil.getInstance().getPersonSession().getPersonId());
			jsonObject.put("wage", "");
			jsonObject.put("from",saDes);
			jsonObject.put("sa_user_id",saUserId);
			jsonObject.put("sa_person_id",StringUtil.formatString(hrUserId, ""));
			jsonObject.put("activity_id",activityId);
			jsonObject.put("live_id",liveId);

			jsonArray.put(jsonObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;

	}
	public static JSONObject putApplyZw(JSONArray jsonArray) {


		JSONObject jsonObject = new JSONObject();
		try {
			// Only JSONException is caught here; the other builders catch any Exception.
			jsonObject.put("data", jsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
