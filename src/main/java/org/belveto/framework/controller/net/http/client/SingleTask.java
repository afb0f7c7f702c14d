package org.belveto.framework.controller.net.http.client;

import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * 单个http请求任务 交给HttpClient执行
 */
public class SingleTask {

	public void sendRequest(HttpRequest request) {
		HttpClient.getInstance().sendRequest(request);
	}
}
