/*
 * Builds and opens an HttpURLConnection from an HttpRequest. For GET, the parameter map is
 * URL-encoded and appended to the URL; for POST, it is written as a form-encoded body, optionally
 * after HttpDES.filterPost rewrites the path and parameters. A proxy is used when a host is
 * configured, and any failure along the way surfaces as one HttpException with INTERNET_EXCEPTION
 * and no attached cause.
 */
package org.belveto.framework.controller.net.http.client;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.util.imp.HttpDES;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * 连接tcp网络 通过load相关的参数返回一个HttpUrlConnection
 * 
 * 
 */
public class HttpConnection {

	public static final String WEB_REQUEST_CHARSET = "UTF-8";
	private static final String VALUE = "application/x-www-form-urlencoded;charset="
			+ WEB_REQUEST_CHARSET;
	private static final String FIELD = "Accept-Charset";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final int TIME_OUT = 1000 * 30;
	private static final int READ_TIME_OUT = 1000 * 30;
	private static final String DECODE = "UTF-8";
	public static final String WEB_DIVIDER_FLAG = "&";
	public static final String WEB_CONNECT_FLAG = "=";
	public static final String WEB_URL = "url";
	/**
	 * openHttpConnection overwrites this from the request on every call, so a value stored through
	 * setAddress is replaced at the next open.
	 */
	private String mUrl;
	private String mProxyIp;
	private int mPosrt;

	public HttpConnection(String ProxyIp, int port) {
		this.mPosrt = port;
		this.mProxyIp = ProxyIp;
	}

	public HttpURLConnection openHttpConnection(HttpRequest request,
			HttpDES httpDes) throws HttpException {
		mUrl = request.getUrl();
		HTTP_TYPE type = request.getType();
		Logs.logError("HttpConnection:", "start open connection....");
		Map<String, String> map = request.getParam();
		try {
			HttpURLConnection connection = null;
			URL url;
			if (type == HTTP_TYPE.GET) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(mUrl.trim());
				if (mUrl.contains("?") && mUrl.indexOf("?") != mUrl.length() - 1
						&& map != null && map.size() > 0)
					buffer.append(WEB_DIVIDER_FLAG);
				else if (map != null && map.size() > 0 && !mUrl.contains("?"))
					buffer.append("?");

				String paramStr = null;
				if (map != null && map.size() > 0)
					paramStr = reBuild(map);
				if (paramStr != null && paramStr.trim().length() > 0)
					buffer.append(paramStr);
				mUrl = buffer.toString();
				url = new URL(mUrl);
			} else {
				// Every type other than GET lands here, so none of them carry parameters in the
				// URL; the encrypted path replaces both the URL and the map before use.
				if (request.isSupportEncryption()) {
					HashMap<String, Object> params = HttpDES.filterPost(map,
							mUrl);
					mUrl = params.get("path").toString();
					map = (Map<String, String>) params.get("param");
				}
				if (request.isRecoderLogs()) {
					httpDes.reTimeLog();
				}
				url = new URL(mUrl);
			}
			// A host that is null or one character long means no proxy; a non-positive port falls
			// back to 80.
			if (mProxyIp == null || mProxyIp.length() <= 1) {
				connection = (HttpURLConnection) url
						.openConnection();
			} else {
				if (mPosrt <= 0)
					mPosrt = 80;
				Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(mProxyIp, mPosrt));
				connection = (HttpURLConnection) url
						.openConnection(proxy);
			}
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(READ_TIME_OUT);
			// Caller headers go first, so the Accept-Charset and Content-Type set below replace
			// any same-named values the request supplied.
			Map<String, String> headerMap = request.getHttpHeaderProperty();
			if (headerMap != null && headerMap.size() > 0) {
				for (String key : headerMap.keySet()) {
					connection.setRequestProperty(key,
							headerMap.get(key));
				}
			}
			if (type == HTTP_TYPE.GET) {
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setRequestProperty(FIELD,
						WEB_REQUEST_CHARSET);
				connection
						.setRequestProperty(CONTENT_TYPE, VALUE);
			} else if (type == HTTP_TYPE.POST) {
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestProperty(FIELD,
						WEB_REQUEST_CHARSET);
				connection
						.setRequestProperty(CONTENT_TYPE, VALUE);
				String paramStr = null;
				if (map != null && map.size() > 0)
					paramStr = reBuild(map);
				// The body is sent only when the encoded string is longer than one character,
				// using getBytes() with the platform default charset. On a write failure the
				// connection is dropped before the error reaches the outer catch.
				if (paramStr != null && paramStr.length() > 1) {
					OutputStream os = null;
					try {
						os = connection.getOutputStream();
						os.write(paramStr.getBytes());
						os.flush();
					} catch (IOException e) {
						connection.disconnect();
						throw e;
					} finally {
						if (os != null)
							os.close();
					}
				}
			} else {
				connection.setRequestMethod("GET");
				connection.setRequestProperty(FIELD,
						WEB_REQUEST_CHARSET);
				connection
						.setRequestProperty(CONTENT_TYPE, VALUE);
				connection.setUseCaches(false);
				connection.setDoOutput(true);
			}
			connection.connect();
			return connection;
		} catch (Exception e) {
			throw new HttpException(HttpException.INTERNET_EXCEPTION);
		}
	}

	public void setAddress(String url) {
		this.mUrl = url;
	}

	/**
	 * http 重组请求参数
	 * 
	 * @param mPara
	 * @return
	 */
	public String reBuild(Map<String, String> mPara) {
		// Keys are trimmed but not encoded, and values are URL-encoded as UTF-8, so {a:"1", b:"x
		// y"} yields "a=1&b=x+y" in map iteration order. A null or empty map returns null, and an
		// encoding failure, such as a null value, becomes IllegalArgumentException.
		StringBuffer childUrl = new StringBuffer("");
		String s;
		if (mPara != null && mPara.size() >= 1) {
			try {
				for (String key : mPara.keySet()) {
					childUrl.append(key.trim()
							+ WEB_CONNECT_FLAG
							+ URLEncoder.encode(mPara.get(key),
									WEB_REQUEST_CHARSET));
					childUrl.append(WEB_DIVIDER_FLAG);
				}
			} catch (Exception e) {
				if (LogConfig.Debug)
					Logs.logE(e);
				throw new IllegalArgumentException(e);
			}
			// Removes the trailing "&" left after the last pair.
			s = childUrl.substring(0, childUrl.length() - 1);
		} else {
			s = null;
		}
		return s;
	}

}
