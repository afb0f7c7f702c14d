/*
 * Collects the names and codes the client shares with the server and between its own screens.
 * String constants give request and result field names, one gives a database file name, and int
 * constants give codes for login steps, push message kinds, home tab switches, profile edits and
 * company résumé actions. Only constants are declared, so there is no state or call order. The int
 * codes form several independent ranges and some values repeat across groups, so a code identifies
 * its meaning only together with the context that reads it.
 */
package com.elririo.cmd.globle;

/**
 * 
 * 网络请求字段 与服务器交互参数
 * 
 */
public interface ParamKey {

	/** 推送标识 */
	public static final String PARAM_KEY = "param_key";

	/** 推送 bean */
	public static final String PARAM_KEY_BYTE = "param_key_byte";

	public static final String GET_BEAN = "get_bean";

	public static final String GET_CONTENT = "get_content";

	public static final String SUCCESS = "success";

	public static final String STATUSE = "status_desc";

	public static final String GET_ID = "get_id";// 图片 缓存id 获取

	public static final String GET_USER_ID = "get_user_id";

	public static final String GET_GROUP_NAME = "group_name";

	public static final String GET_GROUP_ID = "group_id";

	public static final String PER_ME_OR_TA = "per_MeOrTa";

	public static final String PER_USER_INDEX = "position";

	public static final String VFLAG = "vflag";

	/**
	 * This is the same name that ServerConfig.rebuildApiUrl writes literally as &access_token=.
	 * That method, like its &secret= part, does not read this constant or SECRET, so editing
	 * either value here leaves those URLs unchanged.
	 */
	public static final String ACCESS_TOKEN = "access_token";

	public static final String DES_KEYS = "des_keys";

	public static final String DATA = "data";

	public static final String USER = "user";

	public static final String SECRET = "secret";

	public static final String TIME = "time";

	public static final String FLAG = "flag";

	public static final String VERSION = "version";

	public static final String PWD = "pwd";

	/**
	 * FUNC, OP and VERSION match the func, op and version parameters in ServerConfig's URLs, which
	 * are also written there as literals rather than through these constants.
	 */
	public static final String FUNC = "func";

	public static final String IS_CHECK_UPDATE = "is_check_update";

	public static final String OP = "op"; // 模块

	public static final String LOGIN_LASTTIME = "login_lasttime";

	public static final String PERSON_SESSION = "personSession";
	public static final String DES_ENCODE = "des_code";

	/**
	 * Unlike the field names around it, this is a database file name, not a request parameter.
	 */
	public static final String DB_NAME = "region_database.db";// 数据库的名字

	/**
	 * vflag ——验证码标记
	 */
	public static final int REGISTE_CODE_BY_SMSTO = 611;

	/**
	 * vflag ——验证码标记
	 */
	public static final int REGISTE_CODE_BY_WEB = 612;

	/** 登录流程 */
	public static final int LOGIN_MSG = 19;
	/**
	 * The login step codes run from 19 to 28, then 33 and 34. Of these, 19, 20 and 22 to 25 are
	 * also used by the MAIN_ codes, GROUP_APPLY and WHO_COMMENT_MY_WENZHANG, and 33 and 34 by
	 * PERINFO_FRISHEN_EDIT and COMPANY_LIST. A single switch cannot hold both members of such a
	 * pair.
	 */
	public static final int LOGIN_GET_URL = 20;
	public static final int LOGIN_PUSH_TASK = 21;
	public static final int LOGIN_DETECT_TASK = 22;
	public static final int LOGIN_BINDPERSON_TASK = 23;
	public static final int LOGIN_ADD_SCHOOL = 24;
	public static final int LOGIN_QQ_OAUTH = 25;
	public static final int LOGIN_QQ_GET_PLAT = 26;
	public static final int LOGIN_SINA_OAUTH = 27;
	public static final int LOGIN_SINA_GET_PLAT = 28;
	public static final int LOGIN_WX_OAUTH = 33;
	public static final int LOGIN_WX_GET_PLAT = 34;

	/**
	 * 更新圈子文章
	 */
	public static final int NEW_TOPIC = 200;

	/**
	 * 新职位通知
	 */
	public static final int NEW_POSITION_NOTIFICATION = 210;

	/**
	 * 问答 发动态
	 */
	public static final int ASK_LIST = 52;

	/**
	 * 专家回答
	 */
	public static final int ANSWER_LIST = 53;
	/**
	 * 谁喜欢我的列表
	 */
	public static final int WHO_PALY_ME = 57;

	/**
	 * 512 sits between ADD_COMM_RESUME 511 and ADD_TYPE_RESUME 513 in the 5xx run. The values 505
	 * and 514 are not used anywhere in this interface.
	 */
	public static final int NO_HEGE_RESUME = 512;

	/**
	 * 面试通知 40
	 */
	public static final int MIANSHI_NOTIFICATION = 40;

	/**
	 * 圈子小编我的 点击规则
	 */
	public static final int GROUP_MODEL = 1;

	/**
	 * 首读简历提示 50
	 */
	public static final int WHO_SEE_RESUME_NOTIFICATION = 50;

	/**
	 * 全部学校列表 51
	 */
	public static final int SCHOOL_LIST = 51;

	public static final int OTHER_INVITE_GROUP = 54;

	public static final int OTHER_APPLY_GROUP = 55;

	public static final int WHO_ADD_ATTENTION_ME = 350;

	public static final int NOTIFICATION_LIST = 56;

	public static final int GROUP_APPLY = 24;

	/** 谁评论了我的文章 */
	public static final int WHO_COMMENT_MY_WENZHANG = 25;

	/** 同意加入群组 */
	public static final int AGREE_GROUPS = 310;

	/** 关注列表 */
	public static final int ATTENTION_LIST = 2017;

	/**
	 * 扫描图片
	 */
	public static final int NEW_WAN_SHAN_YY = 500;

	/**
	 * 职位投递 上传图片
	 */
	public static final int NEW_SHANG_CHUAN_PHOTO = 501;

	/**
	 * 职位投递 固定发表
	 */
	public static final int NEW_GU_LI_FABIAO = 502;

	/**
	 * 职位投递 推送小编回答
	 */
	public static final int NEW_ANSWER_XIAO_BIAN = 503;

	/**
	 * 职位投递 大招呼
	 */
	public static final int NEW_DA_ZHAO_HU = 504;

	/**
	 * 职位投递 完善邀请信
	 */
	public static final int WAN_SHAN_RESUME = 506;

	/**
	 * 职位投递 收藏简历
	 */
	public static final int SHOU_CANG_RESUME = 507;

	/**
	 * 职位投递 转发简历
	 */
	public static final int ZHUAN_FA_RESUME = 508;

	/**
	 * 职位投递 暂存简历
	 */
	public static final int ZAN_CUN_RESUME = 509;

	/**
	 * 职位投递 导出简历
	 */
	public static final int DAO_CHU_RESUME = 510;

	public static final int ADD_COMM_RESUME = 511;

	public static final int ADD_TYPE_RESUME = 513;

	/**
	 * 添加关学说
	 */
	public static final int ADD_GUAN_PAY = 515;

	/**
	 * 添加推荐职位
	 */
	public static final int ADD_RECO_POSITION = 516;

	/**
	 * 开启直播
	 */
	public static final int ADD_VS_RESULT = 518;
	/**
	 * 发布下店活动
	 */
	public static final int ADD_ELAN_ARTICLE = 517;
	/**
	 * 下店饭局 通知下载
	 */
	public static final int ADD_SEND_MSG = 519;

	/** 菜单消息 */
	public static final int NEW_MENU_MESSAGE = 555;

	/** 关学说点赞 */
	public static final int GUAN_PAY_ZAN = 556;

	/**
	 * At 10011, this lies outside the 5xx run that ADD_USER_QUESTION and the XJH and ZPH pushes
	 * continue, so it cannot collide with those codes.
	 */
	public static final int ADD_ATTENDTION = 10011;
	public static final int ADD_USER_QUESTION = 520;// 让意向学校反馈

	/**
	 * ADD_XJH_PUSH is 522 and ADD_ZPH_PUSH is 521, the reverse of their declaration order. The
	 * pair appears again as CPS_XJH 711 and CPS_ZPH 712, where XJH is the lower value.
	 */
	public static final int ADD_XJH_PUSH = 522;
	public static final int ADD_ZPH_PUSH = 521;
	/**
	 * The ELAN_ codes fill 301 to 306 without gaps; the next value above them in this interface is
	 * AGREE_GROUPS at 310.
	 */
	public static final int ELAN_EXPERT_ACTION = 301;

	public static final int ELAN_GROUP_ACTION = 302;

	public static final int ELAN_URL_ACTION = 303;
	public static final int ELAN_NEW_RESUME = 304;
	public static final int ELAN_NEW_QUESTION = 305;
	public static final int ELAN_NEW_HR_ANSWER = 306;

	/**
	 * 首页 切换 默认
	 */
	public static final int MAIN_DEFAULT = -1;

	/**
	 * 首页 切换 同行
	 */
	public static final int MAIN_TONGHANG = 17;

	/**
	 * 首页 切换 学说
	 */
	public static final int MAIN_FIND_HE = 18;

	/**
	 * 首页 切换 小圈儿
	 */
	public static final int MAIN_MY_GROUP = 19;

	/**
	 * 首页 切换 我的圈儿
	 */
	public static final int MAIN_TUIJIAN_GROUP = 20;

	/**
	 * 首页 切换 系统消息
	 */
	public static final int MAIN_SYSTEM_NOTIFICATION = 22;
	/**
	 * 首页 搜索
	 */
	public static final int MAIN_SEARCH_FIND_HE = 23;

	/**
	 * 首页 闪帖
	 */
	public static final int MAIN_FIND_PAY = 81;

	/**
	 * 首页 关学说
	 */
	public static final int MAIN_GUAN_PAY = 82;

	public static final int TOPIC_COMMENT = 251;
	public static final int ARTICLE_COMMENT = 250;

	public static final int USER_QUESTION = 181;
	public static final int EXPERT_ANSWER = 180;
	public static final int USER_PUBLISH = 190;
	public static final int PAY_NEWS = 160;

	/**
	 * 学说模块
	 */
	public static final int FIND_MODEL = 4;

	/**
	 * 职位模块
	 */
	public static final int JOB_MODEL = 3;

	/**
	 * 踩圈模块
	 */
	public static final int XINZHI_MODEL = 2;

	/**
	 * 同行圈学说模块
	 */
	public static final int TONGHANG_MODEL = 0;

	public static final int LIUYAN = 66;

	/**
	 * Together with the module codes, GROUP_MODEL and the group codes 7 to 9, these fill 0 to 12,
	 * with each value used by exactly one constant.
	 */
	public static final int ALTER_TAG = 5;// 个人标签

	public static final int ALTER_INTRO = 6;// 自我介绍

	public static final int ALTER_PERSON_INFO = 10;// 修改个人资料

	public static final int EDIT_VISIT_SEND_INVIST = 11;// 发送邀请

	public static final int EDIT_VISIT_LOOK_MORE = 12;// 查看更多

	public static final int GROUP_CREATE_SHARE_URI = 30;

	/** 修改个人资料各项 */
	public static final int ALTER_PER_INAME = 2211;
	public static final int ALTER_PER_GZNUM = 2212;
	public static final int ALTER_PER_ZW = 2213;
	public static final int ALTER_PER_JOB_NOW = 2214;
	public static final int ALTER_PER_SEX = 2215;
	public static final int ALTER_PER_AGE = 2216;
	public static final int ALTER_PER_REGION_NOW = 2217;
	/**
	 * ALTER_PER_INFO and ALTER_PER_INTRO are both 2218, so a receiver gets the same code for
	 * either, and they cannot both be case labels in one switch. ALTER_PER_PIC continues the run
	 * at 2219.
	 */
	public static final int ALTER_PER_INFO = 2218;
	public static final int ALTER_PER_INTRO = 2218;
	public static final int ALTER_PER_PIC = 2219;
	public static final int ALTER_PER_TRADE = 2220;

	/** 获取踩圈和群组的详情 下一步是 群组 */
	public static final int GET_GROUP_INFO = 8;

	/** 改变圈子名称的 需要标签 返回将新的标签名字设置好 */
	public static final int CHANGE_GROU_WHAT = 9;

	/** 退出 群组 */
	public static final int EXIT_GROUP = 7;

	/** 返回踩子行业 新的名字 */
	public static final int CHANGED_CITY = 31;

	/** 企业列表 */
	public static final int COMPANY_LIST = 34;

	/** 群添加人员成功处理谁的邀请 */
	public static final int GROUP_INVITE = 201;
	/** 推送给谁 */
	public static final int GROUP_PUSH_APPLY = 202;

	/** 首页 头部 最下面的 群组 */
	public static final int GROUP_TOP_TOPIC = 88;

	/** 首页 头部 最下面的 群组 */
	public static final int GROUP_TOPIC_BEAN = 89;

	/**
	 * 90 follows the 88 and 89 of the two group codes above.
	 */
	public static final int GROUP_TOP_CLEAR_TOPIC = 90;

	/** 删除群组 */
	public static final int DELETE_GROUP_TOPIC = 2015;

	/** 删除群置顶咨询 */
	public static final int DELETE_GROUP_TOP_TOPIC = 2016;

	/** 最新评论 */
	public static final int LAST_COMMENT = 32;

	/** 加入群组 */
	public static final int GROUP_JOIN_GROUP = 29;

	/** 来源于首页 个人中心 */
	public static final int FROM_PERSON_CENTER = 64;
	/** 编辑资料 退出返回个人中心 刷新图片 */
	public static final int PERINFO_FRISHEN_EDIT = 33;

	/** 来源于首页 列表、搜索列表、帮助学生注册 */
	public static final int FROM_MENU = 65;
	/**
	 * RESULT_XJH shares 32 with LAST_COMMENT.
	 */
	public static final int RESULT_XJH = 32;
	public static final int CPS_XJH = 711;
	public static final int CPS_ZPH = 712;

	/** 用户 临时简历 收藏简历 列表 */
	public static final int HISTORY_CHOOSEN = 8752;

	/** 添加小编 消息删除 */
	public static final int NEW_CLEAR_MESSAGE = 8738;
	public static final int NEW_SHOW_RED_MESSAGE = 8739;// 首页小编 消息显示

	/** 公司方面 */
	public static final int COMPANY_UNREAD_RESUME = 8740;// 未看简历
	/**
	 * The company résumé actions run from 8740 to 8745. COMPANY_TJ_RESUME sits at 8753, just after
	 * HISTORY_CHOOSEN at 8752, instead of continuing that run.
	 */
	public static final int COMPANY_MIANSHI_RESUME = 8741;// 面试
	public static final int COMAPNY_COLLECTION_RESUME = 8742;// 收藏
	public static final int COMAPNY_OTHER = 8743;// 排除
	public static final int COMPANY_SEND_MSG = 8744;// 发短信
	public static final int COMPANY_SEND_EMAIL = 8745;// 发邮件
	public static final int COMPANY_TJ_RESUME = 8753;// 推荐简历

	public static final int FIND_TA_ATT = 9029;

	public static final int NEW_FRIENDS_ATT = 13125;
	public static final int NEW_XIN_ZHI = 17767;

}
