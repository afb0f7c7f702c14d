/*
 * Wraps the account, job, company and message endpoints of a recruiting web service. Each method
 * builds a request URL, mostly through EGNormalUrlFactory, fetches it with
 * HttpClientUtil.setInputStream, and hands the stream to SaxXmlParser. The parser gets the field
 * names to pick out and a record tag, which is "data" everywhere except getSalary. Each call
 * fetches and parses before it returns its list of field maps. The Context argument is not kept.
 */
package com.quaranor.util;

import android.content.Context;

import com.elririo.job1001.task.SaxXmlParser;
import com.elririo.job1001.url.EGNormalUrlFactory;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求url生成及返回XML数据解析
 */
public class EGNormalUtil {

	/**
	 * One parser instance is shared by all the methods of this object.
	 */
	private SaxXmlParser saxParse = null;

	public EGNormalUtil(Context context) {
		saxParse = new SaxXmlParser();
	}

	/**
	 * 注册
	 * 
	 * @param strings
	 * @return
	 */
	public ArrayList<HashMap<String, String>> regist(String... strings) {
		// Names of the fields read from each "data" record of the reply.
		final String[] pp = { "status", "msg", "id", "iname", "uname", "prnd", "pwd" };
		
		String registUrl = null;
		try {
			// Expects six arguments: [0] user name, [1] password, [2] email, [3] phone, [4] the
			// iname value, [5] person_status. Only [0], [1] and [4] are GBK URL-encoded, and fewer
			// than six arguments throw ArrayIndexOutOfBoundsException.
			registUrl = new EGNormalUrlFactory(
					"https://www.recruit.example/3g/index.php?mode=index&doaction=register&detail=reg3g&regsource=android", "&uname=",
					URLEncoder.encode(strings[0], "GBK"), "&pwd=", URLEncoder.encode(strings[1], "GBK"), "&email=", strings[2], "&phoneNo=", strings[3],
					"&iname=", URLEncoder.encode(strings[4], "GBK"), "&person_status=", strings[5]).newUrlInstance();
		} catch (UnsupportedEncodingException e) {
			// If GBK is unsupported, the URL stays null and is still handed to the fetch below.
			e.printStackTrace();
		}
		return saxParse.parse(HttpClientUtil.setInputStream(registUrl), pp, "data");
	}

	/**
	 * 登录
	 * 
	 * @param strings
	 * 
	 * @return
	 */
	public ArrayList<HashMap<String, String>> login(String... strings) {
		String[] pp = { "status", "msg", "id", "iname", "uname", "prnd", "pwd" };

		String loginUrl = null;
		try {
			// strings[0] is the user name, GBK-encoded; strings[1] is the password, sent as its
			// MD5 hash rather than as typed.
			loginUrl = new EGNormalUrlFactory(
					"https://www.recruit.example/3g/index.php?index=index&doaction=login_3g&detail=dologin", "&username=", URLEncoder
							.encode(strings[0], "GBK"), "&pwd=", StringUtil.MD5(strings[1])).newUrlInstance();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return saxParse.parse(HttpClientUtil.setInputStream(loginUrl), pp, "data");
	}

	/**
	 * 密码找回
	 * 
	 * @param strings
	 * @return
	 */
	public ArrayList<HashMap<String, String>> mmback(String... strings) {
		String[] pp = { "status", "pwd" };
		String reshUrl = null ;
		try {
			// strings[0] is the phone and strings[1] the user name, the reverse of their order in
			// the URL.
			reshUrl = new EGNormalUrlFactory(
					"https://www.recruit.example/3g/index.php?mode=index&doaction=getpass_xml", 
					"&uname=" , URLEncoder.encode(strings[1], "GBK") , "&phone=" , strings[0]).newUrlInstance() ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return saxParse.parse(HttpClientUtil.setInputStream(reshUrl), pp, "data");
	}

	/**
	 * 检查更新
	 * 
	 * @param strings
	 * @return
	 */
	public 	ArrayList<HashMap<String, String>> checkUpdate(String... strings) {
		String[] pp = { "version", "url" };
		// Nothing is encoded here, so the phone and serial values must already be URL-safe.
		String versionUrl = new EGNormalUrlFactory(
				"http://www.recruit.example/3g/index.php?mode=index&doaction=version", 
				"&type=android_campus_client&phone=" , strings[0] , "&serial=" , strings[1]).newUrlInstance() ;
		
		return saxParse.parse(HttpClientUtil.setInputStream(versionUrl), pp, "data");
	}

	/**
	 * 获取公司数据
	 * 
	 * @param String
	 *            comId 公司ID
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getComData(String comId) {
		String[] pp = { "companyname", "jianjie" };
		// comId is joined straight onto the base string, so the factory receives a single
		// argument.
		String com_url = new EGNormalUrlFactory(
				"http://www.recruit.example/3g/index.php?mode=index&doaction=Company_Detail_xml&CompanyDetail=" + comId)
				.newUrlInstance() ;
		return saxParse.parse(HttpClientUtil.setInputStream(com_url), pp, "data");
	}

	/**
	 * 获取单个职位数据
	 * 
	 * @param String
	 *            comId 公司ID String zwId 职位ID
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getZwData(String comId, String zwId) {
		String[] pp = { "cname", "jtzw", "updatetime", "region", "zpnum", "edus", "minsalary", "gznum1", "zptxt", "checkflag",
				"cAddr", "major" };
		// Company id first, then job id.
		String zw_url = new EGNormalUrlFactory(
				"http://www.recruit.example/3g/index.php?mode=index&doaction=Job_Detail_xml",
				"&CompanyDetail=" , comId , "&zwid=" , zwId).newUrlInstance() ;
		return saxParse.parse(HttpClientUtil.setInputStream(zw_url), pp, "data");
	}

	/**
	 * 获取职位列表
	 * 
	 * @param String
	 *            comId 公司ID
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getZwListData(String comId) {
		String[] pp = { "jobdetail_CompanyDetail", "jobdetail_zwid", "jobdetail_jtzw", "jobdetail_region", "jobdetail_update" };
		String zws_url = new EGNormalUrlFactory(
				"http://www.recruit.example/3g/index.php?mode=index&doaction=Job_Detail_List_xml&CompanyDetail=" + comId)
				.newUrlInstance();
		return saxParse.parse(HttpClientUtil.setInputStream(zws_url), pp, "data");
	}

	/**
	 * 申请职位
	 * 
	 * @param String
	 *            companyid 公司ID String zwid 职位ID String cname 职位名称
	 * @return
	 */
	public ArrayList<HashMap<String, String>> applyJob(String companyid, String zwid, String cname) {
		String[] pp = { "status", "message" };
		
		String applyUrl = null ;
		try {
			// The job name is GBK-encoded, and the session's safe key is appended last as a
			// ready-made query fragment.
			applyUrl = new EGNormalUrlFactory(
					"https://www.recruit.example/myNew/main_3g.php?mode=index&doaction=sendResumeWeebox&detail=normal&regsource=android",
					"&CompanyDetail=" , companyid , "&ZhoaPinDetail=" , zwid , 
					"&jobname=" , URLEncoder.encode(cname, "gbk") , MyApplication.getInstance().getPersonSession().getSafeKey()).newUrlInstance() ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return saxParse.parse(HttpClientUtil.setInputStream(applyUrl), pp, "data");
	}

	/**
	 * 职位收藏
	 * 
	 * @param String
	 *            zwid 职位ID
	 * @return
	 */
	public ArrayList<HashMap<String, String>> favorJob(String zwid) {
		String[] pp = { "status", "status_desc" };
		// Here the safe key follows the job id as its own argument.
		String favorUrl = new EGNormalUrlFactory(
				"https://www.recruit.example/myNew/main_3g.php?mode=index&doaction=favoriteZw_3g",
				"&ZhoaPinDetail=" , zwid , 
				MyApplication.getInstance().getPersonSession().getSafeKey()).newUrlInstance() ;
		return saxParse.parse(HttpClientUtil.setInputStream(favorUrl), pp, "data");
	}

	/**
	 * 获取申请职位数据
	 * 
	 * @param String[]
	 *            dataArr 需解析的字段
	 * @param String
	 *            requestUrl 请求url
	 * @param int page 第几页
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getApplyData(String[] dataArr, String requestUrl, int page) {
		// The page is appended as "&page=N", so requestUrl must already carry a query string; page
		// 2 adds "&page=2".
		return saxParse.parse(HttpClientUtil.setInputStream(requestUrl + "&page=" + page), dataArr, "data");
	}

	/**
	 * 站内信详情页面
	 * 
	 * @param String
	 *            boxid
	 * @return
	 */
	public ArrayList<HashMap<String, String>> boxPage(String boxid) {
		String[] pp = { "sendname", "sdate", "mailtext", "reid", "senduid" };
		
		// Here the safe key comes before the boxid pair.
		String boxUrl = new EGNormalUrlFactory(
				"https://www.recruit.example/myNew/main_3g.php?mode=message&doaction=myboxdetail_xml",
				MyApplication.getInstance().getPersonSession().getSafeKey() ,
				"&boxid=" , boxid).newUrlInstance() ;
		return saxParse.parse(HttpClientUtil.setInputStream(boxUrl), pp, "data");
	}

	/**
	 * 隐藏电话
	 * 
	 * @param undfined
	 *            str 隐藏电话的url
	 * @return
	 */
	public ArrayList<HashMap<String, String>> zyPower(String str) {
		String[] pp = { "title", "content" };
		// zyPower, refreshResume and getCount take a complete URL from the caller and only choose
		// the fields to read.
		return saxParse.parse(HttpClientUtil.setInputStream(str) , pp, "data");
	}

	/**
	 * 刷新简历
	 * 
	 * @param undfined
	 *            str 刷新简历的url
	 * @return
	 */
	public ArrayList<HashMap<String, String>> refreshResume(String str) {
		String[] pp = { "status" };
		return saxParse.parse(HttpClientUtil.setInputStream(str), pp, "data");
	}

	/**
	 * 各种未读信息计数器
	 * 
	 * @param undfined
	 *            str 计数器的url
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCount(String[] params, String str) {
		// The caller supplies both the field names and the URL.
		return saxParse.parse(HttpClientUtil.setInputStream(str), params, "data");
	}

	/**
	 * 筛选获取工资
	 * 
	 * @param undfined
	 *            str 获取工资的url
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getSalary(String str) {
		String[] pp = { "minsalary", "minmidsalary", "midsalary", "midmaxsalary", "maxsalary" };
		// Salary figures come from "salary" records rather than "data".
		return saxParse.parse(HttpClientUtil.setInputStream(str), pp, "salary");
	}
}
