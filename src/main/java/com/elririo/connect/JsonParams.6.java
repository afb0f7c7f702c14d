package com.elririo.connect;

import com.quaranor.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build the JSON request bodies for the connect and community endpoints.
 */
public class JsonParams {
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
		JSONObject jsonOb = new JSONObject();
		try {

			JSONObject jsonArr = new JSONObject();
			jsonArr.put("ylt_id", ylt_id);
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex", pageindex);
			jsonArr.put("need_answer",1);
			jsonArr.put("need_answer_person",1);
			jsonArr.put("yltr_product_code","ZD_QUESTION");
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
		JSONObject jsonOb = new JSONObject();
		try {
			JSONObject jsonArr = new JSONObject();
			jsonArr.put("pagesize", StringUtil.PAGE_SIZE);
			jsonArr.put("pageindex",page);
			jsonArr.put("is_solve",2);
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
		JSONObject obj = new JSONObject();
		try {
			obj.put("yltr_product_code", yltr_product_code);
			obj.put("product_id", product_id);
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
		JSONObject value=new JSONObject();
		try {
			JSONObject insertArr=new JSONObject();
			insertArr.put("article_id", aid);
			insertArr.put("user_id", uid);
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
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_id",user_id);
			jsonObj.put("group_id", group_id);
			JSONObject jObj = new JSONObject();
			jObj.put("group_pic", group_pic);
			jsonObj.put("updateArr", jObj);
			JSONObject jObj1 = new JSONObject();
			jObj1.put("checkflag",0);
			jsonObj.put("conditionArr", jObj1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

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
		JSONObject json = new JSONObject();
		return json;
	}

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
		JSONObject json=new JSONObject();
		try {
			json.put("uname", uname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
