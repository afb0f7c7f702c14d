/*
 * Builds the JSON request bodies the app sends to its server for feeds, search, follow and fan
 * lists, private messages, local peer lists, community groups and expert features. Each static
 * builder creates a fresh JSONObject and puts its arguments under fixed server key names, often
 * nested inside a condition, search, insert or update sub-object. The caller then sends the
 * returned object. No state is shared between calls, and no call order is required. A failed put
 * is caught and its stack trace printed, so each builder still returns its object, possibly only
 * partly filled, and most builders also print the finished request to standard output.
 */
package com.elririo.connect;

import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNet extends com.quaranor.jobhttp.JsonParams {

    /**
     * 获取首页 好文，神推，专栏，神人，活动的列表数据
     *
     * @param user_id  用户的id
     * @param class_id 分类的id
     * @param page     请求页数
     */
    public static JSONObject getHomeList(String user_id, String class_id, int page) {
        // The body is flat, with no nested condition object. For example, getHomeList("5", "2", 1)
        // gives {"moy_user_id":"5","moy_class_id":"2","page_index":1}. With org.json, a null user
        // or class id removes that key instead of storing JSON null.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("moy_user_id", user_id);
            jsonObject.put("moy_class_id", class_id);
            jsonObject.put("page_index", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 获取分类列表
     */
    public static final JSONObject getClassList(String moy_user_id, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("moy_user_id", moy_user_id);

            // Paging lives in a nested conditionArr with the page size fixed at 5, so only the
            // page number varies. Page 2 asks for the second group of five categories.
            JSONObject jsonConn = new JSONObject();
            jsonConn.put("page_index", page);
            jsonConn.put("page_size", 5);
            json.put("conditionArr", jsonConn);

            // searchArr is sent as an empty string, not an empty object, so the server receives a
            // string-typed value under this key.
            json.put("searchArr", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 获取获取分类类似的推文内容
     *
     * @param page_size  查询条数
     * @param page_index 请求页数
     * @return 获取含类似的推文内容
     */
    public static final JSONObject getHotList(int page_size, int page_index) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike most builders, the page fields sit under "params", and the index key is
            // "pageindex" with no underscore. Keys are sent verbatim, so renaming this to match
            // page_index elsewhere would change the request the server sees.
            JSONObject params = new JSONObject();
            params.put("page_size", page_size);
            params.put("pageindex", page_index);
            jsonObject.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 根据类别名称获取相应的类别编码
     *
     * @param cate_name 根据类别名称获取相应的类别编码
     */
    public static final JSONObject getXwCateByName(String cate_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Single-key body: the category name is passed through unchanged, with no trimming or
            // encoding.
            jsonObject.put("cate_name", cate_name);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取广告的图集
     *
     * @param clientName 获取参数时，应用的名称
     * @param modelKey   model模块的键
     */
    public static JSONObject adsList(String clientName, String modelKey) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Two flat string keys. Unlike the follow and group builders, this one does no
            // logging.
            jsonObj.put("appName", clientName);
            jsonObj.put("modelKey", modelKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }


    /**
     * 获取推文分类的热点搜索
     *
     * @param limit_no 标签数量
     */
    public static final JSONObject getDocHotKeyWord(int limit_no) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject params1 = new JSONObject();
            params1.put("limit_no", limit_no);
            // The limit goes in a nested object under the lowercase key "conditionarr". This
            // differs in case from the conditionArr used by other builders, and JSON key lookup is
            // case-sensitive.
            jsonObject.put("conditionarr", params1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 根据搜索关键字获取查询结果
     *
     * @param keywords  搜索关键字
     * @param page_size 查询条数
     * @param page_index     请求页数
     */
    public static final JSONObject getSearchDocumnetList(String keywords, String exe, int page_size, int page_index) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging uses "page" inside conditionArr, while keywords and exe go in a separate
            // searchArr object.
            JSONObject params1 = new JSONObject();
            params1.put("page_size", page_size);
            params1.put("page", page_index);
            jsonObject.put("conditionArr", params1);

            JSONObject params2 = new JSONObject();
            params2.put("keywords", keywords);
            // exe is optional. When it is null the key is left out entirely, so searchArr then
            // holds only keywords.
            if (exe != null) {
                params2.put("exe", exe);
            }
            jsonObject.put("searchArr", params2);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取关注列表
     *
     * @param uid       用户的id
     * @param pageindex 请求页
     * @param person_iname 要搜索关注的关键字
     * @return 返回关注列表信息
     */
    public static final JSONObject getAttendtionList(String uid, int pageindex, String person_iname) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The follow list query fixes the page size at 10 and puts the name filter under
            // follow_person_iname. getFansList uses the key person_iname for the same filter.
            JSONObject json = new JSONObject();
            json.put("visitor_pid", uid);          //用户id
            json.put("follow_type", 1);            //本部分为关注
            json.put("get_rel", 0);                //本部分没有关系
            json.put("get_all_count", 1);          //返回总关注数
            json.put("pagesize", 10);
            json.put("pageindex", pageindex);
            json.put("follow_person_iname",person_iname);  //关注的Tag

            jsonObject.put("condition_arr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prints the whole serialized request, including the user id and the filter, on every
        // call.
        System.out.println("得到关注列表的请求参数为：" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * 获取粉丝列表
     *
     * @param uid             用户id
     * @param pageindex        第几页
     * @param person_iname 关键字的tag
     */
    public static final JSONObject getFansList(String uid, int pageindex, String person_iname) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Mirrors getAttendtionList but with follow_type 2 and get_rel 1. It also repeats uid
            // under personId, so the same id appears twice in the condition object.
            JSONObject json = new JSONObject();
            json.put("visitor_pid", uid);                 //用户id
            json.put("follow_type", 2);                   //本部分为粉丝
            json.put("get_rel", 1);                       //是否获取关系
            json.put("get_all_count", 1);                 //获取所有条目的信息
            json.put("personId", uid);                    //关系指定的对象
            json.put("pagesize", 10);
            json.put("pageindex", pageindex);
            json.put("person_iname", person_iname);   //关注者的tag

            jsonObject.put("condition_arr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("得到粉丝列表的请求参数为：" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * 得到用户的私信列表信息
     *
     * @param uid       用户uid
     * @param pageindex 请求页数
     */
    public static final JSONObject getEmailList(String uid, int pageindex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The uid sits at the top level, while paging goes in conditionArr with a fixed size
            // of 10 and type "pageList".
            jsonObject.put("uid", uid);
            JSONObject conArr = new JSONObject();
            conArr.put("pageindex", pageindex);
            conArr.put("pagesize", 10);
            conArr.put("type", "pageList");
            jsonObject.put("conditionArr", conArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("获取私信列表向服务端传递的参数为：" + jsonObject);
        return jsonObject;
    }

    /**
     * 用户取消对用户的关注
     *
     * @param uid        	用户的id
     * @param follow_uid    被关注者id
     */
    public static final JSONObject delAttendPerson(String uid, String follow_uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same two keys as addAtendPerson. The body alone does not distinguish unfollowing
            // from following; only the service the caller sends it to does.
            jsonObject.put("uid", uid);
            jsonObject.put("follow_uid", follow_uid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("取消对用户的关注向服务端发送的请求参数为：" + jsonObject);
        return jsonObject;

    }

    /**
     * 用户添加对人的关注
     */
    public static final JSONObject addAtendPerson(String uid, String follow_uid) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Identical body to delAttendPerson: uid and follow_uid only.
            jsonObj.put("uid", uid);
            jsonObj.put("follow_uid", follow_uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("添加对人的关注向服务端发送的请求参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 得到关注中的同校同学列表
     */
    public static final JSONObject getSchool(String uid, int page) {
        // getSchool, getCity and getTown build the same shape and differ only in the searchType
        // string. Each puts personid at the top level and page, pagesize 10 and searchType in
        // conditionArr. Note the lowercase "personid" key and "page" rather than pageindex.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("personid", uid);
            JSONObject conArr = new JSONObject();
            conArr.put("page", page);
            conArr.put("pagesize", 10);
            conArr.put("searchType", "school");
            jsonObj.put("conditionArr", conArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("同校请求信息--->>" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 获取用户的同市住在的列表
     */
    public static final JSONObject getCity(String uid, int page) {
        // Same as getSchool except that searchType is "hkb". This builder logs the request with no
        // label.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("personid", uid);
            JSONObject conArr = new JSONObject();
            conArr.put("page", page);
            conArr.put("pagesize", 10);
            conArr.put("searchType", "hkb");
            jsonObj.put("conditionArr", conArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(jsonObj.toString());
        return jsonObj;
    }

    /**
     * 获取用户的同镇住在SearchType的列表
     */
    public static final JSONObject getTown(String uid, int page) {
        JSONObject jsonObj = new JSONObject();
        try {

            // Same as getCity except that searchType is "hka".
            jsonObj.put("personid", uid);
            JSONObject conArr = new JSONObject();
            conArr.put("page", page);
            conArr.put("pagesize", 10);
            conArr.put("searchType", "hka");
            jsonObj.put("conditionArr", conArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(jsonObj.toString());
        return jsonObj;
    }


    /**
     * 获取私信的列表数据内容
     *
     * @param uid  自己的uid
     * @param fid  好友的uid
     * @param currentPage 请求数据的第几页
     */
    public static final JSONObject getEmailDetailList(String uid, String fid, int currentPage) {
        JSONObject jsonObj = new JSONObject();
        try {

            // The argument order maps uid to send_uid and fid to receive_uid.
            jsonObj.put("send_uid", uid);
            jsonObj.put("receive_uid", fid);

            JSONObject json = new JSONObject();
            json.put("type", "pageList");
            // The page size comes from StringUtil.PAGE_SIZE rather than a literal, so changing
            // that shared constant changes this request too.
            json.put("pagesize", StringUtil.PAGE_SIZE);
            json.put("pageindex", currentPage);

            jsonObj.put("conditionArr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("获取私信列表向服务端发送的请求参数为:" + jsonObj);
        return jsonObj;
    }


    /**
     * 获取分享的列表数据内容
     *
     * @param uid  自己的uid
     * @param page 请求数据的第几页
     */
    public static final JSONObject getUserShare(String uid, int page) {
        JSONObject jsonObj = new JSONObject();
        try {
            // project_type is fixed at 0. The owner filter sits in searchArr as own_id, and paging
            // sits in conditionArr with a page size of 5.
            jsonObj.put("project_type", 0);
            JSONObject json = new JSONObject();
            json.put("own_id", uid);
            jsonObj.put("searchArr", json);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("page_size", 5);
            jsonObj.put("conditionArr", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("获取用户分享向服务端发送的请求参数为:" + jsonObj);
        return jsonObj;
    }

    /**
     * ES专家下行家推荐列表
     *
     * @param uid  用户的id
     * @param page 请求的第几页
     */
    public static final JSONObject getExpertsList(String uid, int page) {

        JSONObject jsonObject = new JSONObject();
        try {
            // recommend_code is a fixed value. The condition object asks for 12 results per page
            // and sets every flag to 1, and uid goes in as personId with follow_type 1.
            jsonObject.put("recommend_code", "yl_index");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("pagesize", 12);
            jsonObject2.put("get_good_at", 1);
            jsonObject2.put("get_all_count", 1);
            jsonObject2.put("get_expert_detail", 1);
            jsonObject2.put("need_person_detail", 1);
            jsonObject2.put("get_rel", 1);
            jsonObject2.put("page", page);
            jsonObject2.put("personId", uid);
            jsonObject2.put("follow_type", 1);

            jsonObject.put("condition_arr", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取行家推荐向服务端发送的请求为：" + jsonObject);
        return jsonObject;
    }

    /**
     * 获取我加入的社群
     *
     * @param uid  用户的id
     * @param page 请求相应的分页
     */

    public static final JSONObject getMyJoinGroups(String uid, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size is fixed at 6 here, against 3 in getMyCreateGroups.
            jsonObject.put("user_id", uid);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("page_size", 6);
            jsonObject2.put("page", page);
            jsonObject.put("conditionArr", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("获取我加入的社群向服务段传递的参数为：" + jsonObject);
        return jsonObject;
    }

    /**
     * 获取我所创建的社群
     *
     * @param uid  用户uid
     * @param page 请求的第几页
     */

    public static final JSONObject getMyCreateGroups(String uid, int page) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", uid);
            JSONObject jsonObject2 = new JSONObject();
            // privacy is sent as an empty string and listtype as "pageList"; only the page number
            // varies.
            jsonObject2.put("privacy", "");
            jsonObject2.put("listtype", "pageList");
            jsonObject2.put("page", page);
            jsonObject2.put("page_size", 3);
            jsonObject.put("conditionArr", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取我创建的社群向服务段传递的参数为：" + jsonObject);
        return jsonObject;
    }

    /**
     * 获取我所创建或者加入的集群当中的话题
     *
     * @param group_id  社群的id
     * @param page_size 需要获取的条目数
     */
    public static final JSONObject getMyCreateTopic(String group_id, int page_size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", group_id);
            JSONObject jsonObject2 = new JSONObject();
            // searchArr is attached as an empty object rather than left out. conditionArr carries
            // page_size and get_summary_flag 1, but no page number is sent.
            jsonObject.put("searchArr", jsonObject2);
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("page_size", page_size);
            jsonObject3.put("get_summary_flag", 1);
            jsonObject.put("conditionArr", jsonObject3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取我创建的社群当中的话题向服务段传递的参数为：" + jsonObject);
        return jsonObject;
    }

    /**
     * 设置忽略用户加入社群的请求
     *
     * @param group_id           当前的group_id
     * @param request_person_id  当前的被邀请的用户的id
     * @param respone_person_id  社群的管理员id
     * @param dealtype           dealtype：1同意、2忽略、3拒绝
     * @param logs_id            相关id
     */
    public static final JSONObject lgnoreJoin(int group_id, int request_person_id, int respone_person_id, String dealtype, long logs_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Ids go as JSON numbers and logs_id as a long, but dealtype is a string, so passing
            // "1" yields a JSON string, not a number. An empty conditionArr is always attached,
            // giving the same shape doResponeInvite builds.
            jsonObj.put("group_id", group_id);
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("respone_person_id", respone_person_id);
            jsonObj.put("dealtype", dealtype);
            jsonObj.put("logs_id", logs_id);
            JSONObject jsonObject = new JSONObject();
            jsonObj.put("conditionArr", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("忽略用户申请加入社群向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 发布社群内的话题
     *
     * @param person_id 该用户的id
     * @param group_id  该话题所处的社群的id
     * @param title     话题的标题
     * @param content   话题的内容
     */
    public static final JSONObject releaseTopic(String person_id, String group_id, String title, String content) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Builds
            // {"person_id":...,"group_id":...,"insertArr":{"base":{"own_id":...,"title":...},"content":{"content":...}}}.
            // For example, releaseTopic("7", "3", "Hi", "Body") puts "7" both at the top level and
            // as base.own_id.
            jsonObj.put("person_id", person_id);
            jsonObj.put("group_id", group_id);
            JSONObject jObj = new JSONObject();
            jObj.put("own_id", person_id);
            jObj.put("title", title);
            JSONObject jObj1 = new JSONObject();
            jObj1.put("base", jObj);
            JSONObject object5 = new JSONObject();
            object5.put("content", content);
            jObj1.put("content", object5);
            jsonObj.put("insertArr", jObj1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("发布话题向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 修改社群信息
     *
     * @param user_id         登陆用户的id
     * @param group_id        群的组id
     * @param group_name      群名称
     * @param group_intro     群的简介
     * @param open_status     是否对外开放
     * @param group_tag_names 群的tag的信息
     */
    public static final JSONObject updateGroup(String user_id, String group_id, String group_name, String group_intro, String open_status, String group_tag_names) {
        JSONObject jsonObj = new JSONObject();
        try {
            // All group fields, including open_status, are strings placed in updateArr, and an
            // empty conditionArr is attached. put drops a null field, so that field is not sent at
            // all.
            jsonObj.put("user_id", user_id);
            jsonObj.put("group_id", group_id);
            JSONObject jObj = new JSONObject();
            jObj.put("group_name", group_name);
            jObj.put("group_intro", group_intro);
            jObj.put("open_status", open_status);
            jObj.put("group_tag_names", group_tag_names);

            jsonObj.put("updateArr", jObj);
            JSONObject jObj1 = new JSONObject();
            jsonObj.put("conditionArr", jObj1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("修改社群信息向服务端传递的参数为:" + jsonObj.toString());

        return jsonObj;

    }


    /**
     * 判断当前用户是否为粉丝
     *
     * @param user_id 用户的id
     * @param group_id 社群的id
     */
    public static final JSONObject getIsFans(String user_id, String group_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A flat user_id and group_id pair, the same shape getShareUrl builds, except that
            // getShareUrl uses person_id instead of user_id.
            jsonObj.put("user_id", user_id);
            jsonObj.put("group_id", group_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("判断当前用户是否为该社群的分为向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 退出当前社群
     *
     * @param group_id    社群的id
     * @param request_person_id  退出用户的id
     */
    public static final JSONObject exitGroup(String group_id, String request_person_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            // exitGroup and joinGroup send identical bodies of request_person_id and group_id, so
            // only the target service tells them apart.
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("group_id", group_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("退出当前社群向服务端端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 加入当前社群
     *
     * @param group_id          需要加入的社群的id
     * @param request_person_id 当前发出申请用户的id
     */
    public static final JSONObject joinGroup(String group_id, String request_person_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("group_id", group_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("加入社群向服务端端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 移除群里成员
     *
     * @param group_id          需要用户移除的社群
     * @param request_person_id 发出请求的用户的id
     * @param respone_person_id 被移除的成员的id
     */
    public static final JSONObject removeFans(String group_id, String request_person_id, String respone_person_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            // removeFans and doRequestInvite share one shape as well: group_id plus the request
            // and response person ids.
            jsonObj.put("group_id", group_id);
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("respone_person_id", respone_person_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("移除成员向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 邀请成员加入社群
     */
    public static final JSONObject doRequestInvite(String group_id, String request_person_id, String respone_person_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("group_id", group_id);
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("respone_person_id", respone_person_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("邀请成员向服务端所传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 发出成为专家的申请
     *
     * @param string   参数说明：
     *                 string[0]:被申请人的id;
     *                 string[1]:该差异化标签的标签值(英文);
     *                 string[2]:审核人的id
     */
    public static JSONObject newExpert(String... string) {
        JSONObject jsonObjArr = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            // Each slot is read only if the caller passed that many arguments. For example,
            // newExpert("9", "java") sets personId and good_at_value and leaves out
            // respone_person_id. Arguments beyond three are ignored, and with none the condition
            // object stays empty.
            if (string.length > 0) {
                jsonObj.put("personId", string[0]);
            }
            if (string.length > 1) {
                jsonObj.put("good_at_value", string[1]);
            }
            if (string.length > 2) {
                jsonObj.put("respone_person_id", string[2]);
            }
            // putOpt skips only a null key or value. jsonObj is never null here, so condition_arr
            // is always present in the result.
            jsonObjArr.putOpt("condition_arr", jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the inner condition object is printed, while the returned object wraps it under
        // condition_arr.
        System.out.println("行家申请向服务端所传递的参数为:" + jsonObj.toString());
        return jsonObjArr;
    }

    /**
     * 判断当前群成员是否被邀请
     *
     * @param person_id 传参请传自己的id
     * @param group_id  群的id
     * @param page      请求的页数
     */
    public static final JSONObject groupGetFans(String person_id, String group_id, int page) {
        JSONObject jsonObj = new JSONObject();
        try {
            // person_id and group_id stay at the top level, while conditionArr holds page size 10,
            // the page number and listtype "pageList".
            jsonObj.put("person_id", person_id);
            jsonObj.put("group_id", group_id);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_size", 10);
            jsonObject.put("page", page);
            jsonObject.put("listtype", "pageList");
            jsonObj.put("conditionArr", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("成员邀请当中判断当前成员是否被邀请向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }

    /**
     * 被邀请人是否同意加入
     *
     * @param group_id           群的id
     * @param request_person_id  被邀请人的id
     * @param dealtype           dealtype：1同意、2忽略、3拒绝
     * @param logs_id            相关id
     */
    public static final JSONObject doResponeInvite(int group_id, int request_person_id, int respone_person_id, String dealtype, long logs_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Same body as lgnoreJoin: numeric ids, a string dealtype, a long logs_id and an empty
            // conditionArr.
            jsonObj.put("group_id", group_id);
            jsonObj.put("request_person_id", request_person_id);
            jsonObj.put("respone_person_id", respone_person_id);
            jsonObj.put("dealtype", dealtype);
            jsonObj.put("logs_id", logs_id);
            JSONObject jsonObject = new JSONObject();
            jsonObj.put("conditionArr", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("忽略用户申请加入社群向服务端传递的参数为:" + jsonObj.toString());
        return jsonObj;
    }


    /**
     * 判断用户是否为专家
     *
     * @param id 用户的id
     */
    public static JSONObject isExpert(String id) {
        JSONObject jobj = new JSONObject();
        try {
            // No logging, unlike most builders. A null id leaves the body empty, since put removes
            // the key.
            jobj.put("person_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }


    /**
     * 得到专家的列表
     *
     * @param uid   用户的id
     * @param iname 用户的名字
     * @param page  请求的页数
     */
    public static JSONObject getExpertsListNew(String uid, String iname, String page) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The page arrives as a String and is stored as one, so the server gets "page":"2"
            // rather than the number other builders send. iname and person_id go in searchArr, and
            // the page size is fixed at 10.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("iname", iname);
            jsonObject1.put("person_id", uid);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("page", page);
            jsonObject2.put("page_size", 10);

            jsonObject.put("searchArr", jsonObject1);
            jsonObject.put("conditionArr", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取行家推荐向服务端发送的请求为：" + jsonObject);
        return jsonObject;
    }


    /**
     * 获取分享链接向服务端发送的请求参数
     *
     * @param person_id 当前用户的id
     * @param group_id  社群的id
     */
    public static JSONObject getShareUrl(String person_id, String group_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A flat person_id and group_id pair with no paging.
            jsonObject.put("person_id", person_id);
            jsonObject.put("group_id", group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("获取分享链接向服务端发送的请求为：" + jsonObject);
        return jsonObject;
    }


}
