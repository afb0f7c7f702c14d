/*
 * Stands in for the API server's company side: an HR person's binding to a company and the
 * company sign-in (company_info, company/doLogin), the dashboard's counts and its four lists
 * (received, recommended and saved resumes, interview notices), a resume's actions (mark read,
 * mark unfit, save, download the contact, forward by email), interview notices with their
 * templates, positions and contacts, the candidates' questions, the scan-to-sign-in on a PC, the
 * job seeker's interview mailbox, the company page and its service page (m.jobsite.example), and
 * deleting a resume photo. Answers from what the store holds (data_company.json with the jobs and
 * resumes of data_jobs.json) and keeps what the app posts.
 */
package com.elririo.server.parts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyHandler implements Part {

    @Override
    public void register(Registry r) {
        // person_id: {"code":"200","company_id"} for a person bound to a company, {"code":"0"} if none
        r.func("company_info", "bingDingInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject bind = req.store.get("company_person", "person_id", req.param("person_id", "-"));
                if (bind == null || company(req.store, bind.optString("company_id")) == null) {
                    return new JSONObject().put("code", "0").put("status_desc", "未绑定企业");
                }
                return new JSONObject().put("code", "200").put("company_id", bind.optString("company_id"));
            }
        });
        // company_id, person_id: binds the person to the company (one company a person)
        r.func("company_info", "bindingCompanyPerson", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.param("company_id", "");
                String pid = req.param("person_id", "");
                if (company(req.store, cid) == null || pid.length() == 0) {
                    return new JSONObject().put("code", 0).put("status_desc", "绑定失败");
                }
                req.store.remove("company_person", "person_id", pid);
                req.store.add("company_person", new JSONObject().put("company_id", cid).put("person_id", pid)
                        .put("bindtime", now()), null);
                return new JSONObject().put("code", 200).put("status_desc", "绑定成功");
            }
        });
        // person_id, company_id: "1" once the binding is removed, "0" if there was none
        r.func("company_info", "cancelBingDing", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                String cid = req.param("company_id", "");
                if (req.store.find("company_person", "person_id", pid.length() == 0 ? "-" : pid, "company_id",
                        cid.length() == 0 ? "-" : cid).isEmpty()) {
                    return "0";
                }
                req.store.remove("company_person", "person_id", pid);
                return "1";
            }
        });
        // company_id: the address of the company's service page (plain text)
        r.func("company_info", "getCompanyServiceInfoUrlToapp", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                return c == null ? "" : "http://m.jobsite.example/company/service_" + c.optString("id") + ".htm";
            }
        });
        // company_id, conditionArr {person_id}: the address of the company's page (plain text, the
        // app adds "&fromtype=app")
        r.func("company_info", "getcompany3gurl", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                if (c == null) {
                    return "";
                }
                return "http://m.jobsite.example/companydetail_cm" + c.optString("id") + ".htm?p_id="
                        + req.json("conditionArr").optString("person_id");
            }
        });

        // uname, pwd (MD5 of the password), carr {safe_code}: {"code":"200","company_id"}; refusals
        // 231 (name or password), 260 (safety code), 311 (an account kept to the front desk's IP)
        r.func("company", "doLogin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject user = req.store.get("company_user", "uname", req.param("uname", "").trim());
                if (user == null || !StartHandler.md5(user.optString("password")).equals(req.param("pwd", ""))) {
                    return new JSONObject().put("code", "231").put("status_desc", "用户名、密码错误");
                }
                if (!user.optString("safe_code").equals(req.json("carr").optString("safe_code"))) {
                    return new JSONObject().put("code", "260").put("status_desc", "安全码不正确");
                }
                if ("1".equals(user.optString("front_ip_only"))) {
                    return new JSONObject().put("code", "311").put("status_desc", "前台登陆的公司IP，禁止进入企业后台");
                }
                return new JSONObject().put("code", "200").put("company_id", user.optString("company_id"));
            }
        });
        // company_id: the company with its counts
        r.func("company_cache", "getCompanyCntInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                if (c == null) {
                    return "";
                }
                String cid = c.optString("id");
                int unread = 0;
                for (JSONObject m : received(req.store, cid, "")) {
                    if ("0".equals(m.optString("newmail"))) {
                        unread++;
                    }
                }
                int recommendUnread = req.store.find("tj_resume", "company_id", cid, "newmail", "1").size();
                int unanswered = req.store.find("hr_qa", "company_id", cid, "answered", "0").size();
                JSONObject out = new JSONObject();
                for (String key : new String[] { "id", "cname", "urlId", "pname", "phone", "Crnd", "isgroup", "logopath",
                        "address", "login_day_cnt" }) {
                    out.put(key, c.optString(key));
                }
                return out.put("resume_notread_cnt", String.valueOf(unread))
                        .put("mail_cnt", String.valueOf(req.store.find("pmailbox", "uid", cid).size()))
                        .put("hr_qa_cnt", String.valueOf(unanswered))
                        .put("resume_temp_cnt", String.valueOf(req.store.find("resume_temp", "company_id", cid).size()))
                        .put("resume_recommend_cnt", String.valueOf(req.store.find("tj_resume", "company_id", cid).size()))
                        .put("resume_recommend_unreadcnt", String.valueOf(recommendUnread));
            }
        });

        // company_id, conditionArr {jobid (empty for all), page_index, page_size}: the resumes sent
        // to the company's positions, newest first
        r.func("cmailbox", "mUnReadResumeList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : newestFirst(received(req.store, req.param("company_id", "-"), cond.optString("jobid")),
                        "sendtime")) {
                    JSONObject job = req.store.get("job", "id", m.optString("jobid"));
                    JSONObject row = resumeRow(req.store, m.optString("person_id"));
                    row.put("id", m.optString("viewId")).put("jobid", m.optString("jobid"))
                            .put("job", job != null ? job.optString("jtzw") : "")
                            .put("sendtime", fullTime(m.optString("sendtime"))).put("newmail", m.optString("newmail", "0"))
                            .put("tongguo", m.optString("tongguo"));
                    rows.add(contact(req.store, row));
                }
                return StartHandler.paged(rows, cond.optInt("page_index"), cond.optInt("page_size", 15));
            }
        });
        // company_id, person_id, cmail_id: the company has read the resume: "1"
        r.func("cmailbox", "updateCmailboxNew", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                JSONObject m = req.store.get("cmailbox", "viewId", req.param("cmail_id", "-"));
                if (c == null || m == null || !ownJob(req.store, c, m.optString("jobid"))) {
                    return "0";
                }
                if (!"1".equals(m.optString("newmail"))) {
                    m.put("newmail", "1").put("pstatus", "1").put("readtime", now().substring(0, 10));
                    req.store.add("resume_read_logs", new JSONObject().put("personId", m.optString("person_id"))
                            .put("uid", c.optString("id")).put("cname", c.optString("cname"))
                            .put("readDate", now().substring(0, 10)).put("companyNature", c.optString("nature"))
                            .put("logo", c.optString("logopath")).put("cmp_service", c.optString("service").length() > 0 ? "1" : "0"),
                            "id");
                }
                return "1";
            }
        });
        // zpid (the cmailbox id), conditionArr {pass, Crnd}: marks the resume unfit: {"code":200}
        r.func("cmailbox", "setResumePass", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                JSONObject c = req.store.get("company", "Crnd", cond.optString("Crnd", "-"));
                JSONObject m = req.store.get("cmailbox", "viewId", req.param("zpid", "-"));
                if (c == null || m == null || !ownJob(req.store, c, m.optString("jobid"))) {
                    return new JSONObject().put("code", 0).put("status_desc", "设置失败");
                }
                m.put("tongguo", cond.optString("pass", "1"));
                return new JSONObject().put("code", 200).put("status_desc", "设置成功");
            }
        });

        // company_id, page_index, page_size: the resumes the advisers recommend to the company
        r.func("tjPerson_busi", "getRecomendResume", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject t : newestFirst(req.store.find("tj_resume", "company_id", req.param("company_id", "-")),
                        "addtime")) {
                    JSONObject job = req.store.get("job", "id", t.optString("jobid"));
                    JSONObject row = resumeRow(req.store, t.optString("person_id"));
                    row.put("id", t.optString("recomid")).put("recomid", t.optString("recomid"))
                            .put("jobid", t.optString("jobid")).put("job", job != null ? job.optString("jtzw") : "")
                            .put("sendtime", fullTime(t.optString("addtime"))).put("newmail", t.optString("newmail", "1"));
                    rows.add(downloaded(req.store, t.optString("company_id"), t.optString("person_id"))
                            ? contact(req.store, row) : row);
                }
                return StartHandler.paged(rows, req.intParam("page_index", 0), req.intParam("page_size", 24));
            }
        });
        // recomid: the recommendation has been read: {"code":200}
        r.func("tjPerson_busi", "setRecommendView", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject t = req.store.get("tj_resume", "recomid", req.param("recomid", "-"));
                if (t == null) {
                    return new JSONObject().put("code", 0);
                }
                t.put("newmail", "0");
                return new JSONObject().put("code", 200);
            }
        });

        // company_id, person_id: saves the resume in the company's folder: {"code":200}
        r.func("company", "resumeTempSave", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                String pid = req.param("person_id", "");
                if (c == null || req.store.get("resume", "personId", pid) == null) {
                    return new JSONObject().put("code", 0).put("status_desc", "简历不存在");
                }
                if (!req.store.find("resume_temp", "company_id", c.optString("id"), "person_id", pid).isEmpty()) {
                    return new JSONObject().put("code", 201).put("status_desc", "该简历已在暂存夹中");
                }
                req.store.add("resume_temp", new JSONObject().put("company_id", c.optString("id")).put("person_id", pid)
                        .put("idate", now()).put("isDown", downloaded(req.store, c.optString("id"), pid) ? "1" : "0"),
                        "resumeTempId");
                return new JSONObject().put("code", 200).put("status_desc", "收藏成功");
            }
        });
        // company_id, page_index, page_size: the saved resumes
        r.func("company_resume_temp", "getMyTempResume", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.param("company_id", "-");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject t : newestFirst(req.store.find("resume_temp", "company_id", cid), "idate")) {
                    JSONObject r = resumeRow(req.store, t.optString("person_id"));
                    JSONObject row = new JSONObject().put("resumeTempId", t.optString("resumeTempId"))
                            .put("personId", t.optString("person_id")).put("uid", cid).put("uids", cid)
                            .put("isDown", downloaded(req.store, cid, t.optString("person_id")) ? "1" : "0")
                            .put("idate", fullTime(t.optString("idate"))).put("iname", r.optString("iname"))
                            .put("pic", r.optString("pic")).put("job", r.optString("resume_job"))
                            .put("sex", r.optString("sex")).put("bday", r.optString("bday"))
                            .put("nianling", r.optString("nianling")).put("edu", r.optString("edus"))
                            .put("gznum", r.optString("gznum")).put("regionidstr", r.optString("city"))
                            .put("resumeCfolderName", "暂存夹");
                    rows.add(row);
                }
                return StartHandler.paged(rows, req.intParam("page_index", 0), req.intParam("page_size", 15));
            }
        });
        // company_id, person_id: {"status":"OK"} if the company has the person's contact
        r.func("company_info_busi", "companyIslookPersonContact", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                boolean has = downloaded(req.store, req.param("company_id", "-"), req.param("person_id", "-"));
                return new JSONObject().put("status", has ? "OK" : "FAIL");
            }
        });
        // company_id, person_id: downloads the contact, using one ordinary download (or, when
        // none is left, one senior): {"status":"OK","status_desc","info":{"leftgjcnt","leftptcnt"}}
        // or {"status":"FAIL","status_desc"}
        r.func("company", "resumeDownload", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                String pid = req.param("person_id", "");
                if (c == null || req.store.get("resume", "personId", pid) == null) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "简历不存在");
                }
                String cid = c.optString("id");
                String desc;
                if (downloaded(req.store, cid, pid)) {
                    desc = "您已下载过该简历";
                } else {
                    int pt = c.optInt("down_pt");
                    int gj = c.optInt("down_gj");
                    String kind;
                    if (pt > 0) {
                        c.put("down_pt", String.valueOf(pt - 1));
                        kind = "pt";
                    } else if (gj > 0) {
                        c.put("down_gj", String.valueOf(gj - 1));
                        kind = "gj";
                    } else {
                        return new JSONObject().put("status", "FAIL").put("status_desc", "简历下载数已用完，请联系客服购买");
                    }
                    req.store.add("resume_down", new JSONObject().put("company_id", cid).put("person_id", pid)
                            .put("downtime", now()).put("kind", kind), null);
                    for (JSONObject t : req.store.find("resume_temp", "company_id", cid, "person_id", pid)) {
                        t.put("isDown", "1");
                    }
                    desc = "下载成功";
                }
                return new JSONObject().put("status", "OK").put("status_desc", desc).put("info",
                        new JSONObject().put("leftgjcnt", c.optString("down_gj", "0")).put("leftptcnt",
                                c.optString("down_pt", "0")));
            }
        });
        // company_id, person_id, person_source, email, title: sends the resume to the address:
        // {"code":"200"}
        r.func("company", "resumeTransfer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                String pid = req.param("person_id", "");
                String email = req.param("email", "").trim();
                if (c == null || req.store.get("resume", "personId", pid) == null) {
                    return new JSONObject().put("code", "0").put("status_desc", "简历不存在");
                }
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return new JSONObject().put("code", "0").put("status_desc", "邮箱格式不正确");
                }
                req.store.add("resume_transfer", new JSONObject().put("company_id", c.optString("id")).put("person_id", pid)
                        .put("person_source", req.param("person_source", "")).put("email", email)
                        .put("title", req.param("title", "")).put("time", now()), "id");
                return new JSONObject().put("code", "200").put("status_desc", "转发成功");
            }
        });
        // company_id: [{"company_contact_id","company_contact_email","company_contact_pname",
        // "company_contact_phone","company_contact_regionid"}]
        r.func("company_contact", "search", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject k : req.store.find("company_contact", "company_id", req.param("company_id", "-"))) {
                    out.put(new JSONObject(k.toString()));
                }
                return out;
            }
        });

        // apptype, appid (the cmailbox id), interview_type (sms, email or sms+email), company_id,
        // person_id, zp_id, conditionArr {mailtext, year, month, day, hours, min, address, pname,
        // phone}: sends the interview notice (kept in the person's mailbox): {"code":"100"}
        r.func("company", "doInterviewNotify", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                String pid = req.param("person_id", "");
                String type = req.param("interview_type", "");
                if (c == null || req.store.get("resume", "personId", pid) == null) {
                    return new JSONObject().put("code", "0").put("status_desc", "简历不存在");
                }
                if (!type.matches("sms|email|sms\\+email")) {
                    return new JSONObject().put("code", "0").put("status_desc", "请选择通知方式");
                }
                JSONObject cond = req.json("conditionArr");
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00", cond.optInt("year"),
                        cond.optInt("month"), cond.optInt("day"), cond.optInt("hours"), cond.optInt("min"));
                req.store.add("pmailbox", new JSONObject().put("person_id", pid).put("uid", c.optString("id"))
                        .put("cname", c.optString("cname")).put("logo", c.optString("logopath")).put("sdate", now())
                        .put("newmail", "0").put("cmp_service", c.optString("service").length() > 0 ? "1" : "0")
                        .put("zpId", req.param("zp_id", "")).put("interview_type", type).put("interview_time", time)
                        .put("address", cond.optString("address")).put("pname", cond.optString("pname"))
                        .put("phone", cond.optString("phone")).put("mailtext", cond.optString("mailtext")), "id");
                if ("cmailbox".equals(req.param("apptype"))) {
                    JSONObject m = req.store.get("cmailbox", "viewId", req.param("appid", "-"));
                    if (m != null && ownJob(req.store, c, m.optString("jobid"))) {
                        m.put("pstatus", "2");
                    }
                }
                return new JSONObject().put("code", "100").put("status_desc", "发送成功");
            }
        });
        // companyInfo {company_id}, conditionArr {page_size}, pageindex: the interview notices the
        // company sent, newest first
        r.func("pmailbox", "getEmailRecordList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.json("companyInfo").optString("company_id", "-");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : newestFirst(req.store.find("pmailbox", "uid", cid), "sdate")) {
                    JSONObject job = req.store.get("job", "id", m.optString("zpId"));
                    JSONObject row = resumeRow(req.store, m.optString("person_id"));
                    row.put("id", m.optString("id")).put("jobid", m.optString("zpId"))
                            .put("job", job != null ? job.optString("jtzw") : "").put("sendtime", fullTime(m.optString("sdate")))
                            .put("newmail", m.optString("newmail"));
                    rows.add(contact(req.store, row));
                }
                return StartHandler.paged(rows, req.intParam("pageindex", 0),
                        req.json("conditionArr").optInt("page_size", 10));
            }
        });
        // person_id, pageArr {page_index, page_size}, searchArr {newmail}: the person's interview
        // notices
        r.func("pmailbox", "getMyBoxList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject page = req.json("pageArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : newestFirst(req.store.find("pmailbox", "person_id", req.param("person_id", "-"),
                        "newmail", req.json("searchArr").optString("newmail")), "sdate")) {
                    rows.add(new JSONObject().put("id", m.optString("id")).put("cname", m.optString("cname"))
                            .put("sdate", fullTime(m.optString("sdate"))).put("senduid", m.optString("uid"))
                            .put("zpId", m.optString("zpId")).put("newmail", m.optString("newmail", "0"))
                            .put("mailtext", m.optString("mailtext")));
                }
                return StartHandler.paged(rows, page.optInt("page_index"), page.optInt("page_size", 15));
            }
        });
        // person_id, mail_id: the person has read the notice: {"newmail":"1"}
        r.func("pmailbox", "updateMyBoxStatus", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject m = req.store.get("pmailbox", "id", req.param("mail_id", "-"));
                if (m == null || !m.optString("person_id").equals(req.param("person_id", ""))) {
                    return new JSONObject().put("newmail", "0");
                }
                m.put("newmail", "1");
                return new JSONObject().put("newmail", "1");
            }
        });

        // company_id, searArr {type}, page_index: the company's positions with their resume counts
        r.func("zp", "getZpInfoAll", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.param("company_id", "-");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject job : newestFirst(req.store.find("job", "uid", cid), "updatetime")) {
                    List<JSONObject> sent = received(req.store, cid, job.optString("id"));
                    int unread = 0;
                    for (JSONObject m : sent) {
                        if ("0".equals(m.optString("newmail"))) {
                            unread++;
                        }
                    }
                    rows.add(new JSONObject().put("id", job.optString("id")).put("jtzw", job.optString("jtzw"))
                            .put("region", job.optString("regionname")).put("resume_total", String.valueOf(sent.size()))
                            .put("resume_read", String.valueOf(unread)).put("updatetime", job.optString("updatetime"))
                            .put("zptype", job.optString("zptype")));
                }
                return StartHandler.paged(rows, req.intParam("page_index", 0), 20);
            }
        });
        // company_id, conditionArr {page_index, page_size}: the company's notice templates
        r.func("sms_interview_template", "getCompanySmsTpl", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject t : req.store.find("sms_tpl", "uid", req.param("company_id", "-"))) {
                    rows.add(new JSONObject(t.toString()));
                }
                return StartHandler.paged(rows, cond.optInt("page_index"), cond.optInt("page_size", 20));
            }
        });

        // company_id, conditionArr {page_size, order_answer}, pageindex: the candidates' questions,
        // unanswered first, newest first
        r.func("company_hr_qa", "getRequestList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.param("company_id", ""));
                List<JSONObject> qs = newestFirst(req.store.find("hr_qa", "company_id", c == null ? "-" : c.optString("id")),
                        "idate");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int pass = 0; pass < 2; pass++) {
                    for (JSONObject q : qs) {
                        if ("0".equals(q.optString("answered")) != (pass == 0)) {
                            continue;
                        }
                        JSONObject r = resumeRow(req.store, q.optString("person_id"));
                        rows.add(new JSONObject().put("chqa_id", q.optString("chqa_id"))
                                .put("chqa_company_id", c.optString("id")).put("chqa_company_cname", c.optString("cname"))
                                .put("chqa_company_urlId", c.optString("urlId")).put("chqa_person_id", q.optString("person_id"))
                                .put("chqa_person_iname", r.optString("iname")).put("chqa_q_title", q.optString("title"))
                                .put("chqa_q_type", "1").put("chqa_q_idate", fullTime(q.optString("idate")))
                                .put("chqa_a_content", q.optString("answer")).put("chqa_a_ishuida", q.optString("answered", "0"))
                                .put("chqa_isshow", "1").put("pic", r.optString("pic")).put("sex", r.optString("sex")));
                    }
                }
                return StartHandler.paged(rows, req.intParam("pageindex", 0), req.json("conditionArr").optInt("page_size", 10));
            }
        });
        // company_id, chqa_id, person_id (the HR person), content: answers the question:
        // {"status":"OK"}
        r.func("company_hr_qa", "doAnswer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject q = req.store.get("hr_qa", "chqa_id", req.param("chqa_id", "-"));
                String content = req.param("content", "").trim();
                if (q == null || !q.optString("company_id").equals(req.param("company_id", ""))) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "问题不存在");
                }
                if (content.length() == 0) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "回答内容不能为空");
                }
                q.put("answer", content).put("answered", "1").put("answer_person", req.param("person_id", ""))
                        .put("answer_time", now());
                return new JSONObject().put("status", "OK").put("status_desc", "回复成功");
            }
        });

        // company_id, url (read from the PC's code), person_id: signs the company in on that PC:
        // {"code":"200","status_desc"} or {"code":"0","status_desc"}
        r.func("company_qrcode_login", "authorizedLogin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.param("company_id", "");
                String pid = req.param("person_id", "");
                if (req.store.find("company_person", "company_id", cid.length() == 0 ? "-" : cid, "person_id",
                        pid.length() == 0 ? "-" : pid).isEmpty()) {
                    return new JSONObject().put("code", "0").put("status_desc", "您没有该企业的登录权限");
                }
                JSONObject qr = req.store.get("qrcode_login", "url", req.param("url", "-").trim());
                if (qr == null || !"0".equals(qr.optString("status"))) {
                    return new JSONObject().put("code", "0").put("status_desc", "二维码已失效，请刷新后重新扫描");
                }
                qr.put("status", "1").put("company_id", cid).put("person_id", pid).put("time", now());
                return new JSONObject().put("code", "200").put("status_desc", "授权成功，请在电脑上继续操作");
            }
        });

        // person_id, photo_id: deletes one of the person's resume photos: {"code":200}
        r.func("person_photo", "delPersonPhoto", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                String photoId = req.param("photo_id", "");
                if (req.store.find("person_photo", "personId", pid.length() == 0 ? "-" : pid, "pp_id",
                        photoId.length() == 0 ? "-" : photoId).isEmpty()) {
                    return new JSONObject().put("code", 0).put("status_desc", "相片不存在");
                }
                for (JSONObject p : new ArrayList<JSONObject>(req.store.find("person_photo", "personId", pid, "pp_id", photoId))) {
                    req.store.all("person_photo").remove(p);
                }
                return new JSONObject().put("code", 200).put("status_desc", "删除成功");
            }
        });

        // the company's page: its introduction, photos and positions (links to the job pages)
        r.web("m.jobsite.example", "/companydetail_cm", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.path.replaceAll("^/companydetail_cm", "").replaceAll("\\.htm$", ""));
                if (c == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                        .append(c.optString("cname")).append("</title><script>function apppreview(){}</script></head><body><h2>")
                        .append(c.optString("cname")).append("</h2><p>").append(c.optString("nature")).append(" | ")
                        .append(c.optString("scale")).append(" | ").append(c.optString("tradename")).append("</p><p>地址：")
                        .append(c.optString("address")).append("</p><p>").append(c.optString("intro")).append("</p>");
                JSONArray photos = c.optJSONArray("photos");
                for (int i = 0; photos != null && i < photos.length(); i++) {
                    sb.append("<img src=\"").append(photos.optString(i))
                            .append("\" width=\"100%\" onclick=\"window.imagelistner.openImage(this.src)\"/>");
                }
                sb.append("<h3>在招职位</h3><ul>");
                for (JSONObject job : newestFirst(req.store.find("job", "uid", c.optString("id")), "updatetime")) {
                    sb.append("<li><a href=\"http://m.jobsite.example/jobdetail_").append(job.optString("id")).append(".htm\">")
                            .append(job.optString("jtzw")).append("</a> ").append(job.optString("regionname")).append(" ")
                            .append(job.optString("xzdy")).append("</li>");
                }
                return sb.append("</ul></body></html>").toString();
            }
        });
        // a photo of a company's environment that the company holds: a picture of the photo's size
        r.web("img.example", "/company/", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String url = "http://img.example" + req.path;
                for (JSONObject c : req.store.all("company")) {
                    JSONArray photos = c.optJSONArray("photos");
                    for (int i = 0; photos != null && i < photos.length(); i++) {
                        if (url.equals(photos.optString(i))) {
                            return picture(640, 400, url.hashCode());
                        }
                    }
                }
                return null;
            }
        });
        // a position's page reached from the company's page
        r.web("m.jobsite.example", "/jobdetail_", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject job = req.store.get("job", "id", req.path.replaceAll("^/jobdetail_", "").replaceAll("\\.htm$", ""));
                if (job == null) {
                    return null;
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + job.optString("jtzw") + "</title></head><body><h2>"
                        + job.optString("jtzw") + "</h2><p>" + job.optString("cname") + "</p><p>" + job.optString("regionname")
                        + " " + job.optString("xzdy") + " " + job.optString("edus") + "</p><p>" + job.optString("intro")
                        + "</p></body></html>";
            }
        });
        // the company's service page: the package, its end, the downloads left and the service line
        // (a link to "#number", which the app dials)
        r.web("m.jobsite.example", "/company/service_", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject c = company(req.store, req.path.replaceAll("^/company/service_", "").replaceAll("\\.htm$", ""));
                if (c == null) {
                    return null;
                }
                String service = c.optString("service").length() > 0
                        ? c.optString("service") + "（有效期至" + c.optString("service_end") + "）" : "暂未开通服务";
                return "<html><head><meta charset=\"utf-8\"><title>服务信息</title></head><body><h2>" + c.optString("cname")
                        + "</h2><p>当前服务：" + service + "</p><p>剩余高级简历下载数：" + c.optString("down_gj", "0")
                        + "</p><p>剩余普通简历下载数：" + c.optString("down_pt", "0") + "</p><p>企业联系人：" + c.optString("pname")
                        + " " + c.optString("phone") + "</p><p><a href=\"#" + c.optString("service_phone")
                        + "\">拨打客服热线 " + c.optString("service_phone") + "</a></p></body></html>";
            }
        });
    }

    /** a plain PNG picture of one colour */
    static byte[] picture(int width, int height, int seed) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (seed & 0x7f7f7f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JSONObject company(Store store, String id) {
        return id == null || id.length() == 0 ? null : store.get("company", "id", id);
    }

    /** whether a job is one of the company's */
    static boolean ownJob(Store store, JSONObject company, String jobId) {
        JSONObject job = store.get("job", "id", jobId);
        return job != null && job.optString("uid").equals(company.optString("id"));
    }

    /** the resumes sent to the company's jobs (one job if jobId is given) */
    static List<JSONObject> received(Store store, String companyId, String jobId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : store.all("cmailbox")) {
            JSONObject job = store.get("job", "id", m.optString("jobid"));
            if (job != null && job.optString("uid").equals(companyId)
                    && (jobId == null || jobId.length() == 0 || jobId.equals(m.optString("jobid")))) {
                out.add(m);
            }
        }
        return out;
    }

    static boolean downloaded(Store store, String companyId, String personId) {
        return !store.find("resume_down", "company_id", companyId, "person_id", personId).isEmpty();
    }

    /** a person's resume as the company's lists read it (CompanyResumeMdl's fields) */
    static JSONObject resumeRow(Store store, String personId) throws Exception {
        JSONObject r = store.get("resume", "personId", personId);
        JSONObject p = store.get("person", "id", personId);
        if (r == null) {
            r = new JSONObject();
        }
        if (p == null) {
            p = new JSONObject();
        }
        String name = r.optString("iname", p.optString("iname"));
        String edus = r.optString("edus");
        if (edus.length() == 0) {
            List<JSONObject> eds = store.find("resume_edus", "personId", personId);
            edus = eds.isEmpty() ? "" : eds.get(0).optString("edus");
        }
        String city = r.optString("regionname", p.optString("place_city"));
        return new JSONObject().put("person_id", personId).put("personId", personId).put("senduid", personId)
                .put("sendname", name).put("iname", name).put("pic", r.optString("pic", p.optString("pic")))
                .put("sex", r.optString("sex", p.optString("sex"))).put("bday", r.optString("bday"))
                .put("nianling", age(r.optString("bday"))).put("gznum", r.optString("gznum")).put("edus", edus)
                .put("city", city).put("region", city).put("resume_job", r.optString("job"));
    }

    /** adds the person's mobile and email to a row (a resume sent to the company or downloaded by it) */
    static JSONObject contact(Store store, JSONObject row) throws Exception {
        JSONObject r = store.get("resume", "personId", row.optString("person_id"));
        if (r != null) {
            row.put("shouji", r.optString("shouji")).put("email", r.optString("email"));
        }
        return row;
    }

    static String age(String bday) {
        if (bday == null || bday.length() < 4) {
            return "";
        }
        try {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(bday.substring(0, 4)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss", the form the app's lists parse */
    static String fullTime(String t) {
        if (t == null) {
            return "";
        }
        if (t.length() == 10) {
            return t + " 00:00:00";
        }
        if (t.length() == 16) {
            return t + ":00";
        }
        return t;
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows, final String field) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return fullTime(b.optString(field)).compareTo(fullTime(a.optString(field)));
            }
        });
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
