package com.elririo.connect;

import android.text.TextUtils;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that build the JSON request bodies for award, resume, job, company, push-setting and login calls.
public class JsonParams {

	/*********************************************编辑简历奖励修改***************************************/
	public static JSONObject istAwardJSON(HashMap<String, String> map) {

		HashMap<String, String> mapParams = new HashMap<String, String>();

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
		JSONObject json = new JSONObject();
		try {
			JSONObject j = new JSONObject();
			j.put("type", "1");
			json.put("company_id", company_id);
			json.put("searArr", j);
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
		JSONObject json = new JSONObject();
		try {
			JSONObject companyInfo = new JSONObject();
			companyInfo.put("company_id", company_id);
			json.put("companyInfo", companyInfo);

			JSONObject conditionArr = new JSONObject();
			conditionArr.put("page_size", 10);
			json.put("conditionArr", conditionArr);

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
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("uname", userName);// 帐号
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
		JSONObject json = new JSONObject();
		try {
			json.put("apptype", "cmailbox");
			json.put("appid", cmailboxId);
			json.put("interview_type", interview_type);
			json.put("tradeid", tradeid);
			json.put("company_id", company_id);
			json.put("person_id", person_id);
			json.put("zp_id", positionId);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mailtext", sdesc); // 邮件内容
			jsonObject.put("year", year + "");
			jsonObject.put("month", month + "");
			jsonObject.put("day", day + "");
			jsonObject.put("hours", hours + "");
			jsonObject.put("min", min + "");
			jsonObject.put("address", address);
			jsonObject.put("pname", pname);
			jsonObject.put("phone", phone);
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
		JSONObject json = new JSONObject();
		try {
			json.put("reg_platform", "5");
			json.put("connect_source", connect_source);
			json.put("open_id", open_id);
			json.put("connect_person_type", "1");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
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
		JSONObject json = new JSONObject();
		try {
			json.put("action", "pageList");
			json.put("where", wherestr);
			json.put("pageindex", page);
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
		JSONObject json = new JSONObject();
		JSONObject queryItemjson = new JSONObject();
		JSONObject conditionjson = new JSONObject();
		try {
			json.put("tradeid", tradeid);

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
		JSONObject json = new JSONObject();
		JSONObject queryItemjson = new JSONObject();
		JSONObject conditionjson = new JSONObject();
		try {
			json.put("tradeid", tradeid);

			queryItemjson.put("jtzw", keywork);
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
				if ("0".equals(workYear)) {
					queryItemjson.put("rctypes", "0");// 经验
				} else {
					queryItemjson.put("gznum", workYear);// 经验
				}
			}

			json.put("queryItemArr", queryItemjson);
			conditionjson.put("page", page);
			conditionjson.put("check_isky", 1);
			conditionjson.put("page_size", 20);
			String person_tradeid = "";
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
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);// 发表评论的用户id
			json.put("relative_id", relative_id);// 关联id
			json.put("content", content);// 评论内容
			json.put("type", "30");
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
}
