/*
 * Turns a JSON ranking response into string results, recommended positions, one recommended course
 * and a list of RecoAdv items. The outer decode reads "percent" as a nested JSON object and copies
 * four fixed keys plus the caller's areaid into bjResult, shResult, gzResult, szResult and
 * curResult. It then hands "reco_position" to AnalyJsonUtil and builds RecoCourse and RecoAdv
 * objects through their own decode methods. The nested types are inner, non-static classes, so
 * each instance belongs to an enclosing RankingMeResultMdl, and code outside must create one as
 * outer.new RecoAdv().
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;
import com.quaranor.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职排名类
 * */
public class RankingMeResultMdl extends BasicBean{
	private static final long serialVersionUID = 6647156266616257491L;
	/**
	 * Keeps the raw percent text as read, even after it has been parsed into the five result
	 * fields.
	 */
	private String percent;
	private String bjResult;
	private String shResult;
	private String gzResult;
	private String szResult;
	private String curResult;
	/**
	 * Not set by decode, so it stays null unless setPerson_info is called.
	 */
	private PersonInfo person_info;//个人信息
	private RecoCourse reco_course;//推荐课程
	private ArrayList<RecoAdv> recoAdv_list;//推荐活动
	private ArrayList<BasicBean> recoPos_list;//推荐职位
	/**
	 * Sections are read in a fixed order (percent, reco_position, reco_course, reco_adv) inside
	 * one try. A JSONException stops the method at that section, and the catch only prints it, so
	 * later sections keep their earlier values. A skipped section does not clear its field, so on
	 * a new object recoPos_list, reco_course and recoAdv_list stay null and must be null-checked.
	 */
	public void decode(String jsonObject,String areaid){
		JSONObject jsObj;
		try {
			jsObj = new JSONObject(jsonObject);
			// optString gives "" for a missing key and returns a nested object or array as its
			// JSON text, which is why each section is parsed again with new JSONObject or
			// JSONArray.
			percent = jsObj.optString("percent");
			if(!StringUtil.formatString(percent)){//formatString 不为空，成功
				JSONObject resultObject =new JSONObject(percent);
				bjResult = resultObject.optString("110000");
				shResult = resultObject.optString("310000");
				gzResult = resultObject.optString("440100");
				szResult = resultObject.optString("440300");
				// Looked up with the caller's areaid, so an absent key gives "". For example,
				// areaid "440300" makes curResult equal szResult.
				curResult = resultObject.optString(areaid);
			}else{
				// When the percent check fails, all five results get the same "0.1", so their
				// getters return a value instead of null.
				bjResult = "0.1";
				shResult = "0.1";
				gzResult = "0.1";
				szResult = "0.1";
				curResult ="0.1";
			}
			String strRecoPos = jsObj.optString("reco_position");
			if(!StringUtil.formatString(strRecoPos)){//formatString 不为空，成功
				// A new list is created on each successful check and passed to
				// AnalyJsonUtil.parseSearchZwList, which fills it in place from the raw text; its
				// entries are typed only as BasicBean.
				recoPos_list = new ArrayList<BasicBean>();
				AnalyJsonUtil analy = new AnalyJsonUtil();
				analy.parseSearchZwList(strRecoPos, recoPos_list);
			}
			String reco_courseStr = jsObj.optString("reco_course");
			// Uses StringUtil.uselessResult rather than formatString, so this section is accepted
			// under its own condition. A value that is not a JSON object throws and ends decoding
			// before reco_adv.
			if(!StringUtil.uselessResult(reco_courseStr)){//推荐课程数据有效
				JSONObject jsonObject2 = new JSONObject(reco_courseStr);
				reco_course = new RecoCourse();
				reco_course.decode(jsonObject2);
			}
			String strRecAdv = jsObj.optString("reco_adv");
			if(!StringUtil.formatString(strRecAdv)){//formatString 不为空，成功
				recoAdv_list = new ArrayList<RecoAdv>();
				// reco_adv must be JSON array text; elements are decoded in order, so list index i
				// matches array index i.
				JSONArray recoAdvArray = new JSONArray(strRecAdv);
				JSONObject tempobj;
				RecoAdv recoAdv;
				for (int i = 0; i < recoAdvArray.length(); i++) {
					tempobj = recoAdvArray.optJSONObject(i);
					recoAdv = new RecoAdv();
					recoAdv.decode(tempobj);
					recoAdv_list.add(recoAdv);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getBjResult() {
		return bjResult;
	}

	public void setBjResult(String bjResult) {
		this.bjResult = bjResult;
	}

	public String getShResult() {
		return shResult;
	}

	public void setShResult(String shResult) {
		this.shResult = shResult;
	}

	public String getGzResult() {
		return gzResult;
	}

	public void setGzResult(String gzResult) {
		this.gzResult = gzResult;
	}

	public String getSzResult() {
		return szResult;
	}

	public void setSzResult(String szResult) {
		this.szResult = szResult;
	}

	public String getCurResult() {
		return curResult;
	}

	public void setCurResult(String curResult) {
		this.curResult = curResult;
	}

	public PersonInfo getPerson_info() {
		return person_info;
	}

	public void setPerson_info(PersonInfo person_info) {
		this.person_info = person_info;
	}

	public ArrayList<RecoAdv> getRecoAdv_list() {
		return recoAdv_list;
	}

	public void setRecoAdv_list(ArrayList<RecoAdv> recoAdv_list) {
		this.recoAdv_list = recoAdv_list;
	}

	public ArrayList<BasicBean> getRecoPos_list() {
		return recoPos_list;
	}

	public void setRecoPos_list(ArrayList<BasicBean> recoPos_list) {
		this.recoPos_list = recoPos_list;
	}

	public RecoCourse getReco_course() {
		return reco_course;
	}

	public void setReco_course(RecoCourse reco_course) {
		this.reco_course = reco_course;
	}

	/**
	 * 简历信息
	 * */
	public class PersonInfo extends BasicBean{
		private static final long serialVersionUID = 2012353389636153590L;
		private String iname = "";//姓名
		private String yuex = "";//月薪
		private String eduId = "";//学历
		private String school = "";//学校
		private String job = "";//职业
		private String bday = "";//生日
		private String gznum = "";//工作年数
		private String city = "";//城市
		private String sex = "";//性别
		private String region_name = "";//所在城市
		private String age = "";//年龄
		private String edu = "";//学历
		private String person_pic = "";//头像
		/**
		 * Overwrites all thirteen fields from jsonObj, and a missing key becomes "" instead of
		 * keeping an earlier value. eduId and edu come from separate keys and are stored
		 * separately.
		 */
		public void decode(JSONObject jsonObj){
			iname = jsonObj.optString("iname");
			yuex = jsonObj.optString("yuex");
			eduId = jsonObj.optString("eduId");
			school = jsonObj.optString("school");
			job = jsonObj.optString("job");
			bday = jsonObj.optString("bday");
			gznum = jsonObj.optString("gznum");
			city = jsonObj.optString("city");
			sex = jsonObj.optString("sex");
			region_name = jsonObj.optString("region_name");
			age = jsonObj.optString("age");
			edu = jsonObj.optString("edu");
			person_pic = jsonObj.optString("person_pic");
		}
		public String getIname() {
			return iname;
		}
		public String getYuex() {
			return yuex;
		}
		public void setYuex(String yuex) {
			this.yuex = yuex;
		}
		public String getEduId() {
			return eduId;
		}
		public void setEduId(String eduId) {
			this.eduId = eduId;
		}
		public String getSchool() {
			return school;
		}
		public void setSchool(String school) {
			this.school = school;
		}
		public String getJob() {
			return job;
		}
		public void setJob(String job) {
			this.job = job;
		}
		public String getBday() {
			return bday;
		}
		public void setBday(String bday) {
			this.bday = bday;
		}
		public String getGznum() {
			return gznum;
		}
		public void setGznum(String gznum) {
			this.gznum = gznum;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getRegion_name() {
			return region_name;
		}
		public void setRegion_name(String region_name) {
			this.region_name = region_name;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public String getEdu() {
			return edu;
		}
		public void setEdu(String edu) {
			this.edu = edu;
		}
		public void setIname(String iname) {
			this.iname = iname;
		}
		public String getPerson_pic() {
			return person_pic;
		}
	}
	
	/**
	 * Work entry holder; as an inner class it needs an enclosing RankingMeResultMdl instance.
	 */
	public class WorkBean extends BasicBean{
		private static final long serialVersionUID = -7360066587890842289L;
		private String jtzw = "";//意向职位
		private String startdate = "";//开始时间
		private String stopdate = "";//结束时间
		private String company = "";//公司名称 
		private String number = "";//日志条数
		/**
		 * Fills four of the five fields; number is not read here and keeps "" unless setNumber is
		 * called.
		 */
		public void decode(JSONObject jsonObj){
			jtzw = jsonObj.optString("jtzw");
			startdate = jsonObj.optString("startdate");
			stopdate = jsonObj.optString("stopdate");
			company = jsonObj.optString("company");
		}
		public String getJtzw() {
			return jtzw;
		}
		public void setJtzw(String jtzw) {
			this.jtzw = jtzw;
		}
		public String getStartdate() {
			return startdate;
		}
		public void setStartdate(String startdate) {
			this.startdate = startdate;
		}
		public String getStopdate() {
			return stopdate;
		}
		public void setStopdate(String stopdate) {
			this.stopdate = stopdate;
		}
		public String getCompany() {
			return company;
		}
		public void setCompany(String company) {
			this.company = company;
		}
		public String getNumber() {
			return number;
		}
		public void setNumber(String number) {
			this.number = number;
		}
	}
	
	/**
	 * 推荐课程
	 * */
	public class RecoCourse extends BasicBean{
		private static final long serialVersionUID = -8000746912819339664L;
		private String course_id;
		private String pic_path;
		private String url;
		/**
		 * These fields start as null, unlike the other nested beans, so getters return null before
		 * decode; after decode a missing key gives "".
		 */
		public void decode(JSONObject jsonObj){
			course_id = jsonObj.optString("course_id");
			pic_path = jsonObj.optString("pic_path");
			url = jsonObj.optString("url");
		}
		public String getCourse_id() {
			return course_id;
		}
		public void setCourse_id(String course_id) {
			this.course_id = course_id;
		}
		public String getPic_path() {
			return pic_path;
		}
		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
	
	/**
	 * 推荐广告
	 * */
	public class RecoAdv extends BasicBean{
		private static final long serialVersionUID = -3789725903846138L;
		private String yar_id = "";//活动id
		private String ya_id = "";//活动id
		private String yar_idatetime = "";//活动开始时间
		private String ya_path = "";//活动图片路径
		private String ya_url = "";//活动跳转连接
		private String ya_target = "";//活动跳转目标
		private String ya_title = "";//标题
		private String ya_alt = "";//活动简要本材数据
		private String ya_type = "";//活动类型
		/**
		 * Reads seven keys; yar_id and yar_idatetime are not read here and keep "" unless their
		 * setters are called.
		 */
		public void decode(JSONObject jsonObj){
			ya_title = jsonObj.optString("ya_title");//标题
			ya_url = jsonObj.optString("ya_url");
			ya_path = jsonObj.optString("ya_path");
			ya_alt = jsonObj.optString("ya_alt");
			ya_type = jsonObj.optString("ya_type");
			ya_target = jsonObj.optString("ya_target");
			ya_id = jsonObj.optString("ya_id");
		}
		public String getYar_id() {
			return yar_id;
		}
		public void setYar_id(String yar_id) {
			this.yar_id = yar_id;
		}
		public String getYa_id() {
			return ya_id;
		}
		public void setYa_id(String ya_id) {
			this.ya_id = ya_id;
		}
		public String getYar_idatetime() {
			return yar_idatetime;
		}
		public void setYar_idatetime(String yar_idatetime) {
			this.yar_idatetime = yar_idatetime;
		}
		public String getYa_path() {
			return ya_path;
		}
		public void setYa_path(String ya_path) {
			this.ya_path = ya_path;
		}
		public String getYa_url() {
			return ya_url;
		}
		public void setYa_url(String ya_url) {
			this.ya_url = ya_url;
		}
		public String getYa_target() {
			return ya_target;
		}
		public void setYa_target(String ya_target) {
			this.ya_target = ya_target;
		}
		public String getYa_title() {
			return ya_title;
		}
		public void setYa_title(String ya_title) {
			this.ya_title = ya_title;
		}
		public String getYa_alt() {
			return ya_alt;
		}
		public void setYa_alt(String ya_alt) {
			this.ya_alt = ya_alt;
		}
		public String getYa_type() {
			return ya_type;
		}
		public void setYa_type(String ya_type) {
			this.ya_type = ya_type;
		}
	}
}
