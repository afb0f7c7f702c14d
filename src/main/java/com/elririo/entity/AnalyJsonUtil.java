package com.elririo.entity;

import android.os.Message;
import android.text.style.ForegroundColorSpan;

import com.elririo.activity.R;
import com.elririo.factory.jsonFactory;
import com.elririo.interfaces.BasicBean;
import com.elririo.job1001.findwork.ApplyForBean;
import com.elririo.job1001.findwork.FavorZwBean;
import com.elririo.job1001.findwork.GzCompanyBean;
import com.elririo.job1001.findwork.NotiMailBoxBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.job1001.findwork.WhoSeeMeBean;
import com.elririo.job1001.findwork.ZwDetailBean;
import com.elririo.main.MyApplication;
import com.elririo.question.FirstPageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回JSON的解析工具：把列表和详情解析成对应的bean。
 * 列表解析返回 4 有数据、2 无数据、1 解析出错。
 */
public class AnalyJsonUtil {

	public final static ForegroundColorSpan color_gray = new ForegroundColorSpan(
			MyApplication.getInstance().getResources().getColor(R.color.gray));
	public final static ForegroundColorSpan color_golde = new ForegroundColorSpan(
			MyApplication.getInstance().getResources().getColor(R.color.black));

	/**
	 * 取出返回里的data数组，根上就是数组时直接用
	 */
	private static JSONArray getDataArray(String responed) throws JSONException {
		String str = responed.trim();
		if (str.startsWith("[")) {
			return new JSONArray(str);
		}
		return getDataArray(new JSONObject(str));
	}

	private static final JSONArray PARSE_ERROR = new JSONArray();

	private static JSONArray getArray(String responed) {
		try {
			return getDataArray(responed);
		} catch (JSONException e) {
			e.printStackTrace();
			return PARSE_ERROR;
		}
	}

	private static JSONArray getDataArray(JSONObject json) {
		JSONArray array = json.optJSONArray("data");
		if (array == null) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				array = data.optJSONArray("datalist");
			}
		}
		return array;
	}

	/**
	 * data数组的每一项按字段名填成cls的对象，加入tempList
	 */
	private static int parseBeanList(JSONArray array, List<? super BasicBean> tempList, Class<?> cls) {
		if (array == null || array.length() == 0) {
			return 2;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			if (object != null) {
				tempList.add((BasicBean) jsonFactory.getObj(object, cls));
			}
		}
		return 4;
	}

	private static int parseBeanList(String responed, List<? super BasicBean> tempList, Class<?> cls) {
		try {
			return parseBeanList(getDataArray(responed), tempList, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	private static PersonSession getPerson(JSONObject object, String key) {
		JSONObject person = object.optJSONObject(key);
		return person != null ? (PersonSession) jsonFactory.getObj(person, PersonSession.class) : null;
	}

	/**
	 * 圈子信息
	 */
	public static void GetGroupInfo(JSONObject groupObject, MyJoinGroupBean groupBean) {
		groupBean.setGroup_id(groupObject.optString("group_id"));
		groupBean.setGroup_person_id(groupObject.optString("group_person_id"));
		groupBean.setGroup_name(groupObject.optString("group_name"));
		groupBean.setTradeid(groupObject.optString("tradeid"));
		groupBean.setTotalid(groupObject.optString("totalid"));
		groupBean.setGroup_pic(groupObject.optString("group_pic"));
		groupBean.setGroup_intro(groupObject.optString("group_intro"));
		groupBean.setGroup_audit_status(groupObject.optString("group_audit_status"));
		groupBean.setGroup_open_status(groupObject.optString("group_open_status"));
		groupBean.setGroup_person_cnt(groupObject.optString("group_person_cnt"));
		groupBean.setGroup_article_cnt(groupObject.optString("group_article_cnt"));
		groupBean.setGroup_member_cnt_limit(groupObject.optString("group_member_cnt_limit"));
		groupBean.setGroup_number(groupObject.optString("group_number"));
		groupBean.setIdatetime(groupObject.optString("idatetime"));
		groupBean.setUpdatetime(groupObject.optString("updatetime"));
		groupBean.setGroup_tag_names(groupObject.optString("group_tag_names"));
		groupBean.setZwid(groupObject.optString("zwid"));
		groupBean.setZwname(groupObject.optString("zwname"));
		groupBean.setIstj(groupObject.optString("istj"));
		groupBean.setMember_invite(groupObject.optString("member_invite"));
		groupBean.setTopic_publish(groupObject.optString("topic_publish"));
		groupBean.setCode(groupObject.optString("code"));
		groupBean.set_dynamic_cnt(groupObject.optString("_dynamic_cnt"));
		JSONObject person = groupObject.optJSONObject("_person_detail");
		if (person != null) {
			groupBean.setPerson_id(person.optString("personId"));
			groupBean.setPerson_iname(person.optString("person_iname"));
		}
	}

	public static MyJoinGroupBean getJoinGroupBean(JSONObject groupObject) {
		MyJoinGroupBean groupBean = new MyJoinGroupBean();
		GetGroupInfo(groupObject, groupBean);
		return groupBean;
	}

	/**
	 * 我加入/创建的圈子列表
	 */
	public static void parseMyJoinGroupList(String responed, ArrayList<BasicBean> tempList) {
		try {
			JSONArray array = getDataArray(responed);
			if (array == null) {
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				MyJoinGroupBean groupBean = getJoinGroupBean(object);
				JSONArray articles = object.optJSONArray("_article_list");
				if (articles != null) {
					for (int j = 0; j < articles.length(); j++) {
						JSONObject article = articles.getJSONObject(j);
						TopicBean topicBean = new TopicBean();
						topicBean.setArticle_id(article.optString("article_id"));
						topicBean.setTitle(article.optString("title"));
						topicBean.setContent(article.optString("content"));
						topicBean.setSummary(article.optString("summary"));
						topicBean.setItime(article.optString("itime"));
						topicBean.setC_cnt(article.optString("c_cnt"));
						topicBean.setV_cnt(article.optString("v_cnt"));
						topicBean.setLike_cnt(article.optString("like_cnt"));
						groupBean.gettList().add(topicBean);
					}
				}
				JSONArray comments = object.optJSONArray("_comment_list");
				if (comments != null) {
					for (int j = 0; j < comments.length(); j++) {
						groupBean.getcList().add((TopicCommentBean) jsonFactory.getObj(comments.getJSONObject(j),
								TopicCommentBean.class));
					}
				}
				tempList.add(groupBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 首页圈子大厅列表
	 */
	public static int parseGroupHallList(String responed, List<BasicBean> tempList) {
		try {
			JSONArray array = getDataArray(responed);
			if (array == null || array.length() == 0) {
				return 2;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				GroupHallBean hallBean = new GroupHallBean();
				hallBean.setId(object.optString("id"));
				hallBean.setType(object.optString("type"));
				hallBean.setGroupName(object.optString("group_name"));
				hallBean.setGroupTag(object.optString("group_tag_names"));
				hallBean.setPic(object.optString("group_pic"));
				hallBean.setGroup_person_id(object.optString("group_person_id"));
				hallBean.setPersonSession(getPerson(object, "person_detail"));
				JSONObject group = object.optJSONObject("group");
				if (group != null) {
					hallBean.setGroupBean(getJoinGroupBean(group));
				}
				JSONArray articles = object.optJSONArray("article");
				if (articles != null) {
					for (int j = 0; j < articles.length(); j++) {
						JSONObject article = articles.getJSONObject(j);
						GroupArticle groupArticle = new GroupArticle();
						groupArticle.setProId(article.optString("pro_id"));
						groupArticle.setTitle(article.optString("title"));
						groupArticle.setSummary(article.optString("summary"));
						groupArticle.setComment(article.optString("c_cnt"));
						groupArticle.setCrowd(article.optString("v_cnt"));
						groupArticle.setTopicBean((TopicBean) jsonFactory.getObj(article, TopicBean.class));
						groupArticle.setUserShareBean((UserShareBean) jsonFactory.getObj(article, UserShareBean.class));
						JSONArray comments = article.optJSONArray("_comment_list");
						if (comments != null) {
							for (int k = 0; k < comments.length(); k++) {
								groupArticle.getcList().add((TopicCommentBean) jsonFactory.getObj(
										comments.getJSONObject(k), TopicCommentBean.class));
							}
						}
						hallBean.addGroupArticle(groupArticle);
					}
				}
				tempList.add(hallBean);
			}
			return 4;
		} catch (JSONException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * 文章详情
	 */
	public static ArticleBean parseArticle2(String responed) {
		ArticleBean bean = new ArticleBean();
		try {
			JSONObject json = new JSONObject(responed);
			JSONObject data = json.optJSONObject("data");
			if (data == null) {
				data = json;
			}
			bean.setTitle(data.optString("title"));
			bean.setSummary(data.optString("summary"));
			bean.setContent(data.optString("content"));
			bean.setThumb_pic(data.optString("thumb_pic"));
			bean.setCtime(data.optString("ctime"));
			bean.setV_cnt(data.optString("v_cnt"));
			bean.setC_cnt(data.optString("c_cnt"));
			bean.setLike_cnt(data.optString("like_cnt"));
			bean.set_is_favorite(data.optString("_is_favorite"));
			AttentionBean attentionBean = new AttentionBean();
			attentionBean.setArticle_id(data.optString("article_id"));
			attentionBean.setPersionSession(getPerson(data, "_person_detail"));
			bean.setBean(attentionBean);
			ArrayList<RecPosition> positions = new ArrayList<RecPosition>();
			JSONArray posArr = data.optJSONArray("reco_position");
			if (posArr != null) {
				for (int i = 0; i < posArr.length(); i++) {
					positions.add((RecPosition) jsonFactory.getObj(posArr.getJSONObject(i), RecPosition.class));
				}
			}
			bean.setArrayList(positions);
			ArrayList<BasicBean> articles = new ArrayList<BasicBean>();
			JSONArray artArr = data.optJSONArray("other_article");
			if (artArr != null) {
				parseBeanList(artArr, articles, OtherArticleBean.class);
			}
			bean.setArticleList(articles);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 推荐专家列表
	 */
	public static int parseExpertRecommendListNew(String responed, ArrayList<BasicBean> tempList) {
		return parseBeanList(responed, tempList, ReExpertBean.class);
	}

	/**
	 * 工资单列表
	 */
	public static void parsePayRollList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, PayRollBean.class);
	}

	/**
	 * 职业评论：每条评论和它的回复
	 */
	public static CommentBean parseZYComment(String responed) throws JSONException {
		JSONObject json = new JSONObject(responed);
		CommentBean commentBean = new CommentBean();
		JSONObject page = json.optJSONObject("pageparam");
		if (page != null) {
			commentBean.setPageparam((PageparamBean) jsonFactory.getObj(page, PageparamBean.class));
		}
		JSONArray array = getDataArray(json);
		CommentItemBean[] items = new CommentItemBean[array == null ? 0 : array.length()];
		for (int i = 0; i < items.length; i++) {
			JSONObject object = array.getJSONObject(i);
			items[i] = new CommentItemBean();
			items[i].setCommentItemChildBean((CommentItemChildBean) jsonFactory.getObj(object,
					CommentItemChildBean.class));
			JSONArray children = object.optJSONArray("child_list");
			if (children != null) {
				CommentItemChildBean[] childs = new CommentItemChildBean[children.length()];
				for (int j = 0; j < childs.length; j++) {
					childs[j] = (CommentItemChildBean) jsonFactory.getObj(children.getJSONObject(j),
							CommentItemChildBean.class);
				}
				items[i].setChild_list(childs);
			}
		}
		commentBean.setData(items);
		return commentBean;
	}

	/**
	 * 我回答过的问题
	 */
	public static void parseMyAnswer(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, FirstPageBean.class);
	}

	/**
	 * 等我回答的问题
	 */
	public static void parseNoAnswerList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, FirstPageBean.class);
	}

	/**
	 * 文档列表
	 */
	public int getDocumentItemList(String responed, ArrayList<BasicBean> tempList) {
		JSONArray array = getArray(responed);
		if (array == PARSE_ERROR) {
			return 1;
		}
		if (array == null || array.length() == 0) {
			return 2;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			DocumentBean docBean = new DocumentBean(item.optString("file_name"), item.optString("file_size"),
					item.optInt("file_download_cnt"), item.optString("file_path"),
					item.optString("file_html_path"), getDocumentType(item.optString("file_exe")),
					item.optInt("file_grade"), false, item.optInt("file_pages"), item.optString("file_id"));
			tempList.add(docBean);
		}
		return 4;
	}

	/**
	 * 文档类型：1 doc，2 pdf，3 ppt，4 xls，0 其他
	 */
	private int getDocumentType(String fileExe) {
		String exe = fileExe == null ? "" : fileExe.toLowerCase();
		if (exe.startsWith("doc")) {
			return 1;
		} else if (exe.equals("pdf")) {
			return 2;
		} else if (exe.startsWith("ppt")) {
			return 3;
		} else if (exe.startsWith("xls")) {
			return 4;
		}
		return 0;
	}

	/**
	 * 专题列表
	 */
	public int getSpecialItemList(String responed, ArrayList<BasicBean> tempList) {
		JSONArray array = getArray(responed);
		if (array == PARSE_ERROR) {
			return 1;
		}
		if (array == null || array.length() == 0) {
			return 2;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			tempList.add(new SpecialItemBean(item.optString("ordco_pa_hfp_id"), item.optString("ordco_pa_hfp_name"),
					item.optString("ordco_pa_hfp_desc"), item.optInt("ordco_pa_hfp_cnt"), null,
					item.optString("ordco_pa_hfp_thumb"), item.optString("ordco_pa_hfp_banner_img")));
		}
		return 4;
	}

	/**
	 * 我关注的人
	 */
	public int parseAttentionList(String responed, ArrayList<BasicBean> tempList) {
		JSONArray array = getArray(responed);
		if (array == PARSE_ERROR) {
			return 1;
		}
		if (array == null || array.length() == 0) {
			return 2;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			tempList.add(new AttentionBean(item.optString("fans_id"), item.optString("follow_id"),
					item.optString("person_id"), item.optString("addtime"), getPerson(item, "_person_detail")));
		}
		return 4;
	}

	/**
	 * 我的粉丝
	 */
	public int parseFansList(String responed, ArrayList<BasicBean> tempList) {
		return parseAttentionList(responed, tempList);
	}

	/**
	 * 同校/同城/同乡的人
	 */
	public int parseSchoolList(String responed, ArrayList<BasicBean> tempList) {
		return parseBeanList(responed, tempList, SchoolInfoBean.class);
	}

	/**
	 * 薪闻列表
	 */
	public int payNews(String responed, ArrayList<BasicBean> tempList) {
		return parseBeanList(responed, tempList, payNewListItem.class);
	}

	/**
	 * 站内信联系人列表
	 */
	public int parseEmailList(String responed, List<BasicBean> tempList) {
		return parseBeanList(responed, tempList, PrivateMessageBean.class);
	}

	/**
	 * 与某人的站内信往来
	 */
	public int parseEmailDetailList(String responed, List<BasicBean> tempList) {
		return parseBeanList(responed, tempList, EmailDetailBean.class);
	}

	/**
	 * 用户分享列表
	 */
	public void parseUserShareList(String responed, ArrayList<UserShareBean> tempList) {
		try {
			JSONArray array = getDataArray(responed);
			for (int i = 0; array != null && i < array.length(); i++) {
				tempList.add((UserShareBean) jsonFactory.getObj(array.getJSONObject(i), UserShareBean.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应届生列表
	 */
	public void parseYingjsList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, YingjsBean.class);
	}

	/**
	 * 推荐职位（给定的就是职位数组或带data的对象）
	 */
	public void parseSearchZwList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, SearchFavorBean.class);
	}

	/**
	 * 职位搜索结果
	 */
	public void parseSearchZwList2(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, SearchFavorBean.class);
	}

	/**
	 * 谁看过我
	 */
	public void parseWhoSeeMeZwList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, WhoSeeMeBean.class);
	}

	/**
	 * 收藏的职位
	 */
	public void parsePfavoriteZwList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, FavorZwBean.class);
	}

	/**
	 * 企业通知
	 */
	public void parseNotiOfCompanyList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, NotiMailBoxBean.class);
	}

	/**
	 * 投递反馈
	 */
	public void parseCmailboxZwList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, ApplyForBean.class);
	}

	/**
	 * 关注的公司
	 */
	public void parseGZCompanyList(String responed, ArrayList<BasicBean> tempList) {
		parseBeanList(responed, tempList, GzCompanyBean.class);
	}

	/**
	 * 职位详情
	 */
	public ZwDetailBean parseZwDetail(Message msg) {
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			JSONObject data = json.optJSONObject("data");
			return (ZwDetailBean) jsonFactory.getObj(data != null ? data : json, ZwDetailBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
