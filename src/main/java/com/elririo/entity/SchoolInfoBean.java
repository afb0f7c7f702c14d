/*
 * Holds one person's profile record as a flat set of mutable properties. Each field is a String
 * except sysUpdatetime, whose type shares its name, and each field has a plain getter and setter.
 * No method reads another field or checks its argument: a setter stores exactly what it is given,
 * null included, and the matching getter returns that same reference. No instance field has an
 * initialiser, so each one reads null until its setter runs. Because the values are free-form
 * text, any format, parsing or agreement between similar-named fields is left to the code that
 * fills and reads the bean.
 */
package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

/**
 * @Title SchoolInfoBean.java
 * @Package com.elririo.entity
 * @Description 个人信息实体类
 */
public class SchoolInfoBean extends BasicBean {

	/**
	 * Java serialization compares this number when an instance is read back. Keeping it fixed lets
	 * data written before a field was added still load. Changing it makes older serialized data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7819135197706983166L;
	/**
	 * pwd and password are two separate fields. Setting one leaves the other as it was, so code
	 * reading the other one sees null or an older value.
	 */
	private String pwd;
	private String cname;
	private String phone;
	private String uname;
	private String types;
	private String pic;
	private String address;
	private String bday;
	private String sex;
	private String marry;
	private String http;
	private String guoji;
	private String mzhu;
	/**
	 * language/languages and lanlevel/lanlevels are independent pairs. The class never derives one
	 * field of a pair from the other.
	 */
	private String language;
	private String lanlevel;
	private String gj;
	private String lanlevels;
	private String elanw;
	private String kj;
	private String school;
	private String zye;
	/**
	 * edu, edus and eduId are three unlinked fields, so each has to be set by the caller on its
	 * own.
	 */
	private String edu;
	private String zym;
	private String zyes;
	private String zyms;
	private String computer;
	private String gzjl;
	/**
	 * job, jobs, job1, job1s, job2 and job2s are each stored on their own. Filling one never fills
	 * another.
	 */
	private String job1;
	private String job1s;
	/**
	 * gzdd and gzdd1 to gzdd5 are six fixed slots rather than a list. Holding a seventh value
	 * needs a new field plus its getter and setter.
	 */
	private String gzdd1;
	private String job2;
	private String job2s;
	private String gzdd2;
	/**
	 * salary is text, not a number. Compared as Strings, "1200" sorts before "800" because '1' <
	 * '8', so any numeric ordering or range check must parse it first. A non-numeric value makes
	 * that parse throw NumberFormatException.
	 */
	private String salary;
	private String yuex;
	private String workdate;
	private String posts;
	private String gzdd;
	private String jobtype;
	private String jobs;
	/**
	 * company1 to company3 are three fixed slots with no count kept. An empty slot is simply null.
	 */
	private String company1;
	private String company2;
	private String company3;
	private String tradeid;

	// 期望工作地点
	private String gzdd3;
	private String gzdd4;
	private String gzdd5;

	private String iname;
	private String template;
	private String gznum;
	private String job;
	private String zzmm;
	private String totalid;
	private String edus;
	private String ip;
	private String oicq;
	private String emails;
	private String tj;
	private String grzz;
	private String hka;
	private String hkb;
	private String tizhong;
	private String shengao;
	private String schoolid;
	/**
	 * HttpOkstatus and Prnd start with a capital letter, unlike the other fields. JavaBeans
	 * introspection names their properties httpOkstatus and prnd from the getters, so tools that
	 * map by field name and tools that map by property name see different keys for the same value.
	 */
	private String HttpOkstatus;
	private String Prnd;
	private String acceptMail;
	private String byday;
	private String certId;
	private String city;
	/**
	 * click and clickUpdate are Strings. Changing a count means the caller reads the text, parses
	 * it, adds, and sets the new text back.
	 */
	private String click;
	private String clickUpdate;
	private String code;
	private String eduId;
	/**
	 * email and emails are separate fields with no link between them.
	 */
	private String email;
	private String enresume;
	/**
	 * id is text, so two ids must be compared with equals. Using == compares references and can be
	 * false for equal text.
	 */
	private String id;
	private String idate;
	private String idd;
	private String isOld;
	private String issys;
	private String jianlipath;
	private String keys;
	private String languages;
	private String mubiao;
	private String nianling;
	private String othertc;
	private String otheryq;
	private String pAuditer;
	private String pAudittime;
	private String pStatus;
	private String password;
	private String perosnIds;
	private String personNumber;
	private String pictime;
	private String pthua;
	private String rctype;
	private String rctypeId;
	private String regionid;
	/**
	 * regtime, updatetime and pAudittime are Strings, so comparing two of them compares
	 * characters. The result follows time order only if every writer uses the same fixed-width
	 * format.
	 */
	private String regtime;
	private String shi;
	private String shouji;
	/**
	 * The field has the same name as its type. The compiler resolves each use by position: a
	 * declaration's type slot names the type, and an expression names the field.
	 */
	private sysUpdatetime sysUpdatetime;
	private String updatetime;
	private String xian;
	private String zcheng;

	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getOicq() {
		return oicq;
	}

	public void setOicq(String oicq) {
		this.oicq = oicq;
	}

	public String getIname() {
		return iname;
	}

	public void setIname(String iname) {
		this.iname = iname;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getCompany1() {
		return company1;
	}

	public void setCompany1(String company1) {
		this.company1 = company1;
	}

	public String getCompany2() {
		return company2;
	}

	public void setCompany2(String company2) {
		this.company2 = company2;
	}

	public String getCompany3() {
		return company3;
	}

	public void setCompany3(String company3) {
		this.company3 = company3;
	}

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getGzdd() {
		return gzdd;
	}

	public void setGzdd(String gzdd) {
		this.gzdd = gzdd;
	}

	public String getPosts() {
		return posts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getWorkdate() {
		return workdate;
	}

	public void setWorkdate(String workdate) {
		this.workdate = workdate;
	}

	public String getYuex() {
		return yuex;
	}

	public void setYuex(String yuex) {
		this.yuex = yuex;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getGzdd2() {
		return gzdd2;
	}

	public void setGzdd2(String gzdd2) {
		this.gzdd2 = gzdd2;
	}

	public String getJob2s() {
		return job2s;
	}

	public void setJob2s(String job2s) {
		this.job2s = job2s;
	}

	public String getJob2() {
		return job2;
	}

	public void setJob2(String job2) {
		this.job2 = job2;
	}

	public String getGzdd1() {
		return gzdd1;
	}

	public void setGzdd1(String gzdd1) {
		this.gzdd1 = gzdd1;
	}

	public String getJob1s() {
		return job1s;
	}

	public void setJob1s(String job1s) {
		this.job1s = job1s;
	}

	public String getJob1() {
		return job1;
	}

	public void setJob1(String job1) {
		this.job1 = job1;
	}

	public String getGzjl() {
		return gzjl;
	}

	public void setGzjl(String gzjl) {
		this.gzjl = gzjl;
	}

	public String getComputer() {
		return computer;
	}

	public void setComputer(String computer) {
		this.computer = computer;
	}

	public String getZyms() {
		return zyms;
	}

	public void setZyms(String zyms) {
		this.zyms = zyms;
	}

	public String getZyes() {
		return zyes;
	}

	public void setZyes(String zyes) {
		this.zyes = zyes;
	}

	public String getZym() {
		return zym;
	}

	public void setZym(String zym) {
		this.zym = zym;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getZye() {
		return zye;
	}

	public void setZye(String zye) {
		this.zye = zye;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getElanw() {
		return elanw;
	}

	public void setElanw(String elanw) {
		this.elanw = elanw;
	}

	public String getKj() {
		return kj;
	}

	public void setKj(String kj) {
		this.kj = kj;
	}

	public String getLanlevel() {
		return lanlevel;
	}

	public void setLanlevel(String lanlevel) {
		this.lanlevel = lanlevel;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMzhu() {
		return mzhu;
	}

	public void setMzhu(String mzhu) {
		this.mzhu = mzhu;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBday() {
		return bday;
	}

	public void setBday(String bday) {
		this.bday = bday;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getHttp() {
		return http;
	}

	public void setHttp(String http) {
		this.http = http;
	}

	public String getGuoji() {
		return guoji;
	}

	public void setGuoji(String guoji) {
		this.guoji = guoji;
	}

	public String getMarry() {
		return marry;
	}

	public void setMarry(String marry) {
		this.marry = marry;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLanlevels() {
		return lanlevels;
	}

	public void setLanlevels(String lanlevels) {
		this.lanlevels = lanlevels;
	}

	public String getGj() {
		return gj;
	}

	public void setGj(String gj) {
		this.gj = gj;
	}

	public String getGzdd3() {
		return gzdd3;
	}

	public void setGzdd3(String gzdd3) {
		this.gzdd3 = gzdd3;
	}

	public String getGzdd4() {
		return gzdd4;
	}

	public void setGzdd4(String gzdd4) {
		this.gzdd4 = gzdd4;
	}

	public String getGzdd5() {
		return gzdd5;
	}

	public void setGzdd5(String gzdd5) {
		this.gzdd5 = gzdd5;
	}

	public String getGznum() {
		return gznum;
	}

	public void setGznum(String gznum) {
		this.gznum = gznum;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getZzmm() {
		return zzmm;
	}

	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}

	public String getTotalid() {
		return totalid;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTj() {
		return tj;
	}

	public void setTj(String tj) {
		this.tj = tj;
	}

	public String getGrzz() {
		return grzz;
	}

	public void setGrzz(String grzz) {
		this.grzz = grzz;
	}

	public String getHka() {
		return hka;
	}

	public void setHka(String hka) {
		this.hka = hka;
	}

	public String getHkb() {
		return hkb;
	}

	public void setHkb(String hkb) {
		this.hkb = hkb;
	}

	public String getTizhong() {
		return tizhong;
	}

	public void setTizhong(String tizhong) {
		this.tizhong = tizhong;
	}

	public String getShengao() {
		return shengao;
	}

	public void setShengao(String shengao) {
		this.shengao = shengao;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getHttpOkstatus() {
		return HttpOkstatus;
	}

	/**
	 * The parameter differs from the field only by case, which is why no this. is needed. If the
	 * parameter were renamed to HttpOkstatus, this line would assign the parameter to itself and
	 * the field would stay null.
	 */
	public void setHttpOkstatus(String httpOkstatus) {
		HttpOkstatus = httpOkstatus;
	}

	public String getPrnd() {
		return Prnd;
	}

	/**
	 * Same case-only distinction as in setHttpOkstatus. Prnd on the left is the field and prnd is
	 * the argument.
	 */
	public void setPrnd(String prnd) {
		Prnd = prnd;
	}

	public String getAcceptMail() {
		return acceptMail;
	}

	public void setAcceptMail(String acceptMail) {
		this.acceptMail = acceptMail;
	}

	public String getByday() {
		return byday;
	}

	public void setByday(String byday) {
		this.byday = byday;
	}

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getClickUpdate() {
		return clickUpdate;
	}

	public void setClickUpdate(String clickUpdate) {
		this.clickUpdate = clickUpdate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEduId() {
		return eduId;
	}

	public void setEduId(String eduId) {
		this.eduId = eduId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEnresume() {
		return enresume;
	}

	public void setEnresume(String enresume) {
		this.enresume = enresume;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdate() {
		return idate;
	}

	public void setIdate(String idate) {
		this.idate = idate;
	}

	public String getIdd() {
		return idd;
	}

	public void setIdd(String idd) {
		this.idd = idd;
	}

	public String getIsOld() {
		return isOld;
	}

	public void setIsOld(String isOld) {
		this.isOld = isOld;
	}

	public String getIssys() {
		return issys;
	}

	public void setIssys(String issys) {
		this.issys = issys;
	}

	public String getJianlipath() {
		return jianlipath;
	}

	public void setJianlipath(String jianlipath) {
		this.jianlipath = jianlipath;
	}

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public String getMubiao() {
		return mubiao;
	}

	public void setMubiao(String mubiao) {
		this.mubiao = mubiao;
	}

	public String getNianling() {
		return nianling;
	}

	public void setNianling(String nianling) {
		this.nianling = nianling;
	}

	public String getOthertc() {
		return othertc;
	}

	public void setOthertc(String othertc) {
		this.othertc = othertc;
	}

	public String getOtheryq() {
		return otheryq;
	}

	public void setOtheryq(String otheryq) {
		this.otheryq = otheryq;
	}

	/**
	 * The lowercase p after get keeps the introspected property name as pAuditer, matching the
	 * field. A method named getPAuditer would yield the property PAuditer instead, because a name
	 * whose first two letters are capitals is kept as is.
	 */
	public String getpAuditer() {
		return pAuditer;
	}

	public void setpAuditer(String pAuditer) {
		this.pAuditer = pAuditer;
	}

	public String getpAudittime() {
		return pAudittime;
	}

	public void setpAudittime(String pAudittime) {
		this.pAudittime = pAudittime;
	}

	public String getpStatus() {
		return pStatus;
	}

	public void setpStatus(String pStatus) {
		this.pStatus = pStatus;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPerosnIds() {
		return perosnIds;
	}

	public void setPerosnIds(String perosnIds) {
		this.perosnIds = perosnIds;
	}

	public String getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(String personNumber) {
		this.personNumber = personNumber;
	}

	public String getPictime() {
		return pictime;
	}

	public void setPictime(String pictime) {
		this.pictime = pictime;
	}

	public String getPthua() {
		return pthua;
	}

	public void setPthua(String pthua) {
		this.pthua = pthua;
	}

	public String getRctype() {
		return rctype;
	}

	public void setRctype(String rctype) {
		this.rctype = rctype;
	}

	public String getRctypeId() {
		return rctypeId;
	}

	public void setRctypeId(String rctypeId) {
		this.rctypeId = rctypeId;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getShouji() {
		return shouji;
	}

	public void setShouji(String shouji) {
		this.shouji = shouji;
	}

	/**
	 * Returns the stored reference itself, not a copy. Whatever the caller does through it acts on
	 * the same object this bean holds.
	 */
	public sysUpdatetime getSysUpdatetime() {
		return sysUpdatetime;
	}

	/**
	 * Stores the given reference as is; passing null clears the field.
	 */
	public void setSysUpdatetime(sysUpdatetime sysUpdatetime) {
		this.sysUpdatetime = sysUpdatetime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getXian() {
		return xian;
	}

	public void setXian(String xian) {
		this.xian = xian;
	}

	public String getZcheng() {
		return zcheng;
	}

	public void setZcheng(String zcheng) {
		this.zcheng = zcheng;
	}

	/**
	 * Static, so JavaBeans introspection does not list it as a property of an instance. It only
	 * returns the constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
