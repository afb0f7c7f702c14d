/*
 * Holds process-wide state for the app as a single Application instance reached through
 * getInstance. That state covers the logged-in person and company sessions, the access token, a
 * list of open activities, a shared image loader, and many flags and values that screens set and
 * read through getters and setters. onCreate sets this up in a fixed order: crash handler, static
 * instance, empty session objects, a saved person profile read from preferences, push and
 * analytics setup, routing, the image loader, then the base class and token initialization.
 * getSystemService hands out the image loader and data cache by name, and clearAllActView finishes
 * every tracked activity.
 */
package com.elririo.main;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.filecache.UniversalMediaCache;
import com.google.android.imageloader.BitmapContentHandler;
import com.google.android.imageloader.ImageLoader;

import com.elririo.company.detail.model.CompanySessionMdl;
import com.elririo.entity.PersonSession;
import com.elririo.entity.ReExpertBean;
import com.elririo.entity.ShapeInfo;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.util.AccessTokenUtils;
import com.quaranor.util.AndroidUtils;
import com.quaranor.util.MoYuanApplication;
import com.quaranor.util.jsonFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.ContentHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MoYuanApplication {

	/**
	 * Screen size in pixels, zero until some caller stores it with the setters; nothing in this
	 * class measures it.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Network reachability flag that is only stored here; it stays false until setNetOk is called.
	 */
	public boolean isNetOk = false;

	private boolean sdCardOk = false;

	public Vibrator mVibrator01;

	/**
	 * Static handle set at the start of onCreate and again in onLowMemory and onTrimMemory; it is
	 * null before onCreate runs, so getInstance returns null if called earlier.
	 */
	public static MyApplication mInstance;
	private AccessTokenBean tokenBean;

	private Boolean isKanKan = false;

	public String city;
	public String isHavePush;

	// 判断是否退出或是杀掉进程
	private boolean isDismiss = false;

	public ShapeInfo shapeInfo = null;

	/**
	 * Static, so its value is shared by every caller across activities; it stays -1 until
	 * something sets it.
	 */
	public static int whichType = -1;
	public int searchValue = 1006; // 搜索类型（StringUtils.FLAG_SEARCH_ARTLIST 或 FLAG_SEARCH_DOCUMENT）

	private Boolean isLoginOut = false;

	public String shareSource = "";// 分享的好友来源 手机注册或验证码登陆
	public String shareParentSource = "";// 分享的好友id
	public String shareChildSource = "";// 分享的好友姓名
	public String askedCount = "";// 回答成功后的人数
	public String commentCount = "";// 评论成功后的人数

	public String registeredSource = "";// 手机注册或验证码登陆是否成功的标识

	private boolean isFirstLoaded = false;

	/**
	 * Starts as this literal but is replaced in onCreate with the version name that AndroidUtils
	 * reports.
	 */
	public static String version = "0.8"; // 版本
	public static String TAG = "LocTestDemo";
	public boolean isShowConcer = false;

	private boolean isLoadingLibrary = false;

	/**
	 * Replaced in onCreate by the profile parsed from the "userInfo" preference when one is saved;
	 * getPersonSession may also reload it from the "personSession" preference.
	 */
	private PersonSession personSession = null;

	private CompanySessionMdl session = null;

	public boolean refresh = false;

	public boolean refreshMsg = true;

	public boolean bdCompany = false;

	public int isShowType = 0;

	public int isRefreshHi = 0;

	public ReExpertBean expertBean;

	private int firstRe = 0;

	@Override
	public void onCreate() {
		// The crash handler is set up before any other step so it is in place while the rest of
		// onCreate runs.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册崩溃处理器
		crashHandler.init(getApplicationContext());
		// Assigned early so that code reached from the later setup steps can already use
		// getInstance.
		mInstance = this;
		// 初始化Activity数组
		if (activitylist == null) {
			activitylist = new LinkedList<Activity>();
		}
		// 初始化AccessToken
		if (tokenBean == null) {
			tokenBean = new AccessTokenBean();
		}
		// Each session object starts empty so its getter does not return null right after startup;
		// the person session may be overwritten just below.
		if (personSession == null) {
			personSession = new PersonSession();
		}
		if (session == null) {
			session = new CompanySessionMdl();
		}
		if (shapeInfo == null) {
			shapeInfo = new ShapeInfo();
		}
		if (expertBean == null) {
			expertBean = new ReExpertBean();
		}

		AndroidUtils androidUtils = new AndroidUtils(this);
		version = androidUtils.getVersionName();

		// The preference holds the profile as a JSON string; with no saved value the helper
		// returns the null default and the empty PersonSession stays.
		String person_info = SharedPreferencesHelper.getString(
				getApplicationContext(), "userInfo", null);// 读取本地保存的个人信息
		if (person_info != null) {
			try {
				personSession = (PersonSession) jsonFactory.getObj(
						new JSONObject(person_info), PersonSession.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Defaults to true, so push is initialized unless false has been stored under "push_msg".
		boolean isPush = SharedPreferencesHelper
				.getBoolean(MyApplication.this, "push_msg", true);
		if (isPush) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);
		}
		MobclickAgent.setDebugMode(false);
		ARouter.init(this);

		// Created once here and shared through getSystemService under the image loader name.
		mImageLoader = createImageLoader(this);

		super.onCreate();
		// Token setup runs last, after the base class onCreate has finished.
		AccessTokenUtils.initToken();
	}

	/**
	 * 获得MyApplication的唯一实例。
	 * 
	 * @return MyApplication的唯一实例。
	 */
	public static MyApplication getInstance() {
		return mInstance;
	}

	/**
	 * Kept in the order activities were added; the three methods that touch it are synchronized on
	 * this application object.
	 */
	private List<Activity> activitylist = null;

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 *            要添加的Activity。
	 */
	public synchronized void addActivity(Activity activity) {
		// There is no null check here, so this relies on onCreate or getActivityGroupInstance
		// having created the list first.
		activitylist.add(activity);
	}

	/**
	 * 清空Activity数组,结束应用
	 */
	public synchronized void clearAllActView() {
		// Finishes each tracked activity, empties the list, then sets the HTTP random key to an
		// empty string; with a null list nothing happens, and the key is left as it was.
		if (activitylist != null) {
			for (Activity activity : activitylist) {
				activity.finish();
			}
			activitylist.clear();
			HttpClientUtil.setRandomKey("");
		}
	}

	/**
	 * 获得Activity Group单例
	 */
	public synchronized List<Activity> getActivityGroupInstance() {
		// Returns the live list rather than a copy, so additions or removals made through it
		// change what clearAllActView later finishes, and those changes happen outside the
		// synchronized methods.
		if (activitylist == null) {
			activitylist = new LinkedList<Activity>();
		}
		return activitylist;
	}

	/**
	 * 获得AccessToken对象
	 */
	public AccessTokenBean getTokenBean() {
		return tokenBean;
	}

	/**
	 * 设置AccessToken对象
	 */
	public void setTokenBean(AccessTokenBean tokenBean) {
		this.tokenBean = tokenBean;
	}

	@Override
	public Object getSystemService(String name) {
		// Two custom names are answered from this object and every other name falls through to the
		// normal platform lookup; for example, getSystemService("com.google.android.imageloader")
		// returns the loader built in onCreate.
		if ("com.quaranor.util.DataCache".equals(name)) {
			return dataCache;
		}
		// 共享的图片加载器
		if ("com.google.android.imageloader".equals(name)) {
			return mImageLoader;
		}
		return super.getSystemService(name);
	}

	public PersonSession getPersonSession() {
		// Reloads from the "personSession" preference when the session is missing or either resume
		// list is null; if nothing is stored, the current value, which may be null, is returned
		// unchanged.
		if (personSession == null || personSession.getAlbumResumeList() == null
				|| personSession.getAudioResumeList() == null) {
			Object obj = SharedPreferencesHelper.getObject(this,
					"personSession");
			if (obj != null) {
				personSession = (PersonSession) obj;
			}
		}
		return personSession;
	}

	public void setPersonSession(PersonSession ps) {
		this.personSession = ps;
	}

	public String getPersonId() {
		// Goes through getPersonSession so the preference fallback applies before the id is read.
		return getPersonSession().getPersonId();
	}

	private ImageLoader mImageLoader;
	/**
	 * Passed as the first ImageLoader constructor argument below to cap how many image loads run
	 * at once.
	 */
	private static final int IMAGE_TASK_LIMIT = 3; // Asynchronous loading of pictures in the maximum number

	private static ImageLoader createImageLoader(Context context) {
		// The cache is installed before any handler is captured from it.
		UniversalMediaCache.install(context);
		URLStreamHandlerFactory streamFactory = null;
		// Decoded bitmaps and raw content are each captured through the media cache; raw content
		// uses the cache's sink handler.
		ContentHandler bitmaps = UniversalMediaCache.capture(new BitmapContentHandler(), null);
		ContentHandler contents = UniversalMediaCache.capture(UniversalMediaCache.sink(), null);
		return new ImageLoader(IMAGE_TASK_LIMIT, streamFactory, bitmaps, contents, ImageLoader.DEFAULT_CACHE_SIZE);
	}

	private long startUITime = 0;

	public long getStartUITime() {
		return startUITime;
	}

	public void setStartUITime(long startUITime) {
		this.startUITime = startUITime;
	}

	public long getEndUITime() {
		return endUITime;
	}

	public void setEndUITime(long endUITime) {
		this.endUITime = endUITime;
	}

	private long endUITime = 0;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Boolean getIsKanKan() {
		return isKanKan;
	}

	public void setIsKanKan(Boolean isKanKan) {
		this.isKanKan = isKanKan;
	}

	public Boolean getIsLoginOut() {
		return isLoginOut;
	}

	public void setIsLoginOut(Boolean isLoginOut) {
		this.isLoginOut = isLoginOut;
	}

	public boolean isLoadingLibrary() {
		return isLoadingLibrary;
	}

	public void setLoadingLibrary(boolean isLoadingLibrary) {
		this.isLoadingLibrary = isLoadingLibrary;
	}

	public boolean isDismiss() {
		return isDismiss;
	}

	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	public boolean isFirstLoaded() {
		return isFirstLoaded;
	}

	public boolean isSdCardOk() {
		return sdCardOk;
	}

	public void setSdCardOk(boolean sdCardOk) {
		this.sdCardOk = sdCardOk;
	}

	public void setFirstLoaded(boolean isFirstLoaded) {
		this.isFirstLoaded = isFirstLoaded;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public ReExpertBean getExpertBean() {
		return expertBean;
	}

	public void setExpertBean(ReExpertBean expertBean) {
		this.expertBean = expertBean;
	}

	public boolean getIsNetOk() {
		return isNetOk;
	}

	public void setNetOk(boolean isNetOk) {
		this.isNetOk = isNetOk;
	}

	/**
	 * 结束程序时需要调用的方法
	 */
	public void exitApp() {
		// Marks the current token expired; the token object itself stays in place.
		tokenBean.tokenExpired();
	}

	/**
	 * 如果程序的内存不足，杀死他，会执行的代码
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Points the static handle back at this instance when the system reports memory pressure;
		// onTrimMemory does the same.
		mInstance = this;
	}

	/**
	 * 如果程序在后台信息量很大，杀死他，会执行的代码
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		mInstance = this;
	}

	public String getRegisteredSource() {
		return registeredSource;
	}

	public void setRegisteredSource(String registeredSource) {
		this.registeredSource = registeredSource;
	}

	public String getAskedCount() {
		return askedCount;
	}

	public void setAskedCount(String askedCount) {
		this.askedCount = askedCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getShareSource() {
		return shareSource;
	}

	public void setShareSource(String shareSource) {
		this.shareSource = shareSource;
	}

	public String getShareParentSource() {
		return shareParentSource;
	}

	public void setShareParentSource(String shareParentSource) {
		this.shareParentSource = shareParentSource;
	}

	public String getShareChildSource() {
		return shareChildSource;
	}

	public void setShareChildSource(String shareChildSource) {
		this.shareChildSource = shareChildSource;
	}

	public boolean isShowConcer() {
		return isShowConcer;
	}

	public void setShowConcer(boolean isShowConcer) {
		this.isShowConcer = isShowConcer;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefreshMsg() {
		return refreshMsg;
	}

	public void setRefreshMsg(boolean refreshMsg) {
		this.refreshMsg = refreshMsg;
	}

	public boolean isBdCompany() {
		return bdCompany;
	}

	public void setBdCompany(boolean bdCompany) {
		this.bdCompany = bdCompany;
	}

	public CompanySessionMdl getSession() {
		// Created lazily when a caller has cleared it with setSession(null), so this getter does
		// not return null.
		if (session == null)
			session = new CompanySessionMdl();
		return session;
	}

	public void setSession(CompanySessionMdl session) {
		this.session = session;
	}

	public int getIsShowType() {
		return isShowType;
	}

	public void setIsShowType(int isShowType) {
		this.isShowType = isShowType;
	}

	public int getIsRefreshHi() {
		return isRefreshHi;
	}

	public void setIsRefreshHi(int isRefreshHi) {
		this.isRefreshHi = isRefreshHi;
	}

	public int getFirstRe() {
		return firstRe;
	}

	public void setFirstRe(int firstRe) {
		this.firstRe = firstRe;
	}

	public static final String ARTICLE_SHARE_URL = "http://m.jobsite.example/article/";
	/**
	 * Evaluated once when the class loads: the external storage root, a path separator and the
	 * folder name "elan".
	 */
	public static final String DATA_BASE_SAVE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "elan";
	/** 下载APP地址 */
	public static final String DOWN_ELAN_APP_URL = "http://m.jobsite.example/apps?item=39";

	private void closeHttp() {
		// httpclient belongs to the base class; its connection manager is shut down only when a
		// client exists.
		if (httpclient != null) {
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onTerminate() {
		closeHttp();
		super.onTerminate();
	}

	// 获取经纬度信息
	private Double latitude;
	private Double lontitude;

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLontitude() {
		return lontitude;
	}

	public void setLontitude(Double lontitude) {
		this.lontitude = lontitude;
	}

	/**
	 * Static and shared by all callers; it starts empty each time the process starts.
	 */
	public static ArrayList<String> applyed_list = new ArrayList<String>();// 已经报名了的职位

	// 获得string.xml里定义的string值
	public String getResString(int res) {
		// 0 and -1 are treated as missing ids; for example, getResString(0) returns the fixed
		// error text instead of calling getResources.
		if (res != 0 && res != -1) {
			return getResources().getString(res);
		} else {
			return "数据异常了!";
		}
	}

	private String newJob = "";// 外部是否有新的职位
	private int loginSource = 0;// 是否是主动登陆 0:推出或后台登陆 1:主动登陆

	public String getNewJob() {
		return newJob;
	}

	public void setNewJob(String newJob) {
		this.newJob = newJob;
	}

	public int getLoginSource() {
		return loginSource;
	}

	public void setLoginSource(int loginSource) {
		this.loginSource = loginSource;
	}

	/** 是否在后台加载找工作界面 */
	private int findTag = 0;
	/** 是否在后台加载社群界面 */
	private int groupTag = 0;
	/** 是否在后台点击了group界面中的某项 */
	private int clickTag = 0;
	/** 是否刷新group界面 */
	private int refreshGroup = 0;
	/** 是否点击了Group界面中ListView中的某项 */
	private int clickGroupTag = 0;

	/** 创建群组时，是否修改过群聊天头像 */
	private boolean isChangeGroupAvatar = false;
	/** 创建群组时，新的群聊天头像 */
	private String newGroupImage = "";

	public int getFindTag() {
		return findTag;
	}

	public void setFindTag(int findTag) {
		this.findTag = findTag;
	}

	public int getGroupTag() {
		return groupTag;
	}

	public void setGroupTag(int groupTag) {
		this.groupTag = groupTag;
	}

	public int getClickTag() {
		return clickTag;
	}

	public void setClickTag(int clickTag) {
		this.clickTag = clickTag;
	}

	public int getClickGroupTag() {
		return clickGroupTag;
	}

	public void setClickGroupTag(int clickGroupTag) {
		this.clickGroupTag = clickGroupTag;
	}

	public int getRefreshGroup() {
		return refreshGroup;
	}

	public void setRefreshGroup(int refreshGroup) {
		this.refreshGroup = refreshGroup;
	}

	private String curCity;

	public String getCurCity() {
		return curCity;
	}

	public void setCurCity(String curCity) {
		this.curCity = curCity;
	}

	/** 存放点赞状态 */
	private Map<String, Boolean> applaudMap = new HashMap<String, Boolean>();

	/**
	 * Returns the map itself, so callers edit the shared like state directly.
	 */
	public Map<String, Boolean> getApplaudMap() {
		return applaudMap;
	}

	public void setApplaudMap(Map<String, Boolean> applaudMap) {
		this.applaudMap = applaudMap;
	}

	public boolean isChangeGroupAvatar() {
		return isChangeGroupAvatar;
	}

	public void setChangeGroupAvatar(boolean isChangeGroupAvatar) {
		this.isChangeGroupAvatar = isChangeGroupAvatar;
	}

	public String getNewGroupImage() {
		return newGroupImage;
	}

	public void setNewGroupImage(String newGroupImage) {
		this.newGroupImage = newGroupImage;
	}
}
