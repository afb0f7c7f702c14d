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

/**
 * Builds JSON request bodies for search, lists, login, profile, push and education or project records.
 */
public class JsonParams {
		public static final JSONObject getSearchDocumnetList(String content,String exe,int page_size, int page_index) {
			JSONObject jsonObject = new JSONObject();
			try {
				JSONObject params1 = new JSONObject();
				params1.put("page_size", page_size);
				params1.put("page", page_index);
				jsonObject.put("conditionArr", params1);
				JSONObject params2 = new JSONObject();
				params2.put("keywords", encode(content));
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
			JSONObject json = new JSONObject();
			try {				
				json.put("uid", uid);
				json.put("follow_uid", schoolId);
				json.put("user_role", 30);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;}
		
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
			try{
				if(cmdName.equals("CMD_GET_DONGTAI") || cmdName.equals("CMD_GET_XINZHI") || cmdName.equals("CMD_GET_TUIJIAN") || cmdName.equals("CMD_MY_GROUP")
						|| cmdName.equals("CMD_TUIJIAN_GROUP")|| cmdName.equals("CMD_FIND_HE")|| cmdName.equals("CMD_WHO_COMMENT_CRITLE")|| cmdName.equals("CMD_WHO_COMMENT_CRITLE")
						|| cmdName.equals("CMD_MESSAGE") || cmdName.equals("CMD_SYSTEM_NOTIFICATION") || cmdName.equals("CMD_SAY_HELLO_ME") || cmdName.equals("CMD_SEARCH_FIND_HE")
						|| cmdName.equals("CMD_PAY_DETAIL") || cmdName.equals("CMD_GUAN_PAY") || cmdName.equals("CMD_MY_PUBLISH_ARCILE") || cmdName.equals("CMD_GROUP_TOPIC_LIST")
						|| cmdName.equals("CMD_GET_PAY_LIST") || cmdName.equals("CMD_GET_PAY_NEWS_ART_LIST") || cmdName.equals("CMD_GET_GROUP_TOPIC_LIST")
						) {
					params.optJSONObject("conditionArr").put("page", page);
				}else if(cmdName.equals("CMD_WHO_ATTENDTION_ME") || cmdName.equals("CMD_EDIT_VISIT_LIST") || cmdName.equals("CMD_COMPANY_LIST")||cmdName.equals("CMD_SCHOOL_LIST")
						|| cmdName.equals("CMD_ASK") || cmdName.equals("CMD_ANSWER") || cmdName.equals("CMD_GET_MSG_LIST")|| cmdName.equals("CMD_JOB_GUID_LIST")||cmdName.equals("CMD_MY_ATT_LIST")
						|| cmdName.equals("CMD_GET_ANSWER_LIST")) {
					params.optJSONObject("condition_arr").put("pageindex", page);
				} else  if(cmdName.equals("CMD_QUESTION_DETAIL_LIST") || cmdName.equals("CMD_GET_MSG_LIST") || cmdName.equals("CMD_JOB_GUID_LIST2"))
				{
					params.optJSONObject("conditionArr").put("pageindex", page);
				}else if(cmdName.equals("CMD_GET_MIANSHI_HISTORY_LIST") || cmdName.equals("CMD_GET_ASKQUESTION_LIST")) {
					params.put("pageindex", page);
				}else if(cmdName.equals("CMD_GET_COLLECTION_RESUME_LIST") || cmdName.equals("CMD_GET_TJ_RESUME_LIST")) {
					params.put("page_index", page);
				}else if(cmdName.equals("CMD_GET_PAY_NEW_COMMENT_LIST")) {
					params.optJSONObject("condition").put("page", page);
				}else if(cmdName.equals("CMD_GET_UNREAD_RESUME_LIST")) {
					params.optJSONObject("conditionArr").put("page_index", page);
				}else if(cmdName.equals("CMD_GET_JOB")) {
					JSONObject connArr = params.optJSONObject("conditionArr");
					connArr.put("page", page);
					String person_tradeid = "";
					if (!StringUtil.formatString(MyApplication.getInstance().getPersonSession().getPersonId())) {
						person_tradeid = MyApplication.getInstance().getPersonSession().getTradeid();
					}
					connArr.put("person_tradeid", person_tradeid);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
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
			JSONObject json = new JSONObject();
			try {
				JSONObject insertArr = new JSONObject();
				JSONObject base = new JSONObject();
				base.put("title", title);
				base.put("own_id", user_id);
				base.put("client_id", client_id);
				if (type == 1) {
					base.put("source", aId);
				}

				base.put("thumb", path);
				insertArr.put("base", base);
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
          JSONObject jsonObj = new JSONObject();
          JSONObject jsonOb = new JSONObject();
          try {
            Set<Map.Entry<String,String>> set = insertMap.entrySet();
            Iterator<Map.Entry<String,String>> it = set.iterator();
            while(it.hasNext())
            {
              Map.Entry<String,String> me = it.next();
              jsonOb.put(me.getKey(), me.getValue());
            }
            jsonObj.put("insertArr", jsonOb);
            return jsonObj;
          } catch (JSONException e) {
            e.printStackTrace();
          }
          return jsonObj;
        }
    
        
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
              json.put("param", jsonObj);
            return json;
          } catch (JSONException e) {
          }
          return json;
        }
        
      //上传头像str={'person_id':person_id,'person_uname':username,'imgcode':imgcode}
        public static JSONObject uploadImg(String img, String uid, String uname)
        {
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
          JSONObject jsonOb = new JSONObject();
          try { 
            jsonOb.put("where", cerId);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return jsonOb;
        }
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
        	HashMap<String, String> mapParams = new HashMap<String, String>();
        	if(map.containsKey("person_projectId")){
        		mapParams.put("projectId", map.get("person_projectId"));
        		mapParams.put("isYjs", "1");
        		mapParams.put("prjectName", TextUtils.isEmpty(map.get("person_projectName"))?"":map.get("person_projectName"));
        	}else{
        		mapParams.put("projectName", TextUtils.isEmpty(map.get("person_projectName"))?"":map.get("person_projectName"));
        	}
        	mapParams.put("personId", TextUtils.isEmpty(map.get("personId"))?"":map.get("personId"));
        	mapParams.put("startDate", TextUtils.isEmpty(map.get("person_projectstartdate"))?"":map.get("person_projectstartdate"));
        	mapParams.put("endDate", TextUtils.isEmpty(map.get("person_projectstopdate"))?"":map.get("person_projectstopdate"));
        	mapParams.put("bToNow", TextUtils.isEmpty(map.get("person_projectistonow"))?"":map.get("person_projectistonow"));
        	mapParams.put("des", TextUtils.isEmpty(map.get("person_projectDesc"))?"":map.get("person_projectDesc"));
        	mapParams.put("gainDes", TextUtils.isEmpty(map.get("person_projectGain"))?"":map.get("person_projectGain"));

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
    				jsonOb.put("columnName", me.getKey());
    				jsonOb.put("columnValue", me.getValue());
    				jsonArr.put(jsonOb);
    			}
    			jsonInfo.put("updateArr", jsonArr);
    			jsonInfo.put("where", whereStr);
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
        	HashMap<String, String> mapParams = new HashMap<String, String>();
        	if(map.containsKey("person_studengLeaderId")){
        		mapParams.put("leaderId", map.get("person_studengLeaderId"));
        	}
        	mapParams.put("personId", TextUtils.isEmpty(map.get("personId"))?"":map.get("personId"));
        	mapParams.put("startDate", TextUtils.isEmpty(map.get("person_studentLeaderstartdate"))?"":map.get("person_studentLeaderstartdate"));
        	mapParams.put("endDate", TextUtils.isEmpty(map.get("person_studentLeaderstopdate"))?"":map.get("person_studentLeaderstopdate"));
        	mapParams.put("bToNow", TextUtils.isEmpty(map.get("person_studentLeaderistonow"))?"":map.get("person_studentLeaderistonow"));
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
        

}
