/*
 * Declares int codes naming client notification and refresh events, such as cache results, tag and
 * feed refreshes, unread résumé counts, group message badges and pushed messages. Being only
 * constants, the interface holds no state and needs no call order; each code means only what its
 * name and comment say.
 */
package com.elririo.cmd.globle;

/**
 * Every value declared here is distinct, so these codes can all be case labels in one switch. A
 * new code must avoid every existing one, including the six-digit run from 111120 to 111139 that
 * follows 11119 and the separate 111156.
 */
public interface NotifyType {

	/** 默认接口返回 */
	public static final int TYPE_CACHE_BACK = 8888;

	/** 通知 */
	public static final int TYPE_NOTIFICATION_CACHE = 2002;

	/** 标签 */
	public static final int TYPE_REFRESH_TAG = 11112;

	/** 刷新动态 */
	public static final int TYPE_SHOWDONGTAI_EDITTEXT = 11113;

	/** 媒体上传 */
	public static final int TYPE_UPLOAD_MEDIA = 11111;

	/** 发送邀请 限制过展会 */
	public static final int TYPE_SEND_INVITE = 11115;

	/** 删除我的关注企业 */
	public static final int TYPE_DEL_ATTENDTION_COMPANY = 11116;

	/** 删除我的关注学校 */
	public static final int TYPE_DEL_ATTENDTION_SCHOOL = 11117;

	/** 回答问题成功 */
	public static final int TYPE_ANSWER_SUCCESS = 11118;

	/** 显示推送的消息 */
	public static final int TYPE_PUSH_MESSAGE_TO_ACTIVITY = 11119;

	/** 未读简历 */
	public static final int TYPE_UNREADER_RESUME = 111120;

	/** 从找TA登录 */
	public static final int TYPE_LOGIN_FROM_FIND_TA = 111121;

	/** 从动态登录 */
	public static final int TYPE_LOGIN_FROM_DONGTAI = 111122;

	/** 退出当前圈子 */
	public static final int TYPE_LOGIN_OUT_GROUP = 111123;

	/** 排队圈子未读消息通知 */
	public static final int TYPE_PUSH_MESSAGE_TO_CLEAR_RED_RADIO = 111124;

	/** 显示未读简历消息 */
	public static final int TYPE_SHOW_RED_MESSAGE = 111125;

	/** 更新未读简历消息 */
	public static final int TYPE_REFRESH_UN_READ_COMPANY_RESUME = 111126;

	/** 计算未读简历消息 */
	public static final int TYPE_JISUAN_UN_READ_COMPANY_RESUME = 111127;

	/** 设置简历 */
	public static final int TYPE_SETTING_RESUME = 111128;

	/** 转发简历 */
	public static final int TYPE_ZHUANFA_RESUME = 111129;

	/** 收藏简历 */
	public static final int TYPE_COLLECTION_RESUME = 111130;

	/** 企业解除绑定 */
	public static final int TYPE_UNBIND_COMPANY = 111131;

	/** 排队推送给 群列表 */
	public static final int TYPE_PUSH_FROM_GROUP = 111132;

	/** 排队推送给 消息 */
	public static final int TYPE_PUSH_FROM_NEW_NOTIFICATION = 111133;

	/** 从编辑简历返回邀请的记录 */
	public static final int TYPE_EDIT_VISIT = 111134;

	/** 发布圈子是 */
	public static final int TYPE_RELEAS_ARTICLE = 111135;

	/** 更新简历个人信息 */
	public static final int TYPE_UPDATE_RESUME_PERSON_INFO = 111136;

	/** 回答问题 热点跳转 */
	public static final int TYPE_ANSWER_HR = 111137;

	/** 职位搜索历史记录 请求网络再请求热门 */
	public static final int TYPE_SEARCH_JOB_HISTORY = 111138;

	/** 显示圈子未读消息 */
	public static final int TYPE_SHOW_RED_GROUPS_MESSAGE = 111139;

	/** 排圈 消息 清空 */
	public static final int TYPE_CLEAN_SHOW_RED_GROUPS_MESSAGE = 111156;

	/** 二级界面返回刷新简历 */
	public static final int TYPE_REFRESH_MY_RESUME_JOB_ORDER = 333333;

	/** 圈子新闻列表推送更新 */
	public static final int TYPE_REFRESH_GROUPS_LIST = 200001;

	/** 推送闪帖 */
	public static final int TYPE_PUSH_MY_ARTICLE_LIST = 200002;

	/** 系统消息 */
	public static final int TYPE_SYS_NOTI = 300001;

}
