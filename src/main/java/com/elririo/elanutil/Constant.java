/*
 * Shared constants used across the app: handler message codes, broadcast action strings, key names
 * for extras and preferences, the page size and type flags. Every member is static, and every one
 * is final except thread_num, a counter that any class can change, so its value depends on what
 * earlier callers did.
 */
package com.elririo.elanutil;

public class Constant {
	
	public Constant(){}
	
	public final static int LOAD_DATA_ERROR= 1;// 加载数据失败
	//--------------------
	//tab 页刷新进度
	public static int thread_num=0;	
	//作品大厅分页加载时，每一页的大小
	public static final int PAGE_SIZE = 20;// 每次加载固定为20条数据。
	//---------------------
	
	public final static String   LOAD_PERSON_MSG= 	 "com.elanw.libraryonline.load_person_msg";//加载个人信息完毕
	
	//根据条件获取登录成功后服务器取回的userID,记录当前结果存到key中；
	public final static String PACKET_ID= 	 "PACKET_ID";//记录返回的packet信息
	/**
	 * These hold key names, not the data; the values stored under them are set elsewhere.
	 */
	public final static String UKEY_ID= 	 "UKEY_ID";

	
	//通知栏数据发送请求广播
	 public final  static String NOTIFICATION_FROM = "NOTIFICATION_FROM";//通知消息来源
	 public final  static String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";//标题
	 public final  static String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";//消息内容
	 public final  static String NOTIFICATION_NUM= "NOTIFICATION_NUM";//消息个数
	 public final  static String NOTIFICATION_URI= "NOTIFICATION_URI";//消息目的地址 
	 public final  static String NOTIFICATION_API_KEY= "NOTIFICATION_API_KEY";
	 public final  static String NOTIFICATION_ID= "NOTIFICATION_ID";//给某种类型的消息定义的ID
	 public final  static String NOTIFICATION_ICON= "NOTIFICATION_ICON";//给消息定义的icon
	 
	/**
	 * Each string constant from VERSION through PHP_CONFIG further down is a plain key whose text
	 * is the same as its constant name.
	 */
	public final static String SHARED_PREFERENCE_NAME="client_preferences";
	//------------------------------------------
	public final static String REFRESH_START="com.elanw.libraryonline.start_refresh"; 
	public final static String LOAD_MORE_COMPLETED="com.elanw.libraryonline.load_more_completed"; 
	/**
	 * 11 and 12 are both different from LOAD_DATA_ERROR (1), so one switch can tell all three
	 * apart.
	 */
	public final static int LOAD_COMPLETE=11; //加载完毕。
	public final static int LOAD_START=12; //加载未完毕。
    public final static int TYPE_SCREEN_PORTRAIT = 0x1001;//竖屏
	public final static int TYPE_SCREEN_LANDSCAPE = 0x1002;// 横屏
	
	//作品收藏界面收藏了新作品时更新收藏督统计
	public final static String ACTION_UPDATE_COLLECTION_COUNTS = "com.elanw.libraryonline.update_collection_counts";

	//创建通知的定时任务
	public final static String  ACTION_SHOW_NOTIFICATION= "com.elanw.libraryonline.client.SHOW_NOTIFICATION";
	//点击通知栏
	public final static String  ACTION_NOTIFICATION_CLICKED= "com.elanw.libraryonline.client..NOTIFICATION_CLICKED";
	//从通知栏清除数据
	public final static String  ACTION_NOTIFICATION_CLEARED= "com.elanw.libraryonline.client..NOTIFICATION_CLEARED";

	//人员搜索中传入输入框中的内容。
	public final static String INPUT_SEARCH_CONTENT= "com.elanw.libraryonline.input_search_content";
	
	//人员搜索中当输入框变化时向子线程传递从服务器上获取到的数据
	public final static String OUTPUT_SEARCH_CONTENT= "com.elanw.libraryonline.output_search_content";
	//人员头像清除
	public final static String DELETE_HEADER_ICON = "com.elanw.libraryonline.delete_header_icon";
	//人员头像替换
	public final static String CHANGE_HEADER = "com.elanw.libraryonline.change_header";
	public final static String LOGIN_SUSCESS ="com.elanw.libraryonline.login_sucessed";
	/**
	 * These match the integer isLogin column of the weibo table; the same values 0 and 1 are
	 * reused by WEI_BO_TYPE_QQ and WEI_BO_TYPE_SINA, so what a 0 or 1 means depends on the field
	 * it came from.
	 */
	public static final int WEI_BO_NOT_LOGIN = 0;//微博数据库表isLogin 未微博未登录
	public static final int WEI_BO_IS_LOGINED =1;//微博数据库表isLogin 未微博已登录
	public static final String DOCUMENT_IS_READED ="com.elanw.libraryonline.document_is_readed";//文件是否被读取过
	public static final int WEI_BO_TYPE_QQ = 0;//腾讯微博
	public static final int WEI_BO_TYPE_SINA = 1;//新浪微博
	
	public final  static String VERSION = "VERSION";
	public final  static String API_KEY = "API_KEY";
	public final  static String DEVICE_ID = "DEVICE_ID";
	public final  static String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	public final  static String XMPP_HOST = "XMPP_HOST";
	public final  static String XMPP_PORT = "XMPP_PORT";
	public final  static String XMPP_USERNAME = "XMPP_USERNAME";
	public final  static String XMPP_PASSWORD = "XMPP_PASSWORD";
	public final  static String PMAIL_FROM = "PMAIL_FROM";
	/**
	 * 0x1111 and 0x1112 (4369 and 4370) do not clash with the screen-type codes 0x1001 and 0x1002.
	 */
	public final static int TYPE_CLASSIC = 0x1111;//编研文件
	public final static int TYPE_SPECIAL = 0x1112;//专题文件
	public final  static String PHP_CONFIG = "PHP_CONFIG";
}
