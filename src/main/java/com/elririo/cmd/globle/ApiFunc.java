/*
 * Holds the server function names that the client sends as the func parameter.
 * ServerConfig.rebuildTokenUrl and rebuildApiUrl append the chosen value after &func= in the
 * request URL, and rebuildApiUrl also compares the trimmed value against some of these constants
 * to decide whether to add &version=v4.0. The interface declares only String constants, so nothing
 * here holds state or needs a call order. Values are not unique: several names hold the same
 * string, and because the request carries only the string, such names produce identical requests.
 */
package com.elririo.cmd.globle;

/**
 * func=functionName
 * 
 * 服务器接口方法
 * 
 */
public interface ApiFunc {

	/**
	 * <获取授权码>
	 */
	public static final String getAccessToken = "getAccessToken";

	/**
	 * <获取手机验证码>
	 * 
	 * @注册
	 */
	public static final String FUNC_GET_CODE = "sendRegCodeToMobile";

	/**
	 * <判断当前手机注册的用户是否已经存在并通过>
	 */
	public static final String FUNC_SEND_PERSON = "send_person";


	/**
	 * <检测用户信息，注册>
	 */
	public static final String FUNC_REGIST_ING = "ylDoReg2014";

	/**
	 * <申请手机验证码>
	 * 
	 * @检查手机号是否注册并下发验证码第一步
	 */
	public static final String FUN_SHOU_DONG_GET_CODE_ONE = "getServiceNumber";

	/**
	 * <验证短信验证码是否正确>
	 * 
	 * @检查手机号是否注册并下发验证码第二步
	 */
	public static final String FUN_SHOU_DONG_GET_CODE_TWO = "checkReNumber";

	/**
	 * <手动搜索工作列表>
	 * 
	 * @sousuo
	 */
	public static final String FUNC_NEW_SEARCH_ZP_FROM_MOBILE = "searchZp";

	/**
	 * <搜索职位>
	 */
	public static final String FUNC_SEARCH_ZP_FROM_MOBILE = "searchZpFromMobile";

	/**
	 * <邮箱投递历史记录>
	 * 
	 * @投递
	 */
	public static final String FUNC_GET_HISTORY_EMAIL_LIST = "getEmailRecordList";

	/**
	 * <搜索薪资报告>
	 * 
	 * @薪资查询
	 */
	public static final String FUNC_DO_SEARCH = "salarySearch";

	/**
	 * <申请订阅职位>
	 * 
	 * @职位
	 */
	public static final String FUNC_ADD_JOB_ORDER = "addsubscribe";

	/**
	 * <我的订阅列表>
	 * 
	 * @我的职位订阅
	 */
	public static final String FUNC_GET_REQUEST_LIST = "getRequestList";

	/**
	 * <申请加入群组>
	 */
	public static final String FUNC_DO_REQUEST_JOIN = "doRequestJoin";

	/**
	 *社区列表接口
	 */
	public static final String FUNC_GET_ALL_PAY_LIST = "newGetXwArticleList";

	/**
	 *<修改我的名片>
	 */
	public static final String FUNC_EDIT_CARD = "edit_card";

	/**
	 * <修改个人标签>
	 * 
	 * @个人标签
	 */
	public static final String FUNC_EDIT_TAG = "update_tag_rel";

	/**
	 * <根据关键字获取标签列表>
	 * 
	 * @个人标签
	 */
	public static final String FUNC_GET_TAG = "get_platform_tag_list";

	/**
	 * <获取底部切换选中图片>
	 * 
	 * @底部
	 */
	public static final String FUNC_GET_PIC_AUDIO = "getDefaultPhotoAudio";

	/**
	 * <新的学校关注列表>
	 */
	public static final String FUN_ATTENTION_LIST = "new_get_follow_list";

	/**
	 * <添加学校关注>
	 */
	public static final String FUN_ATTENTION_SCHOOL = "addPersonFollow";
	
	/**
	 * <删除学校关注>
	 */
	public static final String FUNC_DEL_PERSON_FLLOW = "delPersonFollow";

	/**
	 * <企业是否已邀请过查看联系方式>
	 */
	public static final String FUN_COMPANY_IS_LOOK = "companyIslookPersonContact";

	/**
	 * <学生帮-获取代理人列表>
	 */
	public static final String FUNC_GET_DATA_LIST = "getDataList";

	/**
	 * <学生帮-上传学生帮信息>
	 */
	public static final String FUNC_SETTING_RESUME = "setResumePass";
	
	/**
	 * <帮助学生注册>
	 */
	public static final String FUNC_DO_LOGIN = "doLogin";

	/**
	 * <收藏简历>
	 */
	public static final String FUNC_COLLECTION_RESUME = "resumeTempSave";

	/**
	 * <获取预览、下载简历路径>
	 */
	public static final String FUNC_GET_RESUME_URL = "getPreivewResumeUrl";

	/**
	 * <我的临时简历>
	 */
	public static final String FUNC_GET_MY_TEMP_RESUME = "getMyTempResume";

	/**
	 * <更新推荐数量>
	 */
	public static final String FUNC_UPDATE_TJ_NEW = "setRecommendView";

	/**
	 * <推荐的人才>
	 */
	public static final String FUNC_GET_KFTJ_RESUME = "getRecomendResume";

	/**
	 * <获取最新版本信息>
	 */
	public static final String FUNC_UPDATE_SOFTWARE = "getClientVersionInfo";

	/**
	 * <绑定来源企业>
	 */
	public static final String FUNC_BIND_COMPANY_PERSON = "bindingCompanyPerson";

	/**
	 * <发送邮箱>
	 */
	public static final String FUNC_UPDATE_CMAIL_BOX_NEW = "updateCmailboxNew";

	/**
	 * <下载简历>
	 */
	public static final String FUNC_RESUME_DOWN_LOAD = "resumeDownload";

	/**
	 * <获取所有数据接口>
	 * 
	 * @获取地区和职位分类
	 */
	public static final String FUNC_GET_ZW_3G_URL = "getzw3gurl";

	/**
	 * <获取文章详情>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_GET_GUAN_PAY_DETAIL = "getGxsArticleAndComment";

	/**
	 * <对学生说-添加点赞>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_ADD_GUAN_PAY_LIKE = "busi_setArticleLikeCnt";

	/**
	 * <对学生说-添加评论>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_ADD_GUAN_PAY_COMM = "addGxsComment";

	/**
	 * <对学生说-添加评论点赞>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_ADD_GUAN_PAY_LIST_LIKE = "agreeComment";

	/**
	 * <获取关学说文章列表>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_GET_GUAN_PAY_LIST = "getGxsArticleList";

	/**
	 * <获取关学说热门文章列表>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_SEARCH_GUAN_PAY_LIST = "getGxsArticleListByEs";

	/**
	 * <获取关学说投诉接口>
	 * 
	 * @guanxs
	 */
	public static final String FUNC_REPORT_GUAN_PAY = "feedback";

	/**
	 * <我的简历从默认页面获取>
	 * 
	 * @我的
	 */
	public static final String FUNC_GET_PERSON_RESUME_INFO = "getPersonDetail";

	// //////////////我的踩子动态模块/////////////
	/**
	 * <新闻当前圈子文章动态>
	 */
	public static final String FUNC_GET_GROUPS_ARTICLE_TREND = "getGroupsArticleTrend";
	/**
	 * Unlike FUNC_GET_GROUPS_ARTICLE_TREND just above, this value is not among the functions
	 * rebuildApiUrl marks with version=v4.0, so a URL built for it carries no version parameter.
	 */
	public static final String FUNC_GET_GROUPS_ARTICLE_TREND3 = "busi_getGroupsArticleTrend3";

	/**
	 * <获取我的圈子文章按创建在时间排序>
	 */
	public static final String FUNC_GET_MY_GROUPS_TREND = "getMyGroupsTrend";

	// ////////////我的闪帖模块/////////////
	/**
	 * <写帖子模块>
	 * 
	 * @闪帖
	 */
	public static final String FUN_ADD_PAY = "addArticle";

	// 我的学说用户发表

	public static final String FUNC_MY_PUBLISH_ARTLIST = "busi_getArtList";

	/**
	 * <设置置顶文章>
	 * 
	 * @群组模块
	 */
	public static final String FUNC_SET_GROUPS_TOP = "setTopArticle";

	/**
	 * <处理加入群组申请>
	 * 
	 * @群组模块
	 */
	public static final String FUNC_OTHER_APPLY_GROUP = "doResponeJoin";

	/**
	 * <同意群组>
	 * 
	 * @群组模块
	 */
	public static final String FUNC_OTHER_INVITE_GROUP = "doResponeInvite";
	/**
	 * Its value differs from FUNC_OTHER_INVITE_GROUP above, so the two names select separate
	 * functions and are not aliases for one another.
	 */
	public static final String FUNC_PUSH_INVITE_OPERATE = "busi_pushInviteOperate";

	/**
	 * <排队群组大圈子列表>
	 * 
	 * @群组模块
	 */
	public static final String FUNC_GET_GROUPS_LIST = "getGroupArticleList";
	public static final String FUNC_GET_GROUP_CNT = "busi_getGroupCnt";// 获取群组成员数量
	/**
	 * Holds the same string as FUNC_GET_MY_GROUPS_TREND. rebuildApiUrl matches on the string, not
	 * on the constant, so a URL built with either name gets version=v4.0, and the request cannot
	 * show which name the caller used.
	 */
	public static final String FUNC_BUSI_GET_MY_GROUPS_TREND = "getMyGroupsTrend";

	/**
	 * <添加圈子文章>
	 * 
	 * @群组模块
	 */
	public static final String FUNC_ADD_ARTICLE = "addArticle";

	/**
	 * <删除圈子文章>
	 */
	public static final String FUNC_DELETE_MY_CRTICLE = "deleteArticle";

	/**
	 * <获取文章详情>
	 */
	public static final String FUNC_GET_ART_DETAIL = "getArtDetail";

	/**
	 * <获取消息统计>
	 */
	public static final String FUNC_GET_MSG_CNT = "getMessageStat";

	/**
	 * <解除绑定的企业>
	 */
	public static final String FUNC_UN_BIND_COMPANY = "cancelBingDing";

	/**
	 * <获取行业>
	 * 
	 * @行业及学校级联选择时使用
	 */
	public static final String FUN_GET_HANG_YE = "getChooseTrade";

	/**
	 * <获取行业父级别>
	 * 
	 * @附近搜索
	 */
	public static final String FUNC_GET_TRADE_PARENT = "getTradeZwParent";

	/**
	 * <获取行业子级别>
	 * 
	 * @附近搜索
	 */
	public static final String FUNC_GET_TRADE_CHILE = "getTradeZwChild";
	
	/**
	 * <提交职业问题>
	 * 
	 * @生活服务
	 */
	public static final String FUNC_SUBMIT_ZHIYE_QURSTION = "submitZhiyeQuestion";
	
	/**
	 * <显示更多回答>
	 * 
	 * @生活服务
	 */
	public static final String FUNC_SHOW_MORE_ANSWER = "show_more_answer";
	
	/**
	 * <提交答案>
	 * 
	 * @生活服务
	 */
	public static final String FUNC_SUBMIT_ANSWER = "submit_answer";

	/**
	 * <回答列表>
	 */
	public static final String FUNC_QUESTION_ANSWER_LIST = "getAnswerList";

	/**
	 * <邀请加入群组>
	 */
	public static final String FUNC_DO_REQUEST_INVITE = "doRequestInvite";
	public static final String FUNC_GET_PER_INFO = "busi_getPersonUserzoneInfo";

	public static final String FUNC_YL1001_HI = "busi_getMyDynamic";
	/**
	 * Same value as FUNC_EDIT_CARD, so both names build the same request. Editing one of the two
	 * constants does not change the other, and callers using different names would then reach
	 * different functions.
	 */
	public static final String FUNC_INPUT_INFO = "edit_card";
	/**
	 * The undescribed constants from here to FUNC_GET_XW_COMMENT_LIST each hold a distinct
	 * function name, and none of them equals a value declared earlier in this interface.
	 */
	public static final String FUNC_COLLECTION_JOB = "pfavorite";
	public static final String FUNC_COMPANY_SERVICE_URL = "getCompanyServiceInfoUrlToapp";
	public static final String FUNC_ADDIMG = "addimg";
	public static final String FUNC_LOOK_HE = "get_res_same";
	public static final String FUNC_SEARCH_FINF_TA = "busi_yl_person_search";
	public static final String FUNC_COLLECTION_ARTICLE_LIST = "getArticleFavoriteList";
	public static final String FUNC_GET_YL1001_XW_ARTLIST = "getYl1001XwArtList";
	public static final String FUN_ADD_SHOU_CANG = "addArticleFavorite";
	public static final String FUNC_BUSI_GET_QUESTION_LIST = "busi_get_question_list";
	/**
	 * Despite its name, this holds busi_get_question_info, which differs from
	 * FUNC_QUESTION_ANSWER_LIST's getAnswerList, so the two are not interchangeable.
	 */
	public static final String FUN_GET_ANSWER_LIST = "busi_get_question_info";
	public static final String FUNC_GET_APP_EXAM_LIST = "get_app_exam_list";
	/**
	 * Listed in rebuildApiUrl's second match list, so its URL ends with &version=v4.0. Because
	 * that list refers to this constant, changing the value here moves the match with it.
	 */
	public static final String FUNC_GET_COMPARE_SALARY_SUM = "get_compare_salary_sum";
	public static final String FUNC_GET_APP_XW_RECOMEND_EXPERT = "busi_getAppXwRecomendExpert";
	public static final String FUNC_GET_COMPANY_CNT_INFO = "getCompanyCntInfo";
	public static final String FUNC_INVITE_EXAM_ANSWER = "invite_exam_answer";
	public static final String FUNC_BUSI_GET_QUESTION_BY_TAG = "busi_get_question_by_tag";
	public static final String FUNC_GET_XW_COMMENT_LIST = "getXwCommentList";
	/**
	 * 
	 * 关注列表
	 */
	public static final String FUNC_BUSI_NEW_GET_FOLLOW_LIST = "buis_new_get_follow_list";
	/**
	 * Not in rebuildApiUrl's version lists, while the message-list functions FUN_GET_MSG_LIST and
	 * FUN_GET_PRI_MSG_LIST below are, so only those get version=v4.0.
	 */
	public static final String FUN_SEND_PRI_MSG = "sendAMessage";
	public static final String FUN_GET_MSG_LIST = "get_person_msg_list";
	public static final String FUNC_SEARCH_USER = "search_user";
	public static final String FUNC_ADD_PERSON_AUDIO = "addPersonAudio";
	public static final String FUN_GET_PRI_MSG_LIST = "busi_get_contact_list";
	public static final String FUNC_GET_COMMENT_LIST = "get_comment_list";

	public static final String FUNC_BUSI_SEARCH_GROUP = "busi_searchGroup";// 搜索圈子
	public static final String FUNC_GET_LAST_COMMENT = "busi_get_my_comment_msg";// 我的最新动态
	public static final String FUNC_BUSI_GET_Y1001_RECOMMEND_GROUP = "busi_getY1001RecommendGroup";// 推荐圈子
	public static final String FUNC_BUSI_GET_CAN_INVITE_GROUP = "busi_getCanInviteGroup";// 可以被邀请的人列表
	public static final String FUNC_BUSI_GET_EXPERT_LIST_PERSON = "busi_get_expert_list_person";// 对应的专家
	public static final String FUNC_GET_QUESTION_ANSWER_LIST = "busi_get_my_question";
	public static final String FUNC_ADD_PERSON_PHOTO = "addPersonPhoto";
	/**
	 * Read counterpart of FUNC_SETTING_PUSH_MSG_STATE below; neither value appears in
	 * rebuildApiUrl's version lists.
	 */
	public static final String FUNC_GET_PUSH_MSG_SETTING = "getPushSettingByPerson";
	public static final String FUNC_SETTING_PUSH_MSG_STATE = "addOrUpdatePushSettings";

	public static final String FUNC_ZP_JTZW = "getzp_jtzw";

	public static final String FUNC_GET_DELIVERY_BACK_LIST = "";

	/**
	 * Same value as FUN_ATTENTION_SCHOOL, so both names send the same func.
	 */
	public static final String FUNC_ADD_ATTENDATION = "addPersonFollow";// 加关注
	/**
	 * Holds submitAnswer, which differs from FUNC_SUBMIT_ANSWER's submit_answer. The strings
	 * differ, so the two names select different functions.
	 */
	public static final String FUN_ANSWER_QUESTION = "submitAnswer";// 回答问题
	/**
	 * In rebuildApiUrl's second match list, so requests built for it get &version=v4.0.
	 */
	public static final String FUN_ADD_MSG = "busi_add_msg";// 添加消息
	/**
	 * Holds addComment, which is distinct from FUNC_ADD_GUAN_PAY_COMM's addGxsComment; only the
	 * latter gets version=v4.0 from rebuildApiUrl.
	 */
	public static final String FUNC_ADD_COMMENT = "addComment";// 添加点评

	public static final String FUNC_GET_UN_READ_RESUME_LIST = "mUnReadResumeList";// 未读简历
	public static final String FUNC_WHO_COMMENT_MY_CRITLE = "getMyArticleCommentList";// 谁评论了我的闪帖
	public static final String FUNC_SHARE_URL = "getcampushareurl";// 分享
	public static final String FUN_GET_RESUME_COMPLETE_INFO = "getResumeCompleteInfo";// 简历完成度
	/**
	 * Holds schoolCare, not the addPersonFollow of FUN_ATTENTION_SCHOOL, although both names
	 * describe a school follow. Choose between them by value, not by name.
	 */
	public static final String FUNC_ATTENTION_SCHOOL = "schoolCare";// 学校关注
	/**
	 * Same value as FUN_ATTENTION_LIST, new_get_follow_list. It differs from
	 * FUNC_BUSI_NEW_GET_FOLLOW_LIST, whose value begins with buis_.
	 */
	public static final String FUNC_ATTENDTION_SCHOOL_LIST = "new_get_follow_list";// 学校关注列表
	public static final String FUN_GET_XJH_DETAIL = "getXjhDetail";// 宣讲会
	public static final String FUN_GET_ZPH_DETAIL = "getZphDetail";// 招聘会
	public static final String FUN_LOGIN_WEB = "authorizedLogin";// 授权登录
	public static final String FUN_SEARCH_TOPIC = "getGroupArticle";// 搜索话题
	public static final String FUN_SHARE_ARTICLE = "shareArticle";// 分享文章
}
