/*
 * Stands in for the API server's article calls: sharing an article and deleting one's own
 * (user_share), the salary news list (xw_article), favourite articles (article_favorite), a salary
 * post with its comments and commenting on it (gxs_article, th_comment), the salary posts list of
 * the older screen, liking a comment, reporting a post (feedback) and the recommended expert of a
 * news article. Records: data_articles.json beside the server, and the kinds the other parts keep.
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

public class ArticlesHandler implements Part {

    /** the kinds an article may be kept under, looked up in this order */
    static final String[] ARTICLE_KINDS = { "user_share", "xw_article", "gxs_article", "th_article", "group_article" };

    @Override
    public void register(Registry r) {
        // user_id, insertArr {base {own_id, own_name, title, thumb}, content {content}, kw}: the new
        // article's 16-character id as text, "" if it is refused
        r.func("salarycheck_all", "shareArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                JSONObject base = in.optJSONObject("base") == null ? new JSONObject() : in.optJSONObject("base");
                JSONObject body = in.optJSONObject("content") == null ? new JSONObject() : in.optJSONObject("content");
                String own = base.optString("own_id", req.param("user_id", ""));
                String title = base.optString("title").trim();
                String content = body.optString("content");
                if (req.store.get("person", "id", own) == null || title.length() == 0) {
                    return "";
                }
                String id = String.format("57%014d", Long.parseLong(req.store.newId()));
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                req.store.add("user_share", new JSONObject().put("article_id", id).put("own_id", own)
                        .put("own_name", base.optString("own_name")).put("pro_id", in.optString("kw"))
                        .put("title", title).put("summary", summary(content)).put("content", content)
                        .put("v_cnt", "0").put("c_cnt", "0").put("like_cnt", "0").put("thumb", base.optString("thumb"))
                        .put("ctime", now).put("utime", now), null);
                return id;
            }
        });
        // person_id, article_id: {"code":"200","status_desc"} once one's own article is deleted,
        // {"status_desc"} (no code) if not
        r.func("salarycheck_all", "deleteArticle", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("article_id", "");
                String pid = req.param("person_id", req.personId());
                JSONObject a = req.store.get("user_share", "article_id", aid);
                if (a == null || !a.optString("own_id").equals(pid)) {
                    return new JSONObject().put("status_desc", "只能删除自己的文章");
                }
                req.store.remove("user_share", "article_id", aid);
                req.store.remove("article_favorite", "article_id", aid);
                return new JSONObject().put("code", "200").put("status_desc", "删除成功");
            }
        });
        // conditionArr {page, page_size}: the salary news, newest first,
        // {"pageparam","data":[{"article_id","title","content","thumb","c_cnt","xw_type"}]}
        r.func("salarycheck_all", "getYl1001XwArtList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>(req.store.all("xw_article"));
                Collections.sort(rows, StartHandler.newestFirst("ctime"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : rows) {
                    out.add(new JSONObject().put("article_id", a.optString("article_id")).put("title", a.optString("title"))
                            .put("content", summary(a.optString("content"))).put("thumb", a.optString("thumb"))
                            .put("c_cnt", String.valueOf(comments(req.store, a.optString("article_id")).size()))
                            .put("xw_type", a.optString("xw_type", a.optString("cat_id"))));
                }
                return StartHandler.paged(out, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // searchArr {person_id}, conditionArr {page, page_size}: the person's favourite articles,
        // newest first, {"pageparam","data":[{"yf_id","yf_product_id","yf_type_code","yf_type_name",
        // "_article_status" (1 the article is there, 0 deleted),"_article_info":{…}}]}
        r.func("yl_favorite", "getArticleFavoriteList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String pid = req.json("searchArr").optString("person_id", req.personId());
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> favs = new ArrayList<JSONObject>(req.store.find("article_favorite", "person_id", pid));
                Collections.sort(favs, StartHandler.newestFirst("ctime"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject f : favs) {
                    String aid = f.optString("article_id");
                    JSONObject a = article(req.store, aid);
                    JSONObject row = new JSONObject().put("yf_id", f.optString("yf_id", aid + "_" + pid))
                            .put("yf_product_id", aid).put("yf_type_code", "article").put("yf_type_name", "文章")
                            .put("_article_status", a == null ? "0" : "1");
                    if (a != null) {
                        row.put("_article_info", new JSONObject().put("article_id", aid).put("title", a.optString("title"))
                                .put("summary", summary(a.optString("summary", a.optString("content"))))
                                .put("content", a.optString("content")).put("thumb", a.optString("thumb"))
                                .put("own_id", a.optString("own_id", a.optString("person_id")))
                                .put("own_name", a.optString("own_name")).put("ctime", a.optString("ctime"))
                                .put("v_cnt", a.optString("v_cnt", "0")).put("like_cnt", a.optString("like_cnt", "0"))
                                .put("c_cnt", String.valueOf(comments(req.store, aid).size())));
                    }
                    out.add(row);
                }
                return StartHandler.paged(out, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // article_id, conditionArr {page, page_size}: a salary post and a page of its comments, oldest
        // first, {"pageparam","data":{"article":{…},"comment":[{"id","parent_id","content","agree",
        // "_is_lz","_pic","_floor_num","_parent_comment"}]}}; the post is shown while it has no comments
        r.func("salarycheck_all_busi", "getGxsArticleAndComment", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String aid = req.param("article_id", "");
                JSONObject cond = req.json("conditionArr");
                JSONObject a = req.store.get("gxs_article", "article_id", aid);
                if (a == null) {
                    return new JSONObject().put("pageparam", new JSONObject().put("pages", "0").put("sums", "0"))
                            .put("data", new JSONObject());
                }
                List<JSONObject> list = req.store.find("th_comment", "article_id", aid);
                int size = cond.optInt("page_size", 10);
                int page = Math.max(cond.optInt("page", 0), 0);
                JSONArray comments = new JSONArray();
                for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
                    comments.put(gxsComment(req.store, a, list.get(i), i + 1));
                }
                JSONObject article = new JSONObject().put("article_id", aid).put("title", a.optString("title"))
                        .put("content", a.optString("content")).put("c_cnt", String.valueOf(list.size()))
                        .put("like_cnt", a.optString("like_cnt", "0")).put("client_id", a.optString("client_id"))
                        .put("own_id", a.optString("own_id")).put("thumb", a.optString("thumb"))
                        .put("ctime", a.optString("ctime"));
                int pages = Math.max(1, (list.size() + size - 1) / size);
                return new JSONObject()
                        .put("pageparam", new JSONObject().put("pages", String.valueOf(pages))
                                .put("sums", String.valueOf(list.size())))
                        .put("data", new JSONObject().put("article", article).put("comment", comments));
            }
        });
        // insertArr {article_id, user_id, client_id, parent_id, content}: {"status":"OK","info":{the
        // comment}} or {"status":"FAIL","status_desc"}
        r.func("salarycheck_all_busi", "addGxsComment", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                String aid = in.optString("article_id");
                String content = in.optString("content").trim();
                JSONObject a = req.store.get("gxs_article", "article_id", aid);
                if (a == null) {
                    return StartHandler.fail("帖子不存在");
                }
                if (content.length() == 0) {
                    return StartHandler.fail("评论内容不能为空");
                }
                JSONObject c = req.store.add("th_comment", new JSONObject().put("article_id", aid)
                        .put("person_id", in.optString("user_id")).put("client_id", in.optString("client_id"))
                        .put("parent_id", in.optString("parent_id", "0")).put("content", content).put("agree", "0")
                        .put("ctime", StartHandler.now()), "id");
                int count = req.store.find("th_comment", "article_id", aid).size();
                a.put("c_cnt", String.valueOf(count));
                return new JSONObject().put("status", "OK").put("status_desc", "评论成功")
                        .put("info", gxsComment(req.store, a, c, count).toString());
            }
        });
        // conditionArr {log_id, page, page_size}: the salary posts, newest first, each with its
        // comments, {"pageparam","data":[{"article_id","title","summary","v_cnt","c_cnt","like_cnt",
        // "_person_detail","_comment_list":[…]}]}
        r.func("salarycheck_all", "newGetXwArticleList", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject cond = req.json("conditionArr");
                List<JSONObject> rows = new ArrayList<JSONObject>(req.store.all("gxs_article"));
                Collections.sort(rows, StartHandler.newestFirst("ctime"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : rows) {
                    String aid = a.optString("article_id");
                    JSONArray cl = new JSONArray();
                    for (JSONObject c : req.store.find("th_comment", "article_id", aid)) {
                        JSONObject who = req.store.get("person", "id", c.optString("person_id"));
                        JSONObject item = new JSONObject().put("id", c.optString("id")).put("article_id", aid)
                                .put("user_id", c.optString("person_id")).put("agree", c.optString("agree", "0"))
                                .put("oppose", "0").put("content", c.optString("content")).put("ctime", c.optString("ctime"))
                                .put("nickname", who == null ? "" : who.optString("nickname"))
                                .put("parent_id", c.optString("parent_id")).put("_person_detail", detail(who));
                        JSONObject parent = req.store.get("th_comment", "id", c.optString("parent_id"));
                        if (parent != null) {
                            item.put("_parent_person_detail", detail(req.store.get("person", "id", parent.optString("person_id"))));
                        }
                        cl.put(item);
                    }
                    out.add(new JSONObject().put("article_id", aid).put("title", a.optString("title"))
                            .put("summary", summary(a.optString("content"))).put("v_cnt", a.optString("v_cnt", "0"))
                            .put("c_cnt", String.valueOf(cl.length())).put("like_cnt", a.optString("like_cnt", "0"))
                            .put("zhiye_name", a.optString("zhiye_name"))
                            .put("_person_detail", detail(req.store.get("person", "id", a.optString("own_id"))))
                            .put("_comment_list", cl));
                }
                return StartHandler.paged(out, cond.optInt("page"), cond.optInt("page_size", 10));
            }
        });
        // comment_id, type "agree": {"status":"OK","agree"} once the comment is liked
        r.func("comm_comment", "agreeComment", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                String cid = req.param("comment_id", "");
                JSONObject c = req.store.get("th_comment", "id", cid);
                if (c == null) {
                    return StartHandler.fail("评论不存在");
                }
                synchronized (req.store) {
                    c.put("agree", String.valueOf(c.optInt("agree", 0) + 1));
                }
                return new JSONObject().put("status", "OK").put("status_desc", "点赞成功").put("agree", c.optString("agree"));
            }
        });
        // insertArr {title, content, person_id, product_code, product_id}: {"status":"OK"} once the
        // report is kept
        r.func("salarycheck_all", "feedback", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject in = req.json("insertArr");
                if (in.optString("content").trim().length() == 0) {
                    return StartHandler.fail("举报内容不能为空");
                }
                req.store.add("feedback", new JSONObject().put("title", in.optString("title"))
                        .put("content", in.optString("content").trim()).put("person_id", in.optString("person_id"))
                        .put("product_code", in.optString("product_code")).put("product_id", in.optString("product_id"))
                        .put("ctime", StartHandler.now()), "id");
                return new JSONObject().put("status", "OK").put("status_desc", "举报成功");
            }
        });
        // page_size: the expert recommended beside the salary news (the one who answered most),
        // {"personId","person_iname","person_job_now","person_gznum","person_company","person_pic",
        // "job_person_detail":{"grzz"},"expert_detail":{"good_at"},"count_list":{"answer_count"}}
        r.func("salarycheck_all", "busi_getAppXwRecomendExpert", new Handler() {
            @Override
            public Object handle(Request req) throws Exception {
                JSONObject best = null;
                for (JSONObject p : req.store.find("person", "is_expert", "1")) {
                    if (best == null || p.optInt("answer_count") > best.optInt("answer_count")) {
                        best = p;
                    }
                }
                if (best == null) {
                    return "null";
                }
                return new JSONObject().put("personId", best.optString("id")).put("person_iname", best.optString("iname"))
                        .put("person_job_now", best.optString("job_now")).put("person_gznum", best.optString("gznum"))
                        .put("person_company", best.optString("company")).put("person_pic", best.optString("pic"))
                        .put("job_person_detail", new JSONObject().put("grzz", best.optString("grzz")))
                        .put("expert_detail", new JSONObject().put("good_at", best.optString("good_at", best.optString("job"))))
                        .put("count_list", new JSONObject().put("answer_count", best.optString("answer_count", "0")));
            }
        });
    }

    /** An article of any kind by its id, or null. */
    static JSONObject article(Store store, String aid) {
        for (String kind : ARTICLE_KINDS) {
            JSONObject a = store.get(kind, "article_id", aid);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The comments kept for an article (th_comment). */
    static List<JSONObject> comments(Store store, String aid) {
        return new ArrayList<JSONObject>(store.find("th_comment", "article_id", aid));
    }

    /** A salary post's comment as the detail page reads it; floor is its place in the list. */
    private static JSONObject gxsComment(Store store, JSONObject article, JSONObject c, int floor) throws Exception {
        JSONObject item = new JSONObject().put("id", c.optString("id")).put("article_id", c.optString("article_id"))
                .put("parent_id", c.optString("parent_id")).put("content", c.optString("content"))
                .put("agree", c.optString("agree", "0")).put("_pic", c.optString("_pic"))
                .put("ctime", c.optString("ctime")).put("_floor_num", String.valueOf(floor))
                .put("_is_lz", c.optString("client_id").length() > 0
                        && c.optString("client_id").equals(article.optString("client_id")) ? "1" : "0");
        JSONObject parent = store.get("th_comment", "id", c.optString("parent_id"));
        if (parent != null) {
            List<JSONObject> all = store.find("th_comment", "article_id", c.optString("article_id"));
            item.put("_parent_comment", new JSONObject().put("content", parent.optString("content"))
                    .put("_floor_num", String.valueOf(all.indexOf(parent) + 1)).toString());
        }
        return item;
    }

    private static JSONObject detail(JSONObject p) throws Exception {
        return StartHandler.personDetail(p).put("person_nickname", p == null ? "" : p.optString("nickname"));
    }

    /** The text of an article without its tags, at most 60 characters. */
    static String summary(String html) {
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.length() > 60 ? text.substring(0, 60) : text;
    }
}
