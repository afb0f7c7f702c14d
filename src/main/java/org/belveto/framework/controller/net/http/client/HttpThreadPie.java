/*
 * Carries out one HttpRequest on an executor thread. It opens the connection through
 * HttpConnection, reads the body and decrypts it when enabled, packs status, headers, data and
 * request metadata into a Response, and passes that to the request's CompletListener. Without a
 * listener, ApplicationControler gets a NO_RECIVER_COMMAND notice instead. Any failure goes both
 * to the listener's handleException and to ApplicationControler as NET_EXCEPTION.
 */
package org.belveto.framework.controller.net.http.client;

import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.control.imp.ApplicationControler;
import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.FrameworkApplication;
import org.belveto.framework.controller.util.imp.HttpDES;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;

public class HttpThreadPie extends HttpHandler {

	private HttpRequest request;

	public HttpThreadPie(HttpRequest command) {
		// No proxy, with the default port 80.
		this(null, 80, command);
	}

	public HttpThreadPie(String proxyIp, int prot, HttpRequest request) {
		super(proxyIp, prot);
		this.request = request;
	}

	public HttpRequest getRequest() {
		return this.request;
	}

	@Override
	public void run() {
		String tempUrl;
		Map<String, String> params;
		try {
			if (request != null) {
				HttpDES httpDes = new HttpDES(FrameworkApplication
						.getFrameworkInstance());
				Logs.logPint("FrameWork1.6-->path:", request.getUrl());
				Logs.logPint("FrameWork1.6-->params:", request.getParam());
				tempUrl = request.getUrl();
				params = request.getParam();
				mHttpURLConnection = mHttpConnection.openHttpConnection(
						request, httpDes);
				Response response = new Response();
				byte[] tempBytes = null;
				if (mHttpURLConnection != null) {
					inputStream = mHttpURLConnection.getInputStream();
					response.setRequestUrl(request.getUrl());
					response.setHttpType(request.getType());
					response.setNotification(request.getNotification());
					response.setMeditorName(request.getFaceName());
					response.setPipIndex(request.getPipIndex());
					response.setHttpCode(mHttpURLConnection.getResponseCode());
					response.setRequestParams(request.getParam());
					// GZIP Zip压缩
					tempBytes = HttpUtil.getJsonStringFromGZIP(inputStream);
					// A null body means the read or GZIP decode failed; throwing here routes it to
					// the failure path rather than delivering an empty response.
					if (tempBytes == null) {
						throw new Exception("response body could not be read");
					}
					String responResult = "";
					/* 对返回的数据进行解密 */
					if (request.isSupportEncryption()) {
						httpDes.reTimeLog();
						responResult = HttpDES.decrypt(tempBytes);
						if (responResult != null)
							response.setData(responResult.getBytes());
						else
							responResult = "";
					} else {
						response.setData(tempBytes);
					}
					/* 加载日志文件 */
					if (request.isRecoderLogs()) {
						httpDes.reTimeLog();
						httpDes.overRe("\t" + responResult.length() + "\t"
								+ tempUrl + "\t" + params.toString());
					}
					// 保存response header 带cookies
					Map<String, List<String>> header = mHttpURLConnection
							.getHeaderFields();
					if (header != null && header.size() > 0) {
						response.setHttpHeader(header);
					}
					CompletListener listener = request.getmListener();
					// An exception thrown by handleCompleted is also caught below, so one request
					// can reach the listener as both a completion and an exception.
					if (listener != null) {
						listener.handleCompleted(response);
					} else {
						ApplicationControler.getInstance().ExcetionNotify(
								new SoftException(
										EXCEPTION_TYPE.NO_RECIVER_COMMAND,
										"not fount reciver command", request
												.getNotification()),
								request.getFaceName());
					}
				}
			} else {
				throw new Exception("http request can not be null");
			}
		} catch (Exception e) {
			if (LogConfig.Debug)
				Logs.logE(e);
			// With a null request, nothing is notified and only the log lines run.
			if (request != null) {
				if (request.getmListener() != null) {
					request.getmListener().handleException(
							new SoftException(
									EXCEPTION_TYPE.NET_EXCEPTION, request
											.getNotification()));
				}
				ApplicationControler.getInstance()
						.ExcetionNotify(
								new SoftException(EXCEPTION_TYPE.NET_EXCEPTION,
										request.getNotification()),
								request.getFaceName());
			}
			Logs.logError("Framework  >>>  ","http request time out or net error, or no net access permissions \n"+e.getMessage());
		} finally {
			// With request cleared, running this object again takes the null-request branch;
			// close() releases the stream and connection whatever the outcome.
			request = null;
			close();
		}
	}

}
