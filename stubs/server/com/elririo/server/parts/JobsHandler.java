/*
 * Stands in for the API server's job calls (job search, a job's page, applying, saving and
 * subscribing, the resume hub's lists and counters, the resume sections, campus talks and fairs,
 * nearby companies) and for the XML pages of www.jobsite.example / www.recruit.example that the
 * older job screens read. Records: data_jobs.json beside the server.
 */
package com.elririo.server.parts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;
import com.elririo.server.Xml;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsHandler implements Part {

    @Override
    public void register(Registry r) {
        // job search: tradeid, queryItemArr {jtzw, regionid, itime_num, eduId, salary, jobtypes, gznum} (fits),
        // conditionArr {page (from 0), page_size} -> {"pageparam":{pages,sums},"data":[job …]}
        Handler search = new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject q = req.json("queryItemArr");
                JSONObject c = req.json("conditionArr");
                String tradeid = req.param("tradeid", "");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject job : req.store.all("job")) {
                    if (!contains(job.optString("jtzw"), q.optString("jtzw")) && !contains(job.optString("cname"), q.optString("jtzw"))) {
                        continue;
                    }
                    String region = q.optString("regionid");
                    if (!any(region, "100000") && !job.optString("regionid").startsWith(region.trim())) {
                        continue;
                    }
                    if (!fits(job, tradeid, q)) {
                        continue;
                    }
                    out.add(new JSONObject(job.toString()).put("zwid", job.optString("id"))
                            .put("company_logo_url", job.optString("logo")));
                }
                return pageOf(out, c.optInt("page", 0), c.optInt("page_size", 20));
            }
        };
        // (zp_info_busi/searchZp of the job tab is answered by StartHandler over the same job records)
        r.func("zp_info", "searchZpFromMobile", search);

        // job_id, person_id -> the address of the job's page (plain text)
        r.func("zp_info", "getzw3gurl", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject job = req.store.get("job", "id", req.param("job_id", ""));
                return job == null ? "" : "http://m.recruit.example/jobdetail_" + job.optString("id") + ".htm";
            }
        });
        // the job's page
        r.web("m.recruit.example", "/jobdetail_", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String id = req.path.replaceAll("^/jobdetail_", "").replaceAll("\\.htm$", "");
                JSONObject job = req.store.get("job", "id", id);
                if (job == null) {
                    return null;
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + job.optString("jtzw") + "</title></head><body><h2>"
                        + job.optString("jtzw") + "</h2><p>" + job.optString("cname") + "</p><p>" + job.optString("regionname")
                        + " " + job.optString("xzdy") + " " + job.optString("edus") + "</p><p>" + job.optString("intro")
                        + "</p></body></html>";
            }
        });
        // zp_id -> {"jtzw"}
        r.func("zp_info", "getzp_jtzw", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject job = req.store.get("job", "id", req.param("zp_id", ""));
                return new JSONObject().put("jtzw", job == null ? "" : job.optString("jtzw"));
            }
        });
        // person_id, conditionArr {zwId} -> {"url"}
        r.func("person_info_api", "getcampushareurl", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String zwId = req.json("conditionArr").optString("zwId");
                JSONObject job = req.store.get("job", "id", zwId);
                return new JSONObject().put("url", job == null ? "" : "http://m.recruit.example/campus/share_" + zwId + ".htm?p_id="
                        + req.param("person_id", ""));
            }
        });

        // (the job page's apply, person_info_api/send_person, is answered by LiveHandler for every
        // caller: a job of these records goes through apply() below)
        // search results' apply: title, content, company, position, job, user -> {"code","status_desc"};
        // "200" applied, "2" applied before
        r.func("person_info_api", "send_job", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject res = apply(req.store, req.param("user", ""), req.param("position", ""));
                if (res.optInt("code") == 0 && res.optBoolean("again")) {
                    res.put("code", 2);
                }
                res.remove("again");
                return new JSONObject().put("code", res.optString("code")).put("status_desc", res.optString("status_desc"));
            }
        });
        // person_id, job_id -> {"code":200,"status_desc"}
        r.func("person_info_api", "pfavorite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                String zwid = req.param("job_id", "");
                if (pid.length() == 0 || req.store.get("job", "id", zwid) == null) {
                    return new JSONObject().put("code", 0).put("status_desc", "收藏失败");
                }
                if (!req.store.find("pfavorite", "person_id", pid, "job_id", zwid).isEmpty()) {
                    return new JSONObject().put("code", 200).put("status_desc", "您已收藏过该职位");
                }
                req.store.add("pfavorite", new JSONObject().put("person_id", pid).put("job_id", zwid).put("addtime", today()), "pf_id");
                return new JSONObject().put("code", 200).put("status_desc", "收藏成功");
            }
        });
        // person_id, pf_id -> {"code":"200"}
        r.func("person_info_api", "delete_pfavorite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = req.store.find("pfavorite", "person_id", req.param("person_id", ""), "pf_id", req.param("pf_id", ""));
                if (rows.isEmpty() || req.param("pf_id", "").length() == 0) {
                    return new JSONObject().put("code", "0").put("status_desc", "删除失败");
                }
                req.store.remove("pfavorite", "pf_id", req.param("pf_id"));
                return new JSONObject().put("code", "200").put("status_desc", "删除成功");
            }
        });
        // person_id, subscribe {regionid, keyword, tradeid} -> {"code"}: "200" added, "20" three already
        r.func("person_zw_subscribe", "addsubscribe", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                JSONObject s = req.json("subscribe");
                List<JSONObject> mine = req.store.find("subscribe", "zw_subscribe_personId", pid);
                if (pid.length() == 0) {
                    return new JSONObject().put("code", "0").put("status_desc", "订阅失败");
                }
                if (mine.size() >= 3) {
                    return new JSONObject().put("code", "20").put("status_desc", "您最多只能订阅三个职位");
                }
                JSONObject inRegion = req.store.get("job", "regionid", s.optString("regionid"));
                req.store.add("subscribe", new JSONObject().put("zw_subscribe_personId", pid)
                        .put("zw_subscribe_regionid", s.optString("regionid"))
                        .put("regionName", inRegion == null ? "" : inRegion.optString("regionname"))
                        .put("zw_subscribe_keyword", s.optString("keyword")).put("tradeid", s.optString("tradeid"))
                        .put("zw_subscribe_starttime", today()), "zw_subscribe_id");
                return new JSONObject().put("code", "200").put("status_desc", "订阅成功");
            }
        });
        // person_id -> [subscribe …]
        r.func("person_zw_subscribe", "getMyAndroidSubscribe", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return new JSONArray(req.store.find("subscribe", "zw_subscribe_personId", req.param("person_id", "")));
            }
        });
        // zw_subscribe_id -> {"code"}
        r.func("person_zw_subscribe", "deleteSubscribe", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                int n = req.store.remove("subscribe", "zw_subscribe_id", req.param("zw_subscribe_id", ""));
                return new JSONObject().put("code", n > 0 ? "200" : "0").put("status_desc", n > 0 ? "删除成功" : "删除失败");
            }
        });

        // the resume hub's counters: person_id -> {regtime, cmail_box_count, pfavorite_count, pmailbox_count, resume_read_logs_count}
        r.func("person_info_api", "get_by_person", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                JSONObject resume = req.store.get("resume", "personId", pid);
                return new JSONObject().put("regtime", resume == null ? "" : resume.optString("regtime"))
                        .put("cmail_box_count", String.valueOf(req.store.find("cmailbox", "person_id", pid).size()))
                        .put("pfavorite_count", String.valueOf(req.store.find("pfavorite", "person_id", pid).size()))
                        .put("pmailbox_count", String.valueOf(req.store.find("pmailbox", "person_id", pid).size()))
                        .put("resume_read_logs_count", String.valueOf(req.store.find("resume_read_logs", "personId", pid).size()));
            }
        });
        // the lists from the hub: person_id, page_index (from 0), page_size -> {"pageparam","data"}
        r.func("person_info_api", "get_by_look", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return pageOf(req.store.find("resume_read_logs", "personId", req.param("person_id", "")),
                        req.intParam("page_index", 0), req.intParam("page_size", 20));
            }
        });
        r.func("person_info_api", "get_by_pfavorite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject f : req.store.find("pfavorite", "person_id", req.param("person_id", ""))) {
                    JSONObject job = req.store.get("job", "id", f.optString("job_id"));
                    if (job != null) {
                        out.add(new JSONObject().put("id", job.optString("id")).put("jtzw", job.optString("jtzw"))
                                .put("idate", job.optString("updatetime")).put("cname", job.optString("cname"))
                                .put("uid", job.optString("uid")).put("region", job.optString("regionname"))
                                .put("pf_id", f.optString("pf_id")).put("addtime", f.optString("addtime"))
                                .put("zptype", job.optString("zptype", "1")));
                    }
                }
                return pageOf(out, req.intParam("page_index", 0), req.intParam("page_size", 20));
            }
        });
        r.func("person_info_api", "get_by_cmailbox", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.find("cmailbox", "person_id", req.param("person_id", ""))) {
                    JSONObject job = req.store.get("job", "id", a.optString("jobid"));
                    JSONObject row = new JSONObject(a.toString());
                    if (job != null) {
                        row.put("cname", job.optString("cname")).put("reid", job.optString("uid"))
                                .put("jtzw", job.optString("jtzw")).put("tradeid", job.optString("tradeid"))
                                .put("salary", job.optString("xzdy")).put("zptype", job.optString("zptype", "1"));
                    }
                    out.add(row);
                }
                return pageOf(out, req.intParam("page_index", 0), req.intParam("page_size", 20));
            }
        });
        r.func("person_info_api", "get_by_pmailbox", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return pageOf(req.store.find("pmailbox", "person_id", req.param("person_id", "")),
                        req.intParam("page_index", 0), req.intParam("page_size", 20));
            }
        });
        // detail (the notice's id) -> {sdate, senduid, sendname, mailtext}; the notice is read from now on
        r.func("person_info_api", "get_by_cmailbox_detail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject mail = req.store.get("pmailbox", "id", req.param("detail", ""));
                if (mail == null) {
                    return "null";
                }
                mail.put("newmail", "1");
                return new JSONObject().put("sdate", mail.optString("sdate")).put("senduid", mail.optString("uid"))
                        .put("sendname", mail.optString("cname")).put("mailtext", mail.optString("mailtext"));
            }
        });

        // the resume: person/getPersonDetail -> {the resume's fields}; person/updatePersonDetail
        // param {personId, update [{columnName, columnValue}], where}
        r.func("person", "getPersonDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject resume = req.store.get("resume", "personId", personOf(req));
                return resume == null ? "null" : resume;
            }
        });
        r.func("person", "updatePersonDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = req.json("param");
                String pid = p.optString("personId");
                JSONObject resume = req.store.get("resume", "personId", pid);
                if (pid.length() == 0) {
                    return "null";
                }
                if (resume == null) {
                    resume = req.store.add("resume", new JSONObject().put("personId", pid).put("regtime", today()), null);
                }
                JSONArray update = p.optJSONArray("update");
                for (int i = 0; update != null && i < update.length(); i++) {
                    JSONObject col = update.getJSONObject(i);
                    resume.put(col.optString("columnName"), col.optString("columnValue"));
                }
                return "1";
            }
        });
        // resume visibility: person/getResumeSercet -> {"status":"OK","resume_sercet"}; it is set through
        // updatePersonDetail's column kj
        r.func("person", "getResumeSercet", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject resume = req.store.get("resume", "personId", personOf(req));
                return resume == null ? new JSONObject().put("status", "FAIL")
                        : new JSONObject().put("status", "OK").put("resume_sercet", resume.optString("kj", "0"));
            }
        });
        // job-seeking status: {"status":"OK","resume_status"}; updateResumeStatus personId, status
        r.func("person_slave", "getResumeStatus", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject resume = req.store.get("resume", "personId", personOf(req));
                return resume == null ? new JSONObject().put("status", "FAIL")
                        : new JSONObject().put("status", "OK").put("resume_status", resume.optString("resume_status", "0"));
            }
        });
        r.func("person_slave", "updateResumeStatus", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject resume = req.store.get("resume", "personId", personOf(req));
                if (resume == null) {
                    return new JSONObject().put("status", "FAIL");
                }
                JSONObject p = fields(req);
                resume.put("resume_status", p.optString("status", req.param("status", "0")));
                return new JSONObject().put("status", "OK").put("resume_status", resume.optString("resume_status"));
            }
        });
        // the resume editor's marks: person_id -> {"basic","edus","work"}, 1 where the section is filled in
        // (basic: name, sex, birthday and mobile; edus, work: at least one record)
        r.func("person_info_busi", "getResumeCompleteInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = personOf(req);
                JSONObject resume = req.store.get("resume", "personId", pid);
                if (resume == null) {
                    return "null";
                }
                boolean basic = true;
                for (String key : new String[] { "iname", "sex", "bday", "shouji" }) {
                    basic &= resume.optString(key).trim().length() > 0;
                }
                return new JSONObject().put("basic", basic ? 1 : 0)
                        .put("edus", req.store.find("resume_edus", "personId", pid).isEmpty() ? 0 : 1)
                        .put("work", req.store.find("resume_work", "personId", pid).isEmpty() ? 0 : 1);
            }
        });
        // the status choices (resume_state_option: value, name, group): persondeal/getResumeSercet -> the
        // visibility ones [{value, name}]; persondeal/getPersonStatus person_id -> all of them, the
        // visibility ones first, then the job-seeking ones
        r.func("persondeal", "getResumeSercet", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return new JSONArray(req.store.find("resume_state_option", "group", "sercet"));
            }
        });
        r.func("persondeal", "getPersonStatus", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return new JSONArray(req.store.all("resume_state_option"));
            }
        });
        // refresh the resume: person_id -> {"status":"OK","status_desc": the new update time}
        r.func("persondeal", "refreshResume", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject resume = req.store.get("resume", "personId", personOf(req));
                if (resume == null) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "刷新失败");
                }
                resume.put("updatetime", today());
                return new JSONObject().put("status", "OK").put("status_desc", resume.optString("updatetime"));
            }
        });
        // the resume's photos and voice: {"photo":[{pp_id, pp_path_960_600, pp_path_140_140, pmc_id}],
        // "audio":[{pa_id, pa_path, pa_time, pmc_id}]}
        r.func("person_info_api", "getDefaultPhotoAudio", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = personOf(req);
                return new JSONObject().put("photo", new JSONArray(req.store.find("person_photo", "personId", pid)))
                        .put("audio", new JSONArray(req.store.find("person_audio", "personId", pid)));
            }
        });
        // the push switches: person_id -> {"210": 0 or 1, and each category's key}; addOrUpdatePushSettings
        // person_id, settingArr {key: v, ...} keeps each key -> {"code":"200","info":{"setting":{"yaps_msg_val"}}},
        // the value of "210" when it is posted, else the one the other keys were given
        final String[] PUSH_KEYS = {"210", "160", "180", "181", "190", "200", "201", "202", "250", "251"};
        r.func("yl_app_push_setting", "getPushSettingByPerson", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject set = req.store.get("push_setting", "person_id", req.param("person_id", ""));
                JSONObject out = new JSONObject();
                for (String key : PUSH_KEYS) {
                    out.put(key, set == null ? 1 : set.optInt(key, 1));
                }
                return out;
            }
        });
        r.func("yl_app_push_setting", "addOrUpdatePushSettings", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", "");
                if (pid.length() == 0) {
                    return new JSONObject().put("code", "0").put("status_desc", "设置失败");
                }
                JSONObject set = req.store.get("push_setting", "person_id", pid);
                if (set == null) {
                    set = req.store.add("push_setting", new JSONObject().put("person_id", pid), null);
                }
                JSONObject arr = req.json("settingArr");
                int v = arr.optInt("210", 1);
                for (String key : PUSH_KEYS) {
                    if (arr.has(key)) {
                        set.put(key, arr.optInt(key, 1));
                        v = arr.has("210") ? v : arr.optInt(key, 1);
                    }
                }
                return new JSONObject().put("code", "200").put("status_desc", v == 1 ? "已开启推送" : "已关闭推送")
                        .put("info", new JSONObject().put("setting", new JSONObject().put("yaps_msg_val", String.valueOf(v))));
            }
        });

        // the resume's preview: person_id (inside the posted object) -> the preview page's address (plain text)
        r.func("person_info_api", "getPreivewResumeUrl", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = personOf(req);
                return req.store.get("resume", "personId", pid) == null ? "" : "http://m.recruit.example/resume/preview_" + pid + ".htm";
            }
        });
        // the preview page: the resume's fields
        r.web("m.recruit.example", "/resume/preview_", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.path.replaceAll("^/resume/preview_", "").replaceAll("\\.htm$", "");
                JSONObject resume = req.store.get("resume", "personId", pid);
                if (resume == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>简历预览</title></head><body><h2>")
                        .append(resume.optString("iname")).append("</h2><p>").append(resume.optString("sex")).append(" ")
                        .append(resume.optString("bday")).append(" ").append(resume.optString("school")).append("</p><p>求职意向：")
                        .append(resume.optString("job")).append("</p><p>").append(resume.optString("introduce")).append("</p>");
                for (JSONObject e : req.store.find("resume_edus", "personId", pid)) {
                    sb.append("<p>").append(e.optString("startdate")).append("-").append(e.optString("stopdate")).append(" ")
                            .append(e.optString("school")).append(" ").append(e.optString("zym")).append("</p>");
                }
                for (JSONObject w : req.store.find("resume_work", "personId", pid)) {
                    sb.append("<p>").append(w.optString("startdate")).append("-").append(w.optString("enddate")).append(" ")
                            .append(w.optString("company")).append(" ").append(w.optString("job")).append("</p>");
                }
                return sb.append("</body></html>").toString();
            }
        });
        // the resume's sections: get -> [records]; insert -> "new id" (new id for insertArr), update -> "1", delete -> "1";
        // the activities, awards and student leader answer {"status":"OK"} (insert with "insert_id") and keep the
        // posted fields under the names their lists read
        section(r, "person_edus", "getPersonEduDetail", "insertPersonEduDetail", "updatePersonEduDetail", "deletePersonEduDetail", "edus", "edusId", false);
        section(r, "person_work", "getPersonWorkDetail", "insertPersonWorkDetail", "updatePersonWorkDetail", "deletePersonWorkDetail", "work", "workId", false);
        section(r, "person_cer", "getObjectList", "insertObject", "update", "deleteObj", "cer", "id", false);
        section(r, "person_project", "getPersonProjectDetail", "addPersonProject", "updatePersonProject", "deletePersonProjectDetail", "project", "person_projectId", true,
                "projectId", "person_projectId", "projectName", "person_projectName", "prjectName", "person_projectName",
                "des", "person_projectDesc", "gainDes", "person_projectGain", "startDate", "person_projectstartdate",
                "endDate", "person_projectstopdate", "bToNow", "person_projectistonow");
        section(r, "person_award", "getPersonAwardList", "addPersonAward", "updatePersonAward", "deletePersonAward", "award", "person_awardId", true,
                "awardId", "person_awardId", "awardDesc", "person_awardesc", "awardDate", "person_awardate");
        section(r, "person_studentLeader", "getPersonStudentLeaderDetail", "addPersonStudentLeader", "updatePersonStudentLeader", "deletePersonStudentLeaderDetail", "leader", "person_studengLeaderId", true,
                "leaderId", "person_studengLeaderId", "leaderName", "person_studentLeaderjob", "des", "person_studentLeaderjobdesc",
                "startDate", "person_studentLeaderstartdate", "endDate", "person_studentLeaderstopdate", "bToNow", "person_studentLeaderisshow");

        // campus talks and fairs: arr {id}
        r.func("cps_xjh", "getXjhDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject x = req.store.get("xjh", "id", req.json("arr").optString("id"));
                return x == null ? "null" : x;
            }
        });
        r.func("cps_zph", "getZphDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject x = req.store.get("zph", "id", req.json("arr").optString("id"));
                return x == null ? "null" : x;
            }
        });
        // campus talks and fairs lists: keywords, regionId, pageIndex (from 0), pageSize -> {"pageparam","data"}
        r.func("cps_xjh", "getCurrentXjhNew", campusList("xjh"));
        r.func("cps_zph", "getCurrentZph", campusList("zph"));
        // a school's talks: sid
        r.func("cps_xjh", "getXjhListBySchid", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                return pageOf(req.store.find("xjh", "sid", req.param("sid", "-")), req.intParam("pageIndex", 0), req.intParam("pageSize", 25));
            }
        });
        // the career guide's experts -> [{personid, person_iname, person_pic, good_at, person_zw, …}]
        r.func("zd_category_expert_rel", "busi_get_expert_list_person", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject p : req.store.find("person", "is_expert", "1")) {
                    out.put(new JSONObject().put("personid", p.optString("id")).put("person_iname", p.optString("iname"))
                            .put("person_pic", p.optString("pic")).put("good_at", p.optString("tradeName"))
                            .put("person_zw", p.optString("job_now")).put("person_gznum", p.optString("gznum", "5"))
                            .put("is_expert", "1").put("rel", "0").put("publish_count", "0")
                            .put("answer_count", String.valueOf(req.store.find("answer", "person_id", p.optString("id")).size()))
                            .put("fans_count", p.optString("follow_cnt", "0")).put("groups_count", p.optString("groups_join_cnt", "0")));
                }
                return out;
            }
        });

        // the comments on a career-guide answer, newest first: conditionArr {article_id (the answer),
        // page, page_size} -> {"pageparam","data":[{id,article_id,user_id,parent_id,content,ctime,agree,_person_detail}]}
        r.func("zd_ask_comment", "get_comment_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String aid = cond.optString("article_id");
                int size = cond.optInt("page_size", 10);
                List<JSONObject> list = new ArrayList<JSONObject>(req.store.find("th_comment", "article_id", aid));
                java.util.Collections.reverse(list);
                JSONArray data = new JSONArray();
                for (JSONObject c : GroupsHandler.page0(list, cond.optInt("page", 0), size)) {
                    data.put(new JSONObject().put("id", c.optString("id")).put("article_id", aid)
                            .put("user_id", c.optString("person_id")).put("parent_id", c.optString("parent_id"))
                            .put("content", c.optString("content")).put("ctime", c.optString("ctime"))
                            .put("agree", c.optString("agree", "0"))
                            .put("_person_detail", GroupsHandler.person(req.store, c.optString("person_id"))));
                }
                return GroupsHandler.paged(list.size(), size, data);
            }
        });

        // nearby companies: lng, lat, rang, tradeId, pageIndex, pageSize; rang is in metres as the
        // range list gives it (500 … 10000), the screen's own default 3 is in kilometres
        r.func("map_company", "searchMapCompany", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                double lng = parseD(req.param("lng"), 0), lat = parseD(req.param("lat"), 0);
                double rang = parseD(req.param("rang"), 3);
                rang = rang >= 100 ? rang / 1000 : rang;
                String trade = req.param("tradeId", "");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject c : req.store.all("map_company")) {
                    if (!any(trade, "1000") && !trade.equals(c.optString("tradeid"))) {
                        continue;
                    }
                    double dLat = (parseD(c.optString("latnum"), 0) - lat) * 111.0;
                    double dLng = (parseD(c.optString("Longnum"), 0) - lng) * 111.0 * Math.cos(Math.toRadians(lat));
                    if (Math.sqrt(dLat * dLat + dLng * dLng) <= rang) {
                        out.add(c);
                    }
                }
                return pageOf(out, req.intParam("pageIndex", 0), req.intParam("pageSize", 25));
            }
        });

        // the XML pages of the older job screens (uid in the address): the first row holds sums and pages
        r.page("jobs", "myapply_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.find("cmailbox", "person_id", req.param("uid", "-"))) {
                    JSONObject job = req.store.get("job", "id", a.optString("jobid"));
                    if (job != null) {
                        rows.add(new JSONObject().put("cname", job.optString("cname")).put("zwid", job.optString("id"))
                                .put("companyid", job.optString("uid")).put("zwname", job.optString("jtzw"))
                                .put("region", job.optString("regionname")).put("applaytime", a.optString("sendtime")));
                    }
                }
                return xmlPage(rows, req.intParam("page", 0));
            }
        });
        r.page("jobs", "favoriteZw_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject f : req.store.find("pfavorite", "person_id", req.param("uid", "-"))) {
                    JSONObject job = req.store.get("job", "id", f.optString("job_id"));
                    if (job != null) {
                        rows.add(new JSONObject().put("id", f.optString("pf_id")).put("cname", job.optString("cname"))
                                .put("zwid", job.optString("id")).put("companyid", job.optString("uid"))
                                .put("zwname", job.optString("jtzw")).put("region", job.optString("regionname"))
                                .put("updatetime", f.optString("addtime")));
                    }
                }
                return xmlPage(rows, req.intParam("page", 0));
            }
        });
        r.page("message", "companyLookResume_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject l : req.store.find("resume_read_logs", "personId", req.param("uid", "-"))) {
                    rows.add(new JSONObject().put("cname", l.optString("cname")).put("cxz", l.optString("companyNature"))
                            .put("companyid", l.optString("uid")).put("readDate", l.optString("readDate")).put("readNumber", "1")
                            .put("showtype", "1").put("isyinc", "1"));
                }
                return xmlPage(rows, req.intParam("page", 0));
            }
        });
        // the notices companies sent to the person (uid), newest first: sendname, sdate (the list puts
        // "发送" over its first two characters), newmail (已阅 / 未阅), boxid, zpid
        r.page("message", "mybox_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> mails = new ArrayList<JSONObject>(req.store.find("pmailbox", "person_id", req.param("uid", "-")));
                java.util.Collections.sort(mails, new java.util.Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.optString("sdate").compareTo(a.optString("sdate"));
                    }
                });
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : mails) {
                    rows.add(new JSONObject().put("sendname", m.optString("cname"))
                            .put("sdate", "发送时间:" + m.optString("sdate").replaceAll("^(.{0,10}).*", "$1"))
                            .put("newmail", "1".equals(m.optString("newmail")) ? "已阅" : "未阅")
                            .put("boxid", m.optString("id")).put("zpid", m.optString("zpId")));
                }
                return xmlPage(rows, req.intParam("page", 0));
            }
        });
        // one of the person's notices (uid, boxid): sendname, sdate, mailtext, senduid
        r.page("message", "myboxdetail_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.find("pmailbox", "id", req.param("boxid", "-"), "person_id", req.param("uid", "-"))) {
                    rows.add(new JSONObject().put("sendname", m.optString("cname")).put("sdate", m.optString("sdate"))
                            .put("mailtext", m.optString("mailtext")).put("senduid", m.optString("uid")));
                }
                return Xml.rows("data", rows);
            }
        });
        // the older search results page: regionid, seakeywords, tradeid, page -> rows of
        // zwname, cname, region, updatetime, companyid, zwid
        r.page("index", "SearchResult", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String kw = req.param("seakeywords", "");
                String region = req.param("regionid", "");
                String trade = req.param("tradeid", "");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject job : req.store.all("job")) {
                    if ((contains(job.optString("jtzw"), kw) || contains(job.optString("cname"), kw))
                            && (any(region, "100000") || job.optString("regionid").startsWith(region.trim()))
                            && (any(trade, "1000") || trade.equals(job.optString("tradeid")))) {
                        rows.add(new JSONObject().put("zwname", job.optString("jtzw")).put("cname", job.optString("cname"))
                                .put("region", job.optString("regionname")).put("updatetime", job.optString("updatetime"))
                                .put("companyid", job.optString("uid")).put("zwid", job.optString("id")));
                    }
                }
                return xmlPage(rows, req.intParam("page", 0));
            }
        });
        // the older apply: CompanyDetail, ZhoaPinDetail (job id), uid -> <status>OK</status> or a <message> why not
        r.page("index", "sendResumeWeebox", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject res = apply(req.store, req.param("uid", ""), req.param("ZhoaPinDetail", ""));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                rows.add(new JSONObject().put("status", res.optInt("code") == 200 ? "OK" : "FAIL")
                        .put("message", res.optString("status_desc")));
                return Xml.rows("data", rows);
            }
        });
        // the older save: ZhoaPinDetail (job id), uid -> <status>OK</status><status_desc>add or UPDATE</status_desc>
        r.page("index", "favoriteZw_3g", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("uid", "");
                String zwid = req.param("ZhoaPinDetail", "");
                JSONObject row = new JSONObject();
                if (pid.length() == 0 || req.store.get("job", "id", zwid) == null) {
                    row.put("status", "FAIL").put("status_desc", "收藏失败");
                } else if (!req.store.find("pfavorite", "person_id", pid, "job_id", zwid).isEmpty()) {
                    row.put("status", "OK").put("status_desc", "UPDATE");
                } else {
                    req.store.add("pfavorite", new JSONObject().put("person_id", pid).put("job_id", zwid).put("addtime", today()), "pf_id");
                    row.put("status", "OK").put("status_desc", "add");
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                rows.add(row);
                return Xml.rows("data", rows);
            }
        });
        // location=applycount / favoritecount / myboxcount -> <cnt>
        r.page("index", "personStatistics_xml", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uid = req.param("uid", "-");
                String where = req.param("location", "");
                int cnt = "applycount".equals(where) ? req.store.find("cmailbox", "person_id", uid).size()
                        : "favoritecount".equals(where) ? req.store.find("pfavorite", "person_id", uid).size()
                        : req.store.find("pmailbox", "person_id", uid).size();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                rows.add(new JSONObject().put("cnt", String.valueOf(cnt)));
                return Xml.rows("data", rows);
            }
        });
    }

    private static Handler campusList(final String kind) {
        return new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String keywords = req.param("keywords", "");
                String region = req.param("regionId", "");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject x : req.store.all(kind)) {
                    if ((contains(x.optString("title"), keywords) || contains(x.optString("sname"), keywords))
                            && (any(region, "100000") || x.optString("regionid").startsWith(region.trim()))) {
                        out.add(x);
                    }
                }
                return pageOf(out, req.intParam("pageIndex", 0), req.intParam("pageSize", 25));
            }
        };
    }

    /**
     * One application of a person to a job of the "job" records: {"code","status_desc"}, 200 applied,
     * 1 the resume is not complete yet, 0 refused ("again" true when applied before).
     */
    public static JSONObject apply(Store store, String pid, String zwid) throws Exception {
        JSONObject job = store.get("job", "id", zwid);
        if (pid.length() == 0 || job == null) {
            return new JSONObject().put("code", 0).put("status_desc", "申请失败,职位不存在");
        }
        JSONObject resume = store.get("resume", "personId", pid);
        if (resume == null || !"1".equals(resume.optString("complete"))) {
            return new JSONObject().put("code", 1).put("status_desc", "您的简历还不完整,请先完善简历再申请");
        }
        if (!store.find("cmailbox", "person_id", pid, "jobid", zwid).isEmpty()) {
            return new JSONObject().put("code", 0).put("again", true).put("status_desc", "您已经申请过该职位");
        }
        store.add("cmailbox", new JSONObject().put("person_id", pid).put("jobid", zwid).put("sendtime", today())
                .put("pstatus", "0").put("newmail", "0"), "viewId");
        return new JSONObject().put("code", 200).put("status_desc", "申请成功");
    }

    /**
     * A resume section kept as records of kind "resume_<name>" with the person's id (personId) and
     * an id of their own under idKey (the key the section's screen reads, e.g. edusId). With insertStatus the
     * insert is answered {"status":"OK","insert_id"} and update and delete {"status":"OK"}, as those sections'
     * screens read them. names: pairs of a posted field name and the name the section's list reads it under.
     */
    private static void section(Registry r, String op, String get, String insert, String update, String delete, String name,
            final String idKey, final boolean insertStatus, final String... names) {
        final String kind = "resume_" + name;
        r.func(op, get, new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = req.store.find(kind, "personId", personOf(req));
                return rows.isEmpty() ? "null" : new JSONArray(rows);
            }
        });
        r.func(op, insert, new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = fields(req, names);
                p.remove(idKey);
                if (p.optString("personId").length() == 0) {
                    p.put("personId", personOf(req));
                }
                String id = req.store.add(kind, p, idKey).optString(idKey);
                if (insertStatus) {
                    return new JSONObject().put("status", "OK").put("insert_id", id);
                }
                // the certificates' insertArr form is answered with the bare id, which its caller keeps as it is
                return req.param("insertArr") != null ? id : "\"" + id + "\"";
            }
        });
        r.func(op, update, new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = fields(req, names);
                // the certificates' form: updateArr [{columnName, columnValue}] and where "id='…'"
                JSONArray cols = req.jsonArray("updateArr");
                for (int i = 0; i < cols.length(); i++) {
                    p.put(cols.getJSONObject(i).optString("columnName"), cols.getJSONObject(i).optString("columnValue"));
                }
                p.remove("updateArr");
                String where = p.optString("where");
                p.remove("where");
                p.remove("conditionArray");
                JSONObject row = req.store.get(kind, idKey, where.startsWith("id=") ? where.substring(3).replace("'", "").trim()
                        : p.optString(idKey));
                if (row == null) {
                    return "null";
                }
                for (Iterator<String> it = p.keys(); it.hasNext();) {
                    String key = it.next();
                    row.put(key, p.get(key));
                }
                return insertStatus ? new JSONObject().put("status", "OK") : "1";
            }
        });
        // the id under idKey (in array or param), or a where "id=…"
        r.func(op, delete, new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject p = fields(req, names);
                int n = 0;
                if (p.optString(idKey).length() > 0) {
                    n += req.store.remove(kind, idKey, p.optString(idKey));
                }
                String where = p.optString("where", req.param("where", ""));
                if (where.startsWith("id=")) {
                    n += req.store.remove(kind, idKey, where.substring(3).replace("'", "").trim());
                }
                if (n == 0) {
                    return "null";
                }
                return insertStatus ? new JSONObject().put("status", "OK") : "1";
            }
        });
    }

    /** The fields a section call posts, each pair of names (posted, kept) renamed to the name it is kept under. */
    private static JSONObject fields(Request req, String... names) throws Exception {
        JSONObject p = fields(req);
        for (int i = 0; i + 1 < names.length; i += 2) {
            if (p.has(names[i])) {
                p.put(names[i + 1], p.remove(names[i]));
            }
        }
        return p;
    }

    /** The fields a section call posts: in param, array or the form itself. */
    private static JSONObject fields(Request req) throws Exception {
        JSONObject p = req.json("param");
        if (p.length() == 0) {
            p = req.json("array");
        }
        if (p.length() == 0) {
            p = req.json("insertArr");
        }
        if (p.length() == 0) {
            p = new JSONObject(req.form);
        }
        return p;
    }

    private static String personOf(Request req) throws Exception {
        JSONObject p = fields(req);
        String pid = p.optString("personId", p.optString("uid", p.optString("person_id", "")));
        if (pid.length() == 0) {
            pid = req.param("personId", req.param("person_id", req.param("uid", "")));
        }
        // the certificates' list asks by a query whose where names uid='…'
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("uid='([^']*)'").matcher(req.param("sql", ""));
        if (pid.length() == 0 && m.find()) {
            pid = m.group(1);
        }
        return pid;
    }

    private static JSONObject pageOf(List<JSONObject> rows, int page, int size) throws Exception {
        if (size < 1) {
            size = 20;
        }
        int pages = (rows.size() + size - 1) / size;
        return new JSONObject().put("pageparam", new JSONObject().put("pages", String.valueOf(pages)).put("sums", String.valueOf(rows.size())))
                .put("data", Store.page(rows, page + 1, size));
    }

    private static String xmlPage(List<JSONObject> rows, int page) throws Exception {
        int size = 20;
        List<JSONObject> out = new ArrayList<JSONObject>();
        out.add(new JSONObject().put("sums", String.valueOf(rows.size())).put("pages", String.valueOf((rows.size() + size - 1) / size)));
        JSONArray one = Store.page(rows, page + 1, size);
        for (int i = 0; i < one.length(); i++) {
            out.add(one.getJSONObject(i));
        }
        return Xml.rows("data", out);
    }

    /**
     * The search conditions besides key word and region: tradeid (an industry of the app's table, "1000"
     * any; a top industry such as "200" takes its own ones, "201" …), and queryItemArr's eduId, salary
     * (publish_money_value), jobtypes, gznum (work years; rctypes "0" is any) and itime_num (days).
     */
    public static boolean fits(JSONObject job, String tradeid, JSONObject q) {
        String trade = tradeid == null ? "" : tradeid.trim();
        String own = job.optString("tradeid");
        if (!any(trade, "1000") && !trade.equals(own)
                && !(trade.endsWith("00") && own.length() == trade.length() && own.startsWith(trade.substring(0, trade.length() - 2)))) {
            return false;
        }
        if (!match(job, "eduId", q) || !match(job, "salary", q) || !match(job, "jobtypes", q) || !match(job, "gznum", q)) {
            return false;
        }
        String days = q.optString("itime_num");
        return any(days, "0") || job.optInt("days_ago") <= parse(days, Integer.MAX_VALUE);
    }

    private static boolean match(JSONObject job, String key, JSONObject q) {
        String want = q.optString(key);
        return any(want, "0") || want.equals(job.optString(key));
    }

    /** No condition: empty (the app sends " " when its region table has no row) or the "all" value. */
    private static boolean any(String v, String all) {
        return v == null || v.trim().length() == 0 || all.equals(v.trim());
    }

    private static boolean contains(String s, String part) {
        return part == null || part.length() == 0 || s.toLowerCase().contains(part.toLowerCase());
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double parseD(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
