/*
 * Stands in for the API server's message calls: the push log a person's notices, group messages,
 * leave-messages and greetings are listed from (yl_app_push/getDataList), agreeing to a group
 * application or invitation (groups_person/doResponeJoin, doResponeInvite), private messages
 * between two persons (zd_person_msg_busi: busi_add_msg, get_person_msg_list,
 * busi_get_contact_list), comments on a person's articles (comm_comment) and a person's questions
 * and answers (zd_ask_question/busi_get_my_question). Records: push_msg (to_pid the receiver,
 * person_id the person it is about) and person_msg from data_messages.json; th_article,
 * th_comment, question, answer, group_member, group_invite and person as the other parts hold them.
 */
package com.elririo.server.parts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesHandler implements Part {

    @Override
    public void register(Registry r) {
        // searchArr {msg_type ("201,202"), person_id (the receiver), trigger_person_id}, conditionArr
        // {page (from 0), page_size}: the push log, newest first, {"pageparam","data":[SystemNotificationBean]}
        r.func("yl_app_push", "getDataList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject search = req.json("searchArr");
                JSONObject cond = req.json("conditionArr");
                String me = search.optString("person_id");
                List<String> types = new ArrayList<String>();
                for (String t : search.optString("msg_type").split(",")) {
                    if (t.trim().length() > 0) {
                        types.add(t.trim());
                    }
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.find("push_msg", "to_pid", me, "person_id",
                        search.optString("trigger_person_id"))) {
                    if (types.isEmpty() || types.contains(m.optString("msg_type"))) {
                        rows.add(m);
                    }
                }
                Collections.sort(rows, StartHandler.newestFirst("idatetime"));
                JSONObject out = StartHandler.paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
                JSONArray data = out.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    data.put(i, notice(req.store, data.getJSONObject(i)));
                }
                return out;
            }
        });
        // group_id, request_person_id (the applicant), respone_person_id (the owner), dealtype
        // ("agree"/"ignore"), logs_id: {"code":200,"status":"OK","status_desc"}
        r.func("groups_person", "doResponeJoin", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String gid = req.param("group_id", "");
                String applicant = req.param("request_person_id", "");
                JSONObject group = req.store.get("group", "group_id", gid);
                if (group != null && !group.optString("group_person_id").equals(req.param("respone_person_id", ""))) {
                    return result(300, "FAIL", "只有社长可以处理入群申请");
                }
                if (!deal(req, applicant)) {
                    return result(300, "FAIL", "该申请不存在");
                }
                return result(200, "OK", "agree".equals(req.param("dealtype")) ? "已同意入群申请" : "已忽略");
            }
        });
        // group_id, request_person_id (the inviter), respone_person_id (the invitee), dealtype,
        // logs_id: {"code":200,"status":"OK","status_desc"}
        r.func("groups_person", "doResponeInvite", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String invitee = req.param("respone_person_id", "");
                if (!deal(req, invitee)) {
                    return result(300, "FAIL", "该邀请不存在");
                }
                if ("agree".equals(req.param("dealtype"))) {
                    for (JSONObject inv : req.store.find("group_invite", "group_id", req.param("group_id", ""),
                            "person_id", invitee)) {
                        req.store.all("group_invite").remove(inv);
                    }
                }
                return result(200, "OK", "agree".equals(req.param("dealtype")) ? "已加入社群" : "已忽略");
            }
        });
        // send_uid, receive_uid, content: {"code":"200","status":"OK","status_desc"}
        r.func("zd_person_msg_busi", "busi_add_msg", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String from = req.param("send_uid", "");
                String to = req.param("receive_uid", "");
                String content = req.param("content", "").trim();
                if (req.store.get("person", "id", from) == null || req.store.get("person", "id", to) == null) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "用户不存在");
                }
                if (content.length() == 0) {
                    return new JSONObject().put("code", "400").put("status", "FAIL").put("status_desc", "留言内容不能为空");
                }
                req.store.add("person_msg", new JSONObject().put("send_uid", from).put("receive_uid", to)
                        .put("content", content).put("ctime", StartHandler.now()).put("is_read", "0"), "id");
                return new JSONObject().put("code", "200").put("status", "OK").put("status_desc", "留言成功");
            }
        });
        // condition_arr {send_uid (the reader), receive_uid (the other person)}: the two persons'
        // messages, oldest first, as a plain array [{"is_send","person_iname","person_pic","content","idate"}];
        // the reader's unread ones become read
        r.func("zd_person_msg_busi", "get_person_msg_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String me = cond.optString("send_uid");
                String other = cond.optString("receive_uid");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.all("person_msg")) {
                    String from = m.optString("send_uid");
                    String to = m.optString("receive_uid");
                    if ((from.equals(me) && to.equals(other)) || (from.equals(other) && to.equals(me))) {
                        rows.add(m);
                    }
                }
                Collections.sort(rows, Collections.reverseOrder(StartHandler.newestFirst("ctime")));
                JSONArray out = new JSONArray();
                for (JSONObject m : rows) {
                    JSONObject p = person(req.store, m.optString("send_uid"));
                    out.put(new JSONObject().put("is_send", me.equals(m.optString("send_uid")) ? "1" : "0")
                            .put("person_iname", p.optString("iname")).put("person_pic", p.optString("pic"))
                            .put("content", m.optString("content")).put("idate", m.optString("ctime")));
                    if (me.equals(m.optString("receive_uid"))) {
                        m.put("is_read", "1");
                    }
                }
                return out;
            }
        });
        // condition_arr {visitor_pid, pageindex (from 0), pagesize}: the persons the visitor has
        // exchanged messages with, newest conversation first, {"pageparam","data":[PrivateMessageBean]}
        r.func("zd_person_msg_busi", "busi_get_contact_list", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String me = cond.optString("visitor_pid");
                List<JSONObject> msgs = new ArrayList<JSONObject>();
                for (JSONObject m : req.store.all("person_msg")) {
                    if (me.length() > 0 && (me.equals(m.optString("send_uid")) || me.equals(m.optString("receive_uid")))) {
                        msgs.add(m);
                    }
                }
                Collections.sort(msgs, StartHandler.newestFirst("ctime"));
                List<String> seen = new ArrayList<String>();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                JSONObject mine = person(req.store, me);
                for (JSONObject m : msgs) {
                    String other = me.equals(m.optString("send_uid")) ? m.optString("receive_uid") : m.optString("send_uid");
                    if (seen.contains(other)) {
                        continue;
                    }
                    seen.add(other);
                    boolean unread = !req.store.find("person_msg", "send_uid", other, "receive_uid", me, "is_read", "0").isEmpty();
                    JSONObject row = about(new JSONObject(), person(req.store, other), mine);
                    row.put("age", row.remove("person_age"));
                    rows.add(row.put("last_datetime", m.optString("ctime")).put("is_new", unread ? "1" : "0")
                            .put("new_mag", m.optString("content")).put("same_hka", "0"));
                }
                return StartHandler.paged(rows, cond.optInt("pageindex"), cond.optInt("pagesize", 20));
            }
        });
        // conditionArr {person_id, page (from 0), page_size}: the comments others made on the person's
        // articles, newest first, {"pageparam","data":[LastCommentBean]}
        r.func("comm_comment", "busi_get_my_comment_msg", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject c : commentsOn(req.store, cond.optString("person_id"))) {
                    JSONObject a = req.store.get("th_article", "article_id", c.optString("article_id"));
                    JSONObject p = person(req.store, c.optString("person_id"));
                    rows.add(new JSONObject().put("article_id", a.optString("article_id"))
                            .put("article_title", a.optString("title")).put("content", c.optString("content"))
                            .put("idatetime", c.optString("ctime")).put("is_read", c.optString("is_read", "0"))
                            .put("person_id", p.optString("id")).put("person_iname", p.optString("iname"))
                            .put("person_pic", p.optString("pic")));
                }
                return StartHandler.paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // conditionArr {person_id, login_lasttime, page (from 0), page_size}: the same comments as
        // {"comment_person","article_info","comment_info"}, {"pageparam","data":[NewCommBean]}
        r.func("comm_comment", "getMyArticleCommentList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject c : commentsOn(req.store, cond.optString("person_id"))) {
                    JSONObject a = req.store.get("th_article", "article_id", c.optString("article_id"));
                    JSONObject p = person(req.store, c.optString("person_id"));
                    rows.add(new JSONObject()
                            .put("comment_person", new JSONObject().put("personId", p.optString("id"))
                                    .put("person_iname", p.optString("iname")).put("person_pic", p.optString("pic")))
                            .put("article_info", new JSONObject().put("article_id", a.optString("article_id"))
                                    .put("title", a.optString("title")))
                            .put("comment_info", new JSONObject().put("content", c.optString("content"))
                                    .put("ctime", c.optString("ctime"))));
                }
                return StartHandler.paged(rows, cond.optInt("page"), cond.optInt("page_size", 20));
            }
        });
        // condition_arr {visitor_pid, type ("1" the questions the person asked, "2" those the person
        // answered), pageindex (from 0), pagesize}: newest first, {"pageparam","data":[AskAnswerBean]}
        r.func("zd_ask_question", "busi_get_my_question", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String me = cond.optString("visitor_pid");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                if ("2".equals(cond.optString("type"))) {
                    for (JSONObject an : req.store.find("answer", "person_id", me)) {
                        JSONObject q = req.store.get("question", "question_id", an.optString("question_id"));
                        if (me.length() > 0 && q != null) {
                            rows.add(question(req.store, q, an));
                        }
                    }
                } else {
                    for (JSONObject q : req.store.find("question", "person_id", me)) {
                        if (me.length() > 0) {
                            List<JSONObject> answers = req.store.find("answer", "question_id", q.optString("question_id"));
                            rows.add(question(req.store, q, answers.isEmpty() ? null : answers.get(answers.size() - 1)));
                        }
                    }
                }
                Collections.sort(rows, StartHandler.newestFirst("question_idate"));
                return StartHandler.paged(rows, cond.optInt("pageindex"), cond.optInt("pagesize", 20));
            }
        });
    }

    /**
     * Marks the push log entry of logs_id dealt with; on agree the person joins the group. False if
     * there is no such entry.
     */
    private static boolean deal(Request req, String member) throws Exception {
        JSONObject log = req.store.get("push_msg", "logs_id", req.param("logs_id", ""));
        String gid = req.param("group_id", "");
        if (log == null || !gid.equals(log.optString("group_id")) || member.length() == 0) {
            return false;
        }
        String dealtype = "agree".equals(req.param("dealtype")) ? "agree" : "ignore";
        log.put("logs_status", dealtype).put("is_read", "1");
        if ("agree".equals(dealtype)) {
            List<JSONObject> rows = req.store.find("group_member", "group_id", gid, "person_id", member);
            if (rows.isEmpty()) {
                req.store.add("group_member", new JSONObject().put("group_id", gid).put("person_id", member)
                        .put("code", "11"), null);
            } else if (!"10".equals(rows.get(0).optString("code"))) {
                rows.get(0).put("code", "11");
            }
        }
        return true;
    }

    /** One push log row as the app reads it: the entry with the person it is about. */
    private static JSONObject notice(Store store, JSONObject m) throws Exception {
        JSONObject row = new JSONObject(m.toString());
        row.remove("to_pid");
        return about(row, person(store, m.optString("person_id")), person(store, m.optString("to_pid")));
    }

    /** Adds the person_* fields of p, and whether p shares school or city with the reader. */
    private static JSONObject about(JSONObject row, JSONObject p, JSONObject reader) throws Exception {
        boolean known = p.optString("id").length() > 0;
        return row.put("person_id", p.optString("id")).put("person_iname", p.optString("iname"))
                .put("person_pic", p.optString("pic")).put("person_sex", p.optString("sex"))
                .put("person_age", p.optString("age")).put("person_zw", p.optString("job"))
                .put("person_gznum", p.optString("gznum")).put("is_expert", p.optString("is_expert", "0"))
                .put("same_school", known && p.optString("school").length() > 0
                        && p.optString("school").equals(reader.optString("school")) ? "1" : "0")
                .put("same_city", known && p.optString("place_city").length() > 0
                        && p.optString("place_city").equals(reader.optString("place_city")) ? "1" : "0");
    }

    /** Comments by others on the articles of person pid, newest first. */
    private static List<JSONObject> commentsOn(Store store, String pid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : store.find("th_article", "person_id", pid)) {
            for (JSONObject c : store.find("th_comment", "article_id", a.optString("article_id"))) {
                if (pid.length() > 0 && !pid.equals(c.optString("person_id"))) {
                    out.add(c);
                }
            }
        }
        Collections.sort(out, StartHandler.newestFirst("ctime"));
        return out;
    }

    private static JSONObject question(Store store, JSONObject q, JSONObject answer) throws Exception {
        JSONObject asker = person(store, q.optString("person_id"));
        JSONObject row = new JSONObject().put("question_id", q.optString("question_id"))
                .put("question_title", q.optString("question_title"))
                .put("question_idate", q.optString("question_idate"))
                .put("question_replys_count", String.valueOf(store.find("answer", "question_id",
                        q.optString("question_id")).size()))
                .put("person_info", new JSONObject().put("person_id", asker.optString("id"))
                        .put("person_iname", asker.optString("iname")).put("person_pic", asker.optString("pic")));
        if (answer != null) {
            row.put("answer_info", new JSONObject().put("answer_id", answer.optString("answer_id"))
                    .put("answer_content", answer.optString("answer_content"))
                    .put("answer_idate", answer.optString("answer_idate")));
        }
        return row;
    }

    /** The person record of id, or an empty one. */
    private static JSONObject person(Store store, String id) {
        JSONObject p = id == null || id.length() == 0 ? null : store.get("person", "id", id);
        return p != null ? p : new JSONObject();
    }

    private static JSONObject result(int code, String status, String desc) throws Exception {
        return new JSONObject().put("code", code).put("status", status).put("status_desc", desc);
    }
}
