/*
 * Base for commands that must hold a valid access token before they run. excute checks the stored
 * token first. If the token is invalid, it posts a token request, and MyBackListener saves the
 * result and then resumes the original notification. With a token in place, cache-type
 * notifications go to excuteCacheNofification on the calling thread, and all others reach the
 * subclass's sendRequest on a new background thread. Helpers flatten a JSONObject into string
 * parameters and store or read response bytes under the MD5 of the URL plus its parameters, so
 * saving and reading must build the same URL and parameter map.
 */
package com.elririo.cmd;

import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.DesUtils;
import com.quaranor.jobhttp.JsonNetUtil;
import com.quaranor.util.AccessTokenUtils;
import com.quaranor.util.CacheManager;
import com.quaranor.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseComplexCmd extends ComplexCmd {

	public static final String ENCODE = "UTF-8";
	/**
	 * Runtime classes compared in getParams to tell a nested object from a nested array.
	 */
	protected static final Class<?> JSONOBJ_CLASS = new JSONObject().getClass();
	protected static final Class<?> JSONARR_CLASS = new JSONArray().getClass();

	/**
	 * Returns false when the token was invalid. By then the token request has already been sent
	 * with this notification, and its listener continues the work, so the caller must not run the
	 * command itself.
	 */
	public boolean checkToken(INotification notification) {
		AccessTokenUtils.initToken();
		boolean safe = true;

		if (!AccessTokenUtils.isValid(MyApplication.getInstance().getTokenBean())) {
			getHttpToken(notification);
			safe = false;
		}
		return safe;
	}

	@Override
	public void excute(final INotification notification) {
		// Nothing runs here when the check fails; MyBackListener replays the notification once the
		// token request completes.
		if (checkToken(notification)) {
			// 2002: 从缓存读取数据的通知
			if (notification.getType() == NotifyType.TYPE_NOTIFICATION_CACHE) {
				excuteCacheNofification(notification);
			} else {
				// Network work runs on its own thread, while the cache branch above stays on the
				// caller's thread.
				new Thread() {

					@Override
					public void run() {
						sendRequest(notification);
					}
				}.start();
			}
		}
	}

	/**
	 * 从缓存里面读取数据
	 * @param notification
	 */
	public void excuteCacheNofification(INotification notification){
		//需要子类自己重写
	}
	
	/**
	 * 转换json为map参数格式
	 * @param jsonObj
	 * @return
	 */
	public Map<String, String> getParams(JSONObject jsonObj) {
		Map<String, String> params = new HashMap<String, String>();

		try {
			// Plain values go through getString, and nested objects or arrays through toString;
			// for example {"id":5,"tags":[1,2]} gives id -> "5" and tags -> "[1,2]". Values
			// matching none of these checks are left out. An exception, including a null jsonObj,
			// stops the loop and returns whatever was gathered, possibly an empty map.
			Iterator it = jsonObj.keys();
			while (it.hasNext()) {
				String key = it.next().toString();
				Object obj = jsonObj.get(key);

				if (JsonNetUtil.isUnJsonType(obj)) {
					params.put(key, jsonObj.getString(key));
				} else {
					if (obj.getClass().equals(JSONOBJ_CLASS)) {
						params.put(key, obj.toString());
					} else if (obj.getClass().equals(JSONARR_CLASS)) {
						params.put(key, obj.toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 获取新的token
	 * @param notification
	 */
	public void getHttpToken(INotification notification) {
		String url = ServerConfig.rebuildTokenUrl("init_log", "getAccessToken");
		// The original notification rides along so the listener can resume it after the token
		// arrives.
		HttpRequest request = new ElanwHttpRequest(url, new MyBackListener(), notification);
		request.setType(HTTP_TYPE.POST);
		
		// Both values come from shared preferences with built-in defaults. The code is a hex
		// string decrypted with the key bytes, and only the MD5 of the decrypted text is sent as
		// pwd.
		String keys = SharedPreferencesHelper.getString(MyApplication.getInstance()
				.getApplicationContext(), "des_keys", "YOUR_DES_KEY");
		String code = SharedPreferencesHelper.getString(MyApplication.getInstance()
				.getApplicationContext(), "des_code", "YOUR_DES_CODE");
		
		try {
			byte[] keyBytes = keys.getBytes();
			byte[] encode = DesUtils.hexStr2ByteArr(code);
			String pwd = DesUtils.decrypt(keyBytes, encode);
			
			long sysTime=System.currentTimeMillis();
			
			request.addParam("user", "iphone");
			request.addParam("pwd", StringUtil.MD5(pwd));
			request.addParam("time", String.valueOf(sysTime));
			request.addParam("vflag", 1);
		} catch (Exception e) {
			// A failure while preparing parameters is logged and the request is still sent,
			// carrying only the parameters added before the failure.
			Logs.logE(e);
		}
		Facede.getInstance().sendHttpRequest(request);
	}

	/**
	 * 真正向服务器发送数据
	 * @param notification
	 */
	public abstract void sendRequest(INotification notification);

	/**
	 * Completion callback for the token request; it shares the enclosing command, so it can resume
	 * that command's work.
	 */
	private class MyBackListener implements CompletListener {

		@Override
		public void handleCompleted(Object obj) {
			// A missing body or a decode failure leaves token null, and null is still passed to
			// saveToken. The pending notification is resumed either way, with cache notifications
			// routed exactly as in excute.
			Response resp = (Response) obj;
			AccessTokenBean token = null;
			byte[] datas = resp.getData();
			if (datas != null) {
				String response;
				try {
					response = new String(datas, ENCODE);
					if (response != null) {
						try {
							token = new AccessTokenBean();
							token.decode(response);
						} catch (Exception e) {
							Logs.logE(e);
							token = null;
						}
					}
				} catch (UnsupportedEncodingException e1) {
					Logs.logE(e1);
				}
			}
			saveToken(token);
			// 2002 只读缓存：取得token后读缓存，不当作网络请求再发一次
			if (resp.getNotification().getType() == NotifyType.TYPE_NOTIFICATION_CACHE) {
				excuteCacheNofification(resp.getNotification());
			} else {
				sendRequest(resp.getNotification());
			}
		}

		/**
		 * A failed token request ends here, and the pending notification is not resumed.
		 */
		@Override
		public void handleException(SoftException exception) {
		}
	}
	
	private void saveToken(AccessTokenBean tokenBean) {
		AccessTokenUtils.saveAccessToken(tokenBean);
	}
	
	/**
	 * 数据缓存 保存缓存数据
	 * @param resp 需要保存的数据
	 */
	protected void saveCacheData(Response resp){
		// Writes only a non-empty body under a non-blank name. The name comes from the request URL
		// and parameters so that readCache can find it later.
		byte[] datas = resp.getData();
		String cachename=rebuildParams(resp.getRequestUrl(), resp.getRequestParams());
		String fileName=StringUtil.MD5(cachename);
		if(datas!=null&&fileName!=null&&datas.length>0&&fileName.trim().length()>0){
			CacheManager.saveStringCacheData(datas, fileName);
		}
	}
	
	/**
	 * 由请求路径和参数拼出缓存名
	 * @param url 数据请求路径
	 * @param param 数据请求参数
	 * @return 拼接后的字符串
	 */
	private String rebuildParams(String url,Map<String, String> param){
		// Appends key=value& straight after the URL with no separator, so url "u" with {a=1} gives
		// "ua=1&". Order follows the map's key iteration, so the same pairs in a map that iterates
		// differently yield a different cache name.
		StringBuffer bf=new StringBuffer(url);
		if(param!=null&&param.size()>0){
			Set<String> keys=param.keySet();
			for(String key:keys){
				bf.append(key);
				bf.append("=");
				bf.append(param.get(key));
				bf.append("&");
			}
		}
		return bf.toString();
	}
	
	/**
	 * 获取指定请求在缓存中的数据
	 * @param request 数据请求
	 * @return 返回缓存中的数据
	 */
	protected String readCache(HttpRequest request){
		
		// This name must equal the one saveCacheData built from the response's URL and parameters.
		String cacheName=StringUtil.MD5(rebuildParams(request.getUrl(),request.getParam()));
		return CacheManager.readStringCacheData(cacheName);
	}
}
