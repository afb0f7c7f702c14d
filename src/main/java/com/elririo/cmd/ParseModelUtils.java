/*
 * Turns server JSON responses into BasicBean models for list screens, with one static method for
 * each response shape. Each method appends its parsed beans to the caller's tempList and reports
 * the outcome as an EXCEPTION_TYPE, so callers read results from the list and status from the
 * return value; in the hand-walked methods, beans added before a failure stay in the list. Flat
 * shapes are mapped by GsonUtil, while nested shapes are walked with org.json, filling beans
 * through setters and building colored comment previews with the two shared spans. A few methods
 * also deliver side results before the list is complete: Facede notifications, a Handler message,
 * or a TaskCallBack posted to the main looper.
 */
package com.elririo.cmd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.elririo.activity.R;
import com.elririo.cmd.globle.ParamKey;
import com.elririo.company.detail.model.CompanyHrAnswerMdl;
import com.elririo.company.detail.model.CompanyResumeMdl;
import com.elririo.entity.AnalyJsonUtil;
import com.elririo.entity.AskAnswerBean;
import com.elririo.entity.AttendSchollBean;
import com.elririo.entity.AttentionBean;
import com.elririo.entity.CommentPerBean;
import com.elririo.entity.EmailDetailBean;
import com.elririo.entity.ExamEditBean;
import com.elririo.entity.GroupsBean;
import com.elririo.entity.GuanPayBean;
import com.elririo.entity.HiBean;
import com.elririo.entity.LastCommentBean;
import com.elririo.entity.MyJoinGroupBean;
import com.elririo.entity.NewAttentionBean;
import com.elririo.entity.NewTopicBean;
import com.elririo.entity.NewsBeans;
import com.elririo.entity.PayRollBean;
import com.elririo.entity.PersonSession;
import com.elririo.entity.PrivateMessageBean;
import com.elririo.entity.QuestionBean;
import com.elririo.entity.ReExpertBean;
import com.elririo.entity.SreachGroupBean;
import com.elririo.entity.TopicBean;
import com.elririo.entity.UserShareBean;
import com.elririo.entity.message.SystemNotificationBean;
import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.job1001.findwork.GzCompanyBean;
import com.elririo.job1001.findwork.SearchFavorBean;
import com.elririo.main.MyApplication;
import com.elririo.main.bean.GroupTopBean;
import com.elririo.main.bean.NewArticleBean;
import com.elririo.main.bean.NewCollectionResumeBean;
import com.elririo.main.bean.NewCommBean;
import com.elririo.main.bean.NewGuanArticleBean;
import com.elririo.main.bean.NewGuanPayBean;
import com.elririo.main.bean.group.GroupInviteBean;
import com.elririo.main.bean.paynews.CommentChildBean;
import com.elririo.main.bean.paynews.NewCollectionArticleBean;
import com.elririo.question.AnswerDeailBean;
import com.elririo.question.FirstPageBean;
import com.google.gson.reflect.TypeToken;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.jsonFactory;
import com.job1001.gson.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据解析成功并封装成model
 *
 */
public class ParseModelUtils {

	/**
	 * Shared span colored with R.color.gray and laid over the reply marker and the replied-to name
	 * in comment previews. Both spans are built in the static initializer through
	 * MyApplication.getInstance().getResources(), so the application instance must be available
	 * before anything in this class is first used.
	 */
	public final static ForegroundColorSpan color_gray = new ForegroundColorSpan(
			MyApplication.getInstance().getResources().getColor(R.color.gray));
	/**
	 * Span colored with R.color.black and laid over the commenter's name at the start of each
	 * comment preview. This one instance is passed to setSpan for every preview built below.
	 */
	public final static ForegroundColorSpan color_golde = new ForegroundColorSpan(
			MyApplication.getInstance().getResources().getColor(R.color.black));

	/**
	 * 获取群组舆情-话题列表
	 * @param responed
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getGroupsTopicList(String responed, ArrayList<BasicBean> tempList) {

		try {
			// Returns NO_DATA_BACK before any parsing when StringUtil.uselessResult rejects the
			// raw response. No notification is sent and tempList is untouched in that case.
			if (StringUtil.uselessResult(responed)) {
				return EXCEPTION_TYPE.NO_DATA_BACK;
			}
			// The response must be an object with an object under "data". getJSONObject throws
			// otherwise, and the catch turns that into DATA_PARAM_ERROR.
			JSONObject json = new JSONObject(responed);
			JSONObject inJson = json.getJSONObject("data");

			// 第1步：先处理圈子信息
			String strGroup = inJson.optString("group");
			// Stays null when "group" is empty or absent. The creator ids set on top beans and
			// topic beans then fall back to "" instead of the group owner's person id.
			MyJoinGroupBean groupBean = null;
			if (!StringUtil.formatString(strGroup)) {
				JSONObject groupObject = new JSONObject(strGroup);
				groupBean = new MyJoinGroupBean();
				// AnalyJsonUtil.GetGroupInfo fills the new bean from the group object. The bean is
				// then sent out and also kept here for its person id.
				AnalyJsonUtil.GetGroupInfo(groupObject, groupBean);

				// Notification GROUP_TOPIC_BEAN carries the group bean. It is sent before the top articles are
				// read, so listeners get the group even if a later step fails.
				Facede.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", "", ParamKey.GROUP_TOPIC_BEAN, groupBean));
			}

			// 第2步：置顶文章
			String top_article = inJson.optString("top_article");
			// optString yields "" for an absent key, so a missing top_article takes the else
			// branch just as an empty one does.
			if (!StringUtil.formatString(top_article)) {
				JSONArray array = new JSONArray(top_article);

				ArrayList<GroupTopBean> groupTopBeans = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					// A non-object entry yields null here, and the optString call below then
					// throws. That ends the whole method with DATA_PARAM_ERROR after any
					// notification already sent.
					JSONObject object = array.optJSONObject(i);
					String tTitle = object.optString("title");
					String tSummary = object.optString("summary");
					String tArticle_id = object.optString("article_id");
					
					// Both default to "" so a top article without _person_detail still produces a
					// bean, only without the author id and picture.
					String tPersonId = "";
					String tPersonpic = "";
					
					String _person_detail = object.optString("_person_detail");
					if (!StringUtil.formatString(_person_detail)) {
						JSONObject pObject = new JSONObject(_person_detail);
						
						tPersonpic = pObject.optString("person_pic");
						tPersonId = pObject.optString("personId");
					}
					GroupTopBean groupTopBean = new GroupTopBean();
					groupTopBean.setArticle_id(tArticle_id);
					groupTopBean.setPerson_pic(tPersonpic);
					groupTopBean.setSummary(tSummary);
					groupTopBean.setTitle(tTitle);
					groupTopBean.setPersonId(tPersonId);
					// Each top bean carries the group owner's person id from the first step, or ""
					// when no group was parsed.
					groupTopBean.setCreatId(groupBean != null ? groupBean.getPerson_id() : "");
					groupTopBeans.add(groupTopBean);
				}
				// Notification GROUP_TOP_TOPIC carries the parsed top articles. When top_article is empty, GROUP_TOP_CLEAR_TOPIC
				// with an empty payload is sent instead, so at most one of the two goes out per
				// call.
				Facede.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", "", ParamKey.GROUP_TOP_TOPIC, groupTopBeans));
			}else {
				Facede.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", "", ParamKey.GROUP_TOP_CLEAR_TOPIC, ""));
			}

			// Only the "article" array adds to tempList. The group and the top articles leave this
			// method only through notifications.
			String strArticle = inJson.optString("article");
			if (!StringUtil.formatString(strArticle)) {
				JSONArray articleArr = new JSONArray(strArticle);
				for (int i = 0; i < articleArr.length(); i++) {

					// getJSONObject throws on a non-object entry. Topics appended before it stay
					// in tempList while the method reports DATA_PARAM_ERROR.
					JSONObject jsonItem = articleArr.getJSONObject(i);
					// 第三步:获取当前话题的ID
					String article_id = jsonItem.optString("article_id");
					// 第四步：获取当前话题的标题
					String title = jsonItem.optString("title");
					// 第五步：获取话题列表访问量
					String v_cnt = jsonItem.optString("v_cnt");
					// 第六步：获取当前舆情的评论数
					String c_cnt = jsonItem.optString("c_cnt");
					// 第七步:获取文章的喜欢数
					String like_cnt = jsonItem.optString("like_cnt");
					// 获取缩略图
					String thumb = jsonItem.optString("thumb");
					// 第八步:获取发帖时间
					String p_date = jsonItem.optString("ctime");
					// 第九步：获取内容
					String content = jsonItem.optString("content");
					String _person_detail = jsonItem.optString("_person_detail");
					// 第十步:获取发帖人Id person_iname person_pic
					String personId = "";
					String person_iname = "";
					String person_pic = "";

					// These comment fields are declared outside the comment loop. Once the loop
					// ends they hold the values of the last entry in _comment_list, and those are
					// what the TopicBean constructor receives. With no comments they stay "".
					String c_personId = "";
					String c_person_iname = "";
					String c_person_pic = "";

					String c_content = "";

					// optString turns a JSON null into the text "null", which this check skips.
					// The author fields then keep their "" defaults.
					if (_person_detail != null && !"null".equals(_person_detail)) {
						JSONObject jsonObject2 = new JSONObject(_person_detail);

						personId = jsonObject2.optString("personId");
						person_iname = jsonObject2.optString("person_iname");
						person_pic = jsonObject2.optString("person_pic");
					}

					// Holds one CommentPerBean for each entry of _comment_list, in server order,
					// and is attached to the topic after construction.
					ArrayList<CommentPerBean> commlist = new ArrayList<CommentPerBean>();
					String _comment_list = jsonItem.optString("_comment_list");
					if (_comment_list != null && !"null".equals(_comment_list)) {
						JSONArray array = new JSONArray(_comment_list);

						for (int j = 0; j < array.length(); j++) {
							JSONObject object = array.getJSONObject(j);

							String p_person_iname = "";
							String p_person_pic = "";

							String id = object.optString("id");
							// parent_id is passed to CommentPerBean as the comment-or-reply
							// marker. In getTongHangListNoSearch an empty value or "0" marks a
							// top-level comment.
							String isComment = object.optString("parent_id");
							c_content = object.optString("content");
							String c_time = object.optString("ctime");
							String _person_detail1 = object.optString("_person_detail");
							// Unlike the article author, the commenter's _person_detail is parsed
							// with no guard, so every comment entry is expected to carry one.
							JSONObject object2 = new JSONObject(_person_detail1);
							c_personId = object2.optString("personId");
							c_person_iname = object2.optString("person_iname");
							c_person_pic = object2.optString("person_pic");

							String _parent_person_detail = object.optString("_parent_person_detail");
							// The replied-to person is optional. Without it, the bean's parent
							// name and picture stay "".
							if (!StringUtil.formatString(_parent_person_detail)) {
								JSONObject object3 = new JSONObject(_parent_person_detail);
								if (object3 != null && !StringUtil.formatString(object3.toString())) {
									String p_personId = object3.optString("personId");
									p_person_iname = object3.optString("person_iname");
									p_person_pic = object3.optString("person_pic");
								}
							}
							// p_person_iname becomes the bean's reply-target name. The picture and
							// time go in through setters after the six-argument constructor.
							CommentPerBean commBean = new CommentPerBean(id, c_personId, c_person_iname, c_content,
									isComment, p_person_iname);
							commBean.setPerson_pic(c_person_pic);
							commBean.setP_person_pic(p_person_pic);
							commBean.setCtime(c_time);
							commlist.add(commBean);


						}

					}
					// The constructor receives the raw _comment_list string and the last comment's
					// fields captured above. The setters after it add the parsed comment list, the
					// poster name, the like count and the thumbnail.
					TopicBean topicBean = new TopicBean(article_id, title, v_cnt, c_cnt, content, personId,
							c_person_iname, person_pic, _comment_list, c_content, p_date, c_personId, c_person_iname,
							c_person_pic, null);
					topicBean.setCommentPerBeans(commlist);
					topicBean.setpDate(p_date);
					topicBean.setpIname(person_iname);
					topicBean.setLike_cnt(like_cnt);
					topicBean.setThumb(thumb);
					// Same creator id as the top beans: the group owner's person id, or "" when no
					// group was parsed.
					topicBean.setCreateId(groupBean != null ? groupBean.getPerson_id() : "");
					tempList.add(topicBean);
				}
			}

		} catch (Exception e) {
			// Every exception ends here, from a missing "data" object to a malformed nested
			// string.
			e.printStackTrace();

			// This is the only parser in the class that reports DATA_PARAM_ERROR. The others use
			// NET_EXCEPTION for parse failures.
			return EXCEPTION_TYPE.DATA_PARAM_ERROR;
		}
		// SUCCESS also covers a response whose "article" is empty. In that case tempList is
		// unchanged and only the notifications carry data.
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 群邀请列表
	 * @param jsonObject
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getCanInviteGroupList(JSONObject jsonObject, ArrayList<BasicBean> tempList) {
		try {
			// uselessResult is applied here to the parsed object rather than to raw text. A
			// rejected object yields NO_DATA_BACK.
			if (StringUtil.uselessResult(jsonObject)) {
				return EXCEPTION_TYPE.NO_DATA_BACK;
			}
			// optJSONArray returns null when "data" is absent or not an array. The null check
			// below then adds nothing, and the result is still SUCCESS.
			JSONArray jsonArr = jsonObject.optJSONArray("data");

			// The anonymous TypeToken subclass keeps the generic type ArrayList<GroupInviteBean>
			// available at run time. Gson needs this to build typed elements despite erasure.
			Type type = new TypeToken<ArrayList<GroupInviteBean>>() {
			}.getType();
			if (jsonArr != null) {
				// The array is serialized back to text because GsonUtil.jsonToList takes a string.
				// A null result adds nothing.
				ArrayList<GroupInviteBean> list = GsonUtil.jsonToList(jsonArr.toString(), type);
				if (list != null) {
					tempList.addAll(list);
				}
			}

		} catch (Exception e) {
			// Failures are reported as NET_EXCEPTION, and the exception is not logged.
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * Unlike the other list parsers, this one replaces the caller's list instead of appending, and
	 * it accepts any list that can hold BasicBean. Each question object becomes one FirstPageBean,
	 * whose nested ReExpertBean describes the answering person. Missing nested objects leave their
	 * fields as "" rather than failing the parse.
	 */
	public static EXCEPTION_TYPE parseZhidaoWenda(JSONArray jsonArray, ArrayList<? super BasicBean> tempList) {
		// Cleared before parsing. On failure the list holds only the questions read before the
		// exception, not the caller's earlier content.
		tempList.clear();
		try {
			// A null array skips the loop and returns SUCCESS with an empty list.
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				// A non-object entry gives null, and the next optString throws
				// NullPointerException, which the catch reports as NET_EXCEPTION.
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// 第1步：问题IDquestion_title
				String question_id = jsonObject.optString("question_id");
				// 第2步：问题名称
				String question_title = jsonObject.optString("question_title");
				// 第3步：问题简介question_content
				String question_content = jsonObject.optString("question_content");
				// 第4步：回答数question_replys_count
				String question_replys_count = jsonObject.optString("question_replys_count");
				// 第5步：浏览数question_view_count
				String question_view_count = jsonObject.optString("question_view_count");
				// 第6步：评论数
				String comment_count = "";

				// 第7步：问题发问人
				String person_detail = jsonObject.optString("person_detail");
				String tpersonId = "";
				String tperson_iname = "";
				String tperson_pic = "";

				// The asker's id, name and picture feed the page bean's owner fields. The other
				// values read inside this block stay local to it.
				if (!StringUtil.formatString(person_detail)) {
					JSONObject jsonObject2 = new JSONObject(person_detail);
					tpersonId = jsonObject2.optString("personId");
					tperson_iname = jsonObject2.optString("person_iname");
					tperson_pic = jsonObject2.optString("person_pic");

					String person_zw = jsonObject2.optString("person_zw");
					String person_company = jsonObject2.optString("person_company");
					String person_gznum = jsonObject2.optString("person_gznum");
				}
				// 第8步：回答详情
				String answer_detail = jsonObject.optString("answer_detail");

				String answer_content = "";
				String answer_idate = "";
				// A missing answer_detail leaves the answer text and date as "". These become the
				// page bean's content and creation date.
				if (!StringUtil.formatString(answer_detail)) {
					JSONObject jsonObject3 = new JSONObject(answer_detail);
					String answer_id = jsonObject3.optString("answer_id");
					answer_content = jsonObject3.optString("answer_content");
					answer_idate = jsonObject3.optString("answer_idate");
				}
				// 第9步：回答人详情
				String answer_person_detail = jsonObject.optString("answer_person_detail");
				String apersonId = "";
				String aperson_iname = "";
				String aperson_pic = "";

				String person_zw = "";
				String person_company = "";
				String person_gznum = "";
				// The answering person's details go to the ReExpertBean, not to the page bean.
				// This includes the job title, company and years of experience.
				if (!StringUtil.formatString(answer_person_detail)) {
					JSONObject jsonObject4 = new JSONObject(answer_person_detail);
					apersonId = jsonObject4.optString("personId");
					aperson_iname = jsonObject4.optString("person_iname");
					aperson_pic = jsonObject4.optString("person_pic");

					person_zw = jsonObject4.optString("person_zw");
					person_company = jsonObject4.optString("person_company");
					person_gznum = jsonObject4.optString("person_gznum");
				}

				// 第10步 专家详情
				String answer_zj_detail = jsonObject.optString("answer_zj_detail");
				String is_expert = "";
				String good_at = "";
				String intro = "";
				String answer_count = "";
				// Expert data is optional. Without it, is_expert, good_at, intro and answer_count
				// stay "". Of the counters in count_list, only answer_count leaves this block.
				if (!StringUtil.formatString(answer_zj_detail)) {
					JSONObject jsonObject5 = new JSONObject(answer_zj_detail);
					is_expert = jsonObject5.optString("is_expert");
					good_at = jsonObject5.optString("good_at");
					intro = jsonObject5.optString("intro");
					String count_list = jsonObject5.optString("count_list");

					if (count_list != null && !"".equals(count_list)) {
						JSONObject jsonObject6 = new JSONObject(count_list);

						String question_count = jsonObject6.optString("question_count");
						answer_count = jsonObject6.optString("answer_count");
						String follow_count = jsonObject6.optString("follow_count");
						String fans_count = jsonObject6.optString("fans_count");
						String letter_count = jsonObject6.optString("letter_count");
						String publish_count = jsonObject6.optString("publish_count");
						String groups_count = jsonObject6.optString("groups_count");
					}
				}

				// tag_list stays null when uselessStr rejects tag_info. setType_detail then
				// receives null instead of an empty list.
				ArrayList<String> tag_list = null;
				String tag_info = jsonObject.optString("tag_info");
				if (!StringUtil.uselessStr(tag_info)) {
					JSONArray tagInfoArray = new JSONArray(tag_info);

					if (tagInfoArray != null && !tagInfoArray.isNull(0)) {
						tag_list = new ArrayList<String>();
					}
					for (int j = 0; j < tagInfoArray.length(); j++) {
						tag_list.add(tagInfoArray.getString(j));
					}

				}

				// Built from the answerer, so the asker never appears in the expert bean.
				ReExpertBean expertBean = new ReExpertBean();
				expertBean.setPersonId(apersonId);
				expertBean.setPerson_iname(aperson_iname);
				expertBean.setGood_at(good_at);
				expertBean.setPerson_job_now(person_zw);
				expertBean.setPerson_gznum(person_gznum);
				expertBean.setPerson_company(person_company);
				expertBean.setGrzz(intro);
				expertBean.setPerson_pic(aperson_pic);
				expertBean.setAnswer_count(answer_count);// 专家回答问题数
				expertBean.setIsExpert(is_expert);

				FirstPageBean pageBean = new FirstPageBean();

				pageBean.setId(question_id);
				// The counts arrive as strings and are converted by ExceptionHelper.formatNum,
				// with 0 as the second argument.
				pageBean.setAnswerCount(ExceptionHelper.formatNum(question_replys_count, 0));// 回答数
				pageBean.setCommCount(ExceptionHelper.formatNum(comment_count, 0));// 获取评论数
				pageBean.setSkimCount(ExceptionHelper.formatNum(question_view_count, 0));// 获取浏览数

				pageBean.setBelongUid(tpersonId);
				pageBean.setBelongUname(tperson_iname);
				pageBean.setPic(tperson_pic);
				// The date and content come from the answer. The question body goes to setqContnet
				// and the title to setName.
				pageBean.setCreateDate(answer_idate);
				pageBean.setContent(answer_content);
				pageBean.setqContnet(question_content);
				// setType and setExpertName both receive the answerer's name.
				pageBean.setType(aperson_iname);
				pageBean.setName(question_title);
				pageBean.setExpertName(aperson_iname);
				pageBean.setExpertBean(expertBean);
				pageBean.setType_detail(tag_list);
				tempList.add(pageBean);

			}

		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * 获取我收藏的文章列表
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE parseCollectionArticleList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			// A null array skips the loop. Non-object entries are skipped one by one instead of
			// failing the parse.
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					// Each element is serialized back to text and mapped by GsonUtil.jsonToBean.
					// The fields of NewCollectionArticleBean decide which keys are read.
					NewCollectionArticleBean mdl = GsonUtil.jsonToBean(json.toString(), NewCollectionArticleBean.class);
					tempList.add(mdl);
				}
			}
		}catch (Exception e){
			// The exception is dropped without a stack trace.
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

    /**
     * 获取新闻列表
     * @param jsonArr
     * @param tempList
     * @return
     */
    public static EXCEPTION_TYPE getXwArtList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
        try {

            // Same per-element mapping as the collection parser, here into NewsBeans. A failure
            // partway through the array keeps the beans already added and returns NET_EXCEPTION.
            for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
                JSONObject json = jsonArr.optJSONObject(i);
                if (json != null) {
                    NewsBeans mdl = GsonUtil.jsonToBean(json.toString(), NewsBeans.class);
                    tempList.add(mdl);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return EXCEPTION_TYPE.NET_EXCEPTION;
        }

        return EXCEPTION_TYPE.SUCCESS;

    }

    /**
     * 获取企业用户动态信息
     * @param jsonArr
     * @param tempList
     * @return
     */
	public static EXCEPTION_TYPE getPublishArtList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {

			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					// Entries map straight to UserShareBean with no post-processing.
					UserShareBean mdl = GsonUtil.jsonToBean(json.toString(), UserShareBean.class);
					tempList.add(mdl);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;

	}

	/**
	 * 获取文章评论+回复
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getCommentList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {

			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					// Entries map straight to CommentChildBean. No field is adjusted after
					// mapping, unlike in the resume parsers below.
					CommentChildBean mdl = GsonUtil.jsonToBean(json.toString(), CommentChildBean.class);
					tempList.add(mdl);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;

	}

	/**
	 * 获取收藏简历列表
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getCompanyCollectionList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {

					// Gson fills the bean first. The steps below then reformat its date and derive
					// a one-line summary, which is stored with setJobInfo.
					NewCollectionResumeBean mdl = GsonUtil.jsonToBean(json.toString(), NewCollectionResumeBean.class);

					// 获取收藏时间
					if (!StringUtil.formatString(mdl.getIdate())) {
						mdl.setIdate(TimeUtil.getFullTimeByFormat(mdl.getIdate()));
					}

					// Each present attribute is appended as "value|", and the final separator is
					// removed below. With sex F, age 28, gznum 3, no education and region X, the
					// summary is F|28|3年经验|X.
					StringBuffer sb = new StringBuffer();

					// 性别
					if (!StringUtil.formatString(mdl.getSex())) {
						sb.append(mdl.getSex() + "|");
					}

					// 年龄
					String age =StringUtil.formatString(mdl.getNianling(), "0");
					if (!StringUtil.formatString(age) && Integer.parseInt(age) > 0 && Integer.parseInt(age) < 120) {
						sb.append(mdl.getNianling() + "|");
					}

					// 经验
					if (!StringUtil.formatString(mdl.getGznum())) {
						sb.append(mdl.getGznum() + "年经验|");
					}

					// 学历
					if (!StringUtil.formatString(mdl.getEdu())) {
						sb.append(mdl.getEdu() + "|");
					}

					// 工作地
					if (!StringUtil.formatString(mdl.getRegionidstr())) {
						sb.append(mdl.getRegionidstr() + "|");
					}

					// Every segment ends with "|", so the last one is the trailing separator. An
					// empty buffer gives -1 and an empty summary.
					int index = sb.toString().lastIndexOf("|");
					String jobinfo = "";
					if (index != -1) {
						jobinfo = sb.deleteCharAt(index).toString();
					}

					mdl.setJobInfo(jobinfo);

					// Appended after the date and summary are set, so every bean in tempList
					// already carries the derived fields.
					tempList.add(mdl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 获取HR回答问题列表
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getHRAnswerList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {

			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					// Straight mapping to CompanyHrAnswerMdl. A bad element stops the loop, and
					// the earlier beans remain in tempList.
					CompanyHrAnswerMdl mdl = GsonUtil.jsonToBean(json.toString(), CompanyHrAnswerMdl.class);
					tempList.add(mdl);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 获取期望高管简历列表
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getUnResumeList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {

		try {
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {

				JSONObject json = jsonArr.optJSONObject(i);

				if (json != null) {
					// Gson maps the common fields. The raw json is still consulted below for
					// resume3D, region and sdate.
					CompanyResumeMdl mdl = GsonUtil.jsonToBean(json.toString(), CompanyResumeMdl.class);

					JSONObject resume3D = json.optJSONObject("resume3D");

					// Only a resume3D object whose code is 200 is read. Otherwise the audio and
					// photo flags keep what Gson set.
					if (resume3D != null && resume3D.optInt("code") == 200) {
						JSONObject info = resume3D.optJSONObject("info");
						// Both counts default to 0. A flag is only ever switched on, when its
						// count is positive, and never switched off.
						int audio_cnt = info.optInt("audio_cnt", 0);
						int photo_cnt = info.optInt("photo_cnt", 0);

						if (audio_cnt > 0) {
							mdl.setAudioResume(true);
						}
						if (photo_cnt > 0) {
							mdl.setPhotoResume(true);
						}
					}

					// Same summary format as getCompanyCollectionList, but without the work region
					// and using getEdus for education. For sex M, age 0, gznum 5 and edus Y it
					// gives M|5年经验|Y, because an age of 0 is skipped.
					StringBuffer sb = new StringBuffer();

					// 性别
					if (!StringUtil.formatString(mdl.getSex())) {
						sb.append(mdl.getSex() + "|");
					}

					// 年龄
					String age =StringUtil.formatString(mdl.getNianling(), "0");
					if (!StringUtil.formatString(age) && Integer.parseInt(age) > 0 && Integer.parseInt(age) < 120) {
						sb.append(mdl.getNianling() + "|");
					}

					// 经验
					if (!StringUtil.formatString(mdl.getGznum())) {
						sb.append(mdl.getGznum() + "年经验|");
					}

					// 学历
					if (!StringUtil.formatString(mdl.getEdus())) {
						sb.append(mdl.getEdus() + "|");
					}

					int index = sb.toString().lastIndexOf("|");
					String jobinfo = "";
					if (index != -1) {
						jobinfo = sb.deleteCharAt(index).toString();
					}

					// The city falls back to the top-level "region" value only when the bean's
					// city is empty and region is not.
					if (StringUtil.formatString(mdl.getCity()) && !StringUtil.formatString(json.optString("region"))) {
						mdl.setCity(json.optString("region"));
					}

					mdl.setJobInfo(jobinfo);
					// sendtime is reformatted when present. Otherwise the top-level "sdate" is
					// formatted in its place, and with neither value the field stays empty.
					if (!StringUtil.formatString(mdl.getSendtime())) {
						mdl.setSendtime(TimeUtil.getFullTimeByFormat(mdl.getSendtime()));
					} else {
						if (!StringUtil.formatString(json.optString("sdate"))) {
							mdl.setSendtime(TimeUtil.getFullTimeByFormat(json.optString("sdate")));
						}
					}

					tempList.add(mdl);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * 关注粉丝 查询列表没有搜索
	 */
	public static EXCEPTION_TYPE getCommonSearchFindHeArrayList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			// The whole array goes through one Gson call and one addAll, so tempList gains the
			// mapped list in a single step. getAttendTionList maps the same bean type one element
			// at a time.
			Type type = new TypeToken<ArrayList<NewAttentionBean>>() {
			}.getType();

			if (jsonArr != null) {
				ArrayList<NewAttentionBean> list = GsonUtil.jsonToList(jsonArr.toString(), type);
				if (list != null) {
					tempList.addAll(list);

				}

			}
		} catch (Exception e) {
			// Failure returns NET_EXCEPTION without logging.
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	// json需要对每个model都进行解析
	public static <T> T getCommonBean(JSONObject json, Class<T> myClass) throws Exception {
		return GsonUtil.jsonToBean(json.toString(), myClass);
	}

	/**
	 * Maps the whole array into LastCommentBean in one Gson call. A null array gives SUCCESS with
	 * nothing added.
	 */
	public static EXCEPTION_TYPE getLastCommentList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			Type type = new TypeToken<ArrayList<LastCommentBean>>() {
			}.getType();

			if (jsonArr != null) {
				ArrayList<LastCommentBean> list = GsonUtil.jsonToList(jsonArr.toString(), type);
				if (list != null) {
					tempList.addAll(list);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 我的问题解析的专用类
	 */
	public static EXCEPTION_TYPE getQuestionList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			// Same whole-array pattern for QuestionBean. The result is added in one addAll, so
			// tempList gains the whole mapped list or nothing.
			Type type = new TypeToken<ArrayList<QuestionBean>>() {
			}.getType();

			if (jsonArr != null) {
				ArrayList<QuestionBean> list = GsonUtil.jsonToList(jsonArr.toString(), type);
				if (list != null) {
					tempList.addAll(list);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 我的问题解析的专用类
	 */
	public static EXCEPTION_TYPE getQuestionAnswerList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			// AskAnswerBean list, mapped and added in one step like getQuestionList.
			Type type = new TypeToken<ArrayList<AskAnswerBean>>() {
			}.getType();

			if (jsonArr != null) {
				ArrayList<AskAnswerBean> list = GsonUtil.jsonToList(jsonArr.toString(), type);
				if (list != null) {
					tempList.addAll(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * 获取学校、企业列表 借用type 进行区分
	 */
	public static EXCEPTION_TYPE getCompanySchoolList(JSONArray jsonArr, ArrayList<BasicBean> tempList, int type) {

		try {

			// SCHOOL_LIST reads AttendSchollBean and COMPANY_LIST reads GzCompanyBean. Any other type adds
			// nothing and returns SUCCESS.
			switch (type) {
				case ParamKey.SCHOOL_LIST:
					for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
						// getJSONObject throws on a non-object entry. Unlike the optJSONObject
						// loops, one bad school entry fails the call with NET_EXCEPTION.
						JSONObject json = jsonArr.getJSONObject(i);

						AttendSchollBean bean = GsonUtil.jsonToBean(json.toString(), AttendSchollBean.class);
                        tempList.add(bean);
					}
					break;
				case ParamKey.COMPANY_LIST:
					for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
						JSONObject json = jsonArr.getJSONObject(i);
						// Company entries follow the same path into GzCompanyBean.
						GzCompanyBean companyBean = GsonUtil.jsonToBean(json.toString(), GzCompanyBean.class);
                        tempList.add(companyBean);
					}
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * Per-element ExamEditBean mapping. Non-object entries are skipped, and failures return
	 * NET_EXCEPTION without logging.
	 */
	public static EXCEPTION_TYPE getExamList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					ExamEditBean bean = GsonUtil.jsonToBean(json.toString(), ExamEditBean.class);
					tempList.add(bean);
				}
			}
		} catch (Exception e) {
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 获取系统数据通知列表
	 * @param jsonArray
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getSystemDataList(JSONArray jsonArray, ArrayList<BasicBean> tempList) {

		try {
			// A null array is reported here as NO_DATA_BACK. getCanInviteGroupList and
			// getLastCommentList, for example, return SUCCESS with nothing added instead.
			if (jsonArray == null) {
				return EXCEPTION_TYPE.NO_DATA_BACK;
			}
			Type type = new TypeToken<ArrayList<SystemNotificationBean>>() {
			}.getType();

			// One Gson call maps every notification. A null result leaves tempList unchanged and
			// still returns SUCCESS.
			ArrayList<SystemNotificationBean> list = GsonUtil.jsonToList(jsonArray.toString(), type);

			if (list != null) {
				tempList.addAll(list);
			}

		} catch (Exception e) {
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 获取谁评论了我 列表
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getWhoCommentList (JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject json = jsonArr.optJSONObject(i);
				if (json != null) {
					// One NewCommBean per element. Entries that are not objects are skipped.
					NewCommBean bean = GsonUtil.jsonToBean(json.toString(), NewCommBean.class);
					tempList.add(bean);
				}
			}
		} catch (Exception e) {
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * 返回自已的关注和粉丝列表
	 */
	public static EXCEPTION_TYPE getAttendTionList(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
				JSONObject jsonObject = jsonArr.optJSONObject(i);
				if (jsonObject != null) {
					// Maps element by element into NewAttentionBean, so beans added before a
					// failing element stay in tempList.
					NewAttentionBean bean = GsonUtil.jsonToBean(jsonObject.toString(), NewAttentionBean.class);
					tempList.add(bean);
				}
			}
		} catch (Exception e) {
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}


	/**
	 * 谁看过我 列表数据解析
	 * @param jsonArray
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getLookHeList (JSONArray jsonArray, ArrayList<BasicBean> tempList) {
		try {
			Type type = new TypeToken<ArrayList<NewAttentionBean>>() {}.getType();
			// There is no null check here. A null jsonArray makes toString throw
			// NullPointerException, which is reported as NET_EXCEPTION.
			ArrayList<NewAttentionBean> dataList = GsonUtil.jsonToList(jsonArray.toString(), type);
			if (dataList != null) {
				tempList.addAll(dataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 搜索
	 * @param jsonArr
	 * @param tempList
	 * @return
	 */
	public static EXCEPTION_TYPE getSearchGroup(JSONArray jsonArr, ArrayList<BasicBean> tempList) {
		try {
			// jsonFactory.getArr maps the JSON array to a SreachGroupBean array, which is copied
			// into tempList in array order.
			SreachGroupBean[] sreachGroupBean = (SreachGroupBean[]) jsonFactory.getArr(jsonArr, SreachGroupBean[].class);
			for (int i = 0; i < sreachGroupBean.length; i++) {
				tempList.add(sreachGroupBean[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 圈子列表
	 */
	public static EXCEPTION_TYPE getGroupList(String responded, ArrayList<BasicBean> tempList,Handler handler) {
		try {
			// The response must be an object holding a "data" object. The count and the list both
			// come from it.
			JSONObject jsonObj = new JSONObject(responded);
			JSONObject jsonObject=	jsonObj.getJSONObject("data");

			String group_cnt=jsonObject.optString("group_cnt");

			// group_cnt is sent to the caller's Handler under key "gCount" with what value 5008,
			// before the list is parsed. The count is therefore delivered even if a later step
			// fails. The handler must not be null.
			Message message = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("gCount",group_cnt);
			message.setData(bundle);
			message.what = 5008;
			handler.sendMessage(message);

			String group_list = jsonObject.optString("group_list");
			// An empty group_list still returns SUCCESS after the count message.
			if (!StringUtil.formatString(group_list)) {
				JSONArray jsonArray = new JSONArray(group_list);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					// 第1步：获取组id
					String group_id = jsonObject2.optString("group_id");
					// 第2步:获取组名
					String group_name = jsonObject2.optString("group_name");
					// 第3步：组主id
					String group_person_id = jsonObject2.optString("group_person_id");
					// 第4步：组图片
					String group_pic = jsonObject2.optString("group_pic");
					// 第5步：组员个数
					String group_person_cnt = jsonObject2.optString("group_person_cnt");
					// 第6步：组舆情个数
					String group_article_cnt = jsonObject2.optString("group_article_cnt");
					// 第7步：组状态
					String group_open_status = jsonObject2.optString("group_open_status");
					// 第8步：一级评论数量
					String _dynamic_cnt = jsonObject2.optString("_dynamic_cnt");
					// 第9步：圈子_article
					String _article = jsonObject2.optString("_article");
					// 第10步：一条舆情文章标题集合
					String title = "";
					// title, pname and cname are overwritten for each article and comment. title
					// ends as the last article's title, while pname and cname keep the last
					// non-empty name seen. For example, with _article [A with author P, B without
					// author], title is B's and pname is P.
					String pname = "";
					String cname = "";

					if (!StringUtil.formatString(_article)) {
						JSONArray array = new JSONArray(_article);
						for (int j = 0; j < array.length(); j++) {

							JSONObject object = array.getJSONObject(j);
							title = object.optString("title");
							String p_person_detail = object.optString("_person_detail");

							if (!StringUtil.formatString(p_person_detail)) {
								JSONObject objp = new JSONObject(p_person_detail);
								pname = objp.optString("person_iname");
							}
							String _comment = object.optString("_comment");
							if (!StringUtil.formatString(_comment)) {
								JSONArray array2 = new JSONArray(_comment);

								for (int k = 0; k < array2.length(); k++) {

									JSONObject object2 = array2.getJSONObject(k);
									String c_person_detail = object2.optString("_person_detail");
									if (!StringUtil.formatString(c_person_detail)) {
										JSONObject objp = new JSONObject(c_person_detail);
										cname = objp.optString("person_iname");
									}

								}
							}
						}
					}

					// One MyJoinGroupBean per group entry, combining the group's own fields with
					// the preview strings collected above.
					MyJoinGroupBean myJoinGroupBean = new MyJoinGroupBean();
					myJoinGroupBean.setGroup_id(group_id);
					myJoinGroupBean.setGroup_name(group_name);
					myJoinGroupBean.setGroup_person_id(group_person_id);
					myJoinGroupBean.setGroup_pic(group_pic);
					myJoinGroupBean.setGroup_open_status(group_open_status);
					myJoinGroupBean.setGroup_person_cnt(group_person_cnt);
					myJoinGroupBean.setGroup_article_cnt(group_article_cnt);
					myJoinGroupBean.setTitle(title);
					myJoinGroupBean.setPname(pname);
					myJoinGroupBean.setCname(cname);
					myJoinGroupBean.set_dynamic_cnt(_dynamic_cnt);

					tempList.add(myJoinGroupBean);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 职位匹配返回结果解析
	 */
	public static EXCEPTION_TYPE getJobList(String respond, ArrayList<BasicBean> tempList) {

		// type stays null until the loop finishes. It is set to SUCCESS only after every entry has
		// been read.
		EXCEPTION_TYPE type = null;
		try {
			JSONObject jsonObject = new JSONObject(respond);
			// "data" is required as an array. A missing key throws and returns NET_EXCEPTION.
			JSONArray array = jsonObject.getJSONArray("data");

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// These seven fields use getString and are required; a missing one throws
				// JSONException and ends the parse. The fields read later use opt methods and
				// default to "" or 0.
				String zwid = object.getString("id");
				String jtzw = object.getString("jtzw");
				String uid = object.getString("uid");
				String cname = object.getString("cname");
				String regionid = object.getString("regionid");
				String regionname = object.getString("regionname");
				// updatetime is reformatted by TimeUtil.getTimeByFormat before the bean is built.
				String updatetime = TimeUtil.getTimeByFormat(object.getString("updatetime"));

				SearchFavorBean bean = new SearchFavorBean(uid, zwid, jtzw, cname, regionid, regionname, updatetime);
				String xzdy = object.optString("xzdy");
				// optString does not return null here, so the strip always runs.
				// "月薪8000-10000&nbsp;" becomes "8000-10000".
				if (xzdy != null) {

					xzdy = xzdy.replace("月薪", "") // 先干掉月薪
							.replace("年薪", "") // 再干掉年薪
							.replace("&nbsp;", "") // 再干掉&nbsp;
							.trim(); // 最后trim
				}
				bean.setXzdy(xzdy);

				String edus = object.optString("edus");
				bean.setEdus(edus);
				String gznum = object.optString("gznum");
				bean.setGznum(gznum);
				String zpnum = object.optString("zpnum");
				bean.setZpnum(zpnum);
				JSONArray jsonDaiYu = object.optJSONArray("fldy");
				// The benefit list is cleared before filling, so it holds exactly the entries of
				// fldy, in order. An absent fldy leaves it empty.
				bean.getDaiYuArray().clear();
				if (jsonDaiYu != null) {
					for (int j = 0; j < jsonDaiYu.length(); j++) {
						String daiYu = jsonDaiYu.optString(j);
						bean.getDaiYuArray().add(daiYu);
					}
				}

				String logo = object.optString("logo");
				bean.setCompany_logo_url(logo);

				// optInt yields 0 when is_ky is absent or not numeric.
				int is_ky = object.optInt("is_ky");
				bean.setIs_ky(is_ky);
				tempList.add(bean);

			}

			type = EXCEPTION_TYPE.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return type;
	}

	/**
	 * 行知薪智列表数据解析
	 */
	public static EXCEPTION_TYPE getXinZhiList(String json, ArrayList<BasicBean> tempList) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// optJSONArray returns null for a missing "data". The loop condition then throws
			// NullPointerException, which is reported as NET_EXCEPTION.
			JSONArray jsonArray = jsonObj.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				String person_sex = jsonObject.optString("person_sex");
				String zw_typename = jsonObject.optString("zw_typename");
				String jtzw = jsonObject.optString("jtzw");
				// An empty job title is shown as 暂无.
				jtzw = StringUtil.formatString(jtzw, "暂无");

				// minePay keeps the raw monthly pay, with "0" for empty. person_yuex is read again
				// and may be rewritten below, and both values reach the bean.
				String minePay = jsonObject.optString("person_yuex");
				minePay = StringUtil.formatString(minePay, "0");

				String person_yuex = jsonObject.optString("person_yuex");
				person_yuex = StringUtil.formatString(person_yuex, "0");
				// Non-numeric pay throws NumberFormatException here and ends the parse. Values
				// below 10000 pass through unchanged, so "8000" stays "8000".
				int intPayRoll = Integer.parseInt(person_yuex);
				if (intPayRoll / 10000 > 0) {
					// A decimal point is inserted four digits from the right, expressing the pay
					// in units of 万 (ten thousand). For example, "125000" becomes "12.5000".
					person_yuex = person_yuex.substring(0, person_yuex.length() - 4) + "."
							+ person_yuex.substring(person_yuex.length() - 4, person_yuex.length());
					char ch[] = person_yuex.toCharArray();
					int count = ch.length - 1;
					// Trailing '0' characters are blanked from the end. The loop stops at the
					// first other character, and at the point at the latest, since '.' is not '0'.
					// For example, "12.5000" becomes "12.5" followed by spaces.
					while (ch[count] - 48 == 0) {
						ch[count--] = ' ';
					}

					// A point left dangling after all decimals were zero is blanked too. For
					// example, "10000" gives "1.0000", then "1.", then "1".
					if (ch[count] == '.')
						ch[count] = ' ';
					String curPay = new String(ch).trim();
					// A trimmed result of five characters is cut to four, keeping two decimals:
					// "12340" gives "1.234" and then "1.23", so the field reads 1.23万. Other
					// lengths are kept whole, such as "12.345" from "123450".
					if (curPay.length() == 5) {
						curPay = curPay.substring(0, 4);
					}
					person_yuex = curPay + "万";
				}

				String person_gznum = jsonObject.optString("person_gznum");
				String zw_regionid_show = jsonObject.optString("zw_regionid_show");
				zw_regionid_show = StringUtil.formatString(zw_regionid_show, "未知");

				// An empty region has already become 未知. Region text longer than five characters
				// is shortened to "..." plus its last four characters, so "ABCDEFG" becomes
				// "...DEFG".
				if (zw_regionid_show.length() > 5) {
					zw_regionid_show = "..."
							+ zw_regionid_show.substring(zw_regionid_show.length() - 4, zw_regionid_show.length());
				}

				String person_iname = jsonObject.optString("person_iname");

				// The name is replaced by its first character plus a title. The title is 女士 for
				// sex "2" and 先生 for "1" or any other non-empty value; an empty sex gives just 先生.
				// An empty name with a non-empty sex makes substring throw, which ends the parse.
				if (!StringUtil.formatString(person_sex)) {
					if (person_sex.equals("1")) {
						person_iname = person_iname.substring(0, 1) + "先生";
					} else if (person_sex.equals("2")) {
						person_iname = person_iname.substring(0, 1) + "女士";
					} else {
						person_iname = person_iname.substring(0, 1) + "先生";
					}
				} else {
					person_iname = "先生";
				}

				String edu_name = jsonObject.optString("edu_name");

				String person_id = jsonObject.optString("person_id");
				String school = jsonObject.optString("school");
				String _pic = jsonObject.optString("_pic");
				String person_age = jsonObject.optString("person_age");
				// PayRollBean receives both the display pay and the raw pay string. person_id is
				// set separately, after construction.
				PayRollBean payRollBean = new PayRollBean(person_sex, zw_typename, jtzw, person_yuex, person_gznum,
						zw_regionid_show, person_iname, edu_name, _pic, school, minePay, person_age);
				payRollBean.setPerson_id(person_id);
				tempList.add(payRollBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 通行详情-猜你喜欢
	 */
	public static EXCEPTION_TYPE getTongHangTuiJianList(JSONArray jsonArray, ArrayList<BasicBean> tempList) {
		try {
			// A null array returns SUCCESS with nothing added.
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String personId = jsonObject.optString("personId");
				String person_iname = jsonObject.optString("person_iname");
				String person_intro = jsonObject.optString("intro");
				String person_detail = jsonObject.optString("person_detail");
				// person_detail, its count_list and its expert_detail are all parsed without
				// guards. An entry lacking any of them throws, and the method returns
				// NET_EXCEPTION without logging.
				JSONObject jsonObject2 = new JSONObject(person_detail);
				String rel = jsonObject2.optString("rel");
				
				// An empty relation value defaults to "0".
				if ("".equals(rel)) {
					rel = "0";
				}
				
				
				String person_zw = jsonObject2.optString("person_zw");
				String person_pic = jsonObject2.optString("person_pic");
				String person_sex = jsonObject2.optString("person_sex");
				String person_gznum = jsonObject2.optString("person_gznum");
				String person_company = jsonObject2.optString("person_company");
				String person_nickname = jsonObject2.optString("person_nickname");
				String person_signature = jsonObject2.optString("person_signature");
				String count_list = jsonObject2.optString("count_list");
				JSONObject jsonObject3 = new JSONObject(count_list);
				String fans_count = jsonObject3.optString("fans_count");
				String publish_count = jsonObject3.optString("publish_count");
				String answer_count = jsonObject3.optString("answer_count");
				String groups_count = jsonObject3.optString("groups_count");

				String expert_detail = jsonObject2.optString("expert_detail");
				JSONObject jsonObject4 = new JSONObject(expert_detail);
				String good_at = jsonObject4.optString("good_at");
				String is_expert = jsonObject4.optString("is_expert");
				// 用户个人基本信息
				PersonSession per = new PersonSession();
				per.setRel(rel);
				per.setPic(person_pic);
				per.setGood_at(good_at);
				per.setPersonId(personId);
				per.setGrzz(person_intro);
				per.setPerson_zw(person_zw);
				per.setPerson_sex(person_sex);
				per.setPerson_gznum(person_gznum);
				per.setPerson_iname(person_iname);
				per.setPerson_company(person_company);
				per.setPerson_nickname(person_nickname);
				per.setPerson_signature(person_signature);
				per.setIs_expert(is_expert);


				// Empty counts become "0" so that parseInt succeeds; a non-numeric count still
				// throws. setCount receives the groups count, the same value given to
				// setGroups_count.
				if ("".equals(fans_count)) {
					fans_count = "0";
				}
				if ("".equals(publish_count)) {
					publish_count = "0";
				}
				if ("".equals(answer_count)) {
					answer_count = "0";
				}
				if ("".equals(groups_count)) {
					groups_count = "0";
				}
				per.setFans_count(Integer.parseInt(fans_count));
				per.setPublish_count(Integer.parseInt(publish_count));
				per.setAnswer_count(Integer.parseInt(answer_count));
				per.setGroups_count(Integer.parseInt(groups_count));
				per.setCount(Integer.parseInt(groups_count));
				// 文章详情
				AttentionBean bean = new AttentionBean(null, null, personId, null, per);


				// These stay "" when there is no article_list, and the HiBean below then carries
				// no article.
				String article_id = "";
				String title = "";
				String like_cnt  = "";
				String summary = "";
				String thumb = "";

				String ctime = "";

				String article_list = jsonObject2.optString("article_list");
				// Only the first article of article_list is used. An empty array gives null from
				// optJSONObject(0), which is replaced by an empty object so every field reads "".
				if (!StringUtil.formatString(article_list)) {
					JSONArray jsonArr = new JSONArray(article_list);
					JSONObject jsonObject6 = jsonArr.optJSONObject(0);
					if (jsonObject6 == null) {
						jsonObject6 = new JSONObject();
					}
					ctime = jsonObject6.optString("ctime");
					bean.setCtime(ctime);
					bean.setThumb(jsonObject6.optString("thumb"));
					title = jsonObject6.optString("title");
					bean.setTitle(jsonObject6.optString("title"));
					article_id = jsonObject6.optString("article_id");

					// like_cnt falls back to "0" only when an article list exists. Without one it
					// stays "".
					like_cnt = jsonObject6.optString("like_cnt");
					if (StringUtil.formatString(like_cnt)) {
						like_cnt = "0";
					}

					thumb = jsonObject6.optString("thumb");
					bean.setThumb(thumb);
					summary = jsonObject6.optString("summary");
					bean.setSummary(summary);

					bean.setArticle_id(article_id);
				}

				// The HiBean gets an empty type, unlike in getTongHangListNoSearch, which copies
				// data.type. It holds the person session, the AttentionBean and the first
				// article's fields.
				HiBean hiBean = new HiBean();
				hiBean.setType("");
				hiBean.setSession(per);
				hiBean.setArticle_id(article_id);
				hiBean.setBean(bean);
				hiBean.setLike_cnt(like_cnt);
				hiBean.setSummary(summary);
				hiBean.setThumb(thumb);
				hiBean.setCtime(ctime);
				hiBean.setTitle(title);


				tempList.add(hiBean);
			}
		} catch (Exception e) {
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 行知热文-话题圈里的子节点优化
	 */
	public static EXCEPTION_TYPE getTongHangListNoSearch(String json, ArrayList<BasicBean> tempList) {

		try {
			JSONObject jsonObj = new JSONObject(json);
			// "data" is read as text. When it is empty, nothing is added and the result is
			// SUCCESS.
			String data = jsonObj.optString("data");
			if (!StringUtil.formatString(data)) {

				JSONObject dataJosn = new JSONObject(data);
				// Type "dynamic" selects a mixed feed keyed by each item's nf_type. Any other
				// value is parsed as a list of people, each with their first article. The type
				// string is copied into each HiBean.
				String type = dataJosn.optString("type");
				if ("dynamic".equals(type)) {

					// The inner "data" array is required in both branches; getJSONArray throws
					// when it is missing.
					JSONArray jsonArray = dataJosn.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String nf_type = jsonObject.optString("nf_type");

						// Items with nf_type "yl1001_group" are parsed around group info. Every
						// other nf_type goes to the person branch below.
						if ("yl1001_group".equals(nf_type)) {

							PersonSession session = null;
							GroupsBean bean = null;
							
							String group_id = "";
							String group_person_id = "";
							String group_name = "";
							String group_code = "";
							String group_pic = "";
							String group_person_cnt = "";
							String group_article_cnt = "";
							String group_open_status = "";

							String _group_info_ = jsonObject.optString("_group_info_");
							// An item without _group_info_ adds nothing to tempList.
							if (!StringUtil.formatString(_group_info_)) {
								JSONObject gObject = new JSONObject(_group_info_);
								group_id = gObject.optString("group_id");
								group_person_id = gObject.optString("group_person_id");
								group_name = gObject.optString("group_name");
								group_code = gObject.optString("group_code");
								group_pic = gObject.optString("group_pic");
								group_person_cnt = gObject.optString("group_person_cnt");
								group_article_cnt = gObject.optString("group_article_cnt");
								group_open_status = gObject.optString("group_open_status");

								String group_person_detail = gObject.optString("group_person_detail");
								if (!StringUtil.formatString(group_person_detail)) {

									JSONObject pObject = new JSONObject(group_person_detail);
									String group_person_iname = pObject.optString("person_iname");
								}

								bean = new GroupsBean();
								bean.setGroup_id(group_id);
								bean.setGroup_name(group_name);
								bean.setGroup_person_id(group_person_id);
								bean.setGroup_pic(group_pic);
								bean.setGroup_states(group_open_status);

								// article_list is read from the feed item itself, not from the
								// group info.
								String article_list = jsonObject.optString("article_list");

								// Overwritten for each article, so the HiBean carries the last
								// article's fields, while commlist gathers the comments of all
								// articles.
								String article_id = "";
								String title = "";
								String thumb = "";
								String c_cnt = "";
								String like_cnt = "";// 添加喜欢
								String itime = "";
								String summary = "";

								String pub_person_iname = "";
								ArrayList<CommentPerBean> commlist = new ArrayList<CommentPerBean>();

								if (!StringUtil.formatString(article_list)) {
									JSONArray array = new JSONArray(article_list);
									for (int j = 0; j < array.length(); j++) {
										JSONObject tObject = array.getJSONObject(j);
										article_id = tObject.optString("article_id");
										String cat_id = tObject.optString("cat_id");
										String qi_id = tObject.optString("qi_id");
										String own_id = tObject.optString("own_id");
										title = tObject.optString("title");
										thumb = tObject.optString("thumb");
										String utime = tObject.optString("utime");
										String status = tObject.optString("status");
										String v_cnt = tObject.optString("v_cnt");
										c_cnt = tObject.optString("c_cnt");
										like_cnt = tObject.optString("like_cnt");
										summary = tObject.optString("summary");
										String sysUpdatetime = tObject.optString("sysUpdatetime");
										String last_comment_time = tObject.optString("last_comment_time");
										itime = tObject.optString("itime");
										String ctime = tObject.optString("ctime");

										String _person_detail = tObject.optString("_person_detail");

										if (!StringUtil.formatString(_person_detail)) {
											JSONObject tpObject = new JSONObject(_person_detail);
											pub_person_iname = tpObject.optString("person_iname");

										}
										// A new session is created for each article and holds only
										// the author name. pub_person_iname carries over from an
										// earlier article when a later one has no author. session
										// stays null when article_list is empty.
										session = new PersonSession();
										session.setPerson_iname(pub_person_iname);
										String _comment_list = tObject.optString("_comment_list");
										if (!StringUtil.formatString(_comment_list)) {

											if (!StringUtil.formatString(_comment_list)) {
												JSONArray cArray = new JSONArray(_comment_list);
												for (int k = 0; k < cArray.length(); k++) {

													JSONObject cObject = cArray.getJSONObject(k);

													String p_person_iname = "";
													String p_person_pic = "";

													String id = cObject.optString("id");
													String isComment = cObject.optString("parent_id");
													// html2Text strips markup before the text is stored
													// and styled.
													String c_content = AndroidUtils
															.html2Text(cObject.optString("content"));
													String c_time = cObject.optString("ctime");
													String _person_detail1 = cObject.optString("_person_detail");
													// The commenter's _person_detail is parsed without a
													// guard, so each comment is expected to carry one.
													JSONObject object2 = new JSONObject(_person_detail1);
													String c_personId = object2.optString("personId");
													String c_person_iname = object2.optString("person_iname");
													String c_person_pic = object2.optString("person_pic");

													String _parent_person_detail = cObject
															.optString("_parent_person_detail");
													if (!StringUtil.formatString(_parent_person_detail)) {
														JSONObject object3 = new JSONObject(_parent_person_detail);
														if (object3 != null && !StringUtil.formatString(object3.toString())) {
															String p_personId = object3.optString("personId");
															p_person_iname = object3.optString("person_iname");
															p_person_pic = object3.optString("person_pic");
														}
													}
													CommentPerBean commBean = new CommentPerBean(id, c_personId,
															c_person_iname, c_content, isComment, p_person_iname);
													commBean.setCtime(c_time);
													commBean.setPerson_pic(c_person_pic);
													commBean.setP_person_pic(p_person_pic);
													
													// An empty parent_id or "0" marks a top-level
													// comment, shown as name:text with the name in
													// color_golde. With getUsername() "Ann" and
													// getSaycontent() "hi", the text is Ann:hi, colored
													// over the first three characters.
													if (StringUtil.formatString(isComment) || "0".equals(isComment)) {
														commBean.getStyle().append(
																commBean.getUsername() + ":" + Html
																		.fromHtml(commBean.getSaycontent()).toString().trim());
														// SPAN_EXCLUSIVE_INCLUSIVE means text later inserted
														// right after the name takes the same color, while
														// text inserted before it does not.
														commBean.getStyle().setSpan(color_golde, 0,
																commBean.getUsername().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
														
													}else {
														// A reply is shown as commenter[回复target]:text. For
														// Bob replying to Ann, color_golde covers indexes 0
														// to 3 ("Bob[") and color_gray covers 3 to 9
														// ("[回复Ann]"), since "[回复" is three characters and
														// "]" is one. The two spans share the bracket.
														commBean.getStyle().append(c_person_iname + "[回复" + p_person_iname + "]" + ":"
																+ Html.fromHtml(commBean.getSaycontent().toString().trim()));
														commBean.getStyle().setSpan(color_golde, 0, c_person_iname.length() + 1,
																Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
														commBean.getStyle().setSpan(color_gray, c_person_iname.length(),
																c_person_iname.length() + "[回复".length() + p_person_iname.length()
																		+ "]".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
													}
													// convertTime is derived from ctime by
													// TimeUtil.difference after the text is styled.
													commBean.setConvertTime(TimeUtil.difference(commBean.getCtime()));
													commlist.add(commBean);
												}

											}

										}
									}

								}
								// One HiBean per group item, holding type and nf_type, the group,
								// the last article's author session and fields, and every comment
								// collected. setCtime receives the article's itime, not its ctime.
								HiBean hiBean = new HiBean();
								hiBean.setType(type);
								hiBean.setNfType(nf_type);
								hiBean.setArticle_id(article_id);
								hiBean.setThumb(thumb);
								hiBean.setSession(session);
								hiBean.setGroupsBean(bean);
								hiBean.setTitle(title);
								hiBean.setCtime(itime);
								hiBean.setComment_cnt(c_cnt);
								hiBean.setCommentPerBeans(commlist);
								hiBean.setLike_cnt(like_cnt); // 添加喜欢
								hiBean.setChangeRed(false);
								hiBean.setSummary(summary);

								tempList.add(hiBean);

							}

						} else {
							// 主节点优化
							String _person_info_ = jsonObject.optString("_person_info_");

							String title = "";
							String thumb = "";
							String ctime = "";
							PersonSession session = null;
							// Items without _person_info_ add nothing. title, thumb and ctime are
							// declared out here but are only filled from the person's articles.
							if (!StringUtil.formatString(_person_info_)) {

								JSONObject object = new JSONObject(_person_info_);

								// 第1步：获取发帖人ID
								String personId = object.optString("personId");
								// 第2步：获取发帖人name
								String person_iname = object.optString("person_iname");
								// 第3步：发帖人昵称
								String person_nickname = object.optString("person_nickname");
								// 第4步：发帖人头像
								String person_pic = object.optString("person_pic");
								// 第5步，获取发帖人岗位
								String person_zw = object.optString("person_zw");
								// 第6步：获取工作年限
								String person_gznum = object.optString("person_gznum");
								// 第7步，是否是专家
								String expert_detail = object.optString("expert_detail");
								String is_expert = "";
								if (!StringUtil.formatString(expert_detail)) {

									JSONObject eJSON = new JSONObject(expert_detail);
									is_expert = eJSON.optString("is_expert");
								}
								// 第8步：判断关注状态
								String rel = object.optString("rel");
								// 第9步：获取文章发布数统计
								String count_list = object.optString("count_list");
								// The counters start at "0" and fall back to "0" when empty, so a
								// missing count_list yields zero counts instead of a parse
								// failure.
								String answer_count = "0";
								String fans_count = "0";
								String publish_count = "0";
								String groups_count = "0";

								if (!StringUtil.formatString(count_list)) {
									JSONObject cJosn = new JSONObject(count_list);

									answer_count = cJosn.optString("answer_count");
									if (StringUtil.formatString(answer_count)) {
										answer_count = "0";
									}
									publish_count = cJosn.optString("publish_count");
									if (StringUtil.formatString(publish_count)) {
										publish_count = "0";
									}
									fans_count = cJosn.optString("fans_count");
									if (StringUtil.formatString(fans_count)) {
										fans_count = "0";
									}
									groups_count = cJosn.optString("groups_count");

									if (StringUtil.formatString(groups_count)) {
										groups_count = "0";
									}
								}

								session = new PersonSession();
								session.setPersonId(personId);
								session.setPerson_iname(person_iname);
								session.setPerson_nickname(person_nickname);
								session.setPic(person_pic);
								session.setRel(rel);
								session.setPerson_zw(person_zw);
								session.setPerson_gznum(person_gznum);
								session.setIs_expert(is_expert);
								// The counts default to "0" when count_list is absent or a count
								// in it is empty.
								session.setFans_count(Integer.parseInt(fans_count));
								session.setAnswer_count(Integer.parseInt(answer_count));
								session.setPublish_count(Integer.parseInt(publish_count));
								session.setCount(Integer.parseInt(groups_count));
								session.setGroups_count(Integer.parseInt(groups_count));
								// 文章详情
								AttentionBean bean = new AttentionBean();
								bean.setPersionSession(session);

								String article_id = "";
								String like_cnt = "";
								String c_cnt = "";
								String summary = "";
								ArrayList<CommentPerBean> commlist = new ArrayList<CommentPerBean>();

								// Here article_list sits inside _person_info_, not on the feed
								// item as in the group branch. As there, the last article's fields
								// win and the comments of all articles are gathered.
								String article_list = object.optString("article_list");

								if (!StringUtil.formatString(article_list)) {
									JSONArray aArray = new JSONArray(article_list);
									for (int j = 0; j < aArray.length(); j++) {
										JSONObject aJson = aArray.getJSONObject(j);
										article_id = aJson.optString("article_id");
										title = aJson.optString("title");
										thumb = aJson.optString("thumb");
										ctime = aJson.optString("ctime");
										String _comment_list = aJson.optString("_comment_list");
										c_cnt = aJson.optString("c_cnt");

										like_cnt = aJson.optString("like_cnt");
										summary = aJson.optString("summary");

										if (!StringUtil.formatString(_comment_list)) {

											JSONArray array = new JSONArray(_comment_list);

											for (int k = 0; k < array.length(); k++) {

												JSONObject cObject = array.getJSONObject(k);
												String p_person_iname = "";
												String p_person_pic = "";
												String id = cObject.optString("id");
												String isComment = cObject.optString("parent_id");
												String c_content = AndroidUtils
														.html2Text(cObject.optString("content"));
												String c_time = cObject.optString("ctime");
												String _person_detail1 = cObject.optString("_person_detail");
												// Same comment parsing and styling as in the group
												// branch above, including the unguarded commenter
												// details.
												JSONObject object2 = new JSONObject(_person_detail1);
												String c_personId = object2.optString("personId");
												String c_person_iname = object2.optString("person_iname");
												String c_person_pic = object2.optString("person_pic");

												String _parent_person_detail = cObject
														.optString("_parent_person_detail");
												if (!StringUtil.formatString(_parent_person_detail)) {
													JSONObject object3 = new JSONObject(_parent_person_detail);
													if (object3 != null && !StringUtil.formatString(object3.toString())) {
														String p_personId = object3.optString("personId");
														p_person_iname = object3.optString("person_iname");
														p_person_pic = object3.optString("person_pic");
													}
												}
												CommentPerBean commBean = new CommentPerBean(id, c_personId,
														c_person_iname, c_content, isComment, p_person_iname);
												commBean.setCtime(c_time);
												commBean.setPerson_pic(c_person_pic);
												commBean.setP_person_pic(p_person_pic);
												if (StringUtil.formatString(isComment) || "0".equals(isComment)) {
													commBean.getStyle().append(
															commBean.getUsername() + ":" + Html
																	.fromHtml(commBean.getSaycontent()).toString().trim());
													commBean.getStyle().setSpan(color_golde, 0,
															commBean.getUsername().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
													
												}else {
													commBean.getStyle().append(c_person_iname + "[回复" + p_person_iname + "]" + ":"
															+ Html.fromHtml(commBean.getSaycontent().toString().trim()));
													commBean.getStyle().setSpan(color_golde, 0, c_person_iname.length() + 1,
															Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
													commBean.getStyle().setSpan(color_gray, c_person_iname.length(),
															c_person_iname.length() + "[回复".length() + p_person_iname.length()
																	+ "]".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
												}

												commBean.setConvertTime(TimeUtil.difference(commBean.getCtime()));
												commlist.add(commBean);

											}

										}

									}

								}

								// setCtime here takes the article's ctime, where the group branch
								// uses itime.
								HiBean hiBean = new HiBean();
								hiBean.setNfType(nf_type);
								hiBean.setType(type);
								hiBean.setSession(session);
								hiBean.setBean(bean);
								hiBean.setArticle_id(article_id);
								hiBean.setCtime(ctime);
								hiBean.setThumb(thumb);
								hiBean.setTitle(title);
								hiBean.setChangeRed(false);
								hiBean.setCommentPerBeans(commlist);
								hiBean.setComment_cnt(c_cnt);
								hiBean.setLike_cnt(like_cnt); // 添加喜欢
								hiBean.setSummary(summary);

								tempList.add(hiBean);

							}
						}

					}

				} else {

					// Non-dynamic data: each entry is a person with a person_detail object, whose
					// expert_detail must also be present. If either is missing, the parse throws
					// and ends.
					JSONArray jsonArray = dataJosn.getJSONArray("data");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						String personId = jsonObject.optString("personId");
						String person_iname = jsonObject.optString("person_iname");
						String person_intro = jsonObject.optString("intro");
						String person_detail = jsonObject.optString("person_detail");
						JSONObject jsonObject2 = new JSONObject(person_detail);
						
						String rel = jsonObject2.optString("rel");
						if ("".equals(rel)) {
							rel = "0";
						}

						String person_zw = jsonObject2.optString("person_zw");
						String person_pic = jsonObject2.optString("person_pic");
						String person_sex = jsonObject2.optString("person_sex");
						String person_gznum = jsonObject2.optString("person_gznum");
						String person_company = jsonObject2.optString("person_company");
						String person_nickname = jsonObject2.optString("person_nickname");
						String person_signature = jsonObject2.optString("person_signature");
						String count_list = jsonObject2.optString("count_list");



						String expert_detail = jsonObject2.optString("expert_detail");
						JSONObject jsonObject4 = new JSONObject(expert_detail);
						String good_at = jsonObject4.optString("good_at");
						String is_expert = jsonObject4.optString("is_expert");
						// 用户个人基本信息
						PersonSession per = new PersonSession();
						per.setRel(rel);
						per.setPic(person_pic);
						per.setGood_at(good_at);
						per.setPersonId(personId);
						per.setGrzz(person_intro);
						per.setPerson_zw(person_zw);
						per.setPerson_sex(person_sex);
						per.setPerson_gznum(person_gznum);
						per.setPerson_iname(person_iname);
						per.setPerson_company(person_company);
						per.setPerson_nickname(person_nickname);
						per.setPerson_signature(person_signature);
						per.setIs_expert(is_expert);

						// 粉丝、关注、发布话题
						if (!StringUtil.formatString(count_list)) {
							JSONObject jsonObject3 = new JSONObject(count_list);
							String fans_count = jsonObject3.optString("fans_count");
							String publish_count = jsonObject3.optString("publish_count");
							String answer_count = jsonObject3.optString("answer_count");
							String groups_count = jsonObject3.optString("groups_count");

							if ("".equals(fans_count)) {
								fans_count = "0";
							}
							if ("".equals(publish_count)) {
								publish_count = "0";
							}
							if ("".equals(answer_count)) {
								answer_count = "0";
							}
							if ("".equals(groups_count)) {
								groups_count = "0";
							}
							per.setFans_count(Integer.parseInt(fans_count));
							per.setPublish_count(Integer.parseInt(publish_count));
							per.setAnswer_count(Integer.parseInt(answer_count));
							per.setGroups_count(Integer.parseInt(groups_count));
							per.setCount(Integer.parseInt(groups_count));
						}


						String article_id = "";
						String like_cnt = "";
						String ctime = "";
						String thumb = "";
						String title = "";
						String summary = "";

						// 文章详情
						AttentionBean bean = new AttentionBean(null, null, personId, null, per);

						String article_list = jsonObject2.optString("article_list");

						// Only the first article is used. Without article_list, the
						// AttentionBean's article fields are set to "" explicitly. summary and
						// like_cnt go only to the HiBean.
						if (!StringUtil.formatString(article_list)) {
							JSONArray jsonArr = new JSONArray(article_list);
							JSONObject jsonObject5 = jsonArr.optJSONObject(0);
							if (jsonObject5 == null) {
								jsonObject5 = new JSONObject();
							}
							ctime = jsonObject5.optString("ctime");
							bean.setCtime(ctime);
							thumb = jsonObject5.optString("thumb");
							bean.setThumb(thumb);
							title = jsonObject5.optString("title");
							bean.setTitle(title);
							summary = jsonObject5.optString("summary");
							article_id = jsonObject5.optString("article_id");
							like_cnt = jsonObject5.optString("like_cnt");

							bean.setArticle_id(article_id);
						} else {
							bean.setCtime("");
							bean.setThumb("");
							bean.setTitle("");
							bean.setArticle_id("");

						}

						// These HiBeans get no nf_type and no comment list.
						HiBean hiBean = new HiBean();
						hiBean.setType(type);
						hiBean.setCtime(ctime);

						hiBean.setArticle_id(article_id);
						hiBean.setSession(per);
						hiBean.setBean(bean);
						hiBean.setThumb(thumb);
						hiBean.setSummary(summary);
						hiBean.setTitle(title);
						hiBean.setLike_cnt(like_cnt); // 添加喜欢
						tempList.add(hiBean);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * Each element of "data" becomes a NewGuanPayBean. A missing data array makes the loop throw
	 * and returns NET_EXCEPTION.
	 */
	public static EXCEPTION_TYPE getGuanPayList(String json, ArrayList<BasicBean> tempList) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.optJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				String is_recommend = jsonObject.optString("is_recommend");

				String own_id = "";
				String c_cnt = "";
				String like_cnt = "";
				String title = "";
				String thumb = "";
				// 第1步：获取文章ID
				String article_id = jsonObject.optString("article_id");
				// 第2步：获取文章内容
				String content = jsonObject.optString("content");
				// 第3步：获取是否是系统意思
				String is_system = jsonObject.optString("is_system");

				// When is_recommend is "1", only thumb and title are read; for any other value,
				// only own_id, c_cnt and like_cnt are read. The unread group reaches the
				// constructor as "".
				if (!"1".equals(is_recommend)) {
					// 第4步：获取发布者ID
					own_id = jsonObject.optString("own_id");
					// 第5步：评论数量
					c_cnt = jsonObject.optString("c_cnt");
					// 第6步：意思值
					like_cnt = jsonObject.optString("like_cnt");

				} else {
					thumb = jsonObject.optString("thumb");
					title = jsonObject.optString("title");
				}

				NewGuanPayBean guanPayBean = new NewGuanPayBean(article_id, own_id, c_cnt, like_cnt, title, content,
						thumb, is_recommend, is_system);

				tempList.add(guanPayBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 解析公众号文章详情
	 */
	public static EXCEPTION_TYPE getPayDetailList(String json, ArrayList<BasicBean> tempList, TaskCallBack callBack,
			NewGuanArticleBean bean) {

		try {
			JSONObject jsonObj = new JSONObject(json);
			// A missing data object makes the next call throw NullPointerException. This is
			// reported as NET_EXCEPTION before the callback is posted.
			JSONObject jsonObject = jsonObj.optJSONObject("data");
			// 第1步：获取文章详情
			String article = jsonObject.optString("article");
			// The article fields fill the caller's bean rather than tempList. An empty article
			// leaves the bean unchanged, but the callback still fires.
			if (!StringUtil.formatString(article)) {
				JSONObject jsonObject2 = new JSONObject(article);

				String article_id = jsonObject2.optString("article_id");
				String c_cnt = jsonObject2.optString("c_cnt");
				String like_cnt = jsonObject2.optString("like_cnt");
				String client_id = jsonObject2.optString("client_id");
				String content = jsonObject2.optString("content");

				bean.setArticle_id(article_id);
				bean.setC_cnt(c_cnt);
				bean.setClient_id(client_id);
				bean.setLike_cnt(like_cnt);
				bean.setContent(content);
			}

			// Posted to the main looper once the bean is filled and before the comments are
			// parsed, so it may run while this thread is still adding to tempList. It reports true
			// even if comment parsing later fails and the method returns NET_EXCEPTION.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) {
						callBack.taskCallBack(true, null);
					}
				}
			});

			// Comments are optional. Each one becomes a NewArticleBean appended to tempList.
			String comment = jsonObject.optString("comment");
			if (!StringUtil.formatString(comment)) {
				JSONArray array = new JSONArray(comment);
				for (int i = 0; i < array.length(); i++) {

					JSONObject jsonObject3 = array.optJSONObject(i);

					String id = jsonObject3.optString("id");
					String parent_id = jsonObject3.optString("parent_id");
					String cContent = jsonObject3.optString("content");
					String agree = jsonObject3.optString("agree");
					String _is_lz = jsonObject3.optString("_is_lz");
					String _pic = jsonObject3.optString("_pic");
					String _floor_num = jsonObject3.optString("_floor_num");
					String _parent_comment = jsonObject3.optString("_parent_comment");
					String rContent = "";
					String r_floor_num = "";
					// A quoted parent comment supplies its content and floor number. Without one,
					// both stay "".
					if (!StringUtil.formatString(_parent_comment)) {

						JSONObject object = new JSONObject(_parent_comment);
						rContent = object.optString("content");
						r_floor_num = object.optString("_floor_num");
					}

					NewArticleBean articleBean = new NewArticleBean();
					articleBean.setId(id);
					articleBean.setParent_id(parent_id);
					articleBean.setContent(cContent);
					articleBean.setAgree(agree);
					articleBean.set_pic(_pic);
					articleBean.set_is_lz(_is_lz);
					articleBean.set_floor_num(_floor_num);
					articleBean.setrContent(rContent);
					articleBean.setR_floor_num(r_floor_num);

					tempList.add(articleBean);
				}
			}

		} catch (Exception e) {
			// No stack trace is printed.
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 夏意见链接文章查询返回数据解析
	 */
	public static EXCEPTION_TYPE getSearchXinZhiList(String json, ArrayList<BasicBean> tempList) {

		try {

			JSONObject jsonObj = new JSONObject(json);
			// A missing data array throws in the loop and returns NET_EXCEPTION.
			JSONArray jsonArray = jsonObj.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObject = jsonArray.optJSONObject(i);

				String article_id = jsonObject.optString("article_id");
				String title = jsonObject.optString("title");
				String c_cnt = jsonObject.optString("c_cnt");
				String like_cnt = jsonObject.optString("like_cnt");
				String content = jsonObject.optString("content");

				NewGuanPayBean bean = new NewGuanPayBean();
				bean.setArticle_id(article_id);
				bean.setC_cnt(c_cnt);
				bean.setLike_cnt(like_cnt);
				bean.setContent(content);
				bean.setTitle(title);
				// Every bean gets is_recommend "0", whereas getGuanPayList copies the value from
				// the JSON.
				bean.setIs_recommend("0");
				tempList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 线上和线下
	 */
	public static EXCEPTION_TYPE GuanPaysListBean(String jsson, ArrayList<BasicBean> tempList) {
		// Only JSONException is caught here. A NullPointerException, for example from a missing
		// data array, propagates to the caller instead of becoming NET_EXCEPTION.
		try {
			JSONObject jsonObj = new JSONObject(jsson);
			JSONArray jsonArray = jsonObj.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.optJSONObject(i);
				// 第1步：获取文章的ID
				String article_id = json.optString("article_id");
				// 第2步v_cnt浏览数量
				String v_cnt = json.optString("v_cnt");
				// 第3步：评论数量
				String c_cnt = json.optString("c_cnt");
				// 第4步
				String like_cnt = json.optString("like_cnt");
				// An empty like count is shown as "0".
				if (StringUtil.formatString(like_cnt)) {
					like_cnt = "0";
				}

				// 第5步：获取标题
				String title = json.optString("title");
				// 第6步：获取职业名称
				String zhiye_name = json.optString("zhiye_name");
				// 第7步：获取内容摘要
				String summary = json.optString("summary");

				// 第8步：获取责任人ID、姓名、昵称、头像
				String _person_detail = json.optString("_person_detail");
				// _person_detail is parsed without a guard. Its absence raises JSONException, and
				// the method returns NET_EXCEPTION.
				JSONObject aJsonObject = new JSONObject(_person_detail);
				String personId = aJsonObject.optString("personId");
				String person_iname = aJsonObject.optString("person_iname");
				String person_nickname = aJsonObject.optString("person_nickname");
				String person_pic = aJsonObject.optString("person_pic");

				String _comment_list = json.optString("_comment_list");
				String p_personId;
				String p_person_iname = "";
				String p_person_nickname = "";
				String p_person_pic;

				ArrayList<CommentPerBean> perBeans = new ArrayList<>();
				// Comments are read only when the text is not null, not "null" and not empty.
				if (_comment_list != null && !"null".equals(_comment_list) && !"".equals(_comment_list)) {
					JSONArray array = new JSONArray(_comment_list);

					for (int j = 0; j < array.length(); j++) {

						JSONObject object = array.getJSONObject(j);

						String id = object.optString("id");
						String article_id_comment = object.optString("article_id");
						String userid = object.optString("user_id");
						String agree = object.optString("agree");
						String oppose = object.optString("oppose");
						String content = object.optString("content");
						String ctime = object.optString("ctime");
						String nickname = object.optString("nickname");
						String parent_id = object.optString("parent_id");

							/* 获取用户详情 */
						String c_person_detail = object.optString("_person_detail");
						JSONObject jsonObject2 = new JSONObject(c_person_detail);

						String c_personId = jsonObject2.optString("personId");
						jsonObject2.optString("person_iname");
						// 评论人统一显示为匿名
						String c_person_iname = "匿名";
						jsonObject2.optString("person_nickname");
						String c_person_nickname = "匿名";
						jsonObject2.optString("person_pic");

							/* 获取回复的用户详情 */
						String _parent_person_detail = object.optString("_parent_person_detail");
						// When a parent person is present, the reply target is also shown as 匿名.
						// p_person_iname and p_person_nickname are declared outside the comment
						// loop, so they stay "" until the first comment with parent details in
						// this article and remain 匿名 for every later comment.
						if (!StringUtil.formatString(_parent_person_detail)) {
							JSONObject object3 = new JSONObject(_parent_person_detail);
							if (object3 != null && !StringUtil.formatString(object3.toString())) {
								p_personId = object3.optString("personId");
								object3.optString("person_iname");
								p_person_iname = "匿名";
								object3.optString("person_nickname");
								p_person_nickname = "匿名";
								p_person_pic = object3.optString("person_pic");

							}
						}
						// c_person_nickname is never empty, so the commenter name passed is 匿名 in
						// every case, and the target name is whatever the carried-over parent
						// fields hold. No time or picture is set on these beans.
						CommentPerBean perBean = new CommentPerBean(id, c_personId,
								c_person_nickname.equals("") ? c_person_iname : c_person_nickname, content, parent_id,
								p_person_nickname.equals("") ? p_person_iname : p_person_nickname);
						perBeans.add(perBean);

					}
				}
				GuanPayBean guanPayBean = new GuanPayBean();
				guanPayBean.setArticle_id(article_id);
				guanPayBean.setV_cnt(v_cnt);
				guanPayBean.setC_cnt(c_cnt);
				guanPayBean.setTitle(title);
				guanPayBean.setLike_cnt(like_cnt);
				guanPayBean.setZhiye_name(zhiye_name);
				guanPayBean.setSummary(summary);
				guanPayBean.setPersonId(personId);
				guanPayBean.setPerson_iname(person_iname);
				guanPayBean.setPerson_nickname(person_nickname);
				guanPayBean.setPerson_pic(person_pic);
				guanPayBean.setgList(perBeans);

				tempList.add(guanPayBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}

		return EXCEPTION_TYPE.SUCCESS;
	}

	/**
	 * 行知热文-精准推荐
	 */
	public static EXCEPTION_TYPE getTopicList(String json, ArrayList<BasicBean> tempList) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.optJSONArray("data");
			// A missing data array throws in the loop and returns NET_EXCEPTION. Each entry
			// becomes a NewTopicBean with id, title, top flag and date as text.
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// 第1步：获取文章ID
				String article_id = jsonObject.optString("article_id");
				// 第2步：获取文章标题
				String title = jsonObject.optString("title");
				// 第3步：获取是否置顶
				String _is_top = jsonObject.optString("_is_top");
				// 第4步：获取文章日期
				String ctime_date = jsonObject.optString("ctime_date");

				NewTopicBean bean = new NewTopicBean();
				bean.setArticle_id(article_id);
				bean.setTitle(title);
				bean.set_is_top(_is_top);
				bean.setCtime_date(ctime_date);
				tempList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXCEPTION_TYPE.NET_EXCEPTION;
		}
		return EXCEPTION_TYPE.SUCCESS;
	}

    /**
     * 三方聊天列表解析
     */
    public static EXCEPTION_TYPE parseEmailList(String json, ArrayList<BasicBean> tempList) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws on a non-object entry. The conversation summaries added
                // before it stay in tempList.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // 第1步：获取聊天人ID
                String person_id = jsonObject.optString("person_id");
                // 第2步：获取聊天时间
                String last_datetime = jsonObject.optString("last_datetime");
                // 第3步：是否是行知专家
                String is_expert = jsonObject.optString("is_expert");
                // 第4步：名字
                String person_iname = jsonObject.optString("person_iname");
                // 第5步：聊天人头像
                String person_pic = jsonObject.optString("person_pic");
                // 第6步：工作年限
                String person_gznum = jsonObject.optString("person_gznum");
                // 第7步：岗位
                String person_zw = jsonObject.optString("person_zw");
                // 第8步：性别
                String person_sex = jsonObject.optString("person_sex");
                // 第9步：年龄
                String age = jsonObject.optString("age");
                // 第10步：同校
                String same_school = jsonObject.optString("same_school");
                // 第11步：同乡
                String same_city = jsonObject.optString("same_city");
                // 第12步：同卡
                String same_hka = jsonObject.optString("same_hka");
                // 第13步：是否是新消息
                String is_new = jsonObject.optString("is_new");
                // 第14步：新消息
                String new_mag = jsonObject.optString("new_mag");
                // All fourteen values are taken with optString, so absent keys reach the
                // constructor as "".
                PrivateMessageBean messageBean = new PrivateMessageBean(person_id, last_datetime, is_expert,
                        person_iname, person_pic, person_gznum, person_zw, person_sex, age, same_school, same_city,
                        same_hka, is_new, new_mag);
                tempList.add(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return EXCEPTION_TYPE.NET_EXCEPTION;
        }
        return EXCEPTION_TYPE.SUCCESS;
    }
    /**
     * 解析聊天
     */
    public static EXCEPTION_TYPE parseMsgList(String json, ArrayList<BasicBean> tempList) {
        try {

            // Unlike the other string parsers, the response here is a bare JSON array, not an
            // object with a "data" key.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // 第1步：是否是发送方
                String is_send = jsonObject.optString("is_send");
                // 第2步：聊天人名称
                String person_iname = jsonObject.optString("person_iname");
                // 第3步：聊天人头像
                String person_pic = jsonObject.optString("person_pic");
                // 第4步：聊天内容
                String content = jsonObject.optString("content");
                // 第5步：聊天时间
                String idate = jsonObject.optString("idate");

                EmailDetailBean messageBean = new EmailDetailBean(is_send, person_iname, person_pic, content, idate);

                tempList.add(messageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return EXCEPTION_TYPE.NET_EXCEPTION;
        }
        return EXCEPTION_TYPE.SUCCESS;
    }

	/**
	 * 解析问题详情以及回答列表
	 */
	public static EXCEPTION_TYPE getQuestionDetailList(String json, ArrayList<BasicBean> tempList,
			final TaskCallBack callBack, FirstPageBean bean, int type) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// A missing data object makes the next call throw, and the catch below decides the
			// status.
			JSONObject jsonObject = jsonObj.optJSONObject("data");
			String question_id = jsonObject.optString("question_id");
			String question_title = jsonObject.optString("question_title");
			String question_content = jsonObject.optString("question_content");
			String question_replys_count = jsonObject.optString("question_replys_count");
			String question_view_count = jsonObject.optString("question_view_count");
			String question_idate = jsonObject.optString("question_idate");

			// 问题的描述者
			String person_detail = jsonObject.optString("person_detail");
			String person_id;
			String person_iname = "";
			String person_pic;
			String is_expert;
			// Only the asker's name reaches the bean, through setaName.
			if (!StringUtil.formatString(person_detail)) {
				JSONObject pdJson = new JSONObject(person_detail);
				person_id = pdJson.optString("person_id");
				person_iname = pdJson.optString("person_iname");
				person_pic = pdJson.optString("person_pic");
				is_expert = pdJson.optString("is_expert");

				bean.setaName(person_iname);
			}

			bean.setId(question_id);
			bean.setName(question_title);
			bean.setContent(question_content);
			// The view and reply counts go through Integer.parseInt, so empty or non-numeric
			// values throw before the callback is posted.
			bean.setSkimCount(Integer.parseInt(question_view_count));
			bean.setAnswerCount(Integer.parseInt(question_replys_count));

			// Posted to the main looper after the question fields are set and before the answers
			// are parsed. It reports true even if answer parsing fails afterwards.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) {
						callBack.taskCallBack(true, null);
					}
				}
			});

			String answer_list = jsonObject.optString("answer_list");

			String answer_id;
			String answer_idate;
			String answer_content;
			String answer_support_count;// 喜欢
			String answer_comment_count;// 回复
			String answer_person_detail;
			// These are declared outside the loop and reset to "" for each answer.
			String person_id1 = "";
			String person_iname1 = "";
			String person_pic1 = "";
			String is_expert1 = "";
			String is_support;// 当前用户是否是喜欢了改回复

			// Each answer becomes an AnswerDeailBean. Because of the reset above, answers without
			// answer_person_detail keep empty owner fields rather than the previous answer's.
			if (!StringUtil.formatString(answer_list)) {
				JSONArray array = new JSONArray(answer_list);
				for (int i = 0; i < array.length(); i++) {
					AnswerDeailBean deailBean = new AnswerDeailBean();
					JSONObject arrayJson = array.optJSONObject(i);
					answer_id = arrayJson.optString("answer_id");
					answer_idate = arrayJson.optString("answer_idate");
					answer_content = arrayJson.optString("answer_content");
					answer_support_count = arrayJson.optString("answer_support_count");
					answer_comment_count = arrayJson.optString("answer_comment_count");

					answer_person_detail = arrayJson.optString("answer_person_detail");

					is_support = arrayJson.optString("is_support");
					person_id1 = "";
					person_iname1 = "";
					person_pic1 = "";
					is_expert1 = "";

					if (!StringUtil.formatString(answer_person_detail)) {

						JSONObject pdJosn = new JSONObject(answer_person_detail);

						person_id1 = pdJosn.optString("person_id");
						person_iname1 = pdJosn.optString("person_iname");
						person_pic1 = pdJosn.optString("person_pic");
						is_expert1 = pdJosn.optString("is_expert");
					}

					deailBean.setBelongUid(person_id1);
					deailBean.setBelongUname(person_iname1);
					deailBean.setUserPic(person_pic1);
					// The support and comment counts also go through parseInt, so an empty count
					// fails the parse. Answers added before it remain in tempList.
					deailBean.setAgreeCount(Integer.parseInt(answer_support_count));
					deailBean.setAnswerDesc(answer_content);
					deailBean.setCommCount(Integer.parseInt(answer_comment_count));
					deailBean.setCreateTime(answer_idate);
					deailBean.setIs_expert(is_expert1);
					deailBean.setAnswerId(answer_id);
					deailBean.setIs_support(is_support);
					tempList.add(deailBean);
				}
			}

		} catch (Exception e) {
			// The caller's type picks the failure status: 0 yields NO_DATA_BACK, and any other
			// value yields NET_EXCEPTION. Nothing is logged.
			if (type == 0) {
				return EXCEPTION_TYPE.NO_DATA_BACK;
			} else {
				return EXCEPTION_TYPE.NET_EXCEPTION;
			}

		}
		return EXCEPTION_TYPE.SUCCESS;
	}

    /**
     * 夏意关注粉丝列表数据解析
     */
    public static EXCEPTION_TYPE getAttentionList(String json, ArrayList<BasicBean> tempList) {
        try {
            JSONObject jsonOb = new JSONObject(json);
            // A missing data array throws in the loop and returns NET_EXCEPTION.
            JSONArray jsonArray = jsonOb.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // 第1步：用户关注ID
                String follow_id = jsonObj.optString("follow_id");

                // 第2步：
                String personId = jsonObj.optString("personId");

                // 第3步 关注时间
                String addtime = jsonObj.optString("addtime");

                // person_detail is required through getString, and its expert_detail and
                // count_list are parsed without guards, so each must be present.
                String person_detail = jsonObj.getString("person_detail");
                JSONObject jsonObject2 = new JSONObject(person_detail);

                // 第4步：用户id
                String follow_Id = jsonObject2.optString("personId");
                // 第5步：用户名
                String person_iname = jsonObject2.optString("person_iname");
                // 第6步：性别
                String person_sex = jsonObject2.optString("person_sex");
                // 第8步：用户头像
                String person_pic = jsonObject2.optString("person_pic");
                // 第9步：用户签名
                String person_signature = jsonObject2.optString("person_signature");
                // 第9步：用户昵称
                String person_nickname = jsonObject2.optString("person_nickname");
                // 第9步：用户岗位
                String person_zw = jsonObject2.optString("person_zw");
                // An empty job title and an empty industry are both shown as 暂无.
                if ("".equals(person_zw) || person_zw == null) {
                    person_zw = "暂无";
                }
                // 第10步：所处行业
                String trade_job_desc = jsonObject2.optString("trade_job_desc");
                if ("".equals(trade_job_desc) || trade_job_desc == null) {
                    trade_job_desc = "暂无";
                }
                // 第11步：关系
                String rel = jsonObject2.optString("rel");
                // 第12步：是否是专家 good_at
                String expert_detail = jsonObject2.optString("expert_detail");
                JSONObject jsonObje = new JSONObject(expert_detail);
                String is_expert = jsonObje.optString("is_expert");
                String good_at = jsonObje.optString("good_at");
                // 第13步：公司
                String person_company = jsonObject2.optString("person_company");

                // 第14步 工作年限
                String person_gznum = jsonObject2.optString("person_gznum");
                // 第15步：获取发布话题和关注的话题Count_list
                String count_list = jsonObject2.optString("count_list");
                JSONObject jsonObject3 = new JSONObject(count_list);
                String question_count = jsonObject3.optString("question_count");
                String answer_count = jsonObject3.optString("answer_count");
                String follow_count = jsonObject3.optString("follow_count");
                String fans_count = jsonObject3.optString("fans_count");
                String letter_count = jsonObject3.optString("letter_count");
                String publish_count = jsonObject3.optString("publish_count");
                String groups_count = jsonObject3.optString("groups_count");
                // 用户个人基本信息
                PersonSession per = new PersonSession();
                per.setPersonId(follow_Id);
                per.setPerson_iname(person_iname);
                per.setPerson_sex(person_sex);
                per.setPerson_signature(person_signature);
                per.setPic(person_pic);
                per.setPerson_company(person_company);
                per.setPerson_nickname(person_nickname);
                per.setPerson_zw(person_zw);
                per.setPerson_gznum(person_gznum);
                // Each empty counter becomes "0" so the parseInt calls below succeed. Non-numeric
                // values still throw.
                if ("".equals(fans_count)) {
                    fans_count = "0";
                }
                if ("".equals(follow_count)) {
                    follow_count = "0";
                }
                if ("".equals(publish_count)) {
                    publish_count = "0";
                }
                if ("".equals(answer_count)) {
                    answer_count = "0";
                }
                if ("".equals(groups_count)) {
                    groups_count = "0";
                }
                if ("".equals(question_count)) {
                    question_count = "0";
                }
                if ("".equals(letter_count)) {
                    letter_count = "0";
                }
                per.setFans_count(Integer.parseInt(fans_count));
                per.setFollow_count(Integer.parseInt(follow_count));
                per.setTrade_job_desc(trade_job_desc);
                per.setRel(rel);
                per.setIs_expert(is_expert);

                // The value stored as good_at is the expert's good_at when present, otherwise the
                // job title; with both empty it is 暂无. The job title itself was already stored
                // above and stays unchanged.
                if (!good_at.equals("")) {
                    person_zw = good_at;
                }
                per.setGood_at(person_zw);

                per.setPublish_count(Integer.parseInt(publish_count));
                per.setAnswer_count(Integer.parseInt(answer_count));
                per.setGroups_count(Integer.parseInt(groups_count));
                per.setCount(Integer.parseInt(groups_count));
                per.setQuestion_count(Integer.parseInt(question_count));
                per.setLetter_count(Integer.parseInt(letter_count));
                // follow_id is the relation id from the outer entry, follow_Id is the person id
                // from person_detail, and personId is the outer personId. All three go to
                // AttentionBean in that order.
                AttentionBean fansBeann = new AttentionBean(follow_id, follow_Id, personId, addtime, per);
                tempList.add(fansBeann);

            }
        } catch (Exception e) {
            e.printStackTrace();
            return EXCEPTION_TYPE.NET_EXCEPTION;
        }
        return EXCEPTION_TYPE.SUCCESS;
    }

}
