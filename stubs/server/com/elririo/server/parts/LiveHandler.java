/*
 * Stands in for the API server's live broadcasting calls: the Java live service
 * (/java/live/openLive/…: a host's rooms, creating, editing and deleting them, their channel,
 * booking a live talk, its details and share text, the host's orders), following a counsellor
 * (/java/focus/focusOrCancel), the goods of a live room (/java/orderOpen/liveActivityList,
 * /java/activityOpen/…), the job panel of a live room (live_zp_busi/getLiveZpList), the resume
 * check and the job application it leads to (person_info_busi/checkResumeComplete,
 * person_info_api/send_person) and the order a purchase makes (person_sub_busi/addgwc). Records
 * are seeded from data_live.json.
 */
package com.elririo.server.parts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.elririo.server.Handler;
import com.elririo.server.Part;
import com.elririo.server.Registry;
import com.elririo.server.Request;
import com.elririo.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveHandler implements Part {

    @Override
    public void register(Registry r) {
        // liveId: {"code","status","status_desc","data":{the live room}}
        r.web(null, "/java/live/openLive/liveInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                return state(true, "成功").put("data", liveView(req, live, req.param("personId", "")));
            }
        });
        // liveUserId (the host; needed with queryRole "1", the host's own rooms), liveStatus ("0" any),
        // tradeId, livePlatform, pageNo (from 0), pageSize: {"data":[rooms],"pageparam":{"pages"}}
        r.web(null, "/java/live/openLive/liveList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String status = req.param("liveStatus", "0");
                if ("1".equals(req.param("queryRole")) && req.param("liveUserId", "").length() == 0) {
                    return state(false, "请先登录").put("data", new JSONArray());
                }
                List<JSONObject> rows = req.store.find("live", "liveUserId", req.param("liveUserId"), "liveStatus",
                        "0".equals(status) ? null : status, "tradeId", req.param("tradeId"), "livePlatform",
                        req.param("livePlatform"));
                int pageSize = req.intParam("pageSize", 10);
                JSONArray page = Store.page(rows, req.intParam("pageNo", 0) + 1, pageSize);
                return state(true, "成功").put("data", page).put("pageparam", pages(rows.size(), pageSize));
            }
        });
        // liveId, personId (the host): removes the room
        r.web(null, "/java/live/openLive/deleteLive", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                String personId = req.param("personId", "");
                if (personId.length() > 0 && !personId.equals(live.optString("liveUserId"))) {
                    return state(false, "只能删除自己的直播");
                }
                if ("1".equals(live.optString("liveStatus"))) {
                    return state(false, "直播进行中，不能删除");
                }
                req.store.remove("live", "liveId", live.optString("liveId"));
                req.store.remove("live_appoint", "liveId", live.optString("liveId"));
                return state(true, "删除成功");
            }
        });
        // liveId: gives the room a channel if it has none; {"code","status","data":{the room}}
        r.web(null, "/java/live/openLive/assignChannelId", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                if (live.optString("channelId").length() == 0) {
                    live.put("channelId", "3559" + req.store.newId());
                }
                return state(true, "成功").put("data", liveView(req, live, req.param("personId", "")));
            }
        });
        // the room's fields (liveName, liveBeginTime, startLiveTemplate, majorId, majorName, parentId,
        // parentName, liveThumbnail) and the host (liveUserId or personId): a new room, not started
        r.web(null, "/java/live/openLive/saveLiveSessions", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String host = req.param("liveUserId", req.param("personId", ""));
                if (host.length() == 0) {
                    return state(false, "请先登录");
                }
                if (req.param("liveName", "").trim().length() == 0 || req.param("liveBeginTime", "").trim().length() == 0) {
                    return state(false, "请填写直播标题和时间");
                }
                JSONObject live = new JSONObject();
                live.put("liveUserId", host);
                live.put("liveStatus", "2").put("liveStatusName", "未开始");
                live.put("channelId", "").put("teacherPassword", "tp" + req.store.newId());
                live.put("tradeId", "5").put("tradeName", "互联网").put("livePlatform", "2");
                live.put("isOpenActivity", "0").put("viewer", "0").put("livePlaybackFileId", "");
                live.put("consultantId", host);
                putRoomFields(req, live);
                live.put("viewLiveTemplate", live.optString("startLiveTemplate", "1"));
                req.store.add("live", live, "liveId");
                return state(true, "创建成功");
            }
        });
        // liveId and the room's fields as saveLiveSessions; the template stays
        r.web(null, "/java/live/openLive/updateLiveSessions", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                String personId = req.param("personId", req.param("liveUserId", ""));
                if (personId.length() > 0 && !personId.equals(live.optString("liveUserId"))) {
                    return state(false, "只能修改自己的直播");
                }
                String template = live.optString("startLiveTemplate");
                putRoomFields(req, live);
                live.put("startLiveTemplate", template);
                return state(true, "修改成功");
            }
        });
        // liveId, isHasMajorList ("1": the rooms live now), personId: {"data":{liveResVo,
        // consultantManageResVo, majorLiveResVos, appointUserVos}}
        r.web(null, "/java/live/openLive/getOrderLiveDetail", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String personId = req.param("personId", "");
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                JSONObject data = new JSONObject();
                data.put("liveResVo", liveView(req, live, personId));
                JSONObject consultant = req.store.get("consultant", "personId", live.optString("consultantId"));
                if (consultant != null) {
                    JSONObject c = new JSONObject(consultant.toString());
                    c.put("isAppointConsultant", personId.length() > 0 && !req.store.find("person_follow", "uid", personId,
                            "follow_uid", consultant.optString("personId")).isEmpty() ? "1" : "0");
                    data.put("consultantManageResVo", c);
                }
                JSONArray majors = new JSONArray();
                if ("1".equals(req.param("isHasMajorList"))) {
                    for (JSONObject other : req.store.all("live")) {
                        String st = other.optString("liveStatus");
                        if (!other.optString("liveId").equals(live.optString("liveId")) && ("1".equals(st) || "5".equals(st))) {
                            majors.put(liveView(req, other, personId));
                        }
                    }
                }
                data.put("majorLiveResVos", majors);
                JSONArray users = new JSONArray();
                for (JSONObject appoint : req.store.find("live_appoint", "liveId", live.optString("liveId"))) {
                    JSONObject person = req.store.get("person", "id", appoint.optString("personId"));
                    users.put(new JSONObject().put("userId", appoint.optString("personId"))
                            .put("userPic", person == null ? "" : person.optString("pic")));
                }
                data.put("appointUserVos", users);
                return state(true, "成功").put("data", data);
            }
        });
        // moduleId (the live), isFocus ("1" book, "0" cancel), focusType, personId
        r.web(null, "/java/live/openLive/appointLive", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String personId = req.param("personId", "");
                JSONObject live = req.store.get("live", "liveId", req.param("moduleId", ""));
                if (personId.length() == 0) {
                    return state(false, "请先登录");
                }
                if (live == null) {
                    return state(false, "直播不存在");
                }
                boolean booked = !req.store.find("live_appoint", "liveId", live.optString("liveId"), "personId", personId).isEmpty();
                if ("1".equals(req.param("isFocus"))) {
                    if (!"2".equals(live.optString("liveStatus"))) {
                        return state(false, "直播已开始，无需预约");
                    }
                    if (!booked) {
                        req.store.add("live_appoint", new JSONObject().put("liveId", live.optString("liveId"))
                                .put("personId", personId).put("time", now()), null);
                    }
                    return state(true, "预约成功，开播前会提醒您");
                }
                for (java.util.Iterator<JSONObject> it = req.store.all("live_appoint").iterator(); it.hasNext();) {
                    JSONObject a = it.next();
                    if (a.optString("liveId").equals(live.optString("liveId")) && a.optString("personId").equals(personId)) {
                        it.remove();
                    }
                }
                return state(true, "已取消预约");
            }
        });
        // shareType, liveId, personId: {"data":{shareTitle, shareDesc, shareUrl, shareCover}}
        r.web(null, "/java/live/openLive/shareInfo", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                JSONObject data = new JSONObject();
                data.put("shareTitle", live.optString("liveName"));
                data.put("shareDesc", live.optString("liveDesc"));
                data.put("shareUrl", live.optString("shareUrl"));
                data.put("shareCover", live.optString("liveThumbnail"));
                return state(true, "成功").put("data", data);
            }
        });
        // personId (the host), orderType: the paid orders of the goods sold in the host's rooms,
        // {"data":[{activityName, bannerUrl, orderGeneralId, orderTime, liveName, orderNum}]}
        r.web(null, "/java/live/openLive/myOrderList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String personId = req.param("personId", "");
                if (personId.length() == 0) {
                    return state(false, "请先登录");
                }
                JSONArray data = new JSONArray();
                for (JSONObject live : req.store.find("live", "liveUserId", personId)) {
                    for (JSONObject order : req.store.find("live_order", "live_id", live.optString("liveId"), "pay_status", "1")) {
                        JSONObject goods = req.store.get("live_goods", "mpaActivityId", order.optString("service_detail_id"));
                        JSONObject row = new JSONObject();
                        row.put("activityName", goods == null ? order.optString("detail_name") : goods.optString("activityName"));
                        row.put("bannerUrl", goods == null ? "" : goods.optString("bannerUrl"));
                        row.put("orderGeneralId", order.optString("gwc_id"));
                        row.put("orderTime", order.optString("add_time"));
                        row.put("liveName", live.optString("liveName"));
                        row.put("orderNum", order.optString("price"));
                        data.put(row);
                    }
                }
                return state(true, "成功").put("data", data);
            }
        });
        // personId, focusPersonId, isFocus ("1" follow, "0" cancel): the person_follow records (uid
        // follows follow_uid) that the rest of the server reads
        r.web(null, "/java/focus/focusOrCancel", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String uid = req.param("personId", "");
                String followUid = req.param("focusPersonId", "");
                if (uid.length() == 0) {
                    return state(false, "请先登录");
                }
                if (req.store.get("person", "id", followUid) == null) {
                    return state(false, "用户不存在");
                }
                boolean follows = !req.store.find("person_follow", "uid", uid, "follow_uid", followUid).isEmpty();
                if ("1".equals(req.param("isFocus"))) {
                    if (!follows) {
                        req.store.add("person_follow", new JSONObject().put("uid", uid).put("follow_uid", followUid)
                                .put("addtime", now()), "id");
                    }
                    return state(true, "关注成功");
                }
                for (java.util.Iterator<JSONObject> it = req.store.all("person_follow").iterator(); it.hasNext();) {
                    JSONObject f = it.next();
                    if (f.optString("uid").equals(uid) && f.optString("follow_uid").equals(followUid)) {
                        it.remove();
                    }
                }
                return state(true, "已取消关注");
            }
        });
        // liveId, isOpenActivity ("1" on, "0" off): whether viewers may buy in the room
        r.web(null, "/java/live/openLive/updateIsOpenBuy", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject live = req.store.get("live", "liveId", req.param("liveId", ""));
                if (live == null) {
                    return state(false, "直播不存在");
                }
                live.put("isOpenActivity", "1".equals(req.param("isOpenActivity")) ? "1" : "0");
                return state(true, "设置成功");
            }
        });
        // activityIds (comma separated), liveId, useStatus ("1" on the shelf, "2" off)
        r.web(null, "/java/activityOpen/upperOrLowerActivity", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String useStatus = req.param("useStatus", "");
                if (!"1".equals(useStatus) && !"2".equals(useStatus)) {
                    return state(false, "上下架状态有误");
                }
                int n = 0;
                for (String id : req.param("activityIds", "").split(",")) {
                    for (JSONObject goods : req.store.find("live_goods", "mpaActivityId", id.trim(), "liveId",
                            req.param("liveId"))) {
                        if (id.trim().length() > 0) {
                            goods.put("useStatus", useStatus);
                            n++;
                        }
                    }
                }
                return n == 0 ? state(false, "商品不存在") : state(true, "1".equals(useStatus) ? "上架成功" : "下架成功");
            }
        });
        // liveId, useStatus, orderUserId, pageNo (from 0), pageSize: {"data":[goods],"pageparam":{"pages"}}
        r.web(null, "/java/orderOpen/liveActivityList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                List<JSONObject> rows = req.store.find("live_goods", "liveId", req.param("liveId", ""),
                        "useStatus", req.param("useStatus"));
                int pageSize = req.intParam("pageSize", 10);
                JSONArray page = Store.page(rows, req.intParam("pageNo", 0) + 1, pageSize);
                JSONArray data = new JSONArray();
                for (int i = 0; i < page.length(); i++) {
                    data.put(goodsView(req, page.getJSONObject(i), req.param("orderUserId", "")));
                }
                return state(true, "成功").put("data", data).put("pageparam", pages(rows.size(), pageSize));
            }
        });
        // mpaActivityId, orderCompanyId (the person asking): {"data":{goods}}
        r.web(null, "/java/activityOpen/appOneActivity", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject goods = req.store.get("live_goods", "mpaActivityId", req.param("mpaActivityId", ""));
                if (goods == null) {
                    return state(false, "商品不存在");
                }
                return state(true, "成功").put("data", goodsView(req, goods, req.param("orderCompanyId", "")));
            }
        });
        // param={personid, service_detail_id, ordco_service_code, price, condition:{detail_name, live_id}}:
        // {"status":"SUCCESS","gwc_id","body","subject","payfree","add_status"}
        r.func("person_sub_busi", "addgwc", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject param = req.json("param");
                JSONObject condition = param.optJSONObject("condition");
                String liveId = condition == null ? "" : condition.optString("live_id");
                JSONObject goods = req.store.get("live_goods", "mpaActivityId", param.optString("service_detail_id"));
                JSONObject live = req.store.get("live", "liveId", liveId);
                if (goods == null || !"1".equals(goods.optString("useStatus"))) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "商品已下架");
                }
                if (live == null || !"1".equals(live.optString("isOpenActivity"))) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "直播间暂未开启购买");
                }
                if (param.optString("personid").length() == 0) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "请先登录");
                }
                JSONObject order = new JSONObject();
                order.put("personid", param.optString("personid"));
                order.put("service_detail_id", goods.optString("mpaActivityId"));
                order.put("ordco_service_code", param.optString("ordco_service_code"));
                order.put("price", goods.optString("activityPrice"));
                order.put("live_id", liveId);
                order.put("detail_name", condition.optString("detail_name", goods.optString("activityName")));
                order.put("pay_status", "0");
                order.put("add_time", now());
                req.store.add("live_order", order, "gwc_id");
                return new JSONObject().put("status", "SUCCESS").put("gwc_id", order.getString("gwc_id"))
                        .put("subject", goods.optString("activityName")).put("body", goods.optString("activityDesc"))
                        .put("payfree", goods.optString("activityPrice")).put("add_status", "1");
            }
        });
        // live_id, condition_arr={person_id, company_id, page (from 0), page_size}, searchArr={jtzw}:
        // {"status":"OK","data":[jobs with had_resume],"pageparam":{"pages"}}
        r.func("live_zp_busi", "getLiveZpList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("condition_arr");
                String key = req.json("searchArr").optString("jtzw").trim();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject job : req.store.find("live_zp", "live_id", req.param("live_id", ""), "company_id",
                        cond.optString("company_id"))) {
                    if (key.length() == 0 || job.optString("jtzw").contains(key) || job.optString("cname_all").contains(key)) {
                        rows.add(job);
                    }
                }
                int pageSize = cond.optInt("page_size", 10);
                JSONArray page = Store.page(rows, cond.optInt("page", 0) + 1, pageSize);
                String personId = cond.optString("person_id");
                for (int i = 0; i < page.length(); i++) {
                    JSONObject job = new JSONObject(page.getJSONObject(i).toString());
                    job.put("had_resume", req.store.find("live_apply", "person_id", personId, "zp_id", job.optString("id"))
                            .isEmpty() || personId.length() == 0 ? "0" : "1");
                    page.put(i, job);
                }
                return new JSONObject().put("status", "OK").put("data", page).put("pageparam", pages(rows.size(), pageSize));
            }
        });
        // person_id, condition_arr={live_id}: {"status":"OK","info":{"complete_code","isAllowAttach"}};
        // complete_code "4" is a complete resume
        r.func("person_info_busi", "checkResumeComplete", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String personId = req.param("person_id", "");
                if (personId.length() == 0) {
                    return new JSONObject().put("status", "FAIL").put("status_desc", "请先登录");
                }
                JSONObject state = req.store.get("resume_state", "person_id", personId);
                JSONObject info = new JSONObject();
                info.put("complete_code", state == null ? "1" : state.optString("complete_code", "1"));
                info.put("isAllowAttach", state == null ? "1" : state.optString("isAllowAttach", "1"));
                return new JSONObject().put("status", "OK").put("code", "200").put("info", info);
            }
        });
        // every apply (the job page, the company page, the older job page, the live room's job panel):
        // data=[{position (job id), company (company uid), user, from, live_id, …}]: one result per job,
        // [{"code":200,"status":"OK","status_desc"}] or [{"code":502,"status":"FAIL","status_desc"}]; a job
        // of the job records goes through JobsHandler.apply: "200" applied, "1" the resume is not
        // complete yet (the company page compares the code as text), "0" refused
        r.func("person_info_api", "send_person", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONArray out = new JSONArray();
                JSONArray data = req.jsonArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject one = data.getJSONObject(i);
                    String personId = one.optString("user");
                    String jobId = one.optString("position");
                    JSONObject job = req.store.get("live_zp", "id", jobId);
                    if (personId.length() == 0) {
                        out.put(new JSONObject().put("code", 0).put("status", "FAIL").put("status_desc", "请先登录"));
                    } else if (job == null) {
                        JSONObject res = JobsHandler.apply(req.store, personId, jobId);
                        res.remove("again");
                        out.put(res.put("status", res.optInt("code") == 200 ? "OK" : "FAIL").put("code", res.optString("code")));
                    } else if (!"1".equals(job.optString("zptype"))) {
                        out.put(new JSONObject().put("code", 0).put("status", "FAIL").put("status_desc", "该职位已停止招聘"));
                    } else if (!req.store.find("live_apply", "person_id", personId, "zp_id", jobId).isEmpty()) {
                        out.put(new JSONObject().put("code", 502).put("status", "FAIL").put("status_desc", "7天内不可重复投递"));
                    } else {
                        req.store.add("live_apply", new JSONObject().put("person_id", personId).put("zp_id", jobId)
                                .put("company_id", job.optString("company_id")).put("live_id", one.optString("live_id"))
                                .put("from", one.optString("from")).put("time", now()), null);
                        out.put(new JSONObject().put("code", 200).put("status", "OK").put("status_desc", "投递成功"));
                    }
                }
                if (out.length() == 0) {
                    out.put(new JSONObject().put("code", 0).put("status", "FAIL").put("status_desc", "申请失败"));
                }
                return out;
            }
        });
    }

    /** the fields of a room that creating and editing set */
    static void putRoomFields(Request req, JSONObject live) throws Exception {
        for (String key : new String[] { "liveName", "liveBeginTime", "startLiveTemplate", "majorId", "majorName",
                "parentId", "parentName", "liveThumbnail", "liveDesc" }) {
            String value = req.param(key);
            if (value != null) {
                live.put(key, value);
            }
        }
    }

    /** {"code","status","status_desc"} as the Java services answer */
    static JSONObject state(boolean ok, String desc) throws Exception {
        return new JSONObject().put("code", ok ? "200" : "500").put("status", ok ? "OK" : "FAIL").put("status_desc", desc);
    }

    static JSONObject pages(int total, int pageSize) throws Exception {
        int pages = pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
        return new JSONObject().put("pages", pages).put("total", total);
    }

    /** a live room as the person asking sees it (isAppoint: whether that person booked it) */
    static JSONObject liveView(Request req, JSONObject live, String personId) throws Exception {
        JSONObject view = new JSONObject(live.toString());
        view.put("isAppoint", personId.length() > 0
                && !req.store.find("live_appoint", "liveId", live.optString("liveId"), "personId", personId).isEmpty() ? "1" : "0");
        return view;
    }

    /**
     * a goods item as the person asking sees it: orderState "2" once that person has paid for it,
     * "1" with an unpaid order, else "0"; orderNum is how many orders it has
     */
    static JSONObject goodsView(Request req, JSONObject goods, String personId) throws Exception {
        JSONObject view = new JSONObject(goods.toString());
        List<JSONObject> orders = req.store.find("live_order", "service_detail_id", goods.optString("mpaActivityId"));
        String orderState = "0";
        for (JSONObject order : orders) {
            if (personId.length() > 0 && personId.equals(order.optString("personid"))) {
                if ("1".equals(order.optString("pay_status"))) {
                    orderState = "2";
                } else if ("0".equals(orderState)) {
                    orderState = "1";
                }
            }
        }
        view.put("orderState", orderState);
        view.put("orderNum", String.valueOf(orders.size()));
        return view;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
