package org.belveto.framework.controller.rx_nohttp;

import android.os.Handler;
import android.os.Looper;

import com.elririo.cmd.globle.ServerConfig;
import com.quaranor.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.net.http.client.HttpThreadPie;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.json.JSONObject;

/**
 * 接口请求的构造器: 参数(json 的各字段作为表单字段)、服务类型、方法名(apiFun)与模块名(optFun),
 * 在后台线程发送, 回包在主线程交给 OnIsRequestSuccessListener。
 * <ul>
 * <li>NORMAL_WEB: 网站接口 webservice/index.php?op=optFun&func=apiFun(带令牌, DES 协议)</li>
 * <li>NORMAL_JAVA: Java 接口 API_URL/java/optFun/apiFun(明文表单)</li>
 * <li>NORMAL_JAVA_LIVE: Java 直播接口 API_URL/java/live/optFun/apiFun(明文表单)</li>
 * </ul>
 */
public class RxNoHttpUtils {

	private static final ExecutorService SINGLE_THREAD = Executors
			.newSingleThreadExecutor();

	private HTTP_TYPE httpType = HTTP_TYPE.POST;
	private JSONObject parameterMap;
	private WEB_TYPE webType = WEB_TYPE.NORMAL_WEB;
	private String apiFun = "";
	private String optFun = "";
	private OnIsRequestSuccessListener<Object> listener;

	public static RxNoHttpUtils rxNoHttpRequest() {
		return new RxNoHttpUtils();
	}

	public RxNoHttpUtils post() {
		httpType = HTTP_TYPE.POST;
		return this;
	}

	public RxNoHttpUtils setParameterMap(JSONObject parameterMap) {
		this.parameterMap = parameterMap;
		return this;
	}

	public RxNoHttpUtils setWebType(WEB_TYPE webType) {
		this.webType = webType;
		return this;
	}

	public RxNoHttpUtils setApiFun(String apiFun) {
		this.apiFun = apiFun;
		return this;
	}

	public RxNoHttpUtils setOptFun(String optFun) {
		this.optFun = optFun;
		return this;
	}

	/**
	 * @param responseClass
	 *            回包类型(Response.class)
	 * @param listener
	 *            回包的处理
	 */
	@SuppressWarnings("unchecked")
	public <T> RxNoHttpUtils builder(Class<T> responseClass,
			OnIsRequestSuccessListener<T> listener) {
		this.listener = (OnIsRequestSuccessListener<Object>) listener;
		return this;
	}

	/**
	 * 请求地址
	 */
	public String getUrl() {
		return buildUrl(webType, optFun, apiFun);
	}

	/**
	 * 按服务类型拼出接口地址
	 */
	public static String buildUrl(WEB_TYPE webType, String optFun, String apiFun) {
		if (webType == WEB_TYPE.NORMAL_JAVA) {
			return StringUtil.API_URL + "/java/" + optFun + "/" + apiFun;
		} else if (webType == WEB_TYPE.NORMAL_JAVA_LIVE) {
			return StringUtil.API_URL + "/java/live/" + optFun + "/" + apiFun;
		}
		return ServerConfig.rebuildApiUrl(optFun, apiFun);
	}

	private Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		if (parameterMap != null) {
			Iterator<String> it = parameterMap.keys();
			while (it.hasNext()) {
				String key = it.next();
				params.put(key, parameterMap.opt(key).toString());
			}
		}
		return params;
	}

	/**
	 * 在单一的后台线程发送请求
	 */
	public void requestRxHttpNoLifeSingleThread() {
		final HttpRequest request = new HttpRequest(getUrl(),
				new CompletListener() {

					@Override
					public void handleCompleted(Object obj) {
						org.belveto.framework.model.httpMode.Response resp = (org.belveto.framework.model.httpMode.Response) obj;
						String body = null;
						try {
							if (resp.getData() != null) {
								body = new String(resp.getData(), "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							Logs.logE(e);
						}
						deliver(new Response<String>(resp.getHttpCode(), body));
					}

					@Override
					public void handleException(SoftException exception) {
						deliver(new Response<String>(-1, null));
					}
				}, "", httpType);
		request.setmParam(getParams());
		request.setSupportEncryption(webType == WEB_TYPE.NORMAL_WEB);
		SINGLE_THREAD.execute(new HttpThreadPie(request));
	}

	private void deliver(final Response<String> response) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onNext(response);
			}
		});
	}
}
