package com.elririo.client;

import org.jivesoftware.smack.packet.IQ;

/**
 * 推送服务器下发的通知包：
 * &lt;iq&gt;&lt;notification xmlns="androidpn:iq:notification"&gt;&lt;id/&gt;&lt;apiKey/&gt;&lt;title/&gt;&lt;message/&gt;&lt;uri/&gt;&lt;/notification&gt;&lt;/iq&gt;
 * NotificationIQProvider 读出这五项，XmppManager 把它们转成 ACTION_SHOW_NOTIFICATION 广播。
 */
public class NotificationIQ extends IQ {

	public static final String ELEMENT_NAME = "notification";

	public static final String NAMESPACE = "androidpn:iq:notification";

	private String id;

	private String apiKey;

	private String title;

	private String message;

	private String uri;

	public NotificationIQ() {
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
		if (id != null) {
			buf.append("<id>").append(id).append("</id>");
		}
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
