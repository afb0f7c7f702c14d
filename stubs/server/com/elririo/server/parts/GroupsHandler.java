/*
 * Stands in for the API server's groups, topics, personal centre and question-and-answer calls:
 * groups and their members, the topics (articles) posted in them with comments, likes and
 * favourites, a person's centre and tags, and the questions put to experts with their answers.
 * Records: group, group_member (code 10 owner, 11 member, 199 waiting), group_article, article_like,
 * article_favorite, group_invite, platform_tag, person_tag, person_photo, person_audio, question,
 * answer, exam_question, exam_answer (data_groups.json); persons (data.json), comments (th_comment), follows (person_follow),
 * shares (user_share), salary posts (gxs_article, read by the older salary post page), jobs (job, map_company)
 * and the push log (push_msg: invitations 201 and join requests 202 are the group messages) as the other parts
 * keep them. Comments are added by salarycheck_all/addComment, pictures by
 * upload/addimg and follows by zd_person_follow_rel (StartHandler, ScreensHandler).
 */
package com.elririo.server.parts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsHandler implements Part {

    static final String OWNER = "10", MEMBER = "11", WAITING = "199", NONE = "200";

    @Override
    public void register(Registry r) {
        registerGroups(r);
        registerTopics(r);
        registerCentre(r);
        registerQuestions(r);
    }

    // ------------------------------------------------------------------ groups

    private void registerGroups(Registry r) {
        // my groups: {"pageparam":{pages,sums},"data":{"group_cnt","group_list":[…]}}
        r.func("groups_busi", "getMyGroupsTrend", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("user_id", req.personId());
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject g : req.store.all("group")) {
                    String code = code(req.store, g.optString("group_id"), me);
                    if (OWNER.equals(code) || MEMBER.equals(code)) {
                        mine.add(g);
                    }
                }
                JSONObject cond = req.json("conditionArr");
                JSONArray list = new JSONArray();
                for (Object o : page0(mine, cond.optInt("page", 0), cond.optInt("page_size", 10))) {
                    JSONObject g = (JSONObject) o;
                    JSONObject item = groupFields(req.store, g);
                    JSONArray arts = new JSONArray();
                    List<JSONObject> ga = articlesOf(req.store, g.optString("group_id"));
                    if (!ga.isEmpty()) {
                        JSONObject a = ga.get(0);
                        JSONArray comments = new JSONArray();
                        for (JSONObject c : req.store.find("th_comment", "article_id", a.optString("article_id"))) {
                            comments.put(new JSONObject().put("_person_detail", person(req.store, c.optString("person_id"))));
                        }
                        arts.put(new JSONObject().put("title", a.optString("title"))
                                .put("_person_detail", person(req.store, a.optString("person_id"))).put("_comment", comments));
                    }
                    item.put("_article", arts);
                    item.put("_dynamic_cnt", "");
                    list.put(item);
                }
                int others = req.store.all("group").size() - mine.size();
                return paged(mine.size(), cond.optInt("page_size", 10),
                        new JSONObject().put("group_cnt", String.valueOf(others)).put("group_list", list));
            }
        });
        // recommended groups (those I am not in) and the search by name or tag (kw, user_id, and page and
        // page_size in conditionArr or beside them): {"pageparam","data":[{group fields…,"person_iname" (the owner),"idatetime",
        // "group_person_rel":{"code"},"_article_list":[…]}]}
        Handler recommend = new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String kw = req.param("kw", "").trim();
                String me = req.param("user_id", req.param("person_id", req.personId()));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject g : req.store.all("group")) {
                    String code = code(req.store, g.optString("group_id"), me);
                    if (kw.length() > 0) {
                        if (g.optString("group_name").contains(kw) || g.optString("group_tag_names").contains(kw)
                                || g.optString("group_intro").contains(kw)) {
                            rows.add(g);
                        }
                    } else if (!OWNER.equals(code) && !MEMBER.equals(code)) {
                        rows.add(g);
                    }
                }
                JSONObject cond = req.json("conditionArr");
                int size = cond.optInt("page_size", req.intParam("page_size", 10));
                JSONArray data = new JSONArray();
                for (Object o : page0(rows, cond.optInt("page", req.intParam("page", 0)), size)) {
                    JSONObject g = (JSONObject) o;
                    JSONObject item = groupFields(req.store, g);
                    item.put("group_person_rel", new JSONObject().put("code", code(req.store, g.optString("group_id"), me)));
                    item.put("person_iname", person(req.store, g.optString("group_person_id")).optString("person_iname"))
                            .put("idatetime", g.optString("idatetime"));
                    JSONArray arts = new JSONArray();
                    for (JSONObject a : articlesOf(req.store, g.optString("group_id"))) {
                        arts.put(new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title")));
                        if (arts.length() == 2) {
                            break;
                        }
                    }
                    item.put("_article_list", arts);
                    data.put(item);
                }
                return paged(rows.size(), size, data);
            }
        };
        r.func("groups", "busi_getY1001RecommendGroup", recommend);
        r.func("groups", "busi_searchGroup", recommend);
        r.func("groups", "busi_recommendGroup", recommend);

        // join: a public group takes the person in ({"status":"OK","code":"100"}), a private one
        // keeps the request waiting for the owner ({"status":"OK","code":"200"})
        r.func("groups_person", "doRequestJoin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String pid = req.param("request_person_id", req.personId());
                JSONObject g = req.store.get("group", "group_id", gid);
                if (g == null || pid.length() == 0) {
                    return status("FAIL", "400", "社群不存在");
                }
                String code = code(req.store, gid, pid);
                if (OWNER.equals(code) || MEMBER.equals(code)) {
                    return status("FAIL", "300", "您已经是该社群成员了");
                }
                if (WAITING.equals(code)) {
                    return status("OK", "200", "申请已提交，请等待社长审核");
                }
                boolean invited = !req.store.find("group_invite", "group_id", gid, "person_id", pid).isEmpty();
                boolean open = "100".equals(g.optString("group_open_status")) || invited;
                String reason = req.json("insertArr").optString("reason");
                req.store.add("group_member", new JSONObject().put("group_id", gid).put("person_id", pid)
                        .put("code", open ? MEMBER : WAITING).put("reason", reason), null);
                if (!open) {
                    groupRequest(req.store, "202", g, pid, g.optString("group_person_id"), reason);
                }
                return open ? status("OK", "100", "加入成功") : status("OK", "200", "申请已提交，请等待社长审核");
            }
        });
        // how many more groups the person may create: {"remainCnt":n}
        r.func("groups", "busi_getGroupCnt", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", req.personId());
                int created = req.store.find("group", "group_person_id", pid).size();
                return new JSONObject().put("remainCnt", Math.max(0, LIMIT - created));
            }
        });
        // {"status":"OK","code":"200","info":{"group":{…}}}; a refusal {"status":"FAIL","code":"1","status_desc"}
        r.func("groups", "createGroup", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("user_id", req.personId());
                JSONObject info = req.json("groupInfoArr");
                String name = info.optString("group_name").trim();
                if (pid.length() == 0 || name.length() == 0) {
                    return status("FAIL", "1", "社群名称不能为空");
                }
                if (req.store.find("group", "group_person_id", pid).size() >= LIMIT) {
                    return status("FAIL", "1", "您创建的社群已经达到上限");
                }
                String gid = req.store.newId();
                JSONObject g = new JSONObject().put("group_id", gid).put("group_person_id", pid)
                        .put("group_name", name).put("group_intro", info.optString("group_intro"))
                        .put("group_pic", info.optString("group_pic"))
                        .put("group_open_status", String.valueOf(info.optInt("open_status", 100)))
                        .put("group_tag_names", info.optString("tag_names")).put("group_number", "8" + gid)
                        .put("group_audit_status", "1").put("group_member_cnt_limit", "500")
                        .put("gs_member_invite", "100").put("gs_topic_publish", "100").put("idatetime", now());
                req.store.add("group", g, null);
                req.store.add("group_member", new JSONObject().put("group_id", gid).put("person_id", pid).put("code", OWNER), null);
                return status("OK", "200", "创建成功").put("info",
                        new JSONObject().put("group", groupInfo(req.store, g, pid)));
            }
        });
        // a group's details: {"status":"OK",group fields…} read by AnalyJsonUtil.GetGroupInfo
        r.func("groups", "getGroupInfoById", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                JSONObject g = req.store.get("group", "group_id", gid);
                if (g == null) {
                    return new JSONObject().put("status", "FAIL");
                }
                return groupInfo(req.store, g, req.param("user_id", req.personId())).put("status", "OK");
            }
        });
        // owner edits name, intro, tags, open status or picture: updateArr holds the new values
        r.func("groups", "updateGroup", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject g = req.store.get("group", "group_id", req.param("group_id", ""));
                String pid = req.param("user_id", req.param("person_id", req.personId()));
                if (g == null || !g.optString("group_person_id").equals(pid)) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "只有社长可以修改社群信息");
                }
                JSONObject up = req.json("updateArr");
                for (String k : new String[] { "group_name", "group_intro", "group_pic", "group_tag_names" }) {
                    if (up.has(k)) {
                        g.put(k, up.optString(k));
                    }
                }
                if (up.has("tag_names")) {
                    g.put("group_tag_names", up.optString("tag_names"));
                }
                if (up.has("open_status")) {
                    g.put("group_open_status", up.optString("open_status"));
                }
                return new JSONObject().put("status", "OK").put("code", "200");
            }
        });
        // who may join, post and invite (1 the owner only or by request, 3 the chosen members or by
        // invitation, 100 everyone): {"group_open_status","gs_topic_publish","gs_member_invite",
        // "_topic_publish_list":[person ids],"_member_invite_list":[person ids]}
        r.func("groups", "busi_getGroupPermission", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject g = req.store.get("group", "group_id", firstOf(req, "group_id"));
                if (g == null) {
                    return new JSONObject().put("status", "FAIL");
                }
                return new JSONObject().put("status", "OK").put("group_open_status", g.optString("group_open_status"))
                        .put("gs_topic_publish", g.optString("gs_topic_publish", "100"))
                        .put("gs_member_invite", g.optString("gs_member_invite", "100"))
                        .put("_topic_publish_list", g.optJSONArray("topic_publish_list") == null ? new JSONArray()
                                : g.optJSONArray("topic_publish_list"))
                        .put("_member_invite_list", g.optJSONArray("member_invite_list") == null ? new JSONArray()
                                : g.optJSONArray("member_invite_list"));
            }
        });
        r.func("groups", "busi_settingGroupStatusAndPermission", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject g = req.store.get("group", "group_id", req.param("group_id", ""));
                String pid = req.param("person_id", req.personId());
                if (g == null || !g.optString("group_person_id").equals(pid)) {
                    return new JSONObject().put("code", "403").put("status_desc", "只有社长可以设置权限");
                }
                JSONObject set = req.json("settingArr");
                g.put("group_open_status", set.optString("group_open_status", g.optString("group_open_status")));
                g.put("gs_topic_publish", set.optString("gs_topic_publish", "100"));
                g.put("gs_member_invite", set.optString("gs_member_invite", "100"));
                g.put("topic_publish_list", set.optJSONArray("topic_publish") == null ? new JSONArray() : set.optJSONArray("topic_publish"));
                g.put("member_invite_list", set.optJSONArray("member_invite") == null ? new JSONArray() : set.optJSONArray("member_invite"));
                return new JSONObject().put("code", "200").put("status", "OK").put("status_desc", "设置成功");
            }
        });
        // the groups of mine another person may be invited into: {"data":[{group_id,group_name,group_pic,is_invite}]}
        r.func("groups", "busi_getCanInviteGroup", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("person_id", req.personId());
                String other = req.json("conditionArr").optString("visiter_id");
                JSONArray data = new JSONArray();
                for (JSONObject g : req.store.all("group")) {
                    String gid = g.optString("group_id");
                    String mine = code(req.store, gid, me);
                    if ((OWNER.equals(mine) || MEMBER.equals(mine)) && !OWNER.equals(code(req.store, gid, other))
                            && !MEMBER.equals(code(req.store, gid, other))) {
                        boolean invited = !req.store.find("group_invite", "group_id", gid, "person_id", other).isEmpty();
                        data.put(new JSONObject().put("group_id", gid).put("group_name", g.optString("group_name"))
                                .put("group_person_id", g.optString("group_person_id")).put("group_pic", g.optString("group_pic"))
                                .put("is_grouper", OWNER.equals(mine) ? "1" : "0").put("is_invite", invited ? "1" : "0"));
                    }
                }
                return new JSONObject().put("data", data);
            }
        });
        // invite a person into a group: {"status":"OK"} or {"status":"FAIL","status_desc"}
        r.func("groups_person", "doRequestInvite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String inviter = req.param("request_person_id", req.personId());
                String invitee = req.param("respone_person_id", "");
                if (req.store.get("group", "group_id", gid) == null || invitee.length() == 0) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "邀请失败");
                }
                String code = code(req.store, gid, invitee);
                if (OWNER.equals(code) || MEMBER.equals(code)) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "对方已经是社群成员了");
                }
                if (req.store.find("group_invite", "group_id", gid, "person_id", invitee).isEmpty()) {
                    req.store.add("group_invite", new JSONObject().put("group_id", gid).put("person_id", invitee)
                            .put("inviter_id", inviter).put("ctime", now()), null);
                    groupRequest(req.store, "201", req.store.get("group", "group_id", gid), inviter, invitee, "");
                }
                return new JSONObject().put("status", "OK");
            }
        });
        // a group's members, the owner first: {"pageparam","data":[{"group_id","group_person_detail":{personId,…,
        // "expert_detail":{is_expert,good_at},"count_list":{…}}}]}
        r.func("groups_person", "getGroupMember", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                JSONObject cond = req.json("conditionArr");
                String me = cond.optString("re_person_rel", req.personId());
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.find("group_member", "group_id", gid)) {
                    if (OWNER.equals(m.optString("code"))) {
                        rows.add(0, m);
                    } else if (MEMBER.equals(m.optString("code"))) {
                        rows.add(m);
                    }
                }
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject m : page0(rows, cond.optInt("page", 0), size)) {
                    String pid = m.optString("person_id");
                    JSONObject p = req.store.get("person", "id", pid);
                    JSONObject d = person(req.store, pid);
                    d.put("person_sex", p == null ? "" : p.optString("sex"))
                            .put("person_signature", p == null ? "" : p.optString("signature"))
                            .put("person_company", p == null ? "" : p.optString("company"))
                            .put("person_gznum", p == null ? "" : p.optString("gznum"))
                            .put("trade_job_desc", p == null ? "" : p.optString("tradeName"))
                            .put("person_age", "")
                            .put("rel", req.store.find("person_follow", "uid", me, "follow_uid", pid).isEmpty() ? "0" : "1")
                            .put("expert_detail", new JSONObject().put("is_expert", p == null ? "0" : p.optString("is_expert"))
                                    .put("good_at", ""))
                            .put("count_list", new JSONObject()
                                    .put("fans_count", String.valueOf(req.store.find("person_follow", "follow_uid", pid).size()))
                                    .put("follow_count", String.valueOf(req.store.find("person_follow", "uid", pid).size()))
                                    .put("publish_count", String.valueOf(req.store.find("user_share", "own_id", pid).size()))
                                    .put("answer_count", String.valueOf(req.store.find("answer", "person_id", pid).size()))
                                    .put("groups_count", "0").put("question_count",
                                            String.valueOf(req.store.find("question", "person_id", pid).size()))
                                    .put("letter_count", "0"));
                    data.put(new JSONObject().put("group_id", gid).put("code", m.optString("code"))
                            .put("group_person_detail", d));
                }
                return paged(rows.size(), size, data);
            }
        });
        // leave a group: {"code":"200","status":"OK"}
        r.func("groups_person", "doRequestQuit", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String pid = req.param("request_person_id", req.personId());
                if (OWNER.equals(code(req.store, gid, pid))) {
                    return status("FAIL", "300", "社长不能退出自己的社群");
                }
                for (JSONObject m : req.store.find("group_member", "group_id", gid, "person_id", pid)) {
                    req.store.all("group_member").remove(m);
                }
                return status("OK", "200", "退出成功");
            }
        });
        // the owner takes a member off the group (group_id, request_person_id the owner,
        // respone_person_id the member): {"code":"200","status":"OK"}
        r.func("groups_person", "doRequestRemove", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String owner = req.param("request_person_id", req.personId());
                String pid = req.param("respone_person_id", "");
                if (!OWNER.equals(code(req.store, gid, owner))) {
                    return status("FAIL", "403", "只有社长可以移除成员");
                }
                if (OWNER.equals(code(req.store, gid, pid))) {
                    return status("FAIL", "300", "社长不能移除自己");
                }
                if (!MEMBER.equals(code(req.store, gid, pid))) {
                    return status("FAIL", "404", "该成员不在社群中");
                }
                for (JSONObject m : req.store.find("group_member", "group_id", gid, "person_id", pid)) {
                    req.store.all("group_member").remove(m);
                }
                return status("OK", "200", "移除成功");
            }
        });
        // the person's groups, those created and those joined (busi_getMyGroups), or only one kind:
        // user_id, conditionArr {page (from 0), page_size}: {"pageparam","data":[{group fields…,
        // "_person_detail","_article_list":[its two newest topics]}]}
        r.func("groups", "busi_getMyGroups", myGroups(OWNER, MEMBER));
        r.func("groups", "busi_getUserGroupListCreated", myGroups(OWNER));
        r.func("groups", "busi_getUserGroupListJoined", myGroups(MEMBER));
        // a group's share link: {"status":"OK","link_url"}
        r.func("groups", "busi_getGroupShareLink", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                if (req.store.get("group", "group_id", gid) == null) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "社群不存在");
                }
                return new JSONObject().put("status", "OK").put("link_url",
                        "http://m.jobsite.example/group/" + gid + ".htm?p_id=" + req.param("person_id", req.personId()));
            }
        });
        // the person's followers to invite into a group: person_id, group_id, conditionArr {page (from 0),
        // page_size}: {"pageparam","data":{"current_limit","datalist":[{person_id,person_iname,person_pic,
        // person_zw,trade_job_desc,_is_invite (1 invited already)}]}}
        r.func("groups", "busi_getFollowList2", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("person_id", req.personId());
                String gid = req.param("group_id", "");
                List<JSONObject> fans = req.store.find("person_follow", "follow_uid", me);
                JSONObject cond = req.json("conditionArr");
                int page = cond.optInt("page", 0), size = cond.optInt("page_size", 10);
                JSONArray list = new JSONArray();
                for (JSONObject f : page0(fans, page, size)) {
                    String pid = f.optString("uid");
                    JSONObject p = req.store.get("person", "id", pid);
                    boolean invited = !req.store.find("group_invite", "group_id", gid, "person_id", pid).isEmpty();
                    list.put(new JSONObject().put("person_id", pid).put("person_iname", p == null ? "" : p.optString("iname"))
                            .put("person_pic", p == null ? "" : p.optString("pic"))
                            .put("person_zw", p == null ? "" : p.optString("job_now"))
                            .put("trade_job_desc", p == null ? "" : p.optString("tradeName"))
                            .put("_is_invite", invited ? "1" : "0"));
                }
                return paged(fans.size(), size, new JSONObject()
                        .put("current_limit", String.valueOf(page * size + list.length())).put("datalist", list));
            }
        });
        // the group messages: the invitations (push_msg 201) and join requests (push_msg 202) with their
        // answers, those the person received (type "me") or sent (type "my"), newest first; user_id,
        // group_id ("" all), conditionArr {page (from 0), page_size}: {"pageparam","data":[{logs_id,
        // logs_request_type (10 invitation, 60 request),logs_respone_result_status,…,"_group_info_",
        // "_request_person_info_","_respone_person_info_"}]}
        r.func("groups", "busi_getGroupsPersonLogs", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("user_id", req.personId());
                boolean sent = "my".equals(req.param("type", "me"));
                String gid = req.param("group_id", "");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.find("push_msg", "group_id", gid)) {
                    String type = m.optString("msg_type");
                    if (("201".equals(type) || "202".equals(type)) && me.length() > 0
                            && me.equals(m.optString(sent ? "person_id" : "to_pid"))) {
                        rows.add(m);
                    }
                }
                Collections.sort(rows, StartHandler.newestFirst("idatetime"));
                JSONObject cond = req.json("conditionArr");
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject m : page0(rows, cond.optInt("page", 0), size)) {
                    data.put(groupLog(req.store, m, sent));
                }
                return paged(rows.size(), size, data);
            }
        });
    }

    // ------------------------------------------------------------------ topics

    private void registerTopics(Registry r) {
        // a group's home: {"pageparam","data":{"group":{…,"code"},"top_article":[…],"article":[…]}}
        r.func("groups_busi", "getGroupsArticleTrend", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String me = req.json("searchArr").optString("login_person_id", req.personId());
                JSONObject g = req.store.get("group", "group_id", gid);
                if (g == null) {
                    return new JSONObject().put("pageparam", new JSONObject().put("pages", 0).put("sums", 0));
                }
                JSONObject cond = req.json("conditionArr");
                int size = cond.optInt("page_size", 10);
                List<JSONObject> arts = articlesOf(req.store, gid);
                JSONArray article = new JSONArray();
                for (Object o : page0(arts, cond.optInt("page", 0), size)) {
                    article.put(articleItem(req.store, (JSONObject) o));
                }
                JSONArray top = new JSONArray();
                if (cond.optInt("get_top_article", 0) == 1) {
                    for (JSONObject a : arts) {
                        if ("1".equals(a.optString("is_top"))) {
                            top.put(new JSONObject().put("article_id", a.optString("article_id"))
                                    .put("title", a.optString("title")).put("summary", summary(a))
                                    .put("_person_detail", person(req.store, a.optString("person_id"))));
                        }
                    }
                }
                JSONObject data = new JSONObject().put("group", groupInfo(req.store, g, me)).put("article", article);
                if (top.length() > 0) {
                    data.put("top_article", top);
                }
                JSONObject out = new JSONObject();
                // the group's page shows its details even while it has no topics
                out.put("pageparam", new JSONObject().put("pages", Math.max(1, pages(arts.size(), size)))
                        .put("sums", arts.size()));
                return out.put("data", data);
            }
        });
        // post a topic: {"code":"200","status":"OK"}
        r.func("groups", "addArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String pid = req.param("person_id", req.personId());
                JSONObject ins = req.json("insertArr");
                String code = code(req.store, gid, pid);
                if (req.store.get("group", "group_id", gid) == null || !(OWNER.equals(code) || MEMBER.equals(code))) {
                    return new JSONObject().put("code", "300").put("status", "FAIL").put("status_desc", "加入社群后才能发表");
                }
                JSONObject base = ins.optJSONObject("base") == null ? new JSONObject() : ins.optJSONObject("base");
                JSONObject body = ins.optJSONObject("content") == null ? new JSONObject() : ins.optJSONObject("content");
                String title = base.optString("title").trim();
                if (title.length() == 0) {
                    return new JSONObject().put("code", "300").put("status", "FAIL").put("status_desc", "标题不能为空");
                }
                JSONObject a = new JSONObject().put("article_id", req.store.newId()).put("group_id", gid)
                        .put("person_id", pid).put("title", title)
                        .put("content", body.optString("content")).put("thumb", base.optString("thumb")).put("ctime", now())
                        .put("v_cnt", 0).put("like_cnt", 0).put("is_top", "0");
                req.store.add("group_article", a, null);
                return new JSONObject().put("code", "200").put("status", "OK").put("article_id", a.optString("article_id"));
            }
        });
        // delete one's own topic (or the owner any topic of the group): {"code":"200"}
        r.func("groups", "deleteArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("article_id", "");
                String pid = req.param("person_id", req.personId());
                JSONObject a = req.store.get("group_article", "article_id", aid);
                if (a == null) {
                    return new JSONObject().put("code", "404").put("status_desc", "帖子不存在");
                }
                if (!a.optString("person_id").equals(pid) && !OWNER.equals(code(req.store, a.optString("group_id"), pid))) {
                    return new JSONObject().put("code", "403").put("status_desc", "只能删除自己的帖子");
                }
                req.store.remove("group_article", "article_id", aid);
                req.store.remove("th_comment", "article_id", aid);
                return new JSONObject().put("code", "200").put("status", "OK");
            }
        });
        // a group's topics for the owner to pin: {"pageparam","data":[{article_id,title,_is_top,ctime_date}]}
        r.func("salarycheck_all_busi", "getGroupArticleList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> arts = articlesOf(req.store, req.param("group_id", ""));
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject a : page0(arts, cond.optInt("page", 0), size)) {
                    data.put(new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title"))
                            .put("_is_top", "1".equals(a.optString("is_top")) ? "1" : "0")
                            .put("ctime_date", a.optString("ctime")));
                }
                return paged(arts.size(), size, data);
            }
        });
        // the owner pins the chosen topics (article_id "a,b"; none unpins all): {"status":"OK"}
        r.func("salarycheck_all_busi", "setTopArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                JSONObject g = req.store.get("group", "group_id", gid);
                if (g == null || !g.optString("group_person_id").equals(req.param("person_id", req.personId()))) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "只有社长可以置顶");
                }
                List<String> ids = java.util.Arrays.asList(req.param("article_id", "").split(","));
                for (JSONObject a : articlesOf(req.store, gid)) {
                    a.put("is_top", ids.contains(a.optString("article_id")) ? "1" : "0");
                }
                return new JSONObject().put("status", "OK").put("status_desc", "置顶成功");
            }
        });
        // search a group's topics: {"data":[{article_id,title,thumb,v_cnt,c_cnt,like_cnt,ctime,summary,…}]}
        r.func("groups", "getGroupArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String kw = cond.optString("keywords").trim();
                String gid = cond.optString("group_id", req.param("group_id", ""));
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject a : articlesOf(req.store, gid)) {
                    if (kw.length() == 0 || a.optString("title").contains(kw) || a.optString("content").contains(kw)) {
                        found.add(a);
                    }
                }
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject a : page0(found, cond.optInt("page", 0), size)) {
                    JSONArray cl = new JSONArray();
                    for (JSONObject c : comments(req.store, a)) {
                        cl.put(new JSONObject().put("ctime", c.optString("ctime")).put("content_2", c.optString("content"))
                                .put("_person_detail", person(req.store, c.optString("person_id"))));
                    }
                    {
                        data.put(new JSONObject().put("content", a.optString("content"))
                                .put("_person_detail", person(req.store, a.optString("person_id"))).put("_comment_list", cl)
                                .put("sysUpdatetime", a.optString("ctime")).put("last_comment_time", a.optString("ctime")).put("article_id", a.optString("article_id"))
                                .put("cat_id", a.optString("group_id")).put("qi_id", a.optString("group_id"))
                                .put("own_id", a.optString("person_id")).put("title", a.optString("title"))
                                .put("thumb", a.optString("thumb")).put("utime", a.optString("ctime")).put("status", "1")
                                .put("v_cnt", a.optString("v_cnt")).put("c_cnt", String.valueOf(comments(req.store, a).size()))
                                .put("like_cnt", a.optString("like_cnt")).put("itime", seconds(a.optString("ctime")))
                                .put("ctime", a.optString("ctime")).put("summary", summary(a)).put("media", "")
                                .put("ctime_date", a.optString("ctime")));
                    }
                }
                return paged(found.size(), size, data);
            }
        });
        // an article of any kind (art_id): {"data":{title,content,ctime,v_cnt,c_cnt,like_cnt,thumb,summary,_is_favorite,
        // person_detail and _person_detail (its author), reco_position (when conditionArr's get_zhiwei_flag is 1)}};
        // a salary post (article_id, the older salary post page): the same fields at the top level, {} if none
        r.func("salarycheck_all", "getArtContent", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                if (req.param("art_id") == null && req.param("article_id") != null) {
                    return salaryPost(req.store, req.param("article_id"));
                }
                JSONObject a = ArticlesHandler.article(req.store, req.param("art_id", ""));
                JSONObject cond = req.json("conditionArr");
                if (a == null) {
                    return new JSONObject().put("data", new JSONObject());
                }
                if (cond.optInt("change_v_cnt", 0) == 1) {
                    a.put("v_cnt", a.optInt("v_cnt", 0) + 1);
                }
                String me = cond.optString("person_id", req.personId());
                JSONObject p = person(req.store, a.optString("person_id", a.optString("own_id")));
                p.put("person_id", p.optString("personId"));
                JSONObject data = new JSONObject().put("article_id", a.optString("article_id"))
                        .put("title", a.optString("title")).put("content", a.optString("content"))
                        .put("ctime", seconds(a.optString("ctime"))).put("v_cnt", a.optString("v_cnt"))
                        .put("c_cnt", String.valueOf(comments(req.store, a).size())).put("like_cnt", a.optString("like_cnt"))
                        .put("thumb", a.optString("thumb")).put("summary", summary(a))
                        .put("_is_favorite", req.store.find("article_favorite", "article_id", a.optString("article_id"),
                                "person_id", me).isEmpty() || me.length() == 0 ? "0" : "1")
                        .put("person_detail", p).put("_person_detail", p).put("other_article", new JSONArray());
                if (cond.optInt("get_zhiwei_flag", 0) == 1) {
                    data.put("reco_position", recoPositions(req.store, a));
                }
                return new JSONObject().put("status", "OK").put("data", data);
            }
        });
        // the older shell's first tab: user_id, conditionArr {page, page_size}, searchArr {searchtype ("" all,
        // "group", "follower" the experts one follows)}: the groups the person joined, the one with the newest
        // topic first, {"pageparam","data":[{id,type (the group's open status),group_name,group_tag_names,
        // group_pic,group_person_id,group:{…},article:[its topics, newest first, each with _comment_list]}]};
        // for "" and "follower" also the experts the person follows, as type "2" rows {id (the expert),
        // group_name,group_tag_names (the expert's trade),group_pic,person_detail,article:[the expert's shares,
        // newest first]}; "" mixes both, the row with the newest post first
        r.func("groups_newsfeed", "getGroupsNewsFeed", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                final String me = req.param("user_id", req.personId());
                JSONObject cond = req.json("conditionArr");
                final List<JSONObject> feed = new ArrayList<JSONObject>();
                String type = req.json("searchArr").optString("searchtype");
                if (!"follower".equals(type)) {
                    for (JSONObject g : req.store.all("group")) {
                        String code = code(req.store, g.optString("group_id"), me);
                        if ((OWNER.equals(code) || MEMBER.equals(code)) && !articlesOf(req.store, g.optString("group_id")).isEmpty()) {
                            feed.add(g);
                        }
                    }
                }
                if (!"group".equals(type)) {
                    for (JSONObject f : req.store.find("person_follow", "uid", me)) {
                        JSONObject p = req.store.get("person", "id", f.optString("follow_uid"));
                        if (p != null && "1".equals(p.optString("is_expert"))) {
                            feed.add(p);
                        }
                    }
                }
                final Store store = req.store;
                Collections.sort(feed, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        try {
                            return Long.valueOf(newest(store, b)).compareTo(newest(store, a));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject g : page0(feed, cond.optInt("page", 0), size)) {
                    if (!g.has("group_id")) {
                        data.put(expertRow(req.store, g, me));
                        continue;
                    }
                    JSONArray arts = new JSONArray();
                    for (JSONObject a : articlesOf(req.store, g.optString("group_id"))) {
                        List<JSONObject> cs = new ArrayList<JSONObject>(comments(req.store, a));
                        Collections.reverse(cs);
                        JSONArray cl = new JSONArray();
                        for (JSONObject c : cs) {
                            cl.put(new JSONObject().put("article_id", a.optString("article_id"))
                                    .put("content_2", c.optString("content")).put("ctime", c.optString("ctime"))
                                    .put("_person_detail", person(req.store, c.optString("person_id"))));
                        }
                        JSONObject author = person(req.store, a.optString("person_id"));
                        arts.put(new JSONObject().put("article_id", a.optString("article_id"))
                                .put("pro_id", a.optString("group_id")).put("cat_id", a.optString("group_id"))
                                .put("title", a.optString("title")).put("summary", summary(a))
                                .put("content", a.optString("content")).put("thumb", a.optString("thumb"))
                                .put("v_cnt", a.optString("v_cnt")).put("c_cnt", String.valueOf(cs.size()))
                                .put("like_cnt", a.optString("like_cnt")).put("ctime", a.optString("ctime"))
                                .put("itime", seconds(a.optString("ctime"))).put("utime", a.optString("ctime"))
                                .put("sysUpdatetime", a.optString("ctime")).put("personId", a.optString("person_id"))
                                .put("topicName", author.optString("person_iname"))
                                .put("person_pic", author.optString("person_pic")).put("_comment_list", cl));
                    }
                    data.put(new JSONObject().put("id", g.optString("group_id")).put("type", g.optString("group_open_status"))
                            .put("group_name", g.optString("group_name")).put("group_tag_names", g.optString("group_tag_names"))
                            .put("group_pic", g.optString("group_pic")).put("group_person_id", g.optString("group_person_id"))
                            .put("group", groupInfo(req.store, g, me)).put("article", arts));
                }
                return paged(feed.size(), size, data);
            }
        });
        // a topic's comments, newest first: {"pageparam","data":[{id,article_id,user_id,parent_id,content,ctime,_person_detail,…}]}
        r.func("salarycheck_all", "getXwCommentList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition");
                String aid = cond.optString("article_id", req.param("article_id", ""));
                int page = cond.has("page") ? cond.optInt("page", 0) : req.intParam("page", 0);
                int size = cond.optInt("page_size", req.intParam("page_size", 10));
                List<JSONObject> list = new ArrayList<JSONObject>(req.store.find("th_comment", "article_id", aid));
                Collections.reverse(list);
                JSONArray data = new JSONArray();
                for (Object o : page0(list, page, size)) {
                    JSONObject c = (JSONObject) o;
                    JSONObject item = new JSONObject().put("id", c.optString("id")).put("article_id", aid)
                            .put("user_id", c.optString("person_id")).put("parent_id", c.optString("parent_id"))
                            .put("content", c.optString("content")).put("ctime", c.optString("ctime"))
                            .put("agree", c.optString("agree", "0")).put("oppose", "0")
                            .put("_person_detail", person(req.store, c.optString("person_id")));
                    // the older screens read each comment from commentItemChildBean (CommentItemBean)
                    JSONObject cp = person(req.store, c.optString("person_id"));
                    item.put("commentItemChildBean", new JSONObject().put("id", c.optString("id"))
                            .put("user_id", c.optString("person_id")).put("nickname", cp.optString("person_nickname"))
                            .put("content", c.optString("content")).put("ctime", c.optString("ctime"))
                            .put("authorinfo", new JSONObject().put("author_id", c.optString("person_id"))
                                    .put("author_iname", cp.optString("person_iname"))
                                    .put("author_nickname", cp.optString("person_nickname"))
                                    .put("author_img", cp.optString("person_pic"))));
                    JSONObject parent = req.store.get("th_comment", "id", c.optString("parent_id"));
                    if (parent != null) {
                        item.put("_parent_person_detail", person(req.store, parent.optString("person_id")));
                        item.put("_parent_comment", new JSONObject().put("id", parent.optString("id"))
                                .put("content", parent.optString("content")));
                    }
                    data.put(item);
                }
                return paged(list.size(), size, data);
            }
        });
        // like an article of any kind once per person: "1" when the like is counted, else "0"
        r.func("salarycheck_all", "busi_setArticleLikeCnt", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("article_id", "");
                String pid = req.personId();
                JSONObject a = ArticlesHandler.article(req.store, aid);
                if (a == null) {
                    return "0";
                }
                if (pid.length() == 0 || req.store.find("article_like", "article_id", aid, "person_id", pid).isEmpty()) {
                    a.put("like_cnt", a.optInt("like_cnt", 0) + 1);
                    if (pid.length() > 0) {
                        req.store.add("article_like", new JSONObject().put("article_id", aid).put("person_id", pid), null);
                    }
                    return "1";
                }
                return "0";
            }
        });
        // keep an article of any kind among one's favourites: {"code":"200","desc","status_desc"} or
        // {"code":"300","desc"}
        r.func("yl_favorite", "addArticleFavorite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("article_id", "");
                String pid = req.param("person_id", req.personId());
                if (ArticlesHandler.article(req.store, aid) == null || pid.length() == 0) {
                    return new JSONObject().put("code", "400").put("desc", "收藏失败");
                }
                if (!req.store.find("article_favorite", "article_id", aid, "person_id", pid).isEmpty()) {
                    return new JSONObject().put("code", "300").put("desc", "您已经收藏过了");
                }
                req.store.add("article_favorite", new JSONObject().put("article_id", aid).put("person_id", pid)
                        .put("ctime", now()), null);
                return new JSONObject().put("code", "200").put("desc", "收藏成功").put("status_desc", "收藏成功");
            }
        });
    }

    // ------------------------------------------------------------------ personal centre

    private void registerCentre(Registry r) {
        // the tags a person may pick from: [{"ylt_id","ylt_name"}]
        r.func("yl_tag_platform_rel", "get_platform_tag_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String belongs = req.json("condition_arr").optString("yltpr_belongs");
                JSONArray out = new JSONArray();
                for (JSONObject t : req.store.find("platform_tag", "yltpr_belongs", belongs)) {
                    out.put(new JSONObject().put("ylt_id", t.optString("ylt_id")).put("ylt_name", t.optString("ylt_name")));
                }
                return out;
            }
        });
        // a person's own tags of one kind, replaced as a whole: {"code":200}
        r.func("yl_tag_rel", "update_tag_rel", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("product_id", "");
                String type = req.param("yltr_product_code", "");
                String names = req.param("tag_str", "");
                if (pid.length() == 0) {
                    return new JSONObject().put("code", 400);
                }
                req.store.remove("person_tag", "key", pid + "/" + type);
                req.store.add("person_tag", new JSONObject().put("key", pid + "/" + type).put("person_id", pid)
                        .put("type", type).put("names", names), null);
                return new JSONObject().put("code", 200);
            }
        });
        // a person's centre, read by NewPersonInfoBean: {"person_info":{…},"login_person_info":{…},
        // "photo_list","audio_list","article_list","group_list","tag_label_list","tag_skill_list","tag_field_list"}
        r.func("salarycheck_all", "busi_getPersonUserzoneInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                String pid = search.optString("user_id");
                String me = search.optString("login_person_id", req.personId());
                if (req.store.get("person", "id", pid) == null) {
                    return "";
                }
                JSONObject out = new JSONObject().put("person_info", centrePerson(req.store, pid, me))
                        .put("login_person_info", centrePerson(req.store, me, me));
                JSONArray photos = new JSONArray();
                for (JSONObject ph : req.store.find("person_photo", "person_id", pid)) {
                    photos.put(ph);
                }
                JSONArray audios = new JSONArray();
                for (JSONObject au : req.store.find("person_audio", "person_id", pid)) {
                    audios.put(au);
                }
                JSONArray arts = new JSONArray();
                JSONArray groups = new JSONArray();
                for (JSONObject g : req.store.all("group")) {
                    String code = code(req.store, g.optString("group_id"), pid);
                    if (OWNER.equals(code) || MEMBER.equals(code)) {
                        groups.put(groupFields(req.store, g).put("group_person_rel",
                                new JSONObject().put("code", code(req.store, g.optString("group_id"), me))));
                    }
                }
                List<JSONObject> shares = new ArrayList<JSONObject>(req.store.find("user_share", "own_id", pid));
                Collections.sort(shares, StartHandler.newestFirst("utime"));
                for (JSONObject a : shares) {
                    arts.put(new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title")));
                }
                out.put("photo_list", photos).put("audio_list", audios).put("article_list", arts).put("group_list", groups)
                        .put("visit_list", new JSONArray()).put("app_exam_list", new JSONArray());
                out.put("tag_label_list", tags(req.store, pid, "PERSON_LABEL"));
                out.put("tag_skill_list", tags(req.store, pid, "PERSON_SKILL"));
                out.put("tag_field_list", tags(req.store, pid, "PERSON_FIELD"));
                return out;
            }
        });
        // a picture of one's centre, already uploaded (photo_info holds its addresses): {"code":200,"info":{"id"}}
        r.func("person_photo", "addPersonPhoto", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", req.personId());
                JSONObject info = req.json("photo_info");
                if (pid.length() == 0 || info.optString("path").length() == 0) {
                    return new JSONObject().put("code", 300);
                }
                String oldId = req.json("condition_arr").optString("photo_id");
                if (oldId.length() > 0) {
                    req.store.remove("person_photo", "pp_id", oldId);
                }
                String id = req.store.newId();
                req.store.add("person_photo", new JSONObject().put("pp_id", id).put("person_id", pid)
                        .put("pmc_id", req.json("condition_arr").optString("cate_id"))
                        .put("pp_path_140_140", info.optString("path_140", info.optString("path")))
                        .put("pp_path_960_600", info.optString("path_960", info.optString("path"))), null);
                return new JSONObject().put("code", 200).put("info", new JSONObject().put("id", id));
            }
        });
        // a recording of one's centre, already uploaded: {"code":200,"info":{"id"}}
        r.func("person_audio", "addPersonAudio", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", req.personId());
                JSONObject info = req.json("audio_info");
                if (pid.length() == 0 || info.optString("path").length() == 0) {
                    return new JSONObject().put("code", 300);
                }
                String id = req.store.newId();
                req.store.add("person_audio", new JSONObject().put("pa_id", id).put("person_id", pid)
                        .put("pa_path", info.optString("path")).put("path", info.optString("path"))
                        .put("pa_time", info.optString("time")).put("status", "1"), null);
                return new JSONObject().put("code", 200).put("info", new JSONObject().put("id", id));
            }
        });
        // the editor's interview: the questions with the person's answers:
        // {"pageparam","data":[{"shitiid","title","daan"}]}
        r.func("co_research_wenjuan_shiti", "get_app_exam_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String pid = cond.optString("user_id", req.personId());
                List<JSONObject> rows = req.store.all("exam_question");
                int size = cond.optInt("pagesize", 20);
                JSONArray data = new JSONArray();
                for (JSONObject q : page0(rows, cond.optInt("pageindex", 0), size)) {
                    JSONObject ans = req.store.get("exam_answer", "key", pid + "/" + q.optString("shitiid"));
                    data.put(new JSONObject().put("shitiid", q.optString("shitiid")).put("title", q.optString("title"))
                            .put("daan", ans == null ? "" : ans.optString("answer_content")));
                }
                return paged(rows.size(), size, data);
            }
        });
        // answer one interview question: {"code":"200","status_desc"}
        r.func("co_research_wenjuan_shiti", "submit_answer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("uid", req.personId());
                String id = req.param("shitiid", "");
                String content = req.param("answer_content", "").trim();
                if (pid.length() == 0 || req.store.get("exam_question", "shitiid", id) == null || content.length() == 0) {
                    return new JSONObject().put("code", "300").put("status_desc", "回答失败");
                }
                req.store.remove("exam_answer", "key", pid + "/" + id);
                req.store.add("exam_answer", new JSONObject().put("key", pid + "/" + id).put("person_id", pid)
                        .put("shitiid", id).put("answer_content", content), null);
                return new JSONObject().put("code", "200").put("status_desc", "回答成功");
            }
        });
        // invite another person to answer the interview: {"code":"200","status_desc"}
        r.func("co_research_wenjuan_shiti", "invite_exam_answer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String other = req.param("invite_uid", "");
                if (req.store.get("person", "id", other) == null) {
                    return new JSONObject().put("code", "300").put("status_desc", "邀请失败");
                }
                req.store.add("person_invite", new JSONObject().put("person_id", req.param("uid", req.personId()))
                        .put("invite_id", other).put("type", "exam").put("ctime", now()), null);
                return new JSONObject().put("code", "200").put("status_desc", "邀请已发送");
            }
        });
        // whether the person may read more interviews (more than 60% of the questions answered):
        // {"code":"200"} or {"code":"300"}
        r.func("co_research_wenjuan_shiti", "show_more_answer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", req.personId());
                int all = req.store.all("exam_question").size();
                int done = req.store.find("exam_answer", "person_id", pid).size();
                return new JSONObject().put("code", all > 0 && done * 100 > all * 60 ? "200" : "300");
            }
        });
        // ask another person to add a photo or a recording, or greet them: {"code":200,"status_desc"}
        r.func("yl_app_push", "busi_pushInviteOperate", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.param("person_id", req.personId());
                String other = req.param("invite_id", "");
                if (req.store.get("person", "id", other) == null || other.equals(pid)) {
                    return new JSONObject().put("code", 300).put("status_desc", "邀请失败");
                }
                req.store.add("person_invite", new JSONObject().put("person_id", pid).put("invite_id", other)
                        .put("type", req.param("type", "")).put("ctime", now()), null);
                return new JSONObject().put("code", 200).put("status_desc", "邀请已发送");
            }
        });
    }

    /** A field at the top of the call or inside one of its JSON fields. */
    static String firstOf(Request req, String... names) {
        for (String n : names) {
            if (req.param(n) != null) {
                return req.param(n);
            }
        }
        for (String field : req.form.keySet()) {
            JSONObject o = req.json(field);
            for (String n : names) {
                if (o.has(n)) {
                    return o.optString(n);
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ questions and answers

    private void registerQuestions(Registry r) {
        // ask an expert: {"code":"200"}; a question with the same title already asked: {"code":"400"}
        r.func("zd_ask_question", "submitZhiyeQuestion", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject ins = req.json("insertArr");
                String pid = ins.optString("question_person_id", req.personId());
                String title = ins.optString("question_title").trim();
                String content = ins.optString("question_content").trim();
                if (title.length() == 0) {
                    title = content;
                }
                if (pid.length() == 0 || title.length() == 0) {
                    return new JSONObject().put("code", "300").put("status_desc", "问题不能为空");
                }
                if (req.store.get("question", "question_title", title) != null) {
                    return new JSONObject().put("code", "400").put("status_desc", "其他用户已经提过该类似问题");
                }
                JSONObject q = new JSONObject().put("question_id", req.store.newId()).put("person_id", pid)
                        .put("answer_expert", ins.optString("expert_id")).put("question_title", title)
                        .put("question_content", content).put("question_targ", ins.optString("question_targ"))
                        .put("question_idate", now()).put("question_view_count", 0);
                req.store.add("question", q, null);
                return new JSONObject().put("code", "200").put("status_desc", "提问成功").put("question_id", q.optString("question_id"));
            }
        });
        // answer a question: {"code":200,"status_desc","data":{answer_id,question_id,answer_content,answer_idate,uname,…}}
        r.func("zd_ask_answer", "submitAnswer", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = firstOf(req, "uid", "person_id", "answer_person_id");
                String qid = firstOf(req, "question_id");
                String content = firstOf(req, "content", "answer_content").trim();
                if (pid.length() == 0) {
                    pid = req.personId();
                }
                if (req.store.get("question", "question_id", qid) == null || content.length() == 0) {
                    return new JSONObject().put("code", 300).put("status_desc", "回答失败");
                }
                JSONObject a = new JSONObject().put("answer_id", req.store.newId()).put("question_id", qid)
                        .put("person_id", pid).put("answer_content", content).put("answer_idate", now())
                        .put("answer_support_count", "0").put("answer_comment_count", "0");
                req.store.add("answer", a, null);
                JSONObject p = req.store.get("person", "id", pid);
                JSONObject data = new JSONObject(a.toString()).put("uname", p == null ? "" : p.optString("iname"));
                return new JSONObject().put("code", 200).put("status_desc", "回答成功").put("data", data);
            }
        });
        // a question and a page of its answers: {"pageparam","data":{question fields…,"person_detail","answer_list":[…]}}
        r.func("zd_ask_question", "busi_get_question_info", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String qid = firstOf(req, "question_id");
                JSONObject q = req.store.get("question", "question_id", qid);
                if (q == null) {
                    return "";
                }
                q.put("question_view_count", q.optInt("question_view_count", 0) + 1);
                List<JSONObject> answers = req.store.find("answer", "question_id", qid);
                int size = 10;
                try {
                    size = Integer.parseInt(firstOf(req, "pagesize"));
                } catch (Exception e) {
                }
                int page = 0;
                try {
                    page = Integer.parseInt(firstOf(req, "pageindex"));
                } catch (Exception e) {
                }
                // is_support: "1" where the asking person (personId) has liked the answer already
                String pid = firstOf(req, "personId");
                JSONArray list = new JSONArray();
                for (Object o : page0(answers, page, size)) {
                    JSONObject a = (JSONObject) o;
                    JSONObject ap = person(req.store, a.optString("person_id"));
                    ap.put("person_id", a.optString("person_id"));
                    boolean liked = pid.length() > 0 && !req.store.find("answer_support", "answer_id", a.optString("answer_id"), "person_id", pid).isEmpty();
                    list.put(new JSONObject(a.toString()).put("answer_person_detail", ap).put("is_support", liked ? "1" : "0"));
                }
                JSONObject qp = person(req.store, q.optString("person_id"));
                qp.put("person_id", q.optString("person_id"));
                JSONObject data = questionFields(req.store, q).put("person_detail", qp).put("answer_list", list);
                return paged(answers.size(), size, data);
            }
        });
        // a question's answers: {"pageparam","data":[{answer_id,question_id,uid,uname,pic,is_expert,answer_content,answer_idate}]}
        r.func("zd_ask_answer", "getAnswerList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = req.store.find("answer", "question_id", cond.optString("question_id"));
                int size = cond.optInt("pagesize", 10);
                JSONArray data = new JSONArray();
                for (JSONObject a : page0(rows, cond.optInt("pageindex", 0), size)) {
                    JSONObject p = req.store.get("person", "id", a.optString("person_id"));
                    data.put(new JSONObject(a.toString()).put("uid", a.optString("person_id"))
                            .put("uname", p == null ? "" : p.optString("iname")).put("pic", p == null ? "" : p.optString("pic"))
                            .put("is_expert", p == null ? "0" : p.optString("is_expert")));
                }
                return paged(rows.size(), size, data);
            }
        });
        // the questions an expert has answered, with the answer: {"pageparam","data":[{question_id,
        // question_title,question_replys_count,question_view_count,answer_content,answer_idate,uid,uname,pic,…}]}
        r.func("zd_ask_answer", "get_answer_list_expert", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String expert = cond.optString("uid");
                List<JSONObject> rows = req.store.find("answer", "person_id", expert);
                int size = cond.optInt("pagesize", 10);
                JSONArray data = new JSONArray();
                JSONObject p = req.store.get("person", "id", expert);
                for (JSONObject a : page0(rows, cond.optInt("pageindex", 0), size)) {
                    JSONObject q = req.store.get("question", "question_id", a.optString("question_id"));
                    if (q == null) {
                        continue;
                    }
                    data.put(questionFields(req.store, q).put("question_follow_count", "0").put("comment_count", "0")
                            .put("answer_content", a.optString("answer_content")).put("answer_idate", a.optString("answer_idate"))
                            .put("uid", expert).put("uname", p == null ? "" : p.optString("iname"))
                            .put("pic", p == null ? "" : p.optString("pic")).put("rel", "0"));
                }
                return paged(rows.size(), size, data);
            }
        });
        // my answers (busi_new_get_answer_list) and the questions waiting for me as expert
        // (busi_get_question_list): {"pageparam","data":[…]} in the fields of the app's question bean
        r.func("zd_ask_answer", "busi_new_get_answer_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String pid = cond.optString("visitor_pid", req.personId());
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : req.store.find("answer", "person_id", pid)) {
                    if (req.store.get("question", "question_id", a.optString("question_id")) != null) {
                        rows.add(a);
                    }
                }
                int size = cond.optInt("pagesize", 10);
                JSONArray data = new JSONArray();
                for (Object o : page0(rows, cond.optInt("pageindex", 0), size)) {
                    JSONObject a = (JSONObject) o;
                    JSONObject q = req.store.get("question", "question_id", a.optString("question_id"));
                    data.put(questionBean(req.store, q).put("content", a.optString("answer_content"))
                            .put("createDate", a.optString("answer_idate")));
                }
                return paged(rows.size(), size, data);
            }
        });
        r.func("zd_ask_question", "busi_get_question_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                String expert = cond.optString("answer_expert");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject q : req.store.all("question")) {
                    boolean answered = !req.store.find("answer", "question_id", q.optString("question_id")).isEmpty();
                    if (expert.length() > 0) {
                        // is_solve 2: still waiting for this expert's answer
                        if (expert.equals(q.optString("answer_expert"))
                                && req.store.find("answer", "question_id", q.optString("question_id"), "person_id", expert).isEmpty()) {
                            rows.add(q);
                        }
                    } else if (cond.has("answer_zj_detail") && cond.optString("visitor_pid").length() > 0) {
                        // my questions: is_solve 1 those answered, 2 those still waiting
                        if (cond.optString("visitor_pid").equals(q.optString("person_id"))
                                && (cond.optInt("is_solve", 0) == 2 ? !answered : answered)) {
                            rows.add(q);
                        }
                    } else if (cond.optInt("is_solve", 0) != 2 || !answered) {
                        rows.add(q);
                    }
                }
                int size = cond.optInt("pagesize", cond.optInt("page_size", 10));
                JSONArray data = new JSONArray();
                for (Object o : page0(rows, cond.optInt("pageindex", cond.optInt("page", 0)), size)) {
                    JSONObject q = (JSONObject) o;
                    JSONObject item = questionBean(req.store, q).put("createDate", q.optString("question_idate"));
                    // the same question as the question lists read it
                    JSONObject raw = questionFields(req.store, q);
                    for (java.util.Iterator<String> it = raw.keys(); it.hasNext();) {
                        String k = it.next();
                        item.put(k, raw.get(k));
                    }
                    item.put("person_detail", person(req.store, q.optString("person_id")));
                    List<JSONObject> ans = req.store.find("answer", "question_id", q.optString("question_id"));
                    if (!ans.isEmpty()) {
                        JSONObject a = ans.get(ans.size() - 1);
                        item.put("answer_detail", new JSONObject().put("answer_id", a.optString("answer_id"))
                                .put("answer_content", a.optString("answer_content")).put("answer_idate", a.optString("answer_idate")));
                        item.put("answer_person_detail", person(req.store, a.optString("person_id")));
                    }
                    data.put(item);
                }
                return paged(rows.size(), size, data);
            }
        });
    }

    static JSONObject questionFields(Store store, JSONObject q) throws Exception {
        return new JSONObject().put("question_id", q.optString("question_id"))
                .put("question_title", q.optString("question_title")).put("question_content", q.optString("question_content"))
                .put("question_replys_count", String.valueOf(store.find("answer", "question_id", q.optString("question_id")).size()))
                .put("question_view_count", q.optString("question_view_count", "0"))
                .put("question_idate", q.optString("question_idate"));
    }

    /** A question in the fields of the app's question bean (FirstPageBean). */
    static JSONObject questionBean(Store store, JSONObject q) throws Exception {
        JSONObject asker = store.get("person", "id", q.optString("person_id"));
        return new JSONObject().put("id", q.optString("question_id")).put("name", q.optString("question_title"))
                .put("qContnet", q.optString("question_content")).put("belongUid", q.optString("person_id"))
                .put("belongUname", asker == null ? "" : asker.optString("iname"))
                .put("pic", asker == null ? "" : asker.optString("pic"))
                .put("answerCount", store.find("answer", "question_id", q.optString("question_id")).size())
                .put("skimCount", q.optInt("question_view_count", 0)).put("type", "question");
    }

    static JSONObject centrePerson(Store store, String pid, String me) throws Exception {
        JSONObject p = store.get("person", "id", pid);
        JSONObject out = new JSONObject().put("person_id", pid);
        if (p == null) {
            return out;
        }
        return out.put("person_iname", p.optString("iname")).put("person_pic", p.optString("pic"))
                .put("person_sex", p.optString("sex")).put("person_zw", p.optString("job_now"))
                .put("person_job_now", p.optString("job_now")).put("person_region_name", p.optString("place_city"))
                .put("person_signature", p.optString("signature")).put("tradeid", p.optString("tradeid"))
                .put("trade_name", p.optString("tradeName"))
                .put("rel", store.find("person_follow", "uid", me, "follow_uid", pid).isEmpty() ? "0" : "1")
                .put("fans_count", String.valueOf(store.find("person_follow", "follow_uid", pid).size()))
                .put("follow_count", String.valueOf(store.find("person_follow", "uid", pid).size()))
                .put("favorite_cnt", String.valueOf(store.find("article_favorite", "person_id", pid).size()))
                .put("is_set_audio", store.find("person_audio", "person_id", pid).isEmpty() ? "0" : "1")
                .put("is_set_photo", store.find("person_photo", "person_id", pid).isEmpty() ? "0" : "1");
    }

    /** a topic's recommended positions: the jobs of the companies in its group's trade (map_company), as RecPosition reads them */
    static JSONArray recoPositions(Store store, JSONObject a) throws Exception {
        JSONObject g = store.get("group", "group_id", a.optString("group_id", "-"));
        List<JSONObject> jobs = new ArrayList<JSONObject>();
        for (JSONObject c : store.find("map_company", "tradeid", g == null ? "-" : g.optString("tradeid"))) {
            jobs.addAll(store.find("job", "uid", c.optString("uid")));
        }
        Collections.sort(jobs, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return x.optString("id").compareTo(y.optString("id"));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject j : jobs) {
            out.put(new JSONObject().put("id", j.optString("id")).put("uid", j.optString("uid")).put("jtzw", j.optString("jtzw"))
                    .put("cname_all", j.optString("cname")).put("regionid", j.optString("regionid"))
                    .put("region_name", j.optString("regionname")).put("clogo", j.optString("logo")));
        }
        return out;
    }

    static JSONArray tags(Store store, String pid, String type) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject t = store.get("person_tag", "key", pid + "/" + type);
        if (t != null) {
            for (String name : t.optString("names").replace("，", ",").split(",")) {
                if (name.trim().length() > 0) {
                    out.put(new JSONObject().put("ylt_name", name.trim()));
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    static final int LIMIT = 3;

    /** The person's relation to a group: 10 owner, 11 member, 199 waiting, 200 none. */
    static String code(Store store, String gid, String pid) {
        for (JSONObject m : store.find("group_member", "group_id", gid)) {
            if (m.optString("person_id").equals(pid) && pid.length() > 0) {
                return m.optString("code");
            }
        }
        return NONE;
    }

    /** The groups in which the person (user_id) holds one of the codes, each with its two newest topics. */
    static Handler myGroups(final String... codes) {
        return new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String me = req.param("user_id", req.personId());
                List<String> wanted = java.util.Arrays.asList(codes);
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject g : req.store.all("group")) {
                    if (wanted.contains(code(req.store, g.optString("group_id"), me))) {
                        mine.add(g);
                    }
                }
                JSONObject cond = req.json("conditionArr");
                int size = cond.optInt("page_size", 10);
                JSONArray data = new JSONArray();
                for (JSONObject g : page0(mine, cond.optInt("page", 0), size)) {
                    JSONObject item = groupInfo(req.store, g, me);
                    JSONArray arts = new JSONArray();
                    for (JSONObject a : articlesOf(req.store, g.optString("group_id"))) {
                        arts.put(new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title"))
                                .put("content", a.optString("content")).put("summary", summary(a))
                                .put("itime", seconds(a.optString("ctime"))).put("v_cnt", a.optString("v_cnt"))
                                .put("c_cnt", String.valueOf(comments(req.store, a).size())).put("like_cnt", a.optString("like_cnt")));
                        if (arts.length() == 2) {
                            break;
                        }
                    }
                    item.put("_article_list", arts);
                    data.put(item);
                }
                return paged(mine.size(), size, data);
            }
        };
    }

    /**
     * Keeps an invitation (201, from the inviter to the invitee) or a join request (202, from the
     * person asking to the owner) in the push log that the group messages and the notices are read from.
     */
    static void groupRequest(Store store, String type, JSONObject g, String from, String to, String reason) throws Exception {
        JSONObject p = store.get("person", "id", from);
        String name = p == null ? "" : p.optString("iname");
        boolean invite = "201".equals(type);
        store.add("push_msg", new JSONObject().put("to_pid", to).put("msg_type", type).put("person_id", from)
                .put("creater_id", g.optString("group_person_id")).put("group_id", g.optString("group_id"))
                .put("group_name", g.optString("group_name")).put("apply_reason", reason)
                .put("title", invite ? "入群邀请" : "入群申请")
                .put("content", name + (invite ? " 邀请你加入 " : " 申请加入 ") + g.optString("group_name"))
                .put("is_read", "0").put("logs_status", "").put("idatetime", now()), "logs_id");
    }

    /**
     * One invitation or join request as ReceivedMessageListTask reads it. Its answer is the one kept
     * (logs_status), or agreed once the person asked to join is a member. The person's own requests
     * (sent) name the answer in words, those received carry 0 while unanswered.
     */
    static JSONObject groupLog(Store store, JSONObject m, boolean sent) throws Exception {
        boolean invite = "201".equals(m.optString("msg_type"));
        String gid = m.optString("group_id");
        String from = m.optString("person_id"), to = m.optString("to_pid");
        String answer = m.optString("logs_status");
        String joiner = code(store, gid, invite ? to : from);
        if (answer.length() == 0 && (OWNER.equals(joiner) || MEMBER.equals(joiner))) {
            answer = "agree";
        }
        String status = "agree".equals(answer) ? "100" : "ignore".equals(answer) ? "99" : invite ? "201" : "202";
        String statusName = sent ? ("agree".equals(answer) ? "已同意" : "ignore".equals(answer) ? "已忽略" : "等待验证")
                : ("agree".equals(answer) ? "2" : "ignore".equals(answer) ? "1" : "0");
        JSONObject g = store.get("group", "group_id", gid);
        JSONObject asker = person(store, from), answerer = person(store, to);
        return new JSONObject().put("logs_id", m.optString("logs_id")).put("logs_request_person_id", from)
                .put("logs_request_type", invite ? "10" : "60").put("logs_request_type_name", invite ? "欢迎" : "申请加入社群")
                .put("logs_request_idatetime", m.optString("idatetime")).put("logs_request_hasdeleted", "0")
                .put("logs_respone_person_id", to).put("logs_respone_name", answerer.optString("person_iname"))
                .put("logs_respone_idatetime", "").put("logs_respone_result_status", status)
                .put("logs_respone_result_status_name", statusName).put("logs_respone_hasdeleted", "0")
                .put("logs_updatetime", m.optString("idatetime"))
                .put("_group_info_", new JSONObject().put("group_id", gid)
                        .put("group_name", g == null ? m.optString("group_name") : g.optString("group_name")))
                .put("_request_person_info_", asker).put("_respone_person_info_", answerer);
    }

    static JSONObject person(Store store, String pid) throws Exception {
        JSONObject p = store.get("person", "id", pid);
        JSONObject out = new JSONObject().put("personId", pid);
        if (p != null) {
            out.put("person_iname", p.optString("iname")).put("person_pic", p.optString("pic"))
                    .put("person_zw", p.optString("job_now")).put("is_expert", p.optString("is_expert"))
                    .put("person_nickname", p.optString("nickname"));
        }
        return out;
    }

    static int members(Store store, String gid) {
        int n = 0;
        for (JSONObject m : store.find("group_member", "group_id", gid)) {
            if (OWNER.equals(m.optString("code")) || MEMBER.equals(m.optString("code"))) {
                n++;
            }
        }
        return n;
    }

    static List<JSONObject> articlesOf(Store store, String gid) {
        List<JSONObject> list = new ArrayList<JSONObject>(store.find("group_article", "group_id", gid));
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("ctime").compareTo(a.optString("ctime"));
            }
        });
        return list;
    }

    /** the time (seconds) of a hall row's newest post: a group's newest topic or an expert's newest share; 0 for none */
    static long newest(Store store, JSONObject row) throws Exception {
        if (row.has("group_id")) {
            return Long.parseLong(seconds(articlesOf(store, row.optString("group_id")).get(0).optString("ctime")));
        }
        List<JSONObject> shares = sharesOf(store, row.optString("id"));
        return shares.isEmpty() ? 0 : Long.parseLong(seconds(shares.get(0).optString("utime")));
    }

    static List<JSONObject> sharesOf(Store store, String pid) {
        List<JSONObject> list = new ArrayList<JSONObject>(store.find("user_share", "own_id", pid));
        Collections.sort(list, StartHandler.newestFirst("utime"));
        return list;
    }

    /** an expert's row in the older shell's hall (type "2"): the expert and the expert's shares with their comments */
    static JSONObject expertRow(Store store, JSONObject p, String me) throws Exception {
        JSONArray arts = new JSONArray();
        for (JSONObject a : sharesOf(store, p.optString("id"))) {
            List<JSONObject> cs = new ArrayList<JSONObject>(comments(store, a));
            Collections.reverse(cs);
            JSONArray cl = new JSONArray();
            for (JSONObject c : cs) {
                cl.put(new JSONObject().put("article_id", a.optString("article_id"))
                        .put("content_2", c.optString("content")).put("ctime", c.optString("ctime"))
                        .put("_person_detail", person(store, c.optString("person_id"))));
            }
            arts.put(new JSONObject(a.toString()).put("c_cnt", String.valueOf(cs.size()))
                    .put("sysUpdatetime", ScreensHandler.shown(a.optString("utime"))).put("_comment_list", cl));
        }
        return new JSONObject().put("id", p.optString("id")).put("type", "2").put("group_name", p.optString("iname"))
                .put("group_tag_names", p.optString("tradeName")).put("group_pic", p.optString("pic"))
                .put("person_detail", ScreensHandler.personDetail(store, p, me)).put("article", arts);
    }

    static List<JSONObject> comments(Store store, JSONObject a) {
        return store.find("th_comment", "article_id", a.optString("article_id"));
    }

    /** the topic's text without its HTML (a line break reads as a space), cut at 60 characters */
    static String summary(JSONObject a) {
        String c = a.optString("content").replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").trim();
        return c.length() > 60 ? c.substring(0, 60) : c;
    }

    static JSONObject groupFields(Store store, JSONObject g) throws Exception {
        String gid = g.optString("group_id");
        return new JSONObject().put("group_id", gid).put("group_person_id", g.optString("group_person_id"))
                .put("group_name", g.optString("group_name")).put("group_pic", g.optString("group_pic"))
                .put("group_intro", g.optString("group_intro")).put("group_open_status", g.optString("group_open_status"))
                .put("group_person_cnt", String.valueOf(members(store, gid)))
                .put("group_article_cnt", String.valueOf(store.find("group_article", "group_id", gid).size()));
    }

    /** The group as AnalyJsonUtil.GetGroupInfo reads it, with the person's relation as code. */
    static JSONObject groupInfo(Store store, JSONObject g, String me) throws Exception {
        JSONObject out = groupFields(store, g);
        for (String k : new String[] { "tradeid", "totalid", "group_audit_status", "group_member_cnt_limit", "group_number",
                "idatetime", "group_tag_names", "zwid", "zwname", "istj" }) {
            out.put(k, g.optString(k));
        }
        out.put("updatetime", g.optString("idatetime"));
        String code = code(store, g.optString("group_id"), me);
        out.put("code", code);
        // what the viewer may do: 1 yes, 0 no
        out.put("member_invite", may(g, "gs_member_invite", "member_invite_list", code, me));
        out.put("topic_publish", may(g, "gs_topic_publish", "topic_publish_list", code, me));
        out.put("_person_detail", person(store, g.optString("group_person_id")));
        return out;
    }

    static String may(JSONObject g, String setting, String listKey, String code, String me) {
        if (OWNER.equals(code)) {
            return "1";
        }
        if (!MEMBER.equals(code)) {
            return "0";
        }
        String s = g.optString(setting, "100");
        if ("100".equals(s)) {
            return "1";
        }
        if ("3".equals(s)) {
            JSONArray list = g.optJSONArray(listKey);
            for (int i = 0; list != null && i < list.length(); i++) {
                if (me.equals(list.optString(i))) {
                    return "1";
                }
            }
        }
        return "0";
    }

    static JSONObject articleItem(Store store, JSONObject a) throws Exception {
        JSONArray cl = new JSONArray();
        for (JSONObject c : comments(store, a)) {
            JSONObject item = new JSONObject().put("id", c.optString("id")).put("parent_id", c.optString("parent_id"))
                    .put("content", c.optString("content")).put("ctime", c.optString("ctime"))
                    .put("_person_detail", person(store, c.optString("person_id")));
            JSONObject parent = store.get("th_comment", "id", c.optString("parent_id"));
            if (parent != null) {
                item.put("_parent_person_detail", person(store, parent.optString("person_id")));
            }
            cl.put(item);
        }
        return new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title"))
                .put("v_cnt", a.optString("v_cnt")).put("c_cnt", String.valueOf(cl.length()))
                .put("like_cnt", a.optString("like_cnt")).put("thumb", a.optString("thumb"))
                .put("ctime", a.optString("ctime")).put("content", a.optString("content"))
                .put("_person_detail", person(store, a.optString("person_id"))).put("_comment_list", cl);
    }

    /** a salary post (gxs_article, StartHandler's records) as GuanPayContentFragment reads it; comments from th_comment */
    static JSONObject salaryPost(Store store, String aid) throws Exception {
        JSONObject a = store.get("gxs_article", "article_id", aid);
        if (a == null) {
            return new JSONObject();
        }
        JSONObject p = person(store, a.optString("own_id"));
        p.put("person_id", p.optString("personId"));
        return new JSONObject().put("article_id", aid).put("title", a.optString("title"))
                .put("content", a.optString("content")).put("summary", summary(a))
                .put("ctime", seconds(a.optString("ctime"))).put("v_cnt", a.optString("v_cnt", "0"))
                .put("c_cnt", String.valueOf(comments(store, a).size())).put("like_cnt", a.optString("like_cnt", "0"))
                .put("person_detail", p);
    }

    /** One page of rows, the page counted from 0 as the app's lists count it. */
    static List<JSONObject> page0(List<JSONObject> rows, int page, int size) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        int from = Math.max(0, page) * Math.max(1, size);
        for (int i = from; i < rows.size() && i < from + Math.max(1, size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static int pages(int sums, int size) {
        return size <= 0 ? (sums > 0 ? 1 : 0) : (sums + size - 1) / size;
    }

    static JSONObject paged(int sums, int size, Object data) throws Exception {
        return new JSONObject().put("pageparam", new JSONObject().put("pages", pages(sums, size)).put("sums", sums))
                .put("data", data);
    }

    static JSONObject status(String status, String code, String desc) throws Exception {
        return new JSONObject().put("status", status).put("code", code).put("status_desc", desc);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or unix seconds, kept as they are) as the unix seconds TopicDetailView reads (it appends "000") */
    static String seconds(String time) throws Exception {
        if (time.matches("\\d+")) {
            return time;
        }
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
