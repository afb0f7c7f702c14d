/*
 * Stands in for the API server's calls of the program's start: the access token and sign-in
 * (init_log/getAccessToken, person/doLogin, third-party binding, the first push settings), the
 * account type switch, the version check, registration (SMS code, manual SMS, the profile card,
 * trades and positions, the avatar, following the school), the main frame's tabs (peers and the
 * search for people, their feed, follows and comments, salaries and the salary posts' search, jobs),
 * the push settings and feedback of the settings and the agreement page. Answers from what the
 * store holds (data.json, data_start.json) and keeps what the app posts.
 */
package com.elririo.server.parts;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartHandler implements Part {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Registry r) {
        // {"access_token","secret","expires_in"}
        r.func("init_log", "getAccessToken", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject token = new JSONObject();
                token.put("access_token", new BigInteger(128, RANDOM).toString(16));
                token.put("secret", new BigInteger(64, RANDOM).toString(16));
                token.put("expires_in", 7200);
                req.store.add("access_token", new JSONObject(token.toString()).put("user", req.param("user", ""))
                        .put("time", req.param("time", "")), null);
                return token;
            }
        });
        // uname: {"code":"200"} when an account has that user name, email or mobile, else
        // {"code":"0"} (the sign-in screen then offers registration)
        r.func("person_info_busi", "checkUnameExists", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uname = req.param("uname", "");
                if (uname.length() > 0 && findAccount(req.store, uname) != null) {
                    return new JSONObject().put("code", "200").put("status_desc", "用户名已注册");
                }
                return new JSONObject().put("code", "0").put("status_desc", "用户名未注册");
            }
        });
        // uname (user name, email or mobile) and pwd (MD5 of the password):
        // {"errorno":"100","errorinfo":{the person}} or {"errorno":"1","errorinfo":"…"}
        r.func("person", "doLogin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uname = req.param("uname", "");
                String pwd = req.param("pwd", "");
                JSONObject person = findAccount(req.store, uname);
                if (person == null || uname.length() == 0 || !md5(person.optString("password")).equals(pwd)) {
                    return new JSONObject().put("errorno", "1").put("errorinfo", "用户名或密码错误");
                }
                JSONObject info = new JSONObject();
                for (Iterator<String> it = person.keys(); it.hasNext();) {
                    String key = it.next();
                    if (!"password".equals(key)) {
                        info.put(key, person.get(key));
                    }
                }
                return new JSONObject().put("errorno", "100").put("errorinfo", info);
            }
        });

        // clientName: {"version","level","url","msg"} of the newest version the server holds
        // connect_source, open_id: {"code":"200","info":{"user":{"uname","password"}}} for an
        // account bound to the third-party sign-in, {"code":"0"} if none is
        r.func("Job1001user_connect", "detectBind", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> binds = req.store.find("person_connect", "connect_source",
                        req.param("connect_source", ""), "open_id", req.param("open_id", ""));
                JSONObject person = binds.isEmpty() || req.param("open_id", "").length() == 0 ? null
                        : req.store.get("person", "id", binds.get(0).optString("person_id"));
                if (person == null) {
                    return new JSONObject().put("code", "0");
                }
                return boundUser(person);
            }
        });
        // connect_source, open_id, personArr {connect_info {name, sex, pic_middle, tradeid}}: a new
        // account bound to the third-party sign-in: {"code":"200","info":{"user":{"uname","password"}}}
        r.func("Job1001user_connect", "bindPerson", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String source = req.param("connect_source", "");
                String openId = req.param("open_id", "");
                if (source.length() == 0 || openId.length() == 0) {
                    return new JSONObject().put("code", "98");
                }
                List<JSONObject> binds = req.store.find("person_connect", "connect_source", source, "open_id", openId);
                if (!binds.isEmpty()) {
                    return boundUser(req.store.get("person", "id", binds.get(0).optString("person_id")));
                }
                JSONObject info = req.json("personArr").optJSONObject("connect_info");
                if (info == null) {
                    info = new JSONObject();
                }
                JSONObject person = newPerson(source + "_" + openId, "", new BigInteger(48, RANDOM).toString(16));
                person.put("iname", info.optString("name")).put("nickname", info.optString("nick_name"))
                        .put("sex", info.optString("sex")).put("pic", info.optString("pic_middle"))
                        .put("tradeid", info.optString("tradeid", "1000"));
                req.store.add("person", person, "id");
                req.store.add("person_connect", new JSONObject().put("connect_source", source).put("open_id", openId)
                        .put("person_id", person.getString("id")), "id");
                return boundUser(person);
            }
        });
        // person_id: keeps the default push settings of a person signing in for the first time:
        // {"code":200}
        r.func("yl_app_push_setting", "initPersonSetting", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String personId = req.param("person_id", "");
                if (req.store.get("person", "id", personId) == null) {
                    return new JSONObject().put("code", 400).put("status_desc", "用户不存在");
                }
                if (req.store.get("push_setting", "person_id", personId) == null) {
                    req.store.add("push_setting", new JSONObject().put("person_id", personId).put("push_msg", "1")
                            .put("time", now()), "id");
                }
                return new JSONObject().put("code", 200).put("status_desc", "OK");
            }
        });
        // param {clientName, clientVersion, deviceId, bOn, startHour, endHour, betweenHour, deviceToken, userId
        // (empty while the app holds none), userIdType, processType}: keeps the device's push settings in place
        // of those it sent before: {"status":"OK"}
        r.func("app_subscribe_config", "setSubscribeConfig", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject param = req.json("param");
                if (!param.has("bOn")) {
                    return fail("参数错误");
                }
                for (Iterator<JSONObject> it = req.store.all("subscribe_config").iterator(); it.hasNext();) {
                    JSONObject c = it.next();
                    if (c.optString("deviceId").equals(param.optString("deviceId"))
                            && c.optString("userId").equals(param.optString("userId"))) {
                        it.remove();
                    }
                }
                req.store.add("subscribe_config", param.put("time", now()), null);
                return new JSONObject().put("status", "OK").put("status_desc", "设置成功");
            }
        });
        // the Java API (plain form) personId, rctypeId ("0" student, "1" working professional):
        // keeps the account's new type, which the next sign-in answers: {"code":"200","status_desc"}
        r.web(null, "/java/person/changePersonRctypeId", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject person = req.store.get("person", "id", req.param("personId", ""));
                String type = req.param("rctypeId", "").trim();
                if (person == null || !("0".equals(type) || "1".equals(type))) {
                    return new JSONObject().put("code", "400").put("status_desc", "切换身份失败");
                }
                person.put("rctypeId", Integer.parseInt(type));
                return new JSONObject().put("code", "200").put("status_desc", "切换成功");
            }
        });

        r.func("api_call_log", "getClientVersionInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject newest = null;
                for (JSONObject v : req.store.find("client_version", "clientName",
                        req.param("clientName", ""))) {
                    if (newest == null || v.optInt("version") > newest.optInt("version")) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "没有版本信息");
                }
                return new JSONObject().put("version", newest.optString("version"))
                        .put("level", newest.optInt("level")).put("url", newest.optString("url"))
                        .put("msg", newest.optString("msg"));
            }
        });

        // the installer of a version the server holds (its url): a package that names the version
        r.web("m.jobsite.example", "/apps/", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                for (JSONObject v : req.store.all("client_version")) {
                    if (v.optString("url").endsWith(req.host + req.path)) {
                        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
                        zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                        zip.write((v.optString("clientName") + " " + v.optString("version")).getBytes("UTF-8"));
                        zip.close();
                        return out.toByteArray();
                    }
                }
                return null;
            }
        });

        // person_id: "1" for an expert, "0" otherwise, as text (the older splash screen keeps it)
        r.func("groups", "busi_isExpert", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject person = req.store.get("person", "id", req.param("person_id", ""));
                return person != null ? person.optString("is_expert", "0") : "0";
            }
        });

        // mobile: sends (keeps) a six-digit code for a number not yet registered:
        // {"status":"OK","code","status_desc"} or {"status":"FAIL","status_desc"}
        r.func("common_reg_auth", "sendRegCodeToMobile", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String mobile = req.param("mobile", "").trim();
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                if (findAccount(req.store, mobile) != null) {
                    return fail("该手机号已注册,请直接登录");
                }
                String code = sendSms(req.store, mobile, "reg");
                return new JSONObject().put("status", "OK").put("code", code).put("status_desc", "验证码已发送");
            }
        });
        // mobile_code, userInfo {uname, password, mobile}: registers the number with the code sent
        // to it: {"status":"OK","status_desc","personArr":{"personId"}}
        r.func("common_reg_auth", "ylDoReg2014", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject userInfo = req.json("userInfo");
                String mobile = userInfo.optString("mobile", userInfo.optString("uname"));
                JSONObject sms = lastSms(req.store, mobile, "reg");
                if (sms == null || !sms.optString("code").equals(req.param("mobile_code", "").trim())) {
                    return fail("验证码错误");
                }
                return register(req, mobile, userInfo.optString("password"));
            }
        });
        // param {phone}: the code the user sends by SMS to the service number, for a number not
        // yet registered: {"status":"OK","code","number"}
        r.func("common_reg_auth", "getServiceNumber", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String phone = req.json("param").optString("phone").trim();
                if (!phone.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                if (findAccount(req.store, phone) != null) {
                    return fail("该手机号已注册,请直接登录");
                }
                List<JSONObject> numbers = req.store.all("sms_service");
                String number = numbers.isEmpty() ? "" : numbers.get(0).optString("number");
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                req.store.add("sms_code", new JSONObject().put("mobile", phone).put("code", code)
                        .put("type", "manual").put("number", number).put("time", now()), "id");
                return new JSONObject().put("status", "OK").put("code", code).put("number", number)
                        .put("status_desc", "请发送短信完成验证");
            }
        });
        // param {phone, code, snumber, password}: registers the number once the code was sent to
        // the service number: {"status":"OK","status_desc","personArr":{"personId"}}
        r.func("common_reg_auth", "checkReNumber", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject param = req.json("param");
                String phone = param.optString("phone").trim();
                JSONObject sms = lastSms(req.store, phone, "manual");
                if (sms == null || !sms.optString("code").equals(param.optString("code"))
                        || !sms.optString("number").equals(param.optString("snumber"))) {
                    return fail("短信验证未通过,请重新发送");
                }
                if (findAccount(req.store, phone) != null) {
                    return fail("该手机号已注册,请直接登录");
                }
                return register(req, phone, param.optString("password"));
            }
        });
        // data {person_id, person_iname, pic, person_sex, tradeid | tradeName, school, zym,
        // rctypeId, …}: saves the profile card: {"status":"OK","status_desc"}
        r.func("person_info_api", "edit_card", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject data = req.json("data");
                JSONObject person = req.store.get("person", "id", data.optString("person_id"));
                if (person == null) {
                    return fail("用户不存在");
                }
                copy(data, "person_iname", person, "iname");
                copy(data, "person_nickname", person, "nickname");
                copy(data, "person_sex", person, "sex");
                copy(data, "pic", person, "pic");
                copy(data, "person_zw", person, "job");
                copy(data, "person_job_now", person, "job_now");
                copy(data, "person_company", person, "company");
                copy(data, "person_signature", person, "signature");
                copy(data, "school", person, "school");
                copy(data, "zym", person, "zym");
                copy(data, "rctypeId", person, "rctypeId");
                if (data.optString("tradeid").length() > 0) {
                    JSONObject trade = req.store.get("trade", "tradeid", data.optString("tradeid"));
                    person.put("tradeid", data.optString("tradeid"));
                    person.put("tradeName", trade != null ? trade.optString("tradename") : "");
                } else if (data.optString("tradeName").length() > 0) {
                    person.put("tradeid", "");
                    person.put("tradeName", data.optString("tradeName"));
                }
                return new JSONObject().put("status", "OK").put("status_desc", "保存成功");
            }
        });
        // [{"tradeid","tradename"}]
        r.func("salarycheck_all", "getChooseTrade", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject t : req.store.all("trade")) {
                    out.put(new JSONObject().put("tradeid", t.optString("tradeid"))
                            .put("tradename", t.optString("tradename")));
                }
                return out;
            }
        });
        // TradeIdzw: [{"zwid","zwname"}] the position groups of a trade
        r.func("trade_zw", "getTradeZwParent", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return positions(req.store.find("trade_zw", "tradeid", req.param("TradeIdzw", ""), "parentid", "0"));
            }
        });
        // TradeIdzw, parentid: [{"zwid","zwname"}] the positions of a group
        r.func("trade_zw", "getTradeZwChild", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return positions(req.store.find("trade_zw", "parentid", req.param("parentid", "")));
            }
        });
        // imgcode (base64 picture): the address it is served at, as text
        r.func("upload", "addimg", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String img = req.param("imgcode", "");
                if (img.length() == 0) {
                    return "";
                }
                Request.Upload up = new Request.Upload();
                up.fileName = "avatar.jpg";
                up.data = Base64.getMimeDecoder().decode(img);
                return "http://img.example" + req.keep(up, "img.example");
            }
        });

        // conditionArr {person_id, page}: the people of the same trade as the person (all others if
        // none), with whether the person follows them (rel): paged NewAttentionBean rows
        r.func("yl_es_person", "get_res_same", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String me = cond.optString("person_id");
                JSONObject mine = req.store.get("person", "id", me);
                String tradeid = mine != null ? mine.optString("tradeid") : "";
                List<JSONObject> same = new ArrayList<JSONObject>();
                List<JSONObject> others = new ArrayList<JSONObject>();
                for (JSONObject p : req.store.all("person")) {
                    if (p.optString("id").equals(me)) {
                        continue;
                    }
                    if (tradeid.length() > 0 && tradeid.equals(p.optString("tradeid"))) {
                        same.add(p);
                    } else {
                        others.add(p);
                    }
                }
                List<JSONObject> rows = same.isEmpty() ? others : same;
                List<JSONObject> beans = new ArrayList<JSONObject>();
                for (JSONObject p : rows) {
                    beans.add(personBean(req.store, me, mine, p));
                }
                return paged(beans, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // condition_arr {personId, follow_type 2, login_lasttime, pageindex, pagesize}: the people who
        // follow the person, newest first, as get_res_same's rows with addtime and is_new (followed
        // after login_lasttime)
        r.func("zd_person_follow_rel", "buis_new_get_follow_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String me = cond.optString("personId");
                String since = cond.optString("login_lasttime");
                JSONObject mine = req.store.get("person", "id", me);
                List<JSONObject> rels = new ArrayList<JSONObject>(req.store.find("person_follow", "follow_uid", me));
                Collections.sort(rels, newestFirst("addtime"));
                List<JSONObject> beans = new ArrayList<JSONObject>();
                for (JSONObject rel : rels) {
                    JSONObject p = req.store.get("person", "id", rel.optString("uid"));
                    if (p != null) {
                        String added = rel.optString("addtime");
                        beans.add(personBean(req.store, me, mine, p).put("addtime", added)
                                .put("is_new", added.compareTo(since) > 0 ? "1" : "0"));
                    }
                }
                return paged(beans, cond.optInt("pageindex"), cond.optInt("pagesize", 10));
            }
        });
        // conditionArr {person_id, keywords, page, page_size}: the people whose name, nickname,
        // position or trade holds the key words (none for no key words), as get_res_same's rows
        r.func("yl_es_person", "busi_yl_person_search", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String me = cond.optString("person_id");
                String kw = cond.optString("keywords").trim();
                JSONObject mine = req.store.get("person", "id", me);
                List<JSONObject> beans = new ArrayList<JSONObject>();
                for (JSONObject p : req.store.all("person")) {
                    if (kw.length() > 0 && (p.optString("iname").contains(kw) || p.optString("nickname").contains(kw)
                            || p.optString("job").contains(kw) || p.optString("tradeName").contains(kw))) {
                        beans.add(personBean(req.store, me, mine, p));
                    }
                }
                return paged(beans, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // sname (a school), person_id: keeps that the person follows the school:
        // {"status":"OK","status_desc"} or {"status":"FAIL","status_desc"}
        r.func("cps_xjh", "schoolCare", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String school = req.param("sname", "").trim();
                String personId = req.param("person_id", "");
                if (school.length() == 0 || req.store.get("person", "id", personId) == null) {
                    return fail("关注学校失败");
                }
                if (req.store.find("school_follow", "person_id", personId, "sname", school).isEmpty()) {
                    req.store.add("school_follow", new JSONObject().put("person_id", personId).put("sname", school)
                            .put("addtime", now()), "id");
                }
                return new JSONObject().put("status", "OK").put("status_desc", "已关注" + school);
            }
        });
        // insertArr {typeId, typeName, addtime, content, title (the mobile or email to answer),
        // userid, uname}: keeps the feedback and answers its id as text ("null" without content)
        r.func("feedbackcenter", "insertObject", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                if (in.optString("content").trim().length() == 0) {
                    return "null";
                }
                return req.store.add("feedback", new JSONObject(in.toString()).put("time", now()), "id")
                        .getString("id");
            }
        });
        // uid, follow_uid: {"code":200,"status":"OK","status_desc"}
        r.func("zd_person_follow_rel", "addPersonFollow", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uid = req.param("uid", "");
                String followUid = req.param("follow_uid", "");
                if (uid.length() == 0 || req.store.get("person", "id", followUid) == null) {
                    return new JSONObject().put("code", 400).put("status", "FAIL").put("status_desc", "关注失败");
                }
                if (follows(req.store, uid, followUid)) {
                    return new JSONObject().put("code", 201).put("status", "FAIL").put("status_desc", "您已关注过TA");
                }
                req.store.add("person_follow", new JSONObject().put("uid", uid).put("follow_uid", followUid)
                        .put("addtime", now()), "id");
                return new JSONObject().put("code", 200).put("status", "OK").put("status_desc", "关注成功");
            }
        });
        // person_id, datetime: new followers and new comments on the person's articles since then
        r.func("salarycheck_all", "busi_getTonghStat", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("person_id", "");
                String since = req.param("datetime", "");
                JSONArray followers = new JSONArray();
                for (JSONObject f : req.store.find("person_follow", "follow_uid", me)) {
                    if (f.optString("addtime").compareTo(since) > 0) {
                        JSONObject p = req.store.get("person", "id", f.optString("uid"));
                        followers.put(new JSONObject().put("person_pic", p != null ? p.optString("pic") : ""));
                    }
                }
                JSONArray comments = new JSONArray();
                for (JSONObject a : req.store.find("th_article", "person_id", me)) {
                    for (JSONObject c : req.store.find("th_comment", "article_id", a.optString("article_id"))) {
                        if (c.optString("person_id").equals(me) || c.optString("ctime").compareTo(since) <= 0) {
                            continue;
                        }
                        JSONObject p = req.store.get("person", "id", c.optString("person_id"));
                        comments.put(new JSONObject()
                                .put("article_info", new JSONObject().put("title", a.optString("title")))
                                .put("comment_info", new JSONObject().put("content", c.optString("content"))
                                        .put("ctime", c.optString("ctime")))
                                .put("comment_person", new JSONObject().put("personId", c.optString("person_id"))
                                        .put("person_iname", p != null ? p.optString("iname") : "")));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("follow", new JSONObject().put("cnt", String.valueOf(followers.length())).put("data", followers));
                data.put("adv", new JSONObject().put("status", "FAIL"));
                data.put("article_comment", new JSONObject().put("cnt", String.valueOf(comments.length()))
                        .put("data", comments));
                return new JSONObject().put("data", data);
            }
        });
        // conditionArr {person_id, page, page_size}: the articles of the people the person follows
        // and the person's own (everyone's when signed out), newest first, with their comments
        r.func("groups_newsfeed", "busi_getMyDynamic", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String me = cond.optString("person_id");
                List<JSONObject> articles = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.all("th_article")) {
                    String owner = a.optString("person_id");
                    if (me.length() == 0 || owner.equals(me) || follows(req.store, me, owner)) {
                        articles.add(a);
                    }
                }
                Collections.sort(articles, newestFirst("ctime"));
                int pageSize = cond.optInt("page_size", 20);
                JSONObject page = paged(articles, cond.optInt("page"), pageSize);
                JSONArray items = new JSONArray();
                JSONArray rows = page.getJSONArray("data");
                for (int i = 0; i < rows.length(); i++) {
                    items.put(feedItem(req.store, me, rows.getJSONObject(i)));
                }
                page.put("data", new JSONObject().put("type", "dynamic").put("data", items));
                return page;
            }
        });
        // insertArr {article_id (an article of any kind, or a career-guide answer's id), user_id, content,
        // parent_id}: "1" once the comment is kept; every part reads comments from th_comment
        r.func("salarycheck_all", "addComment", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                String content = in.optString("content").trim();
                if (content.length() == 0 || in.optString("user_id").length() == 0
                        || ArticlesHandler.article(req.store, in.optString("article_id")) == null
                        && req.store.get("answer", "answer_id", in.optString("article_id")) == null) {
                    return "0";
                }
                req.store.add("th_comment", new JSONObject().put("article_id", in.optString("article_id"))
                        .put("person_id", in.optString("user_id")).put("parent_id", in.optString("parent_id", "0"))
                        .put("content", content).put("ctime", now()), "id");
                // a salary post keeps its comment count as the salary post lists read it
                JSONObject post = req.store.get("gxs_article", "article_id", in.optString("article_id"));
                if (post != null) {
                    post.put("c_cnt", String.valueOf(req.store.find("th_comment", "article_id", in.optString("article_id")).size()));
                }
                return "1";
            }
        });

        // the number of salaries the server holds, as text
        r.func("salarycheck_all_busi", "get_compare_salary_sum", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return String.valueOf(req.store.all("salary").size());
            }
        });
        // searchArr {kw, zw_regionid ("100000" the whole country)}, conditionArr {page, page_size}:
        // paged salaries whose position or position type holds the key word
        r.func("salarycheck_all_busi", "salarySearch", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                JSONObject cond = req.json("conditionArr");
                String kw = search.optString("kw").trim();
                String region = search.optString("zw_regionid").trim();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject s : req.store.all("salary")) {
                    if (kw.length() > 0 && s.optString("jtzw").indexOf(kw) < 0
                            && s.optString("zw_typename").indexOf(kw) < 0) {
                        continue;
                    }
                    if (region.length() > 0 && !"100000".equals(region) && !region.equals(s.optString("zw_regionid"))) {
                        continue;
                    }
                    rows.add(s);
                }
                return paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // conditionArr {page, page_size}: paged salary posts, newest first
        r.func("salarycheck_all_busi", "getGxsArticleList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>(req.store.all("gxs_article"));
                Collections.sort(rows, newestFirst("ctime"));
                return paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // searchArr {kw}, conditionArr {page, page_size}: paged salary posts whose title or text holds the key
        // word, newest first
        r.func("salarycheck_all_busi", "getGxsArticleListByEs", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String kw = req.json("searchArr").optString("kw").trim();
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.all("gxs_article")) {
                    if (a.optString("title").contains(kw) || a.optString("content").contains(kw)) {
                        rows.add(a);
                    }
                }
                Collections.sort(rows, newestFirst("ctime"));
                return paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // tradeid ("1000" any), queryItemArr {jtzw key word, regionid ("100000" the whole country), the filters of
        // JobsHandler.fits}, conditionArr {page,
        // page_size}: paged jobs (the records of data_jobs.json and the Beijing ones of data_start.json), newest first
        r.func("zp_info_busi", "searchZp", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String tradeid = req.param("tradeid", "1000");
                JSONObject query = req.json("queryItemArr");
                JSONObject cond = req.json("conditionArr");
                String kw = query.optString("jtzw").trim();
                String region = query.optString("regionid").trim();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject j : req.store.all("job")) {
                    if (kw.length() > 0 && j.optString("jtzw").indexOf(kw) < 0 && j.optString("cname").indexOf(kw) < 0) {
                        continue;
                    }
                    if (region.length() > 0 && !"100000".equals(region) && !region.equals(j.optString("regionid"))) {
                        continue;
                    }
                    if (!JobsHandler.fits(j, tradeid, query)) {
                        continue;
                    }
                    rows.add(j);
                }
                Collections.sort(rows, newestFirst("updatetime"));
                return paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });

        // the user agreement page (setting.YonghXieyi)
        r.web("m.jobsite.example", "/agreement.html", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject page = req.store.get("web_page", "path", "/agreement.html");
                return "<html><head><meta charset=\"utf-8\"><title>" + page.optString("title") + "</title></head><body>"
                        + page.optString("body") + "</body></html>";
            }
        });
    }

    /** a person by user name, email or mobile, or null */
    static JSONObject findAccount(Store store, String name) {
        JSONObject person = store.get("person", "uname", name);
        if (person == null) {
            person = store.get("person", "email", name);
        }
        if (person == null) {
            person = store.get("person", "phone", name);
        }
        return person;
    }

    /** keeps (sends) a new six-digit code for the number and prints the SMS */
    static String sendSms(Store store, String mobile, String type) throws Exception {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.add("sms_code", new JSONObject().put("mobile", mobile).put("code", code).put("type", type)
                .put("time", now()), "id");
        System.out.println("短信 " + mobile + ": 您的注册验证码是 " + code);
        return code;
    }

    /** the last code kept for the number, or null */
    static JSONObject lastSms(Store store, String mobile, String type) {
        List<JSONObject> codes = store.find("sms_code", "mobile", mobile, "type", type);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** a new person for the number: {"status":"OK","status_desc","personArr":{"personId"}} */
    static JSONObject register(Request req, String mobile, String password) throws Exception {
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        JSONObject person = newPerson(mobile, mobile, password);
        req.store.add("person", person, "id");
        return new JSONObject().put("status", "OK").put("status_desc", "注册成功")
                .put("personArr", new JSONObject().put("personId", person.getString("id")));
    }

    /** a person record with the fields the sign-in answers, empty where not known yet */
    static JSONObject newPerson(String uname, String mobile, String password) throws Exception {
        JSONObject person = new JSONObject();
        person.put("uname", uname).put("phone", mobile).put("password", password).put("email", "")
                .put("iname", "").put("nickname", "").put("sex", "").put("Prnd", new BigInteger(24, RANDOM).toString(16))
                .put("tradeid", "").put("tradeName", "").put("totalid", "").put("pic", "").put("is_expert", "0")
                .put("school", "").put("place_province", "").put("place_city", "").put("job", "").put("job_now", "")
                .put("intention_job", "").put("follow_cnt", 0).put("groups_join_cnt", 0).put("groups_create_cnt", 0)
                .put("rctypeId", 1).put("isOld", 0).put("regtime", now());
        return person;
    }

    /** the sign-in of a bound account, which the app then signs in with */
    static JSONObject boundUser(JSONObject person) throws Exception {
        return new JSONObject().put("code", "200").put("info", new JSONObject().put("user",
                new JSONObject().put("uname", person.optString("uname")).put("password", person.optString("password"))));
    }

    /** orders records by a time field, newest first */
    static Comparator<JSONObject> newestFirst(final String field) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return y.optString(field).compareTo(x.optString(field));
            }
        };
    }

    static boolean follows(Store store, String uid, String followUid) {
        return uid.length() > 0 && !store.find("person_follow", "uid", uid, "follow_uid", followUid).isEmpty();
    }

    /** one feed row: the article with its author and comments, as groups_newsfeed sends it */
    static JSONObject feedItem(Store store, String me, JSONObject a) throws Exception {
        String owner = a.optString("person_id");
        JSONObject p = store.get("person", "id", owner);
        if (p == null) {
            p = new JSONObject();
        }
        JSONArray comments = new JSONArray();
        List<JSONObject> list = store.find("th_comment", "article_id", a.optString("article_id"));
        for (JSONObject c : list) {
            JSONObject cp = store.get("person", "id", c.optString("person_id"));
            JSONObject comment = new JSONObject().put("id", c.optString("id"))
                    .put("parent_id", c.optString("parent_id", "0")).put("content", c.optString("content"))
                    .put("ctime", c.optString("ctime")).put("_person_detail", personDetail(cp));
            if (!"0".equals(c.optString("parent_id", "0")) && c.optString("parent_id").length() > 0) {
                JSONObject parent = store.get("th_comment", "id", c.optString("parent_id"));
                JSONObject pp = parent != null ? store.get("person", "id", parent.optString("person_id")) : null;
                comment.put("_parent_person_detail", personDetail(pp));
            }
            comments.put(comment);
        }
        JSONObject article = new JSONObject().put("article_id", a.optString("article_id"))
                .put("title", a.optString("title")).put("thumb", a.optString("thumb"))
                .put("ctime", a.optString("ctime")).put("summary", a.optString("summary"))
                .put("like_cnt", a.optString("like_cnt", "0")).put("c_cnt", String.valueOf(list.size()))
                .put("_comment_list", comments);
        JSONObject info = new JSONObject();
        info.put("personId", owner).put("person_iname", p.optString("iname"))
                .put("person_nickname", p.optString("nickname")).put("person_pic", p.optString("pic"))
                .put("person_zw", p.optString("job")).put("person_gznum", p.optString("gznum"))
                .put("expert_detail", new JSONObject().put("is_expert", p.optString("is_expert", "0")))
                .put("rel", follows(store, me, owner) ? "1" : "0")
                .put("count_list", new JSONObject()
                        .put("answer_count", "0")
                        .put("publish_count", String.valueOf(store.find("th_article", "person_id", owner).size()))
                        .put("fans_count", String.valueOf(store.find("person_follow", "follow_uid", owner).size()))
                        .put("groups_count", String.valueOf(p.optInt("groups_join_cnt"))))
                .put("article_list", new JSONArray().put(article));
        return new JSONObject().put("nf_type", "yl1001_article").put("_person_info_", info);
    }

    /** one person as the peers lists read them (NewAttentionBean), seen by me (mine: my record or null) */
    static JSONObject personBean(Store store, String me, JSONObject mine, JSONObject p) throws Exception {
        JSONObject b = new JSONObject();
        b.put("personId", p.optString("id"));
        b.put("person_iname", p.optString("iname"));
        b.put("person_sex", p.optString("sex"));
        b.put("age", p.optString("age"));
        b.put("person_zw", p.optString("job"));
        b.put("person_job_now", p.optString("job_now"));
        b.put("person_gznum", p.optString("gznum"));
        b.put("person_pic", p.optString("pic"));
        b.put("is_expert", p.optString("is_expert", "0"));
        b.put("rel", follows(store, me, p.optString("id")) ? "1" : "0");
        b.put("is_rel", b.optString("rel"));
        b.put("same_school", mine != null && p.optString("school").length() > 0
                && p.optString("school").equals(mine.optString("school")) ? "1" : "0");
        b.put("same_city", mine != null && p.optString("place_city").length() > 0
                && p.optString("place_city").equals(mine.optString("place_city")) ? "1" : "0");
        return b;
    }

    static JSONObject personDetail(JSONObject p) throws Exception {
        if (p == null) {
            return new JSONObject().put("personId", "").put("person_iname", "").put("person_pic", "");
        }
        return new JSONObject().put("personId", p.optString("id")).put("person_iname", p.optString("iname"))
                .put("person_pic", p.optString("pic"));
    }

    static JSONArray positions(List<JSONObject> rows) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject z : rows) {
            out.put(new JSONObject().put("zwid", z.optString("zwid")).put("zwname", z.optString("zwname")));
        }
        return out;
    }

    /**
     * {"pageparam":{"pages","sums"},"data":[…]}: the app asks for page 0 first and then 1, 2, …
     */
    static JSONObject paged(List<JSONObject> rows, int page, int pageSize) throws Exception {
        if (pageSize < 1) {
            pageSize = 20;
        }
        int pages = (rows.size() + pageSize - 1) / pageSize;
        return new JSONObject()
                .put("pageparam", new JSONObject().put("pages", String.valueOf(pages))
                        .put("sums", String.valueOf(rows.size())))
                .put("data", Store.page(rows, Math.max(page, 0) + 1, pageSize));
    }

    static void copy(JSONObject from, String key, JSONObject to, String toKey) throws Exception {
        if (from.has(key) && !from.isNull(key)) {
            to.put(toKey, from.optString(key));
        }
    }

    static JSONObject fail(String desc) throws Exception {
        return new JSONObject().put("status", "FAIL").put("status_desc", desc);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** lower-case hex MD5, as StringUtil.MD5 */
    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
