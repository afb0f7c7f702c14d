package com.elririo.connect;

import com.elririo.entity.AudioMdl;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON request payloads for server calls.
 */
public class JsonParams {
	public static JSONObject getZYCommList(String bbs_object_id,int pageIndex){
	    JSONObject jsonObj = new JSONObject();
		try {
		    JSONObject articleArr = new JSONObject();//查询条件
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
		JSONObject json = new JSONObject();
		
		try {
			json.put("TradeIdzw", TradeIdzw);
			json.put("parentid", parentid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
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
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("person_id", person_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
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
		
		JSONObject json = new JSONObject();
		
		try {
			JSONObject jsonSearch = new JSONObject();
			// product 1 and push_type 0 are the same in all three message list builders. Keep them
			// aligned when changing one.
			jsonSearch.put("product", 1);
			jsonSearch.put("push_type", 0);
			jsonSearch.put("msg_type", type);
			jsonSearch.put("person_id", person_id);
			json.put("searchArr", jsonSearch);
			
			JSONObject conditionArr = new JSONObject();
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
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", user_id);
			
			JSONObject audioInfo = new JSONObject();
				// A null mdl throws here, and the catch below then returns an object holding only
				// person_id, with no audio_info or condition_arr.
				audioInfo.put("name", mdl.getName());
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
		JSONObject json = new JSONObject();
		try {
			json.put("person_id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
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
	
	public static JSONObject appInsert(String person_id, JSONObject personInfoArr,JSONObject conditionArr){
		JSONObject json = new JSONObject();
		
		try {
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
	
	public static JSONObject get_yanzhengma(String phoneNub){
		JSONObject json = new JSONObject();
		
		try {
			json.put("mobile", phoneNub);

			JSONObject newJson = new JSONObject();
			newJson.put("person_user_type", "1001");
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
	

}
