/*
 * Application subclass that holds process-wide state for the app's screens: the login token, the
 * current person session, shape info, screen size, a network flag, and an ImageLoader served
 * through getSystemService. onCreate sets the StringUtil statics before calling the superclass,
 * then creates empty session objects and builds the image loader. Last, it overwrites the session
 * with one parsed from the userInfo JSON in shared preferences, if that JSON exists.
 */
package com.elririo.elanutil;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.broadcast.ConnectionChangeReceiver;
import com.elririo.client.XmppManager;
import com.elririo.entity.ShapeInfo;
import com.elririo.factory.jsonFactory;
import com.quaranor.util.SharedPreferencesHelper;
import com.google.android.filecache.UniversalMediaCache;
import com.google.android.imageloader.BitmapContentHandler;
import com.google.android.imageloader.ImageLoader;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.util.MoYuanApplication;
import com.quaranor.util.StringUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.ContentHandler;
import java.net.URLStreamHandlerFactory;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MoYuanApplication {
	/**
	 * Static, so any code can read it without a reference to the application; it starts at -1
	 * until a choice is stored.
	 */
	public static int	whichType		= -1; // 选择哪一个板块 

	private ImageLoader							mImageLoader;
	private static final int					IMAGE_TASK_LIMIT	= 3;								// Asynchronous loading of pictures in the maximum number

	/**
	 * A static field, yet isNetOk and setNetOk below are instance methods that read and write this
	 * same shared value.
	 */
	public static boolean		isNetOk	= false;
	/**
	 * The screen sizes stay 0 until setScreenWidth and setScreenHeight are called.
	 */
	private int							screenWidth			= 0;
	private int							screenHeight		= 0;

	private ConnectionChangeReceiver	netStateReceiver; 	// 网络状态广播接收器
	public String						version				= "0.8";
	public HttpClient					httpclient			= null;

	public PersonSession				personSession		= null; 							// 个人空间需用到
	
	public AccessTokenBean tokenBean;	//Token
	public ShapeInfo 	shapeInfo	= null; 
	
	public XmppManager xmppManager; 							//推送service
	
	public IWXAPI api;  										// IWXAPI 是第三方app和微信通信的openapi接口
	
	
	private boolean				isFirstLoaded		= false;
	private boolean sdCardOk=false;
	
	private boolean	 isDismiss	  = false;													//退出应用是否关闭
	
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

	public boolean isNetOk() {
		return isNetOk;
	}

	public void setNetOk(boolean isNetOk) {
		MyApplication.isNetOk = isNetOk;
	}
	
	/**
	 * Starts at 1006, the same value as StringUtils.FLAG_SEARCH_ARTLIST.
	 */
	public int searchValue = 1006;
	
	
	@Override
	public void onCreate() {
		
		if (tokenBean == null)
			tokenBean = new AccessTokenBean();
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		};

		// Assigned before super.onCreate(), so these StringUtil statics are already set when the
		// superclass's onCreate runs.
		StringUtil.DES_KEYS_VALUE="YOUR_DES_KEY";
		StringUtil.DES_ENCODE_VALUE="YOUR_DES_ENCODE_VALUE";
		StringUtil.PROJECT_NAME="TestHttpPost";
		
		super.onCreate();

		if (personSession == null)
			personSession = new PersonSession();
		
		if (shapeInfo == null)
			shapeInfo = new ShapeInfo(); 

		mImageLoader = createImageLoader(this);
		
		//读取个人信息
		String userInfo=SharedPreferencesHelper.getString(getApplicationContext(), "userInfo", null);
		if(userInfo!=null){
			try {
				personSession=(PersonSession) jsonFactory.getObj(new JSONObject(userInfo), PersonSession.class);
			} catch (JSONException e) {				
				e.printStackTrace();
			}
		}

	}
	
	

	@Override
	public Object getSystemService(String name) {
		// A request to this Application for the name com.google.android.imageloader returns the
		// shared mImageLoader; every other name goes to the normal system lookup.
		return ("com.google.android.imageloader".equals(name)) ? mImageLoader : super.getSystemService(name);
	}
	private static ImageLoader createImageLoader(Context context) {
		// The cache is installed first, before capture wraps the bitmap handler and the sink. At
		// most IMAGE_TASK_LIMIT (3) loads run at once, and no URLStreamHandlerFactory is passed.
		UniversalMediaCache.install(context);
		URLStreamHandlerFactory streamFactory = null;
		ContentHandler bitmaps = UniversalMediaCache.capture(new BitmapContentHandler(), null);
		ContentHandler contents = UniversalMediaCache.capture(UniversalMediaCache.sink(),null);
		return new ImageLoader(IMAGE_TASK_LIMIT, streamFactory, bitmaps, contents,ImageLoader.DEFAULT_CACHE_SIZE);
	}
	
}
