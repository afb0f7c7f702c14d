/*
 * Stands in for the API server's calls of the older screens (com.elririo.activity and its
 * adapters): follows and fans, experts and applying to be one, liking an answer, a person's
 * shares, registration and the profile card, the password (change and recovery), the avatar,
 * private messages, the document library, its page scans and its pages as HTML. Answers from
 * what the store holds (data.json, data_start.json, data_screens.json) and keeps what the app posts.
 */
package com.elririo.server.parts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class ScreensHandler implements Part {

    /** the category of salary posts (灌薪水), as JsonParams.addPay sends it */
    static final String GXS_CAT = "5711368758336654";

    @Override
    public void register(Registry r) {
        // condition_arr {visitor_pid, personId (whose list; the visitor's if empty), follow_type
        // (1 those the person follows, 2 the person's fans), pageindex, pagesize, follow_person_iname
        // or person_iname (part of a name)}: {"pageparam":{"pages","sums"},"data":[{"follow_id",
        // "fans_id" (the other person), "personId","person_id","follow_personId" (the list's owner),
        // "addtime","person_iname","person_detail","_person_detail" (the other person)}]}
        r.func("zd_person_follow_rel", "new_get_follow_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String visitor = cond.optString("visitor_pid");
                String owner = cond.optString("personId");
                if (owner.length() == 0 || "null".equals(owner)) {
                    owner = visitor;
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                if (cond.has("user_role")) {
                    // followed schools or companies: none are kept here
                    return StartHandler.paged(rows, 0, 10);
                }
                boolean fans = cond.optInt("follow_type", 1) == 2;
                String name = cond.optString(fans ? "person_iname" : "follow_person_iname");
                if ("null".equals(name)) {
                    name = "";
                }
                List<JSONObject> rels = new ArrayList<JSONObject>(
                        req.store.find("person_follow", fans ? "follow_uid" : "uid", owner));
                Collections.sort(rels, StartHandler.newestFirst("addtime"));
                for (JSONObject rel : rels) {
                    String other = rel.optString(fans ? "uid" : "follow_uid");
                    JSONObject p = req.store.get("person", "id", other);
                    if (p == null || (name.length() > 0 && !p.optString("iname").contains(name)
                            && !p.optString("nickname").contains(name))) {
                        continue;
                    }
                    JSONObject detail = personDetail(req.store, p, visitor);
                    rows.add(new JSONObject().put("follow_id", other).put("fans_id", other)
                            .put("personId", owner).put("person_id", owner).put("follow_personId", owner)
                            .put("addtime", rel.optString("addtime")).put("person_iname", p.optString("iname"))
                            .put("person_detail", detail)
                            .put("_person_detail", detail));
                }
                return StartHandler.paged(rows, cond.optInt("pageindex"), cond.optInt("pagesize", 10));
            }
        });
        // uid, follow_uid: {"code":"200","status":"OK"}, or code "400" if uid did not follow them
        r.func("zd_person_follow_rel", "delPersonFollow", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uid = req.param("uid", "");
                String followUid = req.param("follow_uid", "");
                List<JSONObject> rels = req.store.find("person_follow", "uid", uid, "follow_uid", followUid);
                if (uid.length() == 0 || followUid.length() == 0 || rels.isEmpty()) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "取消关注失败");
                }
                for (JSONObject rel : rels) {
                    req.store.remove("person_follow", "id", rel.optString("id"));
                }
                return new JSONObject().put("code", "200").put("status", "OK").put("status_desc", "已取消关注");
            }
        });
        // searchArr {person_id (the visitor), iname (part of a name)}, conditionArr {page, page_size}:
        // the experts, {"pageparam","data":[{"personId","person_detail"}]}
        // person_id: the person's card as the user center keeps it, {"person_iname","person_sex",
        // "person_email","trade_job_desc","person_zw","person_signature","person_nickname",
        // "person_pic","person_company","count_list":{"fans_count","follow_count","letter_count",…}}
        r.func("zd_person", "new_get_person_common_detail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = req.store.get("person", "id", req.param("person_id", ""));
                if (p == null) {
                    return new JSONObject();
                }
                return personDetail(req.store, p, "").put("person_email", p.optString("email"));
            }
        });
        r.func("groups", "busi_getExpertList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                JSONObject cond = req.json("conditionArr");
                String visitor = search.optString("person_id");
                String name = search.optString("iname");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject p : req.store.find("person", "is_expert", "1")) {
                    if (name.length() > 0 && !p.optString("iname").contains(name)
                            && !p.optString("nickname").contains(name)) {
                        continue;
                    }
                    rows.add(new JSONObject().put("personId", p.optString("id"))
                            .put("person_detail", personDetail(req.store, p, visitor)));
                }
                return StartHandler.paged(rows, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // applying to be an expert: condition_arr {personId}: the application is kept, {"code":"200"};
        // one already waiting is not kept twice, {"code":"002"}
        r.func("common_user_zj", "new_expert_add", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String pid = cond.optString("personId");
                if (pid.length() == 0 || req.store.get("person", "id", pid) == null) {
                    return new JSONObject().put("code", "400").put("status_desc", "申请失败");
                }
                if (!req.store.find("expert_apply", "person_id", pid).isEmpty()) {
                    return new JSONObject().put("code", "002").put("status_desc", "申请已提交，请等待审核");
                }
                req.store.add("expert_apply", new JSONObject().put("person_id", pid)
                        .put("good_at_value", cond.optString("good_at_value"))
                        .put("respone_person_id", cond.optString("respone_person_id")).put("status", "0"), "id");
                return new JSONObject().put("code", "200").put("status_desc", "申请已提交");
            }
        });
        // liking an answer to a question: answer_id, person_id: the answer's answer_support_count
        // goes up by one, {"code":"200","status":"OK"}; a second like by the same person is refused
        r.func("zd_ask_answer", "updateStatisticsCount", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("answer_id", "");
                String pid = req.param("person_id", "");
                JSONObject answer = req.store.get("answer", "answer_id", aid);
                if (answer == null || pid.length() == 0) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "操作失败");
                }
                if (!req.store.find("answer_support", "answer_id", aid, "person_id", pid).isEmpty()) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "您已经赞过了");
                }
                req.store.add("answer_support", new JSONObject().put("answer_id", aid).put("person_id", pid), "id");
                answer.put("answer_support_count", String.valueOf(answer.optInt("answer_support_count", 0) + 1));
                return new JSONObject().put("code", "200").put("status", "OK");
            }
        });
        // searchArr {own_id}, conditionArr {page, page_size}: the person's shares, newest first,
        // {"pageparam","data":[{"article_id","title","summary","content","pro_id","own_name",
        // "v_cnt","c_cnt","like_cnt","ctime","utime","last_comment_time" (seconds),"sysUpdatetime"}]}
        Handler shares = new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>(
                        req.store.find("user_share", "own_id", search.optString("own_id")));
                Collections.sort(rows, StartHandler.newestFirst("utime"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : rows) {
                    out.add(new JSONObject(a.toString()).put("last_comment_time", a.optString("utime"))
                            .put("sysUpdatetime", shown(a.optString("utime")))
                            .put("c_cnt", String.valueOf(req.store.find("th_comment", "article_id",
                                    a.optString("article_id")).size())));
                }
                return StartHandler.paged(out, cond.optInt("page"), cond.optInt("page_size", 5));
            }
        };
        r.func("groups", "busi_getArtList", shares);
        r.func("salarycheck_all", "getArtListByPro", shares);

        // mobile_code, regtype, userInfo {uname, password, mobile}: {"status":"OK","personArr":
        // {"personId","uname"}} or {"status":"FAIL","status_desc"}
        r.func("person", "userRegisterNew", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject info = req.json("userInfo");
                String uname = info.optString("uname").trim();
                String password = info.optString("password");
                if (uname.length() == 0) {
                    return StartHandler.fail("请输入用户名");
                }
                if (StartHandler.findAccount(req.store, uname) != null) {
                    return StartHandler.fail("该用户名已被注册");
                }
                if (password.length() < 6) {
                    return StartHandler.fail("密码至少6位");
                }
                String mobile = uname.matches("1\\d{10}") ? uname : "";
                JSONObject person = StartHandler.newPerson(uname, mobile, password);
                if (uname.contains("@")) {
                    person.put("email", uname);
                }
                req.store.add("person", person, "id");
                return new JSONObject().put("status", "OK").put("status_desc", "注册成功").put("personArr",
                        new JSONObject().put("personId", person.getString("id")).put("uname", uname));
            }
        });
        // person_id, updateArr {person_zw, person_sex, person_pic, person_iname, person_job_now,
        // person_company, person_nickname, person_signature}: {"status":"OK","code":"200"}
        r.func("persondeal", "editCard", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = req.store.get("person", "id", req.param("person_id", ""));
                if (p == null) {
                    return new JSONObject().put("status", "FAIL").put("code", "400").put("status_desc", "用户不存在");
                }
                JSONObject up = req.json("updateArr");
                String[][] fields = { { "person_zw", "job" }, { "person_sex", "sex" }, { "person_pic", "pic" },
                        { "person_iname", "iname" }, { "person_job_now", "job_now" },
                        { "person_company", "company" }, { "person_nickname", "nickname" },
                        { "person_signature", "signature" } };
                synchronized (req.store) {
                    for (String[] f : fields) {
                        if (up.has(f[0]) && !up.isNull(f[0]) && up.optString(f[0]).length() > 0) {
                            p.put(f[1], up.optString(f[0]));
                        }
                    }
                }
                return new JSONObject().put("status", "OK").put("code", "200");
            }
        });
        // person_id, password_old, password_new (or password): {"status":"OK","code":"200"}, else
        // {"status":"FAIL","code":"400"} when the old password is not the person's
        r.func("persondeal", "updatePassword", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = req.store.get("person", "id", req.param("person_id", req.param("uid", "")));
                String old = req.param("password_old", req.param("old_password", ""));
                String now = req.param("password_new", req.param("password", ""));
                if (p == null || !p.optString("password").equals(old) || now.length() < 6) {
                    return new JSONObject().put("status", "FAIL").put("code", "400");
                }
                synchronized (req.store) {
                    p.put("password", now);
                }
                return new JSONObject().put("status", "OK").put("code", "200");
            }
        });
        // email, person_user_type: {"status":"OK"} when an account has the address (the password is
        // "mailed": printed), else {"status":"FAIL","status_desc"}
        r.func("person", "findPwdByEmail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String email = req.param("email", "").trim();
                JSONObject p = email.length() == 0 ? null : req.store.get("person", "email", email);
                if (p == null) {
                    return StartHandler.fail("该邮箱尚未注册");
                }
                req.store.add("mail", new JSONObject().put("to", email).put("subject", "找回密码")
                        .put("body", "您的用户名是 " + p.optString("uname") + "，密码是 " + p.optString("password"))
                        .put("time", StartHandler.now()), "id");
                System.out.println("邮件 " + email + ": 您的用户名是 " + p.optString("uname") + "，密码是 "
                        + p.optString("password"));
                return new JSONObject().put("status", "OK").put("status_desc", "密码已发送到您的邮箱");
            }
        });
        // mobile: {"status":"OK","findpwd_id","person_uname"} after sending a code to the number of an
        // account, else {"status":"FAIL","status_desc"}
        r.func("person", "findPwdSendCode", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String mobile = req.param("mobile", "").trim();
                JSONObject p = mobile.length() == 0 ? null : req.store.get("person", "phone", mobile);
                if (p == null) {
                    return StartHandler.fail("该手机号码尚未绑定账号");
                }
                String code = StartHandler.sendSms(req.store, mobile, "findpwd");
                JSONObject find = req.store.add("findpwd", new JSONObject().put("mobile", mobile)
                        .put("person_id", p.optString("id")).put("code", code).put("checked", false), "id");
                return new JSONObject().put("status", "OK").put("findpwd_id", find.getString("id"))
                        .put("person_uname", p.optString("uname"));
            }
        });
        // findpwd_id, authcode: {"status":"OK"} when it is the code sent, else {"status":"FAIL"}
        r.func("person", "findPwdCheckCode", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject find = req.store.get("findpwd", "id", req.param("findpwd_id", ""));
                if (find == null || !find.optString("code").equals(req.param("authcode", "").trim())) {
                    return StartHandler.fail("验证码错误");
                }
                synchronized (req.store) {
                    find.put("checked", true);
                }
                return new JSONObject().put("status", "OK");
            }
        });
        // person_uname, password_new, findpwd_id (a checked code): {"status":"OK"}
        r.func("person", "findPwdReset", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject find = req.store.get("findpwd", "id", req.param("findpwd_id", ""));
                String password = req.param("password_new", "");
                JSONObject p = find == null ? null : req.store.get("person", "id", find.optString("person_id"));
                if (p == null || !find.optBoolean("checked") || password.length() < 6
                        || !p.optString("uname").equals(req.param("person_uname", ""))) {
                    return StartHandler.fail("重置密码失败");
                }
                synchronized (req.store) {
                    p.put("password", password);
                    find.put("checked", false);
                }
                return new JSONObject().put("status", "OK").put("status_desc", "密码已重置");
            }
        });
        // person_id, person_uname, imgcode (the picture, base64), imgType: {"status":"OK","info":
        // the picture's address}; the picture becomes the person's avatar
        r.func("person", "uploadimgCode", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = req.store.get("person", "id", req.param("person_id", ""));
                String img = req.param("imgcode", "");
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(img);
                } catch (IllegalArgumentException e) {
                    data = new byte[0];
                }
                if (p == null || data.length == 0) {
                    return new JSONObject().put("status", "FAIL").put("info", "上传失败");
                }
                String path = "/myUpload/" + req.store.newId() + "." + req.param("imgType", "jpg");
                req.store.putFile("img.example" + path, data);
                String url = "http://img.example" + path;
                synchronized (req.store) {
                    p.put("pic", url);
                }
                return new JSONObject().put("status", "OK").put("info", url);
            }
        });

        // send_uid, receive_uid, contentArr {content, is_push}: {"code":"200","status":"OK"}
        r.func("zd_person_msg", "sendAMessage", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String from = req.param("send_uid", "");
                String to = req.param("receive_uid", "");
                String content = req.json("contentArr").optString("content");
                if (req.store.get("person", "id", from) == null || req.store.get("person", "id", to) == null
                        || content.length() == 0) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "发送失败");
                }
                JSONObject msg = req.store.add("person_msg", new JSONObject().put("send_uid", from)
                        .put("receive_uid", to).put("content", content).put("ctime", StartHandler.now())
                        .put("is_read", "0"), "id");
                return new JSONObject().put("code", "200").put("status", "OK").put("info", msg.getString("id"));
            }
        });
        // send_uid, receive_uid, conditionArr {pageindex, pagesize}: the two persons' messages, newest
        // first, {"pageparam","data":[{"id","send_uid","receive_uid","content","idate","send_pic",
        // "person_iname"}]}
        r.func("zd_person_msg", "getSomeBodyMessageList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String a = req.param("send_uid", "");
                String b = req.param("receive_uid", "");
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.all("person_msg")) {
                    String from = m.optString("send_uid");
                    String to = m.optString("receive_uid");
                    if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
                        JSONObject p = req.store.get("person", "id", from);
                        rows.add(new JSONObject(m.toString()).put("idate", m.optString("ctime"))
                                .put("send_pic", p == null ? "" : p.optString("pic"))
                                .put("person_iname", p == null ? "" : p.optString("iname")));
                    }
                }
                Collections.sort(rows, StartHandler.newestFirst("ctime"));
                return StartHandler.paged(rows, cond.optInt("pageindex"), cond.optInt("pagesize", 10));
            }
        });
        // condition_arr {visitor_pid, pageindex, pagesize}: the persons the visitor exchanged messages
        // with, the newest conversation first, {"pageparam","data":[{"contact_uid","show_uname",
        // "send_pic","content","last_datetime","is_new","person_detail"}]}
        r.func("zd_person_msg_user", "getContactList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json(req.param("condition_arr") != null ? "condition_arr" : "conditionArr");
                String me = cond.optString("visitor_pid", req.param("uid", ""));
                List<JSONObject> msgs = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.all("person_msg")) {
                    if (me.equals(m.optString("send_uid")) || me.equals(m.optString("receive_uid"))) {
                        msgs.add(m);
                    }
                }
                Collections.sort(msgs, StartHandler.newestFirst("ctime"));
                List<String> seen = new ArrayList<String>();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : msgs) {
                    String other = me.equals(m.optString("send_uid")) ? m.optString("receive_uid") : m.optString("send_uid");
                    if (seen.contains(other)) {
                        continue;
                    }
                    seen.add(other);
                    int unread = req.store.find("person_msg", "send_uid", other, "receive_uid", me, "is_read", "0").size();
                    JSONObject p = req.store.get("person", "id", other);
                    rows.add(new JSONObject().put("contact_uid", other)
                            .put("show_uname", p == null ? "" : p.optString("iname"))
                            .put("send_pic", p == null ? "" : p.optString("pic")).put("content", m.optString("content"))
                            .put("last_datetime", m.optString("ctime")).put("is_new", unread > 0 ? "1" : "0")
                            .put("person_detail", p == null ? new JSONObject() : personDetail(req.store, p, me)));
                }
                return StartHandler.paged(rows, cond.optInt("pageindex"), cond.optInt("pagesize", 20));
            }
        });
        // condition {cat_id, title (part of it), othercond (" and cat_id=3 or cat_id=2"), page,
        // page_size}: salary news, newest first, {"pageparam","data":[{"article_id","own_id",
        // "title","art_url","ctime" (seconds),"v_cnt","c_cnt","authorinfo":{…}}]}
        r.func("salarycheck_all", "getXwArtList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition");
                List<String> cats = new ArrayList<String>();
                if (cond.optString("cat_id").length() > 0) {
                    cats.add(cond.optString("cat_id"));
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("cat_id\\s*=\\s*(\\d+)")
                        .matcher(cond.optString("othercond"));
                while (m.find()) {
                    cats.add(m.group(1));
                }
                String title = cond.optString("title");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.all("xw_article")) {
                    if ((cats.isEmpty() || cats.contains(a.optString("cat_id")))
                            && (title.length() == 0 || a.optString("title").contains(title))) {
                        rows.add(a);
                    }
                }
                Collections.sort(rows, StartHandler.newestFirst("ctime"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : rows) {
                    JSONObject p = req.store.get("person", "id", a.optString("own_id"));
                    out.add(new JSONObject().put("article_id", a.optString("article_id"))
                            .put("own_id", a.optString("own_id")).put("title", a.optString("title"))
                            .put("art_url", a.optString("art_url")).put("ctime", a.optString("ctime"))
                            .put("v_cnt", a.optString("v_cnt", "0"))
                            .put("c_cnt", String.valueOf(req.store.find("th_comment", "article_id",
                                    a.optString("article_id")).size()))
                            .put("authorinfo", new JSONObject().put("author_id", a.optString("own_id"))
                                    .put("author_iname", a.optString("own_name"))
                                    .put("author_nickname", p == null ? "" : p.optString("nickname"))
                                    .put("author_img", p == null ? "" : p.optString("pic"))
                                    .put("author_post", a.optString("zhiye"))));
                }
                return StartHandler.paged(out, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // condition or top level {article_id}: {"data":[{"article_id","title","content","zhiye",
        // "own_id","own_name","pro_id","like_cnt","v_cnt","ctime" (seconds),"sysUpdatetime","last_comment_time","c_cnt"}]}, a salary news
        // article or a person's share; {"data":[]} if none has the id
        r.func("salarycheck_all", "getArtDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String id = req.json("condition").optString("article_id", req.param("article_id", ""));
                JSONObject a = req.store.get("xw_article", "article_id", id);
                if (a == null) {
                    a = req.store.get("user_share", "article_id", id);
                }
                org.json.JSONArray data = new org.json.JSONArray();
                if (a != null) {
                    synchronized (req.store) {
                        a.put("v_cnt", String.valueOf(a.optInt("v_cnt") + 1));
                    }
                    data.put(new JSONObject().put("article_id", id).put("title", a.optString("title"))
                            .put("content", a.optString("content")).put("zhiye", a.optString("zhiye"))
                            .put("own_id", a.optString("own_id")).put("own_name", a.optString("own_name"))
                            .put("pro_id", a.optString("pro_id", a.optString("cat_id")))
                            .put("like_cnt", a.optString("like_cnt", "0")).put("v_cnt", a.optString("v_cnt"))
                            .put("ctime", a.optString("ctime"))
                            .put("sysUpdatetime", shown(a.optString("utime", a.optString("ctime"))))
                            .put("last_comment_time", a.optString("utime", a.optString("ctime")))
                            .put("c_cnt", req.store.find("th_comment", "article_id", id).size()));
                }
                return new JSONObject().put("data", data);
            }
        });
        // insertArr {base {own_id, own_name, title, zhiye, client_id, thumb}, content {content}, cat
        // [cat_id …] or cat_id}: {"status":"OK","info": the new article's id}; kept as a salary post
        // (gxs_article) under the salary post category, as a person's share when cat is a list, else as
        // salary news of its category
        r.func("salarycheck_all", "addArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                JSONObject base = in.optJSONObject("base");
                JSONObject content = in.optJSONObject("content");
                if (base == null || content == null || content.optString("content").length() == 0
                        || req.store.get("person", "id", base.optString("own_id")) == null) {
                    return StartHandler.fail("发布失败");
                }
                org.json.JSONArray cats = in.optJSONArray("cat");
                String cat = cats != null ? cats.optString(0) : in.optString("cat");
                if (GXS_CAT.equals(cat)) {
                    JSONObject post = new JSONObject().put("article_id", req.store.newId())
                            .put("own_id", base.optString("own_id")).put("client_id", base.optString("client_id"))
                            .put("title", base.optString("title")).put("content", content.optString("content"))
                            .put("thumb", base.optString("thumb")).put("cat_id", cat).put("c_cnt", "0")
                            .put("like_cnt", "0").put("is_recommend", "0").put("is_system", "0")
                            .put("ctime", StartHandler.now());
                    req.store.add("gxs_article", post, null);
                    return new JSONObject().put("status", "OK").put("info", post.getString("article_id"));
                }
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject a = new JSONObject().put("own_id", base.optString("own_id"))
                        .put("own_name", base.optString("own_name")).put("title", base.optString("title"))
                        .put("zhiye", base.optString("zhiye")).put("content", content.optString("content"))
                        .put("cat_id", cat.length() > 0 ? cat : "4")
                        .put("ctime", now).put("utime", now).put("v_cnt", "0").put("like_cnt", "0").put("art_url", "");
                a.put("article_id", req.store.newId());
                if (cats != null) {
                    // a share posted from the older screens (ReleaseActivity sends cat as a list) is the
                    // person's share, which 我的发布 (getArtListByPro) lists
                    req.store.add("user_share", a.put("pro_id", a.optString("cat_id")), null);
                    return new JSONObject().put("status", "OK").put("info", a.getString("article_id"));
                }
                req.store.add("xw_article", a, null);
                return new JSONObject().put("status", "OK").put("info", a.getString("article_id"));
            }
        });
        // searchArr {person_id, kw (the position), kw_flag, salary (monthly pay), zw_regionid}: how the
        // pay compares with the salaries kept for that position, {"pageparam","data":{"percent"
        // (the share of those paid less, in per cent; the salaries of the salary and compare_salary kinds),"person_info":{…},"work_list":[],
        // "gxs_list":[the salary posts]}}
        r.func("salarycheck_all", "busi_getSalaryCompareResult", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                String kw = search.optString("kw").trim();
                double pay = pay(search);
                List<JSONObject> same = salariesOf(req.store, kw);
                if (pay < 0 || same.isEmpty()) {
                    return StartHandler.paged(new ArrayList<JSONObject>(), 0, 10);
                }
                int lower = 0;
                for (JSONObject row : same) {
                    if (row.optDouble("person_yuex", 0) < pay) {
                        lower++;
                    }
                }
                String percent = String.format(java.util.Locale.US, "%.1f", lower * 100.0 / same.size());
                JSONObject p = req.store.get("person", "id", search.optString("person_id"));
                JSONObject info = new JSONObject().put("yuex", search.optString("salary"))
                        .put("job", kw).put("region_name", "");
                if (p != null) {
                    info.put("iname", p.optString("iname")).put("school", p.optString("school"))
                            .put("sex", p.optString("sex")).put("city", p.optString("place_city"))
                            .put("person_pic", p.optString("pic"));
                } else {
                    // a salary without a person (an anonymous row): the row's own name and details
                    for (JSONObject row : same) {
                        if (row.optString("person_id").equals(search.optString("person_id"))
                                && row.optDouble("person_yuex", -1) == pay) {
                            info.put("iname", row.optString("person_iname")).put("school", row.optString("school"))
                                    .put("sex", row.optString("person_sex")).put("city", row.optString("zw_regionid_show"))
                                    .put("person_pic", row.optString("_pic"));
                            break;
                        }
                    }
                }
                org.json.JSONArray posts = new org.json.JSONArray();
                for (JSONObject a : req.store.all("gxs_article")) {
                    JSONObject author = req.store.get("person", "id", a.optString("own_id"));
                    posts.put(new JSONObject().put("article_id", a.optString("article_id"))
                            .put("title", a.optString("title")).put("summary", a.optString("content"))
                            .put("v_cnt", a.optString("v_cnt", "0")).put("c_cnt", a.optString("c_cnt", "0"))
                            .put("like_cnt", a.optString("like_cnt", "0"))
                            .put("_person_detail", new JSONObject().put("personId", a.optString("own_id"))
                                    .put("person_iname", author == null ? "" : author.optString("iname"))
                                    .put("person_pic", author == null ? "" : author.optString("pic"))));
                }
                JSONObject data = new JSONObject().put("percent", percent).put("person_info", info)
                        .put("work_list", new org.json.JSONArray()).put("gxs_list", posts);
                return new JSONObject().put("pageparam", new JSONObject().put("pages", "1")
                        .put("sums", String.valueOf(same.size()))).put("data", data);
            }
        });
        // searchArr {person_id, kw (the position), salary (monthly pay), zw_regionid}: how the pay ranks
        // among the salaries kept for that position (the salary and compare_salary kinds),
        // {"pageparam","data":{"percent":{region id (the four big cities' and the one asked, "100000"
        // the whole country): the share of those paid less there, in per cent}}}; a big city holding
        // no such salary is left out, and the region asked is then ranked across the whole country
        r.func("salarycheck_all", "busi_getSalarySearchResult", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                String kw = search.optString("kw").trim();
                String asked = search.optString("zw_regionid").trim();
                double pay = pay(search);
                List<JSONObject> same = salariesOf(req.store, kw);
                if (pay < 0 || same.isEmpty()) {
                    return StartHandler.paged(new ArrayList<JSONObject>(), 0, 10);
                }
                JSONObject percent = new JSONObject();
                for (String region : new String[] { "110000", "310000", "440100", "440300", asked }) {
                    int there = 0;
                    int lower = 0;
                    boolean anywhere = region.length() == 0 || "100000".equals(region);
                    if (region.equals(asked) && !anywhere) {
                        anywhere = true;
                        for (JSONObject row : same) {
                            anywhere &= !region.equals(row.optString("zw_regionid"));
                        }
                    }
                    for (JSONObject row : same) {
                        if (anywhere || region.equals(row.optString("zw_regionid"))) {
                            there++;
                            if (row.optDouble("person_yuex", 0) < pay) {
                                lower++;
                            }
                        }
                    }
                    if (there > 0) {
                        percent.put(region, String.format(java.util.Locale.US, "%.1f", lower * 100.0 / there));
                    }
                }
                return new JSONObject().put("pageparam", new JSONObject().put("pages", "1")
                        .put("sums", String.valueOf(same.size()))).put("data", new JSONObject().put("percent", percent));
            }
        });
        // searchArr {zym (part of the major), regionid, gznum_min}, conditionArr {page, page_size}:
        // graduates' job wishes, {"pageparam","data":[{"iname","job_desc","salary","sex","zye",
        // "zym","gznum","totalid_desc","regionid_desc","eduId_desc"}]}
        r.func("persondeal", "busi_getYJSZyRelatedInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                JSONObject cond = req.json("conditionArr");
                String zym = search.optString("zym").trim();
                String region = search.optString("regionid").trim();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject y : req.store.all("yjs_resume")) {
                    if ((zym.length() == 0 || y.optString("zym").contains(zym) || y.optString("job_desc").contains(zym))
                            && (region.length() == 0 || region.equals(y.optString("regionid")))) {
                        rows.add(y);
                    }
                }
                return StartHandler.paged(rows, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // the document library: params {page_size, pageindex, ordco_pa_hfp_id (a package)} or
        // file_class_id, {"pageparam","data":[{"file_id","file_name","file_exe","file_size",
        // "file_pages","file_grade","file_download_cnt","file_path","file_html_path"}]} (paged by
        // params or conditionArr {page, page_size});
        // getPackageList and getHrFileClass list the packages and the classes
        Handler files = new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject params = req.json("params");
                String pkg = params.optString("ordco_pa_hfp_id", req.param("ordco_pa_hfp_id", ""));
                String cls = req.param("file_class_id", params.optString("file_class_id"));
                List<JSONObject> rows = new ArrayList<JSONObject>(req.store.find("hr_file", "package_id", pkg, "class_id", cls));
                if ("getFileRank".equals(req.func)) {
                    Collections.sort(rows, new java.util.Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject x, JSONObject y) {
                            return y.optInt("file_download_cnt") - x.optInt("file_download_cnt");
                        }
                    });
                }
                JSONObject cond = req.json("conditionArr");
                int page = params.has("pageindex") ? params.optInt("pageindex") : cond.optInt("page");
                int size = params.has("page_size") ? params.optInt("page_size") : cond.optInt("page_size", 10);
                return StartHandler.paged(rows, page, size);
            }
        };
        r.func("file", "getFileRank", files);
        r.func("file", "getFileListInfo", files);
        r.func("ordco_pa_hrfile_package", "getServiceDetail_3G", files);
        r.func("file", "getFileListByClassId", files);
        r.func("file", "getPackageList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject params = req.json("params");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject k : req.store.all("hr_file_package")) {
                    rows.add(new JSONObject(k.toString()).put("ordco_pa_hfp_cnt",
                            req.store.find("hr_file", "package_id", k.optString("ordco_pa_hfp_id")).size()));
                }
                return StartHandler.paged(rows, params.optInt("pageindex"), params.optInt("page_size", 10));
            }
        });
        r.func("file", "getHrFileClass", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = req.store.all("hr_file_class");
                return StartHandler.paged(rows, 0, rows.size());
            }
        });
        // article_id: the file info of a person's share that is a document (pro_id 29), {"file_id",
        // "file_name","file_exe","file_size","file_pages","file_grade","file_download_cnt",
        // "file_path","file_html_path"}; {} if no share with the id holds a document
        r.func("file", "getArticleFileInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject a = req.store.get("user_share", "article_id", req.param("article_id", ""));
                JSONObject info = new JSONObject();
                if (a == null || !a.has("file_id")) {
                    return info;
                }
                for (String f : new String[] { "file_id", "file_name", "file_exe", "file_size", "file_pages",
                        "file_grade", "file_download_cnt", "file_path", "file_html_path" }) {
                    info.put(f, a.optString(f));
                }
                return info;
            }
        });
        // the page scans of a document whose file_html_path is …/res/html/<name>s.html:
        // …/res/img/<name>_<n>.jpg for n from 1 to its file_pages, a plain page picture
        r.web("file.example", "/res/img/", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                Matcher m = Pattern.compile("/res/img/(.+)_([1-9]\\d{0,8})\\.jpg").matcher(req.path);
                JSONObject doc = m.matches() ? req.store.get("hr_file", "file_html_path",
                        "http://file.example/res/html/" + m.group(1) + "s.html") : null;
                if (doc == null || Integer.parseInt(m.group(2)) > doc.optInt("file_pages")) {
                    return null;
                }
                BufferedImage img = new BufferedImage(600, 848, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0x7f9fbf));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", out);
                return out.toByteArray();
            }
        });
        // a document's page n (from 0 to its file_pages - 1) as HTML: html (its file_html_path), page
        r.web("upload.docs.example", "/getDocByPage.php", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject doc = req.store.get("hr_file", "file_html_path", req.param("html", ""));
                int page = req.intParam("page", -1);
                if (doc == null || page < 0 || page >= doc.optInt("file_pages")) {
                    return null;
                }
                String name = doc.optString("file_name");
                String no = "第" + (page + 1) + "页 / 共" + doc.optInt("file_pages") + "页";
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + " " + no
                        + "</title></head><body><h3>" + name + "</h3><p>" + no + "</p></body></html>";
            }
        });
    }

    /** a time kept in seconds as the detail pages show it ("2026-12-10 20:53") */
    static String shown(String seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(seconds) * 1000));
    }

    /** a person as the follow, fans and expert lists send it, seen by the visitor */
    static JSONObject personDetail(Store store, JSONObject p, String visitor) throws Exception {
        String id = p.optString("id");
        JSONObject expert = new JSONObject().put("is_expert", p.optString("is_expert", "0"))
                .put("good_at", p.optString("good_at"));
        JSONObject counts = new JSONObject()
                .put("fans_count", String.valueOf(store.find("person_follow", "follow_uid", id).size()))
                .put("follow_count", String.valueOf(store.find("person_follow", "uid", id).size()))
                .put("publish_count", String.valueOf(store.find("user_share", "own_id", id).size()))
                .put("answer_count", "0").put("question_count", "0")
                .put("groups_count", String.valueOf(p.optInt("groups_join_cnt")))
                .put("letter_count", String.valueOf(store.find("person_msg", "receive_uid", id).size()));
        return new JSONObject().put("personId", id).put("person_iname", p.optString("iname"))
                .put("person_nickname", p.optString("nickname")).put("person_sex", p.optString("sex"))
                .put("person_pic", p.optString("pic")).put("person_signature", p.optString("signature"))
                .put("person_zw", p.optString("job")).put("trade_job_desc", p.optString("tradeName"))
                .put("person_company", p.optString("company")).put("person_gznum", p.optString("gznum"))
                .put("is_expert", p.optString("is_expert", "0"))
                .put("fans_count", counts.getString("fans_count")).put("follow_count", counts.getString("follow_count"))
                .put("rel", StartHandler.follows(store, visitor == null ? "" : visitor, id) ? "1" : "0")
                .put("count_list", counts).put("expert_detail", expert);
    }

    /** The pay entered in searchArr's salary, or -1 when it is no number. */
    private static double pay(JSONObject search) {
        try {
            return Double.parseDouble(search.optString("salary").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The salaries of the salary and compare_salary kinds whose position holds kw (all for none). */
    private static List<JSONObject> salariesOf(Store store, String kw) {
        List<JSONObject> same = new ArrayList<JSONObject>();
        List<JSONObject> all = new ArrayList<JSONObject>(store.all("salary"));
        all.addAll(store.all("compare_salary"));
        for (JSONObject row : all) {
            if (kw.length() == 0 || row.optString("jtzw").contains(kw) || row.optString("zw_typename").contains(kw)) {
                same.add(row);
            }
        }
        return same;
    }
}
