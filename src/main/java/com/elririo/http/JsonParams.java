/*
 * Static builders that assemble the JSON request bodies for the server calls. Each creates a fresh
 * JSONObject, fills it with fixed keys and returns it. Paging fields are often nested under
 * "conditionArr" or "params". Any exception is printed and the partly filled object is still
 * returned, so callers never get null from the public builders.
 */
package com.elririo.http;

import android.text.TextUtils;
import android.util.Log;

import com.quaranor.jobhttp.DesUtils;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 功能：返回各个接口所需要的JSONObject参数
 *
 */
public class JsonParams {
	/**用户通过账号密码登录*/
	public static final JSONObject doLogin(String userName,String passWord){
		JSONObject jsonOb  = new JSONObject();
		try {
			jsonOb.put("uname", userName);
			jsonOb.put("password", passWord);
			// conditionArr is sent as an empty string here, not as a nested object.
			jsonOb.put("conditionArr", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	/**
	 * 获取access_token接口的参数
	 * @param keystr DES密钥字符串
	 * @param encodestr 十六进制的加密密码
	 */
	public static final JSONObject accessJson(String keystr,String encodestr){
		JSONObject jsonOb = new JSONObject();
		try {
			// The key is keystr's bytes in the platform default charset. The hex string is decoded
			// to bytes and passed with the key to DesUtils.decrypt.
			byte[] keys = keystr.getBytes();
			byte[] encode= DesUtils.hexStr2ByteArr(encodestr);
			String pwd=DesUtils.decrypt(keys,encode);
			// Fields are added only when the decrypted password is non-empty, so an empty result
			// gives an empty object. The password is sent through StringUtil.MD5, and the time as
			// epoch milliseconds in string form.
			if(!TextUtils.isEmpty(pwd)){
				long currentTime = System.currentTimeMillis();
				jsonOb.put("user", "iphone");
				jsonOb.put("pwd", StringUtil.MD5(pwd));
				jsonOb.put("time", String.valueOf(currentTime));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	/**获取积分等级配置*/
	public static final JSONObject getGradeLevel(){
		JSONObject jsonObject  = new JSONObject();
		try {
			jsonObject.put("cpc_code", "job1001_myNew");
			JSONObject jsonObj= new JSONObject();
			// Indexes "0" to "10" map to item codes in steps of ten, e.g. key "3" gives
			// "p_jifen_min_30".
			jsonObj.put(String.valueOf(0), "p_jifen_min_0");
			jsonObj.put(String.valueOf(1), "p_jifen_min_10");
			jsonObj.put(String.valueOf(2), "p_jifen_min_20");
			jsonObj.put(String.valueOf(3), "p_jifen_min_30");
			jsonObj.put(String.valueOf(4), "p_jifen_min_40");
			jsonObj.put(String.valueOf(5), "p_jifen_min_50");
			jsonObj.put(String.valueOf(6), "p_jifen_min_60");
			jsonObj.put(String.valueOf(7), "p_jifen_min_70");
			jsonObj.put(String.valueOf(8), "p_jifen_min_80");
			jsonObj.put(String.valueOf(9), "p_jifen_min_90");
			jsonObj.put(String.valueOf(10), "p_jifen_min_100");
			jsonObject.put("cpc_item_codeArr", jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public static final JSONObject getPersonMsg(String id){
		JSONObject jsonObject  = new JSONObject();
		try {
			// Android's JSONObject.put removes the key for a null value, so a null id leaves
			// person_id absent.
			jsonObject.put("person_id", id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static final JSONObject getMydocumentList(String id,int page_size,int pageindex){
		JSONObject jsonObject  = new JSONObject();
		try {
			JSONObject jsonTemp = new JSONObject();
			// Paging goes under conditionArr with mobile as the string "true", and the owner id
			// sits at top level as pid.
			jsonTemp.put("page_size",page_size);
			jsonTemp.put("pageindex",pageindex);
			jsonTemp.put("mobile","true");
			jsonObject.put("conditionArr",jsonTemp);
			jsonObject.put("pid",id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static final JSONObject getSearchDocumnetList(String content,String exe,int page_size,int pageindex){
		JSONObject jsonObject  = new JSONObject();
		try {
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("page_size",page_size);
			// Unlike the document list, the page number here uses the key "page".
			jsonTemp.put("page",pageindex);
			jsonObject.put("conditionArr",jsonTemp);
			JSONObject params = new JSONObject();
			// A null content makes encode return null, which drops keywords from searchArr; exe is
			// left out when null.
			params.put("keywords", encode(content));
			if(exe!=null){
				params.put("exe", exe);
			}
			jsonObject.put("searchArr", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	/**
	 * Encodes to UTF-8 bytes and decodes them back, giving a string equal to the input. A null
	 * input throws inside the try, so null is returned.
	 */
	private static String encode(String str){
		String p = null;
		try {
			byte[] b = str.getBytes("utf-8");
			 p = new String(b,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}
	
	public static final JSONObject getCollectionList(int page_size,int pageindex,int pid){
		JSONObject jsonObject  = new JSONObject();
		try {
			// pid is an int here, and mobile is the string "mobile".
			jsonObject.put("pid", pid);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", page_size);
			conditionArr.put("pageindex", pageindex);
			conditionArr.put("mobile", "mobile");
			jsonObject.put("conditionArr",conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static final JSONObject getSpecialList(int page_size,int pageindex){
		JSONObject jsonObject  = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			// Paging is nested under params instead of conditionArr.
			params.put("page_size", page_size);
			params.put("pageindex", pageindex);
			jsonObject.put("params",params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public static final JSONObject getSpecilItemDetailList(int page_size,int pageindex,String ordco_pa_hfp_id){
		JSONObject jsonObject  = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("page_size", page_size);
			params.put("pageindex", pageindex);
			// The item id sits beside the paging fields inside params.
			params.put("ordco_pa_hfp_id", ordco_pa_hfp_id);
			jsonObject.put("params",params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	public static final JSONObject getClassicItemDetail(String file_class_id,int page,int page_size){
		JSONObject jsonObject  = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			// The argument order is page before page_size, and type is always the string "0".
			conditionArr.put("page", page);
			conditionArr.put("page_size", page_size);
			conditionArr.put("mobile", "mobile");
			jsonObject.put("conditionArr", conditionArr);
			jsonObject.put("file_class_id", file_class_id);
			jsonObject.put("type", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static final JSONObject savePersonInfo(HashMap<String, Object> params){
		JSONObject jsonObject = new JSONObject();
		try {
			// Copies person_id plus eight profile fields from the map into updateArr. A missing
			// map key yields null, which leaves that key out of the JSON.
			jsonObject.put("person_id", params.get("person_id"));
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("person_zw", params.get("person_zw"));
			jsonTemp.put("person_sex", params.get("person_sex") );
			jsonTemp.put("person_pic", params.get("person_pic") );
			jsonTemp.put("person_iname", params.get("person_iname") );
			jsonTemp.put("person_job_now", params.get("person_job_now") );
			jsonTemp.put("person_company", params.get("person_company") );
			jsonTemp.put("person_nickname", params.get("person_nickname") );
			jsonTemp.put("person_signature", params.get("person_signature"));
			jsonObject.put("updateArr", jsonTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Prints the full request body to standard output.
		System.out.println("修改基本资料向服务端所传递的参数为："+jsonObject);
		return jsonObject;
	}
	/**注册推送*/
	public static JSONObject  registPush(String version,String deviceId,String bOn,int startHour, int endHour,
			int betweenHour,String deviceToken,String uId,String clientName){
		JSONObject pushObj = new JSONObject();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("clientName", clientName);
			jsonObj.put("clientVersion", version);
			jsonObj.put("deviceId", deviceId);
			jsonObj.put("bOn", bOn);
			jsonObj.put("startHour", startHour);
			jsonObj.put("endHour", endHour);
			jsonObj.put("betweenHour", betweenHour);
			jsonObj.put("deviceToken", deviceToken);
			jsonObj.put("userId", uId);
			// userIdType and processType are sent as the fixed codes 10 and 20 on every
			// registration.
			jsonObj.put("userIdType", 10);
			jsonObj.put("processType", 20);
			pushObj.put("param", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushObj;
	}
	
	public static final JSONObject uploadPersonMsg(String id,String zw,String gznum,String job_now,String company){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id", id);
			JSONObject param = new JSONObject();
			// Each text field goes through encode, which returns it unchanged; a null field is
			// dropped from updateArr.
			param.put("person_zw", encode(zw));
			param.put("person_gznum", encode(gznum));
			param.put("person_job_now", encode(job_now));
			param.put("person_company", encode(company));
			jsonObject.put("updateArr", param);
			// Logs the id and field values, concatenated with no separator, at info level.
			Log.i("info","updatemsg:"+id+zw+gznum+job_now+company);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
		
	}
	
	public static JSONObject uploadImg(String person_pic,String id,String uname){
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("person_id", id);
			jsonOb.put("person_uname", uname);
			jsonOb.put("imgcode", person_pic);
			// The image goes as the given imgcode string, with imgType fixed to "jpg".
			jsonOb.put("imgType", "jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("修改头像向服务端传递的参数为："+jsonOb);
		return jsonOb;
	}
}
