/*
 * Static builders that each assemble one request body as an org.json JSONObject (assembleApplyBean
 * returns a JSONArray) from their arguments, usually nesting filters and paging under keys such as
 * conditionArr, condition_arr, searchArr, params or param. Builders hold no state between calls
 * and make new objects on each call, but a few read the current person session or
 * MyApplication.version while they build. getCommonFenYe is the exception: it edits an object a
 * caller already built, writing the page number under the key that the named command expects. Most
 * builders catch the JSON exception, print it and return what was built so far. toHexString and
 * toStringHex1 convert text to and from hex for releaseTopic.
 */
package com.elririo.connect;

import android.text.TextUtils;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.elririo.entity.AudioMdl;
import com.quaranor.util.TimeUtil;
import java.util.ArrayList;

/**
 * Builds JSON request bodies for search, lists, login, profile, push and education or project records.
 */
public class JsonParams {
		/**
		 * Paging goes under conditionArr as page_size and page, and the search text goes under
		 * searchArr as keywords. conditionArr is attached before searchArr, so a failure while
		 * building the search part still returns the paging part.
		 */
		public static final JSONObject getSearchDocumnetList(String content,String exe,int page_size, int page_index) {
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject params1 = new JSONObject();
				params1.put("page_size", page_size);
				params1.put("page", page_index);
				jsonObject.put("conditionArr", params1);
				JSONObject params2 = new JSONObject();
				// For any non-null content, encode returns an equal string. A null content makes
				// encode print the exception and return null, so no keywords key is written.
				params2.put("keywords", encode(content));
				// exe is added only when it is non-null, so searchArr can hold keywords alone.
				if(exe!=null) {
					params2.put("exe", exe);
				}
		
				jsonObject.put("searchArr", params2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	// 已刊发的文
		public static final JSONObject getMydocumentList(String id,int page_size,int page_index) {
			// The page number goes under pageindex here, not page, and mobile is the string
			// "true". pid sits at the top level next to conditionArr, not inside it.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject params = new JSONObject();
				params.put("page_size", page_size);
				params.put("pageindex", page_index);
				params.put("mobile", "true");
				jsonObject.put("conditionArr", params);
				jsonObject.put("pid",id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		// 所有热点职位列表 
		public static final JSONObject getSpecilItemDetailList(int page_size,int page_index,String ordco_pa_hfp_id) {
			// Everything, including the ordco_pa_hfp_id filter, is nested under params. params is
			// the only top-level key.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject params = new JSONObject();
				params.put("page_size", page_size);
				params.put("pageindex", page_index);	
				params.put("ordco_pa_hfp_id", ordco_pa_hfp_id);
				jsonObject.put("params", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		// 特色专区列表
		public static final JSONObject getSpecialList(int page_size,int page_index) {
			// Same params shape as getSpecilItemDetailList, without the ordco_pa_hfp_id filter.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject params = new JSONObject();
				params.put("page_size", page_size);
				params.put("pageindex", page_index);
				jsonObject.put("params", params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		/**
		 * id is an int, so pid goes out as a JSON number, unlike the String pid in
		 * getMydocumentList. mobile carries the text "mobile" rather than "true".
		 */
		public static final JSONObject getCollectionList(int page_size, int page_index, int id) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("pid", id);
				JSONObject conditionArr = new JSONObject();
				conditionArr.put("page_size", page_size);
				conditionArr.put("pageindex", page_index);
				conditionArr.put("mobile", "mobile");
				jsonObject.put("conditionArr", conditionArr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		// 登录
		public static final JSONObject doLogin(String userName, String pwd) {
			// The password goes out exactly as passed, under password. The five-argument doLogin
			// sends StringUtil.MD5(pwd) under pwd instead. conditionArr is an empty string, not an
			// object.
			JSONObject jsonOb = new JSONObject();
			try {
				jsonOb.put("uname", userName);
				jsonOb.put("password", pwd);
				jsonOb.put("conditionArr", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonOb;
		}
		
		/*用户关注学校*/
		public static JSONObject attentTionScholl(String uid ,String schoolId ) {
			// user_role is the number 30 and get_tips the number 0. addPersonFollow sends its role
			// and tips as strings instead, so the two bodies differ in JSON type as well as in
			// role value.
			JSONObject json = new JSONObject();
			try {
				json.put("uid", uid);
				json.put("follow_uid", schoolId);
				json.put("get_tips", 0);
				json.put("user_role", 30);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;}
		public static JSONObject dealAttendScholl(String uid ,String schoolId ) {
			// Same keys and number types as attentTionScholl, minus get_tips.
			JSONObject json = new JSONObject();
			try {				
				json.put("uid", uid);
				json.put("follow_uid", schoolId);
				json.put("user_role", 30);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;}
		
		/**
		 * Encodes str to UTF-8 bytes and decodes them back with UTF-8, which gives an equal string
		 * for well-formed text. A null str throws inside the try, the exception is printed, and
		 * null is returned, so a caller that puts the result drops that key.
		 */
		private static String encode(String str) {
			String s = null;
			try {
				byte[] b = str.getBytes("utf-8");
				s = new String(b, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}
		/**
		 *  <p>Title: getCommonFenYe</p>
		 *  <p>Description:通用分页数据</p>
		 * @param cmdName
		 * @param params
		 * @param page
		 * @return
		 */
		public static JSONObject getCommonFenYe(String cmdName, JSONObject params, int page) {
			// Edits and returns the same params object it is given, writing page under the key and
			// nesting that cmdName selects. The first matching branch wins, and a name matching no
			// branch leaves params untouched. For example, "CMD_ASK" with page 3 sets
			// condition_arr.pageindex to 3, while "CMD_MESSAGE" with page 3 sets conditionArr.page
			// to 3.
			try{
				if(cmdName.equals("CMD_GET_DONGTAI") || cmdName.equals("CMD_GET_XINZHI") || cmdName.equals("CMD_GET_TUIJIAN") || cmdName.equals("CMD_MY_GROUP")
						|| cmdName.equals("CMD_TUIJIAN_GROUP")|| cmdName.equals("CMD_FIND_HE")|| cmdName.equals("CMD_WHO_COMMENT_CRITLE")|| cmdName.equals("CMD_WHO_COMMENT_CRITLE")
						|| cmdName.equals("CMD_MESSAGE") || cmdName.equals("CMD_SYSTEM_NOTIFICATION") || cmdName.equals("CMD_SAY_HELLO_ME") || cmdName.equals("CMD_SEARCH_FIND_HE")
						|| cmdName.equals("CMD_PAY_DETAIL") || cmdName.equals("CMD_GUAN_PAY") || cmdName.equals("CMD_MY_PUBLISH_ARCILE") || cmdName.equals("CMD_GROUP_TOPIC_LIST")
						|| cmdName.equals("CMD_GET_PAY_LIST") || cmdName.equals("CMD_GET_PAY_NEWS_ART_LIST") || cmdName.equals("CMD_GET_GROUP_TOPIC_LIST")
						) {
					// optJSONObject returns null when conditionArr is missing or not an object.
					// The put then throws NullPointerException, which the catch prints, and params
					// comes back without a page.
					params.optJSONObject("conditionArr").put("page", page);
				}else if(cmdName.equals("CMD_WHO_ATTENDTION_ME") || cmdName.equals("CMD_EDIT_VISIT_LIST") || cmdName.equals("CMD_COMPANY_LIST")||cmdName.equals("CMD_SCHOOL_LIST")
						|| cmdName.equals("CMD_ASK") || cmdName.equals("CMD_ANSWER") || cmdName.equals("CMD_GET_MSG_LIST")|| cmdName.equals("CMD_JOB_GUID_LIST")||cmdName.equals("CMD_MY_ATT_LIST")
						|| cmdName.equals("CMD_GET_ANSWER_LIST")) {
					// This group nests the page under condition_arr as pageindex, the same
					// spelling getAttentionSchool and getEmailList use when they build such
					// objects.
					params.optJSONObject("condition_arr").put("pageindex", page);
				} else  if(cmdName.equals("CMD_QUESTION_DETAIL_LIST") || cmdName.equals("CMD_GET_MSG_LIST") || cmdName.equals("CMD_JOB_GUID_LIST2"))
				{
					// Same nested object as the first branch, but the key is pageindex instead of
					// page.
					params.optJSONObject("conditionArr").put("pageindex", page);
				}else if(cmdName.equals("CMD_GET_MIANSHI_HISTORY_LIST") || cmdName.equals("CMD_GET_ASKQUESTION_LIST")) {
					// These two commands take the page number at the top level of params rather
					// than in a nested object.
					params.put("pageindex", page);
				}else if(cmdName.equals("CMD_GET_COLLECTION_RESUME_LIST") || cmdName.equals("CMD_GET_TJ_RESUME_LIST")) {
					// Top level again, under page_index. getCollectionResumeList builds a body
					// with page_index at this level.
					params.put("page_index", page);
				}else if(cmdName.equals("CMD_GET_PAY_NEW_COMMENT_LIST")) {
					// The page goes under the condition object, the nesting get_GzWdList also
					// uses.
					params.optJSONObject("condition").put("page", page);
				}else if(cmdName.equals("CMD_GET_UNREAD_RESUME_LIST")) {
					// Same conditionArr object as the first branch, with the key page_index.
					params.optJSONObject("conditionArr").put("page_index", page);
				}else if(cmdName.equals("CMD_GET_JOB")) {
					// CMD_GET_JOB writes the page and also refreshes person_tradeid, filling it
					// the same way the nine-argument searchZpList does.
					JSONObject connArr = params.optJSONObject("conditionArr");
					connArr.put("page", page);
					String person_tradeid = "";
					// The session is read on every call. person_tradeid stays empty unless
					// StringUtil.formatString returns false for the session's person id.
					if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())) {
						person_tradeid = MyApplication.getInstance().getPersonSession().getTradeid();
					}
					connArr.put("person_tradeid", person_tradeid);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// If cmdName is null, the first equals throws, the catch prints it, and params is
			// returned unchanged. If params itself is null, null is returned.
			return params;
		}
		/**
		 *  <p>Title: addPay</p>
		 *  <p>Description:发表讯介</p>
		 * @param title
		 * @param content
		 * @param user_id
		 * @param client_id
		 * @param type
		 * @param aId
		 * @param path
		 * @return
		 */
		public static JSONObject addPay(String title, String content,
				String user_id, String client_id, int type, String aId,String path) {
			// title, own_id, client_id and thumb go under insertArr.base, the text under
			// insertArr.content.content, and a fixed cat value directly under insertArr. All three
			// sit under the single top-level insertArr key.
			JSONObject json = new JSONObject();
			try {
				JSONObject insertArr = new JSONObject();
				JSONObject base = new JSONObject();
				base.put("title", title);
				base.put("own_id", user_id);
				base.put("client_id", client_id);
				// Only type 1 carries aId as source. Any other type sends no source key at all.
				if (type == 1) {
					base.put("source", aId);
				}

				base.put("thumb", path);
				insertArr.put("base", base);
				// The cat value is the same one getUserShare excludes through its othercond text.
				insertArr.put("cat", "5711368758336654");
				JSONObject content_json=new JSONObject();
				content_json.put("content",content);
				insertArr.put("content", content_json);
				json.put("insertArr", insertArr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
		
		//刷新简历 str={'person_id':person_id}
	    public static JSONObject refreshResume(String personid)
	    {
	      // Top-level person_id only. The key is in snake case here, while the education and award
	      // builders use personId.
	      JSONObject jsonOb = new JSONObject();
	      try {
	        jsonOb.put("person_id", personid);
	      } catch (JSONException e) {
	        e.printStackTrace();
	      }
	      return jsonOb;
	    }
	    
	 // 用户资料保存
		public static final JSONObject savePersonInfo(HashMap<String, Object> hashMap) {
			// Reads eight fields from hashMap. person_id stays at top level and the other seven go
			// under updateArr. A field missing from the map yields null and is left out of the
			// JSON.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("person_id", hashMap.get("person_id"));
				JSONObject json = new JSONObject();
				json.put("person_zw", hashMap.get("person_zw"));
				json.put("person_sex", hashMap.get("person_sex"));
				json.put("person_pic", hashMap.get("person_pic"));
				json.put("person_iname", hashMap.get("person_iname"));
				json.put("person_job_now", hashMap.get("person_job_now"));
				json.put("person_company", hashMap.get("person_company"));
				json.put("person_nickname", hashMap.get("person_nickname"));
				json.put("person_signature", hashMap.get("person_signature"));
				jsonObject.put("updateArr", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		// 用户资料保存 
		public static final JSONObject savePerInfo(HashMap<String, Object> hashMap) {
			// Unlike savePersonInfo, person_id and every other field sit together under data.
			// bday, regionid, person_gznum and person_hka are also added.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject json = new JSONObject();
				json.put("person_id", hashMap.get("person_id"));
				json.put("person_zw", hashMap.get("person_zw"));
				json.put("person_sex", hashMap.get("person_sex"));
				json.put("person_pic", hashMap.get("person_pic"));
				json.put("bday", hashMap.get("bday"));
				json.put("regionid", hashMap.get("regionid"));
				json.put("person_iname", hashMap.get("person_iname"));
				json.put("person_gznum", hashMap.get("person_gznum"));
				json.put("person_job_now", hashMap.get("person_job_now"));
				json.put("person_company", hashMap.get("person_company"));
				json.put("person_nickname", hashMap.get("person_nickname"));
				json.put("person_signature", hashMap.get("person_signature"));
				json.put("person_hka", hashMap.get("person_hka"));
				jsonObject.put("data", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		// 用户资料保存 
		public static JSONObject saveNickNameInfo(String personId,String person_nickname) {
			// Uses the same data wrapper as savePerInfo but sends only the id and the nickname, so
			// other profile fields are not sent.
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject json = new JSONObject();
				json.put("person_id", personId);
				json.put("person_nickname", person_nickname);
				jsonObject.put("data", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		/**
		 *  <p>Title: registPush</p>
		 *  <p>Description:注册推送</p>
		 * @param version
		 * @param deviceId
		 * @param bOn
		 * @param startHour
		 * @param endHour
		 * @param betweenHour
		 * @param deviceToken
		 * @param uId
		 * @param clientName
		 * @return
		 */
		public static JSONObject registPush(String version,String deviceId,String bOn,int startHour,
				int endHour,int betweenHour,String deviceToken,String uId,String clientName) {
			
			// All fields go under param. startHour, endHour and betweenHour go out as JSON
			// numbers, while bOn is sent as whatever string the caller passes.
			JSONObject pushObj = new JSONObject();
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("clientName", clientName);
				jsonObj.put("clientVersion", version);
				jsonObj.put("deviceId", deviceId);
				// bOn is a String, not a boolean, so the JSON value is text such as "1" or "true",
				// whichever the caller supplies.
				jsonObj.put("bOn", bOn);
				
				jsonObj.put("startHour", startHour);
				jsonObj.put("endHour", endHour);
				jsonObj.put("betweenHour", betweenHour);
				jsonObj.put("deviceToken", deviceToken);
				jsonObj.put("userId", uId);
				// userIdType and processType are fixed codes sent on every registration.
				jsonObj.put("userIdType", 10);
				jsonObj.put("processType", 20);
				pushObj.put("param", jsonObj);
			} catch (JSONException e){
				e.printStackTrace();
			}
			return pushObj;
		}
		//等级
		public static final JSONObject getGradeLevel(){
			// Maps the level index strings "0" to "10" to item codes whose suffix is ten times the
			// index. For example, key "3" maps to p_jifen_min_30. All entries go under
			// cpc_item_codeArr beside a fixed cpc_code.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cpc_code", "job1001_myNew");
				JSONObject param=new JSONObject();
				param.put("0", "p_jifen_min_0");
				param.put("1", "p_jifen_min_10");
				param.put("2", "p_jifen_min_20");
				param.put("3", "p_jifen_min_30");
				param.put("4", "p_jifen_min_40");
				param.put("5", "p_jifen_min_50");
				param.put("6", "p_jifen_min_60");
				param.put("7", "p_jifen_min_70");
				param.put("8", "p_jifen_min_80");
				param.put("9", "p_jifen_min_90");
				param.put("10", "p_jifen_min_100");
				jsonObject.put("cpc_item_codeArr", param);
			} catch (Exception e) {
				e.printStackTrace();
			}return jsonObject;
				
		}
		
		
		
		// ------------------------------------------------------------------------------
		
		/**
         * 简历 -- 新增
         * @param insertMap
         * @return
         */
        public static JSONObject insertJSON(HashMap<String,String> insertMap)
        {
          // Copies every entry of insertMap into one object under insertArr. The HashMap's
          // iteration order, not the order the caller filled it in, decides the key order.
          JSONObject jsonObj = new JSONObject();
          JSONObject jsonOb = new JSONObject();
          try {
            // A null map key makes put throw JSONException. The loop then stops, and the returned
            // jsonObj has no insertArr, because insertArr is attached only after the loop.
            Set<Map.Entry<String,String>> set = insertMap.entrySet();
            Iterator<Map.Entry<String,String>> it = set.iterator();
            while(it.hasNext())
            {
              Map.Entry<String,String> me = it.next();
              jsonOb.put(me.getKey(), me.getValue());
            }
            // The returns in the try and after the catch hand back the same jsonObj. The outer one
            // is reached only when a put failed.
            jsonObj.put("insertArr", jsonOb);
            return jsonObj;
          } catch (JSONException e) {
            e.printStackTrace();
          }
          return jsonObj;
        }
    
        
        /**
         * Wraps personId and person_studengLeaderId under array. delExpJSON, delEdusJSON and
         * delAcExpJSON use the same wrapper with their own id key.
         */
        public static JSONObject delSwExpJSON(String swId,String personId){
      	  JSONObject jsonOb = new JSONObject();
            try {
          	  JSONObject jsonInfo=new JSONObject();
          	  jsonInfo.put("personId", personId);
          	  jsonInfo.put("person_studengLeaderId", swId);
          	  jsonOb.put("array", jsonInfo);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            return jsonOb;
        }
    	
    	 /**
         * 简历 -- 修改
         * @param updateMap
         * @return
         */
        public static JSONObject updateEduJSON(HashMap<String,String> updateMap)
        {
          // Copies every map entry into an object under param. The catch here is empty, so a
          // failing put is not printed, and json comes back without param.
          JSONObject json = new JSONObject();
          try {
        	  JSONObject jsonObj = new JSONObject();
              Set<Map.Entry<String,String>> set = updateMap.entrySet();
              Iterator<Map.Entry<String,String>> it = set.iterator();
              while(it.hasNext())
              {
                  Map.Entry<String,String> me = it.next();
                  jsonObj.put(me.getKey(), me.getValue());
              }
              // param is attached only after the loop, so a partly filled jsonObj is never sent.
              json.put("param", jsonObj);
            return json;
          } catch (JSONException e) {
          }
          return json;
        }
        
      //上传头像str={'person_id':person_id,'person_uname':username,'imgcode':imgcode}
        public static JSONObject uploadImg(String img, String uid, String uname)
        {
          // imgType is always "jpg". The image data goes under imgcode exactly as passed, with no
          // conversion here.
          JSONObject jsonOb = new JSONObject();
          try {
            jsonOb.put("person_id",uid);
            jsonOb.put("person_uname",uname);
            jsonOb.put("imgcode", img);
            jsonOb.put("imgType", "jpg");
          } catch (Exception e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
        
        public static JSONObject uploadImg(String img)
        {
          // The one-argument overload sends only imgcode, with no person ids and no imgType.
          JSONObject jsonOb = new JSONObject();
          try {
            jsonOb.put("imgcode", img);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
        
        /**
       		* 简历 -- 删除个人头像
       		* @param uId
       		* @param uName
       		* @return
       		*/
      	  public static JSONObject delUserPic(String uId, String uName)
      	  {
      	    // Identifies the user by both person_id and person_uname, the same pair uploadImg
      	    // sends.
      	    JSONObject jsonOb = new JSONObject();
      	    try {
      	      jsonOb.put("person_id",uId);
      	      jsonOb.put("person_uname", uName);
      	    } catch (Exception e) {
      	      e.printStackTrace();
      	    }
      	    return jsonOb;
      	  }  
      	   /**-------------------------JSON传值------------------**/
      	  /**
      		 * 简历 -- 教育背景
      		 * @param uid
      		 * @return
      		 */
      		public static JSONObject eduJSON(String uid){
      			// The person id is nested under param as personId, the camel-case key the
      			// education, project and award builders use.
      			JSONObject json = new JSONObject();	
      			try {
      				JSONObject jsonObj = new JSONObject();
      				jsonObj.put("personId", uid);
      				json.put("param", jsonObj);
      			} catch (JSONException e) {
      				e.printStackTrace();
      			}
      			return json;
      		}
        /**
         * 简历 -- 删除工作经历
         * @param workId
         * @param personId
         * @return
         */
        public static JSONObject delExpJSON(String workId,String personId){
          // Same array wrapper as delSwExpJSON, with the record id under workId.
          JSONObject jsonOb = new JSONObject();
          try {
            JSONObject jsonInfo=new JSONObject();
            jsonInfo.put("personId", personId);
            jsonInfo.put("workId", workId);
            jsonOb.put("array", jsonInfo);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
        
        public static JSONObject delEdusJSON(String workId,String personId){
      	  // The parameter is named workId, but its value goes out as edusId.
      	  JSONObject jsonOb = new JSONObject();
            try {
          	  JSONObject jsonInfo=new JSONObject();
          	  jsonInfo.put("personId", personId);
          	  jsonInfo.put("edusId", workId);
          	  jsonOb.put("array", jsonInfo);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            return jsonOb;
          }
        
        /**
         * 简历 -- 专业技能
         * @param sql
         * @return
         */
        public static JSONObject perCerJSON(String sql)
        {
          // The sql string is passed through unchanged. page_size and page_1 are always empty
          // strings.
          JSONObject jsonOb = new JSONObject();
          try {
            jsonOb.put("sql", sql);
            jsonOb.put("page_size", "");
            jsonOb.put("page_1", "");
          } catch (Exception e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
        /**
         * 简历 -- 删除专业技能
         * @param cerId
         * @return
         */
        public static JSONObject delCerJSON(String cerId)
        {
          // cerId is sent as the where value itself, with no wrapper or prefix.
          JSONObject jsonOb = new JSONObject();
          try { 
            jsonOb.put("where", cerId);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
        /**
         * Same array wrapper, with the project record id under person_projectId.
         */
        public static JSONObject delAcExpJSON(String swId,String personId){
      	  JSONObject jsonOb = new JSONObject();
            try {
          	  JSONObject jsonInfo=new JSONObject();
          	  jsonInfo.put("personId", personId);
          	  jsonInfo.put("person_projectId", swId);
          	  jsonOb.put("array", jsonInfo);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            return jsonOb;
        }
    	
    	 /**
         * 简历 -- 新增/修改-项目经历
         * @param map
         * @return
         */
        public static JSONObject istAcExpJSON(HashMap<String,String> map)
        {
        	// Renames the form's person_project* keys to the request's shorter keys and returns
        	// them flat, with no wrapper object. A missing or empty value becomes an empty string,
        	// so every key other than the id ones is always present.
        	HashMap<String, String> mapParams = new HashMap<String, String>();
        	// A person_projectId entry adds projectId and isYjs "1", and the name then goes under
        	// prjectName. Without that entry, the name goes under projectName.
        	if(map.containsKey("person_projectId")){
        		mapParams.put("projectId", map.get("person_projectId"));
        		mapParams.put("isYjs", "1");
        		// TextUtils.isEmpty is true for both null and "", so either one is sent as "".
        		mapParams.put("prjectName", TextUtils.isEmpty(map.get("person_projectName"))?"":map.get("person_projectName"));
        	}else{
        		// This branch sends no projectId and no isYjs.
        		mapParams.put("projectName", TextUtils.isEmpty(map.get("person_projectName"))?"":map.get("person_projectName"));
        	}
        	mapParams.put("personId", TextUtils.isEmpty(map.get("personId"))?"":map.get("personId"));
        	mapParams.put("startDate", TextUtils.isEmpty(map.get("person_projectstartdate"))?"":map.get("person_projectstartdate"));
        	mapParams.put("endDate", TextUtils.isEmpty(map.get("person_projectstopdate"))?"":map.get("person_projectstopdate"));
        	mapParams.put("bToNow", TextUtils.isEmpty(map.get("person_projectistonow"))?"":map.get("person_projectistonow"));
        	mapParams.put("des", TextUtils.isEmpty(map.get("person_projectDesc"))?"":map.get("person_projectDesc"));
        	mapParams.put("gainDes", TextUtils.isEmpty(map.get("person_projectGain"))?"":map.get("person_projectGain"));

        	// The key order in the result follows the HashMap's iteration order, not the order of
        	// the puts above.
        	JSONObject jsonObj = new JSONObject();
            Set<Map.Entry<String,String>> set = mapParams.entrySet();
            Iterator<Map.Entry<String,String>> it = set.iterator();
            while(it.hasNext())
            {
                Map.Entry<String,String> me = it.next();
                try {
					// A JSONException skips only this one key, and the loop goes on with the
					// remaining entries. The result is never wrapped.
					jsonObj.put(me.getKey(), me.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            return jsonObj;
        }
        /**
         * Turns each map entry into a {columnName, columnValue} object in updateArr, then adds
         * whereStr as where. For the map {status=1}, updateArr is
         * [{"columnName":"status","columnValue":"1"}].
         */
        public static JSONObject makeStateJSON(HashMap<String, String> stateMap,String whereStr) {
    		JSONObject jsonInfo = new JSONObject();
    		try {
    			Set<Map.Entry<String, String>> set = stateMap.entrySet();
    			Iterator<Map.Entry<String, String>> it = set.iterator();
    			JSONObject jsonOb;
    			JSONArray jsonArr = new JSONArray();
    			while (it.hasNext()) {
    				Map.Entry<String, String> me = it.next();
    				jsonOb = new JSONObject();
    				// Each entry gets its own new object, so the array holds one element per map
    				// entry, in the map's iteration order.
    				jsonOb.put("columnName", me.getKey());
    				jsonOb.put("columnValue", me.getValue());
    				jsonArr.put(jsonOb);
    			}
    			jsonInfo.put("updateArr", jsonArr);
    			jsonInfo.put("where", whereStr);
    			// conditionArray carries the two-character text '' as a string, not an empty
    			// object.
    			jsonInfo.put("conditionArray", "''");
    			return jsonInfo;
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		return jsonInfo;
    	}
        
    	 /**
         * 简历 -- 新增/修改-学生干部
         * @param map
         * @return
         */
        public static JSONObject istSwExpJSON(HashMap<String,String> map)
        {
        	// Flattens the student leader form the same way istAcExpJSON flattens a project. Only
        	// leaderId depends on whether person_studengLeaderId is in the map, and no isYjs flag
        	// is added.
        	HashMap<String, String> mapParams = new HashMap<String, String>();
        	// leaderId is added only when the map has this key. A key present with a null value
        	// still ends with no leaderId, because putting null removes it.
        	if(map.containsKey("person_studengLeaderId")){
        		mapParams.put("leaderId", map.get("person_studengLeaderId"));
        	}
        	mapParams.put("personId", TextUtils.isEmpty(map.get("personId"))?"":map.get("personId"));
        	mapParams.put("startDate", TextUtils.isEmpty(map.get("person_studentLeaderstartdate"))?"":map.get("person_studentLeaderstartdate"));
        	mapParams.put("endDate", TextUtils.isEmpty(map.get("person_studentLeaderstopdate"))?"":map.get("person_studentLeaderstopdate"));
        	mapParams.put("bToNow", TextUtils.isEmpty(map.get("person_studentLeaderistonow"))?"":map.get("person_studentLeaderistonow"));
        	// The job title read from person_studentLeaderjob is sent under leaderName.
        	mapParams.put("leaderName", TextUtils.isEmpty(map.get("person_studentLeaderjob"))?"":map.get("person_studentLeaderjob"));
        	mapParams.put("des", TextUtils.isEmpty(map.get("person_studentLeaderjobdesc"))?"":map.get("person_studentLeaderjobdesc"));
        	JSONObject jsonObj = new JSONObject();
            Set<Map.Entry<String,String>> set = mapParams.entrySet();
            Iterator<Map.Entry<String,String>> it = set.iterator();
            while(it.hasNext())
            {
                Map.Entry<String,String> me = it.next();
                try {
					jsonObj.put(me.getKey(), me.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            return jsonObj;
        }
      
              
      	/**
      	 * @param personId
      	 * @param where
      	 * @param slaveinfo
      	 * @return
      	 */
      	public static JSONObject getResumeAndPersonState(String personId,String where,String slaveinfo) {
      		// personId is nested under param, while where and slaveinfo (sent as slaveInfo) sit at
      		// the top level.
      		JSONObject jsonObj = new JSONObject();
      		try {
      			JSONObject params = new JSONObject();
      			params.put("personId", personId);
      			jsonObj.put("param", params);
      			jsonObj.put("where", where);
      			jsonObj.put("slaveInfo", slaveinfo);
      		} catch (JSONException e) {
      			e.printStackTrace();
      		}
      		return jsonObj;
      	}

	/*********************************************编辑简历奖励修改***************************************/
	public static JSONObject istAwardJSON(HashMap<String, String> map) {

		// Flattens the award form into awardId, personId, awardDesc and awardDate. awardId appears
		// only when the map has a non-null person_awardId. The other three keys are always
		// present, as "" when their value is missing or empty.
		HashMap<String, String> mapParams = new HashMap<String, String>();

		// This is a presence check on the key, not on its value.
		if (map.containsKey("person_awardId")) {

			mapParams.put("awardId", map.get("person_awardId"));
		}

		mapParams
				.put("personId",
						TextUtils.isEmpty(map.get("personId")) ? ""
								: map.get("personId"));
		mapParams
				.put("awardDesc",
						TextUtils.isEmpty(map.get("person_awardesc")) ? ""
								: map.get("person_awardesc"));
		mapParams.put("awardDate", TextUtils.isEmpty(map
				.get("person_awardate")) ? "" : map
				.get("person_awardate"));

		// The result is flat: no param or insertArr wrapper is added, unlike insertJSON and
		// updateEduJSON.
		JSONObject jsonObj = new JSONObject();
		Set<Map.Entry<String, String>> set = mapParams.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();

		while (it.hasNext()) {

			Map.Entry<String, String> me = it.next();
			try {

				jsonObj.put(me.getKey(), me.getValue());

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return jsonObj;

	}

	/*********************************************编辑简历奖励删除***************************************/
	public static JSONObject delawardJSON(String awardId, String uId) {
		// Unlike the other delete builders here, both ids sit at the top level with no array
		// wrapper.
		JSONObject json = new JSONObject();
		try {
			json.put("personId", uId);
			json.put("awardId", awardId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取某职位简历列表
	 * 
	 * @param company_id
	 *            公司ID
	 * @param positionId
	 *            职位ID
	 * @param page_index
	 *            页码
	 * @return
	 */
	public static JSONObject getPositionListResume(String company_id,
			String positionId, int page_index) {
		// company_id stays at the top level. The position id goes under conditionArr as jobid,
		// together with StringUtil.PAGE_SIZE and page_index.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("jobid", positionId);
			jsonObj.put("page_size", StringUtil.PAGE_SIZE);
			jsonObj.put("page_index", page_index);
			json.put("conditionArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取面试列表
	 * 
	 * @param company_id
	 * @param page_index
	 * @return
	 */
	public static JSONObject getCompanyZpDolist(String company_id,
			int page_index) {
		// The filter object goes under searArr with type "1". company_id is at the top level.
		JSONObject json = new JSONObject();
		try {
			JSONObject j = new JSONObject();
			j.put("type", "1");
			json.put("company_id", company_id);
			json.put("searArr", j);
			// Concatenating with "" sends the page as a string, so page 2 goes out as "2".
			json.put("page_index", "" + page_index);// 页索引
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取面试列表
	 * 
	 * @param company_id
	 * @param page_index
	 * @return
	 */
	public static JSONObject getMianshilist(String company_id, int page_index) {
		// company_id is nested under companyInfo, and only page_size 10 is under conditionArr.
		// pageindex stays at the top level.
		JSONObject json = new JSONObject();
		try {
			JSONObject companyInfo = new JSONObject();
			companyInfo.put("company_id", company_id);
			json.put("companyInfo", companyInfo);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 10);
			json.put("conditionArr", conditionArr);

			// The page sits outside conditionArr here, unlike most list builders in this class.
			json.put("pageindex", page_index);// 页索引
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取人才推荐列表
	 * 
	 * @param company_id
	 * @param page_index
	 * @return
	 */
	public static JSONObject getRenCailist(String company_id, int page_index) {
		// show_type 1, page_size 10 and order_answer 2 are fixed numbers under conditionArr. Only
		// company_id and the page vary between calls.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("show_type", 1);
			conditionArr.put("page_size", 10);
			conditionArr.put("order_answer", 2);
			json.put("conditionArr", conditionArr);
			json.put("pageindex", page_index);// 页索引
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 顾问推荐简历列表
	 * 
	 * @param company_id
	 * @param page_index
	 * @return
	 */
	public static JSONObject getKfTjResume(String company_id, int page_index) {
		// Flat body with a fixed page size of 24 beside company_id and page_index.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("page_size", 24);// 每页显示条数
			json.put("page_index", page_index);// 页码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取某一个简历的详细信息
	 * 
	 * @param person_id
	 *            求职者ID
	 * @param visitor_pid
	 *            访问者id
	 * @return
	 */
	public static JSONObject busiGetPersonDetail(String person_id,String visitor_pid) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("visitor_pid", visitor_pid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 对比薪水
	 * 
	 * @param person_my_id
	 * @param person_compare_id
	 * @param person_compare_yuex
	 * @return
	 */
	public static JSONObject compare_xzdb(String person_my_id,
			String person_compare_id, String person_compare_yuex) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_my_id", person_my_id);
			json.put("person_compare_id", person_compare_id);
			json.put("person_compare_yuex", person_compare_yuex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/*********************************************** * 登录 *****************************************************/

	public static final JSONObject doLogin(String userName, String pwd, String hh,String skiptradecheck, String safeCode) {
		// Besides the account and hh, this sends skiptradecheck as given and nests the safe code
		// under carr as safe_code.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("uname", userName);// 帐号
			// The hash is taken here, so callers pass the plain password and the body carries only
			// StringUtil.MD5(pwd).
			jsonOb.put("pwd", StringUtil.MD5(pwd));// 密码
			jsonOb.put("hh", hh);
			jsonOb.put("skiptradecheck", skiptradecheck);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("safe_code", safeCode);
			jsonOb.put("carr", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	/** 获取公司详情 */
	public static JSONObject getCompanyDetail(String company_id) {
		// type is always the string "1".
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 获取顾问委托的列表 */
	public static JSONObject getPositionGuWenResume(String company_id,
			String company_isgroup, int page_index) {
		// page_size is the string "10", while page_index is a number.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("company_isgroup", company_isgroup);
			json.put("page_size", "10");
			json.put("page_index", page_index);// 页索引
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 转发简历邮件
	 * 
	 * @param company_id
	 * @return
	 */
	public static JSONObject transponEmail(String company_id, String person_id,
			String person_source, String email, String title) {
		// Five top-level fields taken from the arguments. conditionArr is always an empty string.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("person_id", person_id);
			json.put("person_source", person_source);
			json.put("email", email);
			json.put("title", title);
			json.put("conditionArr", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject getCompanyLinkMan(String company_id) {
		// searchArr is an empty string, while conditionArr is an object whose listtype is
		// "allList".
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonObject = new JSONObject();
			json.put("company_id", company_id);
			json.put("searchArr", "");
			jsonObject.put("listtype", "allList");
			json.put("conditionArr", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 发送邮件和短信
	 * 
	 * @param company_id
	 *            公司id
	 * @param person_id
	 *            发送的人的id
	 * @param zp_id
	 *            未使用，zp_id 取自 positionId
	 * @param year
	 *            面试日期年
	 * @param month
	 *            面试日期月
	 * @param day
	 *            面试日期日
	 * @param hours
	 *            面试日期时间小时
	 * @param min
	 *            面试日期时间分钟
	 * @param address
	 *            面试地点
	 * @param pname
	 *            联系人
	 * @param phone
	 *            联系人电话
	 * @param sdesc
	 *            邮件内容
	 * @return
	 */
	public static JSONObject sendEmailAndNote(String interview_type,
			String cmailboxId, String tradeid, String positionId,
			String company_id, String person_id, String zp_id, int year,
			int month, int day, int hours, int min, String address,
			String pname, String phone, String sdesc) {
		// Top-level routing fields first, then the interview details under conditionArr. The zp_id
		// parameter is not read. The value sent under zp_id is positionId.
		JSONObject json = new JSONObject();
		try {
			// apptype is fixed to cmailbox, and appid carries cmailboxId.
			json.put("apptype", "cmailbox");
			json.put("appid", cmailboxId);
			json.put("interview_type", interview_type);
			json.put("tradeid", tradeid);
			json.put("company_id", company_id);
			json.put("person_id", person_id);
			json.put("zp_id", positionId);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mailtext", sdesc); // 邮件内容
			// Each date part becomes a string by appending "", with no zero padding. Month 3 is
			// sent as "3", and minute 5 as "5".
			jsonObject.put("year", year + "");
			jsonObject.put("month", month + "");
			jsonObject.put("day", day + "");
			jsonObject.put("hours", hours + "");
			jsonObject.put("min", min + "");
			jsonObject.put("address", address);
			jsonObject.put("pname", pname);
			jsonObject.put("phone", phone);
			// The sdesc key inside conditionArr holds a fixed template label. The sdesc parameter
			// goes out as mailtext.
			jsonObject.put("sdesc", "通用模板");
			jsonObject.put("isMobile", "1");
			json.put("conditionArr", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取短信模板
	 * 
	 * @param company_id
	 * @param page_index
	 * @return
	 */
	public static JSONObject getSmsTpl(String company_id, int page_index) {
		// Paging goes under conditionArr with type pageList and page_size 20. isMobile is "0"
		// here, while sendEmailAndNote sends "1".
		JSONObject json = new JSONObject();
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "pageList");
			jsonObject.put("page_index", page_index);// 页索引
			jsonObject.put("page_size", 20);
			json.put("company_id", company_id);
			json.put("conditionArr", jsonObject);
			json.put("isMobile", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 设置简历通过
	 * 
	 * @param resume_id
	 * @param Crnd
	 * @return
	 */
	public static JSONObject setResumePass(String resume_id, String Crnd) {
		// The resume id is sent under zpid. pass is fixed at "1" beside Crnd in conditionArr.
		JSONObject json = new JSONObject();
		try {

			json.put("zpid", resume_id);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("pass", "1");
			jsonObj.put("Crnd", Crnd);
			json.put("conditionArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 下载简历
	 * 
	 * @param company_id
	 * @param person_id
	 * @return
	 */
	public static JSONObject resumeDownload(String company_id, String person_id) {
		// folder_name is always sent as an empty string, beside the two ids.
		JSONObject json = new JSONObject();
		try {

			json.put("company_id", company_id);
			json.put("person_id", person_id);
			json.put("folder_name", "");
			json.put("$conditionArr", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 公司是否查询过个人联系方式
	 * 
	 * @param company_id
	 * @param person_id
	 * @return
	 */
	public static JSONObject companyIslookPersonContact(String company_id,
			String person_id) {
		// Both ids sit at the top level with no wrapper.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 人才-关注院校列表
	 * 
	 * @param page
	 * @param uid
	 * @return
	 */
	public static JSONObject getAttentionSchool(int page, String uid) {
		// Everything sits under condition_arr with pagesize 25. user_role 30 is the same role code
		// attentTionScholl sends when following.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonCondition = new JSONObject();
			jsonCondition.put("pagesize", 25);// 每页显示条目
			jsonCondition.put("pageindex", page);// 页码
			jsonCondition.put("visitor_pid", uid);// 登录人id
			jsonCondition.put("follow_type", 1);
			jsonCondition.put("user_role", 30);
			jsonCondition.put("get_fair", 1);

			json.put("condition_arr", jsonCondition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取收藏简历列表
	 */
	public static JSONObject getCollectionResumeList(String company_id,
			String company_isgroup, int page) {
		// company_id is sent twice, the second time as company_uids. The folder id cfloderId is
		// always empty.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("company_uids", company_id);
			json.put("company_isgroup", company_isgroup);
			json.put("cfloderId", "");
			json.put("page_size", StringUtil.PAGE_SIZE);
			json.put("page_index", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 第三方用户绑定个人账户
	 * 
	 * @param connect_source
	 * @param open_id
	 * @param name
	 * @param sex
	 * @param pic_middle
	 * @return
	 */
	public static JSONObject bindPerson(String connect_source, String open_id,
			String name, String sex, String pic_middle) {
		// Top-level registration and source fields, then the profile under personArr. reg_platform
		// and connect_person_type are strings here, "5" and "1".
		JSONObject json = new JSONObject();
		try {
			json.put("reg_platform", "5");
			json.put("connect_source", connect_source);
			json.put("open_id", open_id);
			json.put("connect_person_type", "1");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			// The one name fills both name and nick_name, and pic_middle fills all three picture
			// sizes.
			jsonObject.put("nick_name", name);
			jsonObject.put("sex", StringUtil.formatString(sex, "男"));
			jsonObject.put("pic_small", pic_middle);
			jsonObject.put("pic_middle", pic_middle);
			jsonObject.put("pic_original", pic_middle);
			jsonObject.put("totalid", "");
			jsonObject.put("tradeid", "1000");
			jsonObject.put("person_job", "");
			JSONObject jsonConnectInfo = new JSONObject();
			jsonConnectInfo.put("connect_info", jsonObject);
			// The same jsonObject instance is put under both connect_info and callback_info, so
			// both keys serialize identical profile fields.
			jsonConnectInfo.put("callback_info", jsonObject);
			json.put("personArr", jsonConnectInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 检测第三方用户绑定状态
	 * 
	 * @param connect_source
	 *            授权合作来源
	 * @param open_id
	 *            开放id
	 * @return
	 */
	public static JSONObject detectBind(String connect_source, String open_id) {
		// Same two keys as isDetectJson, in the opposite parameter order.
		JSONObject json = new JSONObject();
		try {
			json.put("connect_source", connect_source);
			json.put("open_id", open_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 账号通列表查询
	 * 
	 * @param companyId
	 *            公司ID
	 * @return
	 */
	public static JSONObject getZhangHaoTong(String companyId) {
		// A single company_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", companyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取某一个组员的权限
	 * 
	 * @param group_id
	 *            公司uid
	 * @param member_id
	 *            组员id
	 * @return
	 */
	public static JSONObject getGroupMemberPermission(String group_id,
			String member_id) {
		// Both ids at the top level.
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
			json.put("member_id", member_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 查看明日面试
	 * 
	 * @param company_id
	 *            公司uid
	 * @return
	 */
	public static JSONObject getTomorow(String company_id) {
		// cont_type 2 is the only filter sent besides the company id.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("cont_type", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 取消收藏职位
	 * 
	 * @param person_id
	 *            个人id
	 * @param pf_id
	 *            pf_id
	 * @return
	 */
	public static JSONObject delFavorZw(String person_id, String pf_id) {
		// person_id and pf_id at the top level.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("pf_id", pf_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取用户画像
	 * 
	 * @param company_id
	 *            公司id
	 * @return
	 */
	public static JSONObject getIdea(String company_id) {
		// A single company_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取公司介绍和 获取公司招聘
	 */
	public static JSONObject getCompanyInfo(String company_id, String per_id) {
		// conditionArr holds thepagesize 1000 and the viewer's person_id. company_id stays at the
		// top level.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("thepagesize", 1000);
			jsonArr.put("person_id", per_id);
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Flat variant with both ids at the top level and no conditionArr.
	 */
	public static JSONObject bdCompanyInfo(String company_id, String per_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("person_id", per_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same as the two-argument getCompanyInfo, plus environment "2" in conditionArr.
	 */
	public static JSONObject getGuzhuJianjie(String company_id, String per_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("thepagesize", 1000);
			jsonArr.put("person_id", per_id);
			jsonArr.put("environment", "2");
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same shape as getGuzhuJianjie, but the extra flag is jianjie "2" instead of environment.
	 */
	public static JSONObject getGuzhuEnvir(String company_id, String per_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("thepagesize", 1000);
			jsonArr.put("person_id", per_id);
			jsonArr.put("jianjie", "2");
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 获取公司介绍和公司招聘 */
	public static JSONObject getCompanyInfo(String company_id) {
		// One-argument overload: conditionArr holds only thepagesize and no person_id.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("thepagesize", 1000);
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * status is always "1" beside the detail value.
	 */
	public static final JSONObject get_by_cmailbox_detail(String detail) {
		JSONObject json = new JSONObject();
		try {
			json.put("detail", detail);
			json.put("status", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 根据职位ID获取职位信息
	 * 
	 * @param zp_id
	 */
	public static final JSONObject getZwById(String zp_id) {
		// A single zp_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("zp_id", zp_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 【职位详情】获取企业职位信息
	 * 
	 * @param job_id
	 *            职位ID
	 */
	public static final JSONObject get_by_zp(String job_id) {
		// A single job_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("job_id", job_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 【职位详情】获取投递过去的URL
	 * 
	 * @param job_id
	 *            职位ID
	 */
	public static final JSONObject getJobUrl(String job_id, String userId) {
		// The user id is sent as person_id beside job_id.
		JSONObject json = new JSONObject();
		try {
			json.put("job_id", job_id);
			json.put("person_id", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取企业信息
	 * 
	 * @param uid
	 *            公司ID[必填]
	 */
	public static final JSONObject get_by_company(String uid) {
		// The company id is sent under uid, not company_id.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 【职位详情】获取企业职位列表
	 * 
	 * @param uid
	 *            公司ID
	 * @param page
	 *            页码
	 */
	public static final JSONObject get_by_zplist(String uid, int page) {
		// uid, page_index and a fixed page_size of 20, all at the top level.
		JSONObject json = new JSONObject();

		try {
			json.put("uid", uid);
			json.put("page_index", page);
			json.put("page_size", 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取顾问委托列表
	 * 
	 * @param uid
	 *            公司id
	 * @param page
	 *            页码
	 */
	public static final JSONObject get_GzWdList(String uid, int page) {
		// The page goes under condition, not conditionArr, next to ishuida 1. company_id carries
		// the uid argument.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", uid);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("ishuida", 1);
			json.put("condition", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取雇主列表
	 * 
	 * @param wherestr
	 *            查询条件
	 * @param page
	 *            页码
	 */
	public static final JSONObject getGzList(String wherestr, int page) {
		// wherestr is sent verbatim under where, so whatever text the caller builds reaches the
		// request unchanged. action is fixed to pageList and page_size to 20.
		JSONObject json = new JSONObject();
		try {
			json.put("action", "pageList");
			json.put("where", wherestr);
			json.put("pageindex", page);
			// The ordering text is fixed and starts with a space. It is sent as written.
			json.put("orderbystr", " order by guzhu_orders desc,idate asc");
			json.put("page_size", 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 职位大列表搜索
	 * 
	 * @param regionid
	 *            地区ID
	 * @param tradeid
	 *            行业ID
	 * @param keywork
	 *            搜索关键字
	 * @param page
	 *            页码
	 * @return
	 */
	public static final JSONObject searchZpList(String regionid, String tradeid,String keywork, int page) {
		// tradeid goes at the top level. The keyword goes under queryItemArr as jtzw, and regionid
		// is always included there. The nine-argument overload instead skips empty filters.
		JSONObject json = new JSONObject();
		JSONObject queryItemjson = new JSONObject();
		JSONObject conditionjson = new JSONObject();
		try {
			json.put("tradeid", tradeid);

			// keywork is sent even when empty or null. A null removes jtzw.
			queryItemjson.put("jtzw", keywork);
			queryItemjson.put("regionid", regionid);
			json.put("queryItemArr", queryItemjson);
			conditionjson.put("page", page);
			conditionjson.put("page_size", 24);
			json.put("conditionArr", conditionjson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 【职位搜索】按条件搜索职位，空条件不提交
	 * 
	 * @param regionid
	 *            城市
	 * @param tradeid
	 *            行业
	 * @param keywork
	 *            关键字
	 * @param workYear
	 *            经验，"0" 时按 rctypes 提交
	 * @param publishTime
	 *            发布时间
	 * @param xl
	 *            学历
	 * @param dalary
	 *            薪水
	 * @param workType
	 *            工作性质
	 * @param page
	 *            页码
	 */
	public static final JSONObject searchZpList(String regionid, String tradeid,String keywork, String workYear, String publishTime, String xl,String dalary, String workType, int page) {
		// tradeid and the keyword are always sent. Each other filter goes into queryItemArr only
		// when StringUtil.isEmpty is false for it, so an unset filter sends no key at all.
		JSONObject json = new JSONObject();
		JSONObject queryItemjson = new JSONObject();
		JSONObject conditionjson = new JSONObject();
		try {
			json.put("tradeid", tradeid);

			queryItemjson.put("jtzw", keywork);
			// regionid follows the same skip-when-empty rule as the other optional filters.
			if (!StringUtil.isEmpty(regionid)) {
				queryItemjson.put("regionid", regionid);
			}
			if (!StringUtil.isEmpty(publishTime)) {
				queryItemjson.put("itime_num", publishTime);// 发布时间
			}
			if (!StringUtil.isEmpty(xl)) {
				queryItemjson.put("eduId", xl);// 学历
			}
			if (!StringUtil.isEmpty(dalary)) {
				queryItemjson.put("salary", dalary);// 工资
			}
			if (!StringUtil.isEmpty(workType)) {
				queryItemjson.put("jobtypes", workType);// 工作类型
			}
			if (!StringUtil.isEmpty(workYear)) {
				// workYear "0" switches the key to rctypes "0". Any other non-empty value, say
				// "3", is sent as gznum "3".
				if ("0".equals(workYear)) {
					queryItemjson.put("rctypes", "0");// 经验
				} else {
					queryItemjson.put("gznum", workYear);// 经验
				}
			}

			json.put("queryItemArr", queryItemjson);
			conditionjson.put("page", page);
			// check_isky 1 and page_size 20 are fixed. The four-argument overload uses page_size
			// 24 and sends no check_isky.
			conditionjson.put("check_isky", 1);
			conditionjson.put("page_size", 20);
			String person_tradeid = "";
			// Same session lookup as the CMD_GET_JOB branch of getCommonFenYe, so a first page and
			// a later page carry the same person_tradeid.
			if (!StringUtil.formatString(MyApplication.getInstance()
					.getPersonSession().getPersonId())) {
				person_tradeid = MyApplication.getInstance().getPersonSession()
						.getTradeid();
			}
			conditionjson.put("person_tradeid", person_tradeid);

			json.put("conditionArr", conditionjson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 简历管理【简历搜索】
	 */
	public static final JSONObject getresumeSearchList(String person_id,int page) {
		// page_size is 24 here, while the three-argument overload uses 20.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("page_index", page);
			json.put("page_size", 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 简历管理【简历搜索】，person_uname 不提交
	 */
	public static final JSONObject getresumeSearchList(String person_id,String person_uname, int page) {
		// Builds the same keys as the two-argument form. Only the page size differs.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("page_index", page);
			json.put("page_size", 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 发布评论
	 * 
	 * @param uid
	 *            用户uid
	 * @param relative_id
	 *            关联id
	 * @param content
	 *            评论内容
	 * @return
	 */
	public static JSONObject submitComment(String uid, String relative_id, String content, String parentid, String re_uid) {
		// type is fixed to "30" beside the user, the relative id and the text.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);// 发表评论的用户id
			json.put("relative_id", relative_id);// 关联id
			json.put("content", content);// 评论内容
			json.put("type", "30");
			// parentid and re_uid are left out when passed as null.
			json.put("parentid", parentid);// 二级评论标识
			json.put("re_uid", re_uid);// 在回复评论时对应评论人的uid
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 提交回答
	 * 
	 * @param uid
	 *            回答用户的id
	 * @param question_id
	 *            问题ID
	 * @param content
	 *            回答内容
	 * @return
	 */
	public static JSONObject answerPowerfulQ(String uid, String question_id, String content) {
		// Three flat keys: the answering user, the question and the answer text.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("question_id", question_id);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改用户推送设置
	 * 
	 * @param person_id
	 *            求职者id
	 * @param settingArr
	 *            设置 json
	 * @return
	 */
	public static JSONObject addOrUpdatePushSettings(String person_id, JSONObject settingArr) {
		// settingArr is stored by reference, so later changes the caller makes to that object also
		// show up in this request.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("person_id", person_id);
			json.put("settingArr", settingArr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改单项推送设置
	 * 
	 * @param person_id
	 *            求职者id
	 * @param msg_type
	 *            推送消息类型
	 * @param msg_val
	 *            消息值
	 * @return
	 */
	public static JSONObject addOrUpdatePushSetting(String person_id,String msg_type, String msg_val) {
		// One setting at a time: msg_type names the setting and msg_val its value.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("person_id", person_id);
			json.put("msg_type", msg_type);
			json.put("msg_val", msg_val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取某个人的推送设置
	 * 
	 * @param person_id
	 *            用户UID
	 * @return
	 */
	public static JSONObject getPushSettingByPerson(String person_id) {
		// conditionArr is sent as an empty string.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("person_id", person_id);
			json.put("conditionArr", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * Builds the group-setting request: the ids sit at top level, and the flags and both id lists
	 * go under settingArr. A null list throws NullPointerException, which the JSONException catch
	 * does not take, so it reaches the caller. An empty list sends an empty array.
	 */
	public static JSONObject settingGroupStatus(String person_id,String group_id,int group_open_status,int gs_topic_publish,int gs_member_invite,ArrayList<String> topic_publish,ArrayList<String> member_invite){
		JSONObject json = null;
		try {
			json = new JSONObject();
			// org.json drops a key whose value is null, so a null argument in any method here
			// leaves that field out rather than sending null.
			json.put("person_id", person_id);
			json.put("group_id", group_id);
			JSONObject jsonObj = new JSONObject();
			// The two status flags go in as JSON numbers, while the id lists become arrays of
			// strings.
			jsonObj.put("group_open_status", group_open_status);
			jsonObj.put("gs_topic_publish", gs_topic_publish);
			JSONArray array = new JSONArray();
			// Putting by index keeps the list order in the array.
			for (int i = 0; i < topic_publish.size(); i++) {
				array.put(i, topic_publish.get(i));
			}
			jsonObj.put("topic_publish", array);
			jsonObj.put("gs_member_invite", gs_member_invite);
			JSONArray array2 = new JSONArray();
			for (int j = 0; j < member_invite.size(); j++) {
				array2.put(j, member_invite.get(j));
			}
			jsonObj.put("member_invite", array2);
			json.put("settingArr", jsonObj);
		} catch (JSONException e) {
			// On failure the object is returned as built so far. json is assigned before any put,
			// so this method never returns null.
			e.printStackTrace();
		}
		return json;
	}
	

	
    //获取首页文章列表
	public static JSONObject getHomeList(String user_id,String class_id,int page){
    	// The user and class ids go under moy_-prefixed keys, with page_index at the top level and
    	// no page size.
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("moy_user_id", user_id);
			jsonObject.put("moy_class_id", class_id);
			jsonObject.put("page_index", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
    	
    }
	//获取首页分类列表
	public static final JSONObject getClassList(String moy_user_id,int page){
		// page_size is fixed at 5, under conditionArr.
		JSONObject json = new JSONObject();
		try {
			json.put("moy_user_id", moy_user_id);
			JSONObject jsonConn = new JSONObject();
			jsonConn.put("page_index", page);
			jsonConn.put("page_size", 5);
			json.put("conditionArr", jsonConn);
			// searchArr is sent as an empty string, not an empty object.
			json.put("searchArr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	//热门行业
	public static final JSONObject getHotList(int page_size,int page_index){
		// Same shape as getSpecialList, with page_size and pageindex under params.
		JSONObject jsonObject = new JSONObject();
    	try {
			JSONObject params = new JSONObject();
			params.put("page_size", page_size);
			// The key for the page number is spelled differently across this class (page_index,
			// pageindex, page). Each method keeps its own spelling.
			params.put("pageindex", page_index);
			jsonObject.put("params", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static final JSONObject getXwCateByName(String cate_name){
		JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("cate_name",cate_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * clientName is sent under appName, and modelKey passes through under its own name.
	 */
	public static JSONObject adsList(String clientName,String modelKey){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("appName", clientName);
			jsonObj.put("modelKey", modelKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取热门搜索关键词
	public static final JSONObject getDocHotKeyWord(int limit_no){
		// The limit goes under conditionarr, all in lower case, one more spelling of the condition
		// key.
		JSONObject jsonObject = new JSONObject();
    	try {
			JSONObject params1 = new JSONObject();
			params1.put("limit_no", limit_no);
			jsonObject.put("conditionarr", params1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	//获取专家粉丝列表
	public static final JSONObject getFansList(String uid,int page,String searchTag){
		// follow_type 2 plus a set of get_ flags under condition_arr, with pagesize 10. searchTag
		// filters by person_iname, and a null searchTag removes that filter.
		JSONObject jsonObject = new JSONObject();
    	try {
			JSONObject json = new JSONObject();
			json.put("visitor_pid", uid);
			json.put("follow_type", 2);
			json.put("get_rel", 1);
			json.put("get_all_count", 1);
			// uid goes out twice, as visitor_pid and as personId.
			json.put("personId", uid);
			json.put("pagesize", 10);
			json.put("pageindex", page);
			json.put("get_is_expert", 1);
			json.put("person_iname", searchTag);
			json.put("get_good_at", 1);
			json.put("get_expert_detail", 1);
			jsonObject.put("condition_arr", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	//获取个人邮件列表
	public static final JSONObject getEmailList(String uid,int page){
		// pagesize 20 and pageindex go under condition_arr with the viewer as visitor_pid.
		JSONObject jsonObject = new JSONObject();
    	try {
			JSONObject condition_arr = new JSONObject();
			condition_arr.put("visitor_pid", uid);
			condition_arr.put("pageindex", page);
			condition_arr.put("pagesize", 20);
			jsonObject.put("condition_arr", condition_arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	//收取某人邮件
		public static final JSONObject getMsgList(String uId,String rId){
			// uId is sent as the sender and rId as the receiver. getEmailDetailList uses the same
			// two keys at the top level.
			JSONObject jsonObject = new JSONObject();
	    	try {
				JSONObject condition_arr = new JSONObject();
				condition_arr.put("send_uid", uId);
				condition_arr.put("receive_uid", rId);
				jsonObject.put("condition_arr", condition_arr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	
	//根据Id删除关注别人专家用户信息
		     public static final JSONObject delAttendPerson(String uid,String follow_uid){
	    	// Same two keys as addAtendPerson, with no role or tips fields.
	    	JSONObject jsonObject = new JSONObject();
	    	try {
				jsonObject.put("uid", uid);
				jsonObject.put("follow_uid", follow_uid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObject;
	    }
		     
		     //根据Id添加关注专家用户信息
		     public static final JSONObject addAtendPerson(String uid,String follow_uid){
		    	 // uid and follow_uid only. The school and company follow builders add a
		    	 // user_role.
		    	 JSONObject jsonObj = new JSONObject();
		    	 try {
			    	jsonObj.put("uid", uid);
					jsonObj.put("follow_uid", follow_uid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return jsonObj;
		     }
	
	//获取同学页面全部
	public static final  JSONObject getSchool(String uid,int page){
		// getSchool, getCity and getTown differ only in searchType: school, hkb and hka.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personid", uid);
			JSONObject conArr = new JSONObject();
			conArr.put("page", page);
			conArr.put("pagesize", 10);
			conArr.put("searchType", "school");
			jsonObj.put("conditionArr", conArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	//获取同乡页面全部
	public static final  JSONObject getCity(String uid,int page){
		// searchType is hkb.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personid", uid);
			JSONObject conArr = new JSONObject();
			conArr.put("page", page);
			conArr.put("pagesize", 10);
			conArr.put("searchType", "hkb");
			jsonObj.put("conditionArr", conArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	//获取圈子页面全部
	public static final  JSONObject getTown(String uid,int page){
		// searchType is hka.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personid", uid);
			JSONObject conArr = new JSONObject();
			conArr.put("page", page);
			conArr.put("pagesize", 10);
			conArr.put("searchType", "hka");
			jsonObj.put("conditionArr", conArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取邮件详情列表
	public static final JSONObject getEmailDetailList(String uid,String fid,int page){
		// The two user ids sit at the top level. type pageList and the paging keys go under
		// conditionArr.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("send_uid", uid);
			jsonObj.put("receive_uid", fid);
			JSONObject json = new JSONObject();
			json.put("type", "pageList");
			// The page size comes from StringUtil.PAGE_SIZE here, not from a fixed number as in
			// the other list requests.
			json.put("pagesize",StringUtil.PAGE_SIZE);
			json.put("pageindex", page);
			jsonObj.put("conditionArr", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取个人主页文章
	public static final JSONObject getUserShare(String uid,int page){
		// own_id and the summary and content flags go under searchArr. The page, a fixed size of
		// 15 and the ordering text go under conditionArr.
		JSONObject json = null;
		try {
			json = new JSONObject();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("own_id", uid);
			jsonObj.put("get_summary_flag", 1);
			jsonObj.put("get_content_flag", 0);
			// othercond and orderby carry query text as plain strings, including the leading space
			// and the quotes. They are sent verbatim, so any edit changes that text directly.
			jsonObj.put("othercond", " and cat_id!='5711368758336654'");
			json.put("searchArr", jsonObj);
			JSONObject jsonObj2 = new JSONObject();
			jsonObj2.put("page", page);
			jsonObj2.put("page_size", 15);
			// The ordering text has no leading space, unlike the othercond text above.
			jsonObj2.put("orderby", "order by last_comment_time desc");
			json.put("conditionArr", jsonObj2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//首页展示医学专家
	public static final JSONObject getExpertsList(String uid, int page){
		// recommend_code yl_index is fixed. Paging uses page and pagesize 12 under condition_arr,
		// along with the viewer's personId and several get_ flags.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("recommend_code", "yl_index");			
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("pagesize", 12);
			jsonObject2.put("get_good_at", 1);
			jsonObject2.put("get_all_count", 1);
			jsonObject2.put("get_expert_detail", 1);
			jsonObject2.put("need_person_detail", 1);
			jsonObject2.put("get_rel", 1);
			jsonObject2.put("page", page);
			jsonObject2.put("personId", uid);
			jsonObject2.put("follow_type", 1);
			jsonObject.put("condition_arr", jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	//我加入的圈子成员列表
	public static final JSONObject getMyJoinGroups(String uid,int page){
		// page_size is fixed at 6.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", uid);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", 6);
			jsonObject2.put("page", page);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	//我创建的圈子列表
	public static final JSONObject getMyCreateGroups(String uid,int page){
		// page_size is fixed at 5, and listtype is pageList.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", uid);
			JSONObject jsonObject2 = new JSONObject();
			// privacy is empty here, whereas getExpertCreateGroups sends "open".
			jsonObject2.put("privacy", "");
			jsonObject2.put("listtype", "pageList");
			jsonObject2.put("page", page);
			jsonObject2.put("page_size", 5);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	//获取专家创建的圈子
	public static final JSONObject getExpertCreateGroups(String uid,int page,String personId){
		// user_id at the top level and person_id in conditionArr are separate arguments. This
		// builder also adds re_article_list 1 and page_size 10.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", uid);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("privacy", "open");
			jsonObject2.put("listtype", "pageList");
			jsonObject2.put("page", page);
			jsonObject2.put("page_size", 10);
			jsonObject2.put("person_id", personId);
			jsonObject2.put("re_article_list", 1);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	//我创建的话题列表
	public static final JSONObject getMyCreateTopic(String group_id,int page_size){
		// No page number is sent. conditionArr holds only page_size and get_summary_flag.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			// searchArr goes out as an empty object.
			jsonObject.put("searchArr", jsonObject2);
			JSONObject jsonObject3 = new JSONObject();
			jsonObject3.put("page_size", page_size);
			jsonObject3.put("get_summary_flag", 1);
			jsonObject.put("conditionArr", jsonObject3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	//圈主忽略圈子申请
	public static final JSONObject lgnoreJoin(String group_id,String request_person_id,String respone_person_id,
				 String dealtype,String logs_id){
		// Carries the same ids and dealtype as doResponeInvite, plus the empty conditionArr.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("group_id", group_id);
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("respone_person_id", respone_person_id);
			jsonObj.put("dealtype", dealtype);
			jsonObj.put("logs_id", logs_id);
			JSONObject jsonObject = new JSONObject();
			// An empty conditionArr is always sent alongside the ids.
			jsonObj.put("conditionArr", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
//发布话题
	public static final JSONObject releaseTopic(String person_id,String group_id,String title,String content,String thumb,String checkflag,String kw){
		// person_id and group_id sit at the top level. The article goes under insertArr: base
		// holds own_id, title and thumb, content holds the text, and kw the tags. checkflag goes
		// under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject jObj = new JSONObject();
			JSONObject jObj1 = new JSONObject();
			JSONObject jObjcon = new JSONObject();
			JSONObject object = new JSONObject();
			// The top-level ids go in first, so if a later step throws, the returned object still
			// holds person_id and group_id. A null content makes toHexString throw, and the catch
			// below then returns only those two keys.
			json.put("person_id", person_id);
			json.put("group_id", group_id);
			jObj.put("own_id", person_id);
			jObj.put("title", title);
			jObj.put("thumb", thumb);
			jObj1.put("base", jObj);	
			jObj1.put("kw", kw);	
			
				
			//正文的十六进制形式含 efbfbc 时，按十六进制串解码正文
			if(toHexString(content).indexOf("efbfbc")!=-1){
				// Every occurrence of the marker is removed from the hex text before it is
				// decoded.
				content = toHexString(content).replace("efbfbc", "");
				// From here content is read as pairs of hex digits; toStringHex1 turns each pair
				// into one byte and reads the bytes as UTF-8.
				content= toStringHex1(content);
			}
				object.put("content", content);
				jObj1.put("content", object);
				json.put("insertArr", jObj1);
			
			// checkflag is passed through under conditionArr, as updateGroup does.
			jObjcon.put("checkflag", checkflag);
			json.put("conditionArr", jObjcon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Each char becomes its code in lowercase hex with no zero padding and no separator. For
	 * example, "A\n" gives "41" + "a" = "41a", so the result cannot be split back into chars. A
	 * null s throws NullPointerException; an empty s gives "".
	 */
	public static String toHexString(String s) {   
        // Works on UTF-16 chars, so a character outside the Basic Multilingual Plane yields two
        // codes, one per surrogate.
        String str = "";
        // Appends each code to a growing string.
        for (int i = 0; i < s.length(); i++) {   
            int ch = (int) s.charAt(i);   
            String s4 = Integer.toHexString(ch);   
            str = str + s4;   
        }   
        return str;
    }
	
/**   
 * 16进制转字符串 
 */   
    public static String toStringHex1(String s) {   
        // One byte is made for every two hex digits, and an odd trailing digit is dropped. For
        // example, "41424" gives 2 bytes, 0x41 and 0x42, which decode to "AB".
        byte[] baKeyword = new byte[s.length() / 2];   
        // Byte i comes from the digits at positions 2i and 2i+1. For "4142", byte 0 comes from
        // "41" and byte 1 from "42".
        for (int i = 0; i < baKeyword.length; i++) {   
            try {   
                // A pair that fails to parse is printed and leaves its byte at 0; the loop goes on
                // with the next pair.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(   
                        s.substring(i * 2, i * 2 + 2), 16));   
            } catch (Exception e) {   
                e.printStackTrace();
            }   
        }   
        try {   
            // If decoding fails, s still holds the hex input and is returned unchanged.
            s = new String(baKeyword, "utf-8");
        } catch (Exception e1) {   
            e1.printStackTrace();
        }   
        return s;   
    }   	
	
//发布文章	
	public static final JSONObject releaseArticle(String own_id,String own_name,String title,String content){
		// Builds insertArr with base (owner, name, title), content and permission, then sets
		// project_type 3 at the top level.
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			JSONObject object = new JSONObject();
			object.put("own_id", own_id);
			object.put("own_name", own_name);
			// own_name_type is the string "1", not a number.
			object.put("own_name_type", "1");
			object.put("title", title);
			json.put("base", object);			
			JSONObject object11 = new JSONObject();
			object11.put("content", content);	
			json.put("content", object11);			
			JSONObject object21 = new JSONObject();
			// The three permission flags are 1 on every article from either overload.
			object21.put("cap_show_contents", 1);
			object21.put("cap_topic_comment", 1);
			object21.put("cap_show_comment", 1);
			json.put("permission", object21);				
			jsonObj.put("insertArr", json);	
			// project_type is a number at the top level, outside insertArr.
			jsonObj.put("project_type", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;		
	}	
	
/**
 * Same as the four-argument overload, plus thumb from path and kw from tag. A null path or tag
 * leaves that key out.
 */
public static final JSONObject releaseArticle(String own_id,String own_name,String title,String content,String path,String tag){
		// The base, content and permission layout matches the four-argument releaseArticle.
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			JSONObject object = new JSONObject();
			object.put("own_id", own_id);
			object.put("own_name", own_name);
			object.put("own_name_type", "1");
			object.put("title", title);
			object.put("thumb", path);	
			json.put("base", object);			
			JSONObject object11 = new JSONObject();
			object11.put("content", content);	
			json.put("content", object11);			
			JSONObject object21 = new JSONObject();
			object21.put("cap_show_contents", 1);
			object21.put("cap_topic_comment", 1);
			object21.put("cap_show_comment", 1);
			json.put("permission", object21);
			json.put("kw", tag);
			jsonObj.put("insertArr", json);	
			jsonObj.put("project_type", 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;		
	}	
	
	//修改圈子信息
	public static final JSONObject updateGroup(String user_id,String group_id,String group_name,
			 String group_intro,String open_status,String group_tag_names,String checkflag){
		// user_id and group_id go at the top level, the edited fields under updateArr, and
		// checkflag under conditionArr.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", user_id);
			jsonObj.put("group_id", group_id);
			JSONObject jObj = new JSONObject();
			jObj.put("group_name", group_name);
			jObj.put("group_intro", group_intro);
			jObj.put("open_status", open_status);
			// The group_tag_names parameter is sent as tag_names.
			jObj.put("tag_names", group_tag_names);
			jsonObj.put("updateArr", jObj);
			JSONObject jObj1 = new JSONObject();
			jObj1.put("checkflag", checkflag);
			jsonObj.put("conditionArr", jObj1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取关注的圈子
	public static final JSONObject getIsFans(String user_id,String group_id){
		// Both ids at the top level.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", user_id);
			jsonObj.put("group_id", group_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//退出圈子
	public static final JSONObject exitGroup(String group_id,String request_person_id){
		// Sends only request_person_id and group_id, with no respone_person_id.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("group_id", group_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//申请公开圈子
	public static final JSONObject joinGroup(String group_id,String request_person_id,String reason){
		// The reason is nested under insertArr rather than at the top level.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("group_id", group_id);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("reason", reason);
			jsonObj.put("insertArr", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//圈主取消粉丝
	public static final JSONObject removeFans(String group_id,String request_person_id,String respone_person_id){
		// Three flat ids: the group, the requesting person and the responding person.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("group_id", group_id);
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("respone_person_id", respone_person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//邀请加入圈子
	public static final JSONObject doRequestInvite(String group_id,String request_person_id,String respone_person_id){
		// Same three keys as removeFans.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("group_id", group_id);
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("respone_person_id", respone_person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}	
		
	//添加个人专家信息	
	public static JSONObject newExpert(String... param) {
		// Reads up to three positional values: param[0] as personId, param[1] as good_at_value and
		// param[2] as respone_person_id. Extra values are ignored and missing ones are left out.
		// With no arguments, condition_arr is an empty object.
		JSONObject jsonObjArr = new JSONObject();
		JSONObject jsonObj = new JSONObject();
		try {
			if (param.length>0) {
				jsonObj.put("personId",param[0]);
			}
			if(param.length>1){
				jsonObj.put("good_at_value", param[1]);
			}
			if(param.length>2){
				jsonObj.put("respone_person_id", param[2]);
			}
			// putOpt would skip a null value, but jsonObj is never null, so the key is always
			// written.
			jsonObjArr.putOpt("condition_arr", jsonObj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return jsonObjArr;
	}
	
	//获取申请加入圈子列表
	public static final JSONObject groupTopic(String person_id,int page,int current_limit){
		// page and current_limit go under conditionArr. person_id stays at the top level.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("person_id", person_id);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("current_limit", current_limit);
			jsonObj.put("conditionArr", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取圈子粉丝列表
	public static final JSONObject groupGetFans(String person_id,String group_id,int page,int current_limit){
		// Like groupTopic, plus group_id, page_size 10 and listtype pageList.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("person_id", person_id);
			jsonObj.put("group_id", group_id);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page_size", 10);
			jsonObject.put("page", page);
			jsonObject.put("listtype", "pageList");
			jsonObject.put("current_limit", current_limit);
			jsonObj.put("conditionArr", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//圈主邀请的回复
	public static final JSONObject doResponeInvite(String group_id,String request_person_id,String respone_person_id,
			                                                    String dealtype,String logs_id){
		// Five flat keys. Unlike lgnoreJoin, no conditionArr is sent.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("group_id", group_id);
			jsonObj.put("request_person_id", request_person_id);
			jsonObj.put("respone_person_id", respone_person_id);
			jsonObj.put("dealtype", dealtype);
			jsonObj.put("logs_id", logs_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	/**
	 * A single person_id key.
	 */
	public static JSONObject isExpert(String id){
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("person_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj;
	}
	
	//发现专家搜索专家
	public static JSONObject getExpertsListNew(String uid, String iname, String page){
		// The search terms go under searchArr, and the paging with page_size 5 and filter_field 1
		// under conditionArr.
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("iname", iname);
			jsonObject1.put("person_id", uid);
			JSONObject jsonObject2 = new JSONObject();
			// page is a String here, so it goes out as a JSON string, not a number.
			jsonObject2.put("page", page);
			jsonObject2.put("page_size", 5);
			jsonObject2.put("filter_field", 1);
			jsonObject.put("searchArr", jsonObject1);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
   //搜索专家用户
	public static JSONObject getSearchuserList(String uid, String keywords, String page){
		// Everything, the keyword and the person id included, goes under one conditionArr with
		// page_size 5.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("keywords",keywords);
			jsonObj.put("person_id", uid);
			// page is a String, sent as a JSON string rather than a number.
			jsonObj.put("page", page);
			jsonObj.put("page_size", 5);
			// The key and the comma-separated field list go out exactly as written, with no spaces
			// between the names.
			jsonObj.put("search_fileds", "yiname,yperson_zw,yperson_job_now");
			json.put("conditionArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//分享链接
		public static JSONObject getShareUrl(String person_id,String group_id){
			// Both ids at the top level.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("person_id", person_id);
				jsonObject.put("group_id", group_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
		//点赞点踩
		public static JSONObject getAppLaud(String id){
			// The id is sent as article_id.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("article_id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		/**
		 * A single keyId key.
		 */
		public static JSONObject getPowerDetail(String keyId) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("keyId", keyId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		/**
		 * art_id stays at the top level. The change_v_cnt, zhiwei, other-article and favorite
		 * flags and the viewer's person_id go under conditionArr.
		 */
		public static JSONObject getTopicDetail(String art_id,String person_id) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("art_id", art_id);
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("change_v_cnt", 1);
				jsonObject2.put("get_zhiwei_flag", 1);
				jsonObject2.put("get_other_article", 1);
				jsonObject2.put("person_id", person_id);
				jsonObject2.put("get_favorite_flag", 1);
				jsonObject.put("conditionArr", jsonObject2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	/**
	 * Uses articleArr for the filter and pageArr for the paging. pmailboxJSON is the only other
	 * builder here that uses pageArr.
	 */
	public static JSONObject getZYCommList(String bbs_object_id,int pageIndex){
	    JSONObject jsonObj = new JSONObject();
		try {
		    JSONObject articleArr = new JSONObject();//查询条件
		    // project_flag is fixed to "profess", and bMobile to 1.
		    articleArr.put("project_flag", "profess");
			articleArr.put("bbs_object_id", bbs_object_id);
			articleArr.put("bMobile", 1);
			jsonObj.put("articleArr", articleArr);
			
			
			JSONObject pageArr = new JSONObject();//分页条件
		    pageArr.put("action", "pageList");
		    // Page size is fixed at 10 here instead of StringUtil.PAGE_SIZE, so page_index counts
		    // pages of 10.
		    pageArr.put("page_size", 10);
		    pageArr.put("page_index", pageIndex);
		    
			jsonObj.put("pageArr", pageArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	
	public static JSONObject getCanInviteGroup(String person_id, String visiter_id){
		JSONObject json = new JSONObject();
		JSONObject conditionArr = new JSONObject();
		try {
			json.put("person_id", person_id);
			// person_id sits at the top level, while visiter_id is nested under conditionArr.
			conditionArr.put("visiter_id", visiter_id);
			
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	/**获取职位分类一级
	 * 
	 */
	public static JSONObject getTradeZwParent(String TradeIdzw){
		// The key keeps its capitalised form, TradeIdzw.
		JSONObject json = new JSONObject();
		
		try {
			json.put("TradeIdzw", TradeIdzw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**获取职位分类二级
	 * 
	 */
	public static JSONObject getTradeZwChild(String TradeIdzw,String parentid){
		// Adds parentid to the getTradeZwParent body.
		JSONObject json = new JSONObject();
		
		try {
			json.put("TradeIdzw", TradeIdzw);
			json.put("parentid", parentid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * The person goes under searchArr, and page with StringUtil.PAGE_SIZE under conditionArr.
	 */
	public static JSONObject getCollectionArticle(String user_id, int page){
		JSONObject json = new JSONObject();
		try{
			JSONObject jsonSearchArr = new JSONObject();
			jsonSearchArr.put("person_id", user_id);
			json.put("searchArr", jsonSearchArr);
			
			JSONObject jsonConndition = new JSONObject();
			jsonConndition.put("page", page);
			jsonConndition.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", jsonConndition);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return json;
	}
	
	/** 获取分享职位的生成的图片的地址
	 * 
	 */
	public static JSONObject getShareJob(String zwId){
		JSONObject json = new JSONObject();
		
		try {
			// The person id comes from the session. If that lookup throws, the empty catch returns
			// an object with neither key.
			json.put("person_id", MyApplication.getInstance().getPersonSession().getPersonId());
			// JSONObject.put returns the same object, so the nested condition is built and
			// attached in one expression.
			json.put("conditionArr", new JSONObject().put("zwId", zwId));
		} catch (Exception e) {
		}
		return json;
	}
	
	/** 删除我自己独立发表的内容
	 * 
	 */
	public static JSONObject deleteMyCrticle(String person_id,String article_id){
		// Two flat keys: the owner and the article.
		JSONObject params = new JSONObject();
		
		try {
			params.put("person_id", person_id);
			params.put("article_id", article_id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/** 删除某一个群组中自己发的文章
	 * 
	 */
	public static JSONObject deleteTopic(String person_id,String group_id,String article_id){
		// Adds group_id to the deleteMyCrticle keys.
		JSONObject params = new JSONObject();
		
		try {
			params.put("person_id", person_id);
			params.put("group_id", group_id);
			params.put("article_id", article_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/** 投递简历
	 *  
	 */
	public static JSONObject collectionResume(String company_id, String personId){
		
		// Two flat keys: the company and the person.
		JSONObject params = new JSONObject();
		
		try {
			params.put("company_id", company_id);
			params.put("person_id", personId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return params;
	}
	
	public static JSONObject getXwCommentList(String article_id,int page){
    	// All the flags are the string "1", while page and page_size stay numbers. Everything goes
    	// under condition.
    	JSONObject json=new JSONObject();
    	
    	try {
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("article_id", article_id);
			jsonObj.put("mode", "all");
			jsonObj.put("get_person_flag","1");
			jsonObj.put("get_parent_comment", "1");
			jsonObj.put("get_parent_comment_person", "1");
			jsonObj.put("page",page);
			// This is also a fixed page size of 10, independent of StringUtil.PAGE_SIZE.
			jsonObj.put("page_size", 10);
			jsonObj.put("get_parent_comment_person", "1");
			jsonObj.put("get_content_img_flag", "1");
			json.put("condition", jsonObj);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return json;
    }
	
	
	/** 获取完成度
	 * 
	 */
	public static JSONObject getResumeComplete(String person_id){
		
		// A single person_id key.
		JSONObject json = new JSONObject();
		
		try {
			json.put("person_id", person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	/**
	 * The user_id argument is sent as person_id.
	 */
	public static JSONObject getUnreadNumber(String user_id){
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	/** 新评论
	 * 
	 */
	public static JSONObject getLastCommentList(int page,String user_id){
		
		// page, StringUtil.PAGE_SIZE and the person go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("page", page);
			jsonArr.put("page_size", StringUtil.PAGE_SIZE);
			jsonArr.put("person_id", user_id);
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 提问
	 * @param page
	 * @param user_id
	 * @param type  1:提问   2：回答
	 * @param show_time   0:时间排序  1:回复数排序
	 * @return
	 */
	public static JSONObject getAskAnswerList(int page,String user_id,String type,String show_time){
		// All five values go under condition_arr, and type and show_time pass through as strings.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			// This request uses the keys pagesize and pageindex, unlike the page and page_size
			// keys used elsewhere. Key spelling follows each request.
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex", page);
			jsonArr.put("visitor_pid", user_id);
			jsonArr.put("type", type);
			jsonArr.put("show_time", show_time);
			json.put("condition_arr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
		
	/**
	 * A single person_id key.
	 */
	public static JSONObject isCanlookMoreExamAnswer(String person_id){
		
		JSONObject json = new JSONObject();
		try {
			
			json.put("person_id", person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**邀请好友解答联盟
	 */
	public static JSONObject inviteExamAnswer(String uid,String invite_uid){
		
		// Two flat ids: the inviting user and the invited user.
		JSONObject json = new JSONObject();
		try {
			
			json.put("uid", uid);
			json.put("invite_uid", invite_uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**提交解答联盟答案
	 */
	public static JSONObject submitAnswer(String uid,String shitiid,String answer_content){
		
		// Three flat keys: the user, the question and the answer text.
		JSONObject json = new JSONObject();
		try {
			
			json.put("uid", uid);
			json.put("shitiid", shitiid);
			json.put("answer_content", answer_content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**app解答联盟题库列表
	 */
	public static JSONObject getAppExamlist(String user_id){
		
		// The filter goes under condition_arr.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonConnditionArr = new JSONObject();
			jsonConnditionArr.put("user_id", user_id);
			jsonConnditionArr.put("pageindex", user_id);
			json.put("condition_arr", jsonConnditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/** 获取留言列表
	 * @param person_id
	 * @param type               501  师升通知
	 * <p> 							 504 劳务打招呼
	 * 								502 校升通知      
	 * 								503 群升级通知
	 */
	public static JSONObject getLiuYanList(String person_id,String type,int page){
		
		// Message filters go under searchArr, and paging with get_info_flag2 and get_group_apply
		// under conditionArr.
		JSONObject json = new JSONObject();
		
		try {
			JSONObject jsonSearch = new JSONObject();
			// product 1 and push_type 0 are the same in all three message list builders. Keep them
			// aligned when changing one.
			jsonSearch.put("product", 1);
			jsonSearch.put("push_type", 0);
			// type is a single code sent as msg_type. getSystemNotification sends a
			// comma-separated list under the same key.
			jsonSearch.put("msg_type", type);
			jsonSearch.put("person_id", person_id);
			json.put("searchArr", jsonSearch);
			
			JSONObject conditionArr = new JSONObject();
			// get_group_apply is sent only by this message list builder.
			conditionArr.put("get_info_flag2", 1);
			conditionArr.put("get_group_apply", 1);
			conditionArr.put("page",page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			
			json.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/** 获取劳务打招呼列表
	 *  trigger_person_id(为我) person_id
	 */
	public static JSONObject getSayHelloList(String person_id,String trigger_person_id,int page){
		// Same searchArr and conditionArr split as getLiuYanList, but without get_group_apply.
		JSONObject json = new JSONObject();
		
		try {
			JSONObject jsonSearch = new JSONObject();
			jsonSearch.put("product", 1);
			jsonSearch.put("push_type", 0);
			// Fixed to the 504 code, which getLiuYanList otherwise takes through its type
			// parameter.
			jsonSearch.put("msg_type", "504");
			// Each id is added only when StringUtil.formatString returns false for it, so either
			// filter may be absent from searchArr.
			if(!StringUtil.formatString(person_id)){
				jsonSearch.put("person_id", person_id);
			}
			if(!StringUtil.formatString(trigger_person_id)){
				jsonSearch.put("trigger_person_id", trigger_person_id);
			}
			json.put("searchArr", jsonSearch);
			
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("get_info_flag2", 1);
			conditionArr.put("page",page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	/** 获取系统通知
	 */
	public static JSONObject getSystemNotification(String user_id,int page){
		
		JSONObject json = new JSONObject();
		
		try {
			JSONObject jsonSearch = new JSONObject();
			jsonSearch.put("product", 1);
			jsonSearch.put("push_type", 0);
			//洽谈、502教育认证升级、503群升级通知、301课程提醒 302上课通知 303邀请注册、515竞聘答题结果、516报名通过、517、518、520、521、522
			jsonSearch.put("msg_type", "500,501,502,503,301,302,303,515,516,517,518,520,521,522");
			jsonSearch.put("person_id", user_id);
			json.put("searchArr", jsonSearch);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("get_info_flag2", 1);
			conditionArr.put("page",page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);

			json.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	/** 邀请其它人
	 * @param type 1:邀请请人解答
	 */
	public static JSONObject inviteOtherPeople(String person_id,String type,String invite_id){
		// Three flat keys. type passes through as a string.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("type", type);
			json.put("invite_id", invite_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 获取标签
	 * @return
	 */
	public static JSONObject getTagList(String type){
		// type goes under yltpr_belongs, and is_optimize is fixed at 1.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonConnditionArr = new JSONObject();
			jsonConnditionArr.put("yltpr_belongs", type);
			jsonConnditionArr.put("is_optimize", 1);
			json.put("condition_arr", jsonConnditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 获取个人主页数据
	 * @return
	 */
	public static JSONObject getPersonCenterData(String user_id,String lid){
		// searchArr holds the two ids. conditionArr asks for the audio and photo data and the
		// invite groups through two fixed flags.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonSearchArr = new JSONObject();
			jsonSearchArr.put("user_id", user_id);
			// lid is sent as login_person_id, separate from user_id.
			jsonSearchArr.put("login_person_id", lid);
			json.put("searchArr", jsonSearchArr);
			
			JSONObject jsonConnditionArr = new JSONObject();
			jsonConnditionArr.put("get_audio_photo_flag", 1);
			jsonConnditionArr.put("get_invite_group", 1);
			json.put("conditionArr", jsonConnditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 按关键字搜索人
	 * @param page 第几页
	 * @param user_id 登录用户id
	 * @param keywords
	 * @return
	 */
	public static JSONObject getSearchFindHeList(int page,String user_id,String keywords){
		// page, the person, the keywords and StringUtil.PAGE_SIZE all go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("page", page);
			jsonArr.put("person_id", user_id);
			jsonArr.put("keywords", keywords);
			jsonArr.put("page_size", StringUtil.PAGE_SIZE);
			
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/** 个人主页刚看过的人
	 * @param user_id
	 * @param page
	 * @return
	 */
	public static JSONObject getLookHeList(String user_id,int page){
		// No page size is sent, only page, person_id and same_hka 0.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("page", page);
			jsonArr.put("person_id", user_id);
			jsonArr.put("same_hka", 0);
			
			json.put("conditionArr", jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 个人主页谁关注了我
	 * @param page
	 * @param user_id
	 * @param login_lasttime
	 * @return
	 */
	public static JSONObject getWhoAttendTionMe(int page,String user_id,String login_lasttime){
		// All fields go under condition_arr with follow_type 2, is_new 1 and get_same 1.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex", page);
			jsonArr.put("follow_type", 2);
			jsonArr.put("visitor_pid", user_id);
			// The same user id is sent under both visitor_pid and personId.
			jsonArr.put("personId", user_id);
			jsonArr.put("is_new", 1);
			jsonArr.put("get_same", 1);
			// login_lasttime is passed through as given. A null value removes it.
			jsonArr.put("login_lasttime", login_lasttime);
			json.put("condition_arr",jsonArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/** 搜索推荐的群组、关注的群组
	 * @param keyWord
	 * @return
	 */
	public static JSONObject getGroupTuiJian(String keyWord,String user_id,int page,int page_size){
		// The search branch and the paging under conditionArr are built in this order, so the body
		// always has conditionArr after a successful search branch.
		JSONObject obj = new JSONObject();
		try{
			// A null keyWord throws here before any put, so the catch returns an empty object. A
			// non-empty keyword sends kw plus user_id. An empty one sends only person_id, under a
			// different key.
			if(!keyWord.equals("")){
				obj.put("kw", keyWord);
				obj.put("user_id", user_id);
			}else{
				obj.put("person_id", user_id);
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("page", page);
			jsonObj.put("page_size", StringUtil.PAGE_SIZE);
			jsonObj.put("get_article_stat","1");
			// Read from MyApplication.version at build time, so each request carries the value
			// current at that moment.
			jsonObj.put("version", MyApplication.version);
			obj.put("conditionArr", jsonObj);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	/** 删除照片
	 * 
	 */
	public static JSONObject deletePhoto(String user_id,String photo_id){
		// The user_id argument is sent as person_id beside photo_id.
		JSONObject json = new JSONObject();
		
		try {
			json.put("person_id", user_id);
			json.put("photo_id", photo_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/** 提交音频信息
	 */
	public static JSONObject commitAudioPath(String user_id,boolean isSence,AudioMdl mdl){
		// person_id goes at the top level, the audio fields under audio_info, and the ids and
		// scene under condition_arr.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", user_id);
			
			JSONObject audioInfo = new JSONObject();
				// A null mdl throws here, and the catch below then returns an object holding only
				// person_id, with no audio_info or condition_arr.
				audioInfo.put("name", mdl.getName());
				// desc is always an empty string.
				audioInfo.put("desc", "");
				audioInfo.put("path", mdl.getNetPath());
				audioInfo.put("time", mdl.getmDuringTime());
		
			json.put("audio_info", audioInfo);
		
			
			JSONObject jsonCondition = new JSONObject();
			// audio_id is sent only when present, so a request without one carries no audio_id key
			// at all.
			if(!StringUtil.isEmpty(mdl.getAudioId())){
				jsonCondition.put("audio_id", mdl.getAudioId());
			}
			
			// With isSence set, scene 2 is sent and cate_id never is. Otherwise cate_id goes only
			// when the media id is non-empty, so condition_arr can end up as an empty object.
			if(isSence){
				jsonCondition.put("scene",2);
			}else{
				if(!StringUtil.isEmpty(mdl.getMediaId())){
					jsonCondition.put("cate_id", mdl.getMediaId());
				}
			}
			json.put("condition_arr", jsonCondition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/** 获取照片和音频 audio_path
	 */
	public static JSONObject getResumePhotoAndAudio(String userId){
		// A single person_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * person_id goes at the top level, the photo fields under photo_info, and the ids and scene
	 * under condition_arr.
	 */
	public static JSONObject addPersonPhotos(String personId,HashMap<String, String> params){
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", personId);
			
			JSONObject jsonPhotoInfo = new JSONObject();
				// name and desc are left out when StringUtil.uselessStr rejects them. The size,
				// exe and path entries below are put without that check.
				if(!StringUtil.uselessStr(params.get("name"))){
					jsonPhotoInfo.put("name",params.get("name"));
				}
				if(!StringUtil.uselessStr(params.get("desc"))){
					jsonPhotoInfo.put("desc",params.get("desc"));
				}
				// org.json drops a key whose value is null, so any of these entries missing from
				// params is left out of photo_info rather than sent as null.
				jsonPhotoInfo.put("size",params.get("size"));
				jsonPhotoInfo.put("exe",params.get("exe"));
				jsonPhotoInfo.put("path",params.get("path"));
				jsonPhotoInfo.put("path_960",params.get("path_960"));
				jsonPhotoInfo.put("path_670",params.get("path_670"));
				jsonPhotoInfo.put("path_220",params.get("path_220"));
				jsonPhotoInfo.put("path_140",params.get("path_140"));
				jsonPhotoInfo.put("path_80",params.get("path_80"));
			json.put("photo_info", jsonPhotoInfo);
			
			
			JSONObject conditionArr = new JSONObject();
			// Put unconditionally, but if params has no photo_id, org.json drops the key and
			// condition_arr carries no photo_id.
			conditionArr.put("photo_id",params.get("photo_id"));
			if (!StringUtil.uselessStr(params.get("cate_id"))) {
				conditionArr.put("cate_id", params.get("cate_id"));
			}
			if (!StringUtil.uselessStr(params.get("scene"))) {
				// The text of the scene entry is never sent. Any value that passes the check
				// becomes the number 2.
				conditionArr.put("scene", 2);
			}
			json.put("condition_arr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * personInfoArr and conditionArr are stored by reference, so the caller's objects become part
	 * of this request.
	 */
	public static JSONObject appInsert(String person_id, JSONObject personInfoArr,JSONObject conditionArr){
		JSONObject json = new JSONObject();
		
		try {
			// wenjuanid is a fixed value, the same on every call.
			json.put("wenjuanid", "4261408430807154");
			json.put("person_id", person_id);
			json.put("personInfoArr", personInfoArr);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	/**获取指导专家
	 * belongs 2：团委
	 */
	public static JSONObject getGuideExpert(String personId){
		// All values go under condition_arr.
		JSONObject json = new JSONObject();
		JSONObject jsonObj = new JSONObject();
		try {
			// These values are sent as JSON strings, not numbers.
			jsonObj.put("belongs", "2");
			jsonObj.put("pagesize", "3");
			jsonObj.put("personId", personId);
			jsonObj.put("get_recommend", "1");
			json.put("condition_arr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**用户--发布指导问题
	 */
	public static JSONObject guzhuQuestion(String companyId, String person_id,String content){
		// company_id and person_id stay at the top level. The question goes under addInfo.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", companyId);
			json.put("person_id", person_id);
			JSONObject addObj = new JSONObject();
			addObj.put("q_title", content);
			// The whole content goes into q_title, and q_title_add is always empty.
			addObj.put("q_title_add", "");
			json.put("addInfo", addObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	/** 获取首页信息
	 * company_id=f_app_trade_dxzp&person_id=1
	 */
	
	public static JSONObject getIndexInfo(String person_id ,String company_id){
		// company_id stays at the top level. person_id is nested under conditionArr.
		JSONObject json = new JSONObject();
		
		try {
			
			json.put("company_id",company_id);
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put("person_id", person_id);
			json.put("conditionArr", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	* params:
		uid	个人用户登录id
		follow_uid	要关注的对象的id
		get_tips	是否返回tips，否则不返回
		user_role	follow_uid的角色编码，公司20
	*/
	public static JSONObject addPersonFollow(String uid, String company_id){
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			// The company id is sent as follow_uid.
			json.put("follow_uid", company_id);
			json.put("get_tips", "0");
			json.put("user_role", "20");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * The role is the string "20", matching addPersonFollow.
	 */
	public static JSONObject delPersonFollow(String uid, String company_id){
		
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("follow_uid", company_id);
			// These are the same keys as addPersonFollow, without get_tips.
			json.put("user_role", "20");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * follow_type and user_role are the strings "1" and "20" here, sent with StringUtil.PAGE_SIZE
	 * and get_zw_update 1.
	 */
	public static JSONObject get_company_list(String per_id, int page){
		JSONObject json=new JSONObject();
		try {
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("visitor_pid", per_id);
			jsonObj.put("follow_type","1");
			jsonObj.put("user_role","20");
			jsonObj.put("pagesize",StringUtil.PAGE_SIZE);
			jsonObj.put("pageindex", page);
			jsonObj.put("get_zw_update", 1);
			json.put("condition_arr", jsonObj);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/** 重置密码
	 */
	public static JSONObject resetPwd(String person_uname,String password_new,String findpwd_id){
		
		// Three flat keys. The new password is sent as given under password_new.
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("person_uname", person_uname);
			jsonObject.put("password_new", password_new);
			jsonObject.put("findpwd_id", findpwd_id);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/** 输入验证码
	 * 
	 */
	public static JSONObject compileCode(String yanzheng_id,String yanzheng){
		JSONObject json = new JSONObject();
		try {
			// The parameter yanzheng_id is sent under findpwd_id, the same key resetPwd uses, so
			// both steps carry one id.
			json.put("findpwd_id",yanzheng_id);
			json.put("authcode",yanzheng);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * The mobile number goes at the top level.
	 */
	public static JSONObject get_yanzhengma(String phoneNub){
		JSONObject json = new JSONObject();
		
		try {
			json.put("mobile", phoneNub);

			JSONObject newJson = new JSONObject();
			newJson.put("person_user_type", "1001");
			// conditionArr is sent as an empty string.
			json.put("conditionArr", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/** delzw_subscribe 取消订阅
	 */
	public static JSONObject delzw_subscribe(String person_id, String zw_id){
		JSONObject json = new JSONObject();
		try {
			
			json.put("person_id", person_id);
			// zw_id is sent under the key zw_subscribe_id.
			json.put("zw_subscribe_id", zw_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static JSONObject putApplyZw(JSONArray array){
		JSONObject json = new JSONObject();
		
		try {
			// The array is wrapped under data as given, so an empty array is sent as an empty data
			// list.
			json.put("data", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	public static JSONObject putApplyZw(String company,String position,String job,String user){
		
		JSONObject j = new JSONObject();
		try{
			// For job "会计" the title is "申请职位: 会计" and the content "会计职位的申请". A null job is
			// concatenated as the text "null".
			j.put("title", "申请职位: "+job);
			j.put("content", job+"职位的申请");
			j.put("company", company);
			j.put("position", position);
			j.put("job", job);
			j.put("user", user);
			j.put("wage", "");
		}catch(JSONException e){
			e.printStackTrace();
		}
		return j;
		
	}
	/**
	 * Two flat ids, person_id and job_id.
	 */
	public static JSONObject putCollectZw(String person_id,String job_id){
		JSONObject json = new JSONObject();
		try {
			
			json.put("person_id", person_id);
			json.put("job_id", job_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/** 投递简历所传的参数的制造
	 *company: 公司id  position:为职位id  job:为职位名  user:为当前登录用户id  ,title, content,company,position,job,user,wage：这3个是保留字，不允许当自定义项
	 */
	public static JSONArray assembleApplyBean(String zwId, String companyoId){
		// Returns a one-element array in the shape putApplyZw(JSONArray) wraps under data. title,
		// content, job and wage are empty strings.
		JSONArray array = new JSONArray();
		
		JSONObject j = new JSONObject();
		try {
			j.put("title", "");
			j.put("content", "");
			j.put("company", companyoId);
			j.put("position", zwId);
			j.put("job", "");
			// The applicant comes from the current session at call time, not from a parameter, so
			// a missing session ends in the catch below.
			j.put("user", MyApplication.getInstance().getPersonSession().getPersonId());
			j.put("wage", "");
			
			// The object is added last, so if the session lookup above throws, the returned array
			// is empty rather than holding a partial entry.
			array.put(j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return array;
	}
	
	/**
	 * person_id stays at the top level. The three subscription filters are nested under subscribe.
	 */
	public static JSONObject putReserveZw(String person_id,String regionid, String keyword,String tradeid){
		JSONObject json = new JSONObject();
		try {
			
			json.put("person_id", person_id);
			JSONObject j = new JSONObject();
			j.put("regionid", regionid);
			j.put("keyword", keyword);
			j.put("tradeid", tradeid);
					
			json.put("subscribe", j);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	

	
	
	/**
	 * A single person_id key.
	 */
	public static JSONObject getzw_subscribe(String person_id){
		
		JSONObject json = new JSONObject();
		try {
			json.put("person_id",person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/** 24小时内有无上升
	 */
	public static JSONObject getPersonStatus(String person_id){
		
		// A single person_id key.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id",person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	 
	/** 更新个人数据状态
	 */
	public static JSONObject updateState(String uId,int state){
		JSONObject json = new JSONObject();
		
		try {
			// This request takes personId in camel case and a numeric status.
			json.put("personId", uId);
			json.put("status", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	/**
	 * The perid argument is sent as person_id.
	 */
	public static JSONObject getByPerson(String perid) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", perid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same column list as makeStateJSON, but under update, wrapped in param with personId and a
	 * where text.
	 */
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
			// The where text is built by concatenation, so uId "42" gives "id=42". A null uId
			// gives "id=null".
			jsonInfo.put("where", "id=" + uId);
			jsonRequest.put("param", jsonInfo);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return jsonRequest;
	}

	/**
	 * Builds exactly the same request as makeUpdateJSON.
	 */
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

	/**
	 * A single personId key.
	 */
	public static JSONObject awardJSON(String uid) {
		JSONObject json = new JSONObject();
		try {
			json.put("personId", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * cityId goes under regionId, and level under regionType. The user goes under userId.
	 */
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

	/**
	 * The id is sent as subscribeId.
	 */
	public static JSONObject delOrder(String id) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("subscribeId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * The paging keys are in camel case, pageIndex and pageSize, with personId.
	 */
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

	/**
	 * All nine arguments are copied flat.
	 */
	public static JSONObject addOrder(String uId, String sId, String sname,
			String cId, String cName, String regionId, String regionStr,
			int subscribeType, int orderType) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("personId", uId);
			jsonObj.put("sId", sId);
			jsonObj.put("sname", sname);
			jsonObj.put("cId", cId);
			// cName is sent under cname in lower case, while cId keeps its capital I.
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
		// A single clientName key.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("clientName", clientName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The finished body is logged with Log.e under the tag info before it is returned.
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
		// Three flat keys: person_id, person_iname and mail_id.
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
		// person_id and person_uname stay at the top level.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", uId);
			json.put("person_uname", uName);
			JSONObject jsonOb = new JSONObject();
			jsonOb.put("page_size", StringUtil.PAGE_SIZE);
			jsonOb.put("page_index", page);
			// Paging goes under pageArr and the search under searchArr, with newmail "0".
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
		// person_contact_type "100", tradeid 1000 and templateName "ipad" are fixed. tradeid is a
		// number, the others strings.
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
		// roletype is "20", with the company id as role_id. getMyResume sends roletype "10"
		// instead.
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
		// roletype "10". The comId argument is still sent as role_id.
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
		// Three flat ids.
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
		// A single recomid key.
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
		// A single company_id key.
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("company_id", company_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonInfo;

	}

	/**
	 * Each text field passes through encode, so a null field is left out of updateArr. person_id
	 * stays at the top level.
	 */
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
			// Logs the raw arguments joined with no separators under the tag info.
			Log.i("info", "updatemsg:" + id + zw + gznum + job_now + company);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * file_class_id and type "0" go at the top level. Paging with mobile "mobile" goes under
	 * conditionArr.
	 */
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

	/**
	 * A single person_id key.
	 */
	public final static JSONObject getPersonMsg(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("person_id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Unlike newLogin, no pwd, loginflag or conditionArr is sent. The password goes as given under
	 * password.
	 */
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
		// The account goes under uname, and loginflag is fixed to person_self.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("uname", username);
			// password is always empty. The credential travels only under pwd.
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

	/**
	 * The uid argument is nested under condition_arr as visitor_pid.
	 */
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
		// Same params shape as getSpecilItemDetailList, but page_size comes from
		// StringUtil.PAGE_SIZE.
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
		// The mobile number goes at the top level, and a fixed type sits under conditionArr.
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
		// mobile_code and regtype mobile go at the top level, and the account under userInfo.
		JSONObject json = new JSONObject();
		try {
			json.put("mobile_code", authCode);
			json.put("regtype", "mobile");// email mobile
			JSONObject jsonInfo = new JSONObject();
			jsonInfo.put("uname", uname);// uname
			jsonInfo.put("password", pwd); // password
			// uname is sent both as uname and as mobile, so a phone number serves as the account
			// name.
			jsonInfo.put("mobile", uname); // mobile
			json.put("userInfo", jsonInfo);
			JSONObject jsontype = new JSONObject();
			// RegSource is a fixed client label.
			jsontype.put("RegSource", "android_groups_client");
			json.put("conditionArr", jsontype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same body as the HashMap overload of savePersonInfo. Java picks this one only when the
	 * argument's static type is a Map that is not a HashMap.
	 */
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

	/**
	 * Fields go under data, and the avatar goes under pic rather than person_pic. school, zym and
	 * rctypeId are added.
	 */
	public final static JSONObject savePersonInfo2(Map<String, String> hashMap) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("person_id", hashMap.get("person_id"));
			json.put("person_zw", hashMap.get("person_zw"));// 部门
			json.put("person_sex", hashMap.get("person_sex"));// 性别
			// The key is pic here, while the savePersonInfo overloads use person_pic.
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
			// When StringUtil.formatString returns false for tradeid, the id and its check value
			// cks are sent. Otherwise only tradeName is sent.
			if (!StringUtil.formatString(hashMap.get("tradeid"))) {
				// The session's person id is part of the hashed text. For person 7 and trade 12,
				// cks is StringUtil.MD5("7ChooseTrade12").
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

	/**
	 * Builds userInfo and the registration type, then wraps everything under param.
	 */
	public static JSONObject registJSON(String uname, String pwd, int type,
			String personstatus) {
		JSONObject params = new JSONObject();
		try {

			JSONObject json = new JSONObject();
			JSONObject jsonInfo = new JSONObject();
			// type 0 registers by mobile, placing uname under mobile. Any other type registers by
			// email, placing uname under email. The other contact field, uname and iname are
			// always empty strings.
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
			// person_status and the fixed RegSource are added for both types.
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

	/**
	 * The text goes under contentArr with is_push 1. addMsg sends the same ids with content at the
	 * top level.
	 */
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

	/**
	 * The feedback fields go under insertArr. typeId and typeName are fixed values.
	 */
	public static JSONObject adviceJson(String content, String title,
			String uId, String userName) {
		JSONObject jsonParams = null;
		try {
			JSONObject jsonOb = new JSONObject();
			jsonOb.put("typeId", "100110011002");
			jsonOb.put("typeName", "Android ElanSocial Feed Back");
			// addtime is the current time as TimeUtil.formatMill renders it, taken when the body
			// is built.
			jsonOb.put("addtime", TimeUtil.formatMill(System.currentTimeMillis()));
			jsonOb.put("content", content);
			jsonOb.put("title", title);
			// Without a user id, userid is empty and uname is a fixed placeholder label, not
			// userName.
			if (TextUtils.isEmpty(uId)) {
				jsonOb.put("userid", "");
				jsonOb.put("uname", "None Login  Graduate Android User");
			} else {
				jsonOb.put("userid", uId);
				jsonOb.put("uname", userName);
			}
			// jsonParams is created only after every feedback field is put, so a failure earlier
			// returns null. The empty catch prints nothing.
			jsonParams = new JSONObject();
			jsonParams.put("insertArr", jsonOb);
		} catch (Exception e) {
		}
		return jsonParams;
	}

	// 查看人物财富
	public final static JSONObject findPersonDocument(String uid) {
		// The uid argument is sent as article_id.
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
		// The email address goes under email. person_user_type is fixed to "1001".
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
		// group_id stays at the top level and the viewer goes under searchArr. Paging and
		// get_top_article 1 go under conditionArr.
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
		// page is a String here and goes out as a JSON string. group_id is always empty, and tag
		// becomes logs_request_type.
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
			// MyApplication.version is read at build time and sent under the key verson.
			jsonObject2.put("verson", MyApplication.version);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getGroupFans(String group_id, int page,
			int page_size) {
		// group_id stays at the top level, and paging with StringUtil.PAGE_SIZE goes under
		// conditionArr.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject2.put("page", page);
			jsonObject.put("conditionArr", jsonObject2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static JSONObject getGroupFansInfo(String group_id, int page,
			int page_size, String type, String person_id) {
		// group_id stays at the top level. Paging and the person options go under conditionArr,
		// and searchArr fixes user_role to "all".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject2.put("page", page);
			// re_person_detail is the JSON boolean true, while re_person_rel carries the person_id
			// string.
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
		// searchArr is an empty object. conditionArr carries get_group_cnt "1" and the current
		// MyApplication.version.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", user_id);
			JSONObject jsonObject = new JSONObject();
			jsonObj.put("searchArr", jsonObject);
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
		// Flat camel-case paging keys, with the size taken from StringUtil.PAGE_SIZE.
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
		// Paging goes under param with camel-case pageIndex and pageSize.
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
		// Builds the same body as cePingJson(int).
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

	/**
	 * cpId fills both tid and pid, under param with the user.
	 */
	public static JSONObject cePingJson(String uid, String cpId, String restart) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject value = new JSONObject();
			value.put("uid", uid);
			value.put("tid", cpId);
			value.put("pid", cpId);
			// reset is added only when restart is non-empty.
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
		// Five ids go under param. The empty catch drops any failure silently.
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

		// search_way is fixed to "es". The keyword, the person and the region go under searchArr,
		// and paging, quchong 1 and kw_flag under conditionArr.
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
	/**
	 * Each endpoint spells its keys its own way (condition_arr vs conditionArr, page vs pageindex
	 * vs page_index, pagesize vs page_size), so every builder's key names must stay exactly as
	 * written. Every builder here returns the object it created, possibly only partly filled if a
	 * put fails. Passing a null String value drops that key instead of sending JSON null.
	 */
	public static JSONObject getSubjectList(int pageIndex,int pageSize) {
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("page", pageIndex);
			// clen is fixed at 50, next to the paging fields.
			json.put("clen", 50);
			json.put("pagesize", StringUtil.PAGE_SIZE);
			jsonOb.put("condition_arr", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	
	/**
	 * 获取搜索专题列表的参数
	 * @return
	 */
	public static JSONObject getSearchSubjectList(int pageIndex,int pageSize,String totalid, String title) {
		
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("pageindex", pageIndex);
			json.put("pagesize", StringUtil.PAGE_SIZE);
			// title is dropped when null, and totalid is handled below.
			json.put("title", title);
			JSONArray array = new JSONArray();
			// totalid decides the belongs array: "0" gives [5], "18" gives [4, 5], and any other
			// value, null included, gives [4].
			if ("0".equals(totalid)) {
				array.put(5);
			} else if ("18".equals(totalid)) {
				array.put(4);
				array.put(5);
			} else {
				array.put(4);
				// Only the last branch adds totalid to the request. "0" and "18" are expressed
				// through belongs alone.
				json.put("totalid", totalid);
			}
			json.put("belongs", array);
			jsonOb.put("condition_arr", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;

	}
	

	/**
	 * 对专题的评论内容
	 * 
	 * @param zas_id
	 *            专题的id
	 * @return
	 */
	public static JSONObject getOpinionList(String zas_id) {
		// A single zas_id key.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("zas_id", zas_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	/**
	 * 排行列表参数
	 * @param aId 地区ID
	 * @param position 职位关键字
	 * @param pay 期望薪资
	 * @param page 页码
	 * @return
	 */
	public static JSONObject getRankingList(String aId,String position,String pay,String page){
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			// aId is sent as zw_regionid, position as kw and pay as person_yuex.
			jsonArr.put("zw_regionid", aId);
			jsonArr.put("kw", position);
			jsonArr.put("person_yuex", pay);
			jsonOb.put("searchArr", jsonArr);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("quchong", 1);
			// page is a String here, so it goes out as a JSON string rather than a number.
			conditionArr.put("page", page);
			// Ranking pages are fixed at five rows, whatever StringUtil.PAGE_SIZE is.
			conditionArr.put("pagesize", 5);
			
			jsonOb.put("conditionArr", conditionArr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	/**
	 * 排行中某个用户的资料参数
	 * @param person_id 用户ID
	 * @param kw 选择的职位
	 * @param kw_flag 职位标记
	 * @param salary 选择的期望薪资
	 * @param zw_regionid 选择的地区
	 * @return
	 */
	public static JSONObject getRankingBean(String person_id,String kw,String kw_flag,String salary,String zw_regionid) {
		JSONObject json = new JSONObject();
		try {

			JSONObject jsonArr = new JSONObject();

			// Every value goes under searchArr, and the course flag under conditionArr.
			jsonArr.put("person_id", person_id);
			jsonArr.put("kw", kw);
			jsonArr.put("salary", salary);
			jsonArr.put("kw_flag",kw_flag );
			jsonArr.put("zw_regionid",zw_regionid );
			// The high-salary filter is always switched on, and high_salary repeats the same
			// salary value sent above.
			jsonArr.put("is_high_salary", "1");
			jsonArr.put("high_salary", salary);
			json.put("searchArr", jsonArr);
			JSONObject jsonObj = new JSONObject();
			// The flag is the string "1", not the number 1. The server sees the JSON value type,
			// so keep it a string.
			jsonObj.put("get_course_flag", "1");
			json.put("conditionArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 应届生列表
	 * @param gznum_min 工作年限
	 * @param position 所填写的专业
	 * @param regionid 地区ID
	 * @param page 页码
	 * @return
	 */
	public static JSONObject getYingjsgList(String gznum_min,String position,String regionid,int page){
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("gznum_min", gznum_min);
			// The position argument is sent as zym.
			jsonArr.put("zym", position);
			jsonArr.put("regionid", regionid);
			// Both bounds take gznum_min, so the range covers exactly one value. For example, "3"
			// sends min 3 and max 3.
			jsonArr.put("gznum_max", gznum_min);
			
			jsonOb.put("searchArr", jsonArr);
			
			JSONObject jsonArr1 = new JSONObject();
			jsonArr1.put("page", page);
			jsonArr1.put("page_size", StringUtil.PAGE_SIZE);
			jsonOb.put("conditionArr", jsonArr1);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	
	/**
	 * 问答的参数
	 * @param question_title 问题标题
	 * @param question_targ 问题标签
	 * @param page 页码
	 * @return
	 */
	public static JSONObject getZhidaoWenDa(String question_title ,String question_targ,int page) {
		// belongs 2, is_solve 1 and length 60 are fixed filters. The title and tag filters are
		// dropped when null. Everything goes under conditionArr.
		JSONObject jsonOb = new JSONObject();
		try {

			JSONObject jsonArr = new JSONObject();
			jsonArr.put("question_title", question_title);
			jsonArr.put("question_targ", question_targ);
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("belongs", 2);
			jsonArr.put("is_solve", 1);
			jsonArr.put("length", 60);
			jsonArr.put("answer_zj_detail",1);
			jsonArr.put("get_all_count",1);
			jsonArr.put("need_question_tag", 1);
			jsonArr.put("pageindex", page);
			// The server receives this ordering clause verbatim. Recommended questions come first,
			// and ties go to the most recently updated.
			jsonArr.put("orderby","order by recommend desc,question_lastupdate desc");
			jsonOb.put("conditionArr", jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	/**
	 * 新的问答推荐列表
	 * @param ylt_id 推荐位ID
	 * @param pageindex 页码
	 * @return
	 */
	public static JSONObject getNewZhidaoWenDa(String ylt_id , int pageindex) {
		// Recommendation-slot list under condition_arr. yltr_product_code and the order text are
		// fixed and sent as written.
		JSONObject jsonOb = new JSONObject();
		try {

			JSONObject jsonArr = new JSONObject();
			jsonArr.put("ylt_id", ylt_id);
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex", pageindex);
			jsonArr.put("need_answer",1);
			jsonArr.put("need_answer_person",1);
			jsonArr.put("yltr_product_code","ZD_QUESTION");
			// The order text uses the y. and q. prefixes exactly as written, so the server gets it
			// verbatim.
			jsonArr.put("order","order by y.yltr_order desc,q.question_lastupdate desc");
			jsonOb.put("condition_arr", jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	
	/**
	 * 获得我回答的人和信息参数
	 * @param page
	 * @param personId
	 * @return
	 */
	public static JSONObject getMyAnswerrd(String page,String personId){
		// page is a String and goes out as a JSON string under pageindex.
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex",page);
			jsonArr.put("visitor_pid",personId);
			jsonArr.put("get_person_detail",1);
			jsonArr.put("get_question_detail",1);
			jsonArr.put("get_q_person",1);
			jsonOb.put("condition_arr", jsonArr);
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	/**
	 * 获取待回答的用户信息
	 * @param page
	 * @param personId
	 * @return
	 */
	public static JSONObject getNoAnswerrd(String page,String personId) {
		// is_solve is fixed at 2.
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex",page);
			jsonArr.put("is_solve",2);
			// The person is sent under answer_expert.
			jsonArr.put("answer_expert",personId);
			jsonOb.put("conditionArr", jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	/**
	 * 获得待回答和已回答参数
	 * @param question_title
	 * @param question_targ
	 * @param page
	 * @param uid
	 * @param type 2为待回答
	 * @return
	 */
	public static JSONObject getAnswer(String question_title,String question_targ,String page,String uid,String type){
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("question_title",question_title );
			jsonArr.put("question_targ", question_targ);
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			// type is forwarded as is_solve, so "2" asks for unanswered questions.
			jsonArr.put("is_solve", type);

			jsonArr.put("length", 60);
			jsonArr.put("visitor_pid", uid);
			jsonArr.put("need_question_tag", 1);
			jsonArr.put("get_all_count", 1);
			jsonArr.put("answer_zj_detail",1);
			// type must not be null. A null type throws NullPointerException, which the
			// JSONException handler does not catch, so it reaches the caller.
			if(type.equals("2")){
				// The asker's expert details are requested only for the pending ("2") list.
				jsonArr.put("ask_zj_detail", 1);
			}
			jsonArr.put("pageindex",page);
			jsonOb.put("conditionArr", jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}
	
	/**
	 * 我的小纪汇参数
	 * @param sid
	 * @param page
	 * @return
	 */
	public static JSONObject getMyXjh(String sid, int page) {
		// sid stays at the top level. page_index and StringUtil.PAGE_SIZE go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			json.put("sid", sid);
			JSONObject params = new JSONObject();
			params.put("page_index", page);
			params.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;

	}
	
	/**
	 * 发小纪汇参数
	 * @param deviceId
	 * @param keywords
	 * @param regionId
	 * @param regionType
	 * @param myDate
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static JSONObject xjhJson(String deviceId,String keywords,String regionId,int regionType, String myDate,int pageIndex,int pageSize) {
		// Flat body with camel-case keys. The empty catch prints nothing.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("deviceId",deviceId);
			jsonOb.put("keywords", keywords);
			jsonOb.put("regionId", regionId);
			jsonOb.put("regionType", regionType);
			jsonOb.put("myDate", myDate);
			jsonOb.put("pageIndex", pageIndex);
			jsonOb.put("pageSize", pageSize);
			jsonOb.put("pageSize", StringUtil.PAGE_SIZE);
			// deviceId is sent a second time, as person_id.
			jsonOb.put("person_id", deviceId);
			
		} catch (JSONException e) {
		}
		return jsonOb;
	}
	
	/**
	 * 判断用户是否存在的json数据
	 * @param open_id openid 
	 * @param connect_source 类型
	 * @return
	 */
	public static JSONObject isDetectJson(String open_id,String connect_source) {
		// The empty catch returns whatever was put, with nothing printed.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("open_id", open_id);
			jsonOb.put("connect_source", connect_source);
			
			
		} catch (JSONException e) {
			
		}
		return jsonOb;
	}
	
	/**
	 * 
	 * @param uname 用户name
	 * @param password 用户密码
	 * @return
	 */
	public static JSONObject detectJson(String connect_source,String open_id,int type,String uname,String password) {
		// This overload fills pic, job and email with empty strings. The type 3 branch below never
		// reads them.
		return detectJson(connect_source, open_id, type, uname, password,"","","");
	}
	
	/**
	 * 
	 * @param sex 性别
	 * @param name 用户名称
	 * @param pic 头像
	 * @return
	 */
	public static JSONObject detectJson(String connect_source,String open_id,int type,String sex,String name,String pic) {
		// job and email go out as empty strings. If type is 3, sex and name are sent as uname and
		// password instead.
		return detectJson(connect_source, open_id, type, sex, name,pic,"","");
	}
	
	/**
	 * 
	 * @param unameOrSex type为3时为用户name，否则为性别
	 * @param passwordOrName type为3时为用户密码，否则为用户名称
	 * @return
	 */
	public static JSONObject detectJson(String connect_source,String open_id,int type,String unameOrSex,String passwordOrName,String pic,String job,String email) {
		JSONObject jsonOb = new JSONObject();
		try {
			// reg_platform is the number 5 here, while bindPerson sends the string "5".
			jsonOb.put("reg_platform", 5);
			jsonOb.put("connect_source", connect_source);
			jsonOb.put("open_id", open_id);
			jsonOb.put("connect_person_type",type);
			// Type 3 sends the account credentials under bind_info. Every other type sends the
			// third-party profile under connect_info. Both variants are nested in personArr.
			if (type==3) {
				JSONObject jUserInfo=new JSONObject();
				JSONObject jUserInfo1=new JSONObject();
				jUserInfo1.put("uname", unameOrSex);
				jUserInfo1.put("password", passwordOrName);
				jUserInfo.put("bind_info", jUserInfo1);
				jsonOb.put("personArr", jUserInfo);
			} else {
				JSONObject jUserInfo=new JSONObject();
				JSONObject jUserInfo1=new JSONObject();
				jUserInfo1.put("sex", unameOrSex);
				jUserInfo1.put("name", passwordOrName);
				// The one display name fills both name and nick_name.
				jUserInfo1.put("nick_name", passwordOrName);
				jUserInfo1.put("pic_small", pic);
				jUserInfo1.put("person_job", job);
				jUserInfo1.put("email", email);
				jUserInfo.put("connect_info", jUserInfo1);
				jsonOb.put("personArr", jUserInfo);
			}
		} catch (JSONException e) {

		}
		return jsonOb;
	}
	

	/**
	 * 获取关联（我的学校等）列表
	 * @param person_id
	 * @param page
	 * @return
	 */
	public static JSONObject getCommInsert(String person_id, int page) {
		// The person goes under searchArr, and page with StringUtil.PAGE_SIZE under conditionArr.
		JSONObject obj = new JSONObject();
		try {
			JSONObject paramJsonObject = new JSONObject();
			paramJsonObject.put("person_id", person_id);
			obj.put("searchArr", paramJsonObject);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			obj.put("conditionArr", conditionArr);

		} catch (JSONException e) {
		}
		return obj;
	}
	
	/**
	 * 分享的埋点数据
	 * @param user_id
	 * @param type
	 * @param url
	 * @return
	 */
	public static JSONObject insertShareLogs(String user_id, String type, String url) {
		// type and url stay at the top level. role is fixed to "10" and nested with user_id under
		// conditionArr.
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", type);
			obj.put("url", url);
			JSONObject object2 = new JSONObject();
			object2.put("user_id", user_id);
			object2.put("role", "10");
			obj.put("conditionArr", object2);
		} catch (JSONException e) {
		}
		return obj;
	}
	
	/**
	 * 获取消息列表数据
	 * @param person_id
	 * @return
	 */
	public static JSONObject getMessageList(String person_id) {
		// person_id goes under searchArr.
		JSONObject obj = new JSONObject();
		try {
			JSONObject searchArr = new JSONObject();
			searchArr.put("person_id", person_id);
			obj.put("searchArr", searchArr);
			// conditionArr is sent as an empty string, not as an empty object.
			obj.put("conditionArr", "");

		} catch (JSONException e) {
		}
		return obj;
	}
	
	
	/**
	 * 获取第一级该用户是哪个学校的关系
	 * @param person_id 用户ID
	 * @return
	 */
	public static JSONObject getBangdingGuanXi(String person_id) {
		// A single person_id key. The empty catch prints nothing.
		JSONObject obj = new JSONObject();
		try {
			obj.put("person_id", person_id);
		} catch (JSONException e) {

		}
		return obj;
	}
	
	/**
	 * 排行中自己的资料参数
	 * @param person_id 自己的person_id
	 * @param kw 期望的职位
	 * @param salary 期望的薪资
	 * @param zw_regionid 期望的地区
	 * @return
	 */
	public static JSONObject getRankingMeBean(String person_id,String kw,String salary,String zw_regionid) {
		// Like getRankingBean, but without kw_flag or the high-salary fields.
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("person_id", person_id);//自己的person_id
			jsonArr.put("kw", kw);//期望的职位
			jsonArr.put("salary", salary);//期望的薪资
			jsonArr.put("zw_regionid", zw_regionid);//期望的地区
			json.put("searchArr", jsonArr);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("get_course_flag", "1");
			json.put("conditionArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 取消用户与学校的绑定关系
	 * @param person_id 用户ID
	 * @param company_id 公司ID
	 * @return
	 */
	public static JSONObject cancelBangdingGuanXi(String person_id,String company_id) {
		// Two flat ids. The empty catch prints nothing.
		JSONObject obj = new JSONObject();
		try {
			obj.put("person_id", person_id);
			obj.put("company_id", company_id);
		} catch (JSONException e) {

		}
		return obj;
	}
	/**
	 * 关联-添加学校
	 * @return
	 */
	public static JSONObject addSchool(String school,String person_id){

		// The school name is sent as sname.
		JSONObject obj = new JSONObject();
		try {
			obj.put("sname", school);
			obj.put("person_id", person_id);

		} catch (JSONException e) {

		}
		return obj;
	
	}

	/**
	 * 附近搜索
	 * @param searchType
	 * @param keywords
	 * @param keytype
	 * @param majorId
	 * @param totalId
	 * @param tradeId
	 * @param lng
	 * @param lat
	 * @param rang
	 * @param page
	 * @return
	 */
	public static JSONObject nearBySearch(int searchType, String keywords,
                                          String keytype, String majorId, String totalId, String tradeId,
                                          double lng, double lat, int rang, int page) {
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("searchType", "");
			jsonOb.put("keywords", keywords);
			// keytype is sent under keyType. majorId and tradeId pass through under their
			// camel-case keys.
			jsonOb.put("keyType", keytype);
			jsonOb.put("majorId", majorId);
			jsonOb.put("totalId","");
			jsonOb.put("tradeId", tradeId);
			// JSONObject.put(String, double) throws JSONException for NaN or infinite values. A
			// bad lng or lat therefore leaves lat, rang, pageIndex and pageSize out of the
			// request, and the object is still returned.
			jsonOb.put("lng", lng);
			jsonOb.put("lat", lat);
			jsonOb.put("rang", rang);
			jsonOb.put("pageIndex", page);
			// Nearby results are fixed at 25 per page.
			jsonOb.put("pageSize", 25);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonOb;
		
	}

	/**
	 * 获取某一天数据
	 * @param person_id
	 * @param datetime
	 * @return
	 */
	public static JSONObject getCount(String person_id, String datetime) {
		// Two flat keys, person_id and datetime. The datetime text is passed through as given.
		JSONObject obj = new JSONObject();
		try {
			obj.put("person_id", person_id);
			obj.put("datetime", datetime);
		} catch (JSONException e) {

		}
		return obj;
	}
	
	/**
	 * 编辑标签
	 * @param yltr_product_code 产品类型
	 * @param product_id 产品ID
	 * @param tag_name 标签
	 * @return
	 */
	public static JSONObject editTags(String yltr_product_code,String product_id,String tag_name) {
		// Three flat keys.
		JSONObject obj = new JSONObject();
		try {
			obj.put("yltr_product_code", yltr_product_code);
			obj.put("product_id", product_id);
			// tag_name is sent as tag_str.
			obj.put("tag_str", tag_name);
		} catch (JSONException e) {

		}
		return obj;
	}
	
	
	/**
	 * 观--观点详情参数
	 * 
	 * @param gId
	 *            关的id
	 * @param page
	 *            页码
	 * @return
	 */
	public static JSONObject getGuanPayDetail(String gId, int page){
		// article_id stays at the top level. Paging goes under conditionArr.
		JSONObject value=new JSONObject();
		try {
			value.put("article_id", gId);
			JSONObject conditionArr=new JSONObject();
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			conditionArr.put("page", page);
			value.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 搜索--搜索列表参数
	 * 
	 * @param kw
	 *            搜索内容
	 * @param page
	 *            页码
	 * @return
	 */
	public static JSONObject searchGuanPayList(String kw, int page) {
		// The keyword goes under searchArr.
		JSONObject value = new JSONObject();
		try {
			JSONObject searchArr = new JSONObject();
			searchArr.put("kw", kw);
			value.put("searchArr", searchArr);
			JSONObject conditionArr = new JSONObject();
			// Search results are fixed at 12 per page instead of StringUtil.PAGE_SIZE.
			conditionArr.put("page_size", 12);
			conditionArr.put("page", page);
			value.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
	/**
	 * 获得添加评论参数
	 * 
	 * @param aid
	 *            文章的id
	 * @param uid
	 *            我的id
	 * @param cid
	 *            客户端id(唯一标识)
	 * @param pid
	 *            父评论id
	 * @param content
	 *            评论的内容
	 * @return
	 */
	public static JSONObject addComm(String aid,String uid,String cid,String pid,String content){
		// The comment fields go under insertArr.
		JSONObject value=new JSONObject();
		try {
			JSONObject insertArr=new JSONObject();
			insertArr.put("article_id", aid);
			insertArr.put("user_id", uid);
			// client_id is sent only by this overload.
			insertArr.put("client_id", cid);
			// The parent_id key is left out entirely, rather than sent empty, whenever
			// StringUtil.formatString returns true for pid. Without that key the server gets no
			// parent reference.
			if (!StringUtil.formatString(pid))
			{
				insertArr.put("parent_id", pid);
			}
			insertArr.put("content", content);
			value.put("insertArr", insertArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 回复消息数据
	 * @param article_id
	 * @param user_id
	 * @param parent_id
	 * @param content
	 * @return
	 */
	public static JSONObject addComm(String article_id,String user_id,String parent_id,String content){
		// The reply fields go under insertArr.
		JSONObject json=new JSONObject();
		try {
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("article_id", article_id);
			jsonObj.put("user_id", user_id);
			jsonObj.put("content", content);
			// Same parent_id rule as the five-argument addComm. This overload sends no client_id.
			if (!StringUtil.formatString(parent_id))
			{
				jsonObj.put("parent_id", parent_id);
			}
			json.put("insertArr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 对观点点赞数据
	 * @param aid
	 * @return
	 */
	public static JSONObject sendAddLike(String aid){
		// A single article_id key.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("article_id", aid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * 对评论点赞数据
	 * @param cid
	 * @return
	 */
	public static JSONObject sendAddListLike(String cid){
		// type is fixed to "agree".
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("comment_id", cid);
			jsonObject.put("type", "agree");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	
	/**
	 * 举报数据
	 * @param title
	 * @param content
	 * @param person_id
	 * @param product_code
	 * @param product_id
	 * @return
	 */
	public static JSONObject reportGuan(String title,String content,String person_id,String product_code,String product_id){
		// All five fields go under insertArr.
		JSONObject jsonObject=new JSONObject();
		try {
			JSONObject insertArr = new JSONObject();
			insertArr.put("title", title);
			insertArr.put("content", content);
			insertArr.put("person_id", person_id);
			insertArr.put("product_code", product_code);
			insertArr.put("product_id", product_id);
			jsonObject.put("insertArr", insertArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * 获取班群话题列表
	 * @param group_id
	 * @param page
	 * @return
	 */
	public static JSONObject getGroupsTopic(String group_id, int page){
		// group_id stays at the top level. page and StringUtil.PAGE_SIZE go under conditionArr.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			jsonObject.put("conditionArr", conditionArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	
	/**
	 * 话题置顶数据
	 * @param group_id
	 * @param person_id
	 * @param article_id
	 * @param type
	 * @return
	 */
	public static JSONObject setGroupsTopicTop(String group_id, String person_id,String article_id,String type){
		// Flat keys.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("group_id", group_id);
			jsonObject.put("person_id", person_id);
			// article_id is sent only when StringUtil.formatString returns false for it. group_id,
			// person_id and type are always sent, even when null drops them.
			if (!StringUtil.formatString(article_id)) {
				jsonObject.put("article_id", article_id);
			}
			jsonObject.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 班群修改头像
	 * @return
	 */
	public static JSONObject updateGroupAvatar(String user_id, String group_id, String group_pic) {
		// Same updateArr and conditionArr layout as updateGroup, but only group_pic is updated.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id",user_id);
			jsonObj.put("group_id", group_id);
			JSONObject jObj = new JSONObject();
			jObj.put("group_pic", group_pic);
			jsonObj.put("updateArr", jObj);
			JSONObject jObj1 = new JSONObject();
			// checkflag is the number 0 here, whereas updateGroup passes the caller's string.
			jObj1.put("checkflag",0);
			jsonObj.put("conditionArr", jObj1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * Three flat keys.
	 */
	public static JSONObject addMsg(String send_uid, String receive_uid, String content) {
		JSONObject json = new JSONObject();
		try {
			json.put("send_uid", send_uid);
			json.put("receive_uid", receive_uid);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * Two flat ids.
	 */
	public static JSONObject addFavorite(String person_id, String article_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("article_id", article_id);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	
	
	/**
	 * Three flat keys. url is passed through as given.
	 */
	public static JSONObject loginWeb(String company_id, String url, String person_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("url", url);
			json.put("person_id",person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns a new, empty object on every call, so callers may fill it in without affecting each
	 * other.
	 */
	public static JSONObject testJson() {
		return new JSONObject();
	}

	/**
	 * The phone number is nested under param.
	 */
	public static JSONObject sdFirst(String phone) {
		JSONObject json = new JSONObject();
		try {
			JSONObject param = new JSONObject();
			param.put("phone", phone);
			json.put("param", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Adds code, snumber and password to the sdFirst body under param.
	 */
	public static JSONObject sdSecond(String phone, String code, String snumber, String password) {
		JSONObject json = new JSONObject();
		try {
			JSONObject param = new JSONObject();
			param.put("phone", phone);
			param.put("code", code);
			param.put("password", password);
			param.put("snumber", snumber);
			json.put("param", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 我的关注
	 * 
	 * @return
	 */
	public static final JSONObject getAttendtionList(String uid, int page, String searchTag, String isTag, String personId) {
		// uid is sent as visitor_pid, and personId is a separate argument.
		JSONObject jsonObject = new JSONObject();
		try {

			JSONObject json = new JSONObject();
			json.put("visitor_pid", uid);
			// The following list is fixed at 10 per page. searchTag is matched against
			// follow_person_iname.
			json.put("follow_type",1);
			json.put("get_rel", 1);
			json.put("personId", personId);
			json.put("get_all_count",1);
			json.put("pagesize", 10);
			json.put("pageindex", page);
			json.put("get_is_expert", 1);
			json.put("get_good_at", 1);
			json.put("get_expert_detail", 1);
			json.put("follow_person_iname", searchTag);
			jsonObject.put("condition_arr", json);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * The id is nested under arr.
	 */
	public static JSONObject desJson(String id) {
		JSONObject json = new JSONObject();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("id", id);
			json.put("arr", jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 问题详情及其回答分页参数
	 * @param question_id
	 * @param pid
	 * @param page
	 * @return
	 */
	public static JSONObject getQuestion(String question_id, String pid, int page) {
		// Every value goes under condition_arr.
		JSONObject json = new JSONObject();
		try {
			JSONObject condition_arr = new JSONObject();
			condition_arr.put("question_id", question_id);
			condition_arr.put("personId", pid);
			// need_page_answer and pagesize go out as strings ("1", "10"), while pageindex goes
			// out as a number. Each keeps the JSON type the server already receives.
			condition_arr.put("need_page_answer", "1");
			condition_arr.put("pagesize", "10");
			condition_arr.put("pageindex", page);
			json.put("condition_arr", condition_arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * 判断新人的用户表单是否合法(例如邮箱的格式是否合法等等)
	 * @param uname
	 * @return
	 */
	public static JSONObject  isTrue(String uname){
		// A single uname key.
		JSONObject json=new JSONObject();
		try {
			json.put("uname", uname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 回复评论：与addComm同一个请求，带上被回复的评论
	 */
	public static JSONObject addReply(String article_id, String user_id, String parent_id, String content) {
		// Delegates to the four-argument addComm, so parent_id follows that method's rule.
		return addComm(article_id, user_id, parent_id, content);
	}

	/**
	 * 评论文章（不是回复）
	 */
	public static JSONObject addComm(String article_id, String user_id, String content) {
		// Passes an empty parent id to the four-argument addComm, which applies its parent_id rule
		// to it.
		return addComm(article_id, user_id, "", content);
	}

	/**
	 * 圈子详情
	 */
	public static JSONObject getGroupInfo(String group_id, String person_id) {
		// Shares its name with the three-argument getGroupInfo but builds a flat body with only
		// the two ids.
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 回答问答里的问题
	 */
	public static JSONObject getAnswerQuestion(String person_id, String question_id, String answer_content) {
		// person_id goes under insertArr as answer_person_id.
		JSONObject json = new JSONObject();
		try {
			JSONObject insertArr = new JSONObject();
			insertArr.put("answer_person_id", person_id);
			insertArr.put("question_id", question_id);
			insertArr.put("answer_content", answer_content);
			json.put("insertArr", insertArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 圈子的权限设置
	 */
	public static JSONObject getGroupInfoP(String group_id) {
		// A single group_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 修改密码
	 */
	public static JSONObject updatePassWord(String person_id, String password_old, String password_new) {
		// Three flat keys. Both passwords are sent as given.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
			json.put("password_old", password_old);
			json.put("password_new", password_new);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 点赞
	 */
	public static JSONObject addZan(String article_id) {
		// A single article_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", article_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 向专家提问
	 */
	public static JSONObject commitExpertQuestion(String person_id, String expert_id, String question_title,
			String question_targ, String question_content, String ylt_id) {
		// person_id becomes question_person_id. All six values go under insertArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject insertArr = new JSONObject();
			insertArr.put("question_person_id", person_id);
			insertArr.put("expert_id", expert_id);
			insertArr.put("question_title", question_title);
			insertArr.put("question_targ", question_targ);
			insertArr.put("question_content", question_content);
			insertArr.put("ylt_id", ylt_id);
			json.put("insertArr", insertArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 个人资料
	 */
	public static JSONObject findPersonInfo(String person_id) {
		// A single person_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 问题的回答列表
	 */
	public static JSONObject getAnswerDetailList(HashMap<String, String> hashMap, int page, String visitor_pid) {
		// Copies every map entry into conditionArr first, then sets visitor_pid, pageindex and
		// pagesize.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				conditionArr.put(entry.getKey(), entry.getValue());
			}
			// These three puts come after the loop, so they replace any same-named entries from
			// the map. A map holding pageindex "9" still sends page.
			conditionArr.put("visitor_pid", visitor_pid);
			conditionArr.put("pageindex", page);
			conditionArr.put("pagesize", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 评论详情
	 */
	public static JSONObject getCommentDetail(String comment_id) {
		// A single comment_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("comment_id", comment_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 我的提问列表
	 */
	public static JSONObject getCommentQuestionList(HashMap<String, String> hashMap, int page, String person_id) {
		// Same overwrite order as getAnswerDetailList, with person_id in place of visitor_pid.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				conditionArr.put(entry.getKey(), entry.getValue());
			}
			conditionArr.put("person_id", person_id);
			conditionArr.put("pageindex", page);
			conditionArr.put("pagesize", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 专家已回答的问题
	 */
	public static JSONObject getExpertAlreadyAnswer(HashMap<String, String> hashMap, int page) {
		// Map entries go in first, then pageindex and pagesize, which replace any same-named
		// entries.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				conditionArr.put(entry.getKey(), entry.getValue());
			}
			conditionArr.put("pageindex", page);
			conditionArr.put("pagesize", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 观点详情
	 */
	public static JSONObject getGuanDetail(String article_id, String person_id) {
		// Two flat ids.
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", article_id);
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 观点列表
	 */
	public static JSONObject getGuanPay(String log_id, int page) {
		// log_id and the paging go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("log_id", log_id);
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 我的动态
	 */
	public static JSONObject getHiList(String person_id, int page) {
		// person_id and the paging go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("person_id", person_id);
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 谁评论了我的文章
	 */
	public static JSONObject getNewCommList(String person_id, String login_lasttime, int page) {
		// login_lasttime is passed through with the paging under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("person_id", person_id);
			conditionArr.put("login_lasttime", login_lasttime);
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 薪闻列表
	 */
	public static JSONObject getNewsList(int page) {
		// Only paging under conditionArr, with no person filter.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 推荐专家
	 */
	public static JSONObject getRecExpert() {
		// Only a page_size of 3, with no page number.
		JSONObject json = new JSONObject();
		try {
			json.put("page_size", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 在圈子里搜索话题
	 */
	public static JSONObject getSearch(String group_id, String keywords) {
		// No paging keys. The group and the keywords go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("group_id", group_id);
			conditionArr.put("keywords", keywords);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 薪闻详情
	 */
	public static JSONObject getXinwen(String article_id) {
		// A single article_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("article_id", article_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 职导的评论列表
	 */
	public static JSONObject getZDCommList(String article_id, int page) {
		// The article and the paging go under conditionArr.
		JSONObject json = new JSONObject();
		try {
			JSONObject conditionArr = new JSONObject();
			conditionArr.put("article_id", article_id);
			conditionArr.put("page", page);
			conditionArr.put("page_size", StringUtil.PAGE_SIZE);
			json.put("conditionArr", conditionArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 企业HR回答求职者的提问
	 */
	public static JSONObject hrAnswer(String company_id, String chqa_id, String person_id, String content) {
		// Four flat keys.
		JSONObject json = new JSONObject();
		try {
			json.put("company_id", company_id);
			json.put("chqa_id", chqa_id);
			json.put("person_id", person_id);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 登录后初始化个人推送设置
	 */
	public static JSONObject pushTask(String person_id) {
		// A single person_id key.
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 给回答点赞
	 */
	public static JSONObject updateSupportCount(String answer_id, String person_id) {
		// Two flat ids.
		JSONObject json = new JSONObject();
		try {
			json.put("answer_id", answer_id);
			json.put("person_id", person_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
