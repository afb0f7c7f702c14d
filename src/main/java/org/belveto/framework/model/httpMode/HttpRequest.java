package org.belveto.framework.model.httpMode;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * http 请求 地址、方式、参数、请求头
 */
public class HttpRequest extends Request {

	private String url;
	private HTTP_TYPE type = HTTP_TYPE.GET;
	private Map<String, String> mParam = new HashMap<String, String>();
	private Map<String, String> mHeader = new HashMap<String, String>();
	/** POST 请求默认按DES加密发送 */
	private boolean supportEncryption = true;
	private boolean recoderLogs = false;

	public HttpRequest(String url, CompletListener listener,
			INotification notification) {
		this.url = url;
		this.mListener = listener;
		this.notification = notification;
		if (notification != null) {
			this.mediatorName = notification.getMediatorName();
		}
	}

	public HttpRequest(String url, CompletListener listener,
			INotification notification, HTTP_TYPE type) {
		this(url, listener, notification);
		this.type = type;
	}

	public HttpRequest(String url, CompletListener listener, String mediatorName) {
		this.url = url;
		this.mListener = listener;
		this.mediatorName = mediatorName;
	}

	public HttpRequest(String url, CompletListener listener,
			String mediatorName, HTTP_TYPE type) {
		this(url, listener, mediatorName);
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HTTP_TYPE getType() {
		return type;
	}

	public void setType(HTTP_TYPE type) {
		this.type = type;
	}

	public Map<String, String> getParam() {
		return mParam;
	}

	public void setmParam(Map<String, String> param) {
		this.mParam = param;
	}

	public void addParam(String key, Object value) {
		if (mParam == null) {
			mParam = new HashMap<String, String>();
		}
		mParam.put(key, String.valueOf(value));
	}

	public Map<String, String> getHttpHeaderProperty() {
		return mHeader;
	}

	public void addHttpHeaderProperty(String key, String value) {
		mHeader.put(key, value);
	}

	public boolean isSupportEncryption() {
		return supportEncryption;
	}

	public void setSupportEncryption(boolean supportEncryption) {
		this.supportEncryption = supportEncryption;
	}

	public boolean isRecoderLogs() {
		return recoderLogs;
	}

	public void setRecoderLogs(boolean recoderLogs) {
		this.recoderLogs = recoderLogs;
	}
}
