/*
 * Base worker holding one HttpConnection plus the live connection and response stream that
 * subclasses fill in. close() closes the stream, disconnects, and nulls both fields, so a second
 * call does nothing.
 */
package org.belveto.framework.controller.net.http.client;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 连接HTTP线程处理父类,实现公用方法
 * 
 */
public class HttpHandler extends Thread {
	protected HttpURLConnection mHttpURLConnection = null;
	protected InputStream inputStream;
	protected HttpConnection mHttpConnection = null;

	public HttpHandler(String proxyIp, int port) {
		mHttpConnection = new HttpConnection(proxyIp, port);
	}

	/**
	 * 关闭所有资源
	 */
	public void close() {
		if (inputStream != null) {
			try {
				inputStream.close();
				inputStream = null;
			} catch (Exception e) {
				if (LogConfig.Debug)
					Logs.logE(e);
			}
		}
		if (mHttpURLConnection != null) {
			mHttpURLConnection.disconnect();
			mHttpURLConnection = null;
		}
	}
}
