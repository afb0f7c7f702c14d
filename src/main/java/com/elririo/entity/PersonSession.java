/*
 * Holds one person's state for a session: activity counters, profile text, resume records stored
 * as string maps, audio and album lists, and a query-string fragment derived from the person id.
 * Values only come in through setters and the two public time fields, and nothing here loads or
 * saves them. setSafeKey reads personId and prnd at the moment it is called, so both must be set
 * first. clearPersonSession returns most fields, but not all, to blank or sentinel values on the
 * same instance. Because the class implements Serializable, the whole object serializes only if
 * the type of every non-transient field does.
 */
package com.elririo.entity;

import com.quaranor.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonSession implements Serializable {

	/**
	 * Serialization identity: changing it makes instances serialized with the current value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4886946646861794757L;
	/**
	 * Empty until setSafeKey builds it; there is no setter that takes a value, and
	 * clearPersonSession blanks it without rebuilding it.
	 */
	private String safeKey = ""; // 加密字串
	/**
	 * setSafeKey appends prnd last to safeKey, so changing prnd later leaves safeKey stale until
	 * setSafeKey runs again.
	 */
	private String prnd = "";
	private boolean isOld = false;

	// 行业大类和子行业
	private String tradeid = "";
	private String totalid = "";

	/**
	 * These four counters start at -1 rather than 0, and clearPersonSession restores -1, so -1
	 * means no value has been set since creation or the last clear, which is distinct from a real
	 * count of zero.
	 */
	private int applyNums = -1; // 收到职申请数
	private int favorNums = -1; // 收藏数
	private int notifyNums = -1; // 邀请数
	private int beseeNums = -1; // 被查看数

	/**
	 * Default value; clearPersonSession leaves it untouched.
	 */
	private String userResumeUrl = "http://www.recruit.example";

	private boolean isLoginState = false;
	// 判断是否应届生
	private boolean isYjs = false;
	/**
	 * Public, so any code can read or write userTime without going through getUserTime or
	 * setUserTime; regTime has no accessor in this class, and clearPersonSession resets userTime
	 * but not regTime.
	 */
	public String userTime = "";
	public String regTime = "";
	// 简历 数据实体集合
	// 基本信息
	private HashMap<String, String> resumeMap = null;
	// 教育经历
	private ArrayList<HashMap<String, String>> eduList = null;
	// 工作经历
	private ArrayList<HashMap<String, String>> expList = null;
	// 证书数据
	private ArrayList<HashMap<String, String>> cerList = null;
	// 获奖情况
	private ArrayList<HashMap<String, String>> awardList = null;
	// 动手实践经验
	private ArrayList<HashMap<String, String>> activityList = null;

	/**
	 * Like the resume collections above it, leadList starts null and is never created here, so
	 * each of the seven getters returns null until its setter supplies a value, and
	 * clearPersonSession does not touch any of the seven.
	 */
	private ArrayList<HashMap<String, String>> leadList = null;

	/**
	 * Unlike the resume collections, these two lists are created at construction because
	 * clearPersonSession calls clear() on them; setting either to null through its setter makes
	 * that call throw NullPointerException.
	 */
	private ArrayList<AudioMdl> audioResumeList = new ArrayList<AudioMdl>();
	private ArrayList<AlbumModel> albumResumeList = new ArrayList<AlbumModel>();

	/*
	 * 用户页面各种参数
	 */
	// 用户参数
	private String rel = "";
	/**
	 * Exposed through getPic and setPic, not through accessors named after the field.
	 */
	private String person_pic = "";
	private String personId = "";
	/**
	 * Of these profile counters, clearPersonSession zeroes only fans_count, follow_count and
	 * letter_count; the publish, answer, groups and question counts keep their values.
	 */
	private int fans_count = 0;
	private int follow_count = 0;
	private int letter_count = 0;
	private int publish_count = 0;
	private int answer_count = 0;
	private int groups_count = 0;
	private int question_count = 0;

	private String person_zw = "";
	private String person_sex = "";
	private String person_gznum = "";
	private String person_iname = "";
	private String uname = "";
	private String person_email = "";
	private boolean changLogo = false;

	private String person_company = "";
	private String trade_job_desc = "";
	private String person_nickname = "";
	private String person_signature = "";
	private String good_at = "";
	private String person_job_now = "";     //现工作
	private String is_expert = "";
	private String grzz = "";
	private String school = ""; // 学校
	private String province = "";
	private String city = "";
	/**
	 * count and isHave are plain stored ints, and clearPersonSession resets neither of them.
	 */
	private int count = 0;
	private int isHave = 0;

	// 企业、群组未读条数
	private int company_count = 0;
	private int joinGroup = 0;
	private int attenExpert = 0;
	/**
	 * Stored as given and not summed from company_count, joinGroup or attenExpert; none of these
	 * four is reset by clearPersonSession.
	 */
	private int totleCount = 0; // 总数

	private String age = ""; // 年龄
	private String intention_job = ""; // 意向职位

	/**
	 * -1 is both the initial value and the cleared value for these two states; isStateChange is a
	 * separate flag that neither state setter updates and that clearPersonSession does not reset.
	 */
	private int resumeState = -1;
	private int personState = -1;
	private boolean isStateChange = false;
	
	/**
	 * Created empty; getMyAttendIdList hands out this same list, so additions by callers change
	 * session state directly, and clearPersonSession does not empty it.
	 */
	private List<String> myAttendIdList = new ArrayList<String>();

	/**
	 * Returns the live list, not a copy, so edits by the caller are edits to the session, and
	 * clearPersonSession wipes them.
	 */
	public ArrayList<AudioMdl> getAudioResumeList() {
		return audioResumeList;
	}

	/**
	 * Keeps the caller's list by reference, so a later clearPersonSession empties that same list
	 * object.
	 */
	public void setAudioResumeList(ArrayList<AudioMdl> audioResumeList) {
		this.audioResumeList = audioResumeList;
	}

	public ArrayList<AlbumModel> getAlbumResumeList() {
		return albumResumeList;
	}

	public void setAlbumResumeList(ArrayList<AlbumModel> albumResumeList) {
		this.albumResumeList = albumResumeList;
	}

	public String getUserResumeUrl() {
		return userResumeUrl;
	}

	public void setUserResumeUrl(String userResumeUrl) {
		this.userResumeUrl = userResumeUrl;
	}

	public String getUserTime() {
		return userTime;
	}

	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}

	public int getApplyNums() {
		return applyNums;
	}

	public void setApplyNums(int applyNums) {
		this.applyNums = applyNums;
	}

	public int getFavorNums() {
		return favorNums;
	}

	public void setFavorNums(int favorNums) {
		this.favorNums = favorNums;
	}

	public int getNotifyNums() {
		return notifyNums;
	}

	public void setNotifyNums(int notifyNums) {
		this.notifyNums = notifyNums;
	}

	public int getBeseeNums() {
		return beseeNums;
	}

	public void setBeseeNums(int beseeNums) {
		this.beseeNums = beseeNums;
	}

	public String getPrnd() {
		return prnd;
	}

	public void setPrnd(String prnd) {
		this.prnd = prnd;
	}

	/**
	 * Boolean accessors follow the isX/setX bean naming, so the field isOld is read by isOld() and
	 * written by setOld().
	 */
	public boolean isOld() {
		return isOld;
	}

	public void setOld(boolean isOld) {
		this.isOld = isOld;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	/**
	 * Resets fields in place on this instance instead of making a new session. Counters go back to
	 * -1 and strings to empty, except person_sex, which becomes "男" rather than its empty initial
	 * value, so a cleared session does not match a new one. safeKey is emptied and not rebuilt, so
	 * setSafeKey must run again once a new personId and prnd are set. The login flag, uname,
	 * school, resume maps, myAttendIdList and several counters keep their values.
	 */
	public void clearPersonSession() {
		this.favorNums = -1;
		this.applyNums = -1; // 收到职申请数
		this.notifyNums = -1; // 邀请数
		this.beseeNums = -1; // 被查看数

		this.resumeState = -1;
		this.personState = -1;
		this.rel = "";
		this.personId = "";
		this.person_pic = "";
		this.person_signature = "";
		this.person_company = "";
		this.person_zw = "";
		this.person_sex = "男";
		this.person_gznum = "";
		this.fans_count = 0;
		this.follow_count = 0;
		this.letter_count = 0;
		this.person_nickname = "";
		this.trade_job_desc = "";
		this.person_email = "";

		this.is_expert = "";

		this.safeKey = "";
		this.prnd = "";
		this.isOld = false;
		this.tradeid = "";
		this.totalid = "";
		this.userTime = "";
		this.city = "";
		this.province = "";
		this.age = "";
		// clear() empties the existing list objects, which also affects any caller still holding
		// them from a getter or after passing them to a setter.
		this.audioResumeList.clear();
		this.albumResumeList.clear();
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPerson_iname() {
		return person_iname;
	}

	public void setPerson_iname(String person_iname) {
		this.person_iname = person_iname;
	}

	public String getPic() {
		return person_pic;
	}

	public void setPic(String pic) {
		this.person_pic = pic;
	}

	public String getPerson_nickname() {
		return person_nickname;
	}

	public void setPerson_nickname(String person_nickname) {
		this.person_nickname = person_nickname;
	}

	public String getPerson_sex() {
		return person_sex;
	}

	public void setPerson_sex(String person_sex) {
		this.person_sex = person_sex;
	}

	public String getPerson_signature() {
		return person_signature;
	}

	public void setPerson_signature(String person_signature) {
		this.person_signature = person_signature;
	}

	public String getPerson_company() {
		return person_company;
	}

	public void setPerson_company(String person_company) {
		this.person_company = person_company;
	}

	public String getTrade_job_desc() {
		return trade_job_desc;
	}

	public void setTrade_job_desc(String trade_job_desc) {
		this.trade_job_desc = trade_job_desc;
	}

	public String getPerson_zw() {
		return person_zw;
	}

	public void setPerson_zw(String person_zw) {
		this.person_zw = person_zw;
	}

	public String getPerson_gznum() {
		return person_gznum;
	}

	public void setPerson_gznum(String person_gznum) {
		this.person_gznum = person_gznum;
	}

	public int getFans_count() {
		return fans_count;
	}

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}

	public int getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(int follow_count) {
		this.follow_count = follow_count;
	}

	public int getLetter_count() {
		return letter_count;
	}

	public void setLetter_count(int letter_count) {
		this.letter_count = letter_count;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public int getResumeState() {
		return resumeState;
	}

	public void setResumeState(int resumeState) {
		this.resumeState = resumeState;
	}

	public int getPersonState() {
		return personState;
	}

	public void setPersonState(int personState) {
		this.personState = personState;
	}

	public boolean isStateChange() {
		return isStateChange;
	}

	public void setStateChange(boolean isStateChange) {
		this.isStateChange = isStateChange;
	}

	public boolean isChangLogo() {
		return changLogo;
	}

	public void setChangLogo(boolean changLogo) {
		this.changLogo = changLogo;
	}

	public String getPerson_email() {
		return person_email;
	}

	public void setPerson_email(String person_email) {
		this.person_email = person_email;
	}

	public String getGood_at() {
		return good_at;
	}

	public void setGood_at(String good_at) {
		this.good_at = good_at;
	}

	public String getIs_expert() {
		return is_expert;
	}

	public void setIs_expert(String is_expert) {
		this.is_expert = is_expert;
	}

	public boolean isLoginState() {
		return isLoginState;
	}

	public void setLoginState(boolean isLoginState) {
		this.isLoginState = isLoginState;
	}

	/**
	 * Returns the live list; setMyAttendIdList replaces the reference instead of copying.
	 */
	public List<String> getMyAttendIdList() {
		return myAttendIdList;
	}

	public void setMyAttendIdList(List<String> myAttendIdList) {
		this.myAttendIdList = myAttendIdList;
	}

	public void setGrzz(String grzz) {
		this.grzz = grzz;
	}

	public String getGrzz() {
		return grzz;
	}

	public void setPublish_count(int publish_count) {
		this.publish_count = publish_count;
	}

	public int getPublish_count() {
		return publish_count;
	}

	public void setAnswer_count(int answer_count) {
		this.answer_count = answer_count;
	}

	public int getAnswer_count() {
		return answer_count;
	}

	public void setQuestion_count(int question_count) {
		this.question_count = question_count;
	}

	public int getQuestion_count() {
		return question_count;
	}

	public void setGroups_count(int groups_count) {
		this.groups_count = groups_count;
	}

	public int getGroups_count() {
		return groups_count;
	}

	/**
	 * The only ways to change safeKey are setSafeKey, which derives it, and clearPersonSession,
	 * which blanks it.
	 */
	public String getSafeKey() {
		return safeKey;
	}

	/**
	 * May return null, since resumeMap starts null and is only assigned through setResumeMap.
	 */
	public HashMap<String, String> getResumeMap() {
		return resumeMap;
	}

	public void setResumeMap(HashMap<String, String> resumeMap) {
		this.resumeMap = resumeMap;
	}

	/**
	 * Null until setEduList runs; each element is a string map for one entry, and the same holds
	 * for the other resume list getters below.
	 */
	public ArrayList<HashMap<String, String>> getEduList() {
		return eduList;
	}

	public void setEduList(ArrayList<HashMap<String, String>> eduList) {
		this.eduList = eduList;
	}

	public ArrayList<HashMap<String, String>> getExpList() {
		return expList;
	}

	public void setExpList(ArrayList<HashMap<String, String>> expList) {
		this.expList = expList;
	}

	public ArrayList<HashMap<String, String>> getCerList() {
		return cerList;
	}

	public void setCerList(ArrayList<HashMap<String, String>> cerList) {
		this.cerList = cerList;
	}

	public ArrayList<HashMap<String, String>> getAwardList() {
		return awardList;
	}

	public void setAwardList(ArrayList<HashMap<String, String>> awardList) {
		this.awardList = awardList;
	}

	public ArrayList<HashMap<String, String>> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<HashMap<String, String>> activityList) {
		this.activityList = activityList;
	}

	public ArrayList<HashMap<String, String>> getLeadList() {
		return leadList;
	}

	public void setLeadList(ArrayList<HashMap<String, String>> leadList) {
		this.leadList = leadList;
	}

	/**
	 * Builds safeKey as a query fragment: "&uid=" plus personId, then "&enkey=" plus
	 * StringUtil.MD5 of personId joined to a fixed salt constant, then "&prnd=" plus prnd. For
	 * example, personId "42" and prnd "x9" give "&uid=42&enkey=" + MD5("42" + salt) + "&prnd=x9".
	 * Values are concatenated without URL encoding, and an empty personId still produces a
	 * fragment with an empty uid.
	 */
	public void setSafeKey() {
		safeKey = "&uid=" + personId + "&enkey="
				+ StringUtil.MD5(personId + "YOUR_SAFE_KEY_SALT") + "&prnd=" + prnd;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIsHave() {
		return isHave;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	public boolean isYjs() {
		return isYjs;
	}

	public void setYjs(boolean isYjs) {
		this.isYjs = isYjs;
	}

	public int getCompany_count() {
		return company_count;
	}

	public void setCompany_count(int company_count) {
		this.company_count = company_count;
	}

	public int getJoinGroup() {
		return joinGroup;
	}

	public void setJoinGroup(int joinGroup) {
		this.joinGroup = joinGroup;
	}

	public int getAttenExpert() {
		return attenExpert;
	}

	public void setAttenExpert(int attenExpert) {
		this.attenExpert = attenExpert;
	}

	public int getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(int totleCount) {
		this.totleCount = totleCount;
	}

	public String getIntention_job() {
		return intention_job;
	}

	/**
	 * intention_job is not among the fields clearPersonSession resets, so it survives a clear,
	 * while age is blanked.
	 */
	public void setIntention_job(String intention_job) {
		this.intention_job = intention_job;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPerson_job_now() {
		return person_job_now;
	}

	/**
	 * person_job_now is also kept across clearPersonSession.
	 */
	public void setPerson_job_now(String person_job_now) {
		this.person_job_now = person_job_now;
	}

}
