package org.belveto.framework.controller.net.http.client;

/**
 * http 请求方式
 */
public enum HTTP_TYPE {
	GET, POST
}
