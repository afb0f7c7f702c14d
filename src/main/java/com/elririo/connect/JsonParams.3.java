package com.elririo.connect;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {
	
	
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
			jsonObj2.put("orderby", "order by last_comment_time desc");
			json.put("conditionArr", jsonObj2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	//首页展示医学专家
	public static final JSONObject getExpertsList(String uid, int page){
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
				content.replace("efbf bc", "");
				// From here content is read as pairs of hex digits; toStringHex1 turns each pair
				// into one byte and reads the bytes as UTF-8.
				content= toStringHex1(content);
			}
				object.put("content", content);
				jObj1.put("content", object);
				json.put("insertArr", jObj1);
			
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
        String str = "";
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
			object21.put("cap_show_contents", 1);
			object21.put("cap_topic_comment", 1);
			object21.put("cap_show_comment", 1);
			json.put("permission", object21);				
			jsonObj.put("insertArr", json);	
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
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id", user_id);
			jsonObj.put("group_id", group_id);
			JSONObject jObj = new JSONObject();
			jObj.put("group_name", group_name);
			jObj.put("group_intro", group_intro);
			jObj.put("open_status", open_status);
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
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("person_id", person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	//获取圈子粉丝列表
	public static final JSONObject groupGetFans(String person_id,String group_id,int page,int current_limit){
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
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("article_id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		public static JSONObject getPowerDetail(String keyId) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("keyId", keyId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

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
}
